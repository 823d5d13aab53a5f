package com.melvero.mca.go.player.models;

/**
 * Player errors the app itself detects; description goes to analytics.
 */
public enum PlayerErrorType {
    CHANNEL_ID_NOT_VALID("Channel id not valid");

    public final String description;

    PlayerErrorType(String description) {
        this.description = description;
    }
}
