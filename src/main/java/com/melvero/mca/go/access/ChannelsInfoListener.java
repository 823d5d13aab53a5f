/*
 * Handles the sign-in result that starts each channel refresh. On a valid session it copies PVR,
 * config flag and channel-map ids into the ChannelManager, then requests every channel page with a
 * ChannelsRequestCallback that continues the chain. On a sign-in failure or a null session it sets
 * needsRefresh, calls onChannelsFailed on each listener that is still reachable, and clears
 * loading.
 */
package com.melvero.mca.go.access;

import com.melvero.mca.go.access.listener.ChannelCallback;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.config.ChannelMap;
import com.melvero.mca.gvpclient.model.type.PvrType;
import com.melvero.mca.gvpclient.request.paged.ItaasConstants;
import com.melvero.mca.gvpclient.request.paged.itaas.ChannelListRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

/**
 * Session callback that loads the channel list once a session is available.
 */

final class ChannelsInfoListener implements SessionCallback {

    /**
     * The ChannelsRequestCallback reaches the manager through this field.
     */
    final ChannelManager manager;

    ChannelsInfoListener(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSessionRequestFailure(ApiException exception) {
        new StringBuilder("[getChannelsInfo.onSessionRequestFailure]: ").append(exception);

        // Makes the next registerListener retry, even though refreshChannels has already moved
        // lastUpdateTime forward.
        this.manager.needsRefresh = true;

        // Listeners that have been garbage-collected are skipped but stay in the array.
        for(int i = 0; i < this.manager.listeners.size(); i++) {
            final WeakReference<ChannelCallback> listener = this.manager.listeners.valueAt(i);
            if(listener.get() != null) {
                listener.get().onChannelsFailed();
            }
        }
        // Cleared only after notifying, so any listener registered during the callbacks is not
        // answered by this failed load.
        this.manager.loading = false;
    }

    @Override
    public final void onNewSession(GvpSession session) {
        new StringBuilder("[getChannelsInfo.onSessionRequestSuccess] ").append(session).append(" (")
                .append(session != null ? session.hashCode() : 0).append(")");
        if(session != null) {
            this.manager.hasPvr = session.pvrType.equals(PvrType.NPVR) || session.pvrType.equals(PvrType.RPVR);
            this.manager.configFlag = AppConfig2.getInstance().tVodEnable;

            final ChannelMap channelMap = GVPConfiguration.getChannelMap();
            // Without a channel map both ids become -1, which keeps registerListener treating the
            // cache as not initialised.
            this.manager.tvChannelId = channelMap != null ? channelMap.tvTVoDChannelId : -1;
            this.manager.vodCatchupChannelId = channelMap != null ? channelMap.vodChannelCatchupId : -1;
            new StringBuilder("[getChannelsInfo.onSessionRequestSuccess] rootCatchupId=")
                    .append(this.manager.vodCatchupChannelId).append(" channelMap=").append(channelMap);

            // Set before the channel request because addCategoryItems classifies channels against
            // rootChannelId.
            this.manager.rootChannelId = GVPConfiguration.getInstanceSettings().rootChannelId;

            // Get all channels
            GVPClient.executePaginated(new ChannelListRequest(session.configuration, ItaasConstants.CHANNELS),
                    0l,
                    true,
                    new ChannelsRequestCallback(this, session));
        } else {
            // A null session is handled the same way as a sign-in failure.
            this.manager.needsRefresh = true;
            for(int i = 0; i < this.manager.listeners.size(); i++) {
                final WeakReference<ChannelCallback> listener = this.manager.listeners.valueAt(i);
                if(listener.get() != null) {
                    listener.get().onChannelsFailed();
                }
            }
            this.manager.loading = false;
        }
    }
}
