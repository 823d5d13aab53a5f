package com.melvero.mca.go.home.config;

/**
 * Size limits of the home screen rows.
 */
public final class HomeConfig {

	/** Items shown in a channel row. */
	public static final int CHANNEL_ITEMS_COUNT = 10;
	/** Items requested for a VoD catalog row. */
	public static final int MAX_CATALOG_ITEMS = 20;
	/** Channel rows shown on the home screen. */
	public static final int maxChannels = 20;
	/** Channels shown in the featured (catch-up) row. */
	public static final int maxFeaturedChannels = 10;
	/** Items requested for a combined catalog row. */
	public static final int pageSize = 20;

	private HomeConfig() {
	}
}
