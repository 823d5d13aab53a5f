/*
 * Describes one analytics event: an event name taken from an EventCollection, a timestamp, and a
 * payload held either as a string-to-string map under Data or as a ready-made string. The string
 * constants give the key names and some fixed values that callers can use in that payload. The
 * constructors that take no timestamp use GVPConfiguration.getServerTimeMillis(). Each constructor
 * sets only one of dataObj and dataStr, so the other stays null.
 */
package com.melvero.mca.gvpclient.model.param;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.EventCollection;
import com.melvero.mca.gvpclient.GVPConfiguration;

import java.util.WeakHashMap;

public class AnalyticsEvent {

    public static final String CLIENT_VERSION = "CLIENTVERSION";
    public static final String TIMESTAMP = "TIMESTAMP";
    public static final String DEVICE_MANUFACTURER = "DEVICEMANUFACTURER";
    public static final String DEVICE_MODEL = "DEVICEMODEL";
    public static final String SCREEN_RESOLUTION = "SCREENRESOLUTION";
    public static final String DEVICE_OPERATING_SYSTEM = "DEVICEOPERATINGSYSTEM";
    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static final String NETWORK_TYPE_MOBILE = "MOBILE";
    public static final String NETWORK_TYPE_NONE = "NONE";
    public static final String NETWORK_TYPE = "NETWORKTYPE";
    public static final String APPS_FLYER_ID = "APPS_FLYER_ID";

    public static final String IP_ADDRESS = "IPADDRESS";

    /**
     * The stored key text is "URL", not the constant's name, so callers should use the constant
     * instead of typing the text again.
     */
    public static final String CONTENT_URL = "URL";
    public static final String EVENT_TYPE = "EVENTTYPE";

    public static final String ACCESS_TYPE_NORMAL = "NORMAL";
    public static final String ACCESS_TYPE_NOTIFICATION = "NOTIFICATION";
    public static final String ACCESS_TYPE = "ACCESSTYPE";

    public static final String CHANNEL_ID = "CHANNELID";
    public static final String CHANNEL_NAME = "CHANNELNAME";
    public static final String CATEGORYID = "CATEGORYID";
    public static final String CATEGORY_NAME = "CATEGORYNAME";
    public static final String PROGRAM_ID = "PROGRAMID";
    public static final String PROGRAM_NAME = "PROGRAMNAME";
    public static final String PROGRAM_POSITION = "PROGRAMPOSITION";
    public static final String CONTENT_POSITION = "CONTENTPOSITION";

    public static final String CONTENT_TYPE = "CONTENTTYPE";

    public static final String CONTENT_MESSAGE = "CONTENTMESSAGE";
    public static final String CATALOG_ITEM_ID = "CATALOGITEMID";
    public static final String CATALOG_ITEM_TYPE = "CATALOGITEMTYPE";
    public static final String CATALOG_ITEM_POSITION = "CATALOGITEMPOSITION";
    public static final String PLAYBACK_SESSION_TIME = "PLAYBACKSESSIONTIME";
    public static final String LIVE_STREAM_ID = "LIVESTREAMID";
    public static final String MEDIA_ID = "MEDIAID";
    public static final String LIVE_STREAM_QUALITY_NAME = "LIVESTREAMQUALITYNAME";
    public static final String ERROR_MESSAGE = "ERRORMESSAGE";

    public static final String ERROR_CODE = "ERRORCODE";

    public static final String CHANNEL_CALL_LETTER = "CHANNELCALLLETTER";
    public static final String CONTENT_NAME = "CONTENTNAME";
    public static final String CONTENT_ID = "CONTENTID";

    public static final String WEEKDAY = "WEEKDAY";

    //Instant Playback
    public static final String INSTANT_PLAYBACK = "INSTANTPLAYBACK";

    public static final String GENRE_NAME = "GENRENAME";
    public static final String GENRE_ID = "GENREID";
    public static final String GENRE_SELECTED = "GENRESELECTED";
    public static final String GENRE_POSITION = "GENREPOSITION";

    public static final String DISTRIBUTOR_ID = "DISTRIBUTORID";

    public static final String CATCHUP_CHANNEL_NAME = "CATCHUPCHANNELNAME";
    public static final String CATCHUP_CHANNEL_ID = "CATCHUPCHANNELID";

    public static final String CHANNEL_IDS = "CHANNELIDS";

    //Thematic areas
    public static final String THEMATIC_AREA_NAME = "THEMATICAREANAME";
    public static final String THEMATIC_AREA_ID = "THEMATICAREAID";

    public static final String SEARCH_NAME = "SEARCHNAME";

    public static final String ROOT_CATCHUP_ID = "ROOTCATCHUPID";
    public static final String ROOT_CATCHUP_NAME = "ROOTCATCHUPNAME";
    public static final String SUBTITLE_ID = "SUBTITLEID";
    public static final String CONTENTIDS = "CONTENTIDS";

    public static final String PLAY_SESSION_ID = "PLAYSESSIONID";

    /**
     * The key text here is just "ISO".
     */
    public static final String AUDIO_ISO = "ISO";


    public static final String SORT_TYPE_SELECTED = "SORTTYPESELECTED";

    public static final String SWIPE_DIRECTION = "SWIPEDIRECTION";
    public static final String SWIPE_POSITION = "SWIPEPOSITION";
    public static final String SCROLL_POSITION = "SCROLLPOSITION";
    public static final String SEARCH_POSITION = "SEARCHPOSITION";
    public static final String UXREFERENCE = "UXREFERENCE";

    public static final String TRACKID = "TRACKID";

    public static final String SECTION = "SECTION";

    public static final String CHANNEL_VOD_NAME = "CHANNELVODNAME";
    public static final String CHANNEL_VOD_ID = "CHANNELVODID";

    public static final String HELP_TYPE = "HELPTYPE";
    /**
     * The help-type and swipe-direction values below are lower case, unlike the upper-case key
     * names. Compared as strings, the case has to match exactly.
     */
    public static final String HELP_TYPE_HISTORY = "history";
    public static final String HELP_TYPE_SUGGESTION = "suggestion";

    public static final String SWIPE_DIRECTION_LEFT = "left";
    public static final String SWIPE_DIRECTION_RIGTH = "right";

    public static final String CONTENT_PRODUCT_TYPE = "CONTENTPRODUCTTYPE";

    /**
     * These values are upper case, like the key names.
     */
    public static final String MY_TV_WATCHED_VALUE = "WATCHED";
    public static final String MY_TV_FOLLOW_VALUE = "FOLLOW";
    public static final String MY_TV_WISHLIST_VALUE = "WISHLIST";
    public static final String MY_TV_RENTAL_VALUE = "RENTAL";
    public static final String MY_TV_AVAILABLERECORDINGS_VALUE = "AVAILABLERECORDINGS";
    public static final String MY_TV_SCHEDULEDRECORDINGS_VALUE = "SCHEDULEDRECORDINGS";

    /**
     * Always set to collection.value() by the constructors, so it always matches collection.
     */
    @Key("Event")
    public String event;

    /**
     * Holds whatever the caller passes in; the shorter constructors fill it with
     * GVPConfiguration.getServerTimeMillis().
     */
    @Key( "Timestamp" )
    public long timestamp;

    /**
     * Being a WeakHashMap, an entry stays only while its key String is strongly reachable
     * elsewhere. The key constants above are compile-time constants and stay reachable; keys built
     * at run time may not.
     */
    @Key( "Data" )
    public WeakHashMap< String, String > dataObj;

    public String dataStr;

    public EventCollection collection;

    public AnalyticsEvent ( EventCollection collection, String dataStr ) {
        // Stamps the event with the current server time, then delegates.
        this( collection, GVPConfiguration.getServerTimeMillis(), dataStr );
    }


    public AnalyticsEvent ( EventCollection collection, long timestamp, String dataStr ) {
        this.collection = collection;
        // collection must not be null, because value() is called on it here.
        this.event = collection.value();
        this.timestamp = timestamp;
        this.dataStr = dataStr;
    }

    public AnalyticsEvent ( EventCollection collection, WeakHashMap< String, String > data ) {
        // Same as the string form: uses the server time, then delegates to the map constructor.
        this( collection, GVPConfiguration.getServerTimeMillis(), data );
    }

    /**
     * Stores the map reference as given; no copy is made here.
     */
    public AnalyticsEvent ( EventCollection collection, long timestamp, WeakHashMap< String, String > data ) {
        this.collection = collection;
        this.event = collection.value();
        this.timestamp = timestamp;
        this.dataObj = data;
    }
}
