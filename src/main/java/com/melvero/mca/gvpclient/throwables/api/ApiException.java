package com.melvero.mca.gvpclient.throwables.api;

import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;

/**
 * A failed backend call: the status code and message the backend answered, or the transport
 * failure that stopped the call (then kept as the cause, with code 0).
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(String message) {
        this(message, 0);
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
        this.code = 0;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    /**
     * The call never got an answer: there was no network, or it failed on the way.
     */
    public boolean isNetworkRelated() {
        return getCause() instanceof NetworkException || getCause() instanceof NoNetworkException;
    }

    /**
     * A network failure leaves the session as it was; any answer or error of the backend does not.
     */
    public boolean isRecoverable() {
        return isNetworkRelated();
    }

    /**
     * An error with no message is not shown to the user.
     */
    public boolean isSilent() {
        return getMessage() == null || getMessage().isEmpty();
    }

    /**
     * The message, or the given fallback for a silent error.
     */
    public String getUserMessage(String fallback) {
        return isSilent() ? fallback : getMessage();
    }

    public String getErrorMessage(String fallback) {
        return getUserMessage(fallback);
    }

    @Override
    public String toString() {
        return "ApiException [code=" + code + ", message=" + getMessage() + "]";
    }
}
