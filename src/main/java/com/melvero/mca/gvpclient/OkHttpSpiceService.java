package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.network.BaseRequest;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * RoboSpice service that hands its OkHttp client to every BaseRequest before the request runs.
 * Written for the project: the robospice OkHttp module is not served and was built on OkHttp 2.
 */
public abstract class OkHttpSpiceService extends SpiceService {

    private OkHttpClient okHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        okHttpClient = createOkHttpClient();
    }

    protected abstract OkHttpClient createOkHttpClient();

    @Override
    public void addRequest(CachedSpiceRequest<?> request, Set<RequestListener<?>> listRequestListener) {
        if (request.getSpiceRequest() instanceof BaseRequest) {
            ((BaseRequest<?>) request.getSpiceRequest()).setOkHttpClient(okHttpClient);
        }
        super.addRequest(request, listRequestListener);
    }
}
