package com.melvero.mca.go.utils;

/**
 * This class provides a formatter for different types of strings.
 */
public final class StringFormatter {

	/**
	 * Replaces place markers with the given values
	 * @param value the instring
	 * @param args the optional arguments used to replace the markers
	 * @return the new string with placeholders replaced, or the instring if formatting fails
	 */
	 public static String format(String value, Object... args) {
		 
		 String result = value;
		 
		 try {
			 result = String.format(value, args);
		 }
		 catch(Exception e) {
			 // falls back to the unformatted value
		 }
		 
		 return result;
	 }
}
