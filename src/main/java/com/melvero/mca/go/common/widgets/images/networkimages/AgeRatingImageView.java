/*
 * Shows the icon for an age rating, taken either from a live schedule's rating or from an
 * AgeRating's id. Both setters look up the icon address in the app configuration, size the request
 * from the current layout params and pass it to the inherited loadImage with the error image
 * turned off. A null argument hides the view instead of loading anything.
 */
package com.melvero.mca.go.common.widgets.images.networkimages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

public class AgeRatingImageView extends NetworkImageView {

    // ***************************************************************************************
    // SECTION 3. Construction and initialization
    // ---------------------------------------------------------------------------------------

    public AgeRatingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AgeRatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgeRatingImageView(Context context) {
        super(context);
    }

    // ***************************************************************************************
    // SECTION Other methods

    public void setAgeRatingImage(LiveSchedule schedule) {
        if (schedule != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // The -1 defaults stay when there are no layout params, and loadImage then rejects the
            // non-positive size and only notifies the listener, so nothing is fetched.
            int width = -1;
            int height = -1;
            if (layoutParams != null) {
                width = layoutParams.width;
                height = layoutParams.height;
            }

            // The same width and height go to both the URL builder and the load. Passing false for
            // showError means a failed load or an empty URL makes the view GONE rather than
            // drawing the error image.
            loadImage(ImageUrlBuilder.buildAgeRatingUrl(AppConfig2.getInstance().getAgeRatingIconUrl(schedule.ageRating), width, height), width, height, false);
        } else {
            setVisibility(GONE);
        }
    }

    public void setAgeRatingImage(AgeRating ageRating) {
        if (ageRating != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            int width = -1;
            int height = -1;
            if (layoutParams != null) {
                width = layoutParams.width;
                height = layoutParams.height;
            }

            // Same steps as the schedule overload, but the rating id comes straight from the
            // AgeRating.
            loadImage(ImageUrlBuilder.buildAgeRatingUrl(AppConfig2.getInstance().getAgeRatingIconUrl(ageRating.id), width, height), width, height, false);
        } else {
            setVisibility(GONE);
        }
    }
}
