/*
 * Keeps the child views of one program page. SchedulePagerAdapter stores it as the page view's tag
 * so a recycled view is rebound without looking its children up again.
 */
package com.melvero.mca.go.epg.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.widgets.layouts.EPGCoverLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import gt.movistar.go.R;

// == Tag for recycled items ==================================================
public final class ScheduleItemViews {
	final SchedulePagerAdapter owner;
	public EPGCoverLayout cover;
	public DecoratorTextView title;
	public DecoratorTextView time;
	public LinearLayout container;
	public LinearLayout details;
	public ImageView recordingIcon;
	/**
	 * Id of the program most recently bound to these views.
	 */
	public long programId;
	
	public ScheduleItemViews(SchedulePagerAdapter owner, View v, int itemHeight, int titleHeight) {
		this.owner = owner;
		container = (LinearLayout) v.findViewById(R.id.linearlayout_item_epg_list);
		details = (LinearLayout) v.findViewById(R.id.wrapper_epg_details);
		// Cover
		cover = (EPGCoverLayout) v.findViewById(R.id.widget_epg_cover);
		// titleHeight is the row height minus its bottom padding, and itemHeight is 1.5 times
		// titleHeight.
		cover.setSize(itemHeight, titleHeight);
		// Title
		title = (DecoratorTextView) v.findViewById(R.id.text_title_epg_list);
		// On phones titles are cut to two lines with an ending ellipsis.
		if (!owner.isTablet) {
			title.setMaxLines(2);
			title.setEllipsize(TextUtils.TruncateAt.END);
		}
		time = (DecoratorTextView) v.findViewById(R.id.text_time_epg_list);
		recordingIcon = (ImageView) v.findViewById(R.id.image_recording_epg_list);
		
	}
	
}
