package com.visualon.OSMPPlayer;

/**
 * Stand-in for the VisualOn source open parameters.
 */
public class VOOSMPOpenParam {

    private int decoderType;

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }

    public int getDecoderType() {
        return decoderType;
    }
}
