package com.braletor.wallpadapi;

import com.braletor.commons.APIErrorCode;
import com.braletor.wallpaddevservice.DevCtrCMD;

/**
 * Base of every device API: sends one ";"-separated command line through the wall-pad device
 * service and reads its reply.
 */
public class WallPadDevAPI
{
    /**
     * The last error code that the device reported, for the calling app.
     */
    public APIErrorCode ErrorCode;
    protected DevCtrCMD DevctrCMD;
    protected String TitleStr;

    /**
     * The base constructor sets none of ErrorCode, DevctrCMD or TitleStr. A subclass must set all
     * three before any send, or the calls below hit null.
     */
    public WallPadDevAPI()
    {
    }

    /**
     * Sends "TitleStr;MainCMD;SubCMD;Param1;...;Param5" and returns the reply, or null when there
     * is none.
     */
    protected String SendNReadCMD_str(String MainCMD, String SubCMD, int Param1, int Param2, int Param3, int Param4, int Param5)
    {
        return DevctrCMD.SendNReadCMD(TitleStr + ";" + MainCMD + ";" + SubCMD + ";" + Param1 + ";" + Param2 + ";" + Param3 + ";" + Param4 + ";" + Param5);
    }

    /**
     * Same command line as SendNReadCMD_str.
     * @return 0 : 성공, 그 외 : 에러 코드 (-101 : no reply)
     */
    protected int SendNReadCMD_int(String MainCMD, String SubCMD, int Param1, int Param2, int Param3, int Param4, int Param5)
    {
        return ReadResult(SendNReadCMD_str(MainCMD, SubCMD, Param1, Param2, Param3, Param4, Param5));
    }

    /**
     * Sends "TitleStr;MainCMD;SubCMD" followed by every byte of Data, each after a ";".
     * @return 0 : 성공, 그 외 : 에러 코드 (-101 : no reply)
     */
    protected int SendNReadCMD_int(String MainCMD, String SubCMD, byte[] Data)
    {
        String CMD = TitleStr + ";" + MainCMD + ";" + SubCMD;
        // An empty Data sends only the three leading fields. Bytes go out as signed decimals, so
        // (byte)200 is sent as -56.
        for (byte b : Data)
            CMD += ";" + b;

        return ReadResult(DevctrCMD.SendNReadCMD(CMD));
    }

    /**
     * "SUCCESS" gives 0; "FAIL;code" keeps the code in ErrorCode and returns it.
     */
    private int ReadResult(String ret)
    {
        // The codes are -101 for no reply, -102 for a failure reply without a code, and -100 for a
        // code that is not a number.
        if (ret == null)
            return -101;

        String[] retlist = ret.split(";");
        // Only the first field is checked, so SUCCESS followed by any payload counts as success.
        if (retlist[0].equals("SUCCESS"))
            return 0;

        // A bare "FAIL", or any first field other than SUCCESS with nothing after it, gives -102
        // and leaves ErrorCode as it was.
        if (retlist.length < 2)
            return -102;

        try
        {
            int Code = Integer.parseInt(retlist[1]);
            // ErrorCode is not changed on -100, -101 or -102, so it can still hold an older code.
            ErrorCode.Set_Error_Code(Code);
            return Code;
        }
        catch (NumberFormatException e)
        {
            return -100;
        }
    }
}
