/*
 * Builds the row of action buttons on a live program's detail screen. bindSchedule picks a list of
 * DetailAction values from the channel mode, the program's airing state, whether a cast device
 * already plays the channel and whether the program can be recorded. onBindViewHolder turns each
 * entry into a labelled ButtonLayout with its click listener. recState is set by updateRecState
 * during bindSchedule, then applied to the record button by setRecState, which acts only after
 * onBindViewHolder has stored that button in buttonLayout. An on-now start-over program waits on a
 * trusted-device sign-in, whose ScheduleCallback later calls buildLiveButtons.
 */
package com.melvero.mca.go.detail.actions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.detail.recording.RecordingState;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.epg.PvrManager;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.MediaType;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

public class ButtonAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String tag = "q";

    private final Context appContext;
    private final LayoutInflater inflater;
    private final int margin;
    private final boolean flexEnabled;
    /**
     * Actions in display order, replaced on each bindSchedule or buildLiveButtons call; null
     * before the first bind, which getItemCount reports as zero items.
     */
    private List<DetailAction> buttons;
    /**
     * Record label state chosen by updateRecState: REC when nothing is scheduled for the program,
     * CANCEL when a recording is scheduled or running.
     */
    private RecordingState recState;
    /**
     * The bound record button. It is set only when a REC row is bound and cleared on each
     * bindSchedule, so setRecState does nothing until that row is bound again.
     */
    public ButtonLayout buttonLayout;
    /**
     * Package-private so the play, record and restart click listeners can reach it through the
     * adapter they hold.
     */
    final com.melvero.mca.go.detail.actions.listeners.DetailActionCallbacks listener;
    /**
     * Told true when a cast device already plays the schedule's channel, so no play button is
     * added, and false when a play button is added.
     */
    private final com.melvero.mca.go.detail.actions.listeners.BooleanCallback playbackListener;
    /**
     * Receives the number of buttons at the end of bindSchedule; replaced on every bindSchedule
     * call.
     */
    private com.melvero.mca.go.detail.actions.listeners.IntCallback callback;

    /**
     * Instantiates a new button adapter.
     *
     * @param context  the context
     * @param listener the listener
     */
    public ButtonAdapter(final Context context, final com.melvero.mca.go.detail.actions.listeners.DetailActionCallbacks listener,
                         final com.melvero.mca.go.detail.actions.listeners.BooleanCallback playbackListener) {
        // The application context serves the PvrManager lookups and the trusted-device sign-in,
        // while inflation uses the caller's context through inflater.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
        this.playbackListener = playbackListener;
        this.inflater = LayoutInflater.from(context);

        this.margin = context.getResources().getDimensionPixelOffset(R.dimen.padding_button_detail);
        // Large screens lay buttons out with FlexboxLayoutManager; onBindViewHolder reads this
        // flag to pick widths and margins.
        this.flexEnabled = ScreenUtils.isLargeScreen(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated without a parent, so the root gets no layout params from the XML;
        // onBindViewHolder therefore checks for null params and, on large screens, creates flexbox
        // ones.
        final View excuseView = this.inflater.inflate(R.layout.item_detail_button, null, false);
        return new ScheduleButtonViewHolder(this, excuseView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ScheduleButtonViewHolder h = (ScheduleButtonViewHolder) holder;
        new StringBuilder("[onBindViewHolder] position[").append(position).append("]");

        // position indexes the list as last set by bindSchedule or buildLiveButtons.
        final DetailAction action = this.buttons.get(position);
        switch (action) {
        case PLAY_LIVE:
            h.buttonLayout.setTextAndImageResource(R.string.play_live, R.drawable.ic_detail_play);
            h.buttonLayout.setOnClickListener(new PlayLiveClickListener(this));
            break;
        case PLAY_CHANNEL:
            h.buttonLayout.setTextAndImageResource(R.string.play_channel, R.drawable.ic_detail_play);
            h.buttonLayout.setOnClickListener(new PlayChannelClickListener(this));
            break;
        case REC:
            // The record button gets no fixed text here; it is kept in buttonLayout and labelled
            // from recState, so later setRecState calls can relabel it in place.
            h.buttonLayout.setOnClickListener(new RecClickListener(this));
            this.buttonLayout = h.buttonLayout;
            setRecState(recState);
            break;
        case RESTART:
            // Restart shows text only, with no image, unlike the play and share buttons.
            h.buttonLayout.setText(R.string.restart);
            h.buttonLayout.setOnClickListener(new RestartClickListener(this));
            break;
        case SHARE:
            h.buttonLayout.setTextAndImageResource(R.string.share, R.drawable.ic_share_white_24dp);
            h.buttonLayout.setOnClickListener(new ButtonShareClickListener(this));
            break;
        default:
            break;
        }
        // Only position 0 can be highlighted as primary, and only when isSubscriptionOrLive
        // accepts its action; every other row is set back to non-primary because recycled views
        // keep their previous state.
        if (position == 0 && DetailAction.isSubscriptionOrLive(action)) {
            h.buttonLayout.setPrimaryButton(true);
        } else {
            h.buttonLayout.setPrimaryButton(false);
        }

        // Enabled again on every bind, since a recycled view may arrive in another state.
        h.buttonLayout.setEnabled(true);
        final View view = h.buttonLayout;
        // A width pinned by setRecState is released on every bind, back to what the layout manager
        // gives: wrap on the flexbox, the whole span on the phone grid.
        if (view.getLayoutParams() != null) {
            view.getLayoutParams().width = flexEnabled
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Flexbox rows need FlexboxLayoutManager.LayoutParams. The cast expects any existing
        // params to be of that type, and fresh wrap-content params are made when the view has none
        // yet.
        if (flexEnabled) {
            FlexboxLayoutManager.LayoutParams params;
            params = (FlexboxLayoutManager.LayoutParams) view.getLayoutParams();
            if (params == null) {
                params = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The same margin sits above and to the right of each button, spacing them when they
            // wrap onto several lines.
            params.topMargin = this.margin;
            params.rightMargin = this.margin;
            view.setLayoutParams(params);
        }

    }

    @Override
    public int getItemCount() {
        if (this.buttons != null) {
            return this.buttons.size();
        }
        return 0;
    }

    /**
     * Set the current recording state in the button
     */
    public final void setRecState(final RecordingState recState) {
        if (this.buttonLayout == null) {
            return;
        }
        // Fix button width
        final int width = this.buttonLayout.getMeasuredWidth();
        if (width > 0) {
            if (this.buttonLayout.getLayoutParams() != null) {
                this.buttonLayout.getLayoutParams().width = width;
            }
        }
        // Clears the old label before one of the four states sets a new one; any other state
        // leaves the button reset.
        this.buttonLayout.reset();
        // Switches on the argument, which is not stored in the recState field, so a later rebind
        // relabels the button from the state updateRecState last set.
        switch (recState) {
            case PENDING_REC:
                this.buttonLayout.setText(R.string.detail_button_rec_pending);
                break;
            case PENDING_CANCEL:
                this.buttonLayout.setText(R.string.detail_button_cancel_pending);
                break;
            case REC:
                this.buttonLayout.setText(R.string.detail_button_rec);
                break;
            case CANCEL:
                this.buttonLayout.setText(R.string.detail_button_cancel);
                break;
            default:
                break;
        }
        this.buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Bind schedule.
     *
     * @param schedule the schedule
     * @param channel  the channel
     * @param callback the callback
     */
    public final void bindSchedule(final LiveSchedule schedule, final LiveChannel channel,
                                   final com.melvero.mca.go.detail.actions.listeners.IntCallback callback) {
        // The list is replaced and the stored record button dropped, so setRecState does nothing
        // until the new list's REC row is bound.
        this.callback = callback;
        final boolean recordable;
        this.buttons = new ArrayList<>();
        this.buttonLayout = null;

        // channel.mode is read before the null checks further down, so channel must be non-null on
        // entry.
        switch (channel.mode) {
            // Unsubscribed channels only offer sharing.
            case NON_SUBSCRIBED:
                this.buttons = new ArrayList<>();
                this.buttons.add(DetailAction.SHARE);
                break;
            // PVR channels get no play buttons: recording when updateRecState allows it, then
            // sharing.
            case PVR:
                this.buttons = new ArrayList<>();
                if (updateRecState(schedule)) {
                    this.buttons.add(DetailAction.REC);
                }
                this.buttons.add(DetailAction.SHARE);
                break;
            default:
                // Computed before the airing-state switch, because the on-now and upcoming
                // branches can add REC; the call also sets recState.
                recordable = updateRecState(schedule);
                boolean session = false;
                switch (LiveSchedule.getAiringState(schedule)) {
                    case ON_NOW:
                        // With no active cast session, an on-now start-over program on a
                        // subscribed channel first signs in the trusted device. Otherwise the live
                        // buttons are built at once, without RESTART.
                        if (CastManager.peekInstance() == null || !CastManager.peekInstance().hasActiveSession()) {
                            session = (channel != null && schedule != null
                                    && channel.mode == LiveChannelMode.SUBSCRIBED
                                    && !LiveSchedule.isEmpty(schedule)
                                    && LiveSchedule.isOnNowProgram(schedule));
                            if (session && channel != null && channel.isStartOver) {
                                // The answer arrives through ScheduleCallback, which calls
                                // buildLiveButtons with restartable taken from the session.
                                GVPClient.signInTrustedDevice(appContext, new ScheduleCallback(this, schedule, recordable));
                            } else {
                                buildLiveButtons(schedule, recordable, false);
                            }
                        } else {
                            buildLiveButtons(schedule, recordable, false);
                        }
                        break;
                    // A program that has just aired only offers sharing.
                    case JUST_AIRED:
                        this.buttons = new ArrayList<>();
                        this.buttons.add(DetailAction.SHARE);
                        break;
                    // Upcoming programs offer switching to the channel unless a cast device
                    // already plays it, then recording if allowed, then sharing; for example,
                    // recordable and not casting gives PLAY_CHANNEL, REC, SHARE, a count of 3.
                    case UPCOMING:
                        this.buttons = new ArrayList<>();
                        if (CastManager.peekInstance() != null && CastManager.peekInstance()
                                .isCurrentMedia(schedule.channelId, MediaType.UNKNOWN)) {
                            this.playbackListener.onResult(true);
                        } else {
                            this.buttons.add(DetailAction.PLAY_CHANNEL);
                            this.playbackListener.onResult(false);
                        }
                        if (recordable) {
                            buttons.add(DetailAction.REC);
                        }
                        this.buttons.add(DetailAction.SHARE);
                        break;
                    // Any other airing state shows no buttons, and callback receives 0.
                    default:
                        this.buttons = new ArrayList<>();
                        break;
                }
                break;
        }
        // Redraws the rows, then reports the count; for example, a non-subscribed channel reports
        // 1.
        notifyDataSetChanged();
        this.callback.onValue(this.buttons.size());
    }

    /**
     * Returns whether a REC button belongs in the list and sets recState to match: REC for a
     * recordable schedule with NO_STATE, CANCEL for SCHEDULED, RUNNING or TEMPORARY_ON. Any other
     * PVR state, or a schedule PvrManager finds not recordable, returns false and leaves recState
     * unchanged.
     */
    private boolean updateRecState(final LiveSchedule schedule) {
        if (PvrManager.getInstance(this.appContext).isDvrRecordable(schedule)) {
            switch (schedule.getPVRStateType()) {
                case NO_STATE:
                    this.recState = RecordingState.REC;
                    return true;
                case SCHEDULED:
                case RUNNING:
                case TEMPORARY_ON:
                    this.recState = RecordingState.CANCEL;
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Builds the on-now list: PLAY_LIVE unless a cast device already plays the channel, RESTART
     * only when restartable and no cast session is active, REC when recordable, and SHARE last.
     * Restartable, recordable and not casting gives PLAY_LIVE, RESTART, REC, SHARE. It calls
     * neither notifyDataSetChanged nor callback.
     */
    void buildLiveButtons(final LiveSchedule schedule, final boolean recordable, final boolean restartable) {
        final CastManager cast;
        this.buttons = new ArrayList<>();
        // A null manager is treated as not casting by both checks below.
        cast = CastManager.peekInstance();
        if (cast != null && cast.isCurrentMedia(schedule.channelId, MediaType.UNKNOWN)) {
            this.playbackListener.onResult(true);
        } else {
            this.buttons.add(DetailAction.PLAY_LIVE);
            this.playbackListener.onResult(false);
        }
        if (restartable && (cast == null || !cast.hasActiveSession())) {
            this.buttons.add(DetailAction.RESTART);
        }
        if (recordable) {
            this.buttons.add(DetailAction.REC);
        }
        this.buttons.add(DetailAction.SHARE);
    }
}
