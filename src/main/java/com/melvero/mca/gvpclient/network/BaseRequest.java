package com.melvero.mca.gvpclient.network;

import com.octo.android.robospice.request.SpiceRequest;

import okhttp3.OkHttpClient;

/**
 * RoboSpice request run on the OkHttp client that OkHttpSpiceService hands to it before it runs.
 */
public abstract class BaseRequest<T> extends SpiceRequest<T> {

    protected OkHttpClient okHttpClient;

    public BaseRequest(Class<T> clazz) {
        super(clazz);
    }

    public final void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }
}
