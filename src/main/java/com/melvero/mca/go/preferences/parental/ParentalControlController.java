/*
 * Holds the state shared by the password verification flow: a weak reference to the activity, the
 * preference manager that dialogs attach to, and the password rule. The static helpers start the
 * user fetch that leads to credential verification, and send the password change request whose
 * result goes to ToggleResultCallback.
 */
package com.melvero.mca.go.preferences.parental;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.service.account.ChangePasswordRequest;

import java.lang.ref.WeakReference;

public class ParentalControlController {

    final static String logTag = "t";
    /**
     * Null until PasswordFieldsCallback finds a PASSWORD field. PasswordDialogRequestCallback
     * reads it when it builds the new-password dialog.
     */
    String passwordRegex;

    final PreferenceManager preferenceManager;

    /**
     * Weak reference to calling activity
     */
    private final WeakReference<Activity> activityRef;

    public ParentalControlController(Activity activity, PreferenceManager preferenceManager) {
        this.activityRef = new WeakReference<>(activity);
        this.preferenceManager = preferenceManager;
    }

    public final Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Fetches the full user so that UserLookupCallback can verify the given pin against the user's
     * email.
     */
    static void loadUserForVerification(ParentalControlController controller, GvpSession user, String pin) {
        UserManager.getInstance(controller.getActivity()).fetchUser(new UserLookupCallback(controller, user, pin));
    }

    static void changePassword(ParentalControlController controller, GvpSession user, String originalPassword,
                               String newPassword) {
        GVPClient.execute(new ChangePasswordRequest(user, originalPassword, newPassword),
                new ToggleResultCallback(controller));
    }
}
