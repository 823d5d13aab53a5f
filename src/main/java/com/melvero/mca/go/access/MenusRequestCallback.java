/*
 * Last step of a channel refresh: it turns the menu list into drawerChannels and homeChannels,
 * calls onChannelsLoaded on each listener that is still reachable, and clears loading. For each
 * menu type, ids from menus whose joined device types match this device are used first. Ids from
 * menus whose joined device types equal the string "null" are used next, and rootChildChannels is
 * the last resort. A failed menu request still reports success, with both lists taken from
 * rootChildChannels.
 */
package com.melvero.mca.go.access;

import com.melvero.mca.go.access.listener.ChannelCallback;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.MenuType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class MenusRequestCallback extends GvpRequestListener {

    final ChannelManager manager;
    final GVPConfiguration session;

    MenusRequestCallback(final ChannelManager manager,
                         final GVPConfiguration sessionInfo) {
        this.manager = manager;
        this.session = sessionInfo;
    }

    @Override
    public final void onGvpRequestSuccess(final Object _list) {
        final GVPPaginatedList<ItaasChannel> menuList = (GVPPaginatedList<ItaasChannel>) _list;
        new StringBuilder("[getMenusInfo.onGvpRequestSuccess]: ").append(menuList);

        final List<ItaasChannel> menus = menuList.list;
        // Compared as a string with the joined deviceTypes of each menu.
        final String devType = "" + session.deviceType; // Device type as string

        // With no menus, both lists simply mirror the root's children.
        if (menus == null || menus.isEmpty()) {
            this.manager.drawerChannels.addAll(this.manager.rootChildChannels);
            this.manager.homeChannels.addAll(this.manager.rootChildChannels);
        } else {
            final List<String> drawerUndefinedList = new ArrayList<>();
            final List<String> drawerList = new ArrayList<>();

            final List<String> homeUndefinedList = new ArrayList<>();
            final List<String> homeList = new ArrayList<>();

            for (ItaasChannel menu : menus) {
                final String deviceTypeRaw;
                if (menu.attributes != null) {
                    deviceTypeRaw = ParamUtils.join(menu.attributes.deviceTypes);
                } else {
                    // A null value matches neither the device string nor "null", so menus without
                    // attributes add nothing.
                    deviceTypeRaw = null;
                }

                final List<String> pids;
                if (menu.relations != null && menu.relations.childPids != null) {
                    pids = menu.relations.childPids;
                } else {
                    pids = new ArrayList<>();
                }

                // Menus that are neither drawer nor home type are ignored.
                if(menu.menuType == MenuType.DRAWER.value()) {
                    if(devType.equals(deviceTypeRaw)) {
                        drawerList.addAll(pids);
                    } else if("null".equals(deviceTypeRaw)) {
                        drawerUndefinedList.addAll(pids);
                    }
                } else if(menu.menuType == MenuType.HOME.value()) {
                    if(devType.equals(deviceTypeRaw)) {
                        homeList.addAll(pids);
                    } else if("null".equals(deviceTypeRaw)) {
                        homeUndefinedList.addAll(pids);
                    }
                }
            }

            // Selección
            if(!drawerList.isEmpty()) {
                // The generic ids are used only when no menu of this kind targets this device.
                // Example: a device menu lists ids 5 and 6 and a generic one lists 7, so only 5
                // and 6 are used.
                this.manager.drawerChannels.addAll(this.manager.toChannels(drawerList));
            } else {
                this.manager.drawerChannels.addAll(this.manager.toChannels(drawerUndefinedList));
            }
            // Catches the case where every listed id was missing from channelsById, so toChannels
            // returned nothing.
            if(this.manager.drawerChannels.isEmpty()) {
                this.manager.drawerChannels.addAll(this.manager.rootChildChannels);
            }

            if(!homeList.isEmpty()) {
                this.manager.homeChannels.addAll(this.manager.toChannels(homeList));
            } else {
                this.manager.homeChannels.addAll(this.manager.toChannels(homeUndefinedList));
            }
            if(this.manager.homeChannels.isEmpty()) {
                this.manager.homeChannels.addAll(this.manager.rootChildChannels);
            }
        }

        for(int i = 0; i < this.manager.listeners.size(); i++) {
            final WeakReference<ChannelCallback> listener = this.manager.listeners.valueAt(i);
            if(listener.get() != null) {
                new StringBuilder("[notifyListeners]: ").append(listener.get());
                listener.get().onChannelsLoaded();
            }
        }
        // Cleared after notifying, so registerListener stays in waiting mode until every listener
        // has been told.
        this.manager.loading = false;
    }

    @Override
    public final void onGvpRequestFailure( final ApiException exception) {
        new StringBuilder("[getMenusInfo.onGvpRequestFailure]: ").append(exception);

        // Reports onChannelsLoaded rather than a failure, and does not set needsRefresh, so the
        // next registration does not reload until the cache expires.
        this.manager.drawerChannels.addAll(this.manager.rootChildChannels);
        this.manager.homeChannels.addAll(this.manager.rootChildChannels);

        for(int i = 0; i < this.manager.listeners.size(); i++) {
            final WeakReference<ChannelCallback> listener = this.manager.listeners.valueAt(i);
            if(listener.get() != null) {
                new StringBuilder("[notifyListeners]: ").append(listener.get());
                listener.get().onChannelsLoaded();
            }
        }
        this.manager.loading = false;
    }
}
