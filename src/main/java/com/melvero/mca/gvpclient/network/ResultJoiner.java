package com.melvero.mca.gvpclient.network;

import com.melvero.mca.gvpclient.request.paged.ItaasConstants;

import io.reactivex.d.b.p;
import io.reactivex.d.c.c;
import io.reactivex.d.e.a.b;
import io.reactivex.d.e.a.w;
import io.reactivex.d.e.a.z;
import io.reactivex.d.h.d;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ResultJoiner {
  private static final String TAG = "h";

  /**
   * Pages the pids by ItaasConstants.pidsPerRequest, loads the pages on a thread pool and folds
   * the responses into one. Errors are swallowed, so the returned response may be empty.
   */
  public static GvpResponse fetchPids(List<String> pids, final GvpRequest request) {
    final GvpResponse joinResult = new GvpResponse<>();
    // Integer division gives one thread per full page; with 100 per request, 250 pids give 2.
    final int concurrency = (pids.size() / ItaasConstants.pidsPerRequest);
    // TODO: estudiar cual es el máximo de hilos
    final ExecutorService mExecutor = new ThreadPoolExecutor(concurrency, concurrency, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
    try {
      io.reactivex.b_2 pages = io.reactivex.b_2.a(pids.size()).a(new PageIndexMapper());
      PageLoader pageLoader = new PageLoader(pids, request, mExecutor);
      p.a(pageLoader, "mapper is null");
      p.a(2, "prefetch");
      io.reactivex.b_2 loadedPages;
      if (pages instanceof c) {
        // A single known value is mapped directly; no value means no pages at all
        Object value = ((c) pages).call();
        loadedPages = value == null ? io.reactivex.f.a_2.a(io.reactivex.d.e.a.h.a) : w.a(value, pageLoader);
      } else {
        loadedPages = io.reactivex.f.a_2.a(new b(pages, pageLoader, d.a));
      }
      ResultAccumulator accumulator = new ResultAccumulator();
      p.a(accumulator, "accumulator is null");
      io.reactivex.f.a_2.a(new z(loadedPages, accumulator)).a(new ResultSubscriber(joinResult));
    } catch (Exception error){
      new StringBuilder("[executePidsRequest] Error with request " + request + " for pids " + pids + ". Error=" + error);
    } finally {
      // shutdown() lets tasks already submitted finish but accepts no new ones.
      mExecutor.shutdown();
    }
    return joinResult;
  }
}
