package com.melvero.mca.go.analytics;

import com.appsflyer.j;
import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Callback from user info
 * 
 */
final class UserInfoCallback implements UserListener {
    
	// Initialize AppsFlyer with the user id once the user info is loaded
	@Override
    public void onUserLoaded(User user) {
		new StringBuilder("initAppsFlyerUser.onGetUserSuccess: ").append(user.id);
        
        // The user id is passed as a string. If the user fetch fails, AppsFlyer is left without
        // it.
        j.a().a(String.valueOf(user.id));
    }

	@Override
    public void onUserError(ApiException e) {
    }
}
