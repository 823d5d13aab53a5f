package com.melvero.mca.go.navigation;

/**
 * Listado de las pantallas de la aplicacion
 *
 */
public enum Screen {
    
    /**
     * Declaration order fixes ordinal() and values() order, so reordering these constants changes
     * both.
     */
    MENU,
    HOME,
    TV_GUIDE,
    CATCHUP,
    MY_TV,
    MY_TV_WATCHED,
    MY_TV_WISHLIST,
    MY_TV_FOLLOW,
    MY_TV_FUTURE_RECORDINGS,
    MY_TV_FINISHED_RECORDINGS,
    MY_TV_TRANSACTIONAL,
    PREFERENCES
    
}
