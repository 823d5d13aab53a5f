/*
 * Adapts a VOCommonPlayer to the inherited a_2 base. Playhead, duration, rendition, bitrate and
 * SDK version are read from the object in the inherited field c_3, cast to VOCommonPlayer. Each
 * lifecycle and error call is forwarded to the superclass only while the inherited field a is
 * non-null. startSession uses monitoringMode and the live flag to decide whether to proceed, packs
 * the DrmInfo fields into nested option maps, and passes them, then the player object, to the
 * superclass. onPlayerEvent turns player callbacks into those gated calls through a lazily built
 * ordinal-to-case table, while bitrate and renditionOverride are reset per session and act as
 * fallbacks.
 */
package com.melvero.mca.drm;

import com.b.a.b.a_2;
import com.melvero.mca.player.VisualOnPlayer;
import com.melvero.mca.track.Track;
import com.melvero.mca.track.type.TrackType;
import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.visualon.OSMPPlayer.VOOSMPType;

import java.util.HashMap;
import java.util.Map;

/**
 * Every override is final, so a subclass cannot bypass the isMonitoring gate these methods apply.
 */
public class VisualOnAdapter extends a_2 {
	@SuppressWarnings("unused")
	private static final String logTag = "a";

	/**
	 * Shared by all instances and read only when a() runs, so setAccountCode must be called before
	 * a() for a new code to reach the options map.
	 */
	private static String accountCode = "YOUR_ACCOUNT_CODE";

	/**
	 * Read on each startSession call: DISABLED skips every session, while ONLY_LIVE and ONLY_VOD
	 * skip sessions whose live flag does not match.
	 */
	public MonitoringMode monitoringMode = MonitoringMode.VOD_AND_LIVE;

	/**
	 * Fallback for u(), which uses it only when the player reports no positive decoding bitrate;
	 * setBitrate sets it, and g() and startSession reset it to 0.
	 */
	private int bitrate = 0;
	/**
	 * Used by t() only when no track could be read from the player; 0 means unset, and
	 * startSession clears it.
	 */
	public int renditionOverride = 0;

	/**
	 * Indexed by VO_OSMP_CB_EVENT_ID ordinal, each slot holds the case number used by
	 * onPlayerEvent; constants not assigned below stay 0 and fall to the default branch.
	 */
	private static int[] eventIdMap;
	// Lazily builds the lookup from player event to the case handled in onPlayerEvent.
	private static int[] buildEventIdMap() {
		// Built on the first call and reused afterwards; the array length follows the enum
		// actually loaded at run time.
		if (eventIdMap != null) return eventIdMap;
		eventIdMap = new int[VO_OSMP_CB_EVENT_ID.values().length];
		// Each assignment sits in its own try, so a constant absent from the loaded enum throws
		// NoSuchFieldError for that entry only, leaving its slot 0 while the other entries are
		// still filled.
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_AD_END.ordinal()] = 45;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_AD_LOAD_ERROR.ordinal()] = 53;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_AD_START.ordinal()] = 44;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_CONTENT_END.ordinal()] = 43;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_CONTENT_START.ordinal()] = 42;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_DATA_LOAD_ERROR.ordinal()] = 55;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_NO_AD_CONTENT.ordinal()] = 52;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_PLAYBACKINFO.ordinal()] = 49;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_PLAYLIST_END.ordinal()] = 41;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_PLAYLIST_START.ordinal()] = 40;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_SKIPPABLE.ordinal()] = 57;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_STATE_CHANGE.ordinal()] = 48;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_THIRD_AD_EVENT_START.ordinal()] = 51;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_THIRD_AD_PROGRESS.ordinal()] = 50;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_DONE.ordinal()] = 47;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED.ordinal()] = 56;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE.ordinal()] = 54;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_PROGRESS.ordinal()] = 46;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ANALYTICS_INFO.ordinal()] = 25;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_RENDER_FAIL.ordinal()] = 20;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_RENDER_START.ordinal()] = 24;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_START_BUFFER.ordinal()] = 5;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_STOP_BUFFER.ordinal()] = 6;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUTHENTICATION_RESPONSE.ordinal()] = 15;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_BLUETOOTHHANDSET_CONNECTION.ordinal()] = 23;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_CODEC_NOT_SUPPORT.ordinal()] = 12;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_DEBLOCK.ordinal()] = 13;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_DECODER_TYPE.ordinal()] = 31;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR.ordinal()] = 1;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_EVENT_ID_MAX.ordinal()] = 94;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_HW_DECODER_STATUS.ordinal()] = 14;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_LANGUAGE_INFO_AVAILABLE.ordinal()] = 16;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_LICENSE_FAIL.ordinal()] = 22;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_MEDIACODEC_CRYPTOEXCEPTION.ordinal()] = 38;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_MEDIACODEC_ILLEGAL_STATE_EXCEPTION.ordinal()] = 39;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OPEN_SRC_COMPLETE.ordinal()] = 18;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_BLOCK_OUTPUT.ordinal()] = 27;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_BLOCK_PLAYBACK.ordinal()] = 26;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_CAPTURE_SOFTWARE_RUNNING.ordinal()] = 30;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_CHANGE_RESOLUTION.ordinal()] = 28;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_DOWNGRADE_RESOLUTION.ordinal()] = 29;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PCM_OUTPUT.ordinal()] = 21;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAYSTATE_CHANGED.ordinal()] = 34;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE.ordinal()] = 2;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_WHOLE_COMPLETE.ordinal()] = 36;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEEK_COMPLETE.ordinal()] = 9;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEI_INFO.ordinal()] = 19;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SRC_BUFFERING_TIME.ordinal()] = 7;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SRC_BUFFER_TIME.ordinal()] = 8;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SUBTITLE_INFO.ordinal()] = 35;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_THUMBNAILS_REQUEST_FINISH.ordinal()] = 33;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_THUMBNAILS_REQUEST_UPDATE.ordinal()] = 32;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_THUMBNAILS_REQUEST_URI_UPDATE.ordinal()] = 37;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_ASPECT_RATIO.ordinal()] = 10;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_RENDER_START.ordinal()] = 17;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_SIZE_CHANGED.ordinal()] = 11;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_START_BUFFER.ordinal()] = 3;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_STOP_BUFFER.ordinal()] = 4;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR.ordinal()] = 76;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO.ordinal()] = 75;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_SEEK2LASTCHUNK.ordinal()] = 83;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING.ordinal()] = 77;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAM_WARNING.ordinal()] = 78;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_BA_HAPPENED.ordinal()] = 68;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTING.ordinal()] = 58;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_FAIL.ordinal()] = 63;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_FINISHED.ordinal()] = 59;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_LOSS.ordinal()] = 61;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_REJECTED.ordinal()] = 67;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_TIMEOUT.ordinal()] = 60;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CUSTOMER_TAG.ordinal()] = 74;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL.ordinal()] = 64;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL_RECOVER_SUCCESS.ordinal()] = 72;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL_WAITING_RECOVER.ordinal()] = 71;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_STATUS.ordinal()] = 62;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL.ordinal()] = 70;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL.ordinal()] = 65;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_NOT_SECURE.ordinal()] = 69;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_PROVISION_FINISH.ordinal()] = 93;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_WARNING.ordinal()] = 92;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL.ordinal()] = 91;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD.ordinal()] = 90;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA.ordinal()] = 84;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED.ordinal()] = 73;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PD_BUFFERING_PERCENT.ordinal()] = 86;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PD_DOWNLOAD_POSITION.ordinal()] = 85;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR.ordinal()] = 66;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PREFERRED_AUDIO_LANGUAGE.ordinal()] = 88;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PREFERRED_SUBTITLE_LANGUAGE.ordinal()] = 89;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PROGRAM_CHANGED.ordinal()] = 81;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PROGRAM_RESET.ordinal()] = 82;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_RTSP_ERROR.ordinal()] = 79;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_SEEK_COMPLETE.ordinal()] = 80;} catch (NoSuchFieldError ignored) {}
		try {eventIdMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_UPDATE_URL_COMPLETE.ordinal()] = 87;} catch (NoSuchFieldError ignored) {}
		return eventIdMap;
	}

	/**
	 * Adapters whose a() has already run keep the code they put into their options map; only later
	 * a() calls see the new value.
	 */
	public static void setAccountCode(String accountCode) {
		VisualOnAdapter.accountCode = accountCode;
	}

	@Override
	public final void a() {
		// The superclass setup runs first; f, e_3 and the options below are set after it.
		super.a();

		f = "MCA-VO";
		// Built from a fixed prefix and f, so it must come after the assignment of f; with the
		// value above it ends in -MCA-VO.
		e_3 = "5.4.4-207010-" + f;

		// The account code is read at this moment, alongside haltOnError false and httpSecure
		// true.
		Map<String, Object> options = new HashMap<String, Object>();
		options.put("accountCode", accountCode);
		options.put("haltOnError", Boolean.FALSE);
		options.put("httpSecure", Boolean.TRUE);
		a(options);
	}

	@Override
	public final void b() {
		// After the superclass call, a is cleared, so isMonitoring turns false and every gated
		// override below does nothing until a is set again.
		if (isMonitoring()) {
			super.b();
			a = null;
		}
	}

	/**
	 * The single gate for the overrides: monitoring is on exactly when the inherited field a is
	 * non-null.
	 */
	private boolean isMonitoring() {
		return a != null;
	}

	@Override
	public final void c() {
		// Like the other no-argument overrides, this forwards only while monitoring and is a no-op
		// when a is null.
		if (isMonitoring())
			super.c();
	}

	@Override
	public final void d() {
		if (isMonitoring())
			super.d();
	}

	@Override
	public final void e() {
		if (isMonitoring())
			super.e();
	}

	@Override
	public final void f() {
		if (isMonitoring())
			super.f();
	}

	@Override
	public final void g() {
		// The stored bitrate is cleared before the superclass call, so afterwards u() reports only
		// what the player decodes or a later setBitrate value; onPlayerEvent calls this on play
		// complete.
		if (isMonitoring()) {
			bitrate = 0;
			super.g();
		}
	}

	@Override
	public final void h() {
		if (isMonitoring())
			super.h();
	}

	@Override
	public final void i() {
		if (isMonitoring())
			super.i();
	}

	@Override
	public final void a(String errorMsg) {
		// The error overloads follow the same gate and pass their arguments through unchanged.
		if (isMonitoring()) {
			"[errorHandler] msg=".concat(String.valueOf(errorMsg));
			super.a(errorMsg);
		}
	}

	@Override
	public final void a(String msg, String errorCode) {
		if (isMonitoring()) {
			new StringBuilder("[errorHandler] msg=").append(msg).append(" code=").append(errorCode);
			super.a(msg, errorCode);
		}
	}

	@Override
	public final void a(String msg, String errorCode, String metadata) {
		if (isMonitoring()) {
			new StringBuilder("[errorHandler] msg=").append(msg).append(" code=").append(errorCode).append(" metadata=")
					.append(metadata);
			super.a(msg, errorCode, metadata);
		}
	}

	@Override
	public final void j() {
		if (isMonitoring())
			super.j();
	}

	@Override
	public final void k() {
		if (isMonitoring())
			super.k();
	}

	@Override
	public final void l() {
		if (isMonitoring())
			super.l();
	}

	@Override
	public final void m() {
		if (isMonitoring())
			super.m();
	}

	@Override
	public final void n() {
		if (isMonitoring())
			super.n();
	}

	@Override
	public final void o() {
		if (isMonitoring())
			super.o();
	}

	@Override
	public final Double r() {
		// Returns 0.0 when no player is attached; otherwise the position is divided by 1000, so
		// 12500 becomes 12.5.
		Double playhead = 0.0;
		if (c_3 != null) {
			playhead = ((VOCommonPlayer)c_3).getPosition() / 1000.0;
		}
		return playhead;
	}

	@Override
	public final Double s() {
		// Same conversion as r(): 0.0 without a player, and a duration of 90000 gives 90.0.
		Double duration = 0.0;
		if (c_3 != null) {
			duration = ((VOCommonPlayer)c_3).getDuration() / 1000.0;
		}
		return duration;
	}

	@Override
	public final String t() {
		// Resolution order: the bitrate of the currently playing video track, then
		// renditionOverride if non-zero, then the superclass value.
		String rendition = null;
		if (c_3 != null) {
			// The playing asset's video index selects which video property is parsed into a Track.
			int index = ((VOCommonPlayer)c_3).getPlayingAsset().getVideoIndex();
			Track track = VisualOnPlayer.parseTrackProperty(((VOCommonPlayer)c_3).getVideoProperty(index), index,
					TrackType.VIDEO);
			new StringBuilder("[getRendition] index=").append(index).append(" track=").append(track);
			// A null track leaves rendition null, so the fallbacks below apply.
			if (track != null)
				rendition = String.valueOf(track.bitrate);
		}
		// Example: with no player and renditionOverride 800000 the result is "800000"; with
		// renditionOverride 0 the superclass value is returned.
		if (rendition == null) {
			if (renditionOverride != 0)
				rendition = String.valueOf(renditionOverride);
			else
				rendition = super.t();
		}
		"[getRendition] ".concat(String.valueOf(rendition));
		return rendition;
	}

	@Override
	public final Double u() {
		// Starts from the stored value and replaces it only with a positive first decoding
		// bitrate. Stored 0 with player [1500000] gives 1500000.0, while stored 600000 with player
		// [0] gives 600000.0.
		int bitrate = this.bitrate;
		if (c_3 != null) {
			int[] bitrates = ((VOCommonPlayer)c_3).getVideoDecodingBitrate();
			if (bitrates != null && bitrates.length > 0) {
				if (bitrates[0] > 0)
					bitrate = bitrates[0];
			}
		}
		"[getBitrate] ".concat(String.valueOf(bitrate));
		// A bitrate of 0 is treated as unknown and returned as null rather than 0.0.
		return bitrate == 0 ? null : bitrate * 1.0;
	}

	/**
	 * Sets the fallback used by u(); it stays in place until g() or the next startSession resets
	 * it.
	 */
	public final void setBitrate(int bitrate) {
		"[setBitrate] ".concat(String.valueOf(bitrate));
		this.bitrate = bitrate;
	}

	@Override
	public final Double v() {
        // Nothing player-specific here; the superclass value is returned as is.
        return super.v();
	}

	@Override
	public final String w() {
		// Empty string when no player is attached; otherwise the version reported for the SDK
		// module.
		String version = "";
		if (c_3 != null) {
			version = ((VOCommonPlayer)c_3).getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK);
		}
		return version;
	}

    public final void startSession(Object o, boolean live, String user, DrmInfo youboraData) {
		// DISABLED always wins. Otherwise VOD_AND_LIVE accepts both, ONLY_LIVE needs live true and
		// ONLY_VOD needs live false. For example, ONLY_VOD with live true returns below without
		// touching bitrate, renditionOverride or the superclass.
		boolean monitor = !MonitoringMode.DISABLED.equals(monitoringMode)
				&& (MonitoringMode.VOD_AND_LIVE.equals(monitoringMode)
				|| (MonitoringMode.ONLY_LIVE.equals(monitoringMode) && live)
				|| (MonitoringMode.ONLY_VOD.equals(monitoringMode) && !live));
		if (!monitor)
			return;

		// From here on youboraData's fields are read without a null check, so it must be non-null
		// whenever monitoring is chosen.
		new StringBuilder("[startMonitoring]: isLive[").append(live).append("] user[").append(youboraData.username)
				.append("] transaction[").append(user).append("]");
		new StringBuilder("[startMonitoring]: YouboraData[").append(youboraData).append("]");

		// Clears values left from a previous session so that t() and u() do not report them for
		// this one.
		renditionOverride = 0;
		bitrate = 0;

		Map<String, Object> optionsMap = new HashMap<String, Object>();

		optionsMap.put("username", youboraData.username);

		// The user argument is stored as transactionCode, while username comes from youboraData.
		optionsMap.put("transactionCode", user);

		Map<String, Object> propertiesMap = new HashMap<String, Object>();
		propertiesMap.put("contentId", youboraData.contentId);
		propertiesMap.put("sessionId", youboraData.sessionId);
		// propertiesMap is stored here before its device entry is added; put keeps the reference,
		// so that entry still appears under properties by the time the options are passed on.
		optionsMap.put("properties", propertiesMap);

		new StringBuilder("[startMonitoring]: properties[").append(propertiesMap).append("] ");

		Map<String, Object> mediaMap = new HashMap<>();
		mediaMap.put("title", youboraData.title);
		mediaMap.put("resource", youboraData.resource);
		// Carries the same live flag that decided monitoring above.
		mediaMap.put("isLive", live);

        new StringBuilder("[startMonitoring]: Media[").append(mediaMap).append("] ");
		optionsMap.put("media", mediaMap);
        new StringBuilder("[startMonitoring]: media[").append(mediaMap).append("] ");

		Map<String, Object> deviceMap = new HashMap<>();
		deviceMap.put("type", youboraData.deviceType);
		deviceMap.put("system", youboraData.deviceSystem);
		deviceMap.put("model", youboraData.deviceModel);
		// Device data is nested inside properties rather than placed at the top level of the
		// options.
		propertiesMap.put("device", deviceMap);
		
		new StringBuilder("[startMonitoring]: deviceMap[").append(deviceMap).append("] ");
        
        // The seven extra parameters are copied one to one, and null fields go in as null values.
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("param1", youboraData.extraParam1);
        extraMap.put("param2", youboraData.extraParam2);
        extraMap.put("param3", youboraData.extraParam3);
        extraMap.put("param4", youboraData.extraParam4);
        extraMap.put("param5", youboraData.extraParam5);
        extraMap.put("param6", youboraData.extraParam6);
        extraMap.put("param7", youboraData.extraParam7);
        optionsMap.put("extraParams", extraMap);
		
		new StringBuilder("[startMonitoring]: extra[").append(extraMap).append("] ");

		// Options are passed to the superclass only after every nested map is complete, and before
		// the player object o.
		super.a(optionsMap);

		super.a(o);
	}
	
	/**
	 * The event's ordinal is looked up in the table, so an unlisted or missing constant yields 0
	 * and reaches default.
	 */
	public final void onPlayerEvent(VO_OSMP_CB_EVENT_ID eventId, int param1, int param2) {
		new StringBuilder("VO Event : ").append(eventId.name());
		switch (buildEventIdMap()[eventId.ordinal()]) {
			// Calls k() only when a is non-null and a.t is true.
			case 9: // VO_OSMP_CB_SEEK_COMPLETE
				if (a != null) {
					if (a.t) {
						k();
					}
				}
				break;
			case 2: // VO_OSMP_CB_PLAY_COMPLETE
				// g() resets the stored bitrate and, while monitoring, forwards to the superclass.
				g();
				break;
			// Audio and video stop-buffer share one path: m() runs only when a is non-null and a.q
			// is true.
			case 6: // VO_OSMP_CB_AUDIO_STOP_BUFFER
			case 4: // VO_OSMP_CB_VIDEO_STOP_BUFFER
				if (a != null) {
					if (a.q) {
						m();
					}
				}
				break;
			case 5: // VO_OSMP_CB_AUDIO_START_BUFFER
			case 3: // VO_OSMP_CB_VIDEO_START_BUFFER
				// When a is non-null and a.p is false, c() runs only if the inherited flag g is
				// true. Otherwise l() is called, which is a no-op when a is null but forwards when
				// a is set and a.p is true.
				if (a != null && !a.p) {
					if (g) {
						c();
					}
				} else {
					l();
				}
				break;
			case 17: // VO_OSMP_CB_VIDEO_RENDER_START
				// Calls d() only while a is non-null and a.q is false.
				if (a != null) {
					if (!a.q) {
						d();
					}
				}
				break;
			// Every other event, including those the table maps to numbers with no case here, is
			// left unhandled.
			default:
				new StringBuilder("VO unmanaged Event : ").append(eventId.name()).append("[").append(param1)
						.append("] [").append(param2).append("]");
		}
	}
}
