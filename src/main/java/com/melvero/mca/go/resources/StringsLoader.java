/*
 * Holds the string, string-array and integer tables that the app reads by key, and runs the update
 * that refreshes them from a server. init builds a shared OkHttp client and starts an RxJava chain
 * on the io scheduler. In that chain CustomXmlLoader loads the local strings.xml, VersionFetcher
 * reads the remote version, VersionCheckFunction decides whether to download, and StringsObserver
 * handles errors. The helper classes in this package use the static client, preferences, activity
 * reference and tables directly, so init must run first. saveVersion and VersionCheckFunction read
 * prefs without a null check.
 */
package com.melvero.mca.go.resources;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StringsLoader {


    final static String TAG = "a";

    /**
     * Weak, so this static field does not keep the activity alive; StringsObserver checks it
     * before reloading the local strings.
     */
    static WeakReference<Activity> activityRef;
    /**
     * The fetchers skip their request while this is null; each init call replaces it.
     */
    static OkHttpClient httpClient;


    /**
     * parseXml replaces these maps as a whole and clear sets them to null, so readers see null
     * before the first load and after a failed one.
     */
    protected static Map<String, String> strings;
    protected static Map<String, String[]> stringArrays;
    protected static Map<String, Integer> integers;

    /**
     * Holds the current strings version under xmlStringsVersion, where -1 means none.
     */
    static SharedPreferences prefs;

    static void saveVersion(long version) {
        saveVersionInternal(version);
    }

    public static void init(Activity activity, String baseUrl, SharedPreferences prefPassed) {
        // The pipeline gets the application context, not the activity; only the weak reference
        // points at the activity.
        final Context context = activity.getApplicationContext();
        activityRef = new WeakReference<Activity>(activity);
        prefs = prefPassed;

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        builder.cookieJar(new JavaNetCookieJar(manager));
        // The same cookie manager also becomes the process-wide default handler for java.net
        // connections.
        CookieHandler.setDefault(manager);
        // Keeps at most one idle connection, for 100 ms.
        builder.connectionPool(new ConnectionPool(1, 100, TimeUnit.MILLISECONDS));
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.retryOnConnectionFailure(true);

        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);

        httpClient = builder.build();


        // Because of subscribeOn, the whole chain, including the blocking network calls, runs on
        // an io thread and init returns at once; the observer is not kept here, so nothing here
        // can dispose the update.
        Observable.defer(new CustomXmlLoader(context))
                .flatMap(new VersionFetcher(baseUrl))
                .flatMap(new VersionCheckFunction(baseUrl, context))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new StringsObserver(context));

    }

    public static String getString(String key) {
        if (strings != null) {
            return strings.get(key);
        } else {

            return null;
        }
    }

    public static String[] getStringArray(String key) {
        if (stringArrays != null) {
            return stringArrays.get(key);
        } else {

            return null;
        }
    }

    /**
     * A missing key and tables not yet loaded both give -1, the same as a stored -1.
     */
    public static int getInteger(String key) {
        if (integers != null) {
            Object obj = integers.get(key);
            if (obj != null)
                return (Integer) obj;
            else
                return -1;
        } else {
            return -1;
        }

    }

    /**
     * Example: a mobile.json holding {"a":"b"} with stored version 7 gives
     * {"texts":{"a":"b"},"version":7}. The file's lines are joined without line breaks.
     */
    public static JSONObject readMobileJson(Context context) {

        BufferedReader reader = null;
        JSONObject jsonObject = new JSONObject();

        try {
            reader = new BufferedReader(new InputStreamReader(context.openFileInput("mobile.json")));
            StringBuilder jsonStringBuffer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                jsonStringBuffer.append(line);
            }

            jsonObject.put("texts", new JSONObject(jsonStringBuffer.toString()));
            long version = prefs.getLong("xmlStringsVersion", -1);
            jsonObject.put("version", version);

            // The file is deleted only after a successful read, so a second call returns an empty
            // object until an update writes the file again.
            context.deleteFile("mobile.json");

        } catch (Exception ex) {
            // Any failure, such as a missing file, bad JSON or unset prefs, gives an empty object
            // instead of an exception.
            jsonObject = new JSONObject();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }

        return jsonObject;
    }

    /**
     * Afterwards getString and getStringArray return null and getInteger returns -1 until the next
     * load.
     */
    static void clear() {

        if (strings != null) {
            strings.clear();
            strings = null;
        }
        if (stringArrays != null) {
            stringArrays.clear();
            stringArrays = null;
        }
        if (integers != null) {
            integers.clear();
            integers = null;
        }
    }


    /**
     * With tmp true it reads the downloaded _tmp_strings.xml, and with false the stored
     * strings.xml. Either way the tables are rebuilt from scratch, and the call returns true or
     * throws.
     */
    static boolean loadCustomStrings(Context context, boolean tmp) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xpp = factory.newPullParser();
        FileInputStream is = context.openFileInput((tmp? "_tmp_":"") + "strings.xml");
        try {
            // With namespace processing off, tag names are compared exactly as written.
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xpp.setInput(is, null);
            boolean res = parseXml(xpp);
            return res;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    private static void saveVersionInternal(long version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("xmlStringsVersion", version);
        editor.commit();
    }

    /**
     * Walks the pull events once. A string, integer or string-array start tag records its name
     * attribute as the key. The two nested loops consume a whole string or string-array element up
     * to its own end tag.
     */
    private static boolean parseXml(XmlPullParser xpp) throws IOException, XmlPullParserException {
        int eventType = xpp.getEventType();
        String name = null;
        String key = null;
        // New maps are assigned before parsing, so a parse that throws leaves a partial set
        // behind; callers clear it on failure.
        strings = new HashMap<String, String>();
        stringArrays = new HashMap<String, String[]>();
        integers = new HashMap<String, Integer>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    name = xpp.getName();
                    if (name.equals("string") || name.equals("integer") || name.equals("string-array")) {
                        key = xpp.getAttributeValue(null, "name");

                        if (name.equals("string-array")) {

                            boolean itemFlag = false;
                            List<String> list = new ArrayList<String>();
                            boolean endLoopArray = false;
                            // The loop starts on the string-array start tag itself. Only text
                            // inside an item is kept, and any end tag stops collecting; for
                            // example, items a and b under a string-array named c store c = [a,
                            // b].
                            while (!endLoopArray) {
                                switch (eventType) {
                                    case XmlPullParser.START_TAG:
                                        String tag = xpp.getName();
                                        if ("item".equals(tag)) {
                                            itemFlag = true;
                                        }
                                        break;
                                    case XmlPullParser.END_TAG:
                                        tag = xpp.getName();
                                        if ("string-array".equals(tag)) {
                                            endLoopArray = true;
                                        }
                                        itemFlag = false;
                                        break;
                                    case XmlPullParser.TEXT:
                                        if (itemFlag) {
                                            String text = xpp.getText();
                                            text = unescape(text);
                                            list.add(text);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                eventType = xpp.next();
                            }
                            // After this loop, as after the one for string, the outer loop's
                            // next() also steps past the event that follows the closing tag
                            // without looking at it.
                            stringArrays.put(key, list.toArray(new String[list.size()]));
                        }

                        if (name.equals("string")) {
                            boolean endLoopArray = false;
                            StringBuilder sb = new StringBuilder();
                            // Nested tags are written back as bare open and close tags without
                            // attributes, and text here is kept as it is, without unescaping.
                            while (!endLoopArray) {
                                switch (eventType) {
                                    case XmlPullParser.START_TAG:
                                        String tag = xpp.getName();
                                        if (!"string".equals(tag)) {
                                            sb.append("<").append(tag).append(">");
                                        }
                                        break;
                                    case XmlPullParser.END_TAG:
                                        tag = xpp.getName();
                                        if ("string".equals(tag)) {
                                            endLoopArray = true;
                                        } else {
                                            sb.append("</").append(tag).append(">");
                                        }
                                        break;
                                    case XmlPullParser.TEXT:
                                        String text = xpp.getText();
                                        sb.append(text);
                                        break;
                                    default:
                                        break;
                                }
                                eventType = xpp.next();
                            }
                            strings.put(key, sb.toString());
                        }

                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = null;
                    break;
                case XmlPullParser.TEXT:
                    if (name != null) {
                        if (name.equals("integer")) {
                            // Example: an integer element named n with text 5 stores n = 5; text
                            // that is not a number throws NumberFormatException out of the parse.
                            integers.put(key, Integer.parseInt(unescape(xpp.getText())));
                        } else if (name.equals("string")) {
                            strings.put(key, xpp.getText());
                        }
                    }
                    break;
                default:
                    break;
            }

            eventType = xpp.next();
        }
        // Reaching the end always returns true; failures show up only as exceptions.
        return true;
    }

    /**
     * Returns false for a null name or message, so a fetch that got no body reports a storage
     * error. MODE_PRIVATE replaces any earlier file of the same name.
     */
    static boolean writeFile(Context context, String fileName, String message) {
        if (fileName == null || message == null) {
            return false;
        }
        FileOutputStream fos = null;
        boolean success = false;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset.
            fos.write(message.getBytes());
            success = true;
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // A failed close also turns the result to false.
                    success = false;
                }
            }
        }

        return success;
    }


    /**
     * Turns a literal backslash followed by n into a newline and a backslash followed by a quote
     * into a quote; for example, the text a\nb becomes two lines.
     */
    private static String unescape(String str) {
        return str.replaceAll("\\\\n", "\n").replaceAll("\\\\\"", "\"");
    }

}
