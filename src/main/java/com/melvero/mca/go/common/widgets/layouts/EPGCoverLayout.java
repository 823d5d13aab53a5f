package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.percent.PercentFrameLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.placeholder.PlaceholderConfig;
import com.melvero.mca.go.common.widgets.drawable.PlaceholderDrawable;
import com.melvero.mca.go.common.widgets.factory.DrawableFactory;
import com.melvero.mca.go.common.widgets.images.networkimages.AgeRatingImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveSchedule.LiveProgramAiringState;
import com.melvero.mca.gvpclient.model.type.MediaType;

import gt.movistar.go.R;

/**
 * It represents a layout with a cover (schedule information), used in
 * the EPG sections.
 * 
 */
public class EPGCoverLayout extends FrameLayout {

	/**
	 * The tag for logging.
	 */
	static final String TAG = "EPGCoverLayout";

	/**
	 * Whether the cover should be animated.
	 */
	private boolean coverAnimate = false;

	/**
	 * The default background color.
	 */
	private static int defaultBackgroundColor;

	/**
	 * The upcoming background color.
	 */
	private static int upcomingBackgroundColor;

	/**
	 * The cover image.
	 */
	private CoverImageView coverImage;

	/**
	 * The icon with the rating of the images.
	 */
	private AgeRatingImageView ageRatingImage;

	/**
	 * The progress bar for the schedule.
	 */
	private ProgramProgressBar progressBar;

	/**
	 * The gradient cover of this view.
	 */
	private View shadow;

	/**
	 * The play button.
	 */
	private ImageButton playButton;

	/**
	 * View that shows that the program is currently being casted to a device
	 */
	private View nowCastingLayout;
	private TextView nowCastingText;

	/**
	 * The width of the layout.
	 */
	private int width = 0;

	/**
	 * The height of the layout.
	 */
	private int height = 0;

	/**
	 * Semitransparent foreground displayed for PVR covers
	 */
	private View pvrLayout;


	// --------------------------------------------------------------------------
	// CONSTRUCTORS
	// --------------------------------------------------------------------------

	public EPGCoverLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context);

	}

	public EPGCoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	public EPGCoverLayout(Context context) {
		super(context);

		initViews(context);
	}

	// --------------------------------------------------------------------------
	// INITIALIZATORS
	// --------------------------------------------------------------------------

	/**
	 * Initialize the elements of the view.
	 * 
	 * @param context
	 *            Current context.
	 */
	private void initViews(Context context) {
		// Saved default background.
		upcomingBackgroundColor = context.getResources().getColor(R.color.background_plain_unavailable_image_upcoming);
		// Both colors are static, so every new instance reloads them from resources and all
		// instances share them.
		defaultBackgroundColor = context.getResources().getColor(R.color.background_plain_cover_image_epg);

		// The inflater.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Attaching to this layout makes the inflated views its children, so the findViewById
		// calls below can reach them.
		inflater.inflate(R.layout.widget_cover_epg, this, true);

		coverImage = (CoverImageView) findViewById(R.id.image_cover_epg);
		// The shadow is looked up from the root view, which is this layout itself until it is
		// attached.
		shadow = getRootView().findViewById(R.id.shadow_cover_epg);
		ageRatingImage = (AgeRatingImageView) findViewById(R.id.image_age_rating_cover_epg);
		progressBar = (ProgramProgressBar) findViewById(R.id.progress_bar_cover_epg);
		playButton = (ImageButton) findViewById(R.id.button_play_cover_epg);
		nowCastingLayout = findViewById(R.id.layout_now_casting);
		// The casting views start hidden; updateNowCasting shows them only while this channel is
		// being cast.
		nowCastingLayout.setVisibility(View.GONE);
		nowCastingText = (TextView) findViewById(R.id.text_now_casting);
		nowCastingText.setVisibility(View.GONE);

		pvrLayout = findViewById(R.id.pvr_linearLayout);		
	}

	// --------------------------------------------------------------------------
	// PRIVATE METHODS
	// --------------------------------------------------------------------------

	/**
	 * Applies the background color of this view.
	 * 
	 * @param bgColor
	 *            The background color to use.
	 */
	private void applyBackground (int bgColor) {
		// Resets the cover to a bare state: cleared images and hidden overlays. Every cover setter
		// calls this first and then shows only what it needs.
		coverImage.setBackgroundColor(bgColor);
		coverImage.reset();
		ageRatingImage.setVisibility(View.GONE);
		ageRatingImage.reset();

		progressBar.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);

		nowCastingLayout.setVisibility(View.GONE);
		shadow.setVisibility(View.GONE);
		pvrLayout.setVisibility(GONE);
	}

	// --------------------------------------------------------------------------
	// PUBLIC METHODS
	// --------------------------------------------------------------------------

	/**
	 * Sets if the cover should be animated.
	 * 
	 * @param argAnimate
	 *            True if animate it.
	 */
	public void setCoverAnimate(boolean argAnimate) {
		coverAnimate = argAnimate;
	}

	public void setCoverView (LiveSchedule schedule, String serviceId, String sericeName, LiveChannelMode channelMode, AnalyticsEventType eventType) {
		// A null mode takes the same airing-state path as every mode other than PVR and
		// NON_SUBSCRIBED.
		if (channelMode != null) {
			switch (channelMode) {
			case PVR:
				setPvrCover(schedule, serviceId, sericeName, channelMode, eventType);
				break;
			case NON_SUBSCRIBED:
				setNonSubscribedCover();
				break;
			default:
				updateCover(schedule, serviceId, sericeName, channelMode, eventType);
				break;
			}
		} else {
			updateCover(schedule, serviceId, sericeName, channelMode, eventType);
		}
	}

	private void updateCover (LiveSchedule schedule, String serviceId, String sericeName, LiveChannelMode channelMode, AnalyticsEventType eventType) {
		// The airing state decides first; the channel mode is consulted only when the state is
		// none of ON_NOW, UPCOMING or JUST_AIRED.
		switch (LiveSchedule.getAiringState(schedule)) {
		case ON_NOW:
			setOnNowCover(schedule, serviceId, sericeName, eventType);
			break;
		case UPCOMING:
			setUpcomingCover(schedule);
			break;
		case JUST_AIRED:
			setAiredCover(schedule);
			break;
		default:
			updateCoverByMode(schedule, serviceId, sericeName, channelMode, eventType);
			break;
		}

		// Must run after the switch, because each branch's applyBackground hides the shadow.
		showShadow();
	}

	private void updateCoverByMode (LiveSchedule schedule, String serviceId, String sericeName, LiveChannelMode channelMode, AnalyticsEventType eventType) {
		applyBackground(defaultBackgroundColor);
		if (channelMode == LiveChannelMode.SUBSCRIBED) {
			setSubscribedCover(schedule, serviceId, sericeName, eventType);
		} else {
			// Any mode other than SUBSCRIBED shows the error image and an unclickable cover.
			coverImage.setImageDrawableError();
			setUnavailableCover(schedule);
		}
	}

	private void setAiredCover(LiveSchedule schedule) {
		applyBackground(defaultBackgroundColor);
		setUnavailableCover(schedule);

		// A program that has just aired shows the default placeholder instead of its schedule
		// image.
		PlaceholderDrawable placeholder = DrawableFactory.create(PlaceholderConfig.DEFAULT, getContext(), null);
		coverImage.setImageDrawable(placeholder);
	}

	private void setUpcomingCover(LiveSchedule schedule) {
		applyBackground(upcomingBackgroundColor);
		setUnavailableCover(schedule);

		// Schedule image.
		coverImage.setScheduleImage(schedule, width, height);
	}

	private void setOnNowCover(LiveSchedule schedule, String serviceId, String sericeName, AnalyticsEventType eventType) {
		applyBackground(defaultBackgroundColor);
		setSubscribedCover(schedule, serviceId, sericeName, eventType);
		coverImage.setScheduleBanner(schedule, width, height);
	}

	private void setPvrCover(LiveSchedule schedule, String serviceId, String sericeName, LiveChannelMode channelMode, AnalyticsEventType eventType) {
		applyBackground(defaultBackgroundColor);
		// The normal cover is built first (shadow included). setUnavailableCover then makes the
		// image unclickable and hides the play button, so a PVR cover never offers play.
		updateCover(schedule, serviceId, sericeName, channelMode, eventType);
		
		setUnavailableCover(schedule);
		
		// Upcoming programs get their own tint; every other airing state uses the plain PVR
		// shadow.
		int colorTint = LiveSchedule.getAiringState(schedule) == LiveProgramAiringState.UPCOMING ? R.color.shadow_pvr_upcoming : R.color.shadow_pvr;
		pvrLayout.setBackgroundColor(ContextCompat.getColor(getContext(),colorTint));
		pvrLayout.setVisibility(View.VISIBLE);
		
		// The PVR icon is looked up within this layout.
		ImageView tmpView = (ImageView) findViewById(R.id.pvr_image);
		Drawable drawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_pvr_icon, null);
		tmpView.setImageDrawable(drawable);
	}

	private void setNonSubscribedCover() {
		applyBackground(defaultBackgroundColor);
		setUnavailableCover(null);

		// Uses the size from setSize; before setSize is called, both values are 0.
		coverImage.setNonSubscribedCover(width, height);
	}

	/**
	 * Sets the component required visibility values for when the schedule is
	 * not on now.
	 * 
	 * @param schedule
	 *            The schedule.
	 */
	private void setUnavailableCover(LiveSchedule schedule) {
		coverImage.setClickable(false);
		ageRatingImage.setAgeRatingImage(schedule);
		playButton.setVisibility(GONE);
	}

	/**
	 * Sets the component required visibility values for when the schedule is
	 * on now.
	 * 
	 * @param schedule
	 *            The schedule.
	 * @param serviceId The service id
	 * @param sericeName The service name
	 * @param eventType The analytics event type
	 */
	private void setSubscribedCover(LiveSchedule schedule, String serviceId,
			String sericeName, AnalyticsEventType eventType) {
		ageRatingImage.setAgeRatingImage(schedule);
		progressBar.computeProgress(schedule);
		updateNowCasting(schedule, serviceId, sericeName, eventType);
	}

	/**
	 * Shows the view with the program currently being casted to another device
	 * @param schedule The current schedule
	 */
	private void updateNowCasting(LiveSchedule schedule, String serviceId, String sericeName, AnalyticsEventType eventType) {
		Context context = getContext();
		// Without a schedule or a context, the cover cannot be clicked and no play button is
		// shown.
		if ((schedule != null)&&(context != null)) {
			coverImage.setClickable(true);
			coverImage.setOnClickListener(new EPGCoverClickListener(this, schedule, serviceId, sericeName, eventType));
			CastManager castManager = CastManager.peekInstance();
			// A null from peekInstance is treated as not casting, so the play button is shown.
			if (castManager != null && castManager.isCurrentMedia(String.valueOf(schedule.channelId), MediaType.UNKNOWN)) {
				playButton.setVisibility(GONE);
				nowCastingLayout.setVisibility(View.VISIBLE);						
				nowCastingLayout.setBackgroundColor(getResources().getColor(R.color.shadow_now_casting));

				//this view is made visible only when the width of the cover is > half the screen width
				if (width > (ScreenUtils.getScreenWidth(context)/2)) {
					String deviceName = castManager.getDeviceName();
					if (deviceName != null) {
						String textToShow = context.getString(R.string.ccl_casting_to_device, deviceName);
						nowCastingText.setText(textToShow);
						nowCastingText.setVisibility(View.VISIBLE);
					}
				}
			} else {
				playButton.setVisibility(View.VISIBLE);
				nowCastingLayout.setVisibility(View.GONE);
				nowCastingText.setVisibility(GONE);
			}
		} else {
			playButton.setVisibility(GONE);
			coverImage.setClickable(false);
		}
	}

	private void showShadow() {
		//Shadow view.
		shadow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shadow_landscape_cover));
		shadow.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the progress of the media schedule to be shown.
	 * 
	 * @param schedule
	 *            The media schedule.
	 * @param channelMode
	 *            The mode of the channel.
	 * @return The progress value, -1 if there is none.
	 */
	public final int getProgress(LiveSchedule schedule, LiveChannelMode channelMode) {
		// -1 is returned unless the channel is subscribed and the schedule is non-empty and on
		// now.
		int progress = -1;

		if ((channelMode == LiveChannelMode.SUBSCRIBED) && !LiveSchedule.isEmpty(schedule) && LiveSchedule.isOnNowProgram(schedule)) {
			progress = progressBar.computeProgress(schedule);
		}

		return progress;
	}

	/**
	 * Method that allow to define the width and height of the component, to fit
	 * with the image.
	 * 
	 * @param argWidth
	 *            The new width.
	 * @param argHeight
	 *            The new height.
	 * @param ratingImageWidth The width factor for the age rating image
	 * @param playButtonWidth The width factor for the play button
	 */
	public void setSize(int argWidth, int argHeight, float ratingImageWidth,
			float playButtonWidth) {
		// Order matters: the width is stored first, then the rating percent is changed, and only
		// then is the rating size recomputed from both.
		setSize(argWidth, argHeight);
		setLayoutRatio(ageRatingImage, ratingImageWidth);
		updateAgeRatingLayout();
		setLayoutRatio(playButton, playButtonWidth);
	}

	/**
	 * Method that allow to define the width and height of the component, to fit
	 * with the image.
	 * 
	 * @param argWidth
	 *            The new width.
	 * @param argHeight
	 *            The new height.
	 */
	public void setSize(int argWidth, int argHeight) {
		width = argWidth;
		height = argHeight;

		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null) {
            params = new ViewGroup.LayoutParams(argWidth, argHeight);
			setLayoutParams(params);
		} else {
			params.width = argWidth;
			params.height = argHeight;
		}

		// The casting overlay takes 85% of the width; e.g. 400 gives 340.
		int nowCastingWidth = (int) (width * 0.85);
		if (nowCastingLayout.getLayoutParams() != null) {
			nowCastingLayout.getLayoutParams().width = nowCastingWidth;
		}

		// The rating size depends on the width, so it is recomputed whenever the width changes.
		updateAgeRatingLayout();

		// The bottom margin is half of the width the bar does not use; e.g. widthPercent 0.9 and
		// width 400 give (0.1 * 400) / 2 = 20 px.
		PercentFrameLayout.LayoutParams paramsProgress = (PercentFrameLayout.LayoutParams) progressBar.getLayoutParams();
		if (paramsProgress != null) {
			paramsProgress.setMargins(0, 0, 0,
					(int) ((1 - paramsProgress.getPercentLayoutInfo().widthPercent) * argWidth) / 2);
		}

		this.requestLayout();
	}

	// --------------------------------------------------------------------------
	// PRIVATE HELPER METHODS
	// --------------------------------------------------------------------------

	/**
	 * Sets the layout with percent of the total width.
	 * 
	 * @param argLayoutView
	 *            The layout to use.
	 * @param argWidthRatio
	 *            The ratio, in a value between 0 and 1.
	 */
	private static void setLayoutRatio(View argLayoutView, float argWidthRatio) {
		PercentFrameLayout.LayoutParams params = (PercentFrameLayout.LayoutParams) argLayoutView.getLayoutParams();
		if (params != null) {
            // The percent is changed in place. Views without params keep their size but are still
            // laid out again.
            params.getPercentLayoutInfo().widthPercent = argWidthRatio;
		}

		argLayoutView.requestLayout();
	}

	/**
	 * Sets the layout parameters of the age rating
	 */
	private void updateAgeRatingLayout() {
		PercentFrameLayout.LayoutParams paramsRating = (PercentFrameLayout.LayoutParams) ageRatingImage.getLayoutParams();
		if (paramsRating != null) {
			// The rating is square; e.g. widthPercent 0.15 and width 400 give 60 px, with 12 px
			// top and right margins.
			int sizeRating = (int) (paramsRating.getPercentLayoutInfo().widthPercent * width);
			paramsRating.width = sizeRating;
			paramsRating.height = sizeRating;
			int marginRating = (int) (sizeRating * 0.2);
			paramsRating.setMargins(0, marginRating, marginRating, 0);
		}
	}

}
