/*
 * Abstract base for the app's screens: it hosts a navigation drawer, a toolbar with search and
 * cast buttons, and a fragment stack in the content area onto which detail screens and one live or
 * VoD player fragment are added. Most navigation arrives as EventBus events received only while
 * the activity is resumed; a handler usually closes any open player first, then adds a detail or
 * player fragment to the back stack, or finishes this activity and starts another. Static fields
 * shared by every instance hold the network state, the SDK start-up flags and a running-activities
 * count, and one daemon Timer runs tasks two seconds after each resume and pause. On resume the
 * GVPClient session token is checked and refreshed or re-signed, and some session failures reset
 * all user data. Package-private static helpers at the end let the listener and runnable classes
 * in this package reach private steps.
 */
package com.melvero.mca.go.common.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.events.model.BooleanEvent;
import com.melvero.mca.go.events.model.DialogEvent;
import com.melvero.mca.go.events.model.ErrorEvent;
import com.melvero.mca.go.events.model.BannerEvent;
import com.melvero.mca.go.events.model.ProductEvent;
import com.melvero.mca.go.events.model.ContentsChannelEvent;
import com.melvero.mca.go.events.model.ChannelEvent;
import com.melvero.mca.go.events.model.MediaEvent;
import com.melvero.mca.go.events.model.CloseEvent;
import com.melvero.mca.go.events.model.DimensionEvent;
import com.melvero.mca.go.events.model.L7DItemEvent;
import com.melvero.mca.go.events.model.LiveScheduleSelectedEvent;
import com.melvero.mca.go.events.model.ScheduleEvent;
import com.melvero.mca.go.events.model.RefreshEvent;
import com.melvero.mca.go.events.model.ReloadEvent;
import com.melvero.mca.go.events.model.LiveScheduleEvent;
import com.melvero.mca.go.events.model.SearchQueryEvent;
import com.melvero.mca.go.events.model.LoginRequestEvent;
import com.melvero.mca.go.events.model.StringEvent;
import com.melvero.mca.go.events.model.ChannelChangeEvent;
import com.melvero.mca.go.events.model.VoDItemEvent;
import com.melvero.mca.go.events.model.IdPairEvent;
import com.melvero.mca.go.events.model.TabSelectedEvent;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.cast.dialogs.CastDialogFactory;
import com.melvero.mca.go.channelhome.activities.ChannelHomeActivity;
import com.melvero.mca.go.common.activities.callbacks.ActivityLifecycleListener;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.drawer.NavigationDrawerCallbacks;
import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.item.ChannelDrawerItem;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.common.util.PermissionUtils;
import com.melvero.mca.go.common.util.PreferenceUtils;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.search.DecoratedSearchView;
import com.melvero.mca.go.detail.fragments.LiveDetailFragment;
import com.melvero.mca.go.detail.fragments.VoDDetailFragment;
import com.melvero.mca.go.l7d.L7DAcceptanceDialogFragment;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.notifications.NotificationProcessor;
import com.melvero.mca.go.notifications.gcm.GcmRegistrar;
import com.melvero.mca.go.notifications.gcm.reminders.ReminderScheduler;
import com.melvero.mca.go.panicmode.activities.PanicModeActivity;
import com.melvero.mca.go.player.events.bus.common.CastStateEvent;
import com.melvero.mca.go.player.events.bus.common.PlaybackErrorEvent;
import com.melvero.mca.go.player.fragments.BasePlayerFragment;
import com.melvero.mca.go.player.fragments.CastOverlayTask;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.vod.VoDPlayerFragment;
import com.melvero.mca.go.player.settings.PlayerSettings;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.go.search.adapters.SearchSuggestionAdapter;
import com.melvero.mca.go.search.history.SearchHistoryStore;
import com.melvero.mca.go.share.ShareHelper;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.go.resources.wrapper.ContextResourcesWrapper;
import com.melvero.mca.go.webview.navigation.NavigationTarget;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.CompanyProducerCache;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.epg.PvrManager;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.LogoItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;
import com.melvero.mca.gvpclient.network.requests.search.SuggestionsRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.WeakHashMap;

import gt.movistar.go.R;
import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity with navigation drawer, toolbar, player and event handling
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationDrawerCallbacks, SessionCallback {

    static String TAG = "BaseActivity";

    // Network connectivity flag
    static boolean networkConnected;

    /**
     * Static, so shared by every activity instance: onCreate sets gvpInitStarted before calling
     * GVPClient.initClient, so only the first activity created starts the client, and a later
     * instance that finds gvpReady still false posts BaseDeviceInitRunnable instead.
     */
    protected static boolean gvpReady, gvpInitStarted;

    /**
     * Outcome of the DRM personalisation, set by BaseDrmCallback.
     */
    static boolean personalized;
    /**
     * deviceLocale is refreshed on each fetchNetworkInfo call, which happens in onCreate and
     * through refreshNetworkInfo.
     */
    static String deviceId, deviceLocale;
    /**
     * Static count read in onResume: a resume that sees zero runs checkLoginState and may start a
     * full EPG sync, while a non-zero value takes the lighter refresh path.
     */
    static int runningActivities;

    protected FirebaseAnalytics analytics;

    /**
     * Found by id in activity_base during onCreate; several methods dereference it without a null
     * check, so it must be non-null once onCreate returns.
     */
    public NavigationDrawerFragment navigationDrawer;
    protected Toolbar toolbar;
    protected TextView titleView;
    protected ImageView imageView;
    protected DecoratedSearchView searchView;
    /**
     * The platform android.app FragmentManager, the same object as getFragmentManager(); the
     * back-stack listener is added to it in onCreate and removed in onDestroy.
     */
    protected FragmentManager fragmentManager;

    protected LayoutInflater layoutInflater;

    /**
     * Recomputed in onConfigurationChanged; phones are locked to portrait in onCreate, so it
     * changes only on tablets.
     */
    protected boolean portrait;
    protected boolean tablet;

    /**
     * True from the commit that adds a player fragment until removePlayer pops it.
     */
    protected boolean playerShown;

    /**
     * The single player on top of the content stack, or null; a new player always replaces the old
     * one through removePlayer, and onRestoreInstanceState re-binds it by fragment tag after
     * recreation.
     */
    protected BasePlayerFragment playerFragment;

    /**
     * Set only when a VoD player is shown, to the fragment reported in the content container just
     * before the player is added; removePlayer notifies it through ActivityLifecycleListener and
     * then clears it.
     */
    private Fragment currentFragment;

    /**
     * Null unless live OTT is enabled in AppConfig2; initPlayLive, onEvent(ScheduleEvent) and
     * onDestroy check it for null before use.
     */
    protected ChannelDatabase database;

    // One Timer for all activities: it owns one background (daemon) thread, and its tasks run off
    // the UI thread.
    private static final Timer scheduler = new Timer(true);

    /**
     * The pending fields stash the arguments of a player start or reminder while a runtime
     * permission request is outstanding, so onRequestPermissionsResult can replay it: codes 6 and
     * 9 use the live and VoD fields, codes 1 and 2 use pendingReminder.
     */
    private String pendingLiveTrackId;
    private String pendingVodTrackId;
    private String pendingLiveUxReference;
    private String pendingVodUxReference;
    private long pendingChannelId;
    public CatalogItem pendingItem;
    private MediaType pendingMediaType;
    private LiveSchedule pendingReminder;

    /**
     * alive is true between onCreate and onDestroy; paused is set in onPause and cleared in
     * onResume.
     */
    protected boolean started = false, alive = false, paused = false, hasNavigated = false;

    /**
     * Stays -1 until the drawer reports a section through onSectionAttached.
     */
    protected int selectedSection = -1;

    /**
     * Chosen once in onCreate and exposed through getCacheDirectory.
     */
    protected File cacheDirectory;

    /**
     * Default -1 until onEvent(ScheduleEvent) stores the event offset before a permission request;
     * passed unchanged to LivePlayerFragment.newInstance on replay.
     */
    private long pendingPosition = -1;

    //Reactive management
    private CompositeDisposable disposables;

    //Cast
    CastManager castManager;

    /**
     * The cast menu item, created in onCreateOptionsMenu only when castManager is set;
     * onEvent(CastStateEvent) checks its visibility before posting the toolbar overlay.
     */
    MenuItem mediaRouteItem;

    /**
     * Created in initChromeCast and handed to the MediaRouteActionProvider of the cast menu item.
     */
    CastDialogFactory mediaRouteDialogFactory;

    /**
     * Removed before a new toolbar overlay is posted so two never overlap.
     */
    IntroductoryOverlay introOverlay;

    /**
     * Returns the value last stored by fetchNetworkInfo; it is not a live query, so it can be
     * stale until the network receiver or onCreate refreshes it.
     */
    public static boolean isNetworkConnected() {
        return networkConnected;
    }

    /***************************
     *      STARTING PHASE     *
     ***************************/

    public BaseActivity() {

        // Created per instance in the constructor and cleared in onDestroy.
        disposables = new CompositeDisposable();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is built from the application context, not from newBase, and wrapped in
        // ContextResourcesWrapper, so resource lookups through this activity go through the
        // wrapper.
        super.attachBaseContext(new ContextResourcesWrapper(newBase.getApplicationContext()));
    }

    @SuppressLint({"InflateParams", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setImportantForAutofill itself exists from API 26; this guard applies it from API 27
        // upwards, and NO_EXCLUDE_DESCENDANTS also covers every child view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Disable autofill for the whole view hierarchy
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        new StringBuilder("[onCreate] taskId=").append(getTaskId());

        // FirebaseAnalytics.getInstance returns the process-wide instance for this context.
        analytics = FirebaseAnalytics.getInstance(this);

        tablet = ScreenUtils.isTablet(this);
        // Read once here; onConfigurationChanged keeps it current afterwards.
        portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        new StringBuilder("[onCreate] portrait? ").append(portrait);

        // Must run before isLiveOttEnabled is read further down, since that flag comes from this
        // configuration.
        AppConfig2.getInstance().init(getApplicationContext());

        if (!tablet) {

            // Only phones are locked to portrait; tablets may rotate and then receive
            // onConfigurationChanged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The current time is passed in whole seconds: dividing milliseconds by 1000 truncates, so
        // 12_345 ms becomes 12 s.
        EpgSync.setTimeZoneOffset("America/Guatemala", System.currentTimeMillis() / 1000L);

        // Must precede every findFragmentById and findViewById below, which look inside this
        // layout.
        setContentView(R.layout.activity_base);

        navigationDrawer = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);

        alive = true;
        playerShown = false;

        if (AppConfig2.getInstance().isLiveOttEnabled()) {

            // The database comes from EpgSync.getInstance rather than being created here;
            // onDestroy releases its connection.
            database = EpgSync.getInstance(getApplicationContext()).getDatabase();
        }

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        fragmentManager = getFragmentManager();
        // The listener field is initialised at its declaration, and field initialisers run before
        // the constructor body, so it is non-null here.
        fragmentManager.addOnBackStackChangedListener(backStackListener);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.title_toolbar);
        imageView = (ImageView) findViewById(R.id.image_toolbar);

        // Half the screen height, truncated to an int: 1920 px gives 960, and 1081 px gives 540
        // because 540.5 is cut down.
        int imgHeight = (int)(ScreenUtils.getScreenHeight(getApplicationContext())*0.5);

        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imgHeight));

        // Must run before getSupportActionBar below, which returns null until a toolbar is
        // installed as the action bar.
        setSupportActionBar(toolbar);

        navigationDrawer.setup(this, toolbar);
        // enable ActionBar app icon to behave as action to toggle nav drawer
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Called for its side effects on the static networkConnected and deviceLocale; the
        // returned NetworkInfo is ignored.
        fetchNetworkInfo(this);

        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // the flag is added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.primary_dark));

        Context context = getApplicationContext();
        // When external storage is mounted the cache lives under the app's external files
        // directory in .paytvgo/app-cache, otherwise in the internal cache directory; mkdirs also
        // creates missing parents, and its result is not checked.
        if (cacheDirectory == null) {
            File cacheRoot;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                cacheRoot = new File(context.getExternalFilesDir(null), ".paytvgo/app-cache");
            else
                cacheRoot = context.getCacheDir();
            cacheDirectory = cacheRoot;
            if (!cacheDirectory.exists())
                cacheDirectory.mkdirs();
        }

        if (!gvpInitStarted) {
            // Set before initClient so an activity created while initialisation is still running
            // takes the else branch and does not start the client a second time.
            gvpInitStarted = true;

            GVPClient.initClient(new BasePlaybackInitTask(this, this), new
                    BasePersonalisationListener(this
                    , this));

        } else if (!gvpReady) {

            // Only reached while the client was started by another instance but has not reported
            // ready yet.
            runOnUiThreadSafe(getApplicationContext());
        }

        // Runs last so castManager, still null in a new instance, lets the Play Services sign-in
        // and push registration start.
        initPlayServices();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        portrait = ScreenUtils.isPortrait(this);
    }

    @Override
    public void onDestroy() {

        // Cleared first, before any teardown, so code reading alive sees the activity as gone.
        alive = false;

        // Pairs with the registration in onCreate; the listener holds this activity and would
        // outlive it otherwise.
        fragmentManager.removeOnBackStackChangedListener(backStackListener);

        // Releases the database connection and drops its listener; with live OTT disabled database
        // is null and nothing happens.
        if (database != null) {
            if (database.connection != null) {
                database.connection.release();
            }
            if (database.listener != null) {
                database.listener = null;
            }
        }

        // clear disposes every tracked subscription but leaves the CompositeDisposable usable,
        // unlike dispose.
        disposables.clear();

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The superclass saves the view hierarchy first; the search view is then emptied and
        // collapsed in the live view.
        super.onSaveInstanceState(outState);

        // Reset the search form
        if (searchView != null) {

            searchView.setQuery("", false);
            searchView.setIconified(true);
        }
    }

    private static NetworkInfo fetchNetworkInfo(Context context) {

        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the next line
        // treats as disconnected.
        NetworkInfo info = connManager.getActiveNetworkInfo();

        // A network that is still connecting counts as connected.
        networkConnected = (info != null && info.isConnectedOrConnecting());
        deviceLocale = ScreenUtils.getDeviceLocale();

        return info;
    }

    // Signs in and registers for push messages when Play Services are available
    private void initPlayServices() {

        // Skipped once initChromeCast has set castManager, so a later call through
        // startActivityForResult does not sign in or register again.
        if (ScreenUtils.isPlayServicesAvailable(this) && castManager == null) {
            startTrustedSignIn();
            GcmRegistrar.checkGcmRegistration(this);
        }
    }

    /**
     * Posts BaseDeviceInitRunnable; when already on the UI thread, runOnUiThread runs it at once
     * instead of queueing it.
     */
    protected final void runOnUiThreadSafe(Context context) {

        runOnUiThread(new BaseDeviceInitRunnable( this, context));
    }

    /***************************
     *  ABSTRACT BASE METHODS  *
     ***************************/

    protected abstract boolean isHomeVisible();

    /**
     * Default does nothing; onResume calls it with null when a later activity resumes and no
     * panic-mode restart is requested.
     */
    protected void refreshChannelIds(List<Long> ids) {
        // Define one
    }

    /**
     * Hook run only after closePlayer actually removed a player.
     */
    protected void onPlayerClosed() {
    }

    /***************************
     *     FINAL METHODS       *
     ***************************/

    @Override
    public final void onNewSession(GvpSession session) {
        // Nothing to do here
    }


    /***************************
     * PRIVATE WORKFLOW CLASSES*
     ***************************/

    private void startTrustedSignIn() {

        // The result is delivered to BaseSessionStartListener, which holds this activity.
        GVPClient.signInTrustedDevice(getApplicationContext(), new BaseSessionStartListener
                (this));
    }

    /**
     * Does nothing when no player is open, so handlers can call it unconditionally before
     * navigating.
     */
    private void closePlayer() {

        if (playerFragment != null) {
            removePlayer();
            onPlayerClosed();
        }
    }

    /**
     * Receives back-stack changes from fragmentManager; it is registered in onCreate and removed
     * in onDestroy.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = new BackStackListener(this);

    /**
     * A detail on top forces the back arrow by passing false, which hides the drawer indicator;
     * otherwise the subclass's isHomeVisible decides whether the drawer indicator shows.
     */
    public final void updateToolbar(String title) {

        if (isDetailOnTop()) {

            setToolbarBackVisible(false);

        } else {

            setToolbarBackVisible(isHomeVisible());
        }


        showToolbarTitle(title);
    }

    /**
     * updateToolbarKeepingDrawer calls this with closeDrawer false so the drawer stays as it is.
     */
    private void updateToolbarAndCloseDrawer(String title, boolean closeDrawer) {

        updateToolbar(title);

        if (closeDrawer) {

            // Close the drawer
            navigationDrawer.closeDrawer();
        }
    }
    
    /**
     * Called for its side effect of putting the selected drawer item's title on the toolbar; the
     * returned string is ignored.
     */
    private void removePlayer() {

        getCurrentSectionTitle();

        if (playerFragment != null) {

            // The player is released before its back-stack entry is popped, and
            // popBackStackImmediate removes only the top entry, so the player must be on top here.
            playerFragment.releasePlayer();
            fragmentManager.popBackStackImmediate();
            playerShown = false;
            playerFragment = null;

            // Runs after the pop, so the hint goes to the fragment that is now top of the stack.
            sendHintToUnderlayingFragment(true);

            if (currentFragment != null && currentFragment instanceof ActivityLifecycleListener) {
                ((ActivityLifecycleListener) currentFragment).onBackStackPopped();
            }

            currentFragment = null;
        }
    }

    /**
     * Passing false hides the drawer toggle and installs the back arrow as the home-as-up
     * indicator; passing true only shows the drawer indicator and leaves the action bar settings
     * unchanged.
     */
    private void setToolbarBackVisible(boolean visible) {

        navigationDrawer.setIndicatorVisible(visible);
        if (!visible && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
        }    		
    }

    /**
     * Always switches from the image to the text title; a null title leaves the previous text in
     * place.
     */
    private void showToolbarTitle(String title) {

        if(imageView != null) {
            imageView.setVisibility(View.GONE);
        }

        if (titleView != null) {

            titleView.setVisibility(View.VISIBLE);

            if (title != null) {

                if(titleView != null) {
                    titleView.setText(title);
                }
            }
        }
    }

    /**
     * Clears the drawer first, then the cached user and user rights held by UserManager and
     * UserRightsCache.
     */
    private void clearSession() {

        // Reset UI
        if (navigationDrawer != null) {

            navigationDrawer.clear();
        }

        // Clear static references
        UserManager.clearUser();
        UserRightsCache.clear();
    }
    
    /**
     * This activity is finished before the new one starts, and every target is started with
     * SINGLE_TOP, CLEAR_TOP and NO_ANIMATION; overridePendingTransition(0, 0) after startActivity
     * suppresses the transition animation as well.
     */
    private void navigateTo(Class<?> targetClazz, NavigationExtras navigationExtras, Bundle bundle) {

        if (bundle == null) {
            bundle = new Bundle();
        }

        Intent intent = new Intent(getApplicationContext(), targetClazz);
        
        // The login screen gets NEW_TASK and CLEAR_TASK so it starts a fresh task, and any
        // navigationExtras are not put into its bundle.
        if(targetClazz.equals(LoginActivity.class)) {

            // Special case for login activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        } else {

            // Add to bundle if there is an extra
            if (navigationExtras != null) {
                // Read back by the target activity under the key extraNav; bundle extras already
                // present, such as extraTA or channelID, are kept alongside it.
                bundle.putParcelable("extraNav", navigationExtras);
            }
        }

        intent.putExtras(bundle);

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        finish();
        new StringBuilder("[startActivity] ").append(intent);
        startActivity(intent);

        overridePendingTransition(0, 0);
    }
     
    /**
     * The back-stack entry name equals the fragment tag because createTransaction passes the same
     * tag to addToBackStack and add, so the tag lookup finds the fragment of the top entry.
     */
    private void sendHintToUnderlayingFragment(boolean visible) {

        new StringBuilder("[sendHintToUnderlayingFragment] ").append(visible).append(" ");
        FragmentManager.BackStackEntry entry = getTopBackStackEntry();
        if (entry != null) {

            String tag = entry.getName();
            Fragment fragment = getFragmentManager().findFragmentByTag(tag);
            new StringBuilder("[sendHintToUnderlayingFragment] ").append(visible).append(" ").append(tag).append(" ")
                    .append(fragment);
            if (fragment != null) {

                fragment.setUserVisibleHint(visible);
            }
        }
    }

    /**
     * The top entry is the last index: with 3 entries it returns entry 2, and with none or no
     * manager it returns null.
     */
    public final FragmentManager.BackStackEntry getTopBackStackEntry() {

        if (fragmentManager != null) {
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            if (backStackEntryCount > 0)
                return fragmentManager.getBackStackEntryAt(backStackEntryCount - 1);
        }
        return null;
    }

    /**
     * Returns an empty string when the toolbar title view is missing.
     */
    public final String getToolbarTitle() {

        if (titleView != null) {

            return titleView.getText().toString();
        }

        return "";
    }

    public final File getCacheDirectory() {
        return cacheDirectory;
    }

    
    /***************************
     *    FRAGMENT METHODS     *
     ***************************/

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The player is looked up by its tag, which the show methods set from the NavigationTarget
        // name; a VoD player wins if both tags are found.
        super.onRestoreInstanceState(savedInstanceState);

        //Retrieve player if needed
        VoDPlayerFragment vodPlayer = (VoDPlayerFragment) fragmentManager.findFragmentByTag(NavigationTarget.PLAY_VOD.name());
        LivePlayerFragment livePlayer = (LivePlayerFragment) fragmentManager.findFragmentByTag(NavigationTarget.PLAY_LIVE.name());

        if (vodPlayer != null) {
            playerFragment = vodPlayer;
        } else if (livePlayer != null) {
            playerFragment = livePlayer;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The menu holds the search item and the cast placeholder media_route_menu_item used
        // below.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchItem = menu.findItem(R.id.item_search);
        if (searchItem != null) {
            // Kept in a field so onSaveInstanceState, updateSuggestions and setQueryTextListener
            // can reach it later.
            searchView = (DecoratedSearchView) searchItem.getActionView();

            // Associate searchable configuration with the SearchView
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            searchView.setLayoutParams(new ActionBar.LayoutParams(Gravity.END));
            // Ties the view to this activity's searchable configuration from the SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            // Suggestions are pushed into this adapter later by updateSuggestions.
            SearchSuggestionAdapter adapter = new SearchSuggestionAdapter(getApplicationContext());

            searchView.setSuggestionsAdapter(adapter);

            searchView.setOnSearchClickListener(new BaseShowShadowClickListener(this));

            // Listen to the close button
            searchView.setOnCloseListener(new BaseSearchCloseListener(this));

            // Track when the SearchView is detached
            searchView.addOnAttachStateChangeListener(new BaseShadowDetachListener(this));
        }
        // Add cast icon
        if (castManager != null && !(this instanceof PanicModeActivity)) {
            // Cast is offered only after initChromeCast created castManager, which then calls
            // invalidateOptionsMenu so this runs again; PanicModeActivity never gets the button.
            mediaRouteItem = CastButtonFactory.setUpMediaRouteButton(this.getApplicationContext(),
                    menu, R.id.media_route_menu_item);
            MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider)
                    MenuItemCompat.getActionProvider(mediaRouteItem);
            // Uses the dialog factory created in initChromeCast alongside castManager.
            mediaRouteActionProvider.setDialogFactory(mediaRouteDialogFactory);
        }
        return true;
    }

    /**
     * At most four suggestions are shown: seven strings become the first four, three stay three,
     * and null is passed through so the adapter can clear its view.
     */
    private void updateSuggestions(List<String> suggestions, String originalQuery) {

        if (searchView != null) {

            SearchSuggestionAdapter adapter = (SearchSuggestionAdapter)searchView.getSuggestionsAdapter();

            if (suggestions != null) {

                List<String> list;
                if (suggestions.size() > 4) {

                    // subList returns a view backed by the caller's list, not a copy.
                    list = suggestions.subList(0, 4);

                } else {

                    list = suggestions;
                }

                adapter.updateView(list, originalQuery);

            } else {

                adapter.updateView(null, originalQuery);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (navigationDrawer != null) {

            // The search item is hidden while the drawer is open; this assumes the inflated menu
            // contains item_search.
            boolean isDrawerOpen = navigationDrawer.isDrawerOpen();

            MenuItem searchItem = menu.findItem(R.id.item_search);
            searchItem.setVisible(!isDrawerOpen);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Checks and shows top toolbar options
     *
     * @param item the selected MenuItem
     * @return a boolean value that indicates whether the option was consumed
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        new StringBuilder("[onOptionsItemSelected]: item[").append(item).append("]");

        // There is a click in the hamburguer icon to open or close the Drawer.
        if (navigationDrawer.onOptionsItemSelected(item)) {

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /***************************
     *   NAVIGATION EVENTS     *
     ***************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchQueryEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        // Any open player is closed even when the query turns out to be empty and no search
        // starts.
        closePlayer();

        String query = event.keyword;
        String searchField = event.keyType;

        // Only a non-empty query launches SearchActivity, with the field to search and page 0 as
        // extras.
        if (query != null && !query.equals("")) {

            Intent i = new Intent(getApplicationContext(), SearchActivity.class);
            i.setAction(Intent.ACTION_SEARCH);
            i.putExtra(SearchManager.QUERY, query);
            i.putExtra("searchField", searchField);
            i.putExtra("page", 0);

            startActivity(i);
        }
    }

    @SuppressLint("NewApi")
    private List<String> getMissingPermissions() {

        // Only BLUETOOTH_ADMIN is checked, so the list is empty or holds that one permission; the
        // player events use emptiness to decide between starting at once and asking first.
        List<String> permissionsToRequest = new ArrayList<>();

        int bluetoothAdminPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                "android.permission.BLUETOOTH_ADMIN");
        if (bluetoothAdminPermission != PackageManager.PERMISSION_GRANTED)
            permissionsToRequest.add("android.permission.BLUETOOTH_ADMIN");

        return permissionsToRequest;
    }

    /**
     * With no network only the connection dialog is shown and no player state changes.
     */
    private void showVoDPlayerFragment(CatalogItem item, MediaType mediaType, String trackId, String uxReference) {

        if (!networkConnected) {

            DialogHelper.showConnectionErrorDialog(this);

            return;
        }

        // Lock drawer while the VoD player is shown
        navigationDrawer.setLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        new StringBuilder("[showVoDPlayerFragment]: ").append(item);

        // Any previous player is popped before the new one is built, so at most one player is ever
        // on the stack.
        removePlayer();

        playerFragment = VoDPlayerFragment.newInstance(item, mediaType, trackId, uxReference);
        // Captured before the player is added so removePlayer can later tell the fragment
        // underneath that the stack was popped.
        currentFragment = fragmentManager.findFragmentById(R.id.content_fragment);

        // Breadcrumb id 0 and no title; the tag lets onRestoreInstanceState find the player again.
        addFragment(playerFragment, 0L, null, NavigationTarget.PLAY_VOD.name()).commit();

        playerShown = true;
    }

    private void initPlayLive(long channelId, String trackId, String uxReference, long position) {

        new StringBuilder("[initPlayLive]: channelId[").append(channelId).append("] trackId[").append(trackId)
                .append("] uxReference[").append(uxReference).append("]");

        // The channel is marked as played before the network check, so it is marked even when
        // playback cannot start.
        if (database != null) {

            database.markChannelPlayed(channelId);
        }

        if (!BaseActivity.isNetworkConnected()) {

            DialogHelper.showConnectionErrorDialog(this);

            return;
        }

        // Player moved to top
        sendHintToUnderlayingFragment(false);

        removePlayer();

        playerFragment = LivePlayerFragment.newInstance(channelId, trackId, uxReference, position);

        // The channel id becomes the breadcrumb short title, so a channel 42 entry carries the
        // string 42.
        addFragment(playerFragment, channelId, null, NavigationTarget.PLAY_LIVE.name()).commit();

        playerShown = true;
    }

    /**
     * The title parameter only feeds the log builder; the breadcrumb title is always the
     * live_detail_title string.
     */
    private void loadDetail(long detailId, String title, CatalogItemType catalogItemType, String imageUrl, String trackId, String uxReference) {

        new StringBuilder("[loadDetail] detailId[").append(detailId).append("] title[").append(title).append("]");

        if (!isNetworkConnected()) {

            DialogHelper.showConnectionErrorDialog(this);
            return;
        }

        // The player is closed only after the network check, so an offline attempt leaves playback
        // running.
        closePlayer();

        final NavigationTarget currentTarget = NavigationTarget.VOD_DETAIL;

        String titleDetail = getResources().getString(R.string.live_detail_title);

        // The VOD_DETAIL tag makes isDetailOnTop recognise this entry, which switches the toolbar
        // to the back arrow and the back key to a single pop.
        addFragment(VoDDetailFragment.newInstance(catalogItemType.value(), detailId, imageUrl, trackId, uxReference), detailId, titleDetail,
                currentTarget.name()).commit();

        // Run the transaction now
        fragmentManager.executePendingTransactions();
    }

    /**
     * Adds on top of the current content and records a back-stack entry named by the tag, so back
     * pops it.
     */
    @SuppressLint("ResourceType")
    protected final FragmentTransaction addFragment(Fragment fragment, long breadcrumbId, String title, String tag) {

        return createTransaction(fragment, breadcrumbId, title, tag, true);
    }

    /**
     * Swaps the content with a fade and records no back-stack entry, so back cannot return to the
     * previous fragment.
     */
    @SuppressLint("ResourceType")
    protected final FragmentTransaction replaceFragment(Fragment fragment, long breadcrumbId, String title, String tag) {

        return createTransaction(fragment, breadcrumbId, title, tag, false);
    }

    @SuppressLint("ResourceType")
    private FragmentTransaction createTransaction(Fragment fragment, long breadcrumbId, String title, String tag, boolean addToBackstack) {

        final FragmentTransaction vFragmentTransaction = fragmentManager.beginTransaction();

        if (!addToBackstack) {

            // Animation between fragments
            vFragmentTransaction.setCustomAnimations(R.anim.fade_in_fragment, R.anim.fade_out_fragment, R.anim.fade_in_fragment, R.anim.fade_out_fragment);
        }

        // Set the fragment title as the breadcrumb
        vFragmentTransaction.setBreadCrumbTitle((title != null ? title : ""));
        vFragmentTransaction.setBreadCrumbShortTitle(String.valueOf(breadcrumbId));

        if (addToBackstack) {
            vFragmentTransaction.addToBackStack(tag);
            vFragmentTransaction.add(R.id.content_fragment, fragment, tag);

        } else {
            vFragmentTransaction.replace(R.id.content_fragment, fragment, tag);
        }

        return vFragmentTransaction;
    }


    
    /***************************
     *   FRAGMENT CALLBACKS    *
     ***************************/

    @Override
    public void onNavigationDrawerItemSelected(int position) {

        // Does nothing for a position with no drawer item or an item with no target class.
        DrawerItem item = DrawerAdapter.getItem(position);

        if (item == null) {
            return;
        }

        final Class<?> clazz = item.className;

        if (clazz != null) {

            // Thematic and channel-home items must be ChannelDrawerItem, since both branches cast
            // without a check; their channel fields give the channel and the sub-channel, with -1
            // meaning none.
            if ((clazz.getCanonicalName().equals(ThematicActivity.class.getCanonicalName()))) {

                ChannelDrawerItem drawerItem = (ChannelDrawerItem) item;

                long channelId = drawerItem.channel.id;
                long genreId = drawerItem.channelId;

                new StringBuilder("[onNavigationDrawerItemSelected][").append(position)
                        .append("]: ThematicActivity channelId[").append(channelId).append("] subchannelId[")
                        .append(genreId).append("]");

                ChannelManager channelManager = ChannelManager.getInstance(this);
                // Opening channel
                ItaasChannel channel = channelManager.getChannelById(channelId);

                // A channel whose parent is a drawer channel is routed by the parent: a catchup
                // parent posts a channel change with the genre, any other parent posts a contents
                // event with the parent and the channel. For example channel 10 under catchup
                // parent 5 posts a change for channel 10.
                if (channel != null && channelManager.isDrawerChannelId(channel.parentChannelId)) {
                    long parentChannelId = channel.parentChannelId;

                    if (channelManager.isCatchupChannelId(parentChannelId)) {

                        ContentNavigator.postChannelChange(this, channel, genreId != -1 ? channelManager.getChannelById(genreId) : null, AnalyticsEventType.UNKNOWN);

                    } else {

                        ContentNavigator.postContentsChannel(parentChannelId != -1 ? channelManager.getChannelById(parentChannelId) : null, channel, AnalyticsEventType.UNKNOWN);
                    }

                } else {

                    // A channel without a drawer parent, or not found at all (null), is posted as
                    // a contents event with its genre, if any.
                    ContentNavigator.postContentsChannel(channel, genreId != -1 ? channelManager.getChannelById(genreId) : null, AnalyticsEventType.UNKNOWN);
                }

            } else if (clazz.getCanonicalName().equals(ChannelHomeActivity.class.getCanonicalName())) {
                ChannelDrawerItem drawerItem = (ChannelDrawerItem) item;

                long channelId = drawerItem.channel.id;

                new StringBuilder("[onNavigationDrawerItemSelected][").append(position)
                        .append("]: ChannelHomeActivity channelId[").append(channelId).append("] ");

                // Opening channel home
                ContentNavigator.postChannel(this, ChannelManager.getInstance(this).getChannelById(channelId), AnalyticsEventType.UNKNOWN, -1);

            } else if (clazz.getCanonicalName().equals(this.getClass().getCanonicalName())) {

                // Close the drawer and return to first screen     
                popToRootFragment();

            } else {

                new StringBuilder("[onNavigationDrawerItemSelected][").append(position).append("]: clazz[")
                        .append(clazz.getCanonicalName()).append("]");

                // navigateTo finishes this activity, so the title and selection updates below run
                // on an activity that is finishing.
                navigateTo(clazz, NavigationExtras.create(item.target, item.title, position), null);
            }

            // Called for its side effect of putting the item's title on the toolbar.
            getDrawerItemTitle(item);

            if (navigationDrawer != null) {

                navigationDrawer.selectItem(position);
            }
        }
    }

    private void openThematicActivity(long channelId, long genreId) {

        Bundle bundle = new Bundle();
        // Read back by ThematicActivity under the key extraTA; navigateTo finishes this activity.
        bundle.putParcelable("extraTA", ThematicExtras.create(channelId, genreId));

        // Opening thematic area
        navigateTo(ThematicActivity.class, null, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabSelectedEvent event) {

        closePlayer();

        // Screens are opened through the drawer entry of the same name.
        navigationDrawer.navigateTo(NavigationTarget.valueOf(event.tab.name()), -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdPairEvent event) {

        closePlayer();

        // A channel and the sub-channel to preselect (-1 for none).
        openThematicActivity(event.firstId, event.secondId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChannelChangeEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        closePlayer();

        // A null channel leaves only the player closed; a null next channel is passed on as -1.
        ItaasChannel channel = event.channel;
        ItaasChannel subcategory = event.nextChannel;
        AnalyticsEventType type = event.origin;

        if (channel != null) {

            long channelId = channel.id;
            long subcategoryId = subcategory != null ? subcategory.id : -1;

            new StringBuilder("[loadThematicAreaDetail] channelId[").append(channelId).append("] subcategoryId[")
                    .append(subcategoryId).append("]");

            // Tracked before navigating, because openThematicActivity finishes this activity.
            AnalyticsTracker.trackChannelPair(this, channel, subcategory, type);

            openThematicActivity(channelId, subcategoryId);
        }
    }

    @Override
    public final void onSectionAttached(int number) {

        // Stored for subclasses; nothing in this class reads it.
        selectedSection = number;
    }

    private void popToRootFragment() {

        if (fragmentManager == null) {

            return;
        }

        // Remove every subfragment: the root fragment replaces the content and has no back-stack entry
        if (fragmentManager.getBackStackEntryCount() > 0) {

            // The title of the section, as back shows it over the root fragment
            String breadcrumb = NavigationDrawerFragment.getDefaultTitle();

            // Remove every subfragment within the stack
            while (fragmentManager.getBackStackEntryCount() > 0) {

                // Pops synchronously so that the count re-read in the loop condition reflects each
                // pop. For example, 4 entries lead to 4 pops.
                fragmentManager.popBackStackImmediate();
            }

            // Change toolbar title
            updateToolbarAndCloseDrawer(breadcrumb, true);
        }
    }

    /**
     * Returns an empty string for a null item or a null title; only a non-null title reaches the
     * toolbar.
     */
    protected final String getDrawerItemTitle(DrawerItem item) {

        String title = "";

        if (item != null) {

            title = setBreadcrumbTitle(item.getTitle());
        }

        return title;
    }

    private String setBreadcrumbTitle(String title) {

        String res = "";

        if (title != null) {

            showToolbarTitle(title);
            res = title;
        }

        return res;
    }

    /**
     * The inverse of showToolbarTitle: the image replaces the text title.
     */
    protected final void showToolbarImage() {

        imageView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
    }

    /**
     * Also shows the selected drawer item's title on the toolbar through getDrawerItemTitle.
     */
    protected final String getCurrentSectionTitle() {

        DrawerItem drawerItem = DrawerAdapter.getSelectedItem();
        return getDrawerItemTitle(drawerItem);
    }

    /**
     * EventBus counterpart of onSessionRequestFailure, fed from a SessionError event's error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionRequestFailureEvent(SessionError event) {

        if (event == null) {
            return;
        }

        onSessionRequestFailure(event.error);
    }

    /**
     * Order: drawer and user caches first, then pending analytics, server logout, stored
     * recordings, push registration, cast state and the search history, and last the subclass
     * hook.
     */
    private void resetAppData() {

        clearSession();

        AnalyticsTracker.resetPendingSend();

        GVPClient.logout(new LogoutSessionListener(this));

        PvrManager.getInstance(getApplicationContext()).clearRecordingsForState(PVRRecordingStateType.ALL);

        GcmRegistrar.checkGcmRegistration(this);

        CastManager.reset();

        // Remove the search history
        new SearchHistoryStore(getApplicationContext()).database.delete(SearchHistoryStore.TABLE_NAME, null, null);

        onSessionReset();
    }

    /**
     * Called once the app data has been reset after a session error or a refresh.
     */
    protected void onSessionReset() {
    }


    /***************************
     *   WORKFLOW  CALLBACKS   *
     ***************************/

    @Override
    public final void onSessionRequestFailure(ApiException ex) {

        // Code -100000 is ignored entirely; any other code is routed by the flags below.
        if (ex.getCode() != -100000) {

            boolean noError = (BaseActivity.isNetworkConnected() && (ex.getCode() != -100001));
            boolean connectivityError = (ex.getCode() == -100002) || (ex.getCode() == -100003);
            boolean epgError = (ex.getCode() == -100000);

            // Offline, or code -100001, shows the connection dialog; online with -100002 or
            // -100003 shows the generic dialog; any other code resets all app data. For example,
            // online with -100002 leaves noError true and connectivityError true, so the generic
            // dialog appears.
            if (!noError) {

                DialogHelper.showConnectionErrorDialog(this);

            } else if (connectivityError || epgError) {

                DialogHelper.showGenericErrorDialog(this);

            } else {

                resetAppData();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

        new StringBuilder("[onNewIntent] ").append(intent).append("taskId=").append(getTaskId()).append("ACTION[")
                .append(intent.getAction()).append("]");

        // Update current intent in order to properly read extras data
        setIntent(intent);

        // Process any possible notification here in order to navigate properly
        NotificationProcessor.processNotificationIntent(intent, getApplicationContext(), database);
    }

    @Override
    public void onResume() {
        super.onResume();

        new StringBuilder("[onResume] taskId=").append(getTaskId());

        // greenrobot EventBus throws if the same subscriber registers twice, so the check guards a
        // resume without a matching pause.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }

        if (castManager != null) {
            // Pairs with the listener removal in onPause.
            castManager.startListening();
        }

        paused = false;

        // Process any possible notification here in order to navigate properly
        NotificationProcessor.processNotificationIntent(getIntent(), getApplicationContext(), database);

        GvpSession session = GVPClient.getSession();
        // The network receiver is registered only in the valid-session branch, which is why
        // onPause tolerates an unregistered receiver.
        if (session == null || session.token == null || session.token.isExpired()){

            Handler handler = new Handler(new BaseMessageHandler(this));

            // Send a new delayed message 300ms later to launch the check session task
            handler.sendEmptyMessageDelayed(1, 300L);
        }else {
            new StringBuilder("[onResume] Token Available base (running activities=").append(runningActivities)
                    .append(")");
            // Only the resume that sees no running activities checks the login state and may start
            // a full EPG sync; PanicModeActivity never starts one.
            if (runningActivities == 0) {

                checkLoginState();

                if(AppConfig2.getInstance().isLiveOttEnabled() && !(this instanceof PanicModeActivity)) {

                    EpgSync.getInstance(getApplicationContext()).startEpgSync(new BaseEpgSyncListener(
                            this));
                }

            } else if(AppConfig2.getInstance().isLiveOttEnabled() && !(this instanceof
                    PanicModeActivity)) {

                boolean restart = false;

                if(getIntent() != null) {

                    // The extra is removed once read, so a later resume of the same intent does
                    // not restart the sync.
                    restart = getIntent().getBooleanExtra("fromPanicMode", false);
                }

                if(restart) {

                    getIntent().removeExtra("fromPanicMode");
                    EpgSync.getInstance(getApplicationContext()).startEpgSync(new
                            BaseEpgSyncListener(this));

                } else {

                    // Null means no specific channel ids; the default implementation ignores the
                    // call.
                    refreshChannelIds((List<Long>)null);
                }
            }

            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        }

        // Runs on the shared Timer's daemon thread two seconds later, not on the UI thread.
        scheduler.schedule(new BaseIncrementTask(this), 2000L);
    }

    /**
     * Registered in onResume for CONNECTIVITY_ACTION and unregistered in onPause.
     */
    private BroadcastReceiver networkReceiver = new BaseNetworkReceiver(this);

    @Override
    public void onPause() {
        super.onPause();

        new StringBuilder("[onPause] taskId=").append(getTaskId());

        if (EventBus.getDefault().isRegistered(this)) {

            // Events posted while the activity is paused are no longer delivered to it.
            EventBus.getDefault().unregister(this);
        }

        if (castManager != null) {
            CastManager manager = castManager;
            // The cast listeners are removed directly through CastManager's fields and its session
            // is dropped; castManager itself is kept so onResume can start listening again.
            if (manager.sessionManager != null && manager.castContext != null) {
                manager.castContext.removeCastStateListener(manager.stateListener);
                manager.sessionManager.removeSessionManagerListener(manager.sessionListener, CastSession.class);
                manager.castSession = null;
            }
        }

        paused = true;

        // Scheduled two seconds after the pause on the same Timer as the task posted in onResume.
        scheduler.schedule(new BaseDecrementTask(this), 2000L);

        // Unregister since the activity is not visible
        try {
            unregisterReceiver(networkReceiver);

        } catch (IllegalArgumentException ex) {

            // The receiver was not registered
        }
    }

    /***************************
     *      PERMISSIONS        *
     ***************************/

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        switch (requestCode) {
            // Launching with request code 9000 re-runs initPlayServices first; the activity is
            // still started afterwards.
            case 9000:
                initPlayServices();
                break;
        }

        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        boolean granted;

        switch (requestCode) {

            // Calendar reminders ask in two steps: granting the read permission (code 1) triggers
            // the write request (code 2); a denial records the calendar_permissions preference as
            // false.
            case 1: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, 2);

                } else {
                    PreferenceUtils.setBooleanPreference(this, "calendar_permissions", false);
                }

                break;
            }

            // Only a granted write permission creates the stashed reminder, after which it is
            // cleared; the preference stores the outcome either way.
            case 2: {

                granted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);

                if (granted) {

                    addLiveReminder();
                    pendingReminder = null;
                }

                PreferenceUtils.setBooleanPreference(this, "calendar_permissions", granted);

                break;
            }

            // Codes 6 and 9 replay the stashed live or VoD start whatever the grant result.
            case 6: {

                new StringBuilder("[onRequestPermissionsResult]: channelId[").append(pendingChannelId)
                        .append("] trackId[").append(pendingLiveTrackId).append("] uxReference[")
                        .append(pendingLiveUxReference).append("]");

                initPlayLive(pendingChannelId, pendingLiveTrackId, pendingLiveUxReference, pendingPosition);

                break;
            }

            case 9: {

                showVoDPlayerFragment(pendingItem, pendingMediaType, pendingVodTrackId, pendingVodUxReference);

                break;
            }
        }
    }

    /**
     * Returns false without touching the session when the intent carries login=true; the extra is
     * removed either way so it acts only once.
     */
    final boolean checkLoginState() {

        Bundle extras = getIntent().getExtras();

        boolean ok = true;

        if (extras != null) {
            // There is an explicit request to the login screen.
            ok = !extras.getBoolean("login", false);
            getIntent().removeExtra("login");
        }

        if (ok) {
            // The in-memory session is used first, then one restored from storage; if neither has
            // an unexpired token, a trusted sign-in starts with BaseErrorListener and the result
            // is false, otherwise the token is refreshed and the result is true.
            GvpSession session = GVPClient.getSession();
            if (session == null || session.token == null || session.token.isExpired()) {
                session = GvpSession.restore(this, GVPClient.getConfiguration(), this);
                if (session == null || session.token == null || session.token.isExpired()) {
                    GVPClient.signInTrustedDevice(getApplicationContext(), new BaseErrorListener(this));
                    ok = false;
                }
                else {
                    session.refreshToken();
                }

            }else {
                session.refreshToken();
            }
        }

        return ok;
    }

    /***************************
     *      EVENTBUS           *
     ***************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (getSupportActionBar() != null) {

            // An enabled event hides the action bar and locks the drawer closed; a disabled one
            // shows the bar and unlocks the drawer.
            if (event.enabled) {

                getSupportActionBar().hide();

            } else {

                getSupportActionBar().show();
            }
        }

        navigationDrawer.setLockMode(event.enabled ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveScheduleSelectedEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        closePlayer();

        // The event's title and subtitle fields carry the track id and UX reference passed to the
        // detail screen.
        LiveSchedule liveSchedule = event.schedule;

        new StringBuilder("[onEvent]: ").append(liveSchedule);

        if (liveSchedule != null) {

            String trackId = event.title;
            String uxReference = event.subtitle;
            AnalyticsEventType type = event.origin;
            int position = event.position;
            ContentType contentType = event.selectionListener;

            // Check if the schedule is valid
            if (!LiveSchedule.isEmpty(liveSchedule)) {
                if (!BaseActivity.isNetworkConnected()) {

                    DialogHelper.showConnectionErrorDialog(BaseActivity.this);

                } else {

                    // Remove the player fragment
                    closePlayer();

                    final NavigationTarget currentTarget = NavigationTarget.LIVE_DETAIL;

                   String titleDetail = getResources().getString(R.string.live_detail_title);


                    // The schedule id becomes the breadcrumb id, and the LIVE_DETAIL tag makes
                    // isDetailOnTop treat this entry as a detail.
                    addFragment(LiveDetailFragment.newInstance(liveSchedule, trackId, uxReference, type, position, contentType), liveSchedule.id, titleDetail, currentTarget.name()).commit();

                    // Runs the commit now so the back stack, and so isDetailOnTop, already include
                    // the new detail.
                    fragmentManager.executePendingTransactions();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContentsChannelEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        closePlayer();

        ItaasChannel channel = event.channel;
        ItaasChannel subcategory = event.nextChannel;

        // A null channel leaves only the player closed.
        openCatchupChannel(channel, subcategory, event.origin);
    }

    /**
     * A missing subcategory is passed as -1; the genre event is tracked before navigating because
     * openThematicActivity finishes this activity.
     */
    private void openCatchupChannel(ItaasChannel channel, ItaasChannel subcategory, AnalyticsEventType type) {

        if(channel == null) {
            
            return;
        }

        long channelId = channel.id;
        long subcategoryId = subcategory != null ? subcategory.id : -1;

        new StringBuilder("[loadCatchupChannelDetail] channelId[").append(channelId).append("] subcategoryId[")
                .append(subcategoryId).append("]");

        AnalyticsTracker.trackGenreChannel(this, channel, subcategory, type, -1);

        openThematicActivity(channelId, subcategoryId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoDItemEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        closePlayer();

        VoDItem vod = event.item;
        String companyUri = null;

        if (vod != null) {

            // The provider logo comes from CompanyProducerCache; when none is cached the detail is
            // opened without an image.
            LogoItem logo = CompanyProducerCache.getCompanyProducer(vod.getProviderId());

            if (logo != null) {

                companyUri = logo.getLogoImageUrl();
            }
            // The product type id is a long narrowed to int before the lookup.
            ProductType productType = ProductType.fromInt((int) vod.getProductTypeId());
            long vodId = vod.getId();
            String title = vod.getTitle();
            String trackId = event.title;
            String uxReference = event.subtitle;
            AnalyticsEventType type = event.origin;
            int position = event.position;
            ContentType contentType = event.selectionListener;

            // Track content usage
            AnalyticsTracker.trackContentPosition(getApplicationContext(), vodId, title, productType, type, position, contentType);

            loadDetail(vodId, title, CatalogItemType.fromProductType(productType), companyUri, trackId, uxReference);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(L7DItemEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        closePlayer();

        String distributor;
        String logoUri = null;

        // The channel logo is looked up in the database by the item's distributor name; with no
        // match the detail opens without an image.
        L7DItem l7d = event.item;

        if (l7d != null) {

            distributor = l7d.getDistributor();

            ChannelItem channel = database.findChannelItem(distributor);

            if (channel != null) {

                logoUri = channel.getChannelImageUrl();
            }

            long id = l7d.getId();
            String title = l7d.getTitle();
            MovieType type = l7d.getMovieType();
            String trackId = event.title;
            String uxReference = event.subtitle;
            AnalyticsEventType eventType = event.origin;
            int position = event.position;
            ContentType contentType = event.selectionListener;

            // Track content usage
            AnalyticsTracker.trackContentPosition(getApplicationContext(), id, title, ProductType.fromMovieType(type), eventType, position, contentType);

            loadDetail(id, title, CatalogItemType.fromMovieType(type), logoUri, trackId, uxReference);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        closePlayer();

        // In this event subtitle carries the image URI, while firstText and secondText carry the
        // track id and UX reference.
        long id = event.id;
        String title = event.name;
        ProductType productTypeId = event.productType;
        String imageUri = event.subtitle;
        String trackId = event.firstText;
        String uxReference = event.secondText;
        AnalyticsEventType type = event.origin;

        // Track content
        AnalyticsTracker.trackContentMessage(getApplicationContext(), id, productTypeId, type, null);

        loadDetail(id, title, CatalogItemType.fromProductType(productTypeId), imageUri, trackId, uxReference);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChannelEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        closePlayer();

        loadChannelHome(event.channel, event.origin, event.index);
    }

    /**
     * A null channel does nothing; otherwise a genre event is tracked with the given position
     * before the subcategories are checked.
     */
    protected final void loadChannelHome(ItaasChannel channel, AnalyticsEventType type, int position) {
        if(channel == null) {
            return;
        }

        new StringBuilder("[loadChannelHome] channelId[").append(channel.id).append("]");

        AnalyticsTracker.trackGenreChannel(this, channel, (ItaasChannel) null, (EventType) type, position);

        List<ItaasChannel> subcategories = ChannelManager.getInstance(this).getSubcategoryItems(channel.id);

        // With no subcategories the channel opens in ThematicActivity, whose path tracks a second
        // genre event with position -1; otherwise ChannelHomeActivity opens with the id under
        // channelID. Both paths finish this activity.
        if (subcategories == null || subcategories.size() == 0) {

            // If Channel Home has no subcategories, redirect to catchup channel screen
            openCatchupChannel(channel, null, AnalyticsEventType.UNKNOWN);

        } else {

            // ChannelHomeActivity View
            Bundle bundle = new Bundle();
            bundle.putLong("channelID", channel.id);

            // Opening channel detail
            navigateTo(ChannelHomeActivity.class, null, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BannerEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        closePlayer();

        BannerItem banner = event.banner;

        if (banner != null) {

            long id = banner.getBannerId();
            String title = banner.getName();
            CatalogItemType catalogItemType = banner.getCatalogItemType();
            String imageUri = null;
            // Banners carry no tracking data, so both ids use the tracker's NONE value and no
            // image is passed.
            String trackId = AnalyticsTracker.NONE;
            String uxReference = AnalyticsTracker.NONE;

            // Ensure tracker has been initiated
            getApplicationContext();
            AnalyticsTracker.init();

            loadDetail(id, title, catalogItemType, imageUri, trackId, uxReference);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        closePlayer();

        CatalogItem item = event.item;
        MediaType mediaType = event.mediaType;

        if (item != null) {

            String trackId = event.title;
            String uxReference = event.subtitle;

            // Check whether the permission is granted or must be requested
            List<String> required = getMissingPermissions();

            // With a permission missing, the start is stashed and replayed by
            // onRequestPermissionsResult with code 9.
            if (!required.isEmpty()) {
                // Must request permission
                String permissions[] = required.toArray(new String[required.size()]);
                pendingItem = item;
                pendingMediaType = mediaType;
                pendingVodTrackId = trackId;
                pendingVodUxReference = uxReference;
                ActivityCompat.requestPermissions(this, permissions, 9);
            } else {
                // Start VoD player
                showVoDPlayerFragment(item, mediaType, trackId, uxReference);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScheduleEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if(event == null) {
            return;
        }

        closePlayer();

        new StringBuilder("[onEvent] PlayLiveEvent: channelId[").append(event.getChannelId()).append("] trackId[")
                .append(event.title).append("] uxReference[").append(event.subtitle).append("]");

        long channelId = event.getChannelId();

        // Channel ids 0 and -1 are ignored after the player has been closed.
        if(channelId == 0 || channelId == -1){
            return;
        }

        String trackId = event.title;
        String uxReference = event.subtitle;
        AnalyticsEventType type = event.origin;
        // The event offset becomes the start position passed to the live player.
        long position = event.offset;

        // Track live event
        if (database != null) {

            LiveChannel liveChannel = database.getLiveChannel(channelId);
            LiveSchedule schedule = database.getCurrentSchedule(channelId);

            AnalyticsTracker.trackLiveChannelSchedule(getApplicationContext(), liveChannel,
                    schedule, type, -1, ContentType.UNKNOWN);
        }

        // Check whether the permission is granted or must be requested
        List<String> required = getMissingPermissions();
        if (required.isEmpty()) {

            // Start live player
            new StringBuilder("[playLive]: channelId[").append(channelId).append("] trackId[").append(trackId)
                    .append("] uxReference[").append(uxReference).append("]");
            initPlayLive(channelId, trackId, uxReference, position);

        } else {

            // Must request permission
            String permissions[] = required.toArray(new String[required.size()]);
            // Stashed for onRequestPermissionsResult code 6, which replays initPlayLive with these
            // values.
            pendingChannelId = channelId;
            pendingLiveTrackId = trackId;
            pendingLiveUxReference = uxReference;
            pendingPosition = position;
            ActivityCompat.requestPermissions(this, permissions, 6);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        // A reload here only closes any open player.
        closePlayer();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveScheduleEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        // Stored before the permission checks so the result callbacks can create the reminder once
        // access is granted.
        pendingReminder = event.schedule;

        // Check permissions
        if (!PermissionUtils.hasReadCalendarPermission(getApplicationContext())) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, 1);

        } else if (!PermissionUtils.hasWriteCalendarPermission(getApplicationContext())) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, 2);
        } else {

            PreferenceUtils.setBooleanPreference(this, "calendar_permissions", true);
            addLiveReminder();
        }
    }

    private void addLiveReminder() {

        // Does nothing once the reminder has been created and cleared, or when none was stored.
        if (pendingReminder != null) {

            ReminderScheduler.scheduleReminder(getApplicationContext(), pendingReminder);
            LiveChannel channel = database.getLiveChannel(pendingReminder.channelId);

            // Track reminder creation
            AnalyticsTracker.trackLiveChannelSchedule(getApplicationContext(), channel, pendingReminder, AnalyticsEventType.BROWSE_NOTIFICATION_REMINDER, -1, ContentType.UNKNOWN);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        // Finishes only this activity; unlike onBackPressed it does not clear the session.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        closePlayer();

        String shareUri = event.text;

        // A null text closes the player and opens nothing.
        if (shareUri != null) {

            ScreenUtils.openUrl(shareUri, BaseActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if (event == null) {
            return;
        }

        // Offline, only the connection dialog is shown; online, all user data is reset and
        // subclasses are told through onSessionReset.
        if (!BaseActivity.isNetworkConnected()) {

            DialogHelper.showConnectionErrorDialog(BaseActivity.this);

        } else {

            // Refresh data and notify observers
            resetAppData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CastStateEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if(event == null) {

            return;
        }

        // Every cast state except NO_DEVICES_AVAILABLE tries to show the introductory overlay: on
        // the player's own cast button when a player is open, otherwise on the toolbar cast item.
        if (event.state != CastState.NO_DEVICES_AVAILABLE) {
            // Show cast overlay in player view or in the action bar.
            if (playerFragment != null) {
                BasePlayerFragment playerFragment = this.playerFragment;
                // An older overlay is removed first so two never stack.
                if (playerFragment.introOverlay != null) {
                    playerFragment.introOverlay.remove();
                }
                // Obtain cast button from player and show cast overlay if it's visible
                MediaRouteButton mediaRouteButton = playerFragment.playerView.getMediaRouteButton();
                new StringBuilder("[showIntroductoryOverlay] mediaRouteButton - ").append(mediaRouteButton);
                if (mediaRouteButton != null && mediaRouteButton.getVisibility() == View.VISIBLE) {
                    // Posting defers the overlay to a later message on the main looper; the
                    // handler is built on the main thread because the subscriber runs in
                    // ThreadMode.MAIN.
                    new Handler().post(new CastOverlayTask(playerFragment, mediaRouteButton));
                }
            } else {
                if (introOverlay != null) {
                    introOverlay.remove();
                }
                if (mediaRouteItem != null && mediaRouteItem.isVisible()) {
                    new Handler().post(new BaseCastOverlayRunnable(this));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaybackErrorEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if(event == null) {
            return;
        }

        String error = event.message;

        // Ensure the content VoD has not failed
        if(playerFragment != null) {

            if (playerFragment instanceof VoDPlayerFragment) {
                VoDPlayerFragment vodFragment = (VoDPlayerFragment)playerFragment;
                // For a VoD player whose item is a transparent catchup from the FOX provider type,
                // the event message is replaced by the ccl_fox_error_text string before the player
                // closes.
                boolean isCatchup = (vodFragment.item.commercializationType == CommercializationType.TRANSPARENT_CATCHUP);
                boolean isFox = (vodFragment.item.transparentProviderType == TransparentProviderType.FOX);

                if (isCatchup && isFox) {

                    error = getResources().getString(R.string.ccl_fox_error_text);
                }
            }
            closePlayer();
        }

         // The dialog is skipped while the activity is finishing or being recreated for a
         // configuration change; a null message shows nothing, though the player is still closed.
         if (error != null && !isFinishing() && !isChangingConfigurations()) {

             DialogHelper.showDialogWithFlag(BaseActivity.this, R.string.login_error_dialog_title, error, false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showErrorAlertOnException(ErrorEvent event) {

        if ( event != null && event.error != null ) {

            // The error's user message falls back to generic_error_message; the false flag is
            // passed on to DialogHelper unchanged.
            DialogHelper.showDialogWithFlag(this, R.string.login_error_dialog_title, event.error.getUserMessage(getString(R.string.generic_error_message)), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInfoAlertEvent(DimensionEvent event) {

        if ( event != null ) {

            // The event's first and second fields are string resource ids for the title and the
            // message.
            DialogHelper.showInfoDialog(BaseActivity.this, getString(event.first), getString(event.second));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAlertEvent(DialogEvent event) {

        if ( event != null ) {

            DialogHelper.showDialogWithButton(this, event.titleRes, getString(event.messageRes), R.string.dialog_button_ok, event.positiveListener, event.cancelable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginRequestEvent event) {
        new StringBuilder("[onEvent]: ").append(event);

        if(event == null) {
            return;
        }

        final GvpSession session = GVPClient.getSession();

        // An expired token triggers a fresh trusted sign-in. A valid token with terms not accepted
        // reloads the services first.
        if (session == null || session.token == null || session.token.isExpired()) {
            // Session is expired, sign in again
            GVPClient.signInTrustedDevice(this, new BaseSessionCheckListener(this));
        } else {

            // Session is valid still
            if (!session.advancedAgreementAccepted) {

                // BaseUserListListener receives the services of this session; when the agreement
                // is already accepted the flag is posted as true at once.
                session.fetchServices(new BaseUserListListener(this, session));

            } else {
                
                AgreementState.postFlag(true);
            }
        }
    }

    /****************************************
     *        onActivityResult
     *****************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 3 with data forwards the result to ShareHelper and skips the superclass
        // handling.
        if (requestCode == 3 && data != null) {

            ShareHelper.sendCustomized(BaseActivity.this, data);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /***************************
     *      BACKPRESS ACTION   *
     ***************************/

    @Override
    public void onBackPressed() {

        new StringBuilder("[onBackPressed] ").append(BaseActivity.this);

        // With a player open, the player handles back first and closePlayer then pops its entry,
        // so one press removes the player only.
        if (playerFragment != null) {

            playerFragment.handleBackPressed();

            closePlayer();

        } else if(isDetailOnTop()) {

            // A detail is popped and the toolbar takes the breadcrumb title of the new top entry,
            // or the drawer's default title when the stack is now empty.
            fragmentManager.popBackStackImmediate();

            FragmentManager.BackStackEntry rootEntry = getTopBackStackEntry();

            // Get the title of the current fragment (it is in the breadcrumb)
            String breadcrumb = (rootEntry != null ? rootEntry.getBreadCrumbTitle().toString() : NavigationDrawerFragment.getDefaultTitle());
            updateToolbarAndCloseDrawer(breadcrumb, true);

        } else {

            // Terminate the task and go back to the previous one (the launcher!) when user hits back at the first screen
            if (isTaskRoot()) {

                // Only the last activity of the task clears the session before finishing; other
                // activities just finish.
                clearSession();
            }

            finish();
        }
    }

    protected final boolean isDetailOnTop() {

        FragmentManager.BackStackEntry topEntry = getTopBackStackEntry();

        // Compares the top entry's name with the two detail target names, ignoring case; an empty
        // stack is never a detail.
        return (topEntry != null &&
                (NavigationTarget.VOD_DETAIL.name().equalsIgnoreCase(topEntry.getName()) ||
                        NavigationTarget.LIVE_DETAIL.name().equalsIgnoreCase(topEntry.getName())));

    }

    /***************************
     *   HELPER CLASS ACCESS   *
     ***************************/

    static void updateToolbarKeepingDrawer(BaseActivity activity, String title) {
        // These package-private static bridges let listener and runnable classes in this package
        // call private steps of an activity they hold.
        activity.updateToolbarAndCloseDrawer(title, false);
    }

    static void showSuggestions(BaseActivity activity, List<String> suggestions, String query) {
        activity.updateSuggestions(suggestions, query);
    }

    static NetworkInfo refreshNetworkInfo(Context context) {
        return fetchNetworkInfo(context);
    }

    static void clearSessionData(BaseActivity activity) {
        activity.clearSession();
    }

    static void trackDrmFailure(Context context, String message, PlaybackErrorType failure) {

        GVPConfiguration configuration = GVPClient.getConfiguration();

        // Keys are fixed strings; the device manufacturer and model are added only when a GVP
        // configuration exists.
        WeakHashMap map = new WeakHashMap<>();
        map.put("ERRORMESSAGE", message);

        if (configuration != null) {
            map.put("DEVICEMANUFACTURER", configuration.manufacturer);
            map.put("DEVICEMODEL", configuration.model);
        }

        map.put("DEVICEOPERATINGSYSTEM", "Android " + Build.VERSION.RELEASE);
        map.put("CLIENTVERSION", "Demo Client 6.1.1.1610.0");
        // The failure's value becomes the CAUSE entry of the DRM initialisation failure event.
        map.put("CAUSE", failure.value);

        AnalyticsTracker.trackEvent(context, AnalyticsEventType.BROWSE_DRM_INITIALISATION_FAILED, map);
    }

    static void openLogin(BaseActivity activity, boolean logout) {

        Bundle bundle = new Bundle();
        // navigateTo's login branch starts LoginActivity in a cleared new task, and the logout
        // flag travels as an extra.
        bundle.putBoolean("logout", logout);

        activity.navigateTo(LoginActivity.class, null, bundle);
    }

    static void initChromeCast(BaseActivity activity) {

        // Setting castManager makes initPlayServices skip its work and lets onCreateOptionsMenu
        // add the cast button.
        activity.castManager = CastManager.getInstance(activity.getApplicationContext());
        activity.castManager.startListening();
        activity.mediaRouteDialogFactory = new CastDialogFactory();

        new StringBuilder("[initChromeCast] isReadyToCast ").append(activity.castManager.ready);

        // Rebuilds the options menu so onCreateOptionsMenu runs again now that castManager exists.
        activity.invalidateOptionsMenu();
    }

    static void setQueryTextListener(BaseActivity activity) {
        // searchView is only set in onCreateOptionsMenu, so this must run after the menu is
        // created.
        activity.searchView.setOnQueryTextListener(new BaseSearchQueryListener(activity));
    }

    static void requestSuggestions(BaseActivity activity, String query) {
        // The user is fetched first; BaseUserLoadListener continues with the query once it has the
        // user.
        UserManager.getInstance(activity.getApplicationContext()).fetchUser(new BaseUserLoadListener(activity, query));
    }

    static void showHistorySuggestions(BaseActivity activity, String query) {

        // Shows at most one suggestion: the query itself, and only when the stored history
        // contains it exactly.
        List<String> suggestions = new ArrayList<>();

        if (new SearchHistoryStore(activity).getQueries().contains(query)) {
            suggestions.add(query);
        }

        activity.updateSuggestions(suggestions, query);
    }

    static void signInForSuggestions(BaseActivity activity, String query, User user) {
        GVPClient.signInTrustedDevice(activity, new BaseAutocompleteListener(activity, query, user));
    }

    static void executeSuggestionsRequest(BaseActivity activity, GvpSession session, String query, String field, long count) {
        // Uses the session's account id; results go to BaseSuggestedTermsListener for the same
        // query.
        GVPClient.execute(new SuggestionsRequest(session.account.accountId, query, field, count),
                new BaseSuggestedTermsListener(activity, query));
    }

    static void checkL7DAcceptance(BaseActivity activity, GvpSession session) {

        // Not accepted with terms id -1 posts false; not accepted with a real terms id shows the
        // acceptance dialog and posts nothing; accepted posts true.
        if (!session.advancedAgreementAccepted) {

            long termsId = session.advancedTVId;

            if (termsId != -1L) {

                // Show the acceptance dialog only once
                if (activity.getFragmentManager().findFragmentByTag("l7dAcceptanceDialog") == null
                        && activity.getFragmentManager().findFragmentByTag("l7dDialog") == null) {

                    activity.getApplicationContext();
                    L7DAcceptanceDialogFragment.newInstance(termsId).show(activity.getFragmentManager(), "l7dDialog");
                }

                return;
            }

            AgreementState.postFlag(false);
            return;
        }

        AgreementState.postFlag(true);
    }

    static void resetPlayerSettings(BaseActivity activity) {
        // Turns player settings off for the whole application context, not only for this activity.
        PlayerSettings.setEnabled(activity.getApplicationContext(), false);
    }

}
