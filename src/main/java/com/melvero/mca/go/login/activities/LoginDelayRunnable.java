package com.melvero.mca.go.login.activities;

/**
 * Shows the login form of the given activity.
 */
final class LoginDelayRunnable implements Runnable {

    final LoginActivity activity;

    LoginDelayRunnable(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    /**
     * Reveals the login form after the post-logout delay. No sign-in request is made.
     */
    @Override
    public final void run() {
        activity.showLoginForm();
    }

}
