/*
 * Background task that loads program schedules from the controller's channel database. The
 * includeCurrent flag is passed straight to ProgramSource.loadPrograms, whose result becomes the
 * task result.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.go.player.schedule.ProgramSource;
import com.melvero.mca.gvpclient.local.LocalTask;

final class ProgramScheduleRequest extends LocalTask<Object> {
	final boolean includeCurrent;
	final LivePlaybackController owner;
	
	ProgramScheduleRequest(LivePlaybackController owner, final boolean includeCurrent) {
		this.owner = owner;
		this.includeCurrent = includeCurrent;
	}
	
	@Override
	public final Object execute() {
		return ProgramSource.loadPrograms(owner.database, includeCurrent);
	}
	
}
