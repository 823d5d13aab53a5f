/*
 * Only stores the given context and library path.
 */
package com.visualon.OSMPPlayer;

import android.content.Context;

/**
 * Stand-in for the VisualOn engine init parameters.
 */
public class VOOSMPInitParam {

    Context context;
    String libraryPath;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLibraryPath(String libraryPath) {
        this.libraryPath = libraryPath;
    }
}
