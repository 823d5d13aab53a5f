/*
 * Process-wide cache and loader for the signed-in User. fetchUser answers at once from the static
 * currentUser, or queues the listener and starts a single trusted-device sign-in.
 * UserManagerCallback then runs the user request, and UserFetchCallback stores the result. One
 * request notifies every queued listener, after which reset clears the queue and the loading flag.
 */
package com.melvero.mca.go.user;

import android.content.Context;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.PinStatus;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;

import java.util.ArrayList;
import java.util.List;

public class UserManager {

	static String TAG = "a";

	private Context appContext;
	public static User currentUser;
	private static boolean loadingInProgress;

	ArrayList<UserListener> listeners;

	private static UserManager instance;

	/**
	 * Returns null while no instance exists and context is null.
	 */
	public static UserManager getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new UserManager(context);
		}
		return instance;
	}
	
	private UserManager(Context context) {
		appContext = context.getApplicationContext();
		listeners = new ArrayList<UserListener>();
		// currentUser is static, so creating the instance drops any cached user.
		currentUser = null;
	}

	public static void clearUser() {
		currentUser = null;
	}
	
	public static void updatePinStatus(boolean isEnabled, PinType pinType) {
		if(currentUser == null)
			return;
		
		List<PinStatus> updatedPinStatuses = new ArrayList<PinStatus>();
		// Entries whose type matches pinType.value() take the new enabled state, and enabling also
		// clears firstUse. The rebuilt list holds the same objects in the same order.
		for(PinStatus pinStatus : currentUser.pinStatus) {
			if(pinStatus.type == pinType.value()) {
				pinStatus.isEnabled = isEnabled;
				if(isEnabled) {
					pinStatus.firstUse = false;
				}
			}
			
			updatedPinStatuses.add(pinStatus);
		}
		
		currentUser.pinStatus = updatedPinStatuses;
	}

	public static void setMinimumAgeRating(int minimumAgeRating) {
		if(currentUser == null)
			return;

		currentUser.minimumAgeRating = minimumAgeRating;
	}

	public final void fetchUser(UserListener listener) {
		if (currentUser == null) {
			addListener(listener);
		} else {
			// A cached user is delivered to the listener directly, before fetchUser returns.
			listener.onUserLoaded(currentUser);
		}
	}

	public final void addListener(UserListener listener) {
		listeners.add(listener);
		// While a load is running this only queues the listener, and the running request will
		// notify it.
		startLoading();
	}

	private void startLoading() {

		// Only one user request runs at a time
		if (loadingInProgress) {
			return;
		}

		loadingInProgress = true;

		loadUser();
	}

	private void loadUser() {
		GVPClient.signInTrustedDevice(appContext, new UserManagerCallback(this));
	}
	
	final void reset() {
		loadingInProgress = false;
		listeners.clear();
		listeners = new ArrayList<UserListener>();
	}
}
