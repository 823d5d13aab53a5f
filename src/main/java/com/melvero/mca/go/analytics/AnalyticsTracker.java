/*
 * Records user interactions and playback events as analytics rows in a local store and uploads
 * them in batches. The public track methods build a string key/value map, and trackEvent,
 * sendEvent or dispatchPlayEvent wrap it in an AnalyticsEvent tagged with a collection.
 * dispatchEvent serializes each event to JSON, inserts it through AnalyticsEventStore, bumps a
 * static counter and starts an upload when a batch is full or the send interval has passed.
 * Uploads sign in through GVPClient, send the stored rows with a PendingSendRequest guarded by
 * pendingSend, and clearSentEvents later deletes delivered rows up to a timestamp and recounts
 * what is left. The counter and the last send time are loaded lazily from AppPreferences and kept
 * in static fields shared by all callers.
 */
package com.melvero.mca.go.analytics;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentCategory;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.actions.PlayerEventType;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.go.settings.AppPreferences;
import com.melvero.mca.go.webview.navigation.NavigationTarget;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.database.AnalyticsEventStore;
import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.network.request.analytics.PendingSendRequest;
import com.melvero.mca.gvpclient.network.request.auth.AccessTokenRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.EventCollection;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

/** Analytics tracker */
@SuppressWarnings("nls")
public final class AnalyticsTracker {
	
    /**
     * Stays -1 until resetPlaySessionId stores the current time in milliseconds. While it is -1,
     * putPlaySession leaves PLAYSESSIONID out and dispatchPlayEvent drops player events.
     */
    private static long playSessionId = -1;
	/**
	 * -1 means not yet loaded from preferences, and flushIfDue and dispatchEvent both call
	 * loadSessionState when they see it. dispatchEvent increments it and clearSentEvents sets it
	 * to the number of rows still stored.
	 */
	static int eventCount = -1;
	/**
	 * Epoch seconds compared against sendIntervalSeconds by isSendDue, and -1 means no baseline
	 * yet. flushIfDue sets the baseline on the first call that finds stored events. dispatchEvent
	 * saves it to preferences together with eventCount.
	 */
	static long lastSendTimestamp = -1; // in seconds
	
	/**
	 * setSendInterval replaces this value and ignores negative values; zero makes every isSendDue
	 * check true.
	 */
	private static int sendIntervalSeconds = 86400; // 24h

	/**
	 * dispatchEvent starts a send when eventCount is a positive multiple of this value. With the
	 * default of 100 that happens at 100, 200, 300 events; between those counts, only the interval
	 * check can start a send.
	 */
	static int eventBatchSize = 100;
	
	static final String DEFAULT_TAG = "a";
	/**
	 * Created on first use by getDatabase, then shared by the insert, read and delete paths.
	 */
	private static AnalyticsEventStore database;
	
	/**
	 * putReference compares uxReference to this value by reference, so passing NONE, or any null,
	 * yields an empty UXREFERENCE.
	 */
	public static final String NONE = null;
	
	/**
	 * Holds the upload started by sendStoredEvents. While it is non-null, sendStoredEvents returns
	 * at once, so this class starts one upload at a time until resetPendingSend clears it.
	 */
	static PendingSendRequest pendingSend;
	
	/**
	 * Epoch seconds of the last PLAYER_PLAY seen by trackLivePlay, reset to -1 on PLAYER_STOP;
	 * trackLivePlay uses it to compute PLAYBACKSESSIONTIME.
	 */
	private static long playerStartTime = -1;

	/**
	 * Every member is static, so instances are never needed.
	 */
	private AnalyticsTracker()
	{
		// NOOP
	}
	
	/**
	 * State is loaded lazily on the first dispatch or flush, so no setup work is needed here.
	 */
	public static void init()
	{
	    // NOOP
	}
	
	/**
	 * Negative sizes are ignored and keep the previous value; for example, setEventBatchSize(-5)
	 * leaves 100 in place.
	 */
	public static void setEventBatchSize( int size )
	{
		if ( size >= 0 )
		{
			eventBatchSize = size;
		}
	}
	
	/**
	 * Negative intervals are ignored. For example, 3600 makes isSendDue true one hour after
	 * lastSendTimestamp.
	 */
	public static void setSendInterval( int seconds )
	{
		if ( seconds >= 0 )
		{
			sendIntervalSeconds = seconds;
		}
	}
	
	/**
	 * Send pending events ignoring interval time.
	 */
	public static void forceFlush(Context context)
	{
		// Passing true lets a send happen before the interval. flushIfDue still returns early if
		// the manager is not started, no events are stored, or no baseline timestamp exists yet.
		flushIfDue( context, true );
	}

	/**
	 * Send pending events only if the interval time has been reached.
	 */
	public static void checkPendingSend(Context context)
	{
		// Sends only when isSendDue holds, once the same early checks in flushIfDue have passed.
		flushIfDue( context, false );
	}
	
	/**
	 * The checks run in order: manager started, state loaded, events present, baseline present,
	 * then interval or force. Each failing check returns without sending.
	 */
	private static void flushIfDue( Context context, boolean forceFlush )
	{
	    // Nothing is loaded or sent until the GVP manager has started.
	    if ( !GVPClient.isManagerStarted() )
	    {
	        return;
	    }
	    
		// 0. State not initialized
		if ( eventCount == -1 )
		{
			// The count must be known before it can be compared with zero below.
			loadSessionState( context );
		}
		
		// With nothing stored there is nothing to upload, so neither the interval nor the force
		// flag matters.
		if ( eventCount == 0 )
		{
			return; // no need
		}
		
		// 1. First send time
		if ( lastSendTimestamp == -1 )
		{
			// The first call with pending events only sets the interval baseline and returns, even
			// when forceFlush is true; the next call measures from this time.
			lastSendTimestamp = System.currentTimeMillis() / 1000;
			return; // wait for next send interval time
		}
		
		// 2. Interval reached
		if ( isSendDue() )
		{
			// Interval elapsed: send regardless of the force flag.
			sendPendingEvents( context );
		}
		else if ( forceFlush )
		{
			// Interval not elapsed: send only because the caller forced it.
			sendPendingEvents( context );
		}
	}
	
	/**
	 * Returns true once at least sendIntervalSeconds have passed since lastSendTimestamp. For
	 * example, with a baseline of 1000 and an interval of 86400, it is true from 87400 on. While
	 * the baseline is still -1, the difference is now + 1, which is larger than any normal
	 * interval, so the result is true.
	 */
	private static boolean isSendDue()
	{
		long nowTimestamp = System.currentTimeMillis() / 1000;
		// Both sides are in seconds, so milliseconds are divided by 1000 first.
		return nowTimestamp - lastSendTimestamp >= sendIntervalSeconds;
	}

	/**
	 * Sets ACCESSTYPE to NOTIFICATION when the home screen was opened from a push notification,
	 * otherwise to NORMAL.
	 */
	public static void trackHomeAccess( Context context, boolean fromPush )
	{
		WeakHashMap<String, String> requestParams = new WeakHashMap<>();
		requestParams.put( "ACCESSTYPE", fromPush ? "NOTIFICATION" : "NORMAL" );
		trackEvent( context, AnalyticsEventType.BROWSE_HOME_ACCESS, requestParams );
	}

	/**
	 * Only TV_GUIDE and SEARCH map to an event type. Every other target leaves eventType null, and
	 * trackEvent then drops the event.
	 */
	public static void trackNavigation( Context context, NavigationTarget target, String searchName )
	{
		WeakHashMap<String, String> requestParams = new WeakHashMap<>();
		AnalyticsEventType eventType;
		switch ( target )
		{
			case TV_GUIDE:
				eventType = AnalyticsEventType.BROWSE_EPG_NOW_LIVE;
				break;
			case SEARCH:
				eventType = AnalyticsEventType.BROWSE_SEARCH;
				// The search term is attached only for SEARCH.
				requestParams.put( "SEARCHNAME", searchName );
				break;
			default:
				eventType = null;
				break;
		}
		trackEvent( context, eventType, requestParams );
	}

	/**
	 * SECTION is always present; it is an empty string when the section has no matching
	 * ContentCategory.
	 */
	public static void trackMyContentsLoad( Context context, MyContentsSection section )
	{
		WeakHashMap<String, String> requestParams = new WeakHashMap<>();
		ContentCategory category = ContentCategory.fromMyContentsFilter( section );
		if ( category != null )
		{
			requestParams.put( "SECTION", category.name() );
		}
		else
		{
			requestParams.put( "SECTION", "" );
		}
		trackEvent( context, AnalyticsEventType.BROWSE_MYTV_LOAD, requestParams );
	}

	/**
	 * Track an interaction using event types and pre-composed parameters.
	 * @param context Application context
	 * @param eventType Event type
	 * @param params Pre-composed parameters
	 */
	public static void trackEvent( Context context, EventType eventType, WeakHashMap<String, String> params )
	{
		// Null and UNKNOWN are dropped here, so callers may pass either without checking.
		// Otherwise the event type's value() becomes the event name.
		if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		{
			return;
		}
		sendEvent( context, eventType.value(), params );
	}
	
	/**
	 * Track an interaction using an event name without parameters.
	 * @param context Application context
	 * @param eventName Event name
	 */
	public static void trackEventName( Context context, String eventName )
	{
		// Null names are dropped; other names are sent with an empty parameter map.
		if ( eventName == null )
		{
			return;
		}
		sendEvent( context, eventName, new WeakHashMap<String, String>() );
	}
	
	/**
	 * Records the event in the browsing collection. For play-like names it then records a second
	 * copy in a performance collection with a fresh play session id.
	 */
	private static void sendEvent(Context context, String eventName, WeakHashMap<String, String> requestParams)
	{
		if ( eventName == null )
		{
			return;
		}
		// The event name travels inside the parameter map under EVENTTYPE, not as a separate
		// field.
		requestParams.put( "EVENTTYPE", eventName );
		AnalyticsEvent event = new AnalyticsEvent( EventCollection.COLLECTION_BROWSING, requestParams );
		
		dispatchEvent( context, event );
		
		// The text test is only a first filter. collectionFor still has to recognise the exact
		// name; other names that match the text, such as any name ending in PLAY, get null back
		// and produce no second event.
		if ( eventName.endsWith("PLAY") || eventName.contains("_PLAY_") || AnalyticsEventType.BROWSE_LIVE_ZAPPING.value().equals(eventName)) 
		{
			// TODO it's a dirty way to get the data collection name using the event name
			EventCollection collection = collectionFor( eventName );
			if (collection != null)
			{
				// A new session id is generated before the id is written, so the performance event
				// starts a new play session.
				resetPlaySessionId();
				requestParams.put( "PLAYSESSIONID", String.valueOf( AnalyticsTracker.getPlaySessionId() ) );
				requestParams.put( "CLIENTVERSION", "ExampleApp 6.1.1.1610.0" );
				event = new AnalyticsEvent( collection, requestParams );
				dispatchEvent( context, event );
			}
		}
	}
	
	/**
	 * Stores one event locally and decides whether to upload. The counter is loaded first, so a
	 * cold start counts on from the persisted total instead of from -1.
	 */
	private static void dispatchEvent( Context context, AnalyticsEvent event )
	{
		if ( eventCount == -1 )
		{
			loadSessionState( context );
		}
		
		new StringBuilder( "[ANALYTICS] Event: " ).append( event.event ).append( " - " ).append( event.dataObj )
				.append( " (time : " ).append( event.timestamp ).append( ")" );
		
		if ( event.dataObj != null )
		{
			try
			{
				// The JSON form of the data map is what gets stored. A serialization failure is
				// caught and the event is still inserted without it.
				event.dataStr = JsonUtils.toJsonString( event.dataObj );
	
				new StringBuilder( "[ANALYTICS] Event: dataStr -" ).append( event.dataStr );
			} 
			catch ( Exception e )
			{
				if ( e != null )
				{
					e.getMessage();
				}
			}
		}		
		
		// insert into the database
		getDatabase( context ).insertEvent( event );
		
		// Counts events inserted since the last recount in clearSentEvents; the new value is
		// persisted only on the paths that reach saveAnalyticsState below.
		eventCount++;
		
		new StringBuilder( "[ANALYTICS] " ).append( eventCount ).append( " events" );

		// check if it's time to send
		if (( eventCount >= eventBatchSize && ( eventCount % eventBatchSize == 0 ))
				|| isSendDue() ) 
		{
			// check network available
			if ( isNetworkAvailable( context ) )
			{
				// Reached only when the count is a positive multiple of eventBatchSize or
				// isSendDue holds, and the active network is connected or connecting. A missing
				// GVP configuration falls through to saving state, so the event stays queued.
				if ( AppConfig2.getInstance().gvpConfiguration != null )
				{
					sendPendingEvents( context );
					// Returning here skips the preference save, so the persisted count is left as
					// it was when a send starts.
					return;
				}
			}
		}

		// save state to persistence
		AppPreferences.saveAnalyticsState( context, eventCount, lastSendTimestamp );
	}
	
	/**
	 * getActiveNetworkInfo returns null when there is no default network, which counts as
	 * unavailable. Connecting networks count as available.
	 */
	private static boolean isNetworkAvailable( Context context )
	{
		ConnectivityManager cm =
		        (ConnectivityManager)context.getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	/**
	 * Maps an exact event name to a performance collection. Five VOD play types map to
	 * COLLECTION_PERF_PLAY_VOD and six live play types map to COLLECTION_PERF_PLAY_LIVE; any other
	 * name returns null. A match also generates a new play session id as a side effect, which
	 * dispatchPlayEvent relies on when it calls this method.
	 */
	private static EventCollection collectionFor(String eventName) 
	{
		// VOD play
		
		AnalyticsEventType[] vodPlayEvents =
		{
				AnalyticsEventType.BROWSE_RETRY_VOD_PLAY,
				AnalyticsEventType.BROWSE_MOVIE_COVER_PLAY,
				AnalyticsEventType.BROWSE_SERIE_PLAY_RELEVANT,
				AnalyticsEventType.BROWSE_SERIE_PLAY_EPISODE,
				AnalyticsEventType.BROWSE_MOVIE_PLAY,
		};
		
		
		// The bound equals the five entries of vodPlayEvents.
		for ( int i= 0; i < 5; i++) 
		{
			if ( vodPlayEvents[ i ].value().equals( eventName ) ) {
		
				resetPlaySessionId();
				return EventCollection.COLLECTION_PERF_PLAY_VOD;
			}
		}

		// live play
		AnalyticsEventType[] livePlayEvents =
		{
				AnalyticsEventType.BROWSE_RETRY_LIVE_PLAY,
				AnalyticsEventType.BROWSE_LIVE_DETAIL_PLAY,
				AnalyticsEventType.BROWSE_EPG_PLAY,
				AnalyticsEventType.BROWSE_LIVE_ZAPPING,
				AnalyticsEventType.BROWSE_HOME_LIVE_PLAY,
				AnalyticsEventType.BROWSE_LIVE_DETAIL_PLAY_FROM_START,
		};
		
		// The bound equals the six entries of livePlayEvents.
		for ( int i= 0; i < 6; i++) 
		{
			if ( livePlayEvents[ i ].value().equals( eventName ) ) {
		
				resetPlaySessionId();
				return EventCollection.COLLECTION_PERF_PLAY_LIVE;
			}
		}
		
		return null;
	}
	
	/**
	 * Restores the counter and the last send time from preferences. When nothing is saved, the
	 * count starts at 0 and lastSendTimestamp keeps its current value, -1 on a fresh start. The
	 * casts expect an Integer and a Long stored under these two keys.
	 */
	private static void loadSessionState( Context context )
	{
		WeakHashMap<String, Object> data = AppPreferences.getAnalyticsState( context );
		if ( data != null )
		{
			eventCount = (Integer)data.get( "key_analytics_count" );
			lastSendTimestamp = (Long)data.get( "key_analytics_timestamp" );
		}
		else
		{
			eventCount = 0;
		}
		
		new StringBuilder( "[ANALYTICS] count: " ).append( eventCount );

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis( lastSendTimestamp * 1000 );
		new StringBuilder( "[ANALYTICS] timestamp: " ).append( cal.toString() );
	}
	
	/**
	 * Lazily creates the single store instance with the first context passed in; later contexts
	 * are not used.
	 */
	static AnalyticsEventStore getDatabase( Context context )
	{
		if(database == null)
		{
			database = new AnalyticsEventStore(context);
		}
		return database;
	}

	/**
	 * Starts a trusted-device sign-in and leaves the rest of the send to SendPendingCallback,
	 * which receives the context.
	 */
	private static void sendPendingEvents(Context context)
	{
		GVPClient.signInTrustedDevice( context, new SendPendingCallback( context ) );
	}

	/**
	 * Requests an access token for the current GVP configuration and hands the outcome to
	 * ReportCallback.
	 */
	static void requestAccessToken( Context context )
	{
		GVPConfiguration config = AppConfig2.getInstance().gvpConfiguration;
		GVPClient.execute( new AccessTokenRequest( config ), new ReportCallback( context, config ) );
	}

	/**
	 * Uploads every stored row in one request. It returns without sending while an earlier upload
	 * is pending, when the store has no URI, or when no rows are found.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static void sendStoredEvents( Context context, AccessToken token )
	{
		if ( pendingSend != null )
		{
			return;
		}
		AnalyticsEventStore store = getDatabase( context );
		List events = null;
		// With no URI, events stays null, becomes an empty list below, and the method returns at
		// the size check.
		if ( store.getAnalyticsUri() != null )
		{
			Cursor cursor = store.contentResolver.query( store.getAnalyticsUri(), null, null, null, null );
			if ( cursor != null )
			{
				events = AnalyticsEventStore.parseEvents( cursor );
				// The cursor is closed right after parsing, so only the parsed list is used from
				// here on.
				cursor.close();
			}
		}
		if ( events == null )
		{
			events = new ArrayList<>();
		}
		ParamUtils.logDebug( "[ANALYTICS] " + JsonUtils.toJsonString( events ) );
		int size = events.size();
		new StringBuilder( "[ANALYTICS] sending " ).append( size ).append( " events" );
		if ( size <= 0 )
		{
			return;
		}
		// events sent up to this timestamp are removed once delivered
		long timestamp = ( (AnalyticsEvent) events.get( size - 1 ) ).timestamp;
		// pendingSend is assigned before execute runs, so a second call made while this request is
		// in flight returns at the guard. The row count and the timestamp of the last parsed row
		// go to SendResultCallback.
		GVPClient.execute( pendingSend = new PendingSendRequest( token, events ),
				new SendResultCallback( size, context, timestamp ) );
	}

	/**
	 * Deletes rows whose _datetime is at or before the given timestamp, then recounts the rows
	 * that remain. For example, with 120 stored rows of which the 100 oldest were sent, 100 are
	 * deleted and eventCount becomes 20. Only the in-memory count changes here.
	 */
	static void clearSentEvents( Context context, long timestamp )
	{
		AnalyticsEventStore store = getDatabase( context );
		if ( store.getAnalyticsUri() != null )
		{
			// The timestamp is a long turned into digits, so it goes into the selection text
			// directly.
			int deleted = store.contentResolver.delete( store.getAnalyticsUri(), "_datetime <= ".concat( String.valueOf( timestamp ) ), null );
			new StringBuilder( "[clearEvents] " ).append( deleted ).append( " rows were deleted" );
		}
		Uri uri = store.getAnalyticsUri();
		// If the URI is null, the count stays 0, so eventCount drops to 0.
		int remaining = 0;
		if ( uri != null )
		{
			Cursor cursor = store.contentResolver.query( store.getAnalyticsUri(), new String[] { "count(_eventtype)" }, null, null, null );
			if ( cursor != null )
			{
				if ( cursor.moveToFirst() )
				{
					// SQL count(_eventtype) counts rows whose _eventtype is not null, which gives
					// a single-row, single-column result.
					remaining = cursor.getInt( 0 );
				}
				cursor.close();
			}
		}
		eventCount = remaining;
		new StringBuilder( "[resetEvents] " ).append( eventCount ).append( " events remaining to send" );
	}

	/*************************************************************************
	 * Track interactions and navigation events.                            *
	 * *********************************************************************/

	public static void trackInvalidUrl( Context context, long itemId, CatalogItemType itemType, String url, String errorMsg )
	{
		WeakHashMap<String, String> requestParams = new WeakHashMap<>();
		putCatalogItem( itemId, itemType, requestParams );
		requestParams.put( "URL", url );
		requestParams.put( "ERRORMESSAGE", errorMsg );
		trackEvent( context, AnalyticsEventType.BROWSE_INVALID_URL, requestParams );
	}

	// cover / synopsis / trailer ...
	public static void trackCatalogItem( Context context, long itemId, CatalogItemType itemType, String url, String recomendedItemType, EventType eventType, int position, ItaasChannel itaasChannel )
	{
		if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		{
			return;
		}
        WeakHashMap<String, String> requestParams = new WeakHashMap<>();
        
        if ( eventType == AnalyticsEventType.BROWSE_HOME_EDITORIAL || 
        		eventType == AnalyticsEventType.BROWSE_HOME_PROMOTIONS )
        {
        	// belongs to a catalog item
        	putCatalogItem( itemId, itemType, requestParams );
    		if ( position >= 0 )
    		{
    			requestParams.put( "CATALOGITEMPOSITION", String.valueOf( position ) );
    		}
    		// The URL is attached only when it is non-empty, so null and "" both leave the key
    		// out.
    		if ( url != null && !url.isEmpty() )
    		{
    			requestParams.put( "URL", url );
    		}

        }
        else 
        {
            // The catalog item type is turned into a movie type and then a product type. The value
            // passed as recomendedItemType becomes CONTENTNAME.
            MovieType movieType = MovieType.fromCatalogItemType( itemType );
            ProductType productType = ProductType.fromMovieType( movieType );
            putNamedContent( itemId, recomendedItemType, productType, ContentType.UNKNOWN, requestParams );
            
    		if ( position >= 0 )
    		{
    			requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
    		}
    		
    		// itaasChannel is used only for these two detail event types and ignored for all
    		// others.
    		if ( eventType == AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL )
    		{
    			putThematicArea( itaasChannel, requestParams );
    		}
    		
    		if ( eventType == AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL )
    		{
    			putCatchupChannel( itaasChannel, requestParams );
    		}
        }
		trackEvent( context, eventType, requestParams );
	}

	/**
	 * Convenience overload that sends the event with an empty parameter map.
	 */
	public static void trackEvent( Context context, EventType eventType )
	{
		if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		{
			return;
		}
		trackEvent( context, eventType, new WeakHashMap<String, String>() );
	}
	
	/**
	 * Both root keys are always present, as empty strings when the channel is null.
	 */
	public static void trackCatchupRoot( Context context, ItaasChannel itaasChannel, EventType eventType )
	{
	    if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
	    {
	        return;
	    }
	    WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
	    
	    if ( itaasChannel != null )
		{
	    	requestParams.put( "ROOTCATCHUPID", String.valueOf( itaasChannel.id ) );
            requestParams.put( "ROOTCATCHUPNAME", itaasChannel.title );
	    }
		else
		{
			requestParams.put( "ROOTCATCHUPID", "" );
	        requestParams.put( "ROOTCATCHUPNAME", "" );
		}
 
	    trackEvent( context, eventType, requestParams );
	}
	
	/**
	 * Channel keys come from putCatchupChannel, which fills in empty strings for a null channel.
	 */
	public static void trackCatchupChannel( Context context, ItaasChannel itaasChannel, EventType eventType )
	{
	    if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
	    {
	        return;
	    }
	    
	    WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
	    
	    putCatchupChannel( itaasChannel, requestParams );
	    trackEvent( context, eventType, requestParams );
	}
	
	/**
	 * Sends catchup channel and genre keys, plus GENREPOSITION when position is not negative.
	 */
	public static void trackGenreChannel( Context context, ItaasChannel itaasChannel, ItaasChannel itaasChannelGenre, EventType eventType, int position  )
	{
		if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
	    {
	        return;
	    }
		
		WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
		//fill data
		putCatchupChannel( itaasChannel, requestParams );
		putGenre( itaasChannelGenre, requestParams );
	    
		if ( position >= 0 )
		{
			requestParams.put( "GENREPOSITION", String.valueOf( position ) );
		}
		trackEvent( context, eventType, requestParams );
		
	}
	
		/**
		 * Always writes both CATCHUPCHANNEL keys, as empty strings when the channel is null.
		 */
		private static void putCatchupChannel( ItaasChannel itaasChannel, WeakHashMap<String, String> requestParams )
		{
			if ( itaasChannel != null )
		    {
		        requestParams.put( "CATCHUPCHANNELID", String.valueOf( itaasChannel.id ) );
		        requestParams.put( "CATCHUPCHANNELNAME", itaasChannel.title );
		    }
			else
			{
		        requestParams.put( "CATCHUPCHANNELID", "" );
		        requestParams.put( "CATCHUPCHANNELNAME", "" );
			}
		}
		
		/**
		 * Always writes both GENRE keys, as empty strings when the genre is null.
		 */
		private static void putGenre( ItaasChannel itaasChannelGenre, WeakHashMap<String, String> requestParams )
		{
	        if ( itaasChannelGenre != null )
			{
	    		requestParams.put( "GENREID", String.valueOf( itaasChannelGenre.id ) );
				requestParams.put( "GENRENAME", itaasChannelGenre.title );
			}
			else
			{
				requestParams.put( "GENREID", "" );
				requestParams.put( "GENRENAME", "" );
			}
		}
		
		/**
		 * Combines thematic area, genre and VOD content keys with an optional CONTENTPOSITION. The
		 * given contentType is written only when it is not UNKNOWN.
		 */
		public static void trackVodInGenre( Context context, ItaasChannel itaasChannel, ItaasChannel itaasChannelGenre, VoDItem item, EventType eventType, ContentType contentType, int position  )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		    {
		        return;
		    }
			
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			//fill data
			putThematicArea( itaasChannel, requestParams );
			putGenre( itaasChannelGenre, requestParams );

			putVodContent( item, requestParams, contentType );
		    
			if ( position >= 0 )
			{
				requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
			}
			trackEvent( context, eventType, requestParams );
			
		}

		/**
		 * Same as trackVodInGenre without genre keys, and CONTENTTYPE is never written for a
		 * non-null item because UNKNOWN is passed.
		 */
		public static void trackVodItem( Context context, ItaasChannel itaasChannel, VoDItem item, EventType eventType, int position  )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		    {
		        return;
		    }
			
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			//fill data
			putThematicArea( itaasChannel, requestParams );
			putVodContent( item, requestParams, ContentType.UNKNOWN );
		    
			if ( position >= 0 )
			{
				requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
			}
			trackEvent( context, eventType, requestParams );
		}

		/**
		 * Thematic area plus L7D content keys; UNKNOWN is passed, so CONTENTTYPE is written only
		 * for a null item, as an empty string.
		 */
		public static void trackL7DItem( Context context, ItaasChannel itaasChannel, L7DItem item, EventType eventType, int position  )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		    {
		        return;
		    }
			
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			//fill data
			putThematicArea( itaasChannel, requestParams );
			putL7DContent( item, requestParams, ContentType.UNKNOWN );
		    
			if ( position >= 0 )
			{
				requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
			}
			trackEvent( context, eventType, requestParams );
		}

		/**
		 * Uses catchup channel keys instead of thematic area keys for the VOD item.
		 */
		public static void trackVodInCatchup( Context context, ItaasChannel itaasChannel, VoDItem item, EventType eventType, int position  )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		    {
		        return;
		    }
			
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			//fill data
			putCatchupChannel( itaasChannel, requestParams );

			putVodContent( item, requestParams, ContentType.UNKNOWN );
		    
			if ( position >= 0 )
			{
				requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
			}
			trackEvent( context, eventType, requestParams );
			
		}
	
		
		/**
		 * The schedule is dereferenced without a check, so it must be non-null; it is reported as
		 * a LIVEPROGRAM product under the catchup channel keys.
		 */
		public static void trackLiveSchedule( Context context, ItaasChannel chan, LiveSchedule schedule, EventType eventType, int position )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		    {
		        return;
		    }
			
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			//fill data
			ProductType productType = ProductType.LIVEPROGRAM;
            
			putCatchupChannel( chan, requestParams );

			// ContentType.UNKNOWN makes putNamedContent leave CONTENTTYPE out.
			putNamedContent( schedule.id, schedule.name, productType, ContentType.UNKNOWN, requestParams );
		    
			if ( position >= 0 )
			{
				requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
			}
			trackEvent( context, eventType, requestParams );
		}
		
		/**
		 * Like trackLiveSchedule but with thematic area and genre keys and the given contentType;
		 * the schedule must be non-null.
		 */
		public static void trackLiveScheduleInGenre( Context context, ItaasChannel chan, ItaasChannel chanGenre, LiveSchedule schedule, EventType eventType, ContentType contentType, int position )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
			{
				return;
			}

			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			//fill data
			ProductType productType = ProductType.LIVEPROGRAM;
            
			putThematicArea( chan, requestParams );
			putGenre( chanGenre, requestParams );

			putNamedContent( schedule.id, schedule.name, productType, contentType, requestParams );
		    
			if ( position >= 0 )
			{
				requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
			}
			trackEvent( context, eventType, requestParams );
		}
		
		/**
		 * Thematic area and schedule content keys only, with no position.
		 */
		public static void trackLiveScheduleSimple( Context context, ItaasChannel chan, LiveSchedule schedule, EventType eventType )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
			{
				return;
			}

			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			//fill data
			ProductType productType = ProductType.LIVEPROGRAM;
            
			putThematicArea( chan, requestParams );

			putNamedContent( schedule.id, schedule.name, productType, ContentType.UNKNOWN, requestParams );
		    
			trackEvent( context, eventType, requestParams );
		}
		
		/**
		 * Always writes both THEMATICAREA keys, as empty strings when the channel is null.
		 */
		private static void putThematicArea( ItaasChannel itaasChannel, WeakHashMap<String, String> requestParams )
		{
            if ( itaasChannel != null )
            {
                requestParams.put( "THEMATICAREAID", String.valueOf( itaasChannel.id ) );
                requestParams.put( "THEMATICAREANAME", itaasChannel.title );
            }
            else
            {
                requestParams.put( "THEMATICAREAID", "" );
                requestParams.put( "THEMATICAREANAME", "" );
            }
		}
		
		/**
		 * For a null item only CONTENTID and CONTENTTYPE are written, both empty; CONTENTNAME and
		 * CONTENTPRODUCTTYPE are left out.
		 */
		public static void putVodContent( VoDItem vodItem, WeakHashMap<String, String> requestParams, ContentType contentType )
		{
			if ( vodItem != null )
			{
				requestParams.put( "CONTENTID", String.valueOf( vodItem.getId() ) );
				requestParams.put( "CONTENTPRODUCTTYPE", String.valueOf( vodItem.getProductTypeId() ) );
				requestParams.put( "CONTENTNAME", vodItem.getTitle() );
				
				// UNKNOWN means no type is known, so the key is left out rather than written with
				// a placeholder.
				if ( contentType != ContentType.UNKNOWN )
				{
					requestParams.put( "CONTENTTYPE", contentType.value );
				}
			}
			else
			{
				requestParams.put( "CONTENTID", "" );
				requestParams.put( "CONTENTTYPE", "" );
			}
			
		}
		
		/**
		 * Same key rules as putVodContent for L7D items: a null item yields only empty CONTENTID
		 * and CONTENTTYPE.
		 */
		private static void putL7DContent( L7DItem l7dItem, WeakHashMap<String, String> requestParams, ContentType contentType )
		{
			if ( l7dItem != null )
			{
				requestParams.put( "CONTENTID", String.valueOf( l7dItem.getId() ) );
				if ( contentType != ContentType.UNKNOWN )
				{
					requestParams.put( "CONTENTTYPE", contentType.value );
				}
				requestParams.put( "CONTENTNAME", l7dItem.getTitle() );
				requestParams.put( "CONTENTPRODUCTTYPE", String.valueOf( l7dItem.getProductTypeId() ) );
			}
			else
			{
				requestParams.put( "CONTENTID", "" );
				requestParams.put( "CONTENTTYPE", "" );
			}
			
		}
		
		/**
		 * A non-null item must also carry a non-null movieType and distributor, since both are
		 * dereferenced.
		 */
		private static void putMovieContent( CatalogItem details, WeakHashMap<String, String> requestParams )
		{
			if ( details != null )
			{
				requestParams.put( "CONTENTID", String.valueOf( details.id ) );
				requestParams.put( "CONTENTTYPE", String.valueOf( details.movieType.value() ) );
				requestParams.put( "DISTRIBUTORID", String.valueOf( details.distributor.id ) );
			}
			else
			{
				requestParams.put( "CONTENTID", "" );
				requestParams.put( "CONTENTTYPE", "" );
			}

		}

		/**
		 * productType must be non-null because its value() is written.
		 */
		private static void putProductContent( long productId, ProductType productType, WeakHashMap<String, String> requestParams )
		{
			requestParams.put( "CONTENTID",  String.valueOf(productId ) );
			requestParams.put( "CONTENTPRODUCTTYPE",  String.valueOf( productType.value() ) );
		}

		/**
		 * CONTENTNAME is written as given, so a null name is stored under the key as null.
		 * CONTENTTYPE is added only when contentType is not UNKNOWN, so contentType must be
		 * non-null.
		 */
		private static void putNamedContent( long productId, String productName, ProductType productType, ContentType contentType, WeakHashMap<String, String> requestParams )
		{
			requestParams.put( "CONTENTID",  String.valueOf( productId ) );
			requestParams.put( "CONTENTNAME",  productName );
			requestParams.put( "CONTENTPRODUCTTYPE",  String.valueOf( productType.value() ) );
			if ( contentType != ContentType.UNKNOWN )
			{
				requestParams.put( "CONTENTTYPE", contentType.value );
			}
		}
		
		/**
		 * Catchup channel, genre and VOD content keys with an optional CONTENTPOSITION.
		 */
		public static void trackVodInChannel( Context context, ItaasChannel itaasChannel, ItaasChannel itaasChannelGenre, VoDItem item, EventType eventType, ContentType contentType, int position  )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		    {
		        return;
		    }
			
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			//fill data
			putCatchupChannel( itaasChannel, requestParams );
			putGenre( itaasChannelGenre, requestParams );
			
			putVodContent( item, requestParams, contentType );
		    
			if ( position >= 0 )
			{
				requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
			}
			trackEvent( context, eventType, requestParams );
		}
		
		/**
		 * Catchup channel, genre and L7D content keys with an optional CONTENTPOSITION.
		 */
		public static void trackL7DInChannel( Context context, ItaasChannel itaasChannel, ItaasChannel itaasChannelGenre, L7DItem item, EventType eventType, ContentType contentType, int position  )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		    {
		        return;
		    }
			
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			//fill data
			putCatchupChannel( itaasChannel, requestParams );
			putGenre( itaasChannelGenre, requestParams );
			putL7DContent( item, requestParams, contentType );
		    
			if ( position >= 0 )
			{
				requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
			}
			trackEvent( context, eventType, requestParams );
			
		}

		/**
		 * liveSchedule is dereferenced without a check, so it must be non-null.
		 */
		public static void trackLiveInChannel( Context context, ItaasChannel itaasChannel, ItaasChannel itaasChannelGenre, LiveSchedule liveSchedule, EventType eventType, ContentType contentType, int position  )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		    {
		        return;
		    }
			
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			//fill data
			putCatchupChannel( itaasChannel, requestParams );
			putGenre( itaasChannelGenre, requestParams );
            putNamedContent( liveSchedule.id, liveSchedule.name, ProductType.LIVEPROGRAM, contentType, requestParams );
		    
			if ( position >= 0 )
			{
				requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
			}
			trackEvent( context, eventType, requestParams );
		}
		
		/**
		 * contentType must be non-null because its value is written unconditionally.
		 */
		public static void trackSortFilter( Context context, ItaasChannel itaasChannel, ItaasChannel itaasChannelGenre, long sortTypeSelected, EventType eventType, ContentType contentType  )
	    {
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		    {
		        return;
		    }
			
            WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();

            // The catchup filter event describes the channel with catchup keys; every other event
            // uses thematic area keys for the same channel.
            if ( eventType == AnalyticsEventType.BROWSE_CATCHUPCHANNEL_FILTER )
            {
                putCatchupChannel( itaasChannel, requestParams );
            }
            else
            {
                putThematicArea( itaasChannel, requestParams );
            }

            putGenre( itaasChannelGenre, requestParams );

            //fill data
            requestParams.put( "SORTTYPESELECTED",  String.valueOf( sortTypeSelected ) );
            requestParams.put( "CONTENTTYPE", contentType.value );
            trackEvent( context, eventType, requestParams );
	    }
		

		/**
		 * No event type check is needed because the event type is a fixed constant.
		 */
		public static void trackEpgGenreFilter( Context context, int weekDay, String genreSelected )
		{
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			
			requestParams.put( "WEEKDAY",  String.valueOf( weekDay ) );
			requestParams.put( "GENRESELECTED",   genreSelected );
			
			trackEvent( context, AnalyticsEventType.BROWSE_EPG_GENRE_FILTER, requestParams );
						
		}
		
		/**
		 * Thematic area and genre keys only.
		 */
		public static void trackChannelPair( Context context, ItaasChannel itaasChannel, ItaasChannel itaasChannelGenre, EventType eventType )
		{	
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		    {
		        return;
		    }
			
            WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();

            putThematicArea( itaasChannel, requestParams );
            putGenre( itaasChannelGenre, requestParams );

            trackEvent( context, eventType, requestParams );
		}
		
		
		/**
		 * catalogItemType must be non-null because its value() is written.
		 */
		private static void putCatalogItem( long catalogItemId, CatalogItemType catalogItemType, WeakHashMap<String, String> requestParams )
		{
			requestParams.put( "CATALOGITEMID", String.valueOf( catalogItemId ) );
			requestParams.put( "CATALOGITEMTYPE", String.valueOf( catalogItemType.value() ) );
		}
	

		/**
		 * For a non-null item, CONTENTTYPE is String.valueOf of the MovieType, so a null
		 * contentType is written as the text "null".
		 */
		public static void trackSerieItem( Context context, SerieItem serieItem, MovieType contentType, EventType eventType )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
			{
				return;
			}

			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();

			if ( serieItem != null )
			{
				requestParams.put( "CONTENTID",  String.valueOf( serieItem.getId() ) );
				requestParams.put( "CONTENTTYPE",  String.valueOf( contentType ) );
				requestParams.put( "CONTENTNAME",   serieItem.getTitle() );
			}
			else
			{
				requestParams.put( "CONTENTID",  "" );
				requestParams.put( "CONTENTTYPE",  "" );
			}

			trackEvent( context, eventType, requestParams );
		}


		// plain content position
		public static void trackContentPosition( Context context, long contentId, String contentName, ProductType productType, EventType eventType, int position, ContentType contentType )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
			{
				return;
			}

			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();

			putNamedContent( contentId, contentName, productType, contentType, requestParams );

			if ( position >= 0 )
			{
				requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
			}

			trackEvent( context, eventType, requestParams );
		}

		/**
		 * A null message leaves CONTENTMESSAGE out instead of writing an empty value.
		 */
		public static void trackContentMessage( Context context, long productId, ProductType productType, AnalyticsEventType eventType, String message )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
			{
				return;
			}

			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			putProductContent( productId, productType, requestParams );

			if ( message != null )
			{
				requestParams.put( "CONTENTMESSAGE", message );
			}

			trackEvent( context, eventType, requestParams );
		}


		/**
		 * putMovieContent writes empty CONTENTID and CONTENTTYPE when catalogItem is null.
		 */
		public static void trackContentEvent( Context context, CatalogItem catalogItem, AnalyticsEventType eventType )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
			{
				return;
			}

			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();

			putMovieContent( catalogItem, requestParams );

			trackEvent( context, eventType, requestParams );

		}
		
		/**
		 * Search detail and thematic area detail events describe the schedule as content with
		 * CONTENTPOSITION, and liveSchedule must then be non-null. All other events use channel
		 * and program keys with PROGRAMPOSITION. A negative order leaves the position key out in
		 * both cases.
		 */
		public static void trackLiveChannelSchedule( Context context, LiveChannel liveChannel, LiveSchedule liveSchedule, EventType eventType, int order, ContentType contentType )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
			{
				return;
			}

			WeakHashMap<String, String> requestParams = new WeakHashMap<>();

			if ( eventType != AnalyticsEventType.BROWSE_SEARCH_DETAIL && eventType != AnalyticsEventType.BROWSE_THEMATICAREA_DETAIL ) 
			{
			    putLiveChannel( liveChannel, requestParams );
			    // putLiveSchedule writes CHANNELID again, so the schedule's channelId, or "" for a
			    // null schedule, replaces the value from putLiveChannel.
			    putLiveSchedule( liveSchedule, requestParams );
			    
	            if ( order >= 0 )
	            {
	                requestParams.put( "PROGRAMPOSITION", String.valueOf( order ) );
	            }
			}
			else 
			{
			    // search / thematic area detail: schedule as content
			    putNamedContent(liveSchedule.id, liveSchedule.name, ProductType.LIVEPROGRAM, contentType, requestParams);
			    if ( order >= 0 ) 
			    {
			        requestParams.put("CONTENTPOSITION", String.valueOf(order));
			    }
			}

			trackEvent( context, eventType, requestParams );
		}
		
		/**
		 * Always writes CHANNELID and CHANNELNAME, as empty strings when the channel is null.
		 */
		private static void putLiveChannel( LiveChannel liveChannel, WeakHashMap<String, String> requestParams )
		{
			if ( liveChannel != null )
		    {
		        requestParams.put( "CHANNELID", String.valueOf( liveChannel.id ) );
		        requestParams.put( "CHANNELNAME", liveChannel.name );
		    }
			else
			{
				requestParams.put( "CHANNELID", "" );
				requestParams.put( "CHANNELNAME", "" );
			}

		}
		
		/**
		 * Also writes CHANNELID, so when called after putLiveChannel the schedule's channel id is
		 * the value that remains.
		 */
		private static void putLiveSchedule( LiveSchedule liveSchedule, WeakHashMap<String, String> requestParams )
		{
			if ( liveSchedule != null )
		    {
		        requestParams.put( "PROGRAMID", String.valueOf( liveSchedule.id ) );
		        requestParams.put( "PROGRAMNAME", liveSchedule.name );
		        requestParams.put( "CHANNELID", String.valueOf( liveSchedule.channelId ) );
		    }
			else
			{
				requestParams.put( "PROGRAMID", "" );
				requestParams.put( "PROGRAMNAME", "" );
				requestParams.put( "CHANNELID", "" );
			}

		}
		
		/**
		 * PLAYSESSIONID is left out while no session exists (-1); CLIENTVERSION is always written.
		 */
		private static void putPlaySession( long playSessionId, WeakHashMap<String, String> requestParams )
		{
			if ( playSessionId != -1 )
			{
				requestParams.put( "PLAYSESSIONID", String.valueOf( playSessionId ) );
			}
			requestParams.put( "CLIENTVERSION", "ExampleApp 6.1.1.1610.0" );
		}

		/**
		 * TRACKID becomes "" for null. UXREFERENCE is looked up through the configuration only
		 * when uxReference is non-null and non-empty and a configuration exists; otherwise it is
		 * "".
		 */
		private static void putReference( String trackId, String uxReference, WeakHashMap<String, String> requestParams )
		{
			// ref params
			requestParams.put( "TRACKID", trackId != null ? trackId : "" );
			
			GVPConfiguration config = GVPClient.getConfiguration();
			// The check against NONE is a null check, so isEmpty is never called on null.
			String key = ( uxReference != NONE && !uxReference.isEmpty() && config != null ) ? config.getUxrefKey( uxReference ) : "";
			requestParams.put( "UXREFERENCE", key );
		}
		
		/**
		 * The timestamp string is sent as given under TIMESTAMP.
		 */
		public static void trackTimestampEvent( Context context, String timestamp, AnalyticsEventType eventType )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
			{
				return;
			}

			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();

			requestParams.put( "TIMESTAMP", timestamp );

			trackEvent( context, eventType, requestParams );
		}
		
		public static void trackEpgChannels( Context context, List<Long> epgChannelIds )
		{
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			// The id list is turned into one string by ParamUtils.joinIds.
			String ids = ParamUtils.joinIds( epgChannelIds );
			requestParams.put( "CHANNELIDS", ids );
			trackEvent( context, AnalyticsEventType.BROWSE_EPG_CHANNELS, requestParams );
		}
	
		/**
		 * Builds VOD playback parameters and sends them through dispatchPlayEvent to the VOD play
		 * and VOD performance collections. eventType must be non-null because its value() is read
		 * without a check.
		 */
		public static void trackVodPlay( Context context, String vodExternalId, CatalogItem item, long mediaId, 
				long instantPlaybackPosition, String trackId, String uxReferenceKey, 
				EventType eventType, String errorMessage )
		{
			// Read before dispatchPlayEvent, where collectionFor may generate a new id for play
			// event types. Error and stop events are therefore judged against the session that was
			// current before this call.
			long playSessionId = AnalyticsTracker.getPlaySessionId(); // old id for error/stop events

			WeakHashMap<String, String> requestParams = new WeakHashMap<>();

			// content param
			putMovieContent( item, requestParams );
			
			// other params
			requestParams.put( "MEDIAID", String.valueOf( mediaId ) );
			requestParams.put( "INSTANTPLAYBACK", String.valueOf( instantPlaybackPosition ) );
			// putErrorInfo may overwrite this with the generic ERROR value.
			requestParams.put( "EVENTTYPE", eventType.value() );
			
			// vodExternalId goes into the second part of ERRORCODE for error event types.
			putErrorInfo( eventType, vodExternalId, errorMessage, requestParams );
			
			// session param
			putPlaySession( AnalyticsTracker.getPlaySessionId(), requestParams );
			
			// ref params
			putReference( trackId, uxReferenceKey, requestParams );

			dispatchPlayEvent( context, eventType, requestParams, EventCollection.COLLECTION_PLAY_VOD, EventCollection.COLLECTION_PERF_PLAY_VOD, playSessionId );
		}

		/**
		 * Player event types go only to the performance collection and only while a session id
		 * exists; otherwise they are dropped. Other types go to the normal collection. If
		 * collectionFor maps the type to perfCollection, a performance copy is sent first. For
		 * example, BROWSE_MOVIE_PLAY from trackVodPlay sends one COLLECTION_PERF_PLAY_VOD event
		 * and then one COLLECTION_PLAY_VOD event.
		 */
		private static void dispatchPlayEvent( Context context, EventType type, WeakHashMap<String, String> requestParams,
				EventCollection normalCollection, EventCollection perfCollection, long playSessionId )
		{
			EventCollection dispatchCollection = normalCollection;
			
			if ( type instanceof PlayerEventType )
			{
				// A null collection here means nothing is sent for this player event.
				dispatchCollection = playSessionId != -1 ? perfCollection : null ;
			}
			else if ( perfCollection != null && perfCollection.equals( collectionFor( type.value() ) ) )
			{
				// performance event is sent in addition to the normal one
				dispatchEvent( context, new AnalyticsEvent( perfCollection, requestParams ) );
			}

			if ( dispatchCollection != null )
			{
				AnalyticsEvent normalEvent = new AnalyticsEvent( dispatchCollection, requestParams );
				dispatchEvent( context, normalEvent );
			}
		}

		/**
		 * Goes straight to dispatchEvent in the VOD play collection, skipping trackEvent and the
		 * play-name check in sendEvent. locationSystemId is sent as SUBTITLEID.
		 */
		public static void trackSubtitleChange( Context context, long locationSystemId,
				// content param (VOD)
				long vodId, long mediaId, String trackId, String uxReferenceKey )
		{
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();

			requestParams.put( "CONTENTID", String.valueOf( vodId ) );
			requestParams.put( "MEDIAID", String.valueOf( mediaId ) );
			requestParams.put( "SUBTITLEID", String.valueOf( locationSystemId ) );
			requestParams.put( "EVENTTYPE", AnalyticsEventType.PLAYER_SUBTITLE.value() );

			putPlaySession( AnalyticsTracker.getPlaySessionId(), requestParams );
			putReference( trackId, uxReferenceKey, requestParams );
			
			AnalyticsEvent event = new AnalyticsEvent( EventCollection.COLLECTION_PLAY_VOD, requestParams );
			dispatchEvent( context, event );
		}
		
		/**
		 * Same path as trackSubtitleChange; the audio language is sent under ISO.
		 */
		public static void trackAudioChange( Context context, String locationSystemId,
				// content param (VOD)
				long vodId, long mediaId, String trackId, String uxReferenceKey )
		{
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();

			requestParams.put( "CONTENTID", String.valueOf( vodId ) );
			requestParams.put( "MEDIAID", String.valueOf( mediaId ) );
			requestParams.put( "EVENTTYPE", AnalyticsEventType.PLAYER_AUDIO.value() );
			requestParams.put( "ISO", String.valueOf( locationSystemId ) );

			putPlaySession( AnalyticsTracker.getPlaySessionId(), requestParams );
			putReference( trackId, uxReferenceKey, requestParams );
			
			AnalyticsEvent event = new AnalyticsEvent( EventCollection.COLLECTION_PLAY_VOD, requestParams );
			dispatchEvent( context, event );
		}
	
		/**
		 * Builds live playback parameters for channel, schedule, stream, session, error and
		 * elapsed play time, then sends them to the live and live performance collections. event
		 * must be non-null because its value() is read directly.
		 */
		public static void trackLivePlay( Context context, LiveChannel channel, LiveSchedule schedule, LiveStream stream,
				String trackId, String uxReference, EventType event, String errorCode, String errorMessage )
		{
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			
			putLiveChannel( channel, requestParams );

			if ( channel != null )
		    {
		        requestParams.put( "CHANNELCALLLETTER", channel.callLetter );
		    }
			else
			{
				requestParams.put( "CHANNELCALLLETTER", "" );
			}
			// Replaces the CHANNELID from putLiveChannel with the schedule's channel id.
			putLiveSchedule( schedule, requestParams );
			
			// stream
			if ( stream != null )
		    {
		        requestParams.put( "LIVESTREAMID", String.valueOf( stream.id ) );
		        requestParams.put( "LIVESTREAMQUALITYNAME", String.valueOf( stream.quality ) );
		    }
			else
			{
		        requestParams.put( "LIVESTREAMID", "" );
		        requestParams.put( "LIVESTREAMQUALITYNAME", "" );
			}

			// The session id is the one current before dispatchPlayEvent, which may generate a new
			// id for play event types.
			putPlaySession( AnalyticsTracker.getPlaySessionId(), requestParams );
			
			// event
            requestParams.put( "EVENTTYPE", event.value() );
            
            // errors
			putErrorInfo( event, errorCode, errorMessage, requestParams );
			
			// session time
            long sessionTime = playerStartTime != -1 ? ((System.currentTimeMillis() / 1000) - playerStartTime) : 0;
            // Seconds since the last recorded PLAYER_PLAY. For example, a start at 1000 and a call
            // at 1090 give 90; the value is 0 while no start is recorded.
            requestParams.put( "PLAYBACKSESSIONTIME", String.valueOf( sessionTime ) );

            putReference( trackId, uxReference, requestParams );
            
			// The session id is read again here; nothing since the earlier read has changed it.
			dispatchPlayEvent( context, event, requestParams, EventCollection.COLLECTION_PLAY_LIVE, EventCollection.COLLECTION_PERF_PLAY_LIVE, AnalyticsTracker.getPlaySessionId() );
			
            // The start time is set after dispatch, so a PLAYER_PLAY event reports the time since
            // the previous play, or 0 if none was recorded.
            if ( event == AnalyticsEventType.PLAYER_PLAY )
            {
                playerStartTime = (System.currentTimeMillis() / 1000);
                new StringBuilder( "[onPlayerLiveEvent]: init render start time " ).append( playerStartTime );
            }
            else if ( event == AnalyticsEventType.PLAYER_STOP )
            {
                playerStartTime = -1;
            }
		}
		
		/**
		 * Adds error details only for AnalyticsEventType values whose isError() is true. ERRORCODE
		 * is the event value, a pipe and the second argument; ERRORMESSAGE is cut to 200
		 * characters, so a 250-character message keeps its first 200. A null message is replaced
		 * by the event value. EVENTTYPE is then overwritten with ERROR.
		 */
		private static void putErrorInfo( EventType event, String vodExternalId, String errorMessage, WeakHashMap<String, String> requestParams )
		{
			if ( event instanceof AnalyticsEventType )
			{
				AnalyticsEventType analyticsEvent = ( AnalyticsEventType )event;
				
				if ( analyticsEvent.isError() )
				{
					requestParams.put( "ERRORCODE", event.value() + "|" + vodExternalId );
            	    if (errorMessage != null) 
            	    {
            	        requestParams.put( "ERRORMESSAGE", errorMessage.length() > 200 ? errorMessage.substring( 0, 200 ) : errorMessage );
            	    }
            	    else 
            	    {
            	        requestParams.put( "ERRORMESSAGE", event.value() );
            	    }
            	    requestParams.put( "EVENTTYPE", AnalyticsEventType.ERROR.value() );
				}
			}
		}

		/**
		 * Thematic area, genre and L7D content keys with an optional CONTENTPOSITION.
		 */
		public static void trackL7DInGenre( Context context, ItaasChannel itaasChannel, ItaasChannel itaasChannelGenre, L7DItem item, EventType eventType, ContentType contentType, int position  )
		{
			if ( eventType == null || eventType == AnalyticsEventType.UNKNOWN )
		    {
		        return;
		    }
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			//fill data
			putThematicArea( itaasChannel, requestParams );
			putGenre( itaasChannelGenre, requestParams );
			putL7DContent( item, requestParams, contentType );
		    
			if ( position >= 0 )
			{
				requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
			}
			trackEvent( context, eventType, requestParams );
		}
		
		/**
		 * Uses catchup channel keys for the L7D item; CONTENTTYPE is written only for a null item.
		 */
		public static void trackL7DPlayback( Context context, ItaasChannel itaasChannel, L7DItem item, AnalyticsEventType event, int position )
		{
			if( event == null || event == AnalyticsEventType.UNKNOWN )
			{
				return;
			}	
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			//fill data
			putCatchupChannel( itaasChannel, requestParams );
			putL7DContent( item, requestParams, ContentType.UNKNOWN );
			if ( position >= 0 )
			{
				requestParams.put( "CONTENTPOSITION", String.valueOf( position ) );
			}
			trackEvent( context, event, requestParams );
		}

		/**
		 * contentType must be non-null because its value is written unconditionally.
		 */
		public static void trackSearchContentType( Context context, String searchName, ContentType contentType, long sortTypeSelected )
		{
			WeakHashMap<String, String> reqParams = new WeakHashMap<String, String>();
			reqParams.put( "SEARCHNAME", searchName );
			reqParams.put( "CONTENTTYPE", contentType.value );
			reqParams.put( "SORTTYPESELECTED",  String.valueOf( sortTypeSelected ) );
			
			trackEvent( context, AnalyticsEventType.BROWSE_SEARCH_CONTENTTYPE, reqParams );
		}
		/**
		 * Direction 0 becomes left, 1 becomes right, and any other value an empty string. A null
		 * context returns early, and a null event type is dropped by trackEvent.
		 */
		public static void trackSwipe( Context context, AnalyticsEventType eventName, int direction, int position, List<Long> contentIds )
		{
			if ( context == null )
			{
				return;
			}
			
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			String sDirection;
			
			switch ( direction )
			{
				case 0: sDirection = "left"; break;
				case 1: sDirection = "right"; break;

				default:
					sDirection = "";
					break;
			}
			
			requestParams.put( "SWIPEDIRECTION", sDirection );
			requestParams.put( "SWIPEPOSITION", String.valueOf( position ) );
			requestParams.put( "CONTENTIDS", ParamUtils.joinIds( contentIds ) );
			trackEvent( context, eventName, requestParams );
		}
		
		/**
		 * A null event type is skipped here before any parameters are built.
		 */
		public static void trackScroll( Context context, AnalyticsEventType eventName, int position, List<Long> channelIds )
		{
			if ( eventName != null )
			{
				
				WeakHashMap<String, String> params = new WeakHashMap<>();
				params.put( "SCROLLPOSITION", String.valueOf( position ) );
				params.put( "CHANNELIDS", ParamUtils.joinIds( channelIds ) );
			
				trackEvent( context, eventName, params );
			}
		}
		
		/**
		 * contentType must be non-null because its value is written.
		 */
		public static void trackScrollContent( Context context, AnalyticsEventType eventName, int position, List<Long> contentIds, ContentType contentType )
		{
			if ( eventName != null )
			{
				
				WeakHashMap<String, String> params = new WeakHashMap<>();
				params.put( "SCROLLPOSITION", String.valueOf( position ) );
				params.put( "CONTENTIDS", ParamUtils.joinIds( contentIds ) );
                params.put( "CONTENTTYPE", contentType.value );
			
				trackEvent( context, eventName, params );
			}
		}
		
		/**
		 * Sends the scroll position and the joined channel ids.
		 */
		public static void trackScrollChannels(	Context context, AnalyticsEventType eventName, int position, List<Long> channelIds )
		{
			if ( eventName != null )
			{
				WeakHashMap<String, String> params = new WeakHashMap<>();
				params.put( "SCROLLPOSITION", String.valueOf( position ) );
				params.put( "CHANNELIDS", ParamUtils.joinIds( channelIds ) );
				trackEvent( context, eventName, params );
			}
		}
		
		/**
		 * The search term, its position and the help type are sent as given.
		 */
		public static void trackSearchHelp( Context context, String termSearched, int termSearchedPosition, String searchHelpType )
		{
			WeakHashMap<String, String> reqParams = new WeakHashMap<String, String>();
			reqParams.put( "SEARCHNAME", termSearched );
			reqParams.put( "SEARCHPOSITION", String.valueOf( termSearchedPosition ) );
			reqParams.put( "HELPTYPE", searchHelpType );
			
			trackEvent( context, AnalyticsEventType.BROWSE_SEARCH_HELP, reqParams );
		}

		/**
		 * item and its movieType must be non-null. If the event name passes the text check in
		 * sendEvent, collectionFor maps BROWSE_MOVIE_PLAY to the VOD performance collection and a
		 * second event follows.
		 */
		public static void trackMoviePlay( Context context, CatalogItem item )
		{
			WeakHashMap<String, String> reqParams = new WeakHashMap<String, String>();
			long contentId = item.id;
			MovieType movieType = item.movieType;
			reqParams.put( "CONTENTID", String.valueOf( contentId ) );
			reqParams.put( "CONTENTTYPE", String.valueOf( movieType.value() ) );
			trackEvent( context, AnalyticsEventType.BROWSE_MOVIE_PLAY, reqParams );
		}

		/**
		 * item must be non-null; its movie type is turned into a product type for
		 * CONTENTPRODUCTTYPE.
		 */
		public static void trackVodDetail( Context context, SimpleItem item )
		{
			WeakHashMap<String, String> reqParams = new WeakHashMap<String, String>();
			putProductContent( item.id, ProductType.fromMovieType( item.getMovieType() ), reqParams );
			trackEvent( context, AnalyticsEventType.BROWSE_DETAIL_VOD, reqParams );
		}
		
		public static void trackSearch( Context context, String searchName )
		{
			WeakHashMap<String, String> reqParams = new WeakHashMap<String, String>();
			reqParams.put( "SEARCHNAME", searchName );
			trackEvent( context, AnalyticsEventType.BROWSE_SEARCH, reqParams );
		}
		
		/**
		 * The selected genre id is sent under CONTENTID.
		 */
		public static void trackGenreSearch( Context context, String searchName, long genreSelected )
		{
			WeakHashMap<String, String> reqParams = new WeakHashMap<String, String>();
			reqParams.put( "SEARCHNAME", searchName );
			reqParams.put( "CONTENTID", String.valueOf( genreSelected ) );
			trackEvent( context, AnalyticsEventType.BROWSE_DETAIL_GENRE_SEARCH, reqParams );
		}
		/**
		 * The cast member id is sent under CONTENTID.
		 */
		public static void trackCastSearch(Context context, String castName, long castId)
		{
			WeakHashMap<String, String> reqParams = new WeakHashMap<String, String>();
			reqParams.put( "SEARCHNAME", castName );
			reqParams.put( "CONTENTID", String.valueOf( castId ) );
			trackEvent( context, AnalyticsEventType.BROWSE_DETAIL_CAST_SEARCH, reqParams );
		}
		
		/**
		 * Goes straight to dispatchEvent in the browsing collection, skipping trackEvent, with the
		 * caller's version as CLIENTVERSION.
		 */
		public static void trackLogin( Context context, String manufacturer, String model, String deviceOS, String version )
		{
            WeakHashMap<String, String> reqParams = new WeakHashMap<String, String>();
            reqParams.put( "DEVICEMANUFACTURER", manufacturer );
            reqParams.put( "DEVICEMODEL", model );
            reqParams.put( "DEVICEOPERATINGSYSTEM", deviceOS );
            reqParams.put( "CLIENTVERSION", version );
            reqParams.put( "EVENTTYPE", AnalyticsEventType.BROWSE_LOGIN.value() );
            AnalyticsEvent event = new AnalyticsEvent( EventCollection.COLLECTION_BROWSING, reqParams );
            dispatchEvent( context, event );
		}
		
		/**
		 * SCREENRESOLUTION is width, an x and height, for example 1080x1920.
		 */
		public static void trackAuthentication( Context context, String manufacturer, String model, String deviceOS, String version )
		{
			WeakHashMap<String, String> reqParams = new WeakHashMap<String, String>();
			reqParams.put( "DEVICEMANUFACTURER", manufacturer );
			reqParams.put( "DEVICEMODEL", model );
			reqParams.put( "DEVICEOPERATINGSYSTEM", deviceOS );
			reqParams.put( "CLIENTVERSION", version );
			reqParams.put( "SCREENRESOLUTION", ScreenUtils.getScreenWidth( context ) + "x" + ScreenUtils.getScreenHeight( context ) );
            trackEvent( context, AnalyticsEventType.BROWSE_AUTHENTICATION, reqParams );
		}
		
		/**
		 * Uses the network collection instead of the browsing collection and goes straight to
		 * dispatchEvent.
		 */
		public static void trackNetworkChange( Context context, String networkType, String ipAddress  )
		{
			WeakHashMap<String, String> requestParams = new WeakHashMap<String, String>();
			requestParams.put( "NETWORKTYPE", networkType);
			requestParams.put( "EVENTTYPE", AnalyticsEventType.CHANGE_NETWORK.value() );
			requestParams.put( "IPADDRESS", ipAddress );
			AnalyticsEvent event = new AnalyticsEvent( EventCollection.COLLECTION_NETWORK, requestParams );
			dispatchEvent( context, event );
		}

		/** Reset pending send request */
		public static void resetPendingSend()
		{
			// Lets the next sendStoredEvents call get past its guard and start a new upload.
			pendingSend = null;
		}
	
	/**
	 * Returns -1 until the first play-type event creates a session.
	 */
	public static long getPlaySessionId() 
	{
		return playSessionId;
	}

	/**
	 * The current time in milliseconds becomes the session id, so two resets within the same
	 * millisecond give the same id.
	 */
	private static void resetPlaySessionId() 
	{
		playSessionId = System.currentTimeMillis();
		
		new StringBuilder( "[resetPlaySessionId] new=" ).append( playSessionId );
	}
}
