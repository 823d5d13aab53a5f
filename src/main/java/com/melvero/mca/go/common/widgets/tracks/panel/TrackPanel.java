/*
 * A popup window whose content is a vertical list of checked rows, one for each TrackItem.
 * initialize must run before setItems, because it inflates the list container. setItems then
 * rebuilds the rows from scratch. Tapping a row marks only that item selected in the given list,
 * notifies listener and dismisses the popup.
 */
package com.melvero.mca.go.common.widgets.tracks.panel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melvero.mca.go.common.widgets.trackselector.listener.OnTrackItemClickListener;
import com.melvero.mca.go.common.widgets.trackselector.model.TrackItem;

import java.util.List;

import gt.movistar.go.R;

/**
 * Popup list of the player's audio, subtitle or quality choices. A tap selects the entry, tells
 * the listener and closes the panel.
 */
public class TrackPanel extends PopupWindow
{
	private final Context context;
	private LinearLayout list;

	public OnTrackItemClickListener listener;

	public TrackPanel(Context context)
	{
		super(context);
		this.context = context;
	}

	public void initialize()
	{
		list = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.widget_track_panel, null);
		setContentView(list);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.background_track_panel)));
		setFocusable(true);
		// Focusable and outside-touchable let the back key or a touch outside the panel close it.
		setOutsideTouchable(true);
	}

	public void setItems(final List<TrackItem> items)
	{
		// Clearing first means a second setItems call replaces the rows instead of adding to them.
		list.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		for (final TrackItem item : items)
		{
			CheckedTextView row = (CheckedTextView) inflater.inflate(R.layout.item_track_panel, list, false);
			row.setText(item.name);
			row.setChecked(item.selected);
			row.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					for (TrackItem other : items)
					{
						// The comparison is by identity, so exactly one item ends up selected even
						// when two have equal names. The rows' checkmarks are not redrawn, since
						// the panel closes right away.
						other.selected = other == item;
					}
					if (listener != null)
					{
						listener.onItemClick(item);
					}
					dismiss();
				}
			});
			list.addView(row);
		}
	}
}
