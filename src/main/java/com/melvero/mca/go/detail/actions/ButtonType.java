/*
 * Kinds of action button the detail screen can show. isPrimary accepts only the play, subscribe,
 * rent, rent-spinner and external-catchup kinds, and returns false for null.
 */
package com.melvero.mca.go.detail.actions;

public enum ButtonType {
	SHARE,
	PLAY_VOD,
	PLAY_TRAILER,
	SUBSCRIPTION,
	ADD_TO_MY_LIST,
	REMOVE_FROM_MY_LIST,
	RENT,
	RENT_SPINNER,
	FOLLOW,
	UNFOLLOW,
	EXTERNAL_CATCHUP;
	
	
	public static boolean isPrimary(ButtonType type) {
		if (type == null) { return false; }
		return type == PLAY_VOD || type == SUBSCRIPTION 
				|| type == ButtonType.RENT || type == ButtonType.RENT_SPINNER
				|| type == EXTERNAL_CATCHUP;
	}
}
