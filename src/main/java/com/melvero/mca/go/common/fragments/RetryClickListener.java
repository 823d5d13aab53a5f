/*
 * Bound by showError to the error page's retry link; each click calls the subclass's onRetry.
 */
package com.melvero.mca.go.common.fragments;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final GridBaseFragment fragment;

    RetryClickListener(GridBaseFragment gridBaseFragment) {
        fragment = gridBaseFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onRetry();
    }
}
