/*
 * Builds an OAuth 1.0 HMAC-SHA1 authorization header. buildAuthorizationHeader adds the consumer
 * key, nonce, signature method, version and timestamp into the caller's parameter map. It then
 * builds a base string from the HTTP method, the URL-encoded URL and ParamUtils.toParameterString
 * output, and signs it with HMAC-SHA1. The Base64 signature is added to the same map, which
 * ParamUtils.toHeaderString turns into the header text. The caller's map is changed in place, so
 * it ends up holding every oauth_* entry.
 */
package com.melvero.mca.gvpclient.auth;

import android.util.Base64;

import com.melvero.mca.gvpclient.util.ParamUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;


import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OAuthSigner {

    private static final String tag = "a";

    /**
     * One generator shared by all calls; it only supplies nonces.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private OAuthSigner() {
        // private constructor to hide the public one.
    }

    /**
     * build the authorization header data.
     *
     * @param parameters  parameters
     * @param url         url
     * @param apiKey      apiKey
     * @param apiSecret   apiSecret
     * @param currentTime current time
     * @param method      the http method.
     * @return string with authorization
     */
    public static String buildAuthorizationHeader(Map<String, String> parameters, String url,
                                                 String apiKey, String apiSecret, long currentTime, String method) {
        Map<String, String> map = addOAuthParameters(parameters, url, apiKey, apiSecret, currentTime, method);
        return ParamUtils.toHeaderString(map);
    }

    private static Map<String, String> addOAuthParameters(
            Map<String, String> parameters,
            String baseUrl,
            String apiKey,
            String apiSecret,
            long currentTime,
            String method) {
        HashMap<String, String> oauthParameters = new HashMap<String, String>();
        oauthParameters.put("oauth_consumer_key", apiKey);
        // The nonce is the decimal form of an int from 0 to 999999998, so its length varies.
        oauthParameters.put("oauth_nonce", String.valueOf(RANDOM.nextInt(999999999)));
        oauthParameters.put("oauth_signature_method", "HMAC-SHA1");
        oauthParameters.put("oauth_version", "1.0");
        oauthParameters.put("oauth_timestamp", String.valueOf(currentTime));

        // Same-named entries already in parameters are overwritten by these OAuth values before
        // signing.
        parameters.putAll(oauthParameters);
        String baseString = buildBaseString(method, baseUrl, ParamUtils.toParameterString(parameters));
        // The HMAC key is the API secret followed by "&" with nothing after it, so no token secret
        // takes part.
        String secret = apiSecret + "&";
        String signature = null;
        try {
            signature = hmacSha1(baseString, secret);
        } catch (InvalidKeyException e) {
            e.getMessage();
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
        }
        // Added only after signing, so the signature is not part of its own input.
        parameters.put("oauth_signature", signature);
        return parameters;
    }

    /**
     * Result is "METHOD&encodedUrl&params". Only the URL is encoded here; rawParameters is used as
     * given. Returns null if the charset is unsupported.
     */
    private static String buildBaseString(String httpMethod, String baseUrl, String rawParameters) {
        try {
            String encodedUrl = URLEncoder.encode(baseUrl, "ASCII");

            String s = httpMethod + "&" + encodedUrl + "&"
                    + rawParameters;
            return s;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private static String hmacSha1(final String baseString, final String keyString)
            throws InvalidKeyException, UnsupportedEncodingException {
        String result = null;
        try {
            // getBytes() with no argument uses the platform default charset for the key, and
            // likewise for the base string below.
            SecretKeySpec key = new SecretKeySpec(keyString.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);
            byte[] rawHmac = mac.doFinal(baseString.getBytes());
            // NO_CLOSE does not suppress line wrapping, so trim() strips the trailing newline; a
            // 20-byte HMAC gives 28 Base64 characters.
            result = Base64.encodeToString(rawHmac, Base64.NO_CLOSE).trim();
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
        }

        return result;

    }

}
