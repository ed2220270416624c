/*
 * Checks SystemAirconAPI against replies looked up by exact command line in DevCtrCMD.
 * Construction is expected to read the info at index 100, including the set-temperature limits,
 * and size one slot per indoor unit. Refresh by index fills one slot, and a live ALL sends a
 * SINKCTRL Refresh;-1 and reads every unit. Controls are checked for their exact padded lines,
 * their range checks and how a FAIL code comes back.
 */
package com.braletor.wallpadapi;

import static org.junit.Assert.assertEquals;

import com.braletor.commons.DataClasses;
import com.braletor.wallpaddevservice.DevCtrCMD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemAirconAPITest
{
    private static final String AIRCON = "AIRCON;";

    private final DevCtrCMD devctrcmd = new DevCtrCMD();

    /** An indoor unit reply for unit n; its mode is n + 1. */
    private static String unit(int n)
    {
        // For n = 2 this gives mode 3, volume 2, on, set 23.5 and current 26, as refreshOneUnit
        // expects.
        return "SUCCESS;" + n + ";" + (n + 1) + ";2;1;23.5;26";
    }

    /** Three indoor units, set temperature 18 to 30, each with a stored reply. */
    private SystemAirconAPI aircon()
    {
        // The info reply gives three inside units, vendor 2, year 24, limits 18 and 30 and one
        // first outdoor unit.
        devctrcmd.SetReply(AIRCON + "NOSINKCTRL;Refresh;100;0;0;0;0", "SUCCESS;3;2;24;6;1;7;1;0;18;30;1;1");
        devctrcmd.SetReply(AIRCON + "NOSINKCTRL;Refresh;110;0;0;0;0", "SUCCESS");
        // Stores replies for units 0 to 2, matching the three units the info reports.
        for (int i = 0; i < 3; i++)
            devctrcmd.SetReply(AIRCON + "NOSINKCTRL;Refresh;" + i + ";0;0;0;0", unit(i));
        return new SystemAirconAPI(devctrcmd);
    }

    private void ok(String CMD)
    {
        devctrcmd.SetReply(AIRCON + "SINKCTRL;" + CMD, "SUCCESS");
    }

    @Test
    public void constructionReadsInfoAndSizesUnits()
    {
        SystemAirconAPI api = aircon();

        DataClasses.SystemAircon.Info info = api.data.Device.info;
        assertEquals(3, info.InsideAirconCount);
        assertEquals(2, info.Vendor);
        assertEquals(24, info.FwVer_Year);
        assertEquals(18, info.Support.MinSetTemp);
        assertEquals(30, info.Support.MaxSetTemp);
        assertEquals(1, info.FirtstOutAirconCount);
        assertEquals(3, api.data.Device.Aircon.length);
    }

    @Test
    public void refreshOneUnit()
    {
        SystemAirconAPI api = aircon();

        assertEquals(0, api.Refresh(SystemAirconAPI.REFRESH_IDX.AIR3, false));
        DataClasses.SystemAircon.AirData unit = api.data.Device.Aircon[2];
        assertEquals(3, unit.Mode);
        assertEquals(2, unit.Volume);
        assertEquals(1, unit.OnOff);
        assertEquals(23.5, unit.SetTemp, 0);
        assertEquals(26.0, unit.NowTemp, 0);
        // Unit 0 is untouched, so only the indexed slot is refreshed.
        assertEquals(0, api.data.Device.Aircon[0].Mode);
    }

    @Test
    public void refreshAllLiveReadsEveryUnit()
    {
        SystemAirconAPI api = aircon();
        // Only ALL has a SINKCTRL reply, so the unit modes must come from the NOSINKCTRL lines.
        ok("Refresh;-1;0;0;0;0");

        assertEquals(0, api.Refresh(SystemAirconAPI.REFRESH_IDX.ALL, true));
        assertEquals(1, api.data.Device.Aircon[0].Mode);
        assertEquals(3, api.data.Device.Aircon[2].Mode);
    }

    @Test
    public void controlsSendTheirCommands()
    {
        SystemAirconAPI api = aircon();
        ok("SetEachRoomStatus;1;2;24;0;0");
        ok("SetAllRoomStatus;1;0;0;0;0");
        ok("SetPollingMode;3;2;0;0;0");

        // 24.7 goes out as 24, so the temperature is cut, not rounded, to an integer.
        assertEquals(0, api.SetEachRoomStatus((byte) 1, 2, 24.7));
        assertEquals(0, api.SetAllRoomStatus((byte) 1));
        assertEquals(0, api.SetPollingMode(SystemAirconAPI.POLLING_MODE.FixRoom, (byte) 2));
    }

    @Test
    public void refreshRulesAndErrors()
    {
        SystemAirconAPI api = new SystemAirconAPI(devctrcmd);
        assertEquals(-110, api.Refresh((byte) 0, false));
        // With no info stored, both index 0 and SETTING give -110.
        assertEquals(-110, api.Refresh(SystemAirconAPI.REFRESH_IDX.SETTING, false));

        api = aircon();
        assertEquals(-300, api.Refresh(SystemAirconAPI.REFRESH_IDX.INFO, true));
        assertEquals(-300, api.Refresh(SystemAirconAPI.REFRESH_IDX.SETTING, true));
        assertEquals(-300, api.Refresh((byte) 9, false));
        // Index 3 is one past the three units, yet -300 is expected, not -110.
        assertEquals(-300, api.Refresh((byte) 3, false));

        // No Refresh;-1 reply is stored, so a live ALL fails with -111.
        assertEquals(-111, api.Refresh(SystemAirconAPI.REFRESH_IDX.ALL, true));

        devctrcmd.SetReply(AIRCON + "NOSINKCTRL;Refresh;1;0;0;0;0", "FAIL;4");
        assertEquals(4, api.Refresh((byte) 1, false));
        assertEquals(-111, api.Refresh(SystemAirconAPI.REFRESH_IDX.ALL, false));
    }

    @Test
    public void controlRulesAndErrors()
    {
        SystemAirconAPI api = aircon();
        ok("SetEachRoomStatus;0;1;17;0;0");
        ok("SetEachRoomStatus;0;1;31;0;0");
        // 17.9 is cut to 17, below the minimum 18, and 31 is above the maximum 30, so both give
        // -300 although replies are stored.
        assertEquals(-300, api.SetEachRoomStatus((byte) 0, 1, 17.9));
        assertEquals(-300, api.SetEachRoomStatus((byte) 0, 1, 31));
        ok("SetEachRoomStatus;0;1;0;0;0");
        // A set temperature of 0 passes despite the minimum of 18.
        assertEquals(0, api.SetEachRoomStatus((byte) 0, 1, 0));
        // Room 3 is past the three units, rooms 0 to 2.
        assertEquals(-110, api.SetEachRoomStatus((byte) 3, 1, 0));

        ok("SetPollingMode;4;0;0;0;0");
        ok("SetPollingMode;3;3;0;0;0");
        assertEquals(-300, api.SetPollingMode((byte) 4, (byte) 0));
        assertEquals(-110, api.SetPollingMode(SystemAirconAPI.POLLING_MODE.FixRoom, (byte) 3));

        devctrcmd.SetReply(AIRCON + "SINKCTRL;SetAllRoomStatus;2;0;0;0;0", "FAIL;9");
        // The FAIL code, 9, becomes the return value.
        assertEquals(9, api.SetAllRoomStatus((byte) 2));
    }
}
