/*
 * Shows one live EPG tile: a cover image with a channel logo, title, time, progress bar, recording
 * icon, PVR tint and commercialization icon. setSize must run before setView, because setView
 * passes the stored coverWidth and coverHeight to the image calls and both stay 0 until then.
 * setView first picks a cover from the channel mode and airing state, and every branch starts with
 * resetCover to clear what the previous schedule left. Except in the upcoming editorial case, it
 * then fills the texts, channel logo and recording icon. It next decides whether to show an
 * upselling icon and finally puts a click listener on the inner container.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.support.percent.PercentFrameLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.drawable.PlaceholderDrawable;
import com.melvero.mca.go.common.widgets.factory.DrawableFactory;
import com.melvero.mca.go.common.widgets.placeholder.PlaceholderConfig;
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;

import gt.movistar.go.R;

import java.util.List;

public class LiveCoverLayout extends FrameLayout {

    static final String TAG = "LiveCoverLayout";

    private View                container;
    private DecoratorTextView   titleText;
    private DecoratorTextView   timeText;
    private CoverImageView      coverImage;
    public  ProgramProgressBar  progressBar;
    private View                miniguideLayout;
    private View                pvrLayout;
    private View                shadow;
    private ImageView           recordingIcon;
    private ChannelImageView    channelImage;

    private CommercializationIconView commercializationIcon;

    private boolean             enabled = false;
    /**
     * These two colours are static, so all instances share them, and each new instance overwrites
     * them in initViews. epgBackgroundColor is public and can be read without an instance.
     */
    public  static  int         epgBackgroundColor;

    private static int                 upcomingBackgroundColor;



    public LiveCoverLayout(Context context) {
        super(context);
        this.initViews(context);
    }

    public LiveCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public LiveCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    private void initViews(Context context) {
        LiveCoverLayout.upcomingBackgroundColor = context.getResources().getColor(R.color.background_plain_unavailable_image_upcoming);
        LiveCoverLayout.epgBackgroundColor      = context.getResources().getColor(R.color.background_plain_cover_image_epg);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.widget_cover_live, this, true);
        this.coverImage          = (CoverImageView)       this.findViewById(R.id.image_cover_live);
        // During construction this view has no parent, so getRootView returns this view and the
        // lookup searches only its own children.
        this.shadow              =                        this.getRootView().findViewById(R.id.shadow_cover_live);
        this.progressBar         = (ProgramProgressBar)   this.findViewById(R.id.progress_bar_cover_live);
        this.titleText           = (DecoratorTextView)    this.findViewById(R.id.text_title_miniguide_cover_live);
        this.timeText            = (DecoratorTextView)    this.findViewById(R.id.text_time_miniguide_cover_live);
        this.channelImage        = (ChannelImageView)     this.findViewById(R.id.image_channel);
        this.recordingIcon       = (ImageView)            this.findViewById(R.id.image_recording_search);

        this.miniguideLayout     =                        this.findViewById(R.id.widget_miniguide_cover_live);
        this.container           =                        this.findViewById(R.id.framelayout_widget_cover_live);
        this.pvrLayout           =                        this.findViewById(R.id.pvr_linearLayout);
        this.commercializationIcon  = (CommercializationIconView)this.findViewById(R.id.image_commercialization_icon);

    }



    /**
     * liveChannelMode must not be null, because the switch on it near the end would throw a
     * NullPointerException.
     */
    public void setView(LiveSchedule liveSchedule,
                        LiveChannel.LiveChannelMode liveChannelMode,
                        ChannelDatabase channelDatabase,
                        ChannelClickCallback itemClickCallback,
                        int position,
                        ContentType contentType) {

        // All four checks must hold for the editorial path: subscribed mode, an UPCOMING state,
        // and an editorial URL that is non-null and non-empty. That path sets only the image, so
        // the texts, channel logo, recording icon and shadow stay as resetCover cleared them.
        if ((liveChannelMode == LiveChannel.LiveChannelMode.SUBSCRIBED)
                && (LiveSchedule.getAiringState(liveSchedule) == LiveSchedule.LiveProgramAiringState.UPCOMING)
                && (liveSchedule.getEditorialImageUrl() != null)
                && !liveSchedule.getEditorialImageUrl().isEmpty()) {

            // UPCOMING subscribed EPG event
            this.resetCover(LiveCoverLayout.upcomingBackgroundColor);
            this.coverImage.setEditorialImage((EditorialItem) liveSchedule, this.coverWidth, this.coverHeight);
        }
        else {
            // A non-subscribed channel gets a generic cover with no progress bar. Its shadow stays
            // hidden, because the shadow is only set up in the other branch.
            if (liveChannelMode == LiveChannel.LiveChannelMode.NON_SUBSCRIBED) {

                this.resetCover(LiveCoverLayout.epgBackgroundColor);
                this.hideProgress();
                this.coverImage.setNonSubscribedCover(this.coverWidth, this.coverHeight);

            } else {

                    // For every other mode the airing state picks the cover. ON_NOW shows a banner
                    // with progress, UPCOMING shows a schedule image, JUST_AIRED shows a
                    // placeholder drawable, and any other state shows an error image. In each of
                    // the four cases, PVR mode also adds the tinted PVR indicator.
                    switch (LiveSchedule.getAiringState(liveSchedule)) {
                        case ON_NOW :

                            this.resetCover(LiveCoverLayout.epgBackgroundColor);
                            this.showProgress(liveSchedule);
                            this.coverImage.setScheduleBanner(liveSchedule, this.coverWidth, this.coverHeight);

                            if (liveChannelMode == LiveChannel.LiveChannelMode.PVR) {
                                this.showPvrIndicator(liveSchedule);
                            }
                            break;

                        case UPCOMING:

                            this.resetCover(LiveCoverLayout.upcomingBackgroundColor);
                            hideProgress();
                            this.coverImage.setScheduleImage(liveSchedule, this.coverWidth, this.coverHeight);

                            if (liveChannelMode == LiveChannel.LiveChannelMode.PVR) {
                                this.showPvrIndicator(liveSchedule);
                            }
                            break;

                        case JUST_AIRED:

                            this.resetCover(LiveCoverLayout.epgBackgroundColor);
                            this.hideProgress();
                            PlaceholderDrawable drawable = DrawableFactory.create(PlaceholderConfig.JUST_AIRED, this.getContext(), null);
                            this.coverImage.setImageDrawable(drawable);

                            if (liveChannelMode == LiveChannel.LiveChannelMode.PVR) {
                                this.showPvrIndicator(liveSchedule);
                            }
                            break;

                        default:
                        	this.resetCover(LiveCoverLayout.epgBackgroundColor);
                            this.coverImage.setImageDrawableError(this.coverWidth,this.coverHeight);
                            // Even with the error image, subscribed and PVR channels still get a
                            // progress update.
                            if(liveChannelMode == LiveChannel.LiveChannelMode.SUBSCRIBED || liveChannelMode == LiveChannel.LiveChannelMode.PVR){
                                this.showProgress(liveSchedule);
                            }else{
                                this.hideProgress();
                            }

                            if (liveChannelMode == LiveChannel.LiveChannelMode.PVR) {
                                this.showPvrIndicator(liveSchedule);
                            }
                            break;
                    }
                    // This runs after the switch, so all four airing cases end with the shadow
                    // shown after resetCover hid it.
                    this.shadow.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.shadow_landscape_cover));
                    this.shadow.setVisibility(View.VISIBLE);
            }

            // Text
            this.titleText.setTitleText(liveSchedule);
            this.timeText.setEPGTimeText(liveSchedule, true);

            // channelDatabase must be non-null here, because it is used without a check to find
            // the channel logo by the schedule's channelId.
            LiveChannel liveChannel = channelDatabase.getChannel(liveSchedule.channelId);
            this.channelImage.setChannelImage(liveChannel, ImageView.ScaleType.FIT_END);

            PVRRecordingSchedule pvrRecordingInfo = channelDatabase.getRecordingSchedule(liveSchedule.id);
            // A defined recording state shows a warning icon for a conflicting recording and a
            // recording icon otherwise. Any other state hides the icon.
            if (PVRRecordingSchedule.isStateDefined(pvrRecordingInfo)) {

                // Icon
                if (pvrRecordingInfo.conflicted) {
                    this.recordingIcon.setImageResource(R.drawable.ic_warning);
                } else {
                    this.recordingIcon.setImageResource(R.drawable.ic_recording);
                }
                this.recordingIcon.setVisibility(View.VISIBLE);

            } else {
                this.recordingIcon.setVisibility(View.GONE);
            }
        }

        // NON_SUBSCRIBED mode always shows the upselling icon. For mode NONE, the channel's stored
        // mode decides. NON_SUBSCRIBED shows the icon. NONE shows it only when the subscribed list
        // is non-empty and lacks this channel: subscribed ids [3, 7] with channel 5 show the icon,
        // while an empty list shows none. Other modes show nothing.
        switch(liveChannelMode){
            case NON_SUBSCRIBED:
                this.commercializationIcon.setUpsellingIcon();
                break;

            case NONE:
                if (liveSchedule != null && channelDatabase != null) {
                    LiveChannel liveCh = channelDatabase.getChannel(liveSchedule.channelId);
                    if(liveCh != null){
                        new StringBuilder("[setCommercializationInfo]: Live channel is ").append(liveCh.mode).append("...");
                        switch(liveCh.mode){

                            case NONE:
                                List<Long> subscribedList = channelDatabase.getSubscribedChannelIds();
                                if (!subscribedList.isEmpty() && !subscribedList.contains(liveCh.id)) {
                                    this.commercializationIcon.setUpsellingIcon();
                                }
                                break;
                            case NON_SUBSCRIBED:
                                this.commercializationIcon.setUpsellingIcon();
                                break;

                            default:
                                break;
                        }
                    }
                }
                break;

            default:
                break;

        }

        // The listener goes on the inner container, not on this view, and the container is made
        // clickable explicitly.
        LiveClickListener clickListener = new LiveClickListener(this, liveSchedule, itemClickCallback, position, contentType);
        this.container.setOnClickListener(clickListener);
        this.container.setClickable(true);
    }

    /**
     * Clears everything a previous schedule may have set: background, image, shadow, progress,
     * texts, recording icon, channel logo, PVR tint and commercialization icon. The click listener
     * is not removed here, because setView replaces it on every call.
     */
    public final void resetCover(int backgroundColor) {

        this.container.setBackgroundColor(backgroundColor);
        this.coverImage.reset();
        shadow.setVisibility(View.GONE);
        progressBar.setVisibility(INVISIBLE);
        this.titleText.setText("");
        this.timeText.setText("");
        this.recordingIcon.setBackground(null);
        this.recordingIcon.setVisibility(View.GONE);
        channelImage.reset();
        pvrLayout.setVisibility(View.GONE);
        this.commercializationIcon.setVisibility(GONE);

    }

    private void hideProgress(){

        this.progressBar.setVisibility(INVISIBLE);

    }

    /**
     * Only calls updateProgress and sets no visibility itself, while resetCover leaves the bar
     * INVISIBLE.
     */
    private void showProgress(LiveSchedule liveSchedule){

        this.progressBar.updateProgress(liveSchedule);
    }

    private void showPvrIndicator(LiveSchedule liveSchedule) {

        // Upcoming events get the shadow_pvr_upcoming tint and every other state gets shadow_pvr.
        boolean isUpcoming = (LiveSchedule.getAiringState(liveSchedule) == LiveSchedule.LiveProgramAiringState.UPCOMING);
        int colorRes = isUpcoming? R.color.shadow_pvr_upcoming : R.color.shadow_pvr;
        this.pvrLayout.setBackgroundColor(ContextCompat.getColor(this.getContext(), colorRes));
        this.pvrLayout.setVisibility(View.VISIBLE);
    }

    private int coverWidth = 0;
    private int coverHeight = 0;
    public void setSize(int width) {


        this.coverWidth = width;
        // For example, a width of 356 gives (int)(356 / 1.78) = 200.
        this.coverHeight = (int) (width / 1.78);

        // If the container has no params yet, nothing is created and it keeps its size. The stored
        // width and height are still used for the images.
        ViewGroup.LayoutParams params = this.container.getLayoutParams();
        if(params != null){
            params.width = this.coverWidth;
            params.height = this.coverHeight;
        }

        // Channel image
        PercentFrameLayout.LayoutParams pp = (PercentFrameLayout.LayoutParams) this.channelImage.getLayoutParams();
        if (pp != null) {
            // The channel height is the layout's height fraction of coverHeight, and the top and
            // right margins are 20% of it. For example, 0.25 of 200 px gives 50 px and 10 px
            // margins.
            int channelHeight = (int) (pp.getPercentLayoutInfo().heightPercent * coverHeight);
            this.channelImage.setHeight(channelHeight);
            int mg = (int) (channelHeight * 0.2);
            pp.setMargins(0, mg, mg, 0);
        }

        // Text size and miniguide bottom padding
        int tsize = (int) (this.coverWidth * 0.06);
        int dsize = (int) (this.coverWidth * 0.045);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tsize);
        this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dsize);
        // The bottom padding is half of 7% of the height: at 200 px, (int)(200 × 0.07) = 14, and
        // 14 / 2 = 7 px.
        int mgb = (int) (this.coverHeight * 0.07);
        this.miniguideLayout.setPadding(0, 0, 0, mgb/2);
    }

}
