package com.melvero.mca.go.common.util;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.ChannelType;

/**
 * Clase con métodos genéricos sobre canales.
 *
 */
public final class ChannelUtils {

	/**
	 * TAG is kept for log messages.
	 */
	private static final String TAG = ChannelUtils.class.getSimpleName();
	
	/**
	 * Devuelve la propiedad orderBy que hay que enviar
	 * al servidor para ordenar un listado de programas
	 * de canal.
	 * 
	 * @param channel Canal a filtrar.
	 */
	public static String getOrderBy(ItaasChannel channel) {
	    String orderBy = null; 
	    
	    // A null channel gives null rather than throwing.
	    if (channel == null) return orderBy;
	    
	    // Only LIVE channels use liveDefaultOrder. Every other type, including an unrecognised
	    // one, uses vodDefaultOrder.
	    int order = (channel.channelType == ChannelType.LIVE.value()) ? channel.liveDefaultOrder : channel.vodDefaultOrder;
	    // An order the config rejects leaves orderBy null, so callers must treat null as "no
	    // ordering".
	    if (AppConfig2.getInstance().isValidOrdering(order)){
	        orderBy = AppConfig2.getInstance().getOrderValue((long) order);
	    }
	    
	    new StringBuilder()
	        .append("[getOrderBy]: channel[")
	        .append(channel.id)
	        .append("] defaultOrder[")
	        .append(order)
	        .append("] orderBy[")
	        .append(orderBy)
	        .append("]");
	    
	    return orderBy;
	}
	
	/**
     * Devuelve el valor de la propiedad uxReferenceSearch de un canal o un valor por defecto.
     */
	public static String getReferenceSearch(ItaasChannel channel, String defReferenceSearch) {
        // A null channel, or a null or empty uxReferenceSearch, falls back to the default.
        return channel != null && channel.uxReferenceSearch != null && !channel.uxReferenceSearch.isEmpty() ? channel.uxReferenceSearch : defReferenceSearch;
    }
	
	/**
	 * Devuelve el layout del canal (o "TA_HIGHLIGHT") si las recomendaciones están activas; si no, null.
	 */
	public static String getTaHighlightLayout(ItaasChannel channel) {
	    String layoutName = null;
	    
	    // With recommendations off the result is null, even if the channel has its own layout.
	    if (AppConfig2.getInstance().isRecommActive()) {
	        layoutName = getReferenceLayout(channel, "TA_HIGHLIGHT");
	    }
	    
	    return layoutName;          
	}

    /**
     * This is shared by both highlight getters. A null channel, or a null or empty
     * uxReferenceLayout, gives defLayout.
     */
    private static String getReferenceLayout(ItaasChannel channel, String defLayout) {
        return channel != null && channel.uxReferenceLayout != null && !channel.uxReferenceLayout.isEmpty()
                ? channel.uxReferenceLayout
                : defLayout;
    }

    /**
     * Devuelve el layout del canal (o "LIVE_HIGHLIGHT") si las recomendaciones están activas; si no, null.
     */
    public static String getLiveHighlightLayout(ItaasChannel channel) {
        String layoutName = null;
        
        if (AppConfig2.getInstance().isRecommActive()) {
            layoutName = getReferenceLayout(channel, "LIVE_HIGHLIGHT");
        }
        
        return layoutName;
    }
}
