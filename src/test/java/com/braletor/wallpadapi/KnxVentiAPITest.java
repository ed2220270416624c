/*
 * Tests KnxVentiAPI with replies keyed by exact command line. Construction reads the unit count
 * and sizes data.Device, and each slot stays null until a Refresh fills it. Refresh's boolean
 * picks SINKCTRL when true and NOSINKCTRL when false as the main command. Controls send their
 * value first and the unit index second, using unit 0 when no index is given; SetFilterReset sends
 * only the index.
 */
package com.braletor.wallpadapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.braletor.commons.DataClasses.Venti;
import com.braletor.wallpaddevservice.DevCtrCMD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnxVentiAPITest
{
    private static final String VENTI = "KNXVENTILATION;";

    private final DevCtrCMD devctrcmd = new DevCtrCMD();

    /** A unit reply with the given wind and window-ventilation support byte. */
    private static String unit(int wind, int support2)
    {
        // After SUCCESS come OnOff, Reservation, the wind, timer 30, fault 4, support 5, support2,
        // heater status 1 with 20 remaining, six flags from ByPass to AirCleanAuto, and sleep 1.
        return "SUCCESS;true;false;" + wind + ";30;4;5;" + support2 + ";1;20;true;false;true;false;true;false;1";
    }

    private KnxVentiAPI ventilation()
    {
        // GetDeviceCount reports 2 units, and the two full-refresh replies differ in wind (1 and
        // 3) and in support2 (0 and 1).
        devctrcmd.SetReply(VENTI + "NOSINKCTRL;GetDeviceCount;0;0;0;0;0", "SUCCESS;2");
        devctrcmd.SetReply(VENTI + "SINKCTRL;Refresh;0;0;0;0;0", unit(1, 0));
        devctrcmd.SetReply(VENTI + "SINKCTRL;Refresh;1;0;0;0;0", unit(3, 1));
        return new KnxVentiAPI(devctrcmd);
    }

    private void ok(String CMD)
    {
        devctrcmd.SetReply(VENTI + "SINKCTRL;" + CMD, "SUCCESS");
    }

    @Test
    public void constructionReadsUnitCount()
    {
        KnxVentiAPI api = ventilation();

        assertEquals(2, api.data.DeviceCnt);
        assertEquals(2, api.data.Device.length);
    }

    @Test
    public void refreshAllFillsEveryUnit()
    {
        KnxVentiAPI api = ventilation();

        assertEquals(0, api.Refresh((byte) -1, true));
        Venti unit = api.data.Device[1];
        assertTrue(unit.OnOff);
        assertFalse(unit.Reservation);
        assertEquals(3, unit.Wind);
        assertEquals(30, unit.Timer);
        assertEquals(4, unit.Fault.Value);
        assertEquals(5, unit.Support.Value);
        // A support2 of 1 sets bit 0, which SUPPORT2 turns into WindowVenti true.
        assertTrue(unit.Support2.WindowVenti);
        assertEquals(1, unit.HeaterStatus);
        assertEquals(20, unit.HeaterTimeRemaining);
        assertTrue(unit.ByPass);
        assertFalse(unit.AutoDriving);
        assertTrue(unit.BathRoom);
        assertFalse(unit.InnerCycle);
        assertTrue(unit.OutAirClean);
        assertFalse(unit.AirCleanAuto);
        assertEquals(1, unit.Sleep);
        assertEquals(1, api.data.Device[0].Wind);
    }

    @Test
    public void refreshOneUnit()
    {
        KnxVentiAPI api = ventilation();
        // Refresh with false uses NOSINKCTRL, so this reply, not the SINKCTRL one, answers for
        // unit 1.
        devctrcmd.SetReply(VENTI + "NOSINKCTRL;Refresh;1;0;0;0;0", unit(2, 0));

        assertEquals(0, api.Refresh((byte) 1, false));
        assertEquals(2, api.data.Device[1].Wind);
        assertNull(api.data.Device[0]);
    }

    @Test
    public void refreshSingleUnitFormUpdatesUnitZeroInPlace()
    {
        KnxVentiAPI api = ventilation();
        api.Refresh((byte) 0, true);
        Venti unit = api.data.Device[0];
        devctrcmd.SetReply(VENTI + "NOSINKCTRL;Refresh;0;0;0;0;0", unit(5, 1));

        // The form without an index refreshes unit 0 and writes into the existing Venti instead of
        // replacing it, so a held reference sees the new wind 5.
        assertEquals(0, api.Refresh(false));
        assertSame(unit, api.data.Device[0]);
        assertEquals(5, unit.Wind);
        assertTrue(unit.Support2.WindowVenti);
    }

    @Test
    public void controlsSendTheirCommands()
    {
        KnxVentiAPI api = ventilation();
        String[] names = { "SetOnOff", "SetReservationOnOff", "SetHeater", "SetByPass", "SetAutoDriving",
                "SetInnerCycle", "SetOutAirClean", "SetAirCleanAuto", "SetSleepMode" };
        for (String name : names)
        {
            ok(name + ";1;0;0;0;0");
            ok(name + ";0;1;0;0;0");
        }
        ok("SetWind;4;0;0;0;0");
        ok("SetWind;5;1;0;0;0");
        // SetTimer(300) goes out as 44, which is 300 minus 256, so the timer is sent as one byte.
        ok("SetTimer;44;0;0;0;0");
        ok("SetTimer;2;1;0;0;0");
        // SetFilterReset sends only the unit index, which is 0 for the plain form.
        ok("SetFilterReset;0;0;0;0;0");
        ok("SetFilterReset;1;0;0;0;0");

        byte one = 1;
        int[] results = {
                api.SetOnOff(true), api.SetOnOff(one, false),
                api.SetReservationOnOff(true), api.SetReservationOnOff(one, false),
                api.SetHeater(true), api.SetHeater(one, false),
                api.SetByPass(true), api.SetByPass(one, false),
                api.SetAutoDriving(true), api.SetAutoDriving(one, false),
                api.SetInnerCycle(true), api.SetInnerCycle(one, false),
                api.SetOutAirClean(true), api.SetOutAirClean(one, false),
                api.SetAirCleanAuto(true), api.SetAirCleanAuto(one, false),
                api.SetSleepMode(true), api.SetSleepMode(one, false),
                api.SetWind(KnxVentiAPI.WIND.AUTO), api.SetWind(one, KnxVentiAPI.WIND.BYPASS),
                api.SetTimer(300), api.SetTimer(one, 2),
                api.SetFilterReset(), api.SetFilterReset(one) };
        // A zero array of equal length asserts that every call returned 0.
        assertArrayEquals(new int[results.length], results);
    }

    @Test
    public void reservationScheduleIsSentAndRead()
    {
        KnxVentiAPI api = ventilation();
        api.Refresh((byte) -1, true);
        byte[] schedule = new byte[24];
        String line = "";
        for (int i = 0; i < 24; i++)
        {
            schedule[i] = (byte) (i % 4);
            // The schedule line is the 24 hourly values, 0 to 3, each after a ";", with no unit
            // index.
            line += ";" + schedule[i];
        }
        ok("SetReservationSchedule" + line);
        devctrcmd.SetReply(VENTI + "NOSINKCTRL;GetReservationSchedule;0;0;0;0;0", "SUCCESS" + line);
        // Replacing '3' with '2' changes only value digits, so unit 1 reports 2 wherever unit 0
        // has 3, as at hour 3.
        devctrcmd.SetReply(VENTI + "NOSINKCTRL;GetReservationSchedule;1;0;0;0;0", "SUCCESS" + line.replace('3', '2'));

        assertEquals(0, api.SetReservationSchedule(schedule));
        assertArrayEquals(schedule, api.GetReservationSchedule());
        assertEquals(2, api.GetReservationSchedule((byte) 1)[3]);
    }

    @Test
    public void refreshErrors()
    {
        KnxVentiAPI api = new KnxVentiAPI(devctrcmd);
        // Without a count reply the API has no units, and Refresh returns -110.
        assertEquals(-110, api.Refresh((byte) -1, false));

        api = ventilation();
        // With two units, index 2 is out of range and gets -300.
        assertEquals(-300, api.Refresh((byte) 2, true));

        devctrcmd.SetReply(VENTI + "SINKCTRL;Refresh;1;0;0;0;0", null);
        // A missing reply for unit 1 during a full refresh gives -1.
        assertEquals(-1, api.Refresh((byte) -1, true));
    }

    @Test
    public void controlAndScheduleRules()
    {
        KnxVentiAPI api = ventilation();
        ok("SetWind;0;0;0;0;0");
        ok("SetWind;6;0;0;0;0");
        assertEquals(-300, api.SetWind((byte) 0));
        assertEquals(-300, api.SetWind((byte) 6));

        // Unit 0 is refreshed with support2 0, so WindowVenti is false for the schedule checks
        // below.
        api.Refresh((byte) 0, true);
        byte[] schedule = new byte[24];
        schedule[5] = KnxVentiAPI.WIND.BYPASS;
        ok("SetReservationSchedule;0;0;0;0;0;5;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0");
        assertEquals(-1, api.SetReservationSchedule(null));
        assertEquals(-2, api.SetReservationSchedule(new byte[23]));
        // A null schedule gives -1 and one that is not 24 long gives -2. A BYPASS hour gives -3
        // while unit 0 lacks window ventilation, and the same schedule is accepted once unit 0
        // reports support2 1.
        assertEquals(-3, api.SetReservationSchedule(schedule));

        devctrcmd.SetReply(VENTI + "SINKCTRL;Refresh;0;0;0;0;0", unit(1, 1));
        api.Refresh((byte) 0, true);
        assertEquals(0, api.SetReservationSchedule(schedule));

        String get = VENTI + "NOSINKCTRL;GetReservationSchedule;0;0;0;0;0";
        // A reply with only two values yields null rather than a short array.
        devctrcmd.SetReply(get, "SUCCESS;1;2");
        assertNull(api.GetReservationSchedule());
        // A FAIL reply also yields null, and its code 6 is kept in ErrorCode.
        devctrcmd.SetReply(get, "FAIL;6;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0");
        assertNull(api.GetReservationSchedule());
        assertEquals(6, api.ErrorCode.Error_Code);
    }
}
