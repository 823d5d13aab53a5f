/*
 * Shows one coloured status strip, an icon plus a text, that flags recording state, upselling,
 * channel mode, VoD blocking or availability, expiry or a cast connection. Each public setter
 * picks one of the shared colour pairs, sets the text and sometimes the icon, and then shows the
 * whole view with VISIBLE or hides it with GONE. The colour pairs are static and the first
 * instance built reads them from resources, so every later instance reuses them. Setters that do
 * not touch the icon leave it as an earlier call set it, so a maintainer should not assume a fresh
 * icon state after any single call.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.SimpleItem;

import gt.movistar.go.R;

public class LabelDetailLayout extends LinearLayout {
    private static final String LOG_TAG = "LabelDetailLayout";

    private View                container;
    private ImageView           statusIcon;
    private DecoratorTextView   statusText;

    /**
     * -1 marks a colour that has not been loaded yet. initView tests only
     * channelModeBackgroundColor against it, so all twelve colours are loaded together in one
     * pass.
     */
    private static int channelModeBackgroundColor  = -1;
    private static int channelModeTextColor        = -1;
    private static int upsellingBackgroundColor    = -1;
    private static int upsellingTextColor          = -1;
    private static int recordingBackgroundColor    = -1;
    private static int recordingTextColor          = -1;
    private static int warningBackgroundColor      = -1;
    private static int warningTextColor            = -1;
    private static int vodBackgroundColor          = -1;
    private static int vodTextColor                = -1;
    private static int chromecastBackgroundColor   = -1;
    private static int chromecastTextColor         = -1;
    public LabelDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LabelDetailLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor calls this. It inflates widget_label_detail with attachToRoot set to true,
     * so the inflated views become children of this layout. It then looks up the container, icon
     * and text that the setters change.
     */
    private void initView(Context context) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.widget_label_detail, this, true);
        this.container = this.findViewById(R.id.container_label);
        this.statusIcon = (ImageView)this.findViewById(R.id.image_label);
        this.statusText = (DecoratorTextView)this.findViewById(R.id.text_label);

        // Colors are loaded once and shared by all instances
        if (LabelDetailLayout.channelModeBackgroundColor == -1) {
            Resources r = this.getContext().getResources();
            LabelDetailLayout.channelModeBackgroundColor = r.getColor(R.color.background_channelmode_label);
            LabelDetailLayout.channelModeTextColor       = r.getColor(R.color.textcolor_channelmode_label);
            LabelDetailLayout.upsellingBackgroundColor   = r.getColor(R.color.background_upselling_label);
            LabelDetailLayout.upsellingTextColor         = r.getColor(R.color.textcolor_upselling_label);
            LabelDetailLayout.recordingBackgroundColor   = r.getColor(R.color.background_recording_label);
            LabelDetailLayout.recordingTextColor         = r.getColor(R.color.textcolor_recording_label);
            LabelDetailLayout.warningBackgroundColor     = r.getColor(R.color.background_warning_label);
            LabelDetailLayout.warningTextColor           = r.getColor(R.color.textcolor_warning_label);
            // The VoD pair reads the same two resources as the channel-mode pair, so both kinds of
            // label look alike.
            LabelDetailLayout.vodBackgroundColor         = r.getColor(R.color.background_channelmode_label);
            LabelDetailLayout.vodTextColor               = r.getColor(R.color.textcolor_channelmode_label);
            // The cast label reuses the recording text colour. Only its background colour has its
            // own resource.
            LabelDetailLayout.chromecastTextColor        = r.getColor(R.color.textcolor_recording_label);
            LabelDetailLayout.chromecastBackgroundColor  = r.getColor(R.color.background_label_chromecast);
        }
    }

    public LabelDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Sizes the inner container, not this view. If the container already has params, their width
     * is changed in place. If it has none, new params with WRAP_CONTENT height are created and
     * attached.
     */
    public void setSize(int width) {
        android.view.ViewGroup.LayoutParams params = container.getLayoutParams();
        if(params != null){
            params.width = width;
        }else{
            params = new android.view.ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(params);
        }
    }

    /**
     * Shows a warning label or a recording label when the schedule's PVR state is defined, and
     * hides the view otherwise. liveSchedule itself must not be null, because its pvrSchedule
     * field is read directly.
     */
    public void setRecordingInfo(LiveSchedule liveSchedule) {

        if (PVRRecordingSchedule.isStateDefined(liveSchedule.pvrSchedule)) {

            // Conflict or not
            if (liveSchedule.pvrSchedule.conflicted) {

                this.setBackgroundColor(LabelDetailLayout.warningBackgroundColor);
                this.statusText.setTextColor(LabelDetailLayout.warningTextColor);
                this.statusIcon.setImageResource(R.drawable.ic_warning);


	            // toUpperCase() with no arguments uses the default locale. The upselling,
	            // channel-mode and VoD labels are not upper-cased.
	            String warningText = this.getResources().getString(R.string.live_detail_warning).toUpperCase();
	            this.statusText.setText(warningText);

            } else {

                this.setBackgroundColor(LabelDetailLayout.recordingBackgroundColor);
                this.statusText.setTextColor(LabelDetailLayout.recordingTextColor);
                this.statusIcon.setImageResource(R.drawable.ic_recording);

	            String warningText = this.getResources().getString(R.string.live_detail_recording).toUpperCase();
	            this.statusText.setText(warningText);
            }
            // Both branches end here, so the icon and the view are shown for a conflicting
            // recording and for a plain one.
            this.statusIcon.setVisibility(View.VISIBLE);
            this.setVisibility(View.VISIBLE);

        } else {

            // Hidden
            this.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the upselling colours and text and always shows the view. The icon is left unchanged.
     */
    public void setUpsellingInfo() {

        this.setBackgroundColor(LabelDetailLayout.upsellingBackgroundColor);
        this.statusText.setTextColor(LabelDetailLayout.upsellingTextColor);
        this.statusText.setText(R.string.live_detail_upselling_info);
        this.setVisibility(View.VISIBLE);
    }

    public void setChannelMode(LiveChannel liveChannel) {

        this.setBackgroundColor(LabelDetailLayout.channelModeBackgroundColor);
        this.statusText.setTextColor(LabelDetailLayout.channelModeTextColor);

        // A null channel is treated as mode NONE, which reaches the default case and hides the
        // view. A channel whose mode is null is caught by the check below instead, because
        // switching on a null enum would throw.
        LiveChannel.LiveChannelMode liveChannelMode = (liveChannel != null)? liveChannel.mode : LiveChannel.LiveChannelMode.NONE;
        if (liveChannelMode == null) {

            this.setVisibility(View.GONE);

        } else {

            switch (liveChannelMode) {

                case NON_SUBSCRIBED :
                    this.statusText.setText(R.string.live_detail_subscription_info);
                    this.setVisibility(View.VISIBLE);
                    break;

                case PVR :

                    this.statusText.setText(R.string.live_detail_pvr_info);
                    this.setVisibility(View.VISIBLE);
                    break;

                default :

                    // No label
                    this.setVisibility(View.GONE);
            }
        }
    }


    /**
     * This method, setPurchaseNotAvailable and setPlaybackNotAvailable differ only in the string
     * they show. All three use the VoD colour pair and always show the view.
     */
    public void setBlockTVOD() {

        this.setBackgroundColor(LabelDetailLayout.vodBackgroundColor);
        this.statusText.setTextColor(LabelDetailLayout.vodTextColor);
        this.statusText.setText(R.string.vod_detail_block_tvod);
        this.setVisibility(View.VISIBLE);
    }


    public void setPurchaseNotAvailable() {

        this.setBackgroundColor(LabelDetailLayout.vodBackgroundColor);
        this.statusText.setTextColor(LabelDetailLayout.vodTextColor);
        this.statusText.setText(R.string.vod_detail_purchase_not_available);
        this.setVisibility(View.VISIBLE);
    }

    public void setPlaybackNotAvailable() {

        this.setBackgroundColor(LabelDetailLayout.vodBackgroundColor);
        this.statusText.setTextColor(LabelDetailLayout.vodTextColor);
        this.statusText.setText(R.string.vod_detail_playback_not_available);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Converts the item to a CatalogItem and delegates to applyExpirationInfo. The boolean it
     * returns is discarded here.
     */
    public void setExpirationDate(SimpleItem simpleItem) {

        if (simpleItem == null) {

            this.setVisibility(View.GONE);

        } else {

            CatalogItem catalogItem = CatalogItem.fromSimpleItem(simpleItem);
            this.applyExpirationInfo(catalogItem);
        }
    }

    /**
     * Returns true only when the text view reports that it set an availability text, and then
     * shows the view. A null item, or an item with no such text, hides the view and returns false.
     * The colours are applied before the check, so they change even when the label ends up hidden.
     */
    public final boolean applyExpirationInfo(CatalogItem catalogItem) {

        boolean result = false;

        if (catalogItem == null) {

            this.setVisibility(View.GONE);

        } else {

            this.setBackgroundColor(LabelDetailLayout.vodBackgroundColor);
            this.statusText.setTextColor(LabelDetailLayout.vodTextColor);

            if (this.statusText.setAvailabilityText(catalogItem)) {

                result = true;
                this.setVisibility(View.VISIBLE);

            } else {

                this.setVisibility(View.GONE);
            }
        }
        return result;
    }


	public void setChromeCastInfo(String message) {
        this.setBackgroundColor(LabelDetailLayout.chromecastBackgroundColor);
        this.statusIcon.setImageResource(R.drawable.ic_cast_connected_24dp);
        this.statusIcon.setVisibility(View.VISIBLE);

        // A null message becomes an empty string. The label is still shown, with the cast icon and
        // no text.
        if (message == null) {
        	message = "";
        }

        this.statusText.setText(message);
        this.statusText.setTextColor(LabelDetailLayout.chromecastTextColor);
        this.setVisibility(View.VISIBLE);
    }
}
