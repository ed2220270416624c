/*
 * Checks AirQualitySensorAPI against replies registered on a DevCtrCMD for exact command lines. A
 * full refresh reply is parsed field by field into data, control calls send their code as the
 * first parameter, and each failure path maps to its own return code.
 */
package com.braletor.wallpadapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braletor.commons.DataClasses;
import com.braletor.wallpaddevservice.DevCtrCMD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirQualitySensorAPITest
{
    /**
     * Title, main command, sub-command and five zero parameters, in the layout that WallPadDevAPI
     * builds.
     */
    private static final String REFRESH = "AIRQUALITYSENSOR;NOSINKCTRL;Refresh;0;0;0;0;0";

    private final DevCtrCMD devctrcmd = new DevCtrCMD();
    private final AirQualitySensorAPI api = new AirQualitySensorAPI(devctrcmd);

    @Test
    public void refreshReadsAllValues()
    {
        // After SUCCESS come four flags, then the LED and fan codes, then level and figure pairs
        // for PM10, PM2.5, PM1.0 and CO2, in the order the assertions read them.
        devctrcmd.SetReply(REFRESH, "SUCCESS;true;false;true;false;2;3;1;12.5;2;20.5;3;8.25;4;850.0");

        assertEquals(0, api.Refresh(false));
        DataClasses.AirQualityData data = api.data;
        assertTrue(data.bPMSensorStatus);
        assertFalse(data.bCo2SensorStatus);
        assertTrue(data.bAutoLEDCtrl);
        assertFalse(data.bAutoFanCtrl);
        assertEquals(2, data.hLEDBrightness);
        assertEquals(3, data.hFanMode);
        assertEquals(1, data.hLevel_PM10);
        assertEquals(12.5, data.dFigure_PM10, 0);
        assertEquals(2, data.hLevel_PM2p5);
        assertEquals(20.5, data.dFigure_PM2p5, 0);
        assertEquals(3, data.hLevel_PM1p0);
        assertEquals(8.25, data.dFigure_PM1p0, 0);
        assertEquals(4, data.hLevel_CO2);
        assertEquals(850.0, data.dFigure_CO2, 0);
    }

    @Test
    public void ctrlLEDBrightnessSendsLevel()
    {
        devctrcmd.SetReply("AIRQUALITYSENSOR;SINKCTRL;ctrlLEDBrightness;2;0;0;0;0", "SUCCESS");

        assertEquals(0, api.ctrlLEDBrightness(DataClasses.AirQualityData.LEDBrightness.Middle));
    }

    @Test
    public void ctrlFanModeSendsMode()
    {
        devctrcmd.SetReply("AIRQUALITYSENSOR;SINKCTRL;ctrlFanMode;3;0;0;0;0", "SUCCESS");

        assertEquals(0, api.ctrlFanMode(DataClasses.AirQualityData.FanMode.High));
    }

    @Test
    public void refreshErrors()
    {
        // Nothing is registered yet, so no reply comes back and the result is -101.
        assertEquals(-101, api.Refresh(false));

        devctrcmd.SetReply(REFRESH, "SUCCESS;true");
        assertEquals(-102, api.Refresh(false));

        // A FAIL reply makes Refresh return -1, while the device's code, 9, still lands in
        // ErrorCode.
        devctrcmd.SetReply(REFRESH, "FAIL;9;0;0;0;0;0;0;0;0;0;0;0;0;0");
        assertEquals(-1, api.Refresh(false));
        assertEquals(9, api.ErrorCode.Error_Code);

        // The LED field 200 does not fit a signed byte, and the test expects -100 for it.
        devctrcmd.SetReply(REFRESH, "SUCCESS;true;false;true;false;200;3;1;12.5;2;20.5;3;8.25;4;850.0");
        assertEquals(-100, api.Refresh(false));
    }

    @Test
    public void controlErrors()
    {
        // Although these exact lines have SUCCESS replies, code 4 gets -300, so that result does
        // not come from the device reply.
        devctrcmd.SetReply("AIRQUALITYSENSOR;SINKCTRL;ctrlLEDBrightness;4;0;0;0;0", "SUCCESS");
        devctrcmd.SetReply("AIRQUALITYSENSOR;SINKCTRL;ctrlFanMode;4;0;0;0;0", "SUCCESS");
        assertEquals(-300, api.ctrlLEDBrightness((byte) 4));
        assertEquals(-300, api.ctrlFanMode((byte) 4));

        devctrcmd.SetReply("AIRQUALITYSENSOR;SINKCTRL;ctrlFanMode;1;0;0;0;0", "FAIL;12");
        assertEquals(12, api.ctrlFanMode(DataClasses.AirQualityData.FanMode.Low));
        assertEquals(12, api.ErrorCode.Error_Code);

        assertEquals(-101, api.ctrlLEDBrightness(DataClasses.AirQualityData.LEDBrightness.Off));
        // A bare FAIL has no code field and gives -102; a non-numeric code, as in "FAIL;busy",
        // gives -100.
        devctrcmd.SetReply("AIRQUALITYSENSOR;SINKCTRL;ctrlLEDBrightness;0;0;0;0;0", "FAIL");
        assertEquals(-102, api.ctrlLEDBrightness(DataClasses.AirQualityData.LEDBrightness.Off));
        devctrcmd.SetReply("AIRQUALITYSENSOR;SINKCTRL;ctrlLEDBrightness;0;0;0;0;0", "FAIL;busy");
        assertEquals(-100, api.ctrlLEDBrightness(DataClasses.AirQualityData.LEDBrightness.Off));
    }
}
