package com.melvero.mca.go.epg.models;

import android.content.Context;

import com.melvero.mca.go.epg.filters.EPGFilter;
import com.melvero.mca.go.thematic.models.FilterItem;

import gt.movistar.go.R;

/**
 * A genre of the guide as an entry of the filter list: its name, with its value as id.
 */
public class EpgCategoryModel extends FilterItem
{
    public EpgCategoryModel( EPGFilter filter, Context context )
    {
        super( context.getResources().getStringArray( R.array.guide_genres )[ filter.value ], filter.value );
    }
}
