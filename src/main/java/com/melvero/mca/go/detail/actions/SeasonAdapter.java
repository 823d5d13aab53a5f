/*
 * Spinner adapter with one season label per season, built from the season number in the order of
 * the given list. A label's position therefore equals its list index for getSeason.
 */
package com.melvero.mca.go.detail.actions;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;

import gt.movistar.go.R;

import java.util.List;

/**
 * Season spinner entries. selectedPosition is the season shown, so that selecting it again
 * loads nothing.
 */
public final class SeasonAdapter extends ArrayAdapter<String> {

    private final List<ItaasSeason> seasons;

    public int selectedPosition;

    public SeasonAdapter(Context context, List<ItaasSeason> seasons, int selectedPosition) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.seasons = seasons;
        // Kept as given; this class never checks it against the list size or updates it.
        this.selectedPosition = selectedPosition;
        for (ItaasSeason season : seasons) {
            add(context.getString(R.string.season_number, String.valueOf(season.seasonNumber)));
        }
    }

    public ItaasSeason getSeason(int position) {
        // Same index as the spinner entry, because the entries were added in list order.
        return seasons.get(position);
    }
}
