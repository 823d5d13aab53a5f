/*
 * Handles the DRM initialisation result for playback. Codes other than -1000 and -1001 set
 * BaseActivity.personalized from whether the code is 0, and a failure is reported and shows a
 * personalisation dialog. The codes -1000 and -1001 release DRM, set personalized to true and
 * report a rooted or insecure device with its own dialog.
 */
package com.melvero.mca.go.common.activities;

import gt.movistar.go.R;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.playback.drm.DrmManager;
import com.melvero.mca.playback.drm.DrmInitCallback;

final class BaseDrmCallback implements DrmInitCallback {
	
	final BasePlaybackInitTask task;
	
	BaseDrmCallback(BasePlaybackInitTask task) {
		this.task = task;
	}
	
	@Override
	public final void onResult(int result) {
		boolean res = true;

		// Example: result 5 gives res false, so personalized becomes false and the personalisation
		// dialog appears. Result 0 leaves personalized true and shows no dialog.
		if ((result != -1000) && (result != -1001)) {
			if (result != 0) {
				res = false;
			}
			BaseActivity.personalized = res;
			if (!res) {
				// personalization
				BaseActivity.trackDrmFailure(this.task.hostActivity.getApplicationContext(), "Failed personalisation", PlaybackErrorType.PERSONALISATION);
				DialogHelper.showDialogByResource(this.task.hostActivity, R.string.login_error_dialog_title, R.string.player_incompatible_drm_personalisation);
			}
			return;
		}

		// For the two blocking codes DRM is released before reporting, and personalized is still
		// set to true.
		DrmManager.peekInstance().releaseDrm();
		BaseActivity.personalized = true;
		String message = "Playback disabled";
		PlaybackErrorType error = PlaybackErrorType.PERSONALISATION;
		if (result == -1000) {
			// root
			message = "Device rooted. " + message;
			error = PlaybackErrorType.ROOTED;
			DialogHelper.showDialogByResource(this.task.hostActivity, R.string.login_error_dialog_title, R.string.player_incompatible_drm_rooted);
		} else if (result == -1001) {
			// no secure
			message = "Device insecure. " + message;
			error = PlaybackErrorType.INSECURE;
			DialogHelper.showDialogByResource(this.task.hostActivity, R.string.login_error_dialog_title, R.string.player_incompatible_drm_insecure);
		}
		BaseActivity.trackDrmFailure(this.task.hostActivity.getApplicationContext(), message, error);
	}

}
