/*
 * Handles a movie resume-data request. It resumes playback at the stored position when one exists,
 * and otherwise plays from the start. A failed request is tracked under the given label and also
 * plays from the start.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Callback that resumes playback from the received resume data, or plays from the start.
 */
final class ResumeDataCallback extends GvpRequestListener {

    final VoDPlayerFragment fragment;
    final String label;

    ResumeDataCallback(VoDPlayerFragment playerFragment, String string) {
        fragment = playerFragment;
        label = string;
    }

    @Override
    public final void onGvpRequestSuccess(Object response) {
        // The response may be null, and both checks below allow for that.
        ResumeData resumeData = (ResumeData)response;

        String tag = VoDPlayerFragment.TAG;
        if (resumeData != null) {
            new StringBuilder("[getMovieResumeData.onGvpRequestSuccess]: ").append(resumeData.time);
        }

        // Only a positive time counts as a resume point. For example, a time of 120 resumes there,
        // while 0 or a null response starts at the beginning.
        if (resumeData != null && resumeData.time > 0) {
            fragment.playWithResumeData(resumeData);
        } else {
            // If the data is null, or the resume has time 0, there isn't resume data
            fragment.playFromStart();
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {
        String tag = VoDPlayerFragment.TAG;

        int errorCode = error.getErrorCode();
        // The error is tracked first, then playback falls back to the start, so a failed lookup
        // never blocks playback.
        fragment.trackPlayerError(AnalyticsEventType.PLAYER_ERROR_GVP, errorCode, label + ": " + error.getMessage());
        fragment.playFromStart();
    }
}
