package com.melvero.mca.go.home.banner;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Listener for banner click selection.
 */
public interface BannerListener {
    /**
     * @param banner   The selected banner.
     * @param origin   The tracking origin of the selection.
     * @param position The position of the banner on its list or carousel.
     * @param channel  The owner channel of the banner, or null.
     */
    void onBannerSelected(BannerItem banner, AnalyticsEventType origin, int position, ItaasChannel channel);
}
