package com.melvero.mca.go.cast.dialog;

import android.view.View;

import com.melvero.mca.gvpclient.model.type.MovieType;

/**
 * A click on the cover opens the casted content's player on the phone.
 */
final class CoverClickListener implements View.OnClickListener {
    final CastControllerDialog dialog;
    final long contentId;
    final MovieType movieType;

    CoverClickListener(CastControllerDialog dialog, long contentId, MovieType movieType) {
        this.dialog = dialog;
        this.contentId = contentId;
        this.movieType = movieType;
    }

    @Override
    public final void onClick(View view) {
        dialog.showPlayer(contentId, movieType);
    }
}
