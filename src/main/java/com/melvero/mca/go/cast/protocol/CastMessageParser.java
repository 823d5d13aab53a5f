package com.melvero.mca.go.cast.protocol;

import org.json.JSONException;

import java.util.Locale;

/**
 * Reads the type of a message from the cast receiver, whatever its case.
 */
public final class CastMessageParser
{
    /**
     * An unknown or missing type is a malformed message.
     */
    public static CastMessageType parse( String type ) throws JSONException
    {
        try
        {
            return CastMessageType.valueOf( type.toUpperCase( Locale.US ) );
        }
        catch ( RuntimeException e )
        {
            throw new JSONException( "Unknown cast message type: " + type );
        }
    }
}
