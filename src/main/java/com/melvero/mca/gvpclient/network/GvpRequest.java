/*
 * Provides the base for HTTP requests to the backend. A subclass supplies the path, the body or
 * query string, the response type and its cache-key parts, and loadDataFromNetwork calls
 * performRequest. performRequest builds a GET or POST request with a User-Agent and any added
 * headers and runs it through OkHttp with this request's timeouts. It turns an HTTP status of 400
 * or more into GVPServerResponseException, parses the body into a GvpResponse, and calls
 * onPageLoaded when statusCode is 0. Timeouts and retry count are static and shared by all
 * requests.
 */
package com.melvero.mca.gvpclient.network;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.StringUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.cache.ServerErrorRetryPolicy;
import com.melvero.mca.gvpclient.throwables.GVPServerResponseException;
import com.melvero.mca.gvpclient.util.Crypto;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class GvpRequest<R> extends BaseRequest implements Cloneable {
  protected GVPConfiguration requestConfig;
  protected String cacheKey;
  protected String requestUrl;
  protected String method = "GET";
  private Map<String, String> headers = new HashMap<>();
  /**
   * These static values are read through the getters each time a request runs, so setTimeouts also
   * affects requests that already exist.
   */
  protected static int connectTimeoutMs = 15000;
  protected static int readTimeoutMs = 30000;
  protected static int maxRetries = 3;
  protected Map<String, String> params = new HashMap<>();

  @Override
  public Object clone() {
    return this.copy();
  }

  /**
   * Negative values are ignored and zero is accepted. The constructor copies the value into the
   * retry policy, so only requests created afterwards see a change.
   */
  public static void setMaxRetries(int maxRetries){
    if (maxRetries >= 0){
      GvpRequest.maxRetries = maxRetries;
    }
  }
  
  /**
   * Each timeout is updated independently, and zero or negative values leave the current one
   * unchanged.
   */
  public static void setTimeouts(int connectTimeout, int readTimeout){
    if (connectTimeout > 0){
      GvpRequest.connectTimeoutMs = connectTimeout;
    }
    if (readTimeout > 0){
      GvpRequest.readTimeoutMs = readTimeout;
    }
  }

  public GvpRequest(){
    // Because of type erasure, this is always the raw GvpResponse class, whatever R is.
    super(new GvpResponse<R>().getClass());
    this.setPriority(100);
    this.setRetryPolicy(new ServerErrorRetryPolicy(GvpRequest.maxRetries));
  }

  public GvpRequest(GVPConfiguration requestConfig){
    this();
    this.requestConfig = requestConfig;
  }

  public final GVPConfiguration getRequestConfig() {
    return this.requestConfig;
  }

  /**
   * Cloning returns null if clone is unsupported. Otherwise params gets a fresh map, so changing
   * the copy's parameters leaves the original untouched.
   */
  public GvpRequest<R> copy(){
    GvpRequest<R> result = null;
    try {
      //noinspection unchecked
      result = (GvpRequest<R>) super.clone();
    } catch (CloneNotSupportedException e){
      return result;
    }

    result.cacheKey = this.cacheKey;
    result.requestUrl = this.requestUrl;
    result.requestConfig = this.requestConfig;
    result.method = this.method;

    if (this.params != null){
      result.params = new HashMap<>();
      for (String key : this.params.keySet()){
        result.params.put(key, this.params.get(key));
      }
    }

    return result;
  }

  @Override
  public String toString() {
    String classname = this.getClass().getSimpleName();
    // Building the string calls getCacheKeyString, which runs appendCacheKeyParts and hashing, so
    // even this description does real work.
    return classname + "-" + this.params + "-[" +
            "readtimeout=" + this.getReadTimeout() + ", " +
            "connecttimeout=" + this.getConnectTimeout() + ", " +
            "cachekey=" + this.cacheKey + " - " +
            this.getCacheKeyString() + "]";
  }

  public final String getRequestUrl() {
    return requestUrl;
  }

  protected abstract String getRequestPath();

  @VisibleForTesting
  public abstract String getRequestBody();


  public void onPageLoaded(Object pageData) throws IOException {
    // to be overriden
  }

  public GvpResponse<R> performRequest() throws IOException {
    String pageData = "";

    try {
      String serverUrl = getRequestPath();
      String paramsString = getRequestBody();
      Request request;
      // This is a reference comparison, so only a field holding the literal "POST" takes this
      // branch. Any other value is sent as GET.
      if (method == "POST"){
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), StringUtils.getBytesUtf8(paramsString));
        new StringBuilder("[preparePostRequest] | " + serverUrl + " | " + paramsString + " | cached=" + (cacheKey != null) + " | cachekey=" + cacheKey + " | user-agent=" + GVPSpiceService.getUserAgent());
        String aux = serverUrl.split("/")[serverUrl.split("/").length - 1];
        new StringBuilder("[preparePostRequest] | " + aux + "?" + params.toString());
        Request.Builder builder = new Request.Builder()
                .header("User-Agent", GVPSpiceService.getUserAgent())
                .url(serverUrl)
                .post(body);

        // header() replaces any earlier value, so an added "User-Agent" header overrides the
        // default one.
        if (headers.size() > 0){
          for (String k : headers.keySet()){
            builder.header(k, headers.get(k));
          }
        }
        request = builder.build();
      } else { // default is GET
        request = prepareGetRequest(serverUrl, paramsString);
      }
          
      Response response = null;
      // If there is no client, response stays null and the method falls through to return null.
      if(okHttpClient != null) {
        new StringBuilder("[performRequest] --> START PRIORITY(" + this.getPriority() + ") " + request);

        // Copy to customize OkHttp for this request.
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
  
        // The timeouts come from overridable getters, so a subclass can change them for its own
        // requests without touching the shared static values.
        builder.connectTimeout(getConnectTimeout(), TimeUnit.MILLISECONDS);
        builder.readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS);
        
        OkHttpClient client = builder .build();
        Call call = client.newCall(request);
        response = FirebasePerfOkHttpClient.execute(call);
  
        new StringBuilder("[performRequest] <-- END " + request );
      }

      if(response != null){
        // The response is closed before throwing. The exception then reaches the catch blocks
        // below: it is rethrown if it is an IOException, and otherwise the method returns null.
        if (response.code() >= 400){
          GVPServerResponseException serverResponseException = new GVPServerResponseException(response.code());
          response.close();
          throw serverResponseException;
        }
        pageData = response.body().string();
        response.body().close();

        // parseJson returns null on bad JSON. Reading statusCode then throws NullPointerException,
        // which is caught below, and the method returns null.
        GvpResponse<R> gvpResult = (GvpResponse<R>) JsonUtils.parseJson(pageData, getResponseType());

        // A statusCode of 0 in the body marks success. An IOException from the hook is dropped so
        // the parsed result is still returned.
        if (gvpResult.statusCode == 0){
          try {
            onPageLoaded(gvpResult.mContent);
          } catch (IOException e) {
            new StringBuilder("[onGvpRequestSuccess.IOException]: " + this + " [" + e.toString() + "]");
          }
        }

        return gvpResult;
      }
    } catch (IOException e) {
      // pageData is still "" if the failure came before the body was read. The IOException is
      // rethrown to the caller after handleFailedResponse runs.
      new StringBuilder("[loadDataFromNetwork.IOException]: " + this + " [" + e.getMessage() + "]");
      ParamUtils.handleFailedResponse(pageData);
      throw e;
    } catch (Exception e) {
      // Any exception other than IOException is swallowed here, and the method returns null.
      new StringBuilder("[loadDataFromNetwork.Exception]: " + this + "[" + e.getMessage() + "]");
      ParamUtils.handleFailedResponse(pageData);
    }

    return null;
  }
  
  @Override
  public Class getResultType() {
    // This reports the request's own runtime class, not the response class.
    return this.getClass();
  }

  @Override
  public Object loadDataFromNetwork() throws IOException {
    return performRequest();
  }

  private Request prepareGetRequest(String serverUrl, String paramsString){
    // A null paramsString still produces a URL ending in "?".
    String url = serverUrl + "?" + (paramsString == null? "" : paramsString);
    new StringBuilder("[prepareGetRequest] | " + url + " | cached=" + (cacheKey != null) + " | cachekey=" + cacheKey + " | user-agent=" + GVPSpiceService.getUserAgent());
    new StringBuilder("[prepareGetRequest]  | " + this.toString());
    Request request;
    Request.Builder builder = new Request.Builder()
            .header("User-Agent", GVPSpiceService.getUserAgent())
            .url(url);

    if (headers.size() > 0){
      for (String k : headers.keySet()){
        builder.header(k, headers.get(k));
      }
    }

    request = builder.build();

    return request;
  }
  
  
  protected int getConnectTimeout() {
    return connectTimeoutMs;
  }

  protected int getReadTimeout() {
    return readTimeoutMs;
  }

  public final String getCacheKey() {
    return cacheKey;
  }

  public String getCacheKeyString() {
    return buildCacheKey(null);
  }

  protected abstract void appendCacheKeyParts(StringBuilder sb);

  /**
   * The key is built from the subclass parts, then every param as "key=value&" (a null value gives
   * "key&"), then "object=<extraId>&". For params {a=1, b=null}, the params part is "a=1&b&".
   * Param order follows HashMap iteration. The result is null when nothing was appended.
   */
  public final String buildCacheKey(Object extraId) {
    StringBuilder sb = new StringBuilder();

    // Cada uno de los elementos siguientes se escribe en sb terminando con '&'
    appendCacheKeyParts(sb);
    appendParams(sb);
    if (extraId != null) {
      sb.append("object");
      sb.append('=');
      sb.append(String.valueOf(extraId));
      sb.append('&');
    }

    if (sb.length() > 0) {
      return hashedKey(sb.toString());
    }

    return null;
  }

  protected void appendParams(StringBuilder sb) {
    for (String key : this.params.keySet()) {
      sb.append(key);
      String value = this.params.get(key);
      if (value != null) {
        sb.append('=');
        sb.append(value);
      }
      sb.append('&');
    }
  }

  private static String hashedKey(String s) {
    String result = Crypto.md5Hash(s);
    // If the MD5 hash is null, the first 16 characters of the raw key are used, so a raw key
    // shorter than 16 characters throws StringIndexOutOfBoundsException.
    return result == null ? s.substring(0, 16) : result;
  }

  public final void setCacheKey(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  public final void addHeader(String key, String value){
    headers.put(key, value);
  }  
  
  public abstract Type getResponseType();
  
  public final Map<String, String> getParams() {
    return params;
  }
}
