/*
 * Carries the ApiException of a failed session request as one object.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

public final class SessionError
{
	final ApiException error;
	
	public SessionError(final ApiException error)
	{
		this.error = error;
	}
}
