/*
 * Checks that LouverAPI turns a refresh reply into status and error fields, and maps missing,
 * short, failing or non-numeric replies to distinct return codes.
 */
package com.braletor.wallpadapi;

import static org.junit.Assert.assertEquals;

import com.braletor.wallpaddevservice.DevCtrCMD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LouverAPITest
{
    private static final String REFRESH = "LOUVER;NOSINKCTRL;Refresh;0;0;0;0;0";

    private final DevCtrCMD devctrcmd = new DevCtrCMD();
    private final LouverAPI api = new LouverAPI(devctrcmd);

    @Test
    public void refreshReadsStatusAndError()
    {
        // A live refresh uses the SINKCTRL form of the line; here field 1 should read as Venti and
        // 5 as Error.
        devctrcmd.SetReply("LOUVER;SINKCTRL;Refresh;0;0;0;0;0", "SUCCESS;1;5");

        assertEquals(0, api.Refresh(true));
        assertEquals(LouverAPI.LOUVERSTATUS.Venti, api.data.LouverStatus);
        assertEquals(5, api.data.Error);
    }

    @Test
    public void refreshErrors()
    {
        // Nothing is stored yet, so the command gets null back and -101 is expected.
        assertEquals(-101, api.Refresh(false));

        devctrcmd.SetReply(REFRESH, "SUCCESS;1");
        assertEquals(-102, api.Refresh(false));

        devctrcmd.SetReply(REFRESH, "FAIL;7;0");
        // A FAIL reply returns -1 and keeps its code, 7, in ErrorCode.
        assertEquals(-1, api.Refresh(false));
        assertEquals(7, api.ErrorCode.Error_Code);

        devctrcmd.SetReply(REFRESH, "SUCCESS;open;0");
        assertEquals(-100, api.Refresh(false));
    }
}
