/*
 * Wraps an air-quality sensor behind the shared device command channel. Refresh sends a text
 * command, splits the semicolon-separated reply and copies its fields into the public data object.
 * The two control methods range-check one byte and send it as a sink-control command. Every method
 * returns an integer code: 0 or the channel's own result on success, negative values for missing
 * replies, bad layout, parse failures, out-of-range parameters or exceptions.
 */
package com.braletor.wallpadapi;

import android.util.Log;

import com.braletor.commons.APIErrorCode;
import com.braletor.commons.DataClasses;
import com.braletor.wallpaddevservice.DevCtrCMD;

public class AirQualitySensorAPI extends WallPadDevAPI {
    private final String TAG = "AirQualitySensorAPI";
    private final boolean DEBUG_LOG_ON = true;
    private void DebugLogOutput(String str)
    {
        if (DEBUG_LOG_ON)
        {
            Log.d(TAG, str);
        }
    }

    /**
     * Refresh fills this object in place, field by field, so a parse failure can leave earlier
     * fields updated and later ones stale.
     */
    public DataClasses.AirQualityData data;

    public String ToDebugString() {
        return data.ToDebugString();
    }

    /**
     * Any exception is logged and swallowed, so the object can come out with data still null.
     */
    public AirQualitySensorAPI(DevCtrCMD devctrcmd)
    {
        try {
            DebugLogOutput("AirQualitySensorAPI create " + devctrcmd);

            ErrorCode  = new APIErrorCode();
            DevctrCMD = devctrcmd;
            TitleStr = "AIRQUALITYSENSOR";

            data = new DataClasses.AirQualityData();
        }
        catch (Exception e)
        {
            Log.e(TAG, "[Exception] AirQualitySensorAPI(DevCtrCMD devctrcmd)");
            e.printStackTrace();
        }
    }
    /**
     * The no-argument form does not assign DevctrCMD here.
     */
    public AirQualitySensorAPI()
    {
        try {
            DebugLogOutput("AirQualitySensorAPI create public()");
            ErrorCode  = new APIErrorCode();
            TitleStr = "AIRQUALITYSENSOR";

            data = new DataClasses.AirQualityData();
        }
        catch (Exception e)
        {
            Log.e(TAG, "[Exception] AirQualitySensorAPI()");
            e.printStackTrace();
        }
    }


    /**
     * bReal picks SINKCTRL or NOSINKCTRL as the main command. Codes: -101 for no reply or an outer
     * exception, -102 when the reply does not have exactly 15 fields, -1 for a device failure
     * (field 1 stored in ErrorCode), -100 for a parse failure, 0 for success.
     */
    public int Refresh(boolean bReal)
    {
        try {
            String MainCMD = null;
            String SubCMD = "Refresh";

            if (bReal) MainCMD = "SINKCTRL";
            else MainCMD = "NOSINKCTRL";

            String ret = SendNReadCMD_str(MainCMD, SubCMD, 0, 0, 0, 0, 0);
            if (ret == null) return -101;

            String[] retlist = ret.split(";");

            if (retlist == null) return -101;
            // Failure replies must also have 15 fields; a shorter failure reply returns -102
            // before its error code is read.
            if (retlist.length != 15) return -102;

            if (!retlist[0].equals("SUCCESS")) {
                ErrorCode.Set_Error_Code(Integer.parseInt(retlist[1]));
                return -1;
            }

            // index is bumped before each parse runs, so the logged value is one past the failing
            // field: a bad CO2 level in field 13 logs 14.
            int index = 0;
            try {
                index = 1;

                data.bPMSensorStatus = Boolean.parseBoolean(retlist[index++]);
                data.bCo2SensorStatus = Boolean.parseBoolean(retlist[index++]);
                data.bAutoLEDCtrl = Boolean.parseBoolean(retlist[index++]);
                data.bAutoFanCtrl = Boolean.parseBoolean(retlist[index++]);

                // Byte.parseByte rejects anything outside -128..127, which ends in the catch with
                // -100.
                data.hLEDBrightness = Byte.parseByte(retlist[index++]);
                data.hFanMode = Byte.parseByte(retlist[index++]);


                data.hLevel_PM10 = Byte.parseByte(retlist[index++]);
                data.dFigure_PM10 = Double.parseDouble(retlist[index++]);

                data.hLevel_PM2p5 = Byte.parseByte(retlist[index++]);
                data.dFigure_PM2p5 = Double.parseDouble(retlist[index++]);

                data.hLevel_PM1p0 = Byte.parseByte(retlist[index++]);
                data.dFigure_PM1p0 = Double.parseDouble(retlist[index++]);

                data.hLevel_CO2 = Byte.parseByte(retlist[index++]);
                data.dFigure_CO2 = Double.parseDouble(retlist[index++]);
            }
            catch (Exception e) {
                Log.e(TAG, "[Refresh] - [Exception Error] Parse ("+index+")");
                e.printStackTrace();
                return -100;
            }

            return 0;
        }catch(Exception e)
        {
            Log.e(TAG, "[Exception] Refresh(boolean bReal)");
            e.printStackTrace();
            return -101;
        }
    }

    /**
     * A value failing LEDBrightness.checkRange returns -300 before anything is sent; an exception
     * returns -100000; otherwise the command's integer result is returned.
     */
    public int ctrlLEDBrightness(byte hBrightness)
    {
        try {
            if (!DataClasses.AirQualityData.LEDBrightness.checkRange(hBrightness))
            {
                Log.w(TAG, "[ctrlLEDBrightness] Param : hBrightness out of range !!! -> "+String.format("0x%02X",hBrightness));
                return -300;
            }

            return SendNReadCMD_int("SINKCTRL", "ctrlLEDBrightness"
                    , hBrightness, 0, 0, 0, 0);
        }catch(Exception e)
        {
            Log.e(TAG, "[Exception] ctrlLEDBrightness(byte hBrightness)");
            e.printStackTrace();
            return -100000;
        }
    }
    /**
     * Same flow as ctrlLEDBrightness, using FanMode.checkRange and the ctrlFanMode sub-command.
     */
    public int ctrlFanMode(byte hMode)
    {
        try {
            if (!DataClasses.AirQualityData.FanMode.checkRange(hMode))
            {
                Log.w(TAG, "[ctrlFanMode] Param : hMode out of range !!! -> "+String.format("0x%02X",hMode));
                return -300;
            }

            return SendNReadCMD_int("SINKCTRL", "ctrlFanMode"
                    , hMode, 0, 0, 0, 0);
        }catch(Exception e)
        {
            Log.e(TAG, "[Exception] ctrlFanMode(byte hMode)");
            e.printStackTrace();
            return -100000;
        }
    }
}
