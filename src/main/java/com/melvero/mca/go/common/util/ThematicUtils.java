package com.melvero.mca.go.common.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ItemAnimator;

import com.melvero.mca.go.epg.filters.EPGFilter;
import com.melvero.mca.go.epg.models.EpgCategoryModel;
import com.melvero.mca.go.thematic.adapters.ChannelFilterAdapter;
import com.melvero.mca.go.thematic.models.FilterItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Funciones útiles para canales y categorías como elementos de temática.
 */
public final class ThematicUtils {
    
    /**
     * Lista de EPGFilters que simulan categorías.
     */
    public static final ArrayList<EPGFilter> CATEGORIES;
    
    static {
        // Callers see the categories in this insertion order.
        CATEGORIES = new ArrayList<EPGFilter>();
        CATEGORIES.add(EPGFilter.FILMS);
        CATEGORIES.add(EPGFilter.SERIES);
        CATEGORIES.add(EPGFilter.SPORTS);
        CATEGORIES.add(EPGFilter.TVSHOWS);
        CATEGORIES.add(EPGFilter.KIDS);
        CATEGORIES.add(EPGFilter.OTHERS);
    }
    
    /**
     * Configura un recycler para la lista de filtros.
     * @param recycler Recycler a configurar.
     * @param theAdapter Adapter para el recycler.
     * @param context Contexto.
     */
    public static void setupRecycler(RecyclerView recycler, ChannelFilterAdapter theAdapter, Context context) {
        // The recycler must already have an item animator. All four durations are in milliseconds.
        ItemAnimator animator = recycler.getItemAnimator();
        animator.setAddDuration(200);
        animator.setChangeDuration(200);
        animator.setMoveDuration(200);
        animator.setRemoveDuration(200);
        
        // Configuramos la lista
        recycler.setHasFixedSize(true);
        recycler.setAdapter(theAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        
        // Both values are in pixels.
        int height = context.getResources().getDimensionPixelSize(R.dimen.height_item_filterform);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_bottom_item_filterform);
        
        // The height is fixed so every item fits without scrolling: (item height + bottom margin)
        // × item count. For example, (48 + 8) × 6 = 336 px. It uses the count at call time, so
        // items added later do not resize it.
        recycler.getLayoutParams().height = (height + margin) * theAdapter.getItemCount();
        recycler.setFocusable(false);
    }
    
    /**
     * Convierte una lista de EPGFilter en su equivalente de FilterItems.
     * @param categories Categorías a convertir.
     * @param context Contexto.
     * @return La misma lista transformada.
     */
    public static ArrayList<FilterItem> toThematicModels(List<EPGFilter> categories, Context context) {
        ArrayList<FilterItem> result = new ArrayList<FilterItem>();
        // An empty list gives an empty result. A null list throws.
        for (EPGFilter category : categories) {
            result.add(new EpgCategoryModel(category, context));
        }
        return result;
    }
    
    /**
     * Convierte una lista de Channels en su equivalente de FilterItems.
     * @param channels Canales a convertir.
     * @return La misma lista transformada.
     */
    public static ArrayList<FilterItem> toChannelModels(List<ItaasChannel> channels) {
        ArrayList<FilterItem> result = new ArrayList<FilterItem>();
        for (ItaasChannel channel : channels) {
            // Each item keeps only the channel title and id.
            result.add(new FilterItem(channel.title, channel.id));
        }
        return result;
    }
}
