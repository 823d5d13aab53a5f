/*
 * Refresh click handler that asks the transactional fragment's loader to load transactional
 * content again; the clicked view is not read.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.view.View;

final class TransactionalRefreshListener implements View.OnClickListener {
  final MyTVTransactionalFragment fragment;
  
  TransactionalRefreshListener(MyTVTransactionalFragment fragment) {
   this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view) {
    this.fragment.loader.loadTransactional();
  }
}
