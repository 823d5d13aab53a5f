/*
 * Holds mutable static settings shared by the whole process: service endpoints, platform and
 * locale codes, and session credentials that start empty.
 */
package com.melvero.mca.go.common.config;

public final class AppConfig
{
	public static String serviceUrl = "https://api.example/service3.0/";
    public static String platformId = "36";
	/**
	 * Built once at class initialization, so a later change to platformId does not change this
	 * URL.
	 */
	public static String mobileUrl = "https://mobile.example/" + platformId + "/android/v6.1.0/";
	public static String sessionToken = "";
	public static String authCookie = "";
	public static String refreshToken = "";

	public static String contentApiUrl = "http://contentapi.example/";

	public static String locale = "es-GT";
	public static String serviceCode = "09084627";
	public static String language = "es_GT";

}
