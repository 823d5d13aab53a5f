package com.melvero.mca;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvero.mca.gvpclient.GVPSpiceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;
import gt.movistar.go.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: starts the backend replacement (stubs/server) on a free loopback port,
 * points the app's server settings at it, starts the launcher activity of the manifest under
 * Robolectric, its host here, and follows every activity the app starts, printing each screen and
 * the texts on it. Where the app waits for its user, it does what a user does: grants the asked
 * permission, closes the landing pages, signs in with a user of the data file, answers dialogs
 * and opens the drawer. Not one of the tests (surefire runs it only when named with -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final String USER = "ana", PASSWORD = "ana123";

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private boolean signedIn;
    private final Set<Activity> drawersOpened = new HashSet<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== started " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        BackendServer server = BackendServer.start(0);
        System.out.println("== backend replacement on " + server.getBaseUrl());
        pointAt(app, server.getBaseUrl());
        if (open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            follow(app);
        }
    }

    /** The app's own server settings (AppPreferences.buildGvpConfig) and the request service binding. */
    private static void pointAt(Application app, String base) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("key_checkbox_gvp_conf", true)
                .putString("key_edittext_apiurl", base + "/api/")
                .putString("key_edittext_itaasurl", base + "/contentapi")
                .putString("key_edittext_instance_id", "25")
                .putString("key_edittext_instance_language", "pt-BR")
                .putBoolean("key_checkbox_html", true)
                .putString("key_edittext_html", base + "/mobile/")
                .putString("key_landing_page_urls_array", base + "/images/landing/1.png;" + base + "/images/landing/2.png")
                .commit();
        // Robolectric binds services only to a binder handed to it beforehand.
        GVPSpiceService service = Robolectric.setupService(GVPSpiceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GVPSpiceService.class),
                service.onBind(new Intent(app, GVPSpiceService.class)));
    }

    /** Opens the screen of the intent on top; false when its class is not in the build (yet). */
    private boolean open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("== " + intent.getComponent().getClassName() + " is left out of the build (README)");
            return false;
        }
        if (!screens.isEmpty()) {
            ActivityController<? extends Activity> below = screens.peek();
            if (below.get().isFinishing()) {
                screens.pop().pause().stop().destroy();
            } else {
                below.pause().stop();
            }
        }
        System.out.println("\n== " + type.getSimpleName() + " opens");
        screens.push(Robolectric.buildActivity(type, intent).setup());
        return true;
    }

    /**
     * Runs the app until no screen opens or changes any more: prints each screen once its texts
     * have settled, then acts where it waits for its user.
     */
    private void follow(Application app) throws Exception {
        String seen = null, printed = null;
        long changedAt = System.currentTimeMillis(), quietSince = changedAt;
        while (System.currentTimeMillis() - quietSince < 5000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // the system's part (the permission dialog, a browser): not a screen of the app
                System.out.println("   hands to the system: " + next.getAction() + (next.getData() != null ? " " + next.getData() : ""));
                continue;
            } else if (next != null) {
                if (!open(next)) {
                    break;
                }
            } else if (screens.peek().get().isFinishing() && screens.size() > 1) {
                closeTop();
            } else {
                Activity top = screens.peek().get();
                String texts = texts(top);
                if (!texts.equals(seen)) {
                    seen = texts;
                    changedAt = quietSince = now;
                } else if (now - changedAt > 1500 && !texts.equals(printed)) {
                    System.out.println("   " + top.getClass().getSimpleName() + " shows:" + (texts.isEmpty() ? " no text (loading)" : texts));
                    printed = texts;
                } else if (texts.equals(printed) && actAsUser(top)) {
                    quietSince = now;
                }
                continue;
            }
            seen = printed = null;
            changedAt = quietSince = now;
        }
        System.out.println("\n== settled on " + screens.peek().get().getClass().getSimpleName());
    }

    /** A finished screen goes, and its result back to the one below. */
    private void closeTop() {
        ActivityController<? extends Activity> closed = screens.pop();
        ShadowActivity shadow = shadowOf(closed.get());
        System.out.println("\n== " + closed.get().getClass().getSimpleName() + " closes");
        ActivityController<? extends Activity> below = screens.peek();
        try {
            shadowOf(below.get()).receiveResult(closed.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without asking for a result
        }
        closed.pause().stop().destroy();
        below.restart().resume();
    }

    /** What the user does on a settled screen; false when it waits for nothing. */
    private boolean actAsUser(Activity top) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                System.out.println("   presses the dialog's button");
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                return true;
            }
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        if (asked != null && !(top.checkSelfPermission(asked.requestedPermissions[0]) == PackageManager.PERMISSION_GRANTED)) {
            System.out.println("   permission asked: " + String.join(", ", asked.requestedPermissions) + " -> granted");
            shadowOf(top.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            return true;
        }
        View close = top.findViewById(R.id.button_close);
        if (close != null && close.isShown()) {
            ViewPager pages = top.findViewById(R.id.viewpager);
            if (pages.getCurrentItem() < pages.getAdapter().getCount() - 1) {
                System.out.println("   swipes to the next page");
                pages.setCurrentItem(pages.getCurrentItem() + 1);
            } else {
                System.out.println("   closes the landing pages");
                close.performClick();
            }
            return true;
        }
        View submit = top.findViewById(R.id.button_activity_login_submit);
        if (!signedIn && submit != null && submit.isEnabled()) {
            System.out.println("   signs in as " + USER);
            signedIn = true;
            ((TextInputLayout) top.findViewById(R.id.text_input_layout_activity_login_username)).getEditText().setText(USER);
            ((TextInputLayout) top.findViewById(R.id.text_input_activity_login_password)).getEditText().setText(PASSWORD);
            submit.performClick();
            return true;
        }
        DrawerLayout drawer = top.findViewById(R.id.drawer_layout);
        if (drawer != null && drawersOpened.add(top)) {
            System.out.println("   opens the drawer");
            drawer.openDrawer(GravityCompat.START, false);
            return true;
        }
        return false;
    }

    /** The texts the user sees: the views shown (not transparent) and the dialogs open. */
    private String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("\n     dialog:");
                collect(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        if (view instanceof EditText && ((EditText) view).getText().length() == 0 && ((EditText) view).getHint() != null) {
            out.append("\n     [").append(((EditText) view).getHint()).append("]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n     ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
