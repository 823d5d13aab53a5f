/*
 * Kinds of DRM playback failure reported through trackDrmFailure, each with its own name as value.
 */
package com.melvero.mca.go.common.activities;

enum PlaybackErrorType {
	PERSONALISATION("PERSONALISATION"),
	ROOTED("ROOTED"),
	INSECURE("INSECURE");
	final String value;
	PlaybackErrorType(String value) {
		this.value = value;
	}
}
