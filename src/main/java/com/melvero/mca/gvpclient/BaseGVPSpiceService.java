/*
 * Configures the RoboSpice service that runs network requests, using one shared OkHttp client, a
 * file-backed cache and a thread pool whose idle threads expire. The client, cache manager, cache
 * directory and user agent are static, so every service instance and the static accessors share
 * them. createOkHttpClient and getOkHttpClient both go through initOkHttpClient, and whichever
 * runs first sets the connection pool size from GVPClient's page size. Building the client also
 * installs a new accept-all CookieManager as the process-wide CookieHandler, and clearCaches later
 * empties it.
 */
package com.melvero.mca.gvpclient;

import android.app.Application;

import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.melvero.mca.gvpclient.request.persistence.FilePersister;
import com.melvero.mca.gvpclient.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.internal.Version;

public class BaseGVPSpiceService extends OkHttpSpiceService {

    private static final String TAG = "BaseGVPSpiceService";

    protected static String userAgent;

    static {
        // Starts as the OkHttp library's plain user agent until setUserAgentSuffix replaces it.
        userAgent = Version.userAgent();
    }

    protected static OkHttpClient okHttpClient;
    protected static CacheManager cacheManager;
    protected static File cacheDirectory;

    public static void clearCaches() {
        // The cast expects the default handler to be the CookieManager installed by
        // createOkHttpClientBuilder. That manager also backs the client's cookie jar, so emptying
        // its store clears the client's cookies too.
        if ((CookieHandler.getDefault() != null) &&
                (((CookieManager) CookieHandler.getDefault()).getCookieStore() != null)) {
            ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        }

        if (cacheManager != null) {
            cacheManager.removeAllDataFromCache();
        }

        // Only createCacheManager sets cacheDirectory, so before it runs no files are deleted.
        if (cacheDirectory != null) {
            try {
                FileUtils.deleteDir(cacheDirectory);
            }
            catch (IOException e) {
                // a cache directory that cannot be deleted is left as it is
            }
        }
    }

    public static String getUserAgent() {
        // String.valueOf turns a null user agent into the text "null" instead of returning null.
        return String.valueOf(userAgent);
    }

    public static void setUserAgentSuffix(final String suffix) {
        userAgent = Version.userAgent() + " (" + suffix + ")";
        // Every space becomes an underscore, in the library part and in the suffix. A suffix of
        // "tv app" ends the value with "(tv_app)".
        userAgent = userAgent.replace(" ", "_");
    }

    @Override
    public ExecutorService getExecutorService() {
        ThreadPoolExecutor executorService = (ThreadPoolExecutor) super.getExecutorService();
        // Idle threads, core threads included, stop after 300000 ms (five minutes), so an idle
        // service holds no threads.
        executorService.setKeepAliveTime(300000L, TimeUnit.MILLISECONDS);
        executorService.allowCoreThreadTimeOut(true);
        return executorService;
    }

    @Override
    public CacheManager createCacheManager(Application application) throws CacheCreationException {

        cacheDirectory = new File(application.getCacheDir(), "robospice-cache");

        cacheManager = new CacheManager();

        cacheManager.addPersister(new FilePersister(application, cacheDirectory));

        return cacheManager;
    }

    @Override
    public int getThreadCount() {
        // The number of parallel request threads equals GVPClient's page size, which is 4 unless
        // setPageSize changed it.
        return GVPClient.getPageSize();
    }

    @Override
    protected final OkHttpClient createOkHttpClient() {
        // Only the first call builds the client. Later calls return the same instance even if the
        // thread count has changed since.
        initOkHttpClient(getThreadCount());
        return okHttpClient;
    }

    private static OkHttpClient.Builder createOkHttpClientBuilder(final int maxParallelRequests) {

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        final CookieManager cookies = new CookieManager();
        cookies.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        builder.cookieJar(new JavaNetCookieJar(cookies));
        CookieHandler.setDefault(cookies);
        // The pool keeps up to maxParallelRequests idle connections, each for up to 300000 ms.
        builder.connectionPool(new ConnectionPool(maxParallelRequests, 300000L, TimeUnit.MILLISECONDS));
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.retryOnConnectionFailure(true);

        return builder;
    }

    public static OkHttpClient getOkHttpClient() {
        initOkHttpClient(GVPClient.getPageSize());
        return okHttpClient;
    }

    private static void initOkHttpClient(final int maxParallelRequests) {
        if (okHttpClient == null) {
            okHttpClient = createOkHttpClientBuilder(maxParallelRequests).build();
        }
    }
}
