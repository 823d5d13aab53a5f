/*
 * Holds engine constants as enums; the return-code lookup maps zero to no error and any other
 * value to the unknown error.
 */
package com.visualon.OSMPPlayer;

/**
 * Stand-in for the VisualOn OSMP type constants that the app passes to and reads from the engine.
 */
public final class VOOSMPType {

    private VOOSMPType() {
    }

    public enum VO_OSMP_RETURN_CODE {
        VO_OSMP_ERR_NONE(0), VO_OSMP_ERR_UNKNOWN(0x80000001);

        private final int value;

        VO_OSMP_RETURN_CODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VO_OSMP_RETURN_CODE valueOf(int value) {
            return value == 0 ? VO_OSMP_ERR_NONE : VO_OSMP_ERR_UNKNOWN;
        }
    }

    public enum VO_OSMP_DECODER_TYPE {
        VO_OSMP_DEC_VIDEO_SW(0x01), VO_OSMP_DEC_AUDIO_SW(0x02), VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED(0x04);

        private final int value;

        VO_OSMP_DECODER_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VO_OSMP_STATUS {
        VO_OSMP_STATUS_INITIALIZING, VO_OSMP_STATUS_LOADING, VO_OSMP_STATUS_PLAYING, VO_OSMP_STATUS_PAUSED,
        VO_OSMP_STATUS_STOPPED
    }

    public enum VO_OSMP_MODULE_TYPE { VO_OSMP_MODULE_TYPE_SDK }

    public enum VO_OSMP_PLAYER_ENGINE { VO_OSMP_VOME2_PLAYER }

    public enum VO_OSMP_SRC_FLAG { VO_OSMP_FLAG_SRC_OPEN_ASYNC }

    public enum VO_OSMP_SRC_FORMAT { VO_OSMP_SRC_AUTO_DETECT }

    public enum VO_OSMP_HORIZONTAL { VO_OSMP_CENTER }

    public enum VO_OSMP_VERTICAL { VO_OSMP_BOTTOM }
}
