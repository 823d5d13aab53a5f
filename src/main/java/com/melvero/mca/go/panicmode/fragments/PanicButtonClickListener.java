/*
 * Click handler for the panic screen's link that leaves panic mode by opening the home activity
 * through the fragment.
 */
package com.melvero.mca.go.panicmode.fragments;

import android.view.View;

	final class PanicButtonClickListener implements View.OnClickListener {
		private final PanicModeFragment fragment;
		PanicButtonClickListener(PanicModeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void onClick(View paramView) {
			fragment.startHomeActivity();
		}
	}
