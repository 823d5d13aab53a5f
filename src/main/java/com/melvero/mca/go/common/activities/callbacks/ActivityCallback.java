/*
 * Declares a single no-argument callback that callers invoke to run deferred work.
 */
package com.melvero.mca.go.common.activities.callbacks;

public interface ActivityCallback
{
	void execute();
}
