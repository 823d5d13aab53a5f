package com.melvero.mca.go.resources.wrapper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * Contexto que sustituye los recursos del contexto base por {@link WrappedResources}.
 */
public final class ContextResourcesWrapper extends ContextWrapper {

    private WrappedResources wrapped;

    public ContextResourcesWrapper(Context base) {
        super(base);

        // Envolvemos los recursos con los mismos assets, métricas y configuración del contexto base
        Resources res = base.getResources();
        // Runs after super(base), so this context already exists when the wrapped resources are
        // built around it.
        wrapped = new WrappedResources(this, res.getAssets(), res.getDisplayMetrics(), res.getConfiguration());
    }
    
    /**
     * Every caller of getResources on this context gets the wrapped instance, so the string, array
     * and integer overrides apply wherever this context is used.
     */
    @Override
    public final Resources getResources() {
        return wrapped;
    }
}
