/*
 * Checks how a live detail set up by hand reacts to recording answers. setUp adds a fragment for
 * schedule 5 on channel 3 and then hands it a subscribed channel and the programme directly. One
 * test feeds a list with a conflicted entry straight into the record callback. The other retries
 * the record request against the backend, which refuses it, and looks for the refusal among every
 * alert shown.
 */
package com.melvero.mca.go.detail.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.detail.recording.RecordingState;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gt.movistar.go.R;

/**
 * Recording a programme from its live detail.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRecordingTest {

    private Activity activity;
    private LiveDetailFragment fragment;

    @Before
    public void setUp() throws Exception {
        activity = SignedIn.home();
        final LiveSchedule schedule = new LiveSchedule();
        schedule.id = 5;
        schedule.channelId = 3;
        // Starts 3600 after the server time and lasts 3600, so the programme has not begun when
        // the detail shows it.
        schedule.startTime = GVPConfiguration.getServerTime() + 3600;
        schedule.endTime = schedule.startTime + 3600;
        fragment = LiveDetailFragment.newInstance(schedule, null, null, AnalyticsEventType.BROWSE_EPG_LIVE_DETAIL,
                0, ContentType.LIVE);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Set after commitNow, so the channel and programme apply to the fragment that already
        // exists.
        fragment.channel = new ItaasLiveChannel();
        fragment.channel.mode = LiveChannel.LiveChannelMode.SUBSCRIBED;
        fragment.setProgram(schedule);
    }

    @Test
    public void conflictingRecordingIsReported() {
        final PVRRecordingSchedule other = new PVRRecordingSchedule();
        other.conflicted = true;

        // Of the two schedules only the second is conflicted; that single entry is enough for the
        // conflict alert, and the state still ends in CANCEL.
        new LiveRecordCallback(fragment).onGvpRequestSuccess(Arrays.asList(new PVRRecordingSchedule(), other));

        assertEquals(RecordingState.CANCEL, fragment.recordingState);
        assertEquals(activity.getString(R.string.detail_alert_conflicted),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void refusedRecordingCanBeAskedAgain() throws Exception {
        // onRetry sends the record request again; the state stays PENDING_REC until the backend
        // answers, which is what the wait polls for.
        fragment.onRetry();
        TestBackend.await(() -> fragment.recordingState != RecordingState.PENDING_REC);

        assertEquals(RecordingState.REC, fragment.recordingState);
        // the backend's refusal, among the dialogs of the detail (its programme is unknown too)
        final List<String> shown = new ArrayList<>();
        // Every alert is collected, not only the latest, because another alert about the unknown
        // programme can come after the refusal.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                shown.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
            }
        }
        // The collected messages are the failure text, so a failure shows which alerts did appear.
        assertTrue(shown.toString(), shown.contains("Unknown programme"));
    }
}
