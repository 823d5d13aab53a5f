package com.melvero.mca.go.epg.filters;

/**
 * Genres of the guide's filter. value is also the position in values(); programType is the code
 * of the programme type column (CA_ProgramTypeId) that the genre selects.
 */
public enum EPGFilter
{
    FILMS( 0, 1 ),
    SERIES( 1, 2 ),
    SPORTS( 2, 3 ),
    TVSHOWS( 3, 4 ),
    KIDS( 4, 5 ),
    OTHERS( 5, 6 );

    public final int value;
    public final int programType;

    EPGFilter( int value, int programType )
    {
        this.value = value;
        this.programType = programType;
    }

    /**
     * Unknown values give null.
     */
    public static EPGFilter fromValue( int value )
    {
        for ( EPGFilter filter : values() )
        {
            if ( filter.value == value )
            {
                return filter;
            }
        }
        return null;
    }

    /**
     * The id of a genre in the filter list is its value.
     */
    public static EPGFilter fromId( long id )
    {
        return fromValue( ( int ) id );
    }
}
