/*
 * Click handler for the user tag screen that sends the user to the home tab by posting Screen.HOME
 * through Navigator; the clicked view is not read.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.go.events.post.Navigator;
import android.view.View;

import com.melvero.mca.go.navigation.Screen;

final class UserTagGuideListener implements View.OnClickListener {
    final MyTVUserTagFragment fragment;

    UserTagGuideListener(MyTVUserTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Navigator.postTabSelected(Screen.HOME);
    }
}
