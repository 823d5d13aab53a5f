package com.melvero.mca.gvpclient.network;

/**
 * Copies the folded response into the shared result object; a pipeline error only sets statusCode
 * to -1.
 */
final class ResultSubscriber extends io.reactivex.e.a_2 {
  final GvpResponse result;
  ResultSubscriber(GvpResponse result){
    this.result = result;
  }

  @Override
  public final void a_(Object o) {
    GvpResponse r = (GvpResponse) o;
    result.copyFrom(r);
  }
  
  @Override
  public final void a(Throwable e) {
    result.statusCode = -1;
  }
  
  @Override
  public final void d_() {
  }
  
}
