/*
 * Keeps a process-wide cache of channels and tells registered ChannelCallback objects when a load
 * succeeds or fails. registerListener either answers at once with onChannelsLoaded or calls
 * refreshChannels, which signs in through GVPClient with a ChannelsInfoListener. That listener
 * starts a chain: ChannelsRequestCallback fills the channel buckets through addCategoryItems, then
 * MenusRequestCallback builds drawerChannels and homeChannels. Each final step of the chain
 * notifies listeners and clears loading. The package-private fields loading, needsRefresh and
 * listeners are shared state that those callbacks read and write directly.
 */
package com.melvero.mca.go.access;

import android.content.Context;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.melvero.mca.go.access.listener.ChannelCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ChannelManager {

    static final String tag = "a";
    /**
     * Created on the first getInstance call that passes a non-null context, and reused after that.
     */
    private static ChannelManager instance;

    /**
     * Set by ChannelsInfoListener to true when the session's pvrType is NPVR or RPVR.
     */
    public boolean hasPvr;
    public boolean configFlag;

    public ItaasChannel rootChannel = null;
    public ItaasChannel vodChannel = null;
    public ItaasChannel tvChannel = null;
    /**
     * Stays -1 until a session supplies the id, and registerListener treats -1 as not initialised.
     */
    public int rootChannelId = -1;
    public int tvChannelId = -1;

    public int vodCatchupChannelId = -1;
    /**
     * Holds channels that match none of the other buckets in addCategoryItems, grouped under their
     * parentChannelId.
     */
    public LongSparseArray<ArrayList<ItaasChannel>> channelsByParent;
    public ArrayList<ItaasChannel> rootChildChannels;
    public ArrayList<ItaasChannel> catchupChannels;
    /**
     * Indexes every channel without requiresPin from the last non-empty load; getChannelById,
     * hasChannel and toChannels read it.
     */
    public LongSparseArray<ItaasChannel> channelsById;
    /**
     * Cleared by ChannelsRequestCallback and refilled by MenusRequestCallback, with
     * rootChildChannels as the fallback content.
     */
    public List<ItaasChannel> drawerChannels;
    public List<ItaasChannel> homeChannels;

    /**
     * Server time at which the last refresh started, not when it finished; the expiry check in
     * registerListener counts from here.
     */
    private long lastUpdateTime = 0;

    /**
     * Keyed by the listener's hashCode, so two listeners with equal hash codes share one slot and
     * the later one replaces the earlier. Weak references mean registration does not keep a
     * callback alive.
     */
    SparseArray<WeakReference<ChannelCallback>> listeners;
    /**
     * True from refreshChannels until the chain ends; while it is true, registerListener only
     * stores the listener, and the running chain notifies it.
     */
    boolean loading = false;
    /**
     * Set by the failure callbacks so that the next registerListener reloads even though the cache
     * may look complete and unexpired.
     */
    boolean needsRefresh = false;

    private Context context;

    private ChannelManager(Context context) {
        // Holds the application context so that the singleton does not keep an Activity alive.
        this.context = context.getApplicationContext();
        channelsByParent = new LongSparseArray<>();
        rootChildChannels = new ArrayList<>();
        catchupChannels = new ArrayList<>();
        channelsById = new LongSparseArray<>();
        drawerChannels = new ArrayList<>();
        homeChannels = new ArrayList<>();
        listeners = new SparseArray<>();
    }

    /**
     * Returns null when no instance exists yet and _context is null.
     */
    public static ChannelManager getInstance(Context _context) {
        if (instance == null && _context != null) {
            instance = new ChannelManager(_context);
        }
        return instance;
    }

    public final List<ItaasChannel> getCatchupChannels() {
        new StringBuilder("[getCatchupChannels]: ").append(catchupChannels);
        return catchupChannels;
    }

    public final boolean isRootChild(long id) {
        for (ItaasChannel channel : rootChildChannels) {
            if (channel.id == id) {
                return true;
            }
        }
        return false;
    }

    public final boolean isDrawerChannelId(long id) {
        for (ItaasChannel channel : drawerChannels) {
            if (channel.id == id) {
                return true;
            }
        }
        return false;
    }

    public final boolean isCatchupChannel(ItaasChannel channel) {
        if (channel == null) {
            return false;
        }
        return isCatchupChannelId(channel.id);
    }

    public final boolean isCatchupChannelId(long id) {
        for (ItaasChannel channel : catchupChannels) {
            if (channel.id == id) {
                return true;
            }
        }
        return false;
    }

    public final boolean isDrawerChannel(ItaasChannel channel) {
        if (channel == null) {
            return false;
        }
        return isDrawerChannelId(channel.id);
    }

    /**
     * Returns the key that unregisterListener expects. The listener is stored before any check, so
     * a load that is already running will also notify it.
     */
    public final int registerListener(ChannelCallback listener) {
        int key = listener.hashCode();
        new StringBuilder("[registerListener]: ").append(listener).append("      key[").append(key).append("]");
        this.listeners.put(key, new WeakReference<>(listener));

        long now = GVPConfiguration.getServerTime();
        // Every id and the root data must be present. For example, if the channel map lacked a
        // catchup id, vodCatchupChannelId stays -1, so every registration triggers a reload.
        boolean isInit = (this.rootChannel != null && tvChannelId != -1 && rootChannelId != -1 &&
                rootChildChannels.size() != 0 && channelsByParent.size() != 0 && vodCatchupChannelId != -1);
        new StringBuilder("[isInit] ").append(this.rootChannel).append(" ").append(tvChannelId).append(" ")
                .append(rootChannelId).append(" ").append(rootChildChannels.size()).append(" ")
                .append(channelsByParent.size());

        if (this.loading) {
            new StringBuilder("[registerListener]: ").append(listener).append(" waiting...");
        } else {
            new StringBuilder("[registerListener]: last updated on ").append(lastUpdateTime)
                    .append(" expiryTime=28800 current=").append(now)
                    .append(" expired?=").append((lastUpdateTime + 28800L) < now);
            // Reload when not initialised, expired or flagged after a failure
            if (!isInit) {
                refreshChannels();
            } else if ((lastUpdateTime + 28800L) < now) {
                refreshChannels();
            } else if (this.needsRefresh) {
                refreshChannels();
            } else {
                // Only this listener is answered, synchronously on the caller's thread; other
                // listeners get no call.
                listener.onChannelsLoaded();
            }
        }
        return key;
    }

    /**
     * Sets the flags before signing in, so registrations made during the request wait for it
     * instead of starting a second load.
     */
    private void refreshChannels() {
        needsRefresh = false;
        loading = true;
        lastUpdateTime = GVPConfiguration.getServerTime();
        GVPClient.signInTrustedDevice(context, new ChannelsInfoListener(this));
    }

    /**
     * Sorts the channels into buckets. An empty list leaves all earlier data in place.
     * rootChannel, tvChannel and vodChannel are assigned but never cleared here. Example with
     * rootChannelId 10 and vodCatchupChannelId 20: channel {id 20, parent 10} becomes vodChannel
     * and a root child; {id 21, parent 20} goes to catchupChannels; {id 30, parent 21} goes to
     * channelsByParent under key 21.
     */
    protected final void addCategoryItems(List<ItaasChannel> channelList) {
        new StringBuilder("[addCategoryItems] channelList[").append(channelList.toString()).append("]  count[")
                .append(channelList.size()).append("]");
        // Iterates over a copy, so the caller's list is not walked directly.
        final List<ItaasChannel> allCategories = new ArrayList<>(channelList);

        if (!allCategories.isEmpty()) {
            rootChildChannels.clear();
            channelsByParent.clear();
            catchupChannels.clear();
            channelsById.clear();

            for (ItaasChannel channel : allCategories) {
                if (channel.requiresPin) {
                    continue; // No se quiere ver
                }

                if (channel.parentChannelId == 0 && channel.id == rootChannelId) {
                    this.rootChannel = channel;
                    new StringBuilder("[addCategoryItems] rootChannelId ").append(this.rootChannel.id);
                } else if (channel.parentChannelId == rootChannelId) {
                    if (channel.id == this.tvChannelId) {
                        this.tvChannel = channel;
                    } else if (channel.id == this.vodCatchupChannelId) {
                        this.vodChannel = channel;

                    }
                    // tvChannel and vodChannel are still added as root children.
                    rootChildChannels.add(channel);
                } else if (channel.parentChannelId == this.vodCatchupChannelId) {
                    catchupChannels.add(channel);
                } else {
                    ArrayList<ItaasChannel> childList = channelsByParent.get(channel.parentChannelId);

                    if (childList == null) {
                        childList = new ArrayList<>();
                        channelsByParent.put(channel.parentChannelId, childList);
                    }

                    childList.add(channel);
                }

                // Every channel that is kept, including the root, is indexed by id whatever bucket
                // it landed in.
                channelsById.put(channel.id, channel);
            }
        }
    }

    /**
     * Keeps the order of ids and any duplicates; ids that are not in channelsById are dropped.
     */
    List<ItaasChannel> toChannels(List<String> ids) {
        final ArrayList<ItaasChannel> result = new ArrayList<>();

        for (String pid : ids) {
            final ItaasChannel c = getChannelById(ParamUtils.parseId(pid));
            if (c != null) {
                result.add(c);
            }
        }
        return result;
    }

    /**
     * True when the item's direct parent is one of the catchup channels, meaning the item sits two
     * levels under the catchup root.
     */
    public final boolean hasCatchupParent(ItaasChannel item) {
        for (ItaasChannel channel : catchupChannels) {
            if (item.parentChannelId == channel.id) {
                return true;
            }
        }
        return false;
    }

    public final ItaasChannel getChannelById(long id) {
        return channelsById.get(id);
    }


    public final boolean hasChannel(long channelId) {
        return channelsById.get(channelId) != null;
    }


    public final void unregisterListener(final int listener) {
        new StringBuilder("[unregisterListener] listener[").append(listener).append("]");
        // -1 is ignored, so a sentinel key never removes anything.
        if (listener != -1) {
            listeners.remove(listener);
        }
    }


    /**
     * Returns null for a parent that has no bucketed children. Otherwise it returns the live
     * stored list, not a copy.
     */
    public final List<ItaasChannel> getSubcategoryItems(long channelId) {
        new StringBuilder("[getSubcategoryItems] categoryId[").append(channelId).append("]: ")
                .append(channelsByParent.get(channelId));
        return channelsByParent.get(channelId);
    }
}
