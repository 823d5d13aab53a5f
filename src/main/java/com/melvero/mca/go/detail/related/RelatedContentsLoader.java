/*
 * Loads related contents for a live programme's detail view. loadRelated takes the programme's
 * first genre as the category and holds the listener weakly. It then builds sort and size
 * parameters from app config. With recommendations active, it fetches the user first and sends a
 * sorted recommendation search through RelatedLoginCallback; otherwise it sends a catalog query.
 * RelatedResponseCallback handles either reply. Only one listener is held, so overlapping calls
 * share it: the first reply delivers to the latest listener and clears it.
 */
package com.melvero.mca.go.detail.related;

import android.content.Context;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.detail.related.listener.RelatedContentsListener;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.epg.GenreCache;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.type.CatalogSortType;
import com.melvero.mca.gvpclient.model.type.SortOrder;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.f.b.search.VodCatalogRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.search.SortedSearchRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class RelatedContentsLoader {

	final static String TAG = "a";

	/**
	 * Set by loadRelated and cleared after any reply or failure. Because it is weak, a collected
	 * listener simply gets no callback.
	 */
	WeakReference<RelatedContentsListener> listenerRef;

	/**
	 * The same array is passed to both request builders.
	 */
	private static final String[] genreFilter = new String[]{"Genre"};

	/**
	 * Obtiene el nombre de la categoría que se utilizará para la búsqueda de programas relacionados
	 * @param liveSchedule programa del que se está viendo el detalle
	 * @return categoría de la que forma parte el programa visualizado
	 */
	private String getCategoryByLiveSchedule(LiveSchedule liveSchedule) {
		// Stays empty unless a genre is found, and loadRelated treats empty as no category.
		String category = "";

		List<Genre> listCategory = GenreCache.getGenresFromString(liveSchedule.epgProgramGenre);
		if (listCategory != null && !listCategory.isEmpty()) {
			// Only the first parsed genre is used; a programme with two genres searches by the
			// first.
			category = listCategory.get(0).name;
		}
		
		return category;
	}
	
	/**
	 * Recuperación de contenidos relacionados al programa que se está visualizando en detalle
	 * @param liveSchedule programa del que se está viendo el detalle
	 * @param listener parte interesada en ser notificada con el estado de la recuperación de relacionados y el listado recuperado
	 */
	public final void loadRelated(Context context, LiveSchedule liveSchedule, RelatedContentsListener listener) {
		String category = getCategoryByLiveSchedule(liveSchedule);
		
		// With no category the call ends silently: listenerRef is untouched, and the listener gets
		// neither a list nor an error.
		if (category == null || category.isEmpty()) {
			return;
		}
		// For example, programme id 42 gives "LSC42". RelatedResponseCallback drops items whose
		// pid equals this value.
		String customData = "LSC" + liveSchedule.id;
		listenerRef = new WeakReference<RelatedContentsListener>(listener);
		requestRelated(context, category, customData);
	}
	
	private void requestRelated(Context context, String category, String customData) {
		GVPConfiguration configuration = AppConfig2.getInstance().gvpConfiguration;
		// Missing configuration reports an error to the listener that loadRelated just stored,
		// then clears it.
		if (configuration == null) {
			clearListener();
			return;
		}

		String[] filters = genreFilter;
		// Sorts by publication date, newest first.
		String sort = ParamUtils.buildSortParam(ItaasSortType.fromCatalogSortType(CatalogSortType.PUBLICATION_DATE), SortOrder.DESCENDING);
		
		// Used as the requested page size. RelatedResponseCallback also trims the reply to this
		// number.
		int maxContents = AppConfig2.getInstance().getDetailRecomNumber();
		if(AppConfig2.getInstance().isRecommActive()) {
			UserListener userListener = new RelatedLoginCallback(this, configuration, category, filters, sort, customData, maxContents);
			UserManager.getInstance(context).fetchUser(userListener);
		} else {
			queryRelated(configuration, category, filters, sort, customData, maxContents);
		}
	}
	
	private void queryRelated(GVPConfiguration configuration, String category, String[] filters, String sort, String customData, int pageSize) {
		GvpRequest request = VodCatalogRequest.createVodCatalog(configuration, category, filters, sort,	false, 0, pageSize);
		executeRelated(request, customData);
	}
	
	public final void fetchRelated(GVPConfiguration configuration, User user, String category, String[] filters, String sort, String customData, int pageSize) {
		// A null user sends -1 as the user id. RelatedLoginCallback passes null when the user
		// fetch fails.
		long userId = user != null ? user.id : -1;
		String ontology = AppConfig2.getInstance().getSimilarLabel();
		GvpRequest request = SortedSearchRequest.createSortedSearch(configuration, RecommendationType.RECOMM, category, filters, sort, ontology, customData, userId, pageSize);
		executeRelated(request, customData);
	}
	
	private void executeRelated(GvpRequest request, String customData) {
        GvpRequestListener requestListener = new RelatedResponseCallback(this, customData);
        GVPClient.execute(request, requestListener, 10800000L);
    }
	
	/**
	 * Notifica el error al listener registrado y lo descarta
	 */
	final void clearListener() {
		RelatedContentsListener listener = listenerRef != null ? listenerRef.get() : null;
		if (listener != null) {
			listener.onRelatedError();
		}
		listenerRef = null;
	}
}
