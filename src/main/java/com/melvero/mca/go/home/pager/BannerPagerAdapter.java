package com.melvero.mca.go.home.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.util.ScreenUtils;

import java.math.BigDecimal;

/**
 * Shared content for rows that work with ViewPagers.
 */
public abstract class BannerPagerAdapter extends PagerAdapter {

    /** Context for current view. */
    protected Context context;

    /** View inflater. */
    protected final LayoutInflater inflater;

    /** Helper to track tablet layouts. */
    protected final boolean isTablet;

    /** Scale factor for current UI. */
    private float pageScale;

    /**
     * Extra margin added to the cover width when computing the page scale factor.
     */
    protected int extraSpace = 0;

    /**
     * Cover height, calculated from the cover width to match a 16:9 ratio.
     */
    public int coverHeight = -1;

    /**
     * Cover width in order to set a fixed width cover (without scale).
     */
    int coverWidth = -1;

    /** Container of the pager to know its limits. */
    private int containerWidth;

    /** Width available for content: display height minus the display space outside the container. */
    private int contentWidth;

    public BannerPagerAdapter(Context context, int coverWidth) {
        this.context = context;
        this.isTablet = ScreenUtils.isTablet(context);
        this.coverWidth = coverWidth;
        // 1.78 approximates 16:9. For example, a cover width of 640 gives 640 / 1.78 = 359.55,
        // truncated to a height of 359.
        this.coverHeight = (int) (this.coverWidth / 1.78);

        // Regular initializations.
        inflater = LayoutInflater.from(this.context);
        pageScale = 1.0f;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(final Object object) {
        // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so a new page scale is
        // applied.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(final int position) {
        return pageScale;
    }

    /**
     * @param containerWidth Image container width.
     */
    public final void setContainerWidth(int containerWidth) {
        // On phones the scale stays 1.0, one page per pager width, and the container width is not
        // stored.
        if (isTablet) {
            this.containerWidth = containerWidth;
            // For example, display height 800, display width 1280 and container 1000 give 800 -
            // 280 = 520. This is used instead of the container width in landscape.
            this.contentWidth = ScreenUtils.getDisplayHeight(context) - (ScreenUtils.getDisplayWidth(context) - containerWidth);
            boolean isLandscape = ScreenUtils.isLandscape(context);
            final int bannerWidth = coverWidth + extraSpace;
            if (isTablet && bannerWidth != 0) {
                // Calculate page scale factor for the current display orientation.
                pageScale = (float) bannerWidth / (isLandscape ? contentWidth : this.containerWidth);
                // Rounded half up to three decimals, so 0.33333 becomes 0.333.
                pageScale = BigDecimal.valueOf(pageScale).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();

            } else {
                pageScale = 1.0f;
            }
            // Makes the pager query the page widths again.
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        if (object != null && container != null) {
            final View view = (View) object;
            container.removeView(view);
            // The view is released only after it has been removed from the container.
            ScreenUtils.cleanView(view);
        }
    }

}
