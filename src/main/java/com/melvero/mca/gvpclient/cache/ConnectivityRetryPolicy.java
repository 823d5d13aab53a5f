package com.melvero.mca.gvpclient.cache;

import com.octo.android.robospice.retry.DefaultRetryPolicy;
import com.melvero.mca.gvpclient.GVPClient;

/**
 * Retry policy for process requests only when connectivity issues
 */
public final class ConnectivityRetryPolicy extends DefaultRetryPolicy {

	
	/**
	 * Constructor
	 */
	public ConnectivityRetryPolicy() {
		super(0, 500, 1f);
	}
	

	@Override
	public int getRetryCount() {
		
		//Para reintentar un request por error de conectividad, primero debemos chequear el estado de su presencia online
		if( GVPClient.isManagerStarted() ) {
			return super.getRetryCount();
		}
		else {
			return 0;
		}
		
	}
	
}
