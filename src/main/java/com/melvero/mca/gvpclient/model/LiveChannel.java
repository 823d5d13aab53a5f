package com.melvero.mca.gvpclient.model;

import android.database.Cursor;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;

import java.util.List;

/**
 * A live TV channel. Numbers not known are -1. mode tells whether the user may play it.
 */
public class LiveChannel implements ChannelItem {

    /**
     * SUBSCRIBED: subscribed, active and playable here. PVR: subscribed and active but only
     * recordable. NON_SUBSCRIBED: active, not subscribed. NONE: anything else.
     */
    public enum LiveChannelMode {
        NONE, NON_SUBSCRIBED, PVR, SUBSCRIBED;

        public static LiveChannelMode getChannelMode(boolean isPlayback, boolean isActive, boolean hasServices) {
            if (!isActive) {
                return NONE;
            }
            if (!hasServices) {
                return NON_SUBSCRIBED;
            }
            return isPlayback ? SUBSCRIBED : PVR;
        }
    }

    public long id = -1;
    public long epgVersion = -1;

    @Key("Name")
    public String name;

    @Key("Title")
    public String title;

    @Key("Description")
    public String description;

    @Key("CallLetter")
    public String callLetter;

    @Key("ChannelNumber")
    public int channelNumber = -1;

    @Key("EpgLiveChannelReferenceId")
    public long epgId = -1;

    @Key("ProviderChannel")
    public String providerChannel;

    @Key("LxdChannel")
    public String lxdChannel;

    @Key("Dvr")
    public boolean isDvr;

    @Key("IsActive")
    public boolean isActive = true;

    @Key("IsPpv")
    public boolean isPpv;

    @Key("RequiresPin")
    public boolean requiresPin;

    public boolean isPlayback;
    public boolean isRestartTV;
    public boolean isStartOver;
    public boolean isFavorite;
    public String logoImageURL;
    public String iconImageURL;
    public LiveChannelMode mode = LiveChannelMode.NONE;
    public List<LiveStream> streams;
    public List<Long> subscriptions;
    public List<LiveSchedule> programs;

    public LiveChannel() {
    }

    /**
     * Reads a row of the channel table or of the channel view, whose columns carry a "channel_"
     * prefix. The mode column is read when present.
     */
    public LiveChannel(Cursor cursor) {
        id = getLong(cursor, "_id");
        epgVersion = getLong(cursor, "epg_version");
        name = getString(cursor, "name");
        description = getString(cursor, "description");
        callLetter = getString(cursor, "call_letter");
        channelNumber = (int) getLong(cursor, "channel_number");
        epgId = getLong(cursor, "epg_id");
        isActive = getLong(cursor, "is_active") == 1;
        isPlayback = getLong(cursor, "is_playback") == 1;
        isRestartTV = getLong(cursor, "is_restarttv") == 1;
        isStartOver = getLong(cursor, "is_startover") == 1;
        providerChannel = getString(cursor, "provider_channel");
        lxdChannel = getString(cursor, "lxd_channel");
        isDvr = getLong(cursor, "is_dvr") == 1;
        logoImageURL = getString(cursor, "logo_url");
        iconImageURL = getString(cursor, "icon_url");
        int modeIndex = cursor.getColumnIndex("mode");
        if (modeIndex != -1 && !cursor.isNull(modeIndex)) {
            mode = LiveChannelMode.valueOf(cursor.getString(modeIndex));
        }
    }

    private static int index(Cursor cursor, String column) {
        int index = cursor.getColumnIndex("channel_" + column);
        return index != -1 ? index : cursor.getColumnIndex(column);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index == -1 || cursor.isNull(index) ? -1 : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index == -1 ? null : cursor.getString(index);
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * The title, or the name when there is no title.
     */
    public String getTitle() {
        return title != null && !title.isEmpty() ? title : name;
    }

    /**
     * The icon, or the logo when there is no icon.
     */
    @Override
    public String getChannelImageUrl() {
        return iconImageURL != null && !iconImageURL.isEmpty() ? iconImageURL : logoImageURL;
    }

    /**
     * The first of programs airing now; null when none is.
     */
    public LiveSchedule getNowProgram() {
        if (programs != null) {
            for (LiveSchedule program : programs) {
                if (LiveSchedule.isOnNowProgram(program)) {
                    return program;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "LiveChannel [id=" + id + ", name=" + name + ", channelNumber=" + channelNumber + ", epgVersion=" + epgVersion
                + ", mode=" + mode + "]";
    }
}
