/*
 * Checked exception for badly formatted input that carries an integer reason code, REASON_NONE
 * unless one is given.
 */
package dev.util;

public class InvalidFormatException extends Exception
{
    public static final int REASON_NONE = 0;

    protected int fReason = REASON_NONE;

    public InvalidFormatException()
    {
    }

    public InvalidFormatException( String s )
    {
        this( s, REASON_NONE );
    }

    public InvalidFormatException( String s, int reason )
    {
        super( s );
        fReason = reason;
    }

    public int getReason()
    {
        return fReason;
    }
}
