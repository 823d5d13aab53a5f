/*
 * Loads a pid list in pages and joins them into one response. The pid count is expanded into page
 * items, and PageLoader loads each page on a thread pool sized by the number of full pages.
 * concatMap keeps page order, ResultAccumulator folds the pages with scan, and ResultSubscriber
 * copies each running result into the returned object.
 */
package com.melvero.mca.gvpclient.network;

import com.melvero.mca.gvpclient.request.paged.ItaasConstants;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ResultJoiner {
  private static final String TAG = "h";

  public static GvpResponse fetchPids(List<String> pids, final GvpRequest request) {
    final GvpResponse joinResult = new GvpResponse<>();
    // Integer division gives one thread per full page, at least one; with 100 per request, 250 pids give 2.
    final int concurrency = Math.max(1, pids.size() / ItaasConstants.pidsPerRequest);
    // TODO: estudiar cual es el máximo de hilos
    final ExecutorService mExecutor = new ThreadPoolExecutor(concurrency, concurrency, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
    try {
      // concatMap subscribes to each page's observable only after the previous one completes, so
      // results arrive in page order.
      Observable pages = Observable.just(pids.size()).flatMap(new PageIndexMapper());
      PageLoader pageLoader = new PageLoader(pids, request, mExecutor);
      Observable loadedPages = pages.concatMap(pageLoader);
      ResultAccumulator accumulator = new ResultAccumulator();
      // scan emits the running merge after every page, and the subscriber overwrites joinResult
      // each time. The last emission holds all merged pages, or the first error response.
      loadedPages.scan(accumulator).subscribe(new ResultSubscriber(joinResult));
    } catch (Exception error){
      new StringBuilder("[executePidsRequest] Error with request " + request + " for pids " + pids + ". Error=" + error);
    } finally {
      // shutdown() lets tasks already submitted finish and rejects any later submissions to this
      // executor.
      mExecutor.shutdown();
    }
    return joinResult;
  }
}
