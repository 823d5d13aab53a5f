package com.melvero.mca.go.login.activities.hybridge;

/**
 * Keys used for the communication between Webview and Native code.
 */
public class LoginHybridgeKeys {

    /* JSON keys */
    public static final String JSON_KEY_ACTION = "action";
    /**
     * These strings must match exactly the keys and action values that the web page sends.
     */
    public static final String JSON_REGISTER_USER_NAME = "register_user_name";

    /* Action values */
    public static final String ACTION_REGISTER_CLOSE = "register_close";
    public static final String ACTION_REGISTER_WELCOME = "register_welcome";
}
