package com.melvero.mca.go.player.fragments.live;

import android.content.DialogInterface;

import com.melvero.mca.go.player.fragments.live.cast.LivePlayerPresenter;

/**
 * Buttons of the mobile data dialog: accepting plays on and is not asked again while the
 * presenter lives; refusing closes the player.
 */
final class NetworkDialogListener implements DialogInterface.OnClickListener {
    final LivePlayerFragment fragment;
    final LivePlayerPresenter presenter;

    NetworkDialogListener(LivePlayerFragment fragment, LivePlayerPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.checkNetworkDialog();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            presenter.dialogShown = true;
            presenter.play(presenter.viewState.getChannelId());
        } else {
            fragment.closePlayer();
        }
    }
}
