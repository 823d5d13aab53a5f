/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, turning the ciphertext
 * into uppercase hex text and back. It also computes an MD5 hex digest of a body after its first
 * line. Both cipher paths build a 16-byte key from the UTF-8 bytes of source and pass those same
 * bytes as the IV through createCipher. When anything in the cipher path throws, encrypt returns
 * the Base64 of the plaintext and decrypt returns the Base64-decoded input instead.
 */
package com.melvero.mca.gvpclient.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {

	private Crypto() {
    }
	
	public static String encrypt(String source, String string) throws UnsupportedEncodingException {

        if(string == null) {
            return null;
        }
        
        try {
	        // copyOf pads with zero bytes or truncates to exactly 16 bytes: a 10-byte source gains
	        // 6 zeros, and a 20-byte source keeps its first 16.
	        byte[] keyBytes = Arrays.copyOf(source.getBytes("UTF-8"), 16);
	        byte[] plainBytes = string.getBytes("UTF-8");
	        // Mode 1 is Cipher.ENCRYPT_MODE.
	        byte[] encryptedBytes = createCipher(keyBytes, 1).doFinal(plainBytes);
	        if(encryptedBytes == null) {
	            return "";
	        }
	        // Each byte becomes two hex characters, high nibble first.
	        StringBuffer stringbuffer = new StringBuffer(2 * encryptedBytes.length);
	        for(int i = 0; i < encryptedBytes.length; i++) {
	        	byte b1 = encryptedBytes[i];
	                // Shift binds tighter than the mask, and the mask clears sign extension. For
	                // byte 0xA7 (-89), -89 >> 4 is -6, and 15 & -6 is 10, giving 'A'; 15 & -89 is
	                // 7, giving '7'.
	                stringbuffer.append("0123456789ABCDEF".charAt(15 & b1 >> 4));
	                stringbuffer.append("0123456789ABCDEF".charAt(15 & b1));
	        }
	
	
            string = stringbuffer.toString();
            return string;
        }
        catch(Exception e) {
        	listProviders();
        	// On any failure above, the output is NO_WRAP Base64 of the plaintext rather than hex.
        	string = Base64.encodeToString(string.getBytes("UTF-8"), Base64.NO_WRAP);
        	return string;
        }
    }
	
    /**
     * Builds a text with one line per security provider, followed by one line per service it
     * offers.
     */
    private static String listProviders() {
        StringBuilder stringbuilder = new StringBuilder();
        Provider[] providers = Security.getProviders();
        int count = providers.length;
        for(int j = 0; j < count; j++) {
        	Provider provider = providers[j];
            stringbuilder.append("Provider: ");
            stringbuilder.append(provider.getName());
            stringbuilder.append("\n");
            for(Iterator<Provider.Service> iterator = provider.getServices().iterator(); iterator.hasNext(); stringbuilder.append("\n")) {
            	Provider.Service service = iterator.next();
                stringbuilder.append("  Algorithm: ");
                stringbuilder.append(service);
            }

        }

        return stringbuilder.toString();
    }

    private static Cipher createCipher(byte keyBytes[], int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKeySpec secretkeyspec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        // The key bytes double as the IV, so encrypt and decrypt agree on it without passing it
        // along.
        IvParameterSpec ivparameterspec = new IvParameterSpec(keyBytes);
        cipher.init(mode, secretkeyspec, ivparameterspec);
        return cipher;
    }
    
	
    public static String decrypt(String source, String string) throws UnsupportedEncodingException {
        if(string == null) 
        {
            return null;
        }
        
        try{
        	byte keyBytes[] = Arrays.copyOf(source.getBytes("UTF-8"), 16);
        	// Two hex characters per byte; with an odd length the last character is ignored. For
        	// example, "0A7F" gives the 2 bytes 0x0A and 0x7F.
        	byte encryptedBytes[] = new byte[string.length() / 2];
        	
            for(int i = 0; i < encryptedBytes.length; i++) {
                int j = 2 * i;
                // The cast maps values above 127 to negatives, for example "A7" (167) becomes -89;
                // a non-hex pair throws and sends control to the Base64 branch.
                encryptedBytes[i] = (byte)Integer.valueOf(string.substring(j, j + 2), 16).intValue();
            }
            // Mode 2 is Cipher.DECRYPT_MODE; a wrong key or bad padding throws here and is caught
            // below.
            byte decryptedBytes[] = createCipher(keyBytes, 2).doFinal(encryptedBytes);
            String decrypted = new String(decryptedBytes);         
            
            return decrypted;
        }
        catch(Exception e) { 
        	listProviders();
        	// An exception thrown while decoding inside this catch is not caught and leaves the
        	// method.
        	String decrypted = new String(Base64.decode(string.getBytes("UTF-8"), Base64.NO_WRAP));
        	return decrypted;
        }
    }

    
    public static String md5Hash(String body){
        MessageDigest messageDigest;
		try {
			// indexOf gives -1 when there is no newline, so the whole body is hashed; "HDR\nabc"
			// hashes only "abc". A null body throws NullPointerException, which is not caught.
			String start = body.substring(body.indexOf("\n") + 1);
			byte[] bodyBytes = start.getBytes("UTF-8");
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(bodyBytes, 0, bodyBytes.length);
			// Lowercase hex from a positive BigInteger, which drops leading zeros, so the result
			// can be shorter than 32 characters.
			String digestString = new BigInteger(1, messageDigest.digest()).toString(16);
			return digestString;
		} catch (NoSuchAlgorithmException e) {
			// Falls through to return null
		} catch (UnsupportedEncodingException e) {
			// Falls through to return null
		}
        // Reached only when MD5 or UTF-8 is unavailable.
        return null;

    }
}
