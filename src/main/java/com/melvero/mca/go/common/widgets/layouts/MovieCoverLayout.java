/*
 * A vertical stack of a cover image, a commercialization icon and a title text, inflated by either
 * constructor. loadCover sizes the image to the requested pixels and loads the icon and the cover.
 * bindItem derives a 2:3 width from the image height, sizes the whole card, calls loadCover and
 * shows the title. clear resets the image and hides the icon and the emptied title, so a reused
 * view keeps nothing of its last item.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

import java.util.List;

import gt.movistar.go.R;

/**
 * Portrait cover of a movie or series with its commercialization icon; home cards also show the
 * title below it.
 */
public class MovieCoverLayout extends LinearLayout
{
	private CoverImageView coverImage;
	private CommercializationIconView commercializationIcon;
	private DecoratorTextView titleText;

	public MovieCoverLayout(Context context)
	{
		super(context);
		initViews();
	}

	public MovieCoverLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	private void initViews()
	{
		setOrientation(VERTICAL);
		LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_portrait, this, true);
		coverImage = (CoverImageView) findViewById(R.id.image_cover_portrait);
		commercializationIcon = (CommercializationIconView) findViewById(R.id.image_commercialization_icon);
		titleText = (DecoratorTextView) findViewById(R.id.text_title_cover_portrait);
	}

	public void clear()
	{
		coverImage.reset();
		commercializationIcon.setVisibility(GONE);
		titleText.setText("");
		titleText.setVisibility(GONE);
	}

	/**
	 * Cover alone, at the given size. The subscriptions may be null.
	 */
	public void loadCover(VoDItem item, int width, int height, List<Subscription> subscriptions)
	{
		// The params object is edited in place without setLayoutParams, so the new size takes
		// effect when the next layout pass runs.
		ViewGroup.LayoutParams params = coverImage.getLayoutParams();
		params.width = width;
		params.height = height;
		commercializationIcon.setCommercializationInfo(item, subscriptions);
		coverImage.setCoverImage(item, width, height);
	}

	/**
	 * Home card: a 2:3 cover of the given height over the title, in a card of itemHeight.
	 */
	public void bindItem(VoDItem item, int imageHeight, int itemHeight, List<Subscription> subscriptions)
	{
		// The width is two thirds of the height: 300 gives 200, and 301 also gives 200 because the
		// cast truncates 200.67.
		int width = (int) (imageHeight / 1.5);
		ViewGroup.LayoutParams params = getLayoutParams();
		// A view not yet added to a parent has no layout params; in that case only the image is
		// sized and the card itself is left alone.
		if (params != null)
		{
			params.width = width;
			params.height = itemHeight;
		}
		// The image gets width by imageHeight inside a card of width by itemHeight, and the
		// remaining height is left for the title.
		loadCover(item, width, imageHeight, subscriptions);
		titleText.setTitleText(item);
		titleText.setVisibility(View.VISIBLE);
	}
}
