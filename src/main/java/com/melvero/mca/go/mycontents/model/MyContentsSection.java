package com.melvero.mca.go.mycontents.model;

/**
 * Sections of the My TV screen.
 */
public enum MyContentsSection {
	WATCHED,
	WISHLIST,
	FOLLOW,
	FUTURE_RECORDINGS,
	FINISHED_RECORDINGS,
	TRANSACTIONAL,
	CURRENT_EPISODES
}
