/*
 * Static helpers that prepare player track and quality data. Cast track lists become TrackItems, a
 * video list becomes a map from URL hash to quality, URL lists are checked for gaps, the language
 * order is read from the global key values, and a starting quality is picked from the app
 * configuration. The methods read only their arguments and the shared GVPConfiguration and
 * AppConfig2 singletons, and keep no state between calls.
 */
package com.melvero.mca.go.player.tracks;

import android.content.Context;

import com.melvero.mca.media.util.LanguageNames;
import com.melvero.mca.go.cast.model.TrackInfo;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.trackselector.model.TrackItem;
import com.melvero.mca.go.common.widgets.trackselector.type.TrackItemType;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.track.type.TrackType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackUtils {

	private final static String TAG = "x";
	
	
	/**
	 * Every track is kept, in order. The label comes from LanguageNames for the track's language
	 * code, and the item type depends only on the requested type.
	 */
	public static List<TrackItem> buildTrackItems (List<TrackInfo> tracks, TrackType type) {
		List<TrackItem> trackItems = new ArrayList<>();
		if (tracks != null) {
			int length = tracks.size();
			for (int i=0; i<length; i++) {
				TrackInfo track = tracks.get(i);
				TrackItemType trackItemType = TrackItemType.TYPE_UNKNOWN;
				switch (type) {
				case AUDIO:
					trackItemType = TrackItemType.TYPE_AUDIO;
					break;
				case SUBTITLE:
					trackItemType = TrackItemType.TYPE_SUBTITLE;
					break;
				default:
					break;
				}
				TrackItem item = new TrackItem(trackItemType, track.id, LanguageNames.toDisplayName(track.language), track.index);
				trackItems.add(item);
			}
		}
		
		return trackItems;
	}
	
	
	public static Map<Integer, String> buildQualityMap (List<? extends Video> videos) {
		Map<Integer, String> qualityMap = new HashMap<Integer, String>();
		
		if (videos != null) {
			String currQuality;
			String currUrl;
			// Walking from the end means that when two videos share a URL hash, the one earlier in
			// the list is written last and wins. Videos without a URL are left out.
			for (int i = videos.size() - 1; i >= 0; i--) {
				Video video = videos.get(i);
				currQuality = video.getQuality().name();
				currUrl = video.getUrl();
				if (currUrl != null) {
					qualityMap.put(currUrl.hashCode(), currQuality);
				}
			}
		}
		
		new StringBuilder("[getQualityMap] Youbora qualityMap: ").append(qualityMap);
		
		return qualityMap; 
	}
	
	public static boolean hasNullUrl(List<MediaUrl> urls) {
		// True for null or empty input, or when any entry has a null url; for example, two entries
		// where the second has no url give true.
		boolean result = urls == null || urls.isEmpty();
		
		if (!result) {
			for (MediaUrl url : urls) {
				if (url.url == null) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	
	public static LanguageOrder getLanguageOrder(GvpSession gvpSession) {
		LanguageOrder result = null;
		// Returns null when the session is null or the global language order is not configured;
		// the session itself is only checked for null.
		if (gvpSession != null) {
			if (GVPConfiguration.getKeyValues() != null) {
				if (GVPConfiguration.getKeyValues().global != null && GVPConfiguration.getKeyValues().global.languageOrder != null) {
					result = GVPConfiguration.getKeyValues().global.languageOrder;
				}
			}
		}
		
		return result;
	}
	
	public static Subtitle createUnknownSubtitle() {
		Subtitle unknownSpec = new Subtitle();
		// The id -1 is the marker that TrackListBuilder turns into the off entry.
		unknownSpec.id = -1;
		return unknownSpec;
	}
	
	
	/**
	 * Selecciona como calidad inicial la calidad por defecto definida en la configuración de la app si está disponible para el vídeo. 
	 * En caso contrario se prueba sucesivamente con la calidad de valor siguiente hasta encontrar una disponible.
	 */
	public static QualityType chooseDefaultQuality(Context context, List<? extends Video> videos) {
		QualityType initialQuality = null;
		int defaultQFromConf = -1;
		
		AppConfig2 appConf = AppConfig2.getInstance();
		boolean isTablet = ScreenUtils.isTablet(context);
		// On tablets the tabAndroid player setting is used when present; otherwise the sphAndroid
		// one is used when present. Without either, defaultQFromConf stays -1 and the search
		// starts at LD.
		if (appConf.gvpConfiguration != null) {
			KeyValues keyValues = GVPConfiguration.getKeyValues();
			if (keyValues != null) {
				if (isTablet && 
						keyValues.tabAndroid != null && 
						keyValues.tabAndroid.player != null) {
					defaultQFromConf = keyValues.tabAndroid.player.mobileDefaultVideoQuality;
				} else if (keyValues.sphAndroid != null && 
						keyValues.sphAndroid.player != null) {
					defaultQFromConf = keyValues.sphAndroid.player.mobileDefaultVideoQuality;
				}
			}
		}
		
		
		if (defaultQFromConf >= 0) {
			initialQuality = QualityType.fromInt(defaultQFromConf);
		} else { // Por defecto LD
			initialQuality = QualityType.LD;
		}
		
		
		// Comprueba en cada caso si se dispone de esa calidad
		boolean foundQuality = false;
		// Each pass looks for a video with the current quality; if there is none, the search moves
		// to the quality whose value is one higher. For example, a start value of 2, with no video
		// at 2 and one at 3, returns the quality for 3. If nothing matches before fromInt yields
		// UNKNOWN, UNKNOWN is returned, and a null or empty list matches nothing at any step.
		do {
			if (videos != null && videos.size() != 0) {
				for (int i=0; i<videos.size(); i++) {
					if (videos.get(i).getQuality() == initialQuality) {
						foundQuality = true;
						break;
					}
				}
			}
			
			// Si no encuentra la calidad, incrementa en +1 hasta encontrar una disponible
			if (!foundQuality) {
				initialQuality = QualityType.fromInt(initialQuality.value()+1);	
			}
					
		} while (!foundQuality && initialQuality != QualityType.UNKNOWN);
		
		
		return initialQuality;
	}
	
}
