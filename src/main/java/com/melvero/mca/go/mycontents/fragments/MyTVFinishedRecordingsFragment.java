package com.melvero.mca.go.mycontents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.mycontents.adapters.FinishedRecordingsAdapter;
import com.melvero.mca.go.mycontents.adapters.RecordingDeleteListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.epg.PvrManager;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

import java.util.ArrayList;

/**
 * My TV list of the recordings already made, which the user can delete. The recordings are
 * fetched page by page (100 a page) into the local store, then shown from it.
 */
public class MyTVFinishedRecordingsFragment extends MyTVListFragment implements RecordingDeleteListener, SessionCallback {

    private FinishedRecordingsAdapter adapter;
    private PvrManager pvrManager;
    /** Index of the last page of the server list, and of the last page fetched (-1: none). */
    int pageCount;
    int loadedPage = -1;
    /** Server offset of the page being fetched. */
    long pageOffset;
    private boolean loading;

    public static MyTVFinishedRecordingsFragment newInstance() {
        return new MyTVFinishedRecordingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pvrManager = PvrManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FinishedRecordingsAdapter.refreshPopupSetting(getActivity());
        adapter = new FinishedRecordingsAdapter(getActivity(), coverWidth(), coverWidth());
        adapter.deleteListener = this;
        View view = inflateList(inflater, container, adapter, R.string.mytv_empty_recordings, R.string.mytv_action_guide,
                new FinishedRecordingsGuideListener(this), new FinishedRecordingsRefreshListener(this));
        showPage(this, 0);
        return view;
    }

    /**
     * Also switches the loading view.
     */
    @Override
    final void setLoading(boolean loading) {
        this.loading = loading;
        super.setLoading(loading);
    }

    static boolean isLoading(MyTVFinishedRecordingsFragment fragment) {
        return fragment.loading;
    }

    /**
     * Fetches one page of recordings from the server once there is a session;
     * FinishedRecordingsPageCallback goes on.
     */
    static void showPage(MyTVFinishedRecordingsFragment fragment, int page) {
        fragment.pageOffset = page * 100L;
        GVPClient.signInTrustedDevice(fragment.getActivity(), fragment);
    }

    @Override
    public final void onNewSession(GvpSession session) {
        pvrManager.fetchRecordings(session, PVRRecordingStateType.ALL, (int) pageOffset,
                new FinishedRecordingsPageCallback(this, (int) (pageOffset / 100)));
    }

    @Override
    public final void onSessionRequestFailure(ApiException exception) {
        new FinishedRecordingsPageCallback(this, (int) (pageOffset / 100)).onListFailed(exception);
    }

    /**
     * A page is in the store: the next one is fetched, or the list is shown after the last.
     */
    static void loadPage(MyTVFinishedRecordingsFragment fragment, int page) {
        fragment.loadedPage = page;
        if (page < fragment.pageCount) {
            showPage(fragment, page + 1);
        } else {
            finishLoading(fragment);
        }
    }

    /**
     * Shows the stored recordings of the fetched pages that are neither scheduled, running nor
     * pending.
     */
    static void finishLoading(MyTVFinishedRecordingsFragment fragment) {
        ArrayList<PVRRecordingSchedule> finished = new ArrayList<PVRRecordingSchedule>();
        for (PVRRecordingSchedule recording : fragment.pvrManager.getRecordings(PVRRecordingStateType.ALL, 0,
                (fragment.loadedPage + 1) * 100)) {
            switch (PVRRecordingStateType.fromInt(recording.state)) {
                case SCHEDULED:
                case RUNNING:
                case TEMPORARY_ON:
                    break;
                default:
                    finished.add(recording);
                    break;
            }
        }
        fragment.setLoading(false);
        fragment.adapter.setItems(finished);
        if (finished.isEmpty()) {
            fragment.showEmptyState();
        } else {
            fragment.showList();
        }
    }

    /**
     * The first page could not be fetched; the refresh button retries.
     */
    final void reload() {
        showError();
    }

    @Override
    public final void onDeleteRecording(FinishedRecordingsAdapter adapter, PVRRecordingSchedule schedule) {
        pvrManager.updateRecording(GVPClient.getSession(), schedule, new ScheduleDeleteCallback(this, adapter, schedule));
    }
}
