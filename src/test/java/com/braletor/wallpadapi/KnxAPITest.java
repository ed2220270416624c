/*
 * Tests KnxAPI, and briefly KnxAPI_back, against replies keyed by exact command line. Construction
 * already reads the device counts, since the test checks them before any Refresh, so the count
 * reply is registered first. Refresh then reaches the master controller, the living and bedroom
 * energy meters and the light switches, each through its own reply. Controls are checked by
 * registering SUCCESS for the exact parameter line each one is expected to send.
 */
package com.braletor.wallpadapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braletor.commons.KNX_DataClasses_NEW;
import com.braletor.wallpaddevservice.DevCtrCMD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnxAPITest
{
    private static final String KNX = "KNX_DISTRIBUTION_BD;";
    /**
     * Eight version fields shared by every device reply; the first, 24, is what
     * master.Info.Version.FwVer_Year reads back.
     */
    private static final String VERSION = "24;5;1;3;1;2;1;1";
    private static final String REFRESH = KNX + "NOSINKCTRL;Refresh;";

    private final DevCtrCMD devctrcmd = new DevCtrCMD();

    /** Living: 2 lights, 1 concent; bedroom meters 0 (1 light, 1 concent) and 1 (2, 0); one switch of 3 lights. */
    private void setCounts()
    {
        // After SUCCESS come the living meter's 2 lights and 1 concent, then the bedroom meter
        // count of 2. Meter 0 follows with 1 light and 1 concent, then meter 1 with 2 and 0, then
        // the switch count of 1 and the 3 lights on that switch.
        devctrcmd.SetReply(KNX + "NOSINKCTRL;GetEnergyMeterCount;0;0;0;0;0", "SUCCESS;2;1;2;1;1;2;0;1;3");
    }

    /** A meter reply: lights carry the given dimming, each concent 12.5 W now and 300 accumulated. */
    private static String meter(int lights, int concents, int dimming)
    {
        // Header: install flag, version, light count, three more values, concent count, then four
        // flags.
        StringBuilder s = new StringBuilder("SUCCESS;true;" + VERSION + ";" + lights + ";1;2;3;0;" + concents + ";false;false;false;true");
        for (int i = 0; i < lights; i++)
            s.append(";true;true;true;true;false;true;").append(dimming).append(";").append(i + 1);
        for (int i = 0; i < concents; i++)
            s.append(";true;").append(VERSION).append(";false;1;2;12.5;300;5.5;3.25;42");
        return s.toString();
    }

    private void setDevices()
    {
        setCounts();
        // The master controller answers the Refresh whose first parameter is 16.
        devctrcmd.SetReply(REFRESH + "16;0;0;0;0", "SUCCESS;true;" + VERSION + ";1;2;1;false;true;false;false;false;1;2;1");
        // The living meter answers 0;0, bedroom meters 0 and 1 answer 0;1;0 and 0;1;1, and the
        // light switch answers 48;2. The dimming values 7, 3 and 4 tell the meters apart in the
        // assertions.
        devctrcmd.SetReply(REFRESH + "0;0;0;0;0", meter(2, 1, 7));
        devctrcmd.SetReply(REFRESH + "0;1;0;0;0", meter(1, 1, 3));
        devctrcmd.SetReply(REFRESH + "0;1;1;0;0", meter(2, 0, 4));
        devctrcmd.SetReply(REFRESH + "48;2;0;0;0", "SUCCESS;true;" + VERSION + ";3;1;1;1;0;false;true;true;false;true;true;true;false;false;true;true;false;true");
    }

    private void ok(String CMD)
    {
        devctrcmd.SetReply(KNX + "SINKCTRL;" + CMD, "SUCCESS");
    }

    @Test
    public void refreshAllFillsEveryDevice()
    {
        setDevices();
        KnxAPI api = new KnxAPI(devctrcmd);
        assertEquals(2, api.data.BadRoom_Em_Count);
        assertEquals(1, api.data.Light_Switch_Count);

        // ALL with index -1 fills every device from the replies above.
        assertEquals(0, api.Refresh(KnxAPI.DEVICE_INDEX.ALL, (byte) -1));

        KNX_DataClasses_NEW.MasterControllerClass master = api.data.MasterController;
        assertTrue(master.Info.Install);
        assertEquals(24, master.Info.Version.FwVer_Year);
        assertEquals(2, master.Info.Bad_EnergyMeterCount);
        assertTrue(master.Data.Fault_KnxGwComm);
        assertEquals(2, master.Data.BatchOffStatus);

        KNX_DataClasses_NEW.EnergyMeterClass living = api.data.LivingRoom_EnergyMeter;
        assertEquals(2, living.Info.LightCount);
        assertTrue(living.Data.TempSenFault);
        assertEquals(7, living.Data.LivingLight[1].Data.Dimming);
        assertEquals(2, living.Data.LivingLight[1].Data.Color);
        assertEquals(12.5, living.Data.Concent[0].Data.CutOffConcent.NowPw, 0);
        assertEquals(300, living.Data.Concent[0].Data.CutOffConcent.AccPw);
        assertEquals(42, living.Data.Concent[0].Data.AlwaysConcent.AccPw);

        assertEquals(3, api.data.BadRoom_EnergyMeter[0].Data.BadLight[0].Data.Dimming);
        assertEquals(4, api.data.BadRoom_EnergyMeter[1].Data.BadLight[1].Data.Dimming);

        KNX_DataClasses_NEW.LightSwithcClass.Light_SwitchClass[] lights = api.data.Light_Switch[0].Data.LightSwitch;
        assertEquals(3, lights.length);
        assertTrue(lights[0].Data.OnOff);
        assertFalse(lights[2].Data.CommFault);
        assertTrue(lights[2].Data.OnOff);
    }

    @Test
    public void refreshMasterController()
    {
        setDevices();
        KnxAPI api = new KnxAPI(devctrcmd);

        assertEquals(0, api.Refresh(KnxAPI.DEVICE_INDEX.MASTER_CONT, (byte) 0));
        assertEquals(1, api.data.MasterController.Info.Light_SwitchCount);
        // Refreshing only the master leaves the other holders null, so a holder is not created
        // until its device is refreshed.
        assertNull(api.data.LivingRoom_EnergyMeter);
    }

    @Test
    public void refreshAllEnergyMeters()
    {
        setDevices();
        KnxAPI api = new KnxAPI(devctrcmd);

        assertEquals(0, api.Refresh(KnxAPI.DEVICE_INDEX.ENERGY_METER, (byte) -1));
        assertEquals(7, api.data.LivingRoom_EnergyMeter.Data.LivingLight[0].Data.Dimming);
        assertEquals(4, api.data.BadRoom_EnergyMeter[1].Data.BadLight[0].Data.Dimming);
        assertNull(api.data.MasterController);
    }

    @Test
    public void refreshOneBedroomMeterAsksForThatMeter()
    {
        setDevices();
        KnxAPI api = new KnxAPI(devctrcmd);

        // With ENERGY_METER, index 0 picks bedroom meter 0 and leaves the living meter untouched,
        // while -1 takes every meter.
        assertEquals(0, api.Refresh(KnxAPI.DEVICE_INDEX.ENERGY_METER, (byte) 0));
        assertEquals(3, api.data.BadRoom_EnergyMeter[0].Data.BadLight[0].Data.Dimming);
        assertNull(api.data.LivingRoom_EnergyMeter);
    }

    @Test
    public void refreshLightSwitches()
    {
        setDevices();
        KnxAPI api = new KnxAPI(devctrcmd);

        assertEquals(0, api.Refresh(KnxAPI.DEVICE_INDEX.LIGHT_SWITCH, (byte) -1));
        assertTrue(api.data.Light_Switch[0].Data.LightSwitch[1].Info.Support.OnOff);
        assertNull(api.data.MasterController);
    }

    @Test
    public void lightControlsSendTheirCommands()
    {
        setCounts();
        KnxAPI api = new KnxAPI(devctrcmd);
        ok("AllLightOnOff;1;0;0;0;0");
        ok("SetLight;0;0;1;5;6");
        // Each control's line is its arguments in order, with booleans as 1 or 0; a -1 byte goes
        // out as -1.
        ok("SetLightOnOff;-1;-1;0;0;0");
        ok("SetLightSwitchOnOff;0;2;1;0;0");
        ok("SetLivingLightOnOff;1;1;0;0;0");
        ok("SetLightDimming;1;4;0;0;0");
        // EM_INDEX_LIVING goes out as 1, here and in SetConcentOnOff below.
        ok("SetLightColor;1;1;9;0;0");

        assertEquals(0, api.AllLightOnOff(true));
        assertEquals(0, api.SetLight((byte) 0, (byte) 0, true, (byte) 5, (byte) 6));
        assertEquals(0, api.SetLightOnOff((byte) -1, (byte) -1, false));
        assertEquals(0, api.SetLightSwitchOnOff((byte) 0, (byte) 2, true));
        assertEquals(0, api.SetLivingLightOnOff((byte) 1, true));
        assertEquals(0, api.SetLightDimming((byte) 1, (byte) 4));
        assertEquals(0, api.SetLightColor(KnxAPI.EM_INDEX_LIVING, (byte) 1, (byte) 9));
    }

    @Test
    public void concentControlsSendTheirCommands()
    {
        setCounts();
        KnxAPI api = new KnxAPI(devctrcmd);
        ok("SetConcentOnOff;1;0;1;0;0");
        ok("SetLivingConcentOnOff;0;0;0;0;0");
        ok("SetConcentMode;0;0;1;0;0");
        ok("SetLivingConcentMode;-1;1;0;0;0");
        ok("SetConcentCutOff;0;-1;0;0;0");

        assertEquals(0, api.SetConcentOnOff(KnxAPI.EM_INDEX_LIVING, (byte) 0, true));
        assertEquals(0, api.SetLivingConcentOnOff((byte) 0, false));
        assertEquals(0, api.SetConcentMode((byte) 0, (byte) 0, true));
        assertEquals(0, api.SetLivingConcentMode((byte) -1, true));
        assertEquals(0, api.SetConcentCutOff((byte) 0, (byte) -1));
    }

    @Test
    public void olderApiRefreshesMasterAndControlsLight()
    {
        setDevices();
        KnxAPI_back api = new KnxAPI_back(devctrcmd);

        assertEquals(0, api.Refresh(KnxAPI_back.DEVICE_INDEX.ALL, (byte) -1));
        assertEquals(2, api.data.BadRoom_Em_Count);
        assertEquals(1, api.data.MasterController.Data.OutingStatus);

        // KnxAPI_back encodes SetLightOnOff as the meter index, the light index and the flag.
        ok("SetLightOnOff;1;1;1;0;0");
        assertEquals(0, api.SetLightOnOff(KnxAPI_back.EM_INDEX_LIVING, (byte) 1, true));

        devctrcmd.SetReply(REFRESH + "16;0;0;0;0", "FAIL;5");
        assertEquals(5, api.Refresh(KnxAPI_back.DEVICE_INDEX.ALL, (byte) -1));
    }

    @Test
    public void refreshErrors()
    {
        KnxAPI api = new KnxAPI(devctrcmd);
        // No count or refresh replies exist, so the first request already gets no reply and the
        // result is -101.
        assertEquals(-101, api.Refresh(KnxAPI.DEVICE_INDEX.ALL, (byte) -1));

        setDevices();
        // A missing reply for bedroom meter 1 returns -111. The master and bedroom meter 0, which
        // come before it, stay filled, while meter 1 stays null.
        devctrcmd.SetReply(REFRESH + "0;1;1;0;0", null);
        assertEquals(-111, api.Refresh(KnxAPI.DEVICE_INDEX.ALL, (byte) -1));
        assertNotNull(api.data.MasterController);
        assertNotNull(api.data.BadRoom_EnergyMeter[0]);
        assertNull(api.data.BadRoom_EnergyMeter[1]);

        // ALL refuses index 0 with -300.
        assertEquals(-300, api.Refresh(KnxAPI.DEVICE_INDEX.ALL, (byte) 0));

        devctrcmd.SetReply(REFRESH + "16;0;0;0;0", "FAIL;5");
        assertEquals(5, api.Refresh(KnxAPI.DEVICE_INDEX.MASTER_CONT, (byte) 0));
        devctrcmd.SetReply(REFRESH + "0;1;1;0;0", meter(2, 0, 4));
        // With the bedroom reply restored, the master's FAIL;5 alone still makes the full refresh
        // return 5.
        assertEquals(5, api.Refresh(KnxAPI.DEVICE_INDEX.ALL, (byte) -1));
    }

    @Test
    public void controlRulesAndErrors()
    {
        setCounts();
        KnxAPI api = new KnxAPI(devctrcmd);
        ok("SetLight;0;1;1;5;5");
        ok("SetConcentOnOff;1;1;1;0;0");
        ok("SetLightDimming;0;0;0;0;0");
        ok("SetLightColor;1;0;11;0;0");
        // Each line has a SUCCESS reply registered, so these -300 results come from the API's own
        // argument checks rather than from the device.
        assertEquals(-300, api.SetLight((byte) 0, (byte) 1, true, (byte) 5, (byte) 5));
        assertEquals(-300, api.SetConcentOnOff(KnxAPI.EM_INDEX_LIVING, (byte) 1, true));
        assertEquals(-300, api.SetLightDimming((byte) 0, (byte) 0));
        assertEquals(-300, api.SetLightColor(KnxAPI.EM_INDEX_LIVING, (byte) 0, (byte) 11));

        // FAIL;8 gives 8 both as the return value and in ErrorCode.
        devctrcmd.SetReply(KNX + "SINKCTRL;AllLightOnOff;0;0;0;0;0", "FAIL;8");
        assertEquals(8, api.AllLightOnOff(false));
        assertEquals(8, api.ErrorCode.Error_Code);
    }
}
