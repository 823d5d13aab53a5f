/*
 * Receives the current program for the live detail fragment. A non-null schedule is passed to
 * setProgram. A null one becomes an ApiException with the localized "data not available" text and
 * goes through onGvpRequestFailure, so both failure paths end in showLoadError.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class ProgramCallback extends GvpRequestListener
{
    final LiveDetailFragment fragment;
    
    ProgramCallback(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiexception)
    {
        fragment.showLoadError();
    }

    @Override
    public final void onGvpRequestSuccess(Object obj)
    {
        LiveSchedule liveschedule = (LiveSchedule)obj;
        if (liveschedule != null)
        {
            fragment.setProgram(liveschedule);
            String s = LiveDetailFragment.TAG;
            (new StringBuilder("[retrieveProgram] [")).append(liveschedule).append("]");
        } else
        {
            ApiException apiexception = new ApiException(fragment.getResources().getString(gt.movistar.go.R.string.detail_data_not_available));
            // Sending the null case through the failure handler keeps a single error path for this
            // request.
            onGvpRequestFailure(apiexception);
        }
    }
}
