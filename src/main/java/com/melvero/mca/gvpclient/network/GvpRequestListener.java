/*
 * Turns raw request-library callbacks into GVP callbacks. A transport failure is wrapped in an
 * ApiException. On success, a null response, a non-zero statusCode, or a ClassCastException from
 * the success handler all go to onGvpRequestFailure, and only content with statusCode 0 reaches
 * onGvpRequestSuccess. Subclasses override these hooks, since the defaults only build discarded
 * strings.
 */
package com.melvero.mca.gvpclient.network;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

public class GvpRequestListener<R> implements RequestListener {

    /**
     * Holds the statusMessage of the last non-null response, whether it succeeded or failed.
     */
    protected String lastStatusMessage = "";

    @Override
    public void onRequestFailure(SpiceException e) {
        new StringBuilder("[onRequestFailure] " + e.getMessage().toString() + " (" + this + ")");

        ApiException exception = new ApiException(
                e.getMessage(),
                e);

        onGvpRequestFailure(exception);
    }

    @Override
    public void onRequestSuccess(Object response) {
        // This cast is unchecked. An object that is not a GvpResponse throws ClassCastException
        // here, before any hook runs.
        GvpResponse<R> result = (GvpResponse<R>)response;

        new StringBuilder("[onRequestSuccess] " + result + " (" + this + ")" );

        // A null result, such as performRequest returning null after a swallowed error, becomes an
        // ApiException with a null message.
        if (result == null){
            ApiException exception = new ApiException(
                    null
                    );
            onGvpRequestFailure(exception);
        } else {
            lastStatusMessage = result.statusMessage;
            if (result.statusCode != 0){
                new StringBuilder("[onRequestSuccess] failure " + result.statusMessage + " (" +
                        result.statusCode + ") (" + this + ")");

                ApiException exception = new ApiException(
                        result.statusMessage,
                        result.statusCode
                );

                onGvpRequestFailure(exception);
            } else {
                 try {
                    // Because of erasure, content of the wrong type for R only fails inside the
                    // override. That ClassCastException is reported as a failure with statusCode
                    // 0.
                    onGvpRequestSuccess(result.mContent);
                } catch (ClassCastException e){
                    new StringBuilder("[onRequestSuccess] failure casting" + e.getMessage() + " (" + this + ")" );
                    onGvpRequestFailure(new ApiException(
                            e.getMessage(),
                            result.statusCode));
                }
            }
        }
    }

    public void onGvpRequestFailure(ApiException exception){
        new StringBuilder("[onGvpRequestFailure] to be overriden!!! (" + this + ")");
    }

    public void onGvpRequestSuccess(R result){
        new StringBuilder("[onGvpRequestSuccess] to be overriden!!!! " + ((result != null)?result.getClass():" null") + " (" + this + ")");
    }

    /**
     * This class never calls onPageSuccess or onPageFailure. They exist only for subclasses to
     * use.
     */
    public void onPageSuccess(R result){
        new StringBuilder("[onGvpPageSuccess] to be overriden!!! (" + this + ")");
    }

    public void onPageFailure(){
        new StringBuilder("[onGvpPageFailure] to be overriden!!! (" + this + ")");
    }

}
