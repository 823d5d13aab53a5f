package com.melvero.mca.go.player.control.events;

/**
 * The system bars were shown or hidden.
 */
public class SystemUiVisibilityChangeEvent {
}
