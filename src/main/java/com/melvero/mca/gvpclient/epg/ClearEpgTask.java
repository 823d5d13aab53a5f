package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.task.GvpRequest;

final class ClearEpgTask extends GvpRequest
{
	final EpgSync owner;
	
	ClearEpgTask(EpgSync owner)
	{
		this.owner = owner;
	}
	
	@Override
	public Object run()
	{
		// Resets the flags and stored version inside a local task; the result is always TRUE.
		owner.resetSyncState();
		
		return Boolean.TRUE;
	}	
}
