/*
 * Writes analytics events into a content provider and turns query cursors back into event objects.
 * insertEvent resolves the content URI first and drops the event without error when no URI can be
 * built; parseEvents reads the three columns by position.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.model.type.EventCollection;
import com.melvero.mca.gvpclient.json.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class AnalyticsEventStore {

		public final ContentResolver contentResolver;
		private static Uri analyticsUri = null;
		WeakReference<Context> contextRef;

		public AnalyticsEventStore(Context context) {
			contentResolver =  context.getContentResolver();
			contextRef =  new WeakReference<Context>(context.getApplicationContext());
		}

		public final void insertEvent(AnalyticsEvent event) {

			if(getAnalyticsUri() != null){
				ContentValues val = new ContentValues();
				val.put("_eventtype", event.event);
				val.put("_datetime", event.timestamp);
				val.put("_data", event.dataStr);
				contentResolver.insert(getAnalyticsUri(), val);
			}
		}
		/**
		 * Builds the URI once and caches it in a static field shared by every instance. While the
		 * provider authority is unset, it asks the provider to initialise it from the stored
		 * application context. It returns null if the authority is still unset after that.
		 */
		public final Uri getAnalyticsUri() {

			if (EPGDBProvider.authority == null) {
				EPGDBProvider.initAuthority(contextRef.get());
			}
			if ((analyticsUri == null) && (EPGDBProvider.authority != null)) {
				analyticsUri = Uri.parse("content://" + AnalyticsDBProvider.authority + "/analytics");
			}
			return analyticsUri;
		}

		/**
		 * Expects the columns in table order: index 0 is _datetime, 1 is _eventtype and 2 is
		 * _data. A row whose JSON fails to parse is still added, with null data.
		 */
		public static List<AnalyticsEvent> parseEvents(Cursor c){
			List<AnalyticsEvent> list = new ArrayList<AnalyticsEvent>();
			while(c.moveToNext()){
				String eventType = c.getString(1);
				long timestamp = c.getLong(0);
				String dataStr = c.getString(2);
				WeakHashMap data = null;
				try{
					data = JsonUtils.fromJson(dataStr, WeakHashMap.class);
				}catch(Exception ex){
					ex.printStackTrace();
				}
				list.add(new AnalyticsEvent(EventCollection.fromString(eventType), timestamp, data));
			}

			return list;

		}

}
