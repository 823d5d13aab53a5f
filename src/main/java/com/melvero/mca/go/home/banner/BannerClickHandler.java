/*
 * Turns a selected banner into an action chosen by its catalog item type. Handled types first
 * record the selection through AnalyticsTracker. Then they open a launcher URL, post a web URL,
 * show a popup for a bad URL, filter or open a VOD channel, start a live channel, or post the item
 * to ContentNavigator. The activity is held through a weak reference. A selection that arrives
 * after the activity has been collected does nothing.
 */
package com.melvero.mca.go.home.banner;

import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.events.post.ContentNavigator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.channels.ChannelFilter;
import com.melvero.mca.go.common.launcher.LiveChannelLauncher;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.utils.ContentLauncher;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import gt.movistar.go.R;

import java.lang.ref.WeakReference;

/**
 * Handles the selection of banners.
 */
public final class BannerClickHandler implements BannerListener {

    private static final String TAG = "a";

    /**
     * Weak so the handler does not keep the activity alive, and onBannerSelected re-reads it on
     * every call.
     */
    private final WeakReference<Activity> activityRef;

    public BannerClickHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * @param banner The selected banner.
     * @param origin The tracking origin of the selection.
     * @param position The position of this banner on the list or carousel.
     * @param channel The owner channel of the banner, or null.
     */
    @Override public final void onBannerSelected(final BannerItem banner, final AnalyticsEventType origin, final int position, final ItaasChannel channel) {
        new StringBuilder("[selectBanner]: ").append(banner);
        Activity activity = activityRef.get();
        // A collected activity or a null banner drops the selection silently, with no tracking.
        if (activity != null && banner != null) {
            // Check banner type
            CatalogItemType catalogItemType = banner.getCatalogItemType();
            // Switching on an enum means a null item type throws NullPointerException here.
            switch (catalogItemType) {
                case BANNER:
                case SUBSCRIPTION:
                    String bannerUrl = banner.getUrl();
                    // Subscriptions are checked by their banner id, banners by their URL.
                    final boolean opensInLauncher = catalogItemType == CatalogItemType.SUBSCRIPTION
                            ? ContentLauncher.isLauncherUrl(banner.getBannerId())
                            : ContentLauncher.isLauncherUrl(bannerUrl);
                    // Launcher items are tracked with a fixed origin constant instead of the
                    // caller's origin, and without the owning channel.
                    if (opensInLauncher) {
                        AnalyticsTracker.trackCatalogItem(activity, banner.getBannerId(), catalogItemType, banner.getUrl(), banner.getName(), AnalyticsEventType.BROWSE_NETFLIX_REGISTRATION_HOME_EDITORIAL, position, null);
                        ContentLauncher.launch(activity, banner.getUrl(), catalogItemType);

                    } else {
                        // Tracking happens before the URL is validated. An invalid URL is
                        // therefore recorded twice: once here as a catalog item and once below as
                        // an invalid URL.
                        AnalyticsTracker.trackCatalogItem(activity, banner.getBannerId(), catalogItemType, banner.getUrl(), banner.getName(), origin, position, null);

                        // The URL must be non-empty and match URL_PATTERN in full. A partial
                        // match, such as valid text with trailing garbage, falls to the popup
                        // branch.
                        if (!ScreenUtils.isEmpty(bannerUrl) && ScreenUtils.URL_PATTERN.matcher(bannerUrl).matches()) {
                            // Open the URL.
                            AgreementState.postString(bannerUrl);

                        } else {
                            // Invalid banner.
                            showBannerPopup(activity, banner, catalogItemType);
                            // Tracking: Invalid URL.
                            AnalyticsTracker.trackInvalidUrl(activity, banner.getBannerId(), catalogItemType, banner.getUrl(), "Banner with invalid url");
                        }
                    }
                    break;

                // PLAYLIST, LIVEPROGRAM, LIVESUBSCRIPTION, BUNDLE, GENRE, PERSON and
                // VOD_SUBSCRIPTION selections neither track nor navigate.
                case PLAYLIST:
                    break;

                case LIVEPROGRAM:
                    break;

                case VOD_CHANNEL:
                    // Unlike the banner branch, channel-owned types pass the owning channel to
                    // tracking.
                    AnalyticsTracker.trackCatalogItem(activity, banner.getBannerId(), catalogItemType, banner.getUrl(), banner.getName(), origin, position, channel);
                    // Check whether we have to apply some kind of filter.
                    if (ChannelFilter.isFiltered(activity, banner.getBannerId())) {
                        // A filtered channel only gets its filter applied and is not opened.
                        ChannelFilter.applyFilter(activity, banner.getBannerId());
                    } else {
                        // The application context is passed rather than the activity, so the
                        // launcher gets no reference tied to this activity.
                        LiveChannelLauncher.openBanner(activity.getApplicationContext(), banner);
                    }
                    break;

                case LIVECHANNEL:
                    AnalyticsTracker.trackCatalogItem(activity, banner.getBannerId(), catalogItemType, banner.getUrl(), banner.getName(), origin, position, channel);
                    long startDate = banner.getStartDate();
                    // The banner's start date travels with its id so the launcher receives both.
                    LiveChannelLauncher.processLiveChannel(activity, banner.getBannerId(), startDate);
                    break;
                case LIVESUBSCRIPTION:
                    break;
                case MOVIE:
                case SERIE:
                case SEASON:
                case EPISODE:
                    AnalyticsTracker.trackCatalogItem(activity, banner.getBannerId(), catalogItemType, banner.getUrl(), banner.getName(), origin, position, channel);
                    // Movies, series, seasons and episodes go through ContentNavigator after
                    // tracking, so navigation is decoupled from this handler.
                    ContentNavigator.postBanner(banner);
                    break;
                case BUNDLE:
                    break;
                case GENRE:
                    break;
                case PERSON:
                    break;
                case VOD_SUBSCRIPTION:
                    break;
            }
        }
    }

    /**
     * Only reached from the BANNER/SUBSCRIPTION branch. The message falls back to a no-description
     * string when the description is empty. The title falls back by type: BANNER gets the banner
     * popup title, and SUBSCRIPTION, the only other caller, gets the subscription title.
     */
    private static void showBannerPopup(final Context context, final BannerItem banner, final CatalogItemType catalogItemType) {
        final String bannerName = !ScreenUtils.isEmpty(banner.getDescription()) ? banner.getDescription() : context.getString(R.string.on_now_editor_pick_without_description);
        final int defaultDialogTitle = catalogItemType == CatalogItemType.BANNER
                ? R.string.on_now_editor_pick_popup_title
                : R.string.on_now_editor_pick_subscription_popup_title;
        final String bannerTitle = !ScreenUtils.isEmpty(banner.getName()) ? banner.getName() : context.getString(defaultDialogTitle);
        showAlertDialog(context, bannerTitle, bannerName);
    }

    /**
     * The close button has a null listener, so tapping it only dismisses the cancelable dialog.
     */
    private static void showAlertDialog(final Context context, final String title, final String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(R.string.dialog_button_close, null)
                .show();
    }

}
