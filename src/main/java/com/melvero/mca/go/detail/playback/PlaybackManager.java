/*
 * Singleton that runs hidden validation playbacks of catalog medias on one static
 * MediaPlayerController. getInstance creates the manager and the player on first use and refreshes
 * the activity reference on each call. preparePlaybacks queues one PendingMedia per media in an
 * invisible 1x1 container and starts the first. PlaybackStatusListener then posts
 * PlaybackAdvanceTask after each rights acquisition; it starts the next media, or tears the
 * container down when the queue is empty. The activity is held weakly, so view lookups give null
 * once it is collected.
 */
package com.melvero.mca.go.detail.playback;

import android.app.Activity;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.player.setup.PlayerSetup;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.mca.player.track.type.PlaybackType;

import gt.movistar.go.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class PlaybackManager {

	final static String TAG = "a";

	private static PlaybackManager instance;

	/**
	 * Created once in getInstance with the first instance's statusListener, and never replaced or
	 * cleared in this class.
	 */
	static MediaPlayerController player;

	public CatalogItem mediaSource;

	/**
	 * Validations still to start. preparePlaybacks replaces the list, and it is drained from the
	 * head one item per start.
	 */
	List<PendingMedia> pendingMedia = new ArrayList<PendingMedia>();

	/**
	 * Custom data for medias whose token is null or blank. It stays null unless a caller sets it.
	 */
	public String defaultToken;

	private WeakReference<Activity> activityRef;

	private BasePlaybackListener statusListener;

	private PlaybackManager(Activity activity) {
		setActivity(activity);
		statusListener = new PlaybackStatusListener(this);
	}

	/**
	 * Hook for player events; currently does nothing.
	 */
	static void reportPlayerEvent() {
	}

	/**
	 * Does nothing when no player exists yet.
	 */
	static void startPlayback(RelativeLayout layout, Media media, String customData) {
		new StringBuilder("[validateMedia]").append(media.getUrl());

		if (player != null) {
			String licenseServerUrl;
			String url;
			LinkedHashMap<String, Pair<String, String>> medias;
			MediaPlayerController parent;
			// The first call initializes the player inside layout. Later calls stop it and swap
			// only the source, so their layout argument is not used.
			if (!player.drmInitialized) {
				parent = player;
                url = media.getUrl();
                licenseServerUrl = media.getLicenseServerUrl();

				PlaybackType sourceType = PlaybackType.MOVIE;

				new StringBuilder("[initPlayback] videoUrl[").append(url).append("] customData[").append(customData)
						.append("] licenseServerUrl[").append(licenseServerUrl).append("]");

				medias = new LinkedHashMap<String, Pair<String, String>>();
				// The key is the media URL, and the pair holds (customData, licenseServerUrl).
				medias.put(url, new Pair<String, String>(customData, licenseServerUrl));
				parent.initPlayback(sourceType, url, false, medias, layout, null);
				return;
			} else {
				player.stop();
				parent = player;
                url = media.getUrl();
                licenseServerUrl = media.getLicenseServerUrl();
				medias = new LinkedHashMap<String, Pair<String, String>>(1);
				medias.put(url, new Pair<String, String>(customData, licenseServerUrl));
				parent.updateVideoSources(medias, url, null);
				return;
			}
		}
	}

	final FrameLayout getContentLayout() {
		Activity activity = activityRef.get();
		if (activity != null) return (FrameLayout)activity.findViewById(R.id.content_fragment);
		return null;
	}

	/**
	 * Returns null only while no instance exists and existingActivity is null. A later null
	 * activity keeps the previous reference, because setActivity ignores null.
	 */
	public static PlaybackManager getInstance(Activity existingActivity) {
		if (instance == null) {
			if (existingActivity == null) return null;
			instance = new PlaybackManager(existingActivity);
		}
		instance.setActivity(existingActivity);
		if (player == null) {
			player = new MediaPlayerController(instance.getActivity(), instance.statusListener, PlayerSetup.getPlayerOptions(),
					PlayerSetup.getPlayerSettings(), PlayerSetup.getPlayerProperties());
		}
		return instance;
	}

	public final Activity getActivity() {
		if (activityRef != null) return (Activity)activityRef.get();
		return null;
	}

	private void setActivity(Activity context) {
		if (context != null) activityRef = new WeakReference<Activity>(context);
	}

	/**
	 * Each playable Video of the given type must be a Media, or the cast throws
	 * ClassCastException.
	 */
	public static ArrayList<Media> collectMedias(CatalogItem item, MediaType type) {
		ArrayList<Media> medias = new ArrayList<Media>();
		for (Video video : item.getPlayableMedias(type)) {
			medias.add((Media) video);
		}
		return medias;
	}

	void preparePlaybacks(List<Media> mediaList) {
		new StringBuilder("[validatePlayback]").append(mediaList);

		// Resetting first drops any validations still pending from an earlier call.
		pendingMedia = new ArrayList<PendingMedia>();
		Activity activity = activityRef.get();
		// With no activity the method returns before queuing or starting anything.
		if (activity == null) return;

		FrameLayout frameLayout = getContentLayout();
		// Without the content layout nothing is queued, so the start step below finds an empty
		// queue.
		if (frameLayout != null) {
			int width = 1;
			int height = 1;
			FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width, height);

			// Invisible 1x1 container used to validate the medias
			RelativeLayout mockLivePlayerContainer = new RelativeLayout(activity);
			mockLivePlayerContainer.setVisibility(RelativeLayout.INVISIBLE);
			frameLayout.addView(mockLivePlayerContainer, frameLayoutParams);

            String customData;
            for (Media media : mediaList) {
                // Null or blank tokens fall back to defaultToken. For example, "  " trims to ""
                // and takes the default.
                if (media.getToken() == null || media.getToken().trim().equals("")) {
                    customData = defaultToken;
                } else {
                    customData = media.getToken();
                }

                new StringBuilder("[validatePlayback.init] Media[").append(media).append("]  MediaUrl[")
                        .append(media.mediaUrl).append("] MediaURL[").append(media.getUrl())
                        .append("]  customData[").append(customData).append("]");

                // Every queued media shares the same hidden container.
                PendingMedia pending = new PendingMedia(this, mockLivePlayerContainer, media, customData);
                pendingMedia.add(pending);
            }
		}

		// Only the first media starts now. PlaybackAdvanceTask starts each next one after
		// onRightsAcquisitionEnded.
		if (pendingMedia.size() > 0) {
			PendingMedia next = pendingMedia.get(0);
			startPlayback(next.layout, next.media, next.token);
			pendingMedia.remove(next);
		}
	}

}
