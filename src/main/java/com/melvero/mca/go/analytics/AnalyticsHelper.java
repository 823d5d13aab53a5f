package com.melvero.mca.go.analytics;

import android.util.Pair;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helper class to assists in custom traces manipulation over Firebase
 * performance monitoring.
 * 
 */
public class AnalyticsHelper {
	
	private static final String TAG = "h";
	
    private static final Map<Pair<Object, String>, Trace> traceMap = new HashMap<Pair<Object, String>, Trace>();

    /**
     * Define a Firebase trace with the given objet and type attributes
     * 
     * @param clazz
     *            the giving object, should not be null
     * @param type
     *            the type of the trace, everything can be fine but it is
     *            recommended to use generic verbs. Examples: 'PagePerformance',
     *            'LoadLiveNow'. Should not be null or emtpy
     */
    public static void startTrace(Object clazz, String type) {
        String traceName = traceName(clazz, type);
        new StringBuilder("[startTrace] ").append(clazz).append(traceName);
        Trace trace = FirebasePerformance.getInstance().newTrace(traceName);
        trace.start();
        trace.putAttribute("name", traceName);
        trace.putAttribute("type", type);
        
        // A start with an object and type already in the map replaces the entry, and the earlier
        // trace is never stopped.
        traceMap.put(traceKey(clazz, type), trace);
    }
    
    /**
     * Stop the declared trace by the given object and type attributes
     * 
     * @param clazz
     *            the giving object, should not be null
     * @param type
     *            the type of the trace, everything can be fine but it is
     *            recommended to use generic verbs. Examples: 'PagePerformance',
     *            'LoadLiveNow'. Should not be null or emtpy
     */
    public static void stopTrace(Object clazz, String type) {
        String traceName = traceName(clazz, type);
        new StringBuilder("[stopTrace] ").append(clazz).append(traceName);
        
        try{
        	// An unknown or already stopped key gives null, and the resulting NullPointerException
        	// is caught. A stop without a matching start is therefore ignored.
        	Trace trace = traceMap.remove(traceKey(clazz, type));
        	 trace.stop();
        }catch(NullPointerException e){
        	new StringBuilder("[stopTrace.fail] ").append(clazz).append(traceName);
        }
       
    }
    
    /**
     * Stop a trace with a giving type
     * 
     * @param type
     *            the type of trace to stop
     */
    public static void stopTraceByType(String type) {
    	
        // Removing through the iterator is what allows entries to be deleted during the scan
        // without a ConcurrentModificationException.
        for (Iterator<Map.Entry<Pair<Object, String>, Trace>> it = traceMap
                .entrySet().iterator(); it.hasNext();) {
            Map.Entry<Pair<Object, String>, Trace> entry = it.next();
            Trace trace = entry.getValue();
            String traceType = trace.getAttribute("type");
            // Traces match on the "type" attribute set at start. type is the receiver here, so a
            // null type throws.
            if (type.equals(traceType)) {
                new StringBuilder("[stopTraceByType] ").append(entry.getKey().first)
                        .append(trace.getAttribute("name"));
                trace.stop();
                it.remove();
            }
        }
    }
    
    /**
     * Return a trace name
     */
    private static String traceName(Object clazz, String type) {
        // The name is the simple class name followed by type. For example, a HomeActivity with
        // "PagePerformance" gives "HomeActivityPagePerformance".
        return clazz.getClass().getSimpleName() + type;
    }

    /**
     * Return a key for trace map
     * 
     * @return object key
     */
    private static Pair<Object, String> traceKey(Object clazz, String type) {
        return new Pair<Object, String>(clazz, type);
    }
}
