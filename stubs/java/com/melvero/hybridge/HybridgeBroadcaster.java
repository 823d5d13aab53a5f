package com.melvero.hybridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.Observable;
import java.util.WeakHashMap;

/**
 * Stand-in for the JS bridge's broadcaster, one per WebView. For a page message (a JSON object whose
 * "action" names a JsAction) it runs that action's task; the states the tasks report through
 * updateState go to its observers. Events and messages go into the page as DOM events
 * ("hybridge:ready", "hybridge:message") whose detail is the JSON.
 * <p>
 * A task is an AsyncTask taking Objects, with a public (Activity) constructor or a no-argument one;
 * it is executed with the message and this broadcaster.
 */
public class HybridgeBroadcaster extends Observable {

    private static final Map<WebView, HybridgeBroadcaster> instances = new WeakHashMap<>();

    public static synchronized HybridgeBroadcaster getInstance(WebView view) {
        HybridgeBroadcaster broadcaster = instances.get(view);
        if (broadcaster == null) {
            broadcaster = new HybridgeBroadcaster();
            instances.put(view, broadcaster);
        }
        return broadcaster;
    }

    public static synchronized void destroy(WebView view) {
        HybridgeBroadcaster broadcaster = instances.remove(view);
        if (broadcaster != null) {
            broadcaster.deleteObservers();
        }
    }

    public void updateState(JSONObject state) {
        setChanged();
        notifyObservers(state);
    }

    public void fireJavascriptEvent(final WebView view, HybridgeConst.Event event, JSONObject data) {
        final String script = "document.dispatchEvent(new CustomEvent(" + JSONObject.quote(event.jsName())
                + ", {detail: " + data + "}));";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.evaluateJavascript(script, null);
            }
        });
    }

    public void fireMessage(WebView view, JSONObject data) {
        fireJavascriptEvent(view, HybridgeConst.Event.MESSAGE, data);
    }

    /** Runs the task of the action that the message names; a message naming no action is dropped. */
    @SuppressWarnings("unchecked")
    void handleMessage(WebView view, JsAction[] actions, JSONObject message) {
        String name = message.optString("action");
        for (JsAction action : actions) {
            if (action.toString().equalsIgnoreCase(name)) {
                try {
                    ((AsyncTask<Object, ?, ?>) newTask(action.getTask(), view.getContext())).execute(message, this);
                } catch (ReflectiveOperationException e) {
                    Log.w("Hybridge", "Cannot run the task of " + name, e);
                }
                return;
            }
        }
    }

    private static Object newTask(Class<?> type, Context context) throws ReflectiveOperationException {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        try {
            return type.getConstructor(Activity.class).newInstance(context instanceof Activity ? context : null);
        } catch (NoSuchMethodException e) {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
    }
}
