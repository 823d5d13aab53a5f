package com.melvero.mca.go.panicmode.activities;

import android.os.Bundle;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.panicmode.fragments.PanicModeFragment;

import gt.movistar.go.R;

/**
 * Degraded start screen: one configured live event with its Play button, or straight on to Home.
 */
public class PanicModeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.content_fragment, new PanicModeFragment(), PanicModeFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    protected final boolean isHomeVisible() {
        return false;
    }
}
