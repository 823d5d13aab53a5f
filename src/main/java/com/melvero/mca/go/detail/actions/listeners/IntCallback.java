/*
 * Callback interface that hands a single int value back to its caller.
 */
package com.melvero.mca.go.detail.actions.listeners;

public interface IntCallback {
    void onValue(int i);
}
