package com.melvero.mca.go.mycontents.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvero.mca.go.common.fragments.BaseFragment;
import com.melvero.mca.go.common.util.ScreenUtils;

import gt.movistar.go.R;

/**
 * A My TV section: a list, a loading view, and a message with an action and a refresh button,
 * shown when the list is empty or could not be loaded.
 */
abstract class MyTVListFragment extends BaseFragment {

    private RecyclerView list;
    private View loadingView;
    private View stateView;
    private TextView stateText;
    private int emptyText;

    /**
     * Cover width of the section's rows: a quarter of the screen on phones, a tenth on tablets.
     */
    final int coverWidth() {
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * (ScreenUtils.isTablet(getActivity()) ? 0.1 : 0.25));
    }

    /**
     * Portrait covers are 0.68 as wide as high.
     */
    final int coverHeight() {
        return (int) (coverWidth() / 0.68);
    }

    final View inflateList(LayoutInflater inflater, ViewGroup container, RecyclerView.Adapter adapter, int emptyText,
            int actionText, View.OnClickListener action, View.OnClickListener refresh) {
        View view = inflater.inflate(R.layout.fragment_mytv, container, false);
        list = (RecyclerView) view.findViewById(R.id.mytv_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        loadingView = view.findViewById(R.id.mytv_loading);
        stateView = view.findViewById(R.id.mytv_state);
        stateText = (TextView) view.findViewById(R.id.mytv_state_text);
        this.emptyText = emptyText;
        Button actionButton = (Button) view.findViewById(R.id.mytv_state_action);
        actionButton.setText(actionText);
        actionButton.setOnClickListener(action);
        view.findViewById(R.id.mytv_state_refresh).setOnClickListener(refresh);
        return view;
    }

    void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            stateView.setVisibility(View.GONE);
        }
    }

    final void showList() {
        setLoading(false);
        stateView.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
    }

    final void showEmptyState() {
        showState(emptyText);
    }

    /**
     * The section could not be loaded; the refresh button retries.
     */
    final void showError() {
        showState(R.string.mytv_error_load);
    }

    private void showState(int text) {
        setLoading(false);
        list.setVisibility(View.GONE);
        stateText.setText(text);
        stateView.setVisibility(View.VISIBLE);
    }
}
