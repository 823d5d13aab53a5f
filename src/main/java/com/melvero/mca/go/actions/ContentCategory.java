/*
 * Lists the content categories and maps each MyContentsSection to one of them.
 */
package com.melvero.mca.go.actions;

import com.melvero.mca.go.mycontents.model.MyContentsSection;

public enum ContentCategory {
	WATCHLOG,
	WISHLIST,
	FOLLOW,
	SCHEDULEDRECORDINGS,
	AVAILABLERECORDINGS,
	RENTAL;

	/**
	 * Returns null for sections not listed; a null filter makes the switch throw
	 * NullPointerException.
	 */
	public static ContentCategory fromMyContentsFilter(MyContentsSection filter) {
		switch (filter) {
			case WATCHED:
				return WATCHLOG;
			case WISHLIST:
				return WISHLIST;
			case FOLLOW:
				return FOLLOW;
			case FUTURE_RECORDINGS:
				return SCHEDULEDRECORDINGS;
			case FINISHED_RECORDINGS:
				return AVAILABLERECORDINGS;
			case TRANSACTIONAL:
				return RENTAL;
			default:
				return null;
		}
	}
}
