/*
 * Toggles the VoD details section. When the toggle is checked, the details are hidden and the
 * label becomes "more details". Otherwise the details for the item are shown and the label becomes
 * "less details". The checked state is flipped at the end.
 */
package com.melvero.mca.go.detail.fragments;

import android.view.View;

import com.melvero.mca.go.common.util.TextViewUtils;
import com.melvero.mca.gvpclient.model.SimpleItem;

final class ToggleDetailsClickListener
    implements android.view.View.OnClickListener
{
    final VoDDetailFragment fragment;
    final SimpleItem item;
    
    ToggleDetailsClickListener(VoDDetailFragment voddetailfragment, SimpleItem simpleitem)
    {
        super();
        fragment = voddetailfragment;
        item = simpleitem;
    }

    @Override
    public final void onClick(View view)
    {
        if (fragment.detailsToggle.isChecked())
        {
            fragment.detailsView.setVisibility(View.GONE);
            fragment.detailsToggle.setText(TextViewUtils.getUnderlinedText(fragment.getActivity(), gt.movistar.go.R.string.serie_more_details));
        } else
        {
            fragment.showDetails(item);
            fragment.detailsToggle.setText(TextViewUtils.getUnderlinedText(fragment.getActivity(), gt.movistar.go.R.string.serie_less_details));
        }
        // The flip comes last, so the branch above reads the state from before the click. Example:
        // an unchecked toggle shows the details and becomes checked, and the next click hides
        // them.
        fragment.detailsToggle.setChecked(!fragment.detailsToggle.isChecked());
    }
}
