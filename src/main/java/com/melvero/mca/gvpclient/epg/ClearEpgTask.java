/*
 * Local task that resets the owner's sync flags and stored EPG version, then returns TRUE.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.local.LocalTask;

final class ClearEpgTask extends LocalTask
{
	final EpgSync owner;
	
	ClearEpgTask(EpgSync owner)
	{
		this.owner = owner;
	}
	
	@Override
	public Object execute()
	{
		owner.resetSyncState();
		
		return Boolean.TRUE;
	}	
}
