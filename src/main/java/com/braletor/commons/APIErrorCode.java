package com.braletor.commons;

/**
 * Keeps the last error code that a device reported, for the calling app to read.
 */
public class APIErrorCode
{
    public int Error_Code;

    public APIErrorCode()
    {
        Error_Code = 0;
    }

    /**
     * WallPadDevAPI.ReadResult calls this only for a failure reply whose second field is a number.
     */
    public void Set_Error_Code(int Code)
    {
        Error_Code = Code;
    }
}
