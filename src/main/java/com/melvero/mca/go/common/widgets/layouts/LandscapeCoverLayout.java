/*
 * Shows one landscape tile for a VoD item: a cover image, a commercialization icon, a title, a
 * duration, a logo and a shadow. setView picks one of two looks. If the item has an editorial
 * image URL, only that image is shown and the text, logo and shadow are hidden. Otherwise the
 * landscape cover is shown with the title, duration and logo over it. Both paths size the tile
 * from the given width through setCoverSize, and setView finishes by installing a click listener.
 * resetCover clears the image and texts so the tile can be filled again.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.interfaces.LandscapeCoverItem;
import com.melvero.mca.gvpclient.model.interfaces.LogoItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

import gt.movistar.go.R;

import java.util.ArrayList;

public class LandscapeCoverLayout extends FrameLayout {
    private DecoratorTextView   titleText;
    private DecoratorTextView   durationText;
    private CoverImageView      coverImage;
    private CommercializationIconView commercializationIcon;
    private LogoImageView       logoImage;
    private View                shadow;

    public LandscapeCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public LandscapeCoverLayout(Context context) {
        super(context);
        this.initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LandscapeCoverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initViews();
    }

    public LandscapeCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    /**
     * All four constructors call this. The child views therefore exist before any setter runs.
     */
    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.widget_cover_landscape, this, true);

        this.coverImage = (CoverImageView) findViewById(R.id.image_cover_landscape);
        this.commercializationIcon = (CommercializationIconView) findViewById(R.id.image_commercialization_icon);
        this.titleText = (DecoratorTextView) findViewById(R.id.text_title_cover_landscape);
        this.durationText = (DecoratorTextView) findViewById(R.id.text_duration_cover_landscape);
        this.logoImage = (LogoImageView) findViewById(R.id.image_logo);
        this.shadow = findViewById(R.id.shadow_cover_landscape);
    }

    /**
     * Clears the commercialization icon, cover image, title and duration. The logo, shadow and
     * click listener are left as they are.
     */
    public final void resetCover() {
        this.commercializationIcon.setVisibility(GONE);
        this.coverImage.reset();
        this.titleText.setText("");
        this.durationText.setText("");
    }

    /**
     * vodItem is cast to EditorialItem when it has an editorial URL and to LandscapeCoverItem
     * otherwise, so it must implement the matching interface or a ClassCastException is thrown.
     * Its commercialization info is set first, whichever look is chosen.
     */
    public void setView(VoDItem vodItem, LogoItem logoItem, int coverWidth, boolean enabled, ItemClickCallback itemClickCallback, ArrayList<Subscription> commercializationList, int position, ContentType contentType) {
        this.commercializationIcon.setCommercializationInfo(vodItem, commercializationList);
        if (vodItem.getEditorialImageUrl() != null) {
            this.shadow.setVisibility(View.INVISIBLE);
            this.titleText.setVisibility(View.INVISIBLE);
            this.durationText.setVisibility(View.INVISIBLE);
            // A logo still loading for the previous item is cancelled, so it cannot show again.
            this.logoImage.reset();
            this.logoImage.setVisibility(View.INVISIBLE);
            // 1.78 approximates 16/9. For example, a width of 356 px gives (int)(356 / 1.78) = 200
            // px.
            int coverHeight = (int) (coverWidth / 1.78);
            this.setCoverSize(coverWidth, coverHeight);
            this.coverImage.setEditorialImage((EditorialItem) vodItem, coverWidth, coverHeight);
        } else {
            this.shadow.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.VISIBLE);
            this.durationText.setVisibility(View.VISIBLE);
            this.logoImage.setVisibility(View.VISIBLE);
            int coverHeight = (int) (coverWidth / 1.78);
            this.setCoverSize(coverWidth, coverHeight);
            this.coverImage.setLandscapeCoverImage((LandscapeCoverItem) vodItem, coverWidth, coverHeight);
            // The logo is set only in this branch. Editorial covers hide the logo.
            this.logoImage.setLogoImage(logoItem);
            this.titleText.setTitleText(vodItem);
            this.durationText.setVoDDurationText(vodItem);
        }
        // A new listener is built on every call, so clicks always report the latest item, position
        // and content type.
        this.setOnClickListener(new LandscapeClickListener(this, itemClickCallback, vodItem, position, contentType));
    }

    /**
     * Gives the cover image the requested width and height and makes this tile the same size. It
     * creates new params for the tile if it has none and edits existing ones in place. The cover
     * image's params must already exist, because they are changed without a null check.
     */
    private void setCoverSize(int width, int height) {
        ViewGroup.LayoutParams params = this.coverImage.getLayoutParams();
        params.width = width;
        params.height = height;

        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (lp == null) {
            this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
        }

        // Logo image
        PercentFrameLayout.LayoutParams pp = (PercentFrameLayout.LayoutParams) this.logoImage.getLayoutParams();
        if (pp != null) {
            // The logo height is the layout's height fraction applied to the cover height, and the
            // top and right margins are 20% of that height. For example, heightPercent 0.25 at 200
            // px gives a 50 px logo and 10 px margins.
            int logoHeight = (int) (pp.getPercentLayoutInfo().heightPercent * height);
            this.logoImage.setHeight(logoHeight);
            int mg = (int) (logoHeight * 0.2);
            pp.setMargins(0, mg, mg, 0);
        }

        // Text size
        int tsize = (int) (width * 0.06);
        int dsize = (int) (width * 0.045);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tsize);
        this.durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dsize);
    }

}
