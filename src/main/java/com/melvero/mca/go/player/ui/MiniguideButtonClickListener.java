/*
 * Reports each tap on the miniguide button to the player commands, whatever view was tapped.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;

import com.melvero.mca.go.player.controller.command.PlayerCommands;

final class MiniguideButtonClickListener implements View.OnClickListener {

    final MiniguideView view;
    
    MiniguideButtonClickListener(final MiniguideView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        PlayerCommands.onMiniguideClicked();
    }
}
