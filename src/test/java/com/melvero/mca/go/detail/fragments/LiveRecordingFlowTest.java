/*
 * Drives a live detail through a full recording cycle against the test backend. Once the EPG sync
 * has stored channel 1 as subscribed, the test opens schedule 104 and taps its record offer. It
 * then opens the schedule again to find the cancel offer, confirms the cancellation in a dialog,
 * and finally reads the stored recording from the channel database. The open helper replaces
 * whatever detail is shown and waits for the requested schedule and its three offers, so each
 * click lands on a bound view holder.
 */
package com.melvero.mca.go.detail.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.detail.recording.RecordingState;
import com.melvero.mca.go.home.ShownTexts;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gt.movistar.go.R;

/**
 * Against the backend replacement: an upcoming programme of a DVR channel is recorded, shows as
 * recorded when opened again, and is cancelled. A class of its own, because the EPG sync and the
 * recordings it fills are process-wide (LiveRecordingTest needs them empty).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRecordingFlowTest {

    /**
     * Assigned at the start of the test, before open uses it for its fragment manager.
     */
    private Activity activity;

    /**
     * Only the id and channel 1 are set, so the fragment has to fetch the rest of the schedule
     * itself; replace, not add, keeps one detail in the content view across the two openings.
     */
    private LiveDetailFragment open(long scheduleId) throws Exception {
        final LiveSchedule picked = new LiveSchedule();
        picked.id = scheduleId;
        picked.channelId = 1;
        final LiveDetailFragment detail = LiveDetailFragment.newInstance(picked, null, null,
                AnalyticsEventType.BROWSE_EPG_LIVE_DETAIL, 0, ContentType.LIVE);
        activity.getFragmentManager().beginTransaction().replace(android.R.id.content, detail).commitNow();
        // Checks the id as well as a non-null schedule and waits for all three offers, because
        // position 1 is clicked right after and must already have a view holder.
        TestBackend.await(() -> detail.schedule != null && detail.schedule.id == scheduleId
                && detail.offersView.getAdapter().getItemCount() == 3);
        return detail;
    }

    @Test
    public void recordingIsCreatedShownAgainAndCancelled() throws Exception {
        activity = SignedIn.home();
        final ChannelDatabase db = EpgSync.getInstance(activity).getDatabase();
        // The detail is opened only after the sync has put channel 1 in the database with
        // SUBSCRIBED mode.
        EpgSync.getInstance(activity).startEpgSync(null);
        TestBackend.await(() -> db.getChannel(1) != null && db.getChannel(1).mode == LiveChannel.LiveChannelMode.SUBSCRIBED);

        LiveDetailFragment detail = open(104);
        assertTrue(ShownTexts.of(detail.offersView).contains(activity.getString(R.string.detail_button_rec)));
        // The click's outcome arrives later from the backend, so the state is awaited rather than
        // checked at once.
        detail.offersView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A final copy, because the lambda cannot capture the reassigned local detail.
        final LiveDetailFragment recorded = detail;
        TestBackend.await(() -> recorded.recordingState == RecordingState.CANCEL);

        // A new fragment instance shows CANCEL as soon as it has loaded, so that state is not
        // carried over from the first fragment.
        detail = open(104);
        assertEquals(RecordingState.CANCEL, detail.recordingState);
        assertTrue(ShownTexts.of(detail.offersView).contains(activity.getString(R.string.detail_button_cancel)));
        // Cancelling asks for confirmation first; the positive button of the latest dialog gives
        // it.
        detail.offersView.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final LiveDetailFragment cancelled = detail;
        // REC means recording is offered again, the state the first opening started from.
        TestBackend.await(() -> cancelled.recordingState == RecordingState.REC);
        // the backend answers the cancelled recording with no state, which the database keeps
        assertEquals(0, db.getRecordingSchedule(104).state);
    }
}
