/*
 * Wraps one shared Jackson factory for JSON parsing and serialization. Each method converts a
 * failure into a null return, apart from createParser. Callers cannot tell bad input from an
 * absent value and must treat null as failure.
 */
package com.melvero.mca.gvpclient.json;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ObjectParser;

import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Type;

public final class JsonUtils {
  
  /**
   * This field is public, static and mutable, and every method in the class reads it at call time.
   * Reassigning it changes parsing and serialization everywhere.
   */
  public static JacksonFactory jsonFactory = new JacksonFactory();

  public static Object parseJson(String jsonText, Type type) {
    ObjectParser parser = jsonFactory.createJsonObjectParser();
    Object response = null;
    try {
      // parseAndClose also closes the reader. Malformed JSON and type mismatches alike end in the
      // catch below and yield null.
      response = parser.parseAndClose(new StringReader(jsonText), type);
    } catch (Exception e) {
      response = null;
    }

    return response;
  }

  public static JsonObjectParser createParser() {
    return jsonFactory.createJsonObjectParser();
  }

  /**
   * If OutOfMemory-free creation fails with an IOException, null is returned and the caller must
   * check for it before writing.
   */
  public static JsonGenerator createGenerator(Writer writer) {
    try {
      return jsonFactory.createJsonGenerator(writer);
    } catch (IOException e) {
      return null;
    }
  }

  public static String toJsonString(Object object) {
    String result = null;
    try {
      result = jsonFactory.toString(object);
    } catch (Exception e) {
      result = null;
    }
    return result;
  }

  public static String toPrettyJson(Object object) {
    String result = null;
    try {
      result = jsonFactory.toPrettyString(object);
    } catch (Exception e) {
      result = null;
    }
    return result;
  }

  public static <T> T fromJson(String json, Class<T> clazz) {
    try {
      return jsonFactory.fromString(json, clazz);
    } catch (Exception e) {
      return null;
    }
  }

}
