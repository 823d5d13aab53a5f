package com.melvero.mca.player;

import android.media.AudioManager;

/**
 * Pauses playback when another app takes the audio focus for good.
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final MediaPlayerController controller;

    AudioFocusListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            controller.pause();
        }
    }
}
