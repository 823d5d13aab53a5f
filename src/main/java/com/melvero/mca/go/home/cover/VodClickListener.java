/*
 * Forwards a click on a VOD cover to the owning adapter's vodListener, passing the captured item.
 */
package com.melvero.mca.go.home.cover;

import android.view.View;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

/**
 * Local listener to reduce the quantity of anonymous classes.
 */
final class VodClickListener implements View.OnClickListener {

    final HomeCatalogAdapter owner;
    final VoDItem item;

    VodClickListener(final HomeCatalogAdapter owner, final VoDItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        // The position is always -1 and the type UNKNOWN. The listener is read from the owner at
        // click time.
        owner.vodListener.onVoDItemClick(item, -1, ContentType.UNKNOWN);
    }

}
