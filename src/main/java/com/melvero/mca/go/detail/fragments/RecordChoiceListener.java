package com.melvero.mca.go.detail.fragments;

import android.content.DialogInterface;

/**
 * Choice of what to record: the first entry records the programme, the second the series.
 */
final class RecordChoiceListener implements DialogInterface.OnClickListener {

    final LiveDetailFragment fragment;

    RecordChoiceListener(LiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) fragment.onPrimaryAction();
        else fragment.onSecondaryAction();
    }
}
