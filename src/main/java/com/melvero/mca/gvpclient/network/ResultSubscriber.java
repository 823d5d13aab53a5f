/*
 * Copies each response emitted by the joined stream into the shared GvpResponse via copyFrom, so
 * the latest emission wins. A stream error sets statusCode to -1 and leaves any previously copied
 * content in place.
 */
package com.melvero.mca.gvpclient.network;

import io.reactivex.observers.DisposableObserver;

final class ResultSubscriber extends DisposableObserver {
  final GvpResponse result;
  ResultSubscriber(GvpResponse result){
    this.result = result;
  }

  @Override
  public final void onNext(Object o) {
    GvpResponse r = (GvpResponse) o;
    result.copyFrom(r);
  }
  
  @Override
  public final void onError(Throwable e) {
    result.statusCode = -1;
  }
  
  @Override
  public final void onComplete() {
  }
  
}
