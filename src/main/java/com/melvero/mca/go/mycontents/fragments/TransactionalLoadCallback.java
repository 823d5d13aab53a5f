/*
 * Waits for a session before loading transactional items: a new session is passed with the stored
 * item list to the fragment's loadTransactionalItems, while a session failure makes the fragment
 * reload.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class TransactionalLoadCallback implements SessionCallback {
  /**
   * The list given at construction, handed on unchanged once the session arrives.
   */
  final List items;
  final MyTVTransactionalFragment fragment;
  
  TransactionalLoadCallback(MyTVTransactionalFragment fragment, List items) {
   this.fragment = fragment;
    this.items = items;
  }
  
  @Override
  public final void onSessionRequestFailure(ApiException error) {
    this.fragment.reload();
  }
  
  @Override
  public final void onNewSession(GvpSession session) {
    MyTVTransactionalFragment.loadTransactionalItems(this.fragment, session, this.items);
  }
}
