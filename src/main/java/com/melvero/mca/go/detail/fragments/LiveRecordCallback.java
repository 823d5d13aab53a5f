/*
 * Handles the answer to a live recording request. On success the fragment's state becomes CANCEL,
 * its recordings are refreshed and the action bar is redrawn. Then, if the returned list is
 * non-null, a conflict dialog appears when PvrManager reports conflicts; otherwise an optional
 * set-top box notice with a checkbox may appear. On failure the state goes back to REC, the action
 * bar is redrawn and the error is shown.
 */
package com.melvero.mca.go.detail.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.melvero.mca.go.detail.recording.RecordingState;
import com.melvero.mca.go.settings.AppPreferences;
import com.melvero.mca.gvpclient.epg.PvrManager;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class LiveRecordCallback extends GvpRequestListener
{
    final LiveDetailFragment fragment;
    
    LiveRecordCallback(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onGvpRequestSuccess(Object obj)
    {
        List list = (List)obj;
        fragment.recordingState = RecordingState.CANCEL;
        fragment.applyRecordingState(fragment.recordingState);
        fragment.refreshRecordings();
        fragment.updateActionBar();
        // A null list skips both dialogs; the state change above has already been made.
        if (list != null) {
            if (PvrManager.hasConflicts(list)) {
                // The dialog is built only while the fragment has an activity to use as its
                // context.
                if (fragment.getActivity() != null)
                    (new AlertDialog.Builder(fragment.getActivity())).setTitle(gt.movistar.go.R.string.detail_error_dialog_title).setMessage(gt.movistar.go.R.string.detail_alert_conflicted).setPositiveButton(gt.movistar.go.R.string.dialog_button_ok, null).show();
            } else
            if (fragment.isVisible() && fragment.getActivity() != null && AppPreferences.isContentAvailableOnStb(fragment.getActivity()))
            {
                // The notice appears only while the fragment is visible, attached and the
                // preference is true. Its checkbox writes that preference through
                // StbAlertCheckListener, so ticking it stores false and the notice is not shown on
                // later recordings.
                View view = View.inflate(fragment.getActivity(), gt.movistar.go.R.layout.widget_checkbox, null);
                ((CheckBox)view.findViewById(gt.movistar.go.R.id.checkbox)).setOnCheckedChangeListener(new StbAlertCheckListener(fragment));
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle(gt.movistar.go.R.string.detail_stb_alert_title);
                // A positive button with a null listener only dismisses the dialog.
                builder.setView(view).setCancelable(true).setPositiveButton(gt.movistar.go.R.string.dialog_button_ok, null).show();
            }
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiexception)
    {
        // The state is put back to REC before the error is shown, so the action bar is redrawn
        // from the state that was in place before the request.
        fragment.recordingState = RecordingState.REC;
        fragment.applyRecordingState(fragment.recordingState);
        fragment.updateActionBar();
        fragment.showRecordingError(apiexception);
    }
}
