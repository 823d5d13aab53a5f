package com.melvero.mca.go.detail.relatedcontent;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.detail.vodcatalog.VodCatalogCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.search.VodCatalogRequest;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;

import java.lang.ref.WeakReference;

/**
 * Loader for related content for a movie.
 */
public class RelatedContentLoader {

	/* Constantes */
	static final String LOG_TAG = "a";

	/* Constantes */
	private static final String DEFAULT_RECOMMENDATION_SOURCE = "VOD_SIMILAR";
	/**
	 * Cache lifetime in milliseconds: 3 * 60 * 60 * 1000 = 10,800,000, which is three hours.
	 */
	private static final long RELATED_CONTENT_EXPIRATION = 3 * 60 * 60 * 1000;

	// Fields to request.
	public static final String[] dependencyFields = {"ProductDependencies"};
	public static final String[] contentFields = {"pid", "title", "images", 
												  "CommercializationType", "images.Cover", "images.VideoFrame"};
	public static final String[] genreFields = {"Genre"};
	
	/* Referencia al listener */
	public WeakReference<VodCatalogCallback> listenerRef;	

	/**
	 * Loads recommended contents.
	 * 
	 * @param configuration gateway configuration
	 * @param user the user, or null
	 * @param contentId the content to get recommendation from
	 * @param excludedId the content to be excluded from the result
	 * @param type the content types to request
	 */
	public final void loadRelatedContent(GVPConfiguration configuration, User user,
			String contentId, String subject, String excludedId, 
			ItaasContentType[] type, int offset) {
		
		// -1 is the user id sent when no user is known, for example after a failed user load.
		long uid = -1;
		if(user != null) {
			uid = user.id;
		}
		
		// Get the recommendation source
		String sourceId = DEFAULT_RECOMMENDATION_SOURCE;
		// The default source is replaced only when the gateway configuration exists and every
		// level down to uxrVoDSimilar is non-null.
		AppConfig2 config = AppConfig2.getInstance();
		if(config.gvpConfiguration != null) {
			KeyValues keyValues = GVPConfiguration.getKeyValues();
			if(keyValues != null && keyValues.global != null &&
					keyValues.global.recomm != null &&
					keyValues.global.recomm.uxrVoDSimilar != null) {
				sourceId = keyValues.global.recomm.uxrVoDSimilar;
			}
		}
		
		// Setup the request parameters
		VodCatalogRequest catalogRequest = new VodCatalogRequest(configuration, 
				RecommendationType.RECOMM, type, contentId, subject,
				genreFields, contentFields, dependencyFields, FilterType.PX_FILTER_NONE, 
				sourceId, excludedId, uid, offset);
		
		// Load recommended contents executing request
		// and notify waiting listener about success or failure
		fetchWithCache(catalogRequest, excludedId);
	}
	
	/**
	 * Executes request through GvpClient.
	 * 
	 * @param request the request to execute
	 * @param excludedId the content to be excluded from list
	 */
	public final void fetchWithCache(GvpRequest request, String excludedId) {
		// Results may come from cache for up to RELATED_CONTENT_EXPIRATION. Each call creates a
		// callback bound to this loader and excludedId.
		GVPClient.execute(request, new RelatedContentResultCallback(this, excludedId), RELATED_CONTENT_EXPIRATION);
	}
	
	/**
	 * Cancels the load.
	 */
	public final void cancel() {
		// The listener is told the load failed before the reference is dropped, so later results
		// reach no one.
		VodCatalogCallback listener = null;
		if(listenerRef != null)
			listener = listenerRef.get();
		if(listener != null) {
			listener.onCatalogFailed();
		}
		listenerRef = null;
	}
}
