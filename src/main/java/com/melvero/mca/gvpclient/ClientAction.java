package com.melvero.mca.gvpclient;

//
// State machine for GVP client...
//
enum ClientAction
{
    /**
     * No case in SessionStateListener.onSuccess handles UNKNOWN, so it falls through to the
     * default branch.
     */
    UNKNOWN(-1),
    // syncing the time with the server
    SYNC_TIME_WITH_SERVER(0),

    // fetching the instance settings
    GET_INSTANCE_SETTINGS(1),

    // fetching the instance parameters
    GET_INSTANCE_PARAMETERS(2),

    // signing in with user credentials
    SIGN_IN_AS_USER(3),

    // signing in anonymously
    SIGN_IN_AS_ANONYMOUS(4),

    // signing in on a trusted device
    SIGN_IN_TRUSTED_DEVICE(5),

    // we have a cached session token...
    GET_CACHED_SESSION(6),

    // executing a passwordRecovery
    RECOVER_PASSWORD(7),

    // executing a userServices
    USER_SERVICES(8);

    /**
     * The code is fixed per constant and kept apart from ordinal().
     */
    private final int code;

    ClientAction(final int edgyCode)
    {
        code = edgyCode;
    }

} /* enum ClientAction */
