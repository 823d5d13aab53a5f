/*
 * Local task queued after each schedule slot completes. It counts program rows with any non-empty
 * _id whose datetime is "0", and when that count is zero it sets epg_status to 1 on the channel
 * table. It returns null.
 */
package com.melvero.mca.gvpclient.epg;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.local.LocalTask;

final class ClearCheckTask extends LocalTask
{
	final EpgSync owner;
	
	ClearCheckTask(EpgSync owner)
	{
		this.owner = owner;
	}
	
	@Override
	public Object execute()
	{
		// count the programs without a start time
		String selection = "_id LIKE ? AND datetime=?";

		Cursor c = owner.getDatabase().query(ChannelDatabase.PROGRAM_TABLE, new String[] { "COUNT(*)" }, selection, new String[] { "%_%", "0" }, null);
		boolean clearData = false;
		// A null cursor or an empty result leaves clearData false, so the channels stay unchanged.
		if (c != null)
		{
			if (c.moveToFirst())
			{
				clearData = c.getInt(0) == 0;
			}
			c.close();
		}
		if (clearData)
		{
			// set the EPG status of the channels
			ChannelDatabase db = owner.getDatabase();
			ContentValues values = new ContentValues();
			values.put("epg_status", 1);
			db.update(ChannelDatabase.CHANNEL_TABLE, values);
		}
		
		return null;
	}
}
