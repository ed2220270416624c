/*
 * Checks PurityAPI against replies looked up by exact command line in DevCtrCMD. Construction is
 * expected to read the info at index 100 and size one data slot per purifier it reports. Refresh
 * by index fills one slot, and a live ALL sends a SINKCTRL Refresh;-1 and reads each unit. Control
 * calls send SINKCTRL lines padded to five arguments with zeros.
 */
package com.braletor.wallpadapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braletor.commons.DataClasses;
import com.braletor.wallpaddevservice.DevCtrCMD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurityAPITest
{
    private static final String PURITY = "PURITY;";

    private final DevCtrCMD devctrcmd = new DevCtrCMD();

    /** A purifier reply for unit n; its mode is n + 1 and its CO2 value n, 100. */
    private static String unit(int n)
    {
        // For n = 1 this gives mode 2, CO2 values 1 and 100, volume 4, humidity 45 and a second
        // dust value of 80, as refreshOneUnit expects.
        return "SUCCESS;" + n + ";1;2;3;4;" + (n + 1) + ";2;1;0;1;2;3;4;45;22;5;6;0;80;0;35;" + n + ";100";
    }

    /** Two purifiers, each with a stored reply. */
    private PurityAPI purifiers()
    {
        // The info reply reports vendor 3 and two inside purifiers, which sets the length of
        // purityData.
        devctrcmd.SetReply(PURITY + "NOSINKCTRL;Refresh;100;0;0;0;0", "SUCCESS;3;2;true;false;true;false;true;1;6;15;2;1;0");
        devctrcmd.SetReply(PURITY + "NOSINKCTRL;Refresh;0;0;0;0;0", unit(0));
        devctrcmd.SetReply(PURITY + "NOSINKCTRL;Refresh;1;0;0;0;0", unit(1));
        // Replies are stored first because the constructor is expected to have read the info
        // already.
        return new PurityAPI(devctrcmd);
    }

    private void ok(String CMD)
    {
        // Controls and live refreshes use the SINKCTRL form of the line.
        devctrcmd.SetReply(PURITY + "SINKCTRL;" + CMD, "SUCCESS");
    }

    @Test
    public void constructionReadsInfoAndSizesUnits()
    {
        PurityAPI api = purifiers();

        DataClasses.Purity.Info info = api.data.Device.info;
        assertEquals(3, info.Vendor);
        assertEquals(2, info.InsidePurityCount);
        assertTrue(info.Support.AirSensing);
        assertTrue(info.Support.SleepFunc);
        assertEquals(15, info.FwVer_Day);
        assertEquals(2, api.data.Device.purityData.length);
    }

    @Test
    public void refreshOneUnit()
    {
        PurityAPI api = purifiers();

        assertEquals(0, api.Refresh(PurityAPI.REFRESH_IDX.PURITY2, false));
        DataClasses.Purity.PurityData unit = api.data.Device.purityData[1];
        assertEquals(4, unit.ervData.Volume);
        assertEquals(2, unit.Mode);
        assertEquals(45, unit.airSensingData.Humidity);
        assertEquals(80, unit.airSensingData.dustValue[1]);
        assertEquals(1, unit.airSensingData.co2Value[0]);
        assertEquals(100, unit.airSensingData.co2Value[1]);
        // Unit 0 was never refreshed, so its mode stays 0.
        assertEquals(0, api.data.Device.purityData[0].Mode);
    }

    @Test
    public void refreshAllLiveReadsEveryUnit()
    {
        PurityAPI api = purifiers();
        // Only the ALL command has a SINKCTRL reply, so modes 1 and 2 can only come from the
        // NOSINKCTRL unit lines.
        ok("Refresh;-1;0;0;0;0");

        assertEquals(0, api.Refresh(PurityAPI.REFRESH_IDX.ALL, true));
        assertEquals(1, api.data.Device.purityData[0].Mode);
        assertEquals(2, api.data.Device.purityData[1].Mode);
    }

    @Test
    public void controlsSendTheirCommands()
    {
        PurityAPI api = purifiers();
        ok("SetEachRoomStatus;1;4;0;0;0");
        ok("SetAllRoomStatus;2;1;0;0;0");
        // Normal is expected to go out as mode 2 and FixRoom as 3, each followed by the room.
        ok("SetPollingMode;2;0;0;0;0");
        ok("SetPollingMode;3;1;0;0;0");

        assertEquals(0, api.SetEachRoomStatus((byte) 1, 4));
        assertEquals(0, api.SetAllRoomStatus(2, 1));
        assertEquals(0, api.SetPollingMode(PurityAPI.POLLING_MODE.Normal, (byte) 0));
        assertEquals(0, api.SetPollingMode(PurityAPI.POLLING_MODE.FixRoom, (byte) 1));
    }

    @Test
    public void refreshRulesAndErrors()
    {
        // With no info stored, unit index 0, ALL and a room control are all expected to give -110.
        PurityAPI api = new PurityAPI(devctrcmd);
        assertEquals(-110, api.Refresh((byte) 0, false));
        assertEquals(-110, api.Refresh(PurityAPI.REFRESH_IDX.ALL, false));
        assertEquals(-110, api.SetEachRoomStatus((byte) 0, 1));

        api = purifiers();
        assertEquals(-300, api.Refresh(PurityAPI.REFRESH_IDX.INFO, true));
        assertEquals(-300, api.Refresh((byte) 15, false));
        // With two units, index 2 gives -300 here rather than -110.
        assertEquals(-300, api.Refresh((byte) 2, false));

        // No Refresh;-1 reply is stored, so a live ALL fails with -111.
        assertEquals(-111, api.Refresh(PurityAPI.REFRESH_IDX.ALL, true));

        devctrcmd.SetReply(PURITY + "NOSINKCTRL;Refresh;1;0;0;0;0", "FAIL;4");
        assertEquals(4, api.Refresh((byte) 1, false));
        // One failing unit makes a non-live ALL return -111.
        assertEquals(-111, api.Refresh(PurityAPI.REFRESH_IDX.ALL, false));
    }

    @Test
    public void controlRulesAndErrors()
    {
        PurityAPI api = purifiers();
        ok("SetPollingMode;1;0;0;0;0");
        ok("SetPollingMode;3;2;0;0;0");
        // Mode 1 is rejected with -300 although a reply is stored for it, so the check comes
        // before sending.
        assertEquals(-300, api.SetPollingMode((byte) 1, (byte) 0));
        // Room 2 is past the two purifiers, rooms 0 and 1.
        assertEquals(-110, api.SetPollingMode(PurityAPI.POLLING_MODE.FixRoom, (byte) 2));

        devctrcmd.SetReply(PURITY + "SINKCTRL;SetAllRoomStatus;1;1;0;0;0", "FAIL;9");
        assertEquals(9, api.SetAllRoomStatus(1, 1));
    }
}
