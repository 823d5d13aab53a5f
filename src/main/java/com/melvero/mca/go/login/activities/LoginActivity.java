/*
 * Shows a sign-in screen that first tries an automatic sign-in through GVPClient, falls back to a
 * username and password form, and on success opens the home or panic-mode screen. onCreate hides
 * the form behind a loading view. It then starts the session either at once or, if
 * READ_PHONE_STATE is not yet granted, after the permission request returns. startSession either
 * schedules the form after a logout or sends the trusted-device request. The session callbacks
 * read requestType to choose analytics and error dialogs, and they clear requestPending so that
 * onResume may reveal the form. Registration and password recovery open a URL, the in-app web
 * screen or a dialog, depending on configuration.
 */
package com.melvero.mca.go.login.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.tracking.AnalyticsSetup;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.settings.AppPreferences;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.home.dialogs.HomeDialogListener;
import com.melvero.mca.go.landing.activities.LandingActivity;
import com.melvero.mca.go.panicmode.activities.PanicModeActivity;
import com.melvero.mca.go.player.tracks.DialogStyler;
import com.melvero.mca.go.resources.StringsLoader;
import com.melvero.mca.go.resources.wrapper.ContextResourcesWrapper;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

import java.util.Objects;

/**
 * Serves as the click listener for the submit button and the two link texts, as the GVPClient
 * session callback, and as a home dialog listener.
 */
@SuppressWarnings("deprecation")
public class LoginActivity extends AppCompatActivity implements View.OnClickListener,
        SessionCallback, HomeDialogListener {

    private static final String TAG = "LoginActivity";

    /**
     * Request code for the landing page; onActivityResult matches on it to set landingShown,
     * whatever the result code.
     */
    private static final int RESULT_LANDING = 1238;

    private ConstraintLayout rootLayout;

    private LoadingView loadingView;

    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    private Button submitButton;
    private TextView registerText;
    private TextView forgotPasswordText;
    private Group registerGroup;

    private View countrySelectorBackground;
    private TextView selectedCountryText;
    private Group countrySelectorGroup;

    /**
     * Extras of the launching intent, read once in onCreate; a true "logout" flag skips the
     * automatic sign-in and the strings loader.
     */
    private Bundle extras;

    /**
     * Whether the landing page has already been shown or does not need to be shown.
     */
    private boolean landingShown;

    /**
     * Current session request: 0 sign in, 1 trusted device sign in, 2 password recovery.
     */
    private int requestType = -1;

    /**
     * Whether a sign-in request is waiting for its session callback.
     */
    private boolean requestPending;

    /**
     * Username last typed in the form, used to fill the external-auth dialog message; it stays
     * null when only the automatic request has run, hence the null check in the default failure
     * branch.
     */
    private String username;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the application context rather than the given base context, so every resource
        // lookup of this activity goes through ContextResourcesWrapper.
        super.attachBaseContext(new ContextResourcesWrapper(newBase.getApplicationContext()));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Excludes the whole window from autofill; the attribute exists only from API 27,
            // hence the version check.
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        extras = getIntent().getExtras();

        Context appContext = getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // The stored "key_login_landing" value can only raise landingShown to true here, never
        // clear it.
        if (!landingShown) {
            landingShown = prefs.getBoolean("key_login_landing", false);
        }

        setContentView(R.layout.activity_login);

        rootLayout = findViewById(R.id.layout_activity_login);

        loadingView = findViewById(R.id.loading_view);

        usernameLayout = findViewById(R.id.text_input_layout_activity_login_username);
        passwordLayout = findViewById(R.id.text_input_activity_login_password);
        submitButton = findViewById(R.id.button_activity_login_submit);
        registerText = findViewById(R.id.text_activity_login_register);
        registerText.setPaintFlags(registerText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordText = findViewById(R.id.text_activity_login_forgot_password);
        forgotPasswordText.setPaintFlags(forgotPasswordText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        registerGroup = findViewById(R.id.group_activity_login_register);

        countrySelectorBackground = findViewById(R.id.view_activity_login_selector_country_background);
        selectedCountryText = findViewById(R.id.text_activity_login_selected_country);
        countrySelectorGroup = findViewById(R.id.group_activity_login_country_selector);

        // The form starts at alpha 0 with the loader running and the controls disabled;
        // showLoginForm reverses all three.
        showLoading(false);
        setControlsEnabled(false);

        submitButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);

        // The session is started once the phone state permission has been handled
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // Request code 2 is the one onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    2);
            // Returning here makes the permission callback the only place that starts the session
            // on this path.
            return;
        }
        startSession();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * With animate false the form disappears at once (used at creation); with true it fades out
     * over 1000 ms (used on submit). In both cases the loader starts.
     */
    private void showLoading(final boolean animate) {
        if (!animate) {
            rootLayout.setAlpha(0);
        } else {
            rootLayout.animate().setDuration(1000).alpha(0);
        }

        loadingView.startLoading();
        loadingView.setVisibility(View.VISIBLE);
    }

    private void setControlsEnabled(final boolean enabled) {
        registerText.setEnabled(enabled);
        forgotPasswordText.setEnabled(enabled);
        submitButton.setEnabled(enabled);
    }

    /**
     * Call to start the session and automatic sign in.
     */
    private void startSession() {

        // Some initialization
        initDebugIfNeeded();

        // AppConfig2 is initialised before either branch because showLoginForm and
        // reportLoginEvent both read it.
        AppConfig2.getInstance().init(getApplicationContext());

        // After a logout no automatic sign-in is tried; LoginDelayRunnable reveals the form after
        // 300 ms.
        if ((extras != null) && extras.getBoolean("logout", false)) {
            new Handler().postDelayed(new LoginDelayRunnable(this), 300);
        } else {
            // Both fields are set before the request so the callback sees the right type; while
            // requestPending is true, onResume leaves the form hidden.
            requestType = 1;
            requestPending = true;
            // Trusted device login path
            GVPClient.signInTrustedDevice(getApplicationContext(), this);
            setControlsEnabled(false);
        }

        reportLoginEvent();
    }

    /**
     * Init necessary variables to debug the app.
     */
    private void initDebugIfNeeded() {
        // FLAG_DEBUGGABLE is set only for debuggable builds, so the debug tools are prepared only
        // there.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debug) {
            initDebugTools();
        }
    }

    /**
     * Called by LoginDelayRunnable, onResume and the session callbacks. If the landing page has
     * not been seen and the external landing page is enabled, a LoginActivityRunnable is posted to
     * the root layout and the loader stays up. Otherwise the form fades in over 1000 ms, the
     * loader is stopped and hidden, and the controls are enabled.
     */
    final void showLoginForm() {

        // Show landing if there was no explicit signal
        if (!landingShown && AppConfig2.getInstance().isExternalLandingPageEnabled()) {
            rootLayout.post(new LoginActivityRunnable(this));
            return;
        }

        // Show main screen
        rootLayout.animate().setDuration(1000).alpha(1);

        LoadingView view = this.loadingView;
        // Stopping the animation and clearing the reference means a later call finds it null and
        // skips this step.
        if (view.loadingAnimation != null) {
            view.loadingAnimation.stop();
            view.loadingAnimation = null;
        }
        loadingView.setVisibility(View.GONE);

        setControlsEnabled(true);
    }

    /**
     * Initialises the strings loader, unless the activity was opened after a logout.
     */
    private void reportLoginEvent() {
        // Uses the same logout test as startSession, so strings load only when the automatic
        // sign-in is attempted.
        if ((extras == null) || !extras.getBoolean("logout", false)) {
            StringsLoader.init(this, AppConfig2.getInstance().getBaseUrl(getApplicationContext()),
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
        }
    }

    /**
     * Prepares the debug tools.
     */
    private void initDebugTools() {
        AppPreferences.initLogging(getApplicationContext());
        AppPreferences.loadNonSubscribedChannels(getApplicationContext());
    }

    /**
     * Read the results from the landing activity.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any landing result, including a cancel, marks the landing as shown; onResume then
        // reveals the form unless a request is pending.
        if (requestCode == RESULT_LANDING) {
            landingShown = true;
        }
    }

    /**
     * @see Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * @see Activity#onPause()
     */
    @Override
    public void onPause() {
        // Flush pending analytics data
        AnalyticsTracker.forceFlush(getApplicationContext());

        super.onPause();
    }

    /**
     * @see Activity#onNewIntent(Intent)
     */
    @Override
    public void onNewIntent(final Intent intent) {
        new StringBuilder("[onNewIntent] ").append(intent);
        super.onNewIntent(intent);
    }

    /**
     * @see Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // Show login after coming back from Landing
        if (landingShown && !requestPending) {
            showLoginForm();
        }

        // The flag is read from the intent that created the activity and is saved to default
        // preferences as "notification_clicked"; commit() writes synchronously.
        if (getIntent().getBooleanExtra("notification_clicked", false)) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("notification_clicked", true);
                editor.commit();
            }
        }
    }

    /**
     * @see android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback#onRequestPermissionsResult(int, String[], int[])
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only request code 2 is handled, and the session starts whether or not the permission was
        // granted.
        switch (requestCode) {
            case 2: {
                startSession();
                break;
            }
        }
    }

    // ----- Callback interfaces -----

    private void startInAppWeb(LoginScreenType operation) {

        // The operation travels as the enum name, which LoginInAppWebActivity turns back into a
        // LoginScreenType with valueOf.
        Intent startIntent = new Intent(getApplicationContext(), LoginInAppWebActivity.class);
        Bundle extras = new Bundle();
        extras.putString("operation", operation.name());
        startIntent.putExtras(extras);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(startIntent);
    }

    @Override
    public final void onSessionEnd() {
        // An ended session restarts the whole sequence, including the automatic sign-in unless the
        // extras carry the logout flag.
        startSession();
    }

    @Override
    public final void onSessionRequestFailure(final ApiException exception) {
        // Cleared first so that onResume is allowed to show the form again.
        requestPending = false;

        AppConfig2.getInstance().applySettings(getApplicationContext(),
                ScreenUtils.isTablet(this));

        new StringBuilder("[LoginSessionListener.onSessionRequestFailure]: ").append(requestType).append(" ")
                .append(exception.getMessage());

        // Analyze error according to the error code sent from GVP
        int sessionError = exception.getErrorCode();
        // Codes are grouped as follows: -100001 is fatal, -100002 and -100003 are connection
        // errors, and -100000 is a service error. Any other code is handled according to
        // requestType.
        boolean fatalError = sessionError == -100001;
        boolean connectionError = exception.getErrorCode() == -100002 || exception.getErrorCode() == -100003;
        boolean serviceError = exception.getErrorCode() == -100000;

        // For code -100001 this shows the connection dialog and, unlike the other branches, does
        // not reveal the form.
        if (fatalError) {
            switch (exception.getErrorCode()) {
                case -100002:
                case -100001:
                    showErrorDialog(R.string.login_error_dialog_title, getString(R.string.dialog_connection_text));
                    break;
                default:
                    showSessionError(exception);
                    break;
            }
        } else {
            // Each branch below ends by revealing the form, so the loader never stays up after a
            // non-fatal failure.
            switch (requestType) {
                case 0:
                    if (connectionError) {
                        showErrorDialog(R.string.login_error_dialog_title, getString(R.string.dialog_connection_text));
                    } else if (serviceError) {
                        showGenericError();
                    } else if (exception.getErrorCode() == 288) {
                        showExternalAuthDialog(getResources().getString(R.string.login_external_auth_dialog_message), username);
                    } else {
                        // Any other code appears as an error under the username field; the generic
                        // message is the fallback text passed to getUserMessage.
                        usernameLayout.setError(exception.getUserMessage(getString(R.string.generic_error_message)));
                        usernameLayout.requestFocus();
                    }
                    showLoginForm();
                    break;
                case 2:
                    if (connectionError) {
                        showErrorDialog(R.string.login_error_dialog_title, getString(R.string.dialog_connection_text));
                    } else if (serviceError) {
                        showGenericError();
                    } else {
                        showSessionError(exception);
                    }
                    showLoginForm();
                    break;
                // Covers the automatic sign-in (type 1) and the unset value -1; a code outside the
                // checked ones shows no dialog, only the form.
                default:
                    if (connectionError) {
                        showErrorDialog(R.string.login_error_dialog_title, getString(R.string.dialog_connection_text));
                    } else if (serviceError) {
                        showGenericError();
                    } else if (exception.getErrorCode() == 288) {
                        showExternalAuthDialog(getResources().getString(R.string.login_external_auth_dialog_message), username != null ? username : "");
                    }
                    showLoginForm();
                    break;
            }
        }
    }

    /**
     * Skipped when the exception is null or the activity is finishing;
     * RecreateOrDismissClickListener handles the OK button.
     */
    private void showSessionError(ApiException exception) {
        if (exception != null && !isFinishing()) {
            DialogHelper.showDialogWithButton(LoginActivity.this,
                    R.string.login_error_dialog_title,
                    exception.getUserMessage(getString(R.string.generic_error_message)),
                    R.string.dialog_button_ok,
                    new RecreateOrDismissClickListener(this),
                    false);
        }
    }

    private void showGenericError() {
        if (!isFinishing()) {
            // The OK button of the generic error is handled by RecreateClickListener.
            RecreateClickListener clickListener = new RecreateClickListener(this);
            DialogHelper.showDialogWithButton(LoginActivity.this,
                    R.string.login_error_dialog_title,
                    getApplicationContext().getString(R.string.generic_error_message),
                    R.string.dialog_button_ok, clickListener,
                    false);
        }
    }

    private void showErrorDialogRes(int title, int message) {
        showErrorDialog(title, getString(message));
    }

    @Override
    public final void onNewSession(final GvpSession session) {
        // Cleared first, as in the failure callback, so that onResume can show the form again.
        requestPending = false;
        new StringBuilder("[LoginSessionListener.onSessionRequestSuccess]: ").append(requestType).append(" ")
                .append(session).append(")");
        AppConfig2.getInstance().applySettings(getApplicationContext(),
                ScreenUtils.isTablet(this));

        // A null session with requestType 2 is treated as a completed password recovery, and the
        // success text depends on disableContactUs. With any other type the form is shown again,
        // and nothing is launched in either case.
        if (session == null) {
            if (requestType == 2) {
                AppConfig2.getInstance();
                InstanceSettings instanceSettings = GVPConfiguration.getInstanceSettings();
                if ((instanceSettings != null) && instanceSettings.disableContactUs) {
                    showDialog(R.string.login_recover_link_pass_success_dialog_title,
                            R.string.login_recover_link_pass_success_dialog_message);
                } else {
                    showDialog(R.string.login_recover_pass_success_dialog_title,
                            R.string.login_recover_pass_success_dialog_message);
                }
            } else {
                showLoginForm();
            }
            return;
        }

        // Send analytics for Sign in
        AnalyticsTracker.resetPendingSend();
        AnalyticsTracker.checkPendingSend(getApplicationContext());

        GVPConfiguration config = session.configuration;
        if (config != null) {
            String osVersion = Build.VERSION.RELEASE;
            String hwVersion = "Android " + osVersion;
            String app = "Movistar TV GT 6.1.1.1610.0";
            // A typed sign-in is tracked as a login and the automatic one as an authentication; a
            // recovery request tracks neither.
            if (requestType == 0) {
                AnalyticsTracker.trackLogin(
                        getApplicationContext(), config.manufacturer, config.model, hwVersion, app);
            } else if (requestType == 1) {
                AnalyticsTracker.trackAuthentication(
                        getApplicationContext(), config.manufacturer, config.model, hwVersion, app);
            }
        }

        AnalyticsSetup.start(getApplication());

        // Panic mode is enabled by the device type settings
        AppConfig2 appConfig = AppConfig2.getInstance();
        boolean tablet = ScreenUtils.isTablet(this);
        boolean openPanic = false;
        // The panic flag comes from the tablet settings when the device is a tablet and those
        // settings exist; otherwise it comes from the phone settings. For example, a tablet with
        // no tabAndroid entry falls back to sphAndroid, and if neither exists the flag stays
        // false.
        if (appConfig.gvpConfiguration != null) {
            KeyValues keyValues = GVPConfiguration.getKeyValues();
            if (keyValues != null) {
                if (tablet && keyValues.tabAndroid != null && keyValues.tabAndroid.defaultSettings != null) {
                    openPanic = keyValues.tabAndroid.defaultSettings.panicButtonActivation;
                } else if (keyValues.sphAndroid != null && keyValues.sphAndroid.defaultSettings != null) {
                    openPanic = keyValues.sphAndroid.defaultSettings.panicButtonActivation;
                }
            }
        }

        // Either target is opened through launchActivity, which also finishes this activity.
        if (openPanic) {
            launchActivity(PanicModeActivity.class);
        } else {
            launchActivity(HomeActivity.class);
        }
    }

    /**
     * A plain dialog whose OK button only dismisses it, since no listener is given.
     */
    private void showDialog(int title, int message) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.dialog_button_ok, null);
            builder.show();
        }
    }

    private void launchActivity(Class<? extends Activity> activityClass) {
        new StringBuilder("[startActivity] ").append(activityClass);
        Intent intent = new Intent(getApplicationContext(), activityClass);
        // A freshly built Intent carries no extras, so the "login" flag is put in through a new
        // Bundle.
        if (intent.getExtras() == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("login", true);
            intent.putExtras(bundle);
        } else {
            intent.putExtra("login", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK together with CLEAR_TASK starts the target in a fresh task, so Back from there
        // does not return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
            // Finishing here and passing zeros to overridePendingTransition closes the sign-in
            // screen without a transition animation.
            finish();
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            if (intent.getAction().equals(Intent.ACTION_VIEW) && intent.getData() != null) {
                showErrorDialog(R.string.login_error_dialog_title, intent.getDataString());
            }
        }
    }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.button_activity_login_submit:

                // Hide keyboard
                if (getCurrentFocus() != null) {
                    InputMethodManager input =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    input.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                // Check inputs validity
                username = Objects.requireNonNull(usernameLayout.getEditText()).getText().toString();
                String pass = Objects.requireNonNull(passwordLayout.getEditText()).getText().toString();
                // Old errors are cleared first, so only the problem found in this check is shown.
                usernameLayout.setError("");
                passwordLayout.setError("");
                if (TextUtils.isEmpty(username)) {
                    usernameLayout.setError(getString(R.string.login_empty_username_dialog_message));
                    usernameLayout.requestFocus();
                } else if (TextUtils.isEmpty(pass)) {
                    passwordLayout.setError(getString(R.string.login_empty_pass_dialog_message));
                    passwordLayout.requestFocus();
                } else if (username.matches("^([a-zA-Z0-9_\\-\\.\\@]+)$")) {
                    // The form fades out while the request runs; the session callbacks reset
                    // requestPending and bring the form back.
                    showLoading(true);
                    requestType = 0;
                    requestPending = true;
                    GVPClient.signIn(getApplicationContext(), this, username, pass);
                } else {
                    usernameLayout.setError(getString(R.string.login_wrong_username_dialog_message));
                    usernameLayout.requestFocus();
                }

                break;
            case R.id.text_activity_login_register:
                AnalyticsTracker.trackEvent(getApplicationContext(), AnalyticsEventType.BROWSE_REGISTER);

                String registrationUrl = AppConfig2.getUrlRegistration();
                // A valid URL opens either the in-app web screen or an external browser, depending
                // on isWebviewRegistration.
                if (ScreenUtils.isValidUrl(registrationUrl)) {
                    if (AppConfig2.isWebviewRegistration()) {
                        startInAppWeb(LoginScreenType.REGISTER);
                    } else {
                        ScreenUtils.openUrl(registrationUrl, this);
                    }
                } else {
                    // An invalid URL is tracked, and then a configured phone number is shown in a
                    // dialog; with no number, a generic registration error is shown.
                    AnalyticsTracker.trackInvalidUrl(getApplicationContext
                            (), 0, CatalogItemType.UNKNOWN, registrationUrl, "Registration URL is not valid");
                    String tel = AppConfig2.getRegistrationPhone();
                    if (tel != null && !tel.isEmpty()) {
                        String error = getString(R.string.login_registration_phone_message);
                        error = StringFormatter.format(error, tel);
                        if (!isFinishing()) {
                            DialogHelper.showDialogWithButton(this, R.string.login_error_dialog_title, error, R.string.dialog_button_ok,
                                    null, false);
                        }
                    } else {
                        showErrorDialogRes(R.string.login_error_dialog_title, R.string.login_registration_error_message);
                    }
                }

                break;
            case R.id.text_activity_login_forgot_password:
                // Set before any branch runs, including the URL branches, which make no GVP
                // request.
                requestType = 2;
                AnalyticsTracker.trackEvent(getApplicationContext
                        (), AnalyticsEventType.BROWSE_REMEMBER);

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // With external authentication, recovery only goes through the configured recovery
                // URL.
                if (AppConfig2.isExternalAuth()) {
                    String rememberPasswordUrl = AppConfig2.getPasswordRecoveryUrl();
                    if (ScreenUtils.isValidUrl(rememberPasswordUrl)) {
                        ScreenUtils.openUrl(rememberPasswordUrl, this);
                    } else {
                        AnalyticsTracker.trackInvalidUrl(getApplicationContext
                                (), 0, CatalogItemType.UNKNOWN, rememberPasswordUrl, "Login: Remember URL is not valid");
                        showErrorDialogRes(R.string.login_error_dialog_title, R.string.login_recover_pass_dialog_error_message);
                    }
                } else {
                    AppConfig2.getInstance();
                    InstanceSettings instanceSettings = GVPConfiguration.getInstanceSettings();
                    // With no instance settings, tapping the link does nothing beyond the
                    // analytics event.
                    if (instanceSettings != null) {
                        // Asks for the username in a dialog; RememberOkClickListener receives the
                        // input field and the disableContactUs flag, and disableContactUs also
                        // selects the message text.
                        if (instanceSettings.isGalNonDelegateAuthenticationFlag) {
                            boolean disableContactUs = instanceSettings.disableContactUs;
                            AlertDialog.Builder remindPassDialog = new AlertDialog.Builder(LoginActivity.this);
                            remindPassDialog.setTitle(R.string.login_recover_pass_dialog_title);
                            if (!disableContactUs) {
                                remindPassDialog.setMessage(R.string.login_recover_pass_username);
                            } else {
                                remindPassDialog.setMessage(R.string.login_recover_link_pass_username);
                            }
                            final EditText input = new EditText(LoginActivity.this);
                            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            remindPassDialog.setView(input);
                            remindPassDialog.setPositiveButton(R.string.dialog_button_ok, new RememberOkClickListener(this, input, disableContactUs));
                            AlertDialog alertDialog = remindPassDialog.create();
                            DialogStyler.applyStyle(alertDialog);
                            alertDialog.show();
                        } else {
                            // Without the non-delegate flag, the recovery URL opens in-app or in a
                            // browser, reusing the registration webview setting.
                            String remindPassUrl = AppConfig2.getUrlRememberPassword();

                            if (ScreenUtils.isValidUrl(remindPassUrl)) {
                                if (AppConfig2.isWebviewRegistration()) {
                                    startInAppWeb(LoginScreenType.REMEMBER_PASSWORD);
                                } else {
                                    ScreenUtils.openUrl(remindPassUrl, this);
                                }
                            } else {
                                // When the URL is not valid, the dialog message is formatted with
                                // the instance's deviceRegistrationUrl as its only argument.
                                String message = getString(R.string.login_recover_pass_dialog_message);
                                Object[] formatParams = new Object[1];
                                AppConfig2.getInstance();
                                formatParams[0] = GVPConfiguration.getInstanceSettings().deviceRegistrationUrl;
                                DialogHelper.showDialogWithTitleRes(LoginActivity.this, -1, R.string.login_recover_pass_dialog_title, StringFormatter.format(message, formatParams), R.string.login_button_ok, null, false);
                            }
                        }
                    }
                }
                break;
        }
    }

    private void showErrorDialog(int title, final String message) {
        if (!isFinishing()) {
            // RecreateOrDismissSecondClickListener handles the OK button; nothing is shown once
            // the activity is finishing.
            DialogHelper.showDialogWithButton(LoginActivity.this,
                    title,
                    message,
                    R.string.dialog_button_ok,
                    new RecreateOrDismissSecondClickListener(this),
                    false);
        }
    }

    private void showExternalAuthDialog(String message, String username) {
        if (!isFinishing()) {
            String value = AppConfig2.getTvRegisterUrl();
            // The username fills the message through String.format, and the button listener
            // receives the TV registration URL.
            DialogHelper.showDialogWithButton(LoginActivity.this,
                    R.string.login_external_auth_dialog_title,
                    String.format(message, username),
                    R.string.login_external_auth_dialog_button_ok,
                    new ValueClickListener(this, value),
                    false);
        }
    }

    /**
     * Starts the landing activity, waiting for its result.
     */
    void showLanding() {
        // Started for a result with the RESULT_LANDING code, so onActivityResult can mark the
        // landing as shown when it returns.
        Intent landingIntent = new Intent(getApplicationContext(), LandingActivity.class);
        Bundle info = new Bundle();
        info.putBoolean("login", true);
        landingIntent.putExtras(info);
        landingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(landingIntent, RESULT_LANDING);
    }

    /**
     * Requests the password recovery for the given user name.
     */
    void requestPasswordRecovery(String name, boolean disableContactUs) {
        // A null or empty name shows a warning and sends no request. Otherwise the outcome returns
        // through this activity's session callbacks, where requestType 2 selects the recovery
        // dialogs.
        if (name != null && !name.isEmpty()) {
            GVPClient.recoverPassword(getApplicationContext(), this, name, disableContactUs);
            return;
        }
        showErrorDialogRes(R.string.login_warning_dialog_title, R.string.login_empty_username_dialog_message);
    }
}
