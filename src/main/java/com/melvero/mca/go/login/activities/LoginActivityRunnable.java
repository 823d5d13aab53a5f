package com.melvero.mca.go.login.activities;

/**
 * {@link Runnable} that calls back into the {@link LoginActivity} when it runs.
 */
final class LoginActivityRunnable implements Runnable {
	/**
	 * Holds only the activity reference; every run calls showLanding again, so posting this twice
	 * repeats the callback.
	 */
	final LoginActivity activity;
	LoginActivityRunnable(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
    @Override
    public final void run() {
        activity.showLanding();
    }
}
