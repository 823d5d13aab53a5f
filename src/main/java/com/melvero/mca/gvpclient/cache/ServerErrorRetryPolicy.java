package com.melvero.mca.gvpclient.cache;

import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.retry.DefaultRetryPolicy;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.throwables.GVPServerResponseException;

/**
 * Retry policy for process requests only when connectivity issues or server errors appears
 */
public final class ServerErrorRetryPolicy extends DefaultRetryPolicy {
	
	//-------------------------------------------------------------------
	// Attributes
	//-------------------------------------------------------------------
	
	//Flag for server error
	private boolean serverErrorSeen;
	
	
	//-------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------
	
	/**
	 * Constructor (10 seconds, 3 retries)
	 */
	public ServerErrorRetryPolicy() {
		this(3, 10*1000);
	}

	
	/**
     * Constructor
     * @param retryCount Maximum of retries to peform
     */
	public ServerErrorRetryPolicy(int retryCount) {
		super(retryCount, 10*1000, 1f);
		serverErrorSeen = false;
	}
	
	
	 /**
     * Constructor
     * @param retryCount Maximum of retries to peform
     * @param timeOutInMillis Delay between retries (in milliseconds)
     */
	public ServerErrorRetryPolicy(int retryCount, long timeOutInMillis) {
		super(retryCount, timeOutInMillis, 1f);
		serverErrorSeen = false;
	}
	
	
	//-------------------------------------------------------------------
	// "Override" methods 
	//-------------------------------------------------------------------
	
	@Override
	public int getRetryCount() {
		
		//Para reintentar un request por error de conectividad, primero debemos chequear el estado de su presencia online
		if( GVPClient.isManagerStarted() && !serverErrorSeen ) {
			return super.getRetryCount();
		}
		else {
			return 0;
		}
		
	}
	
	
	@Override
	public void retry(SpiceException e) {
		
		//Si es un error de comunicación con GVP...
		if( e instanceof NetworkException && e.getCause() != null && e.getCause() instanceof GVPServerResponseException ) {
			//Marcamos que hubo error
			serverErrorSeen = true;
		}
		else {
			super.retry(e);
		}
		
	}
	//-------------------------------------------------------------------	
	
}
