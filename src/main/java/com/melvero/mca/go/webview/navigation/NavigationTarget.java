/*
 * Screens the web app can be asked to open, each with an integer code equal to its declaration
 * position, from HOME at 0 to PANIC_MODE at 23.
 */
package com.melvero.mca.go.webview.navigation;

/**
 * Web navigation targets
 */
public enum NavigationTarget
{
    /**
     * NavigationRunnable looks constants up by name with valueOf, so renaming one changes which
     * page strings it accepts.
     */
    HOME(0),
    TV_GUIDE(1),
    SEARCH(2),
    VOD_DETAIL(3),
    LIVE_DETAIL(4),
    PLAY_LIVE(5),
    PLAY_VOD(6),
    MY_TV(7),
    MY_TV_WATCHED(8),
    MY_TV_WISHLIST(9),
    MY_TV_FOLLOW(10),
    MY_TV_FUTURE_RECORDINGS(11),
    MY_TV_FINISHED_RECORDINGS(12),
    MY_TV_TRANSACTIONAL(13),
    OPEN_EXTERNAL_URL(14),
    SHOW_POP_UP(15),
    LOGOUT(16),
    THEMATIC(17),
    CATCHUP(18),
    TVOD(19),
    CHANNEL_HOME(20),
	PREFERENCES(21),
	PREFERENCES_SECOND_LEVEL(22),
	PANIC_MODE(23);
	
	public int code;
	private NavigationTarget(int code){
		this.code = code;
	}

}
