package com.braletor.wallpadapi;

import com.braletor.commons.DataClasses;
import com.braletor.wallpaddevservice.DevCtrCMD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Example, not a test: a wall-pad app reads a louver and an air-quality sensor and sends one
 * control. Run with: mvn -B test -Dtest=WallPadExample
 */
@RunWith(RobolectricTestRunner.class)
public class WallPadExample
{
    @Test
    public void run()
    {
        // This sends Android log output from the APIs to the console under Robolectric.
        ShadowLog.stream = System.out;

        // The devices' replies; the real device service would answer from the bus.
        DevCtrCMD devctrcmd = new DevCtrCMD();
        // Refresh(true) sends the SINKCTRL form, so the reply is stored under that line.
        devctrcmd.SetReply("LOUVER;SINKCTRL;Refresh;0;0;0;0;0", "SUCCESS;2;0");
        devctrcmd.SetReply("AIRQUALITYSENSOR;SINKCTRL;Refresh;0;0;0;0;0",
                "SUCCESS;true;true;false;true;2;1;1;12.5;2;20.0;1;8.0;3;850.0");
        // FanMode.High goes out as 3.
        devctrcmd.SetReply("AIRQUALITYSENSOR;SINKCTRL;ctrlFanMode;3;0;0;0;0", "SUCCESS");

        LouverAPI louver = new LouverAPI(devctrcmd);
        System.out.println("Louver Refresh : " + louver.Refresh(true));
        System.out.println(louver.data.ToDebugString());

        AirQualitySensorAPI sensor = new AirQualitySensorAPI(devctrcmd);
        System.out.println("AirQualitySensor Refresh : " + sensor.Refresh(true));
        System.out.println(sensor.ToDebugString());
        System.out.println("ctrlFanMode(High) : " + sensor.ctrlFanMode(DataClasses.AirQualityData.FanMode.High));
    }
}
