/*
 * Inflates a cover image, a provider logo and a commercialization icon into a frame. setSize
 * stores a width and a height of 1.5 times that width, and sizes the image to them. setView loads
 * the icon, the cover and the logo at the stored size and installs a click listener that carries
 * the item, its position and the content type. If setView runs before setSize, setCoverImage gets
 * a width and height of zero. resetCover resets the image and hides the icon; the logo is left as
 * it is.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.LogoItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

import java.util.ArrayList;

import gt.movistar.go.R;

/**
 * Portrait (2:3) cover of a VoD item with its provider logo and commercialization icon. setSize
 * must come before setView.
 */
public class VoDCoverLayout extends FrameLayout
{
	private CoverImageView coverImage;
	private LogoImageView logoImage;
	private CommercializationIconView commercializationIcon;
	private int coverWidth;
	private int coverHeight;

	public VoDCoverLayout(Context context)
	{
		super(context);
		initViews();
	}

	public VoDCoverLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	private void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_vod, this, true);
		coverImage = (CoverImageView) findViewById(R.id.image_cover_vod);
		logoImage = (LogoImageView) findViewById(R.id.image_logo);
		commercializationIcon = (CommercializationIconView) findViewById(R.id.image_commercialization_icon);
	}

	public void setSize(int width)
	{
		coverWidth = width;
		// The height is derived, not passed in: width 200 gives 300, and 201 gives 301 after 301.5
		// is truncated.
		coverHeight = (int) (width * 1.5);
		ViewGroup.LayoutParams params = coverImage.getLayoutParams();
		params.width = coverWidth;
		params.height = coverHeight;
	}

	public void resetCover()
	{
		coverImage.reset();
		commercializationIcon.setVisibility(GONE);
	}

	public void setView(VoDItem item, LogoItem provider, boolean enabled, ItemClickCallback callback,
			ArrayList<Subscription> subscriptions, int position, ContentType contentType)
	{
		commercializationIcon.setCommercializationInfo(item, subscriptions);
		coverImage.setCoverImage(item, coverWidth, coverHeight);
		logoImage.setLogoImage(provider);
		// Each bind sets a new listener, which replaces the one from the item this view showed
		// before.
		setOnClickListener(new LandscapeClickListener(this, callback, item, position, contentType));
	}
}
