/*
 * Holds six integer constants named after an application name and error messages; no code in this
 * class reads them.
 */
package com.melvero.mca.gvpclient;

public final class StringResources {
    public static final int app_name = 2131886111;
    public static final int error_input_parameter = 2131886298;
    public static final int error_internal_error = 2131886299;
    public static final int error_no_session = 2131886300;
    public static final int error_no_token = 2131886301;
    public static final int error_session_expired = 2131886302;
}
