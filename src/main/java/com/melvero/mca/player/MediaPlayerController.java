/*
 * Drives a DRM-protected video player and picks which of several media URLs to play. initPlayback
 * stores the URL map and container, registers lifecycle and connectivity callbacks and builds the
 * SurfaceView. startPlayback creates the player and a PlaybackController when they do not exist
 * yet, then runs DRM_INIT. PlayerStatusListener answers the DRM callbacks by calling back into
 * updatePlayback, which chooses a URL by user request or network type and runs DRM_PREPARE when
 * the URL changed or nothing is prepared; onSourcePrepared later sets prepared and re-applies the
 * requested subtitle and audio tracks. The flags drmInitialized, prepared, seekPending and
 * resumePending, and the selected/requested index pairs, are package-private state that those
 * listeners read and write, while release stops, releases DRM, removes views, unregisters
 * callbacks and abandons audio focus.
 */
package com.melvero.mca.player;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.melvero.mca.playback.drm.DrmService;
import com.melvero.mca.drm.DrmInfo;
import com.melvero.mca.drm.MonitoringMode;
import com.melvero.mca.track.ErrorCode;
import com.melvero.mca.track.Track;
import com.melvero.mca.player.track.type.PlaybackType;
import com.melvero.mca.track.type.PlayerError;
import com.melvero.mca.player.util.NetworkUtils;
import com.melvero.mca.player.util.QualityIndexUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class abstracts app logic to handle DRMServer <-> MediaPlayer communication
 */
public class MediaPlayerController implements PlayerStateListener {
    /**
     * Shared log tag; PlayerStatusListener and PlayerEventForwarder log under it too.
     */
    static final String TAG = "f";
	
    /**
     * Held weakly so the controller does not keep the listener alive; setListener stores null
     * instead of a reference when given null, and startPlayback reads it only to build the
     * PlayerBridge.
     */
    private WeakReference<PlayerListener> listenerRef;
    
    // Dimensiones del buffering
    private int bufferingRowSize = 5;
    /**
     * Replaced by the constructor's normalBf only when that argument is zero or more, as are the
     * two neighbouring defaults.
     */
    private long minTimeOfNormalBufferings = 90000L;
    
    /**
     * Passed to the VisualOnPlayer built in startPlayback.
     */
    private int liveStartupDelay = 7;
    
    /**
     * -1 means no subtitle track is applied; release and onSourcePrepared reset it to -1, and
     * addSubtitleTrack sets it as soon as a download is requested.
     */
    int selectedSubtitleIndex = -1;
	
    private BroadcastReceiver connectivityReceiver;
	private LifecycleListener lifecycleHandler;
	private AudioFocusListener audioFocusListener;
	
    private String pendingSubtitleUrl = null;
    /**
     * The requested index survives until the player is prepared; onSourcePrepared applies it again.
     */
    int requestedSubtitleIndex = -1;
    
    private String pendingAudioUrl = null;
    /**
     * Path of the last successfully downloaded subtitle file; while non-null, onSourcePrepared
     * reloads it instead of selecting an embedded track, and selecting index -1 clears it.
     */
    String subtitleFilePath = null;
    /**
     * Reset to -1 in onSourcePrepared; selectAudioTrack compares the requested index against it.
     */
    int selectedAudioIndex = -1;
    /**
     * As with subtitles, -1 means none, and onSourcePrepared re-applies the requested index.
     */
    int requestedAudioIndex = -1;

    // Activo
    public int selectedVideoIndex = -1;
    // Demandado
    int requestedQualityIndex = -1;
    /**
     * Consulted by selectVideoForCurrentNetwork on non-mobile networks; a value above zero is read
     * as one-based, so 3 selects key index 2, and 0 maps to index 0.
     */
    private int otherNetworkQualityIndex = -1;
    /**
     * Same one-based reading as otherNetworkQualityIndex, but for the mobile-type networks grouped
     * in selectVideoForCurrentNetwork.
     */
    private int mobileQualityIndex = -1;
    /**
     * Zero-based fallback for non-mobile networks when otherNetworkQualityIndex is -1; values past
     * the last key are clamped to it.
     */
    public int defaultQualityIndex = -1;
    /**
     * Zero-based fallback for mobile networks when mobileQualityIndex is -1; out-of-range values
     * hand the choice to QualityIndexUtils.defaultIndex.
     */
    public int preferredQualityIndex = -1;
	
    /**
     * Keeps register and unregister of the connectivity receiver paired, so a second register, or
     * an unregister without a registration, is skipped.
     */
    private boolean receiverRegistered = false;
    /**
     * Set by onDrmInit(true) and cleared by onDrmRelease; startPlayback skips DRM_INIT while it is
     * true, and pause and track selection require it.
     */
    public boolean drmInitialized = false;
    /**
     * True from onSourcePrepared until the next stop, prepareDrm, release or URL change;
     * updatePlayback prepares again while it is false.
     */
    public boolean prepared = false;
    private boolean playWhenReady = true;
	
    /**
     * Set by initPlayback and passed to player.initialize and setDataSource.
     */
    PlaybackType streamType = PlaybackType.UNKNOWN;
    /**
     * Copied to the player's analytics monitoringMode; the seven-argument constructor overwrites
     * it even with null, so the five-argument one leaves it null.
     */
    private MonitoringMode accessLevel = MonitoringMode.VOD_AND_LIVE;
    /**
     * When null the player is created without an account argument.
     */
    private String accountName = null;
	
    WeakReference<Activity> activityRef;
    /**
     * Created by initializeSurfaceView and nulled by onDrmRelease, which makes the next
     * initializeSurfaceView build a fresh view.
     */
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    public RelativeLayout playerContainer;
    public MediaPlayer player;
    private ArrayList<Long> bufferingTimestamps;
	
    /**
     * Both flags are set before a seek, track change or resume; PlayerEventForwarder.onSeekComplete
     * clears them.
     */
    boolean seekPending;
    boolean resumePending;
	
    /**
     * Handed to the player as its preferred audio languages only when startPlayback creates it, so
     * it must be set before that.
     */
    public String preferredLanguage;
    /**
     * Passed to setPreferredSubtitleLanguages only when startPlayback creates the player.
     */
    public String subtitleUrl;
    /**
     * Recreated on every startPlayback and attached to the existing player.
     */
    private DrmListener statusListener;
    /**
     * Created with the player and attached to it only if creation succeeded.
     */
    private PlayerEventListener playerEventListener;
    
    /**
     * Built only in startPlayback when both weak references exist, so it can be null; most callers
     * check it before posting.
     */
    PlayerBridge playbackListener;
    
	/**
	 * Passed with the media URL to DRM_PREPARE and DRM_RELEASE.
	 */
	private String sourceUrl;
	/**
	 * Keys are media URLs; the pair's first value is passed as custom data and the second as the
	 * license server URL.
	 */
	LinkedHashMap<String, Pair<String, String> > videoUrlMap;
	/**
	 * Keys in the map's insertion order; quality indexes and selectedVideoIndex are positions in
	 * this list.
	 */
	private List<String> videoUrlKeys;
	/**
	 * URL currently chosen; PlayerStatusListener ignores DRM prepare results and errors for any
	 * other URL.
	 */
	String selectedVideoUrl;
	DrmService licenseInfo;
	
	/**
	 * Built once, on the first startPlayback, with that call's statusListener; later calls keep
	 * this instance and that listener.
	 */
	private PlaybackController drmHandler;
	
	/**
	 * When true, the next updatePlayback on an already prepared source reattaches the display and
	 * resumes from background, then resets it.
	 */
	boolean surfaceReady;
	private String drmSessionToken = null;
	private String drmCustomToken = null;
	/**
	 * Passed to player.initialize; updateVideoSources keeps the previous value when given null.
	 */
	DrmInfo drmConfig;
	
	// Timing
	long timingStart = -1;
	/**
	 * All three stay -1 unless setTimingOffsets is called, and onDrmPrepared passes them unchanged
	 * to setDataSource.
	 */
	long timingEnd = -1;
	long timingDuration = -1;
	
	private MediaPlayerController(){}
	
	/**
	 * Shared base of the public constructors; fields still hold their declared defaults here, so
	 * the log shows those defaults.
	 */
	private MediaPlayerController(Activity activity, PlayerListener listener) {
		activityRef = new WeakReference<Activity>(activity);
		setListener(listener);		
		
		Log.d(TAG, "[bufferingRowSize="+bufferingRowSize
					+" ,liveStartupDelay="+liveStartupDelay
					+" ,minTimeOfNormalBufferings="+minTimeOfNormalBufferings);
	}

	/**
	 * Negative tuning arguments keep the defaults; level and account are passed on as null.
	 */
	public MediaPlayerController(Activity activity, PlayerListener listener, int bRowSize, int liveDelay, long normalBf){
		this(activity, listener, bRowSize, liveDelay, normalBf, null, null);
	}
	
	/**
	 * Each tuning argument replaces its default only if it is zero or more, so a liveDelay of -1
	 * keeps 7 while 0 sets 0.
	 */
	public MediaPlayerController(Activity activity, PlayerListener listener, int bRowSize, int liveDelay, long normalBf, MonitoringMode level, String account) {
		this(activity, listener);
		
		if (liveDelay >= 0){
			liveStartupDelay = liveDelay;
		}
		
		if (bRowSize >= 0){
			bufferingRowSize = bRowSize;
		}
		
		if (normalBf >= 0){
			minTimeOfNormalBufferings = normalBf;
		}
		
		accessLevel = level;
		accountName = account;
		
		Log.d(TAG, "[bufferingRowSize="+bufferingRowSize
				+", liveStartupDelay="+liveStartupDelay
				+", minTimeOfNormalBufferings="+minTimeOfNormalBufferings
				+", level="+level
				+", account="+account);
	}
	
	/**
	 * Changing the listener after startPlayback does not rebuild the PlayerBridge, which keeps the
	 * listener it was created with.
	 */
	public final void setListener( PlayerListener listener ) {
		if( listener != null ) {
			listenerRef = new WeakReference<PlayerListener>(listener);
		} else {
			listenerRef = null;
		}
	}
	
	/**
	 * Copies keys in the LinkedHashMap's insertion order, which fixes the index each URL gets.
	 */
	private static ArrayList<String> toKeyList(LinkedHashMap<String, Pair<String, String>> map){
		ArrayList<String> list = new ArrayList<String>();
		
		for (Map.Entry<String, Pair<String, String>> entry : map.entrySet()) {
			list.add(entry.getKey());
		}
		
		return list;
	}
	
	/**
	 * Builds a fresh PlayerStatusListener, creates the player on the first call, then either runs
	 * DRM_INIT or, if DRM is already initialized, calls onDrmInit(true) directly, which goes on to
	 * updatePlayback.
	 */
	final public void startPlayback() {
		statusListener = new PlayerStatusListener(this);    
		
		// An existing player is switched to the new listener right away.
		if (player != null) {
	    	player.setDrmListener(statusListener);
	    }
		
    	// La primera vez se crea el player
    	if (player == null) {
    		playerEventListener = new PlayerEventForwarder(this);
    		// Stays false if any step below throws, so the event and DRM listeners are then not
    		// attached.
    		boolean playerCreated = false;
	        try {
	        	Log.d(TAG, "[createMediaPlayer] creating player for " + Build.MODEL 
	                      + " API " + Build.VERSION.SDK_INT + " platform " + Build.CPU_ABI);

	            VisualOnPlayer vo;
	            if(accountName == null){
	            	vo = new VisualOnPlayer(getActivity(), liveStartupDelay);
	            } else {
	            	vo = new VisualOnPlayer(getActivity(), liveStartupDelay, accountName);
	            }
	            
	            final MonitoringMode level = accessLevel;
	            // Monitoring mode is set only if the player exposes an analytics object.
	            if(vo.analytics != null){
	            	Log.d(TAG, "[LEVEL = " + level);
	            	vo.analytics.monitoringMode = level;
	            }
	            
	            player = vo;

	            player.setPreferredAudioLanguages(preferredLanguage);
	            player.setPreferredSubtitleLanguages(subtitleUrl);
		    	if (statusListener != null) {
		    		player.setDrmListener(statusListener);
		    	}

				if(activityRef != null && listenerRef != null){
	            	Activity activity = activityRef.get();
	            	PlayerListener listener = listenerRef.get();
	            	
		    		playbackListener = new PlayerBridge(activity, listener);
		    	}
				playerCreated = true;
			} catch (Exception e) {
	        	// Creation failure is reported as a fatal system error for the selected URL.
	        	// onError drops it if that URL no longer matches.
	        	if(statusListener != null){
	        		statusListener.onError(PlayerError.ERRORSYSTEM,
	        								String.valueOf(ErrorCode.ERROR_MEDIA_PLAYER_CREATION), 
	        								selectedVideoUrl,
	        								true, 
	        								e.getMessage());
	        	}
	        }
	        // Si la creacion del player falla no se registran los listeners
	        if (playerCreated) {
		        player.setEventListener(playerEventListener);
		        player.setDrmListener(statusListener);
	        }
    	}
    	
    	// Reused across calls, so it keeps the statusListener from the first call.
    	if (drmHandler == null) {
    		drmHandler = new PlaybackController(statusListener);
    	}

    	Activity activity = getActivity();
		

		if(playbackListener != null){
			PlayerBridge bridge = playbackListener;
			bridge.post(new PlaybackStartingTask(bridge));
		}
    	
		// Si ya estamos iniciados, todo sigue; si no, se inicia el DRM
		if(!drmInitialized){
		    drmHandler.execute(activity , this, OperationType.DRM_INIT, null, null);
		} else {
			// Synchronous shortcut: the listener runs updatePlayback at once, reselecting the URL
			// for the current network.
			statusListener.onDrmInit(true);
		}
	}
	
	/**
	 * 
	 * Solo a esta funcion se debe llamar desde fuera
	 * para la primera iniciación
	 * 
	 * @param streamType
	 * @param urlToPlay
	 * @param autoPlay
	 * @param videoURLHashMap
	 * @param container
	 * @param config
	 */
	public final void initPlayback(PlaybackType streamType, String urlToPlay, boolean autoPlay, 
			  LinkedHashMap<String, Pair<String, String> > videoURLHashMap,
			  RelativeLayout container, DrmInfo config){
		
		Log.d(TAG, "[initPlayback] videoUrlHashMap[" + videoURLHashMap + "]");
		
    	Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		
		// An empty map returns before any state is stored, leaving earlier URLs and flags
		// unchanged.
		if (videoURLHashMap.isEmpty()) {
			return;
		}
		
		this.streamType = streamType;
		this.sourceUrl = urlToPlay;
		this.playWhenReady = autoPlay;
		this.videoUrlMap = videoURLHashMap;
		this.videoUrlKeys = toKeyList(videoUrlMap);
		this.playerContainer = container;
		// Clearing the selection makes updatePlayback treat the next choice as new, so it reports
		// the first selection and forces a fresh prepare.
		this.selectedVideoUrl = null;
		this.selectedVideoIndex = -1;
		this.drmConfig = config;
		
		// Registers callbacks and builds the surface; with no container this goes straight on to
		// startPlayback.
		initializePlayback();
	}
	
	/**
	 * Cuando queremos actualizar, no implica cambios en lineas generales
	 * */
	public final void updatePlayback() {
		List<String> videoURLArray = videoUrlKeys;
		
		Log.d(TAG, "[updatePlayback] " + videoURLArray + " selected=" + selectedVideoUrl);

		String oldUrl = selectedVideoUrl;
		// -1 when the list is empty or the activity is gone, which leads to the no-valid-URL
		// branch below.
		selectedVideoIndex = selectVideoForCurrentNetwork(videoURLArray);
		selectedVideoUrl = selectedVideoIndex >= 0 ? videoURLArray.get(selectedVideoIndex) : null;

		String customData = null;
		String licenseUrl = null;
		
		// La URL seleccionada ha cambiado
		if (oldUrl == null || !oldUrl.equals(selectedVideoUrl)) {
			if (playbackListener != null) {
				// The last argument is true only for the first selection after initPlayback.
				playbackListener.showMessage(selectedVideoIndex, selectedVideoUrl, oldUrl == null);
			}
			
			prepared = false;
		} 

		if(selectedVideoUrl != null){
			if ((videoUrlMap != null) && (videoUrlMap.get(selectedVideoUrl) != null)) {
				customData = videoUrlMap.get(selectedVideoUrl).first;
				licenseUrl = videoUrlMap.get(selectedVideoUrl).second;
			}

			Log.d(TAG, "[updatePlayback] MediaURL[" + selectedVideoUrl + "]  customData[" + customData + "]");

			// After a DRM release the player is re-initialized with the selected URL's custom data
			// and license URL, then callbacks and the surface are set up again; without a
			// container that setup calls startPlayback.
			if (player.isReleased()) {
				player.initialize(getActivity(), customData, licenseUrl, streamType, drmConfig);

				// Inicializaciones - Listeners / Registros / SurfaceViews
				initializePlayback();
			}
			

			boolean prepare = prepared; 

			Log.d(TAG, "[updatePlayback] is prepared? " + prepare);

			if (!prepare) {
				// Buffering history is dropped before each new preparation, as seekTo does before
				// a seek.
				clearBufferingTimestamps();
				
				final boolean isPlaying  = isPlaying();
				final boolean isPaused = isPaused();
				
				Log.d(TAG, "[updatePlayback] playing=" + isPlaying + " paused=" + isPaused);

				if (isPlaying || isPaused) {
					// Reset running playback and start from scratch
					stop();
				}

				// Starts DRM_PREPARE; the result arrives in onDrmPrepared, which sets up the data
				// source.
				prepareDrm(activityRef.get(), sourceUrl, selectedVideoUrl);
				
			} else {
				// Already prepared: reattach after returning from background, resume a pause, or
				// just report readiness.
				if (surfaceReady) {
					// We are in the background and we have to resume playback
					surfaceReady = false;
					
					player.setDisplay(surfaceView, surfaceHolder);
			    	player.resumeFromBackground();
				} else {
					if (isPaused()) {
						resumeFromPause();
					} else {
						playbackListener.notifyReady();
					}
				}
			}
		} else {
			// No URL could be selected, so playback stops and a fatal MEDIA_URL_NOT_VALID error is
			// shown.
			stop();
			
			playbackListener.showDrmError(PlayerError.ERRORSYSTEM,
	        		String.valueOf(ErrorCode.MEDIA_URL_NOT_VALID), 
	        		true, 
	        		"No valid content url");
		}
	}

	// Solicita la preparacion del DRM para la URL indicada
	private void prepareDrm(Activity activity, String sourceUrl, String mediaUrl) {
		// Asignamos propiedades para nuevas peticiones
		if (this.sourceUrl == null) {
			// Taken here only when none is stored; initPlayback and updateVideoSources set it
			// otherwise.
			this.sourceUrl = sourceUrl;
		}
		if (mediaUrl != null) {
			// A null mediaUrl keeps the current selection.
			selectedVideoUrl = mediaUrl;
		}

		// prepared stays false until onSourcePrepared sets it. onDrmPrepared ignores results for a
		// URL that is no longer selectedVideoUrl.
		prepared = false;
		drmHandler.execute(activity , this, OperationType.DRM_PREPARE, sourceUrl, mediaUrl);
	}
	
	/**
	 * Actualiza las urls y el sourceUrl y vuelve a llamar a updatePlayback.
	 * Si config llega a nulo se mantiene el anterior.
	 * **/
	public final void updateVideoSources(
							 LinkedHashMap<String, Pair<String, String> > videoURLHashMap,
							 String urlToPlay,
							 DrmInfo config){
		
		this.sourceUrl = urlToPlay;
		 
		if(videoUrlMap != null){
			// The old map and key list are emptied before being replaced.
			videoUrlMap.clear();
		}
		
		videoUrlMap = videoURLHashMap;
		
		if(videoUrlKeys != null){
			videoUrlKeys.clear();
		}
		
		videoUrlKeys = toKeyList(videoUrlMap);
		
		if(config != null){
			drmConfig = config;
		}
		
		// Reselects from the new keys; a different URL at the chosen index triggers a new DRM
		// preparation.
		updatePlayback();
	}
	
	/**
	 * Re-choosing the active quality while playing only shows the message again; otherwise the
	 * index stays in requestedQualityIndex, which selectVideoForCurrentNetwork prefers over the
	 * network type.
	 */
	public final void updatePlaybackWithQualitySelectedByUser(int quality) {
		Log.d(TAG, "[updatePlaybackWithQualitySelectedByUser] quality: " + quality);
		
		if (quality == selectedVideoIndex && isPlaying()) {
			playbackListener.showMessage(selectedVideoIndex, selectedVideoUrl, false);
		} else {
			requestedQualityIndex = quality;
			updatePlayback();
		}
	}
	
	private static SurfaceView createSurfaceView(Activity activity) {
		SurfaceView v = new SurfaceView(activity);
		// setSecure keeps the surface content out of screenshots and non-secure displays.
		v.setSecure( true );
		return v;
	}
		
	private BroadcastReceiver createBroadcastReceiver(){
		return new ConnectivityReceiver(this);
	}
	
	/**
	 * Registers only once, and only against the activity the controller holds; a call for a
	 * different activity does nothing.
	 */
	final void registerConnectivityReceiver( Activity activity ) {
		if (!receiverRegistered &&
		    activityRef.get() != null &&
		    activityRef.get() == activity) {
				
			if (connectivityReceiver == null) {
				connectivityReceiver = createBroadcastReceiver();
			}
			
			IntentFilter filter = new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION );
			activityRef.get().registerReceiver( connectivityReceiver, filter );
			receiverRegistered = true;
		}	
	}
	
	private void registerLifecycleCallbacks() {
    	Activity act = activityRef.get();
		// A non-null lifecycleHandler marks the registration, so repeated calls register once.
		if( act != null && lifecycleHandler == null) {
			lifecycleHandler = new LifecycleListener(act, this);
			Application app = act.getApplication();
			app.registerActivityLifecycleCallbacks(lifecycleHandler);
		}
	}
	
	/**
	 * Worked cases with four keys: requestedQualityIndex 2 gives 2; on a type outside the mobile
	 * group, such as Wi-Fi, with otherNetworkQualityIndex and defaultQualityIndex at -1, urlIndex
	 * starts at 3, the last key; on mobile with mobileQualityIndex 3, urlIndex is 2 before
	 * QualityIndexUtils.validIndex.
	 */
	private int selectVideoForCurrentNetwork(List<String> videoURLArray) {
		int urlIndex = -1;		
		int urlSize  = videoURLArray.size();

		// Can be missing
		Activity activity = activityRef.get();
		
		if ((videoURLArray != null) && 
		(activity != null) && (urlSize > 0)){
			int selectedVideoUrlIndex = 0;
			
			if (requestedQualityIndex >= 0) {
				// The user has selected a quality
				selectedVideoUrlIndex = requestedQualityIndex;
			} else {
				final int networkType = NetworkUtils.getNetworkType(activityRef.get());
				
				Log.d(TAG, "[selectVideoForCurrentNetwork] network type: " + networkType);
				
				switch (networkType) {
					case ConnectivityManager.TYPE_WIMAX:
					case ConnectivityManager.TYPE_BLUETOOTH:
					case ConnectivityManager.TYPE_MOBILE_DUN:
					case ConnectivityManager.TYPE_MOBILE_HIPRI:
					case ConnectivityManager.TYPE_MOBILE_MMS:
					case ConnectivityManager.TYPE_MOBILE_SUPL:
					case ConnectivityManager.TYPE_MOBILE:
						if(mobileQualityIndex == -1){
							// With three keys, a preferredQualityIndex of 5 is out of range, so
							// defaultIndex decides.
							selectedVideoUrlIndex = preferredQualityIndex != -1? 
													(preferredQualityIndex <= (videoURLArray.size()-1)? 
													  preferredQualityIndex : 
													  QualityIndexUtils.defaultIndex(videoURLArray)) 
													: QualityIndexUtils.defaultIndex(videoURLArray);
						} else {
							// Values above zero are one-based, so 1 and 0 both map to index 0.
							urlIndex = mobileQualityIndex > 0? mobileQualityIndex-1:0;
							selectedVideoUrlIndex = QualityIndexUtils.validIndex(videoURLArray, urlIndex);
						}
						break;
					
					default:
					if (otherNetworkQualityIndex != -1) {
						urlIndex = otherNetworkQualityIndex > 0? otherNetworkQualityIndex-1:0;
						selectedVideoUrlIndex = QualityIndexUtils.validIndex(videoURLArray, urlIndex);
					} else {
						// A defaultQualityIndex past the end is clamped to the last key, and -1
						// also yields the last key.
						urlIndex = defaultQualityIndex != -1? 
									(defaultQualityIndex <= (videoURLArray.size()-1) ? 
									  defaultQualityIndex : videoURLArray.size()-1) 
									: videoURLArray.size()-1;
								
						selectedVideoUrlIndex = QualityIndexUtils.validIndex(videoURLArray, urlIndex);
					}
					break;
				}
			}
			
			// Final clamp: a user request of 7 with three keys becomes 2.
			selectedVideoUrlIndex = Math.min(selectedVideoUrlIndex, videoURLArray.size() - 1);
			Log.d(TAG, "[selectVideoForCurrentNetwork] selectedVideoUrlIndex: " + selectedVideoUrlIndex);
			urlIndex = selectedVideoUrlIndex;
		}
		
		return urlIndex;
	}
	
	/**
	 * Registra los callbacks de ciclo de vida y el receptor de conectividad
	 * y prepara la SurfaceView.
	 */
	private void initializePlayback() {
		//Register lifecycle callbacks
		registerLifecycleCallbacks();
		
		// Register broadcast receiver
		registerConnectivityReceiver(activityRef.get());
		
		initializeSurfaceView();
	}
	
	private void initializeSurfaceView() {
		Log.d(TAG, "[initializeSurfaceView] " + playerContainer);
		
		// Audio...
		if (playerContainer == null) {
			// Audio-only playback: the player is detached from any display and started without a
			// surface.
			if( player != null ){
				player.setDisplay(null, null);
			}
			
			// Iniciamos la reproducción.
			startPlayback();
			
			return;
		}
		
     	// A view is built only when none exists; after onDrmRelease nulls it, the container is
     	// emptied and a new view replaces whatever it held.
     	if (surfaceView == null) {
    		removeSurfaceViews();
    		
    		surfaceView = createSurfaceView(activityRef.get());
    		
    		surfaceHolder = surfaceView.getHolder();
    		
    		surfaceHolder.setFormat( PixelFormat.RGB_888 );
    		
    		surfaceHolder.addCallback(new SurfaceCallback(this));
    		
    		// Below API 19 the view is put in the media overlay layer.
    		if (Build.VERSION.SDK_INT < 19) {
        		surfaceView.setZOrderMediaOverlay( true );
        	} 
    		
    		if(playerContainer != null){
    			playerContainer.addView( surfaceView );
    		}
    		
    		// addView gave the view RelativeLayout layout params, which this cast depends on.
    		RelativeLayout.LayoutParams layoutParams = ( RelativeLayout.LayoutParams ) surfaceView.getLayoutParams();
    		layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE );
    		surfaceView.setLayoutParams( layoutParams );
    		surfaceView.requestFocus();
    	}
	}
	
	/**
	 * A paused player is resumed; a prepared player that is neither paused nor playing is started
	 * with audio focus and the resume flags.
	 */
	final public void resume() {
		final boolean paused = isPaused();
		
		if (player != null) {
			if (paused) {
				resumeFromPause();
			} else if (prepared && !player.isPlaying()) {
				requestAudioFocus();

				// resumePending is passed to VideoStartedTask in onRenderStart until onSeekComplete clears
				// it.
				seekPending = true;
				resumePending = true;
				
    			player.play();
			}
		}
	}

	/**
	 * Any exception from the player counts as not paused.
	 */
	private boolean isPaused() {
		boolean isPlaying = false;
		
		if (player != null) {
			try {
				isPlaying = player.isPaused();
			} catch (Exception e) {
			}
		}

		return isPlaying;
	}
	
	final public void resumeFromPause() {
		if (player != null) {
			player.resume();
		}
	}
	
	private void requestAudioFocus() {
		Activity activity = activityRef.get();
		
		if (activity != null) {
			AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			// The listener is created once and kept, so release can abandon focus with the same
			// object.
			if (audioFocusListener == null) {
				audioFocusListener = new AudioFocusListener(this);
			}
			audioManager.requestAudioFocus(audioFocusListener,
				                                       // Use the music stream.
				                                       AudioManager.STREAM_MUSIC,
				                                       // Request permanent focus.
				                                       AudioManager.AUDIOFOCUS_GAIN);
    	}
	}
	
	/**
	 * Ignored until DRM is initialized.
	 */
	final public void pause() {
		if((player != null) && drmInitialized) {
			player.pause();
		}
	}
	
	/**
	 * Clears prepared and the subtitle selection, then stops, releases DRM, removes views,
	 * unregisters the receiver and lifecycle callbacks, and abandons audio focus if it was
	 * requested.
	 */
	final public void release() {
		// Matamos y esperamos una nueva URL
		prepared = false;
		selectedSubtitleIndex = -1;
		
		stop();
		releaseDrm();
		removeSurfaceViews();
		unregisterConnectivityReceiver(getActivity());
	   	unregisterLifecycleCallbacks(getActivity());
		Activity activity = getActivity();
		if (activity != null && audioFocusListener != null) {
			((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
			audioFocusListener = null;
		}
	}
	
	/**
	 * Clears prepared and runs STOP through drmHandler; any exception, including one thrown by
	 * that call, is only logged.
	 */
	final public void stop() {
		if(player != null) {
			try {
				prepared = false;
				drmHandler.execute(activityRef.get(), this, OperationType.STOP);
			} catch (Exception e) {
				Log.d(TAG, "Exception stopping player " + e.getMessage());
			}
		}
	}
	
	final public void releaseDrm() {
		if (surfaceHolder != null) {
			surfaceHolder.setKeepScreenOn(false);
		}
		
		// Only a player that is not yet released is detached from its display and DRM-released.
		if((player != null) && !player.isReleased()) {
			player.setDisplay(null, null);
			drmHandler.execute(activityRef.get(), this, OperationType.DRM_RELEASE, sourceUrl, selectedVideoUrl);
		}
	}
	
	private void removeSurfaceViews() {
		if(playerContainer != null){
			playerContainer.removeAllViews();
		}
	}
	
	/**
	 * Mirrors registerConnectivityReceiver: unregisters only if registered and the activity
	 * matches.
	 */
	final void unregisterConnectivityReceiver( Activity activity ) {
		if (receiverRegistered &&
		    activityRef.get() != null &&
		    activityRef.get() == activity) {
				
			activityRef.get().unregisterReceiver( connectivityReceiver );
			receiverRegistered = false;
		}
	}

	final Activity getActivity() {
		return activityRef.get();
	}
	
	private void unregisterLifecycleCallbacks(Activity activity) {
    	if (activityRef.get() != null &&
    			activityRef.get() == activity) {
    		
    		activityRef.get().getApplication()
    						 .unregisterActivityLifecycleCallbacks(lifecycleHandler);
			// Nulled so registerLifecycleCallbacks can register again later.
			lifecycleHandler = null;
    	}
	}
	
	/**
	 * Returns the player's seekTo result, or -1 when there is no player or the target equals the
	 * player's duration.
	 */
	final public long seekTo(long offset) {
		Log.d(TAG, "[seekTo] offsetMillis=" + offset);
		
		if (player != null) {
			// En live el offset no puede ser positivo
			if(player.isLive() && offset > 0){
				offset = 0;
			}
				
			final long duration = getDuration();
			// Targets beyond the duration in either direction become the duration: with a duration
			// of 60000, both 90000 and -70000 give 60000, while 30000 stays. A zero duration makes
			// the ratio infinite or NaN, and only the infinite case picks the duration.
			final long offset2 = Math.abs((double)1.0*offset/duration) > 1.0 ? duration : offset;
	
			Log.d(TAG, "[seekTo] :offsetSanitizedForLive["+offset+"] offsetSanitizedWithDuration["+offset2+"]");
			
			// A target equal to the player's duration is not sought.
			if(player.getDuration() != offset2){
				// Antes de solicitar el seek..
				// Limpiamos los timestamp de buffering 
				clearBufferingTimestamps();
	       		
				seekPending = true;
				
            	return player.seekTo(offset2);
			}
		}
		
		return -1;
	}
    
	/**
	 * If we have live, the duration is the current startPosition
	 * If we have vod, the duration is the whole duration
	 * 
	 * @return duration with current position for update progressBar
	 */
	final public long getDuration(){
		// -1 when there is no player.
		long duration = -1;
		
		if (player != null) {
			if(player.isLive()){
				duration = player.getStartPosition();
			} else {
				duration = player.getDuration();
			}
		}
		
		Log.d(TAG, "[getDuration] " + duration);
		
		return duration;
	}
	
	final void clearBufferingTimestamps() {
		if (bufferingTimestamps != null) {
			bufferingTimestamps.clear();
		}
	}
	
    /**
     * The download runs only for an id different from the selected one, and the id is marked
     * selected at once, so a repeated call does not download again; with no activity only
     * requestedSubtitleIndex changes.
     */
    final public void addSubtitleTrack(String trackUrl, int id) {
		requestedSubtitleIndex = id;
    	
		Activity activity = getActivity();
		if (activity != null) {
			if (selectedSubtitleIndex != id) {
				drmHandler.execute(activity, this, OperationType.DOWNLOAD_SRT, "addSubtitlesTrackFromNetwork", trackUrl);
				
				selectedSubtitleIndex = id;
			}
		}
	}
    
    final public void selectSubtitleTrack(int trackIndex) {
    	Log.d( TAG, "[selectSubtitleTrack] track: " + trackIndex );
    	
    	// Always stored; applied only once the player is prepared, otherwise onSourcePrepared applies
    	// it later.
    	requestedSubtitleIndex = trackIndex;
    	
	    if (player != null && 
	        drmInitialized && 
	        prepared && 
	        requestedSubtitleIndex != selectedSubtitleIndex) {
		    
	    	// -1 disables the previously selected track and forgets the downloaded file, so
	    	// onSourcePrepared will not reload it; values below -1 apply nothing but are still
	    	// recorded as selected.
	    	if (requestedSubtitleIndex >= 0) {
	    		// Change the subtitle track
	    		player.selectSubtitleTrack(requestedSubtitleIndex);
	    	} else if (requestedSubtitleIndex == -1) {
	    		player.disableSubtitles( selectedSubtitleIndex );
	    		subtitleFilePath = null;
	    	}
	    	
			selectedSubtitleIndex = requestedSubtitleIndex;
		}
    }

	public final void selectAudioTrack(int trackIndex) {
		Log.d(TAG, "[selectAudioTrack] track: " + trackIndex);

		// Stored even when not applied, for onSourcePrepared.
		requestedAudioIndex = trackIndex;
		
	    if (player != null && 
	        drmInitialized && 
	        prepared) {
		    
	    	// A non-negative index is applied only if it differs from selectedAudioIndex, -1 falls
	    	// back to the player's preferred track, and other negatives do nothing.
	    	if (requestedAudioIndex >= 0 && requestedAudioIndex != selectedAudioIndex) {
	    		seekPending = true;
	    		player.selectAudioTrack(requestedAudioIndex);
	    	} else if (requestedAudioIndex == -1) {
	    		seekPending = true;
				player.selectPreferredAudioTrack();
	    	}
	    }
	}
	
	/**
	 * 
	 * @return posicion actual
	 * 
	 */
	final public long getCurrentPosition() {
		// 0 when there is no player or the player throws.
		long offsetMls = 0;
		
        if (player != null) {
            try {
            	offsetMls = player.getCurrentPosition();
            } catch (Exception e) {
			}
        }
        
        return offsetMls;
	}
    
	/**
	 * 
	 * @return tracks
	 * 
	 */
	final public List<Track> getAudioTracks() {
		if (player != null) {
			return player.getAudioTracks();
		}
		// An empty list rather than null when there is no player.
		return new ArrayList<Track> ();
	}
	
	/**
	 * 
	 * @return playing flag
	 * 
	 */
	final public boolean isPlaying() {
		// A player that throws is reported as not playing.
		if (player != null) {
			try {
				return player.isPlaying();
			} catch (Exception e) {
			}
		}
		return false;
	}
	
	/**
	 * The lifecycle hooks only forward to the player when it exists.
	 */
	@Override
	public final void onPause() {
		if (player != null) {
			player.onPause();
		}
	}
	@Override
	public final void onStart() {
		if (player != null) {
			player.onStart();
		}
	}
	@Override
	public final void onStop() {
		if (player != null) {
			player.onStop();
		}
	}
	@Override
	public final void onRelease() {
		if (player != null) {
			player.onRelease();
		}
	}

	public final void setTimingOffsets(long start, long end, long duration){
		// Stored for the next setDataSource call.
		this.timingStart = start;
		this.timingEnd = end;
		this.timingDuration = duration;
	}
	
	public final void acquireRightsIfNeeded(){
		if(player != null){
			player.acquireRightsIfNeeded();
		}
	}
	
	final void notifySurfaceChanged(int width, int height) {
		Log.d(TAG, "[notifySurfaceChanged] " + width + "x" + height);
		
		if (player != null) {
			player.onSurfaceChanged(width, height);
		}
	}
}
