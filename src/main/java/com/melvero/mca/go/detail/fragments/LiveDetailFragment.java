/*
 * Runs a live programme's detail through a chain of asynchronous callbacks. onActivityCreated
 * starts the rights load and the channel fetch; helper callback objects hand results back to
 * methods such as updateChannel, setProgram and showLoadError. The user's subscriptions then set
 * the detail mode: UPSELLING requests subscription offers, LIVE shows the recording or channel
 * state. The button callbacks of DetailActionCallbacks are reused for share, restart, record and
 * play. A receiver for time ticks and EPG channel updates is registered only while the detail is
 * shown.
 */
package com.melvero.mca.go.detail.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.adapters.VoDCoverAdapter;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.LabelDetailLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.detail.actions.ButtonAdapter;
import com.melvero.mca.go.detail.actions.UpsellingAdapter;
import com.melvero.mca.go.detail.actions.listeners.BooleanCallback;
import com.melvero.mca.go.detail.actions.listeners.DetailActionCallbacks;
import com.melvero.mca.go.detail.recording.RecordingState;
import com.melvero.mca.go.detail.related.RelatedContentsLoader;
import com.melvero.mca.go.detail.related.listener.RelatedContentsListener;
import com.melvero.mca.go.events.post.ContentEventPoster;
import com.melvero.mca.go.share.ShareHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.epg.PvrManager;
import com.melvero.mca.gvpclient.epg.ScheduleUpdateCallback;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.f.b.itaaslists.SubscriptionRequest;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of a live programme: the programme and its channel, the buttons of {@link ButtonAdapter}
 * (play live, play channel, record, restart, share), the subscription offers of a channel the
 * user has not subscribed, and related contents.
 */
public class LiveDetailFragment extends BaseDetailFragment implements DetailActionCallbacks, BooleanCallback,
        RelatedContentsListener, AccountDataListener {

    public static final String TAG = "LiveDetailFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate; both must use the same keys.
     */
    private static final String ARG_SCHEDULE_ID = "scheduleId";
    private static final String ARG_CHANNEL_ID = "channelId";
    private static final String ARG_TRACK_ID = "trackId";
    private static final String ARG_UX_REFERENCE = "uxReference";
    private static final String ARG_EVENT_TYPE = "eventType";
    private static final String ARG_POSITION = "position";
    private static final String ARG_CONTENT_TYPE = "contentType";

    /**
     * Restored from the arguments in onCreate, so they survive recreation of the fragment.
     */
    long scheduleId;
    long channelId;
    String trackId;
    String uxReference;
    AnalyticsEventType eventType;
    int position;
    ContentType contentType;

    /**
     * schedule is set directly by newInstance but not saved in the arguments. After recreation it
     * stays null until setProgram runs.
     */
    LiveSchedule schedule;
    ItaasLiveChannel channel;
    ChannelDatabase channelDatabase;
    /**
     * Starts at REC: the record button offers recording until setProgram reads the PVR state.
     */
    RecordingState recordingState = RecordingState.REC;
    /**
     * UNKNOWN until the subscriptions or onFinished choose a mode; setDetailMode leaves the views
     * untouched for it.
     */
    DetailMode detailMode = DetailMode.UNKNOWN;
    /**
     * Adapter of the related-contents list, filled in onRelatedLoaded.
     */
    VoDCoverAdapter subscriptionStore;

    /**
     * Holds the buttons of buttonAdapter, laid out as a grid or a flexbox depending on screen
     * size.
     */
    ButtonListView offersView;
    RecyclerView.LayoutManager offersLayoutManager;
    View messageView;
    private ButtonAdapter buttonAdapter;
    private CoverImageView coverImage;
    private DecoratorTextView titleText;
    private DecoratorTextView timeText;
    private DecoratorTextView descriptionText;
    private DecoratorTextView channelText;
    private LabelDetailLayout statusLabel;
    private View upsellingLayout;
    private RecyclerView upsellingList;
    private View relatedLayout;

    /**
     * Passed to UserRightsCache.load in onActivityCreated, and kept so onDestroyView can remove
     * it.
     */
    private SubscriptionListener subscriptionListener;
    /**
     * Non-null exactly while registered, which prevents a double registration or a double
     * unregistration.
     */
    private LiveDetailReceiver receiver;
    /**
     * These two flags gate requestOffers. Offers are requested at most once per instance, and only
     * after both the subscription data and the UPSELLING mode are known, in whichever order they
     * arrive.
     */
    private boolean subscriptionsReady;
    private boolean offersRequested;
    /** The user's subscriptions, which the offers leave out. */
    private List<Subscription> owned;
    /**
     * Once the user closes the cast message it stays hidden for this fragment, even if later
     * results say castable.
     */
    private boolean messageDismissed;

    /**
     * Only the ids go into the arguments. The schedule object is also put on the field, but it is
     * lost if the fragment is recreated.
     */
    public static LiveDetailFragment newInstance(LiveSchedule schedule, String trackId, String uxReference,
                                                 AnalyticsEventType eventType, int position, ContentType contentType) {
        final LiveDetailFragment fragment = new LiveDetailFragment();
        final Bundle args = new Bundle();
        args.putLong(ARG_SCHEDULE_ID, schedule.id);
        args.putLong(ARG_CHANNEL_ID, schedule.channelId);
        args.putString(ARG_TRACK_ID, trackId);
        args.putString(ARG_UX_REFERENCE, uxReference);
        args.putSerializable(ARG_EVENT_TYPE, eventType);
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_CONTENT_TYPE, contentType);
        fragment.setArguments(args);
        fragment.schedule = schedule;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        scheduleId = args.getLong(ARG_SCHEDULE_ID);
        channelId = args.getLong(ARG_CHANNEL_ID);
        trackId = args.getString(ARG_TRACK_ID);
        uxReference = args.getString(ARG_UX_REFERENCE);
        // getSerializable returns null for a missing key, so eventType and contentType may be
        // null.
        eventType = (AnalyticsEventType) args.getSerializable(ARG_EVENT_TYPE);
        position = args.getInt(ARG_POSITION);
        contentType = (ContentType) args.getSerializable(ARG_CONTENT_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_live_detail, container, false);
        final Activity activity = getActivity();
        coverImage = (CoverImageView) view.findViewById(R.id.image_live_cover);
        titleText = (DecoratorTextView) view.findViewById(R.id.text_live_title);
        timeText = (DecoratorTextView) view.findViewById(R.id.text_live_time);
        descriptionText = (DecoratorTextView) view.findViewById(R.id.text_live_description);
        channelText = (DecoratorTextView) view.findViewById(R.id.text_live_channel);
        statusLabel = (LabelDetailLayout) view.findViewById(R.id.label_live_status);
        messageView = view.findViewById(R.id.layout_live_message);
        view.findViewById(R.id.button_live_message_close).setOnClickListener(new HideOnClickListener(this));
        upsellingLayout = view.findViewById(R.id.layout_live_upselling);
        upsellingList = (RecyclerView) view.findViewById(R.id.list_live_upselling);
        upsellingList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        relatedLayout = view.findViewById(R.id.layout_live_related);

        offersView = (ButtonListView) view.findViewById(R.id.list_live_buttons);
        // Large screens lay the buttons out in a flexbox; others use a grid whose span count
        // ButtonListView sets from the button count.
        offersLayoutManager = ScreenUtils.isLargeScreen(activity)
                ? new FlexboxLayoutManager(activity) : new GridLayoutManager(activity, 1);
        // Starts at one span, since no buttons are bound yet.
        offersView.setLayoutManager(offersLayoutManager, 1);
        // The fragment is passed twice because it implements both DetailActionCallbacks and
        // BooleanCallback.
        buttonAdapter = new ButtonAdapter(activity, this, this);
        offersView.setAdapter(buttonAdapter);

        // No initial items; the related contents arrive through onRelatedLoaded.
        subscriptionStore = new VoDCoverAdapter(activity, null, AnalyticsEventType.BROWSE_DETAIL_VOD);
        final RecyclerView relatedList = (RecyclerView) view.findViewById(R.id.list_live_related);
        relatedList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        relatedList.setAdapter(subscriptionStore);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before retry, because setProgram reads the local PVR schedule from it.
        channelDatabase = new ChannelDatabase(getActivity());
        subscriptionListener = new SubscriptionListener(this);
        // Starts the rights load that feeds the offers; retry then starts the channel fetch.
        UserRightsCache.load(getActivity(), subscriptionListener);
        retry();
    }

    @Override
    public void onDestroyView() {
        // Both listeners are removed because either load may still be pending when the view is
        // destroyed.
        UserRightsCache.removeListener(subscriptionListener);
        UserRightsCache.removeListener(this);
        super.onDestroyView();
    }

    /** The programme and its airing state follow the EPG and the clock while the detail shows. */
    @Override
    protected void onDetailShown() {
        // The null check keeps a second show from registering twice; getActivity() is null once
        // the fragment is detached.
        if (receiver == null && getActivity() != null) {
            receiver = new LiveDetailReceiver(this);
            final IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            // Besides the minute tick, the EPG channel-update broadcast also refreshes the detail.
            filter.addAction("com.melvero.mca.gvpclient.request.epg.channels");
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDetailHidden() {
        if (receiver != null && getActivity() != null) {
            // Cleared after unregistering, so the next show registers a new receiver.
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /** Loads the channel, then the programme. */
    final void retry() {
        EpgSync.getInstance(getActivity()).fetchChannel(channelId, new ChannelCallback(this));
    }

    final void retrieveProgram() {
        EpgSync.getInstance(getActivity()).fetchLiveSchedule(scheduleId, new ProgramCallback(this));
    }

    final void updateChannel() {
        // View work is skipped once detached, since the callback may arrive after the fragment has
        // left.
        if (getActivity() == null) return;
        channelText.setNameText(channel);
        // Here the fragment itself is the AccountDataListener; onSubscriptionsLoaded or onFinished
        // then sets the detail mode.
        UserRightsCache.load(getActivity(), this);
    }

    // AccountDataListener: the channel's mode follows the user's subscriptions

    @Override
    public void onSubscriptionsLoaded(List<Subscription> subscriptions) {
        // Unregisters first, even when detached, so the cache no longer holds this fragment.
        UserRightsCache.removeListener(this);
        if (getActivity() == null) return;
        owned = subscriptions;
        // computeMode sets channel.mode from the subscriptions. NON_SUBSCRIBED leads to UPSELLING;
        // any other mode leads to LIVE.
        ItaasLiveChannel.computeMode(channel, subscriptions);
        setDetailMode(channel.mode == LiveChannel.LiveChannelMode.NON_SUBSCRIBED ? DetailMode.UPSELLING : DetailMode.LIVE);
        // Buttons are bound here only when the programme is already known; otherwise setProgram
        // binds them.
        if (schedule != null) buttonAdapter.bindSchedule(schedule, channel, new LayoutManagerListener(this));
    }

    @Override
    public void onUserRightsLoaded(List<UserRight> rights) {
    }

    @Override
    public void onFinished() {
        UserRightsCache.removeListener(this);
        // Sets LIVE regardless of subscriptions; no offers are requested on this path.
        setDetailMode(DetailMode.LIVE);
    }

    final void setProgram(LiveSchedule program) {
        if (getActivity() == null) return;
        // The schedule from the EPG replaces the one given to newInstance.
        schedule = program;
        // The local PVR entry, if any, drives both the recording state below and the LIVE status
        // label.
        program.pvrSchedule = channelDatabase.getPvrSchedule(program.id);
        titleText.setTitleText(program);
        timeText.setEPGTimeText(program, true);
        descriptionText.setShortDescriptionText(program);
        coverImage.setScheduleImage(program, getResources().getDimensionPixelSize(R.dimen.detail_cover_width),
                getResources().getDimensionPixelSize(R.dimen.detail_cover_height));
        // A recording that is scheduled, running or temporarily on can be cancelled, so the button
        // offers CANCEL; any other PVR state offers REC.
        switch (program.getPVRStateType()) {
            case SCHEDULED:
            case RUNNING:
            case TEMPORARY_ON:
                recordingState = RecordingState.CANCEL;
                break;
            default:
                recordingState = RecordingState.REC;
                break;
        }
        // Reapplies the current mode, because the LIVE label depends on the pvrSchedule just read.
        setDetailMode(detailMode);
        buttonAdapter.bindSchedule(program, channel, new LayoutManagerListener(this));
        // The results arrive at onRelatedLoaded or onRelatedError.
        new RelatedContentsLoader().loadRelated(getActivity(), program, this);
        AnalyticsTracker.trackLiveChannelSchedule(getActivity(), channel, program, eventType, position, contentType);
    }

    final void showLoadError() {
        final Activity activity = getActivity();
        if (activity == null) return;
        DialogHelper.showRetryDialog(activity, getString(R.string.detail_error_dialog_title),
                getString(R.string.detail_data_not_available), new RetryClickListener(this), null, null);
    }

    final void setDetailMode(DetailMode mode) {
        // Stored before the detached check, so the mode is kept even when no views are updated.
        detailMode = mode;
        if (getActivity() == null) return;
        switch (mode) {
            case UPSELLING:
                statusLabel.setChannelMode(channel);
                // requestOffers still waits for the subscription data, which may arrive before or
                // after this.
                requestOffers();
                break;
            case UPSELLING_WITHOUT_INFO:
                // Offers hidden and a generic upselling label shown, as after a session error.
                upsellingLayout.setVisibility(View.GONE);
                statusLabel.setUpsellingInfo();
                break;
            case LIVE:
                upsellingLayout.setVisibility(View.GONE);
                // A programme with a local PVR entry shows its recording info; otherwise the label
                // shows the channel mode.
                if (schedule != null && schedule.pvrSchedule != null) statusLabel.setRecordingInfo(schedule);
                else statusLabel.setChannelMode(channel);
                break;
            default:
                break;
        }
    }

    final void onSubscriptionDataReady() {
        subscriptionsReady = true;
        requestOffers();
    }

    /** The offers of a channel the user has not subscribed, once the user's data is known. */
    private void requestOffers() {
        // Example: UPSELLING comes first while subscriptionsReady is false, so nothing happens.
        // onSubscriptionDataReady then sets the flag and the request runs once. A second
        // setDetailMode(UPSELLING) is stopped by offersRequested.
        if (detailMode == DetailMode.UPSELLING && subscriptionsReady && !offersRequested && getActivity() != null) {
            offersRequested = true;
            // In this class UPSELLING is set only by onSubscriptionsLoaded, after owned is
            // assigned, so owned here is that list.
            GVPClient.signInTrustedDevice(getActivity(), new UserCheckListener(this, owned));
        }
    }

    final void retrieveUpsellingOffers(GvpSession session, List list, UserType userType) {
        // Uses the session configuration and user type from the sign-in step; the list and session
        // go on to ItaasSubscriptionCallback.
        GVPClient.execute(new SubscriptionRequest(session.configuration, userType),
                new ItaasSubscriptionCallback(this, list, session));
    }

    final void showUpsellingOffers(List<ItaasSubscription> offers) {
        // A new adapter each time. Old scroll listeners are cleared so only the current adapter's
        // swipe listener reports.
        final UpsellingAdapter adapter = new UpsellingAdapter(getActivity(), offers);
        upsellingList.setAdapter(adapter);
        upsellingList.clearOnScrollListeners();
        upsellingList.addOnScrollListener(new UpsellingSwipeListener(this, adapter));
        upsellingLayout.setVisibility(View.VISIBLE);
    }

    final void showSessionError(ApiException error) {
        if (getActivity() == null) return;
        DialogHelper.showErrorDialog(getActivity(), error);
        // After a session error the offers area is hidden and the generic upselling label is
        // shown.
        setDetailMode(DetailMode.UPSELLING_WITHOUT_INFO);
    }

    final void showRecordingError(ApiException error) {
        if (getActivity() != null) DialogHelper.showErrorDialog(getActivity(), error);
    }

    final void applyRecordingState(RecordingState state) {
        buttonAdapter.setRecState(state);
    }

    final void refreshRecordings() {
        // Rereads the local PVR entry before asking PvrManager to refresh its recordings.
        schedule.pvrSchedule = channelDatabase.getPvrSchedule(schedule.id);
        PvrManager.getInstance(getActivity()).refreshRecordings(null);
    }

    final void updateActionBar() {
        // Makes the activity rebuild its options menu.
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    final void onLiveBroadcastReceived() {
        // Both must be loaded; a broadcast that comes before the channel or the programme does
        // nothing.
        if (schedule != null && channel != null) {
            buttonAdapter.bindSchedule(schedule, channel, new LayoutManagerListener(this));
        }
    }

    final void onMessageDismissed() {
        messageDismissed = true;
    }

    /** Records the programme. */
    final void onPrimaryAction() {
        record(false);
    }

    /** Records the series of the programme. */
    final void onSecondaryAction() {
        record(true);
    }

    private void record(boolean series) {
        // PENDING_REC is shown at once while PvrManager works; LiveRecordCallback receives the
        // result.
        recordingState = RecordingState.PENDING_REC;
        applyRecordingState(recordingState);
        PvrManager.getInstance(getActivity()).scheduleRecording(schedule, series, new LiveRecordCallback(this));
    }

    final void cancelRecording() {
        // Cancellation runs after a trusted-device sign-in; ScheduleUpdateCallback gets the
        // programme's current local PVR entry.
        GVPClient.signInTrustedDevice(getActivity(), new ScheduleUpdateCallback(PvrManager.getInstance(getActivity()),
                new LiveScheduleCallback(this), channelDatabase.getPvrSchedule(schedule.id)));
    }

    // DetailActionCallbacks: the buttons

    /** Share. */
    @Override
    public void onPurchase() {
        // Shares with the channel name when the channel is loaded, else with null.
        ShareHelper.shareSchedule(getActivity(), schedule, channel != null ? channel.name : null);
    }

    /** Restart the programme from its start. */
    @Override
    public void onCancel() {
        // The offset is the programme's start time, so playback begins at its start.
        ContentEventPoster.postWatchRequestWithOffset(schedule.channelId, trackId, uxReference,
                AnalyticsEventType.BROWSE_LIVE_DETAIL_PLAY_FROM_START, schedule.startTime);
    }

    /** Record, or cancel the recording after a confirmation. */
    @Override
    public void onRetry() {
        final Activity activity = getActivity();
        if (activity == null) return;
        if (recordingState == RecordingState.REC) {
            // With a positive epgSeriesId a choice dialog is shown and RecordChoiceListener takes
            // the choice; otherwise only the programme is recorded.
            if (schedule.epgSeriesId > 0) {
                new AlertDialog.Builder(activity).setTitle(R.string.detail_record_title)
                        .setItems(R.array.detail_record_choices, new RecordChoiceListener(this)).show();
            } else {
                onPrimaryAction();
            }
        } else if (recordingState == RecordingState.CANCEL) {
            // PENDING_CANCEL is shown while the dialog is open. The positive button leads to
            // cancelRecording; the negative button and dismissal go to their own listeners. Clicks
            // in either pending state fall through both branches and do nothing.
            recordingState = RecordingState.PENDING_CANCEL;
            applyRecordingState(recordingState);
            new AlertDialog.Builder(activity).setMessage(R.string.detail_cancel_recording_message)
                    .setPositiveButton(R.string.dialog_button_ok, new CancelRecordingListener(this))
                    .setNegativeButton(R.string.dialog_button_cancel, new CancelClickListener(this))
                    .setOnCancelListener(new CancelListener(this)).show();
        }
    }

    /** Play live, play the channel. */
    @Override
    public void onComplete() {
        // Live playback of the programme's channel, with the track id and UX reference from the
        // arguments.
        ContentEventPoster.postWatchRequest(schedule.channelId, trackId, uxReference, AnalyticsEventType.BROWSE_LIVE_DETAIL_PLAY);
    }

    // BooleanCallback: the channel plays on the cast device, so it has no play button

    @Override
    public void onResult(boolean castable) {
        // messageView is null before onCreateView, so an early result is ignored.
        if (messageView == null) return;
        if (castable && !messageDismissed) {
            ((TextView) messageView.findViewById(R.id.text_live_message)).setText(R.string.detail_cast_content);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    // RelatedContentsListener

    @Override
    public void onRelatedLoaded(List<ItaasGenericCatalogItem> relatedList) {
        // Cleared first so a repeated load replaces the items instead of appending.
        subscriptionStore.clearItems();
        subscriptionStore.addItems(new ArrayList<VoDItem>(relatedList), false);
        // The section is hidden when there is nothing related.
        relatedLayout.setVisibility(relatedList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRelatedError() {
        relatedLayout.setVisibility(View.GONE);
    }
}
