/*
 * Receives the DRM and player callbacks for a MediaPlayerController and turns them into changes to
 * its shared state, plus UI tasks posted through its PlayerBridge. The normal order is onDrmInit,
 * which marks DRM ready and runs updatePlayback; onDrmPrepared, which initializes the player for
 * the selected URL and starts prepareAsync; then onSourcePrepared, which sets prepared and
 * re-applies the requested subtitle and audio tracks. Results for a URL that is no longer selected
 * are dropped, and onDrmRelease clears the flag and the view so the next start repeats the chain.
 */
package com.melvero.mca.player;

import android.util.Log;

import com.melvero.mca.track.ErrorCode;
import com.melvero.mca.track.type.PlayerError;

import java.io.File;
import java.io.IOException;

final class PlayerStatusListener implements DrmListener {

	/**
	 * The controller whose package-private fields the callbacks read and write.
	 */
	final MediaPlayerController activity;
	
	PlayerStatusListener(MediaPlayerController activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStopped() {
		if(activity.playbackListener != null){
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new DrmStoppedTask(bridge));
		}
	}
	
	@Override
	public final void onDrmInit(boolean success) {
		// Success marks DRM ready before updatePlayback, since later track selection checks that
		// flag; failure shows a fatal DRM_INIT_ERROR.
		if (success) {
			// El DRM se ha iniciado correctamente
			activity.drmInitialized = true;

			activity.updatePlayback();
			
			if (activity.playbackListener != null) {
				PlayerBridge bridge = activity.playbackListener;
				bridge.post(new DrmInitializedTask(bridge));
			}
		} 
		// Error en la iniciación del drm, devuelve false.
		else {
			if (activity.playbackListener != null) {
				activity.playbackListener.showDrmError(PlayerError.ERRORPLAYREADY,
		        		String.valueOf(ErrorCode.DRM_INIT_ERROR), 
		        		true, 
		        		"Player unsuccessful init");
			}
		}	
	}
	
	@Override
	public final void onDrmPrepared(boolean success, String mediaUrl) {
		Log.d(MediaPlayerController.TAG, "[GVPPlayerStatusListener.onDRMPrepared] success?" + success + " " + mediaUrl + " " + activity.selectedVideoUrl);
		
		// A failed preparation, or a result for a URL other than selectedVideoUrl, is only logged.
		if (success && mediaUrl.equals(activity.selectedVideoUrl)) {
			Log.d(MediaPlayerController.TAG, "[GVPPlayerStatusListener.onDRMPrepared] success! lets continue for " + mediaUrl);
			
			// A released player is left alone.
			if(!activity.player.isReleased()) {
				try {
					String customData = null;
					String serverUrl = null;
					
					if((activity.videoUrlMap != null && activity.videoUrlMap.get(mediaUrl) != null)) {
						customData = activity.videoUrlMap.get(mediaUrl).first;
						serverUrl = activity.videoUrlMap.get(mediaUrl).second;
					}
					
					Log.d(MediaPlayerController.TAG, "[GVPPlayerStatusListener.onDRMPrepared] MediaURL[" + mediaUrl + "]" + " customData[" + customData + "] licenseServerUrl[" + serverUrl + "]");
					// The player is set up in this order: initialize with the URL's custom data
					// and license server URL, attach the display, set the source with the timing
					// offsets, then prepare asynchronously; readiness arrives later in
					// onSourcePrepared.
					final boolean playerinited =   activity.player.initialize( activity.getActivity(), customData, serverUrl, activity.streamType, activity.drmConfig);
					
					Log.d(MediaPlayerController.TAG, "[GVPPlayerStatusListener.onDRMPrepared] playerinited=" + playerinited );
					if( playerinited ) {
						activity.player.setDisplay(activity.surfaceView, activity.surfaceHolder);
						activity.player.setDataSource(mediaUrl, activity.streamType, activity.timingStart, activity.timingEnd, activity.timingDuration);
						activity.player.prepareAsync();
						if (activity.playbackListener != null) {
							PlayerBridge bridge = activity.playbackListener;
							bridge.post(new PlaybackStartedTask(bridge));
						}
					} else {
		            	Log.d(MediaPlayerController.TAG, "[GVPPlayerStatusListener.onDRMPrepared]" + " Error initialising player" );
		            	if (activity.playbackListener != null) {
							activity.playbackListener.showDrmError(PlayerError.ERRORSYSTEM,
					        		String.valueOf(ErrorCode.ERROR_PLAYER_INIT), 
					        		true, 
					        		" Error initialising player");
		            	}
		            }
				}
			    catch( IOException e ) {
					if (activity.playbackListener != null) {
						activity.playbackListener.showDrmError(PlayerError.ERRORSYSTEM,
				        		String.valueOf(ErrorCode.IO_ERROR_PLAYER_INIT), 
				        		true, 
				        		e.getMessage());
					}	
			    }
			}
		} else {
			Log.d( MediaPlayerController.TAG, "[GVPPlayerStatusListener.onDRMPrepared] unsuccessful DRM preparation. " + mediaUrl );
		}
	}
	
	@Override
	public final boolean onError(PlayerError error, String errorType, String mediaUrl, boolean fatal, String errorDescription) {
		// Comprobamos si el error es de la URL actual o no.
		final String urlselected = activity.selectedVideoUrl;
		
		Log.d(MediaPlayerController.TAG, "[GVPPlayerStatusListener.onError] " + mediaUrl + " vs " + urlselected); 
		
		// The == test also matches when both URLs are null, as for a player creation error
		// reported before any URL was selected.
		if (mediaUrl == urlselected || ((mediaUrl != null) && mediaUrl.equals(urlselected))) {
			if (activity.playbackListener != null) {
				Log.d(MediaPlayerController.TAG, "[GVPPlayerStatusListener.onError] sendOnErrorEvent " +
						error + " " + errorType + " " + fatal);

				activity.playbackListener.showDrmError(error, errorType, fatal, errorDescription);
			}
			
			// Un error fatal detiene la reproduccion
			if (fatal) {
				activity.stop();
	        }
		}
	
		// Returns false in every case.
		return false;
	}
	
	@Override
	public final void onSourcePrepared() {
		activity.prepared = true;

		// Reseteamos las pistas seleccionadas
		activity.selectedSubtitleIndex = -1;
		// Selected indexes are reset so the calls below see a difference and apply the requested
		// tracks again: a requested subtitle of 2 is compared with -1 and so gets selected.
		activity.selectedAudioIndex = -1;
		
		if (activity.subtitleFilePath == null) {
			activity.selectSubtitleTrack(activity.requestedSubtitleIndex);	
		} else {
			// Se vuelve a cargar el fichero de subtitulos ya descargado
			int trackIndex = activity.requestedSubtitleIndex;
			// The downloaded file is reattached, and the requested index is recorded as selected
			// without calling selectSubtitleTrack.
			activity.player.setSubtitlePath(activity.subtitleFilePath);
			activity.requestedSubtitleIndex = trackIndex;
			activity.selectedSubtitleIndex = trackIndex;
		}
		
		activity.selectAudioTrack(activity.requestedAudioIndex);
		
		if (activity.playbackListener != null) {
			activity.playbackListener.notifyReady();
		}
	}

	@Override
	public final void onPreparing() {
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new PreparingTask(bridge));
		}
	}
	
	@Override
	public final void onDrmRelease() {
		// Nulling the view makes the next initializeSurfaceView create one, and clearing
		// drmInitialized makes the next startPlayback run DRM_INIT.
		activity.surfaceView = null;
		
		activity.drmInitialized = false;
		
		if(activity.playbackListener != null){
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new DrmReleasedTask(bridge));
		}
	}
	
	@Override
	public final void onSubtitleDownloaded(String filePath) {
		// A file that exists is attached and remembered, so onSourcePrepared can reload it after a
		// later prepare.
		if (filePath != null && new File(filePath).exists()) {
			activity.player.setSubtitlePath(filePath);
			activity.subtitleFilePath = filePath;
		} else {
			Log.d(MediaPlayerController.TAG, "[GVPPlayerStatusListener.onSRTDownloaded] error downloading the srt... trying embedded "+activity.requestedSubtitleIndex);
			
			// Si la pista embebida existe, la seleccionamos
			if (activity.player.getSubtitleCountValue() > activity.requestedSubtitleIndex) {
				// With three embedded tracks, a requested index of 1 is selected here.
				activity.player.selectSubtitleTrack(activity.requestedSubtitleIndex);
			}
		}
	}
	
	@Override
	public final void onRightsAcquisitionStarted() {
		// The start of rights acquisition refreshes the UI, and its end passes the success flag to
		// animateLoading.
		if (activity.playbackListener != null) {
			activity.playbackListener.refresh();
		}		
	}

	@Override
	public final void onRightsAcquisitionEnded(boolean success) {
		if (activity.playbackListener != null) {
			activity.playbackListener.animateLoading(success);
		}
	}
}
