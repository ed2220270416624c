/*
 * Drives a KNX distribution board through the shared command channel. The setters validate meter,
 * light and concent indexes and then send sink-control commands. Refresh fetches the master
 * controller's state and parses it into data. Index checks rely on per-meter light and concent
 * counts that GetEnergyMeterCount fetches and EmCountData_Load caches in EmCountData; the cache is
 * first loaded at construction and refetched only while it is empty. The value -1 means "not
 * given" for lights and concents and also serves as DEVICE_INDEX.ALL; -300 marks bad parameters
 * and -101 missing counts or replies.
 */
package com.braletor.wallpadapi;

import android.util.Log;

import com.braletor.commons.APIErrorCode;
import com.braletor.commons.KNX_DataClasses_NEW;
import com.braletor.wallpaddevservice.DevCtrCMD;

public class KnxAPI_back extends WallPadDevAPI {
    private final String TAG = "KnxAPI";
    private final boolean DEBUG_LOG_ON = false;
    private void DebugLogOutput(String str)
    {
        if (DEBUG_LOG_ON)
        {
            Log.d(TAG, str);
        }
    }

    /**
     * Valid indexes are 0 through EM_INDEX_LIVING, plus MASTER_CONT. ALL (-1) fails CheckRange, so
     * callers test for it separately. These are non-final statics, so assigning them changes every
     * range check.
     */
    public static class DEVICE_INDEX
    {
        public static byte ENERGY_METER = 0;
        public static byte MASTER_CONT = 16;
        public static byte ALL = -1;

        public static boolean CheckRange(byte nDeviceIndex)
        {
            if (nDeviceIndex >= 0 && nDeviceIndex <= EM_INDEX_LIVING) return true;
            else if (nDeviceIndex == MASTER_CONT) return true;

            return false;
        }

        /**
         * Uses the same ranges as CheckRange: 1 gives "ENERGY_METER #1", 16 gives "MASTER_CONT",
         * -1 gives "UnDefined".
         */
        public static String ToString(byte nDeviceIndex)
        {
            if (nDeviceIndex >= 0 && nDeviceIndex <= EM_INDEX_LIVING) return "ENERGY_METER #"+nDeviceIndex;
            else if (nDeviceIndex == MASTER_CONT) return "MASTER_CONT";

            return "UnDefined";
        }
    }

    /**
     * EM_INDEX_LIVING marks the living-room meter; IndexRangeCheck treats lower indexes (only 0
     * with these values) as bad-room meters. MAX_LIGHT_COUNT and MAX_CONCENT_COUNT are fixed
     * bounds checked before the device-reported counts.
     */
    public static byte EM_INDEX_LIVING = 1;
    public static byte MAX_LIGHT_COUNT = 15;
    public static byte MAX_CONCENT_COUNT = 4;

    /**
     * BadRoom_Em_Count is copied from the cache only when EmCountData_Load refetches.
     * BadRoom_EnergyMeter is sized from that count, but this class leaves its elements null.
     */
    public static class Data
    {
        public byte BadRoom_Em_Count = 0;

        public KNX_DataClasses_NEW.MasterControllerClass MasterController = null;

        public KNX_DataClasses_NEW.EnergyMeterClass LivingRoom_EnergyMeter = null;
        public KNX_DataClasses_NEW.EnergyMeterClass[] BadRoom_EnergyMeter = null;
    }

    /**
     * Holds the counts parsed by GetEnergyMeterCount; both arrays have one entry per bad-room
     * meter, indexed by EmIndex.
     */
    private class EmCountDataClass
    {
        public byte LivingRoom_Em_LightCount = 0;
        public byte LivingRoom_Em_ConcentCount = 0;
        public byte BadRoom_Em_Count = 0;

        public byte[] BadRoom_Em_LightCount = null;
        public byte[] BadRoom_Em_ConcentCount = null;
    }
    /**
     * Stays null until a count fetch succeeds and is reset to null when a fetch fails or its reply
     * cannot be parsed, so the next EmCountData_Load asks the device again.
     */
    private EmCountDataClass EmCountData;

    public Data data;

    /**
     * A failed count load is only logged, so the object is still usable and later index checks
     * retry the fetch.
     */
    public KnxAPI_back(DevCtrCMD devctrcmd)
    {
        DebugLogOutput("KnxAPI create " + devctrcmd);

        ErrorCode  = new APIErrorCode();
        DevctrCMD = devctrcmd;
        TitleStr = "KNX_DISTRIBUTION_BD";

        data = new Data();
        int ret = EmCountData_Load();
        if (ret < 0)
        {
            Log.w(TAG, "[create] EmCountData_Load Error (ret:"+ret+")");
        }
    }

    /**
     * Returns 0 on success, -101 when the count load fails, -300 for bad parameters, and otherwise
     * the result of Parsing_MasterCont.
     */
    public int Refresh(byte DeviceIndex, byte EmIndex)
    {
        String FUNC_NAME = "[Refresh]";

        DebugLogOutput(FUNC_NAME+"(DeviceIndex:"+DeviceIndex+", EmIndex:"+EmIndex+")");

        // Counts are loaded before the parameters are checked, so ALL, or ENERGY_METER with a bad
        // EmIndex, still triggers a fetch when the cache is empty.
        if (DeviceIndex == DEVICE_INDEX.ALL || DeviceIndex == DEVICE_INDEX.ENERGY_METER)
        {
            int ret = EmCountData_Load();
            if (ret < 0)
            {
                Log.w(TAG, "[Refresh] EmCountData_Load Error (ret:"+ret+")");
                return -101;
            }
        }

        if (DeviceIndex == DEVICE_INDEX.ALL) {
            // With ALL, EmIndex must also be -1; for example Refresh(ALL, 0) returns -300.
            if (EmIndex != -1) {
                Log.w(TAG, "[Refresh] Param : EmIndex - Out Of Range !!! For DeviceIndex:DEVICE_INDEX.ALL, EmIndex must be define.DEVICE_ALL_OR_NOTHING.  (EmIndex:" + EmIndex + ")");
                return -300;
            }
        }
        else if (!DEVICE_INDEX.CheckRange(DeviceIndex))
        {
            Log.w(TAG, "[Refresh] Param : DeviceIndex - Out Of Range !!!  (DeviceIndex:" + DeviceIndex + ")");
            return -300;
        }

        if (DeviceIndex == DEVICE_INDEX.ENERGY_METER
                && EmIndex != -1)
        {
            // Passing -1 for light and concent limits IndexRangeCheck to the meter index.
            int iret = IndexRangeCheck(EmIndex, (byte)-1, (byte)-1);
            if (iret < 0) {
                Log.w(TAG, "[Refresh] IndexRangeCheck Error (ret:" + iret + ")");
                return iret;
            }
        }
        String MainCMD = "NOSINKCTRL";
        String SubCMD = "Refresh";

        String ret = null;

        int iret = -1;

        // 모든 디바이스 정보 수신
        if (DeviceIndex == DEVICE_INDEX.ALL)
        {
            //super-master controller
            ret = SendNReadCMD_str(MainCMD, SubCMD, DEVICE_INDEX.MASTER_CONT, 0, 0, 0, 0);
            // Under ALL only the master controller is fetched, and its parse result becomes the
            // return value; a null reply gives -101.
            iret = Parsing_MasterCont(ret);
            if (iret != 0) {
                Log.w(TAG, "[Refresh] DEVICE_INDEX.ALL - Parsing_MasterCont Error !!! (iret:" + iret + ")");
                return iret;
            }

            return 0;
        }
        else
        {
            // Only MASTER_CONT is fetched in this branch; every other index, ENERGY_METER
            // included, returns -300.
            if (DeviceIndex == DEVICE_INDEX.MASTER_CONT) {
                ret = SendNReadCMD_str(MainCMD, SubCMD, DeviceIndex, 0, 0, 0, 0);
                return Parsing_MasterCont(ret);
            }
            else {
                Log.w(TAG, "[Refresh] Param (Index) Out Of Range #2 !!! (" + DeviceIndex + ")");
                return -300;
            }
        }
    }

    /**
     * Expects 21 fields: 0 SUCCESS, 1 Install, 2-9 handed to Version.setData, 10-12 the three
     * counts, 13-17 five booleans, 18-20 three status bytes.
     */
    private int Parsing_MasterCont(String ret)
    {
        String FUNC_NAME = "[Parsing_MasterCont]";

        DebugLogOutput(FUNC_NAME+" START - (ret:"+ret+")");

        try {
            if (ret == null) {
                Log.w(TAG, FUNC_NAME+" ret return value is null !!!");
                return -101;
            }
            String[] retData = ret.split(";");
            DebugLogOutput(FUNC_NAME+" Parsing Length = "+retData.length);
            if (retData == null) {
                Log.w(TAG, FUNC_NAME+" retData value is null !!!");
                return -101;
            }
            // On failure the device's code from field 1 is returned directly rather than stored in
            // ErrorCode; a non-numeric code throws and gives -100000.
            if (!retData[0].equals("SUCCESS")) {
                if (retData.length >= 2) {
                    Log.w(TAG, FUNC_NAME + " retData[0] No Success #1 (" + Integer.parseInt(retData[1]) + ")");
                    return Integer.parseInt(retData[1]);
                }
                else {
                    Log.w(TAG, FUNC_NAME + " retData[0] No Success #2 (" + retData[0] + ")");
                    return -101;
                }
            }

            // data.MasterController is replaced only after every field parses, so a failed parse
            // keeps the previous snapshot.
            KNX_DataClasses_NEW.MasterControllerClass MasterController = null;
            int index = 1;



            MasterController = new KNX_DataClasses_NEW.MasterControllerClass();

            MasterController.Info.Install = Boolean.parseBoolean(retData[index++]);
            // setData receives the whole array and the start index; index then skips exactly eight
            // fields whatever setData consumed, and a false result returns -2.
            if (!MasterController.Info.Version.setData(retData, index)) return -2;
            index += 8;
            MasterController.Info.Liv_EnergyMeterCount = Byte.parseByte(retData[index++]);
            MasterController.Info.Bad_EnergyMeterCount = Byte.parseByte(retData[index++]);
            MasterController.Info.Light_SwitchCount = Byte.parseByte(retData[index++]);

            MasterController.Data.PowerFault_Status = Boolean.parseBoolean(retData[index++]);
            MasterController.Data.Fault_KnxGwComm = Boolean.parseBoolean(retData[index++]);
            MasterController.Data.Fault_KnxGwSet = Boolean.parseBoolean(retData[index++]);
            MasterController.Data.Fault_EmComm = Boolean.parseBoolean(retData[index++]);
            MasterController.Data.Fault_LightSwitchComm = Boolean.parseBoolean(retData[index++]);

            MasterController.Data.OutingStatus = Byte.parseByte(retData[index++]);
            MasterController.Data.BatchOffStatus = Byte.parseByte(retData[index++]);
            MasterController.Data.AllConcentStatus = Byte.parseByte(retData[index++]);

            data.MasterController = MasterController;

            return 0;
        } catch ( Exception e) {
            Log.e(TAG, FUNC_NAME+" Exception Error");
            e.printStackTrace();
            return -100000;
        }
    }

    /**
     * Sends 1 or 0 with no index check and no count load.
     */
    public int AllLightOnOff(boolean OnOff)
    {
        return SendNReadCMD_int("SINKCTRL", "AllLightOnOff"
                , (OnOff ? 1 : 0), 0, 0, 0, 0);
    }

    /**
     * Checks run in order (indexes, which may fetch counts, then Dimming, then Color, each 1..10),
     * and the first failure returns its code.
     */
    public int SetLight(byte EmIndex, byte LightIndex, boolean OnOff, byte Dimming, byte Color)
    {
        int ret = IndexRangeCheck(EmIndex, LightIndex,  (byte)-1);
        if (ret < 0) {
            Log.w(TAG, "[SetLight] IndexRangeCheck Error (ret:" + ret + ")");
            return ret;
        }
        if (!DimmingNColorRangeCheck(Dimming))
        {
            Log.w(TAG, "[SetLight] Param : Dimming Out Of Range !!! (Dimming:" + Dimming + ")");
            return -300;
        }
        if (!DimmingNColorRangeCheck(Color))
        {
            Log.w(TAG, "[SetLight] Param : Color Out Of Range !!! (Color:" + Color + ")");
            return -300;
        }

        return SendNReadCMD_int("SINKCTRL", "SetLight"
                , EmIndex, LightIndex, (OnOff ? 1 : 0), Dimming, Color);
    }

    public int SetLightOnOff(byte EmIndex, byte LightIndex, boolean OnOff)
    {
        int ret = IndexRangeCheck(EmIndex, LightIndex, (byte)-1);
        if (ret < 0) {
            Log.w(TAG, "[SetLightOnOff] IndexRangeCheck Error (ret:" + ret + ")");
            return ret;
        }

        return SendNReadCMD_int("SINKCTRL", "SetLightOnOff"
                , EmIndex, LightIndex, (OnOff ? 1 : 0), 0, 0);

    }

    public int SetLightDimming(byte EmIndex, byte LightIndex, byte Dimming)
    {
        int ret = IndexRangeCheck(EmIndex, LightIndex, (byte)-1);
        if (ret < 0) {
            Log.w(TAG, "[SetLightDimming] IndexRangeCheck Error (ret:" + ret + ")");
            return ret;
        }

        if (!DimmingNColorRangeCheck(Dimming))
        {
            Log.w(TAG, "[SetLightDimming] Param : Dimming Out Of Range !!! (Dimming:" + Dimming + ")");
            return -300;
        }

        return SendNReadCMD_int("SINKCTRL", "SetLightDimming"
                , EmIndex, LightIndex, Dimming, 0, 0);
    }


    public int SetLightColor(byte EmIndex, byte LightIndex, byte Color)
    {
        int ret = IndexRangeCheck(EmIndex, LightIndex, (byte)-1);
        if (ret < 0) {
            Log.w(TAG, "[SetLightColor] IndexRangeCheck Error (ret:" + ret + ")");
            return ret;
        }

        if (!DimmingNColorRangeCheck(Color))
        {
            Log.w(TAG, "[SetLightColor] Param : Color Out Of Range !!! (Color:" + Color + ")");
            return -300;
        }

        return SendNReadCMD_int("SINKCTRL", "SetLightColor"
                , EmIndex, LightIndex, Color, 0, 0);
    }

    /**
     * The concent methods pass -1 as LightIndex, so only the concent index is checked against the
     * counts.
     */
    public int SetConcentOnOff(byte EmIndex, byte ConcentIndex, boolean OnOff)
    {
        int ret = IndexRangeCheck(EmIndex, (byte)-1, ConcentIndex);
        if (ret < 0) {
            Log.w(TAG, "[SetConcentOnOff] IndexRangeCheck Error (ret:" + ret + ")");
            return ret;
        }

        return SendNReadCMD_int("SINKCTRL", "SetConcentOnOff"
                , EmIndex, ConcentIndex, (OnOff ? 1 : 0), 0, 0);

    }

    public int SetConcentMode(byte EmIndex, byte ConcentIndex, boolean OnOff) {
        int ret = IndexRangeCheck(EmIndex, (byte)-1, ConcentIndex);
        if (ret < 0) {
            Log.w(TAG, "[SetConcentMode] IndexRangeCheck Error (ret:" + ret + ")");
            return ret;
        }

        return SendNReadCMD_int("SINKCTRL", "SetConcentMode"
                , EmIndex, ConcentIndex, (OnOff ? 1 : 0), 0, 0);
    }

    public int SetConcentCutOff(byte EmIndex, byte ConcentIndex) {
        int ret = IndexRangeCheck(EmIndex, (byte)-1, ConcentIndex);
        if (ret < 0) {
            Log.w(TAG, "[SetConcentCutOff] IndexRangeCheck Error (ret:" + ret + ")");
            return ret;
        }

        return SendNReadCMD_int("SINKCTRL", "SetConcentCutOff"
                , EmIndex, ConcentIndex, 0, 0, 0);
    }

    /**
     * Reply layout: SUCCESS; living light count; living concent count; N bad-room meters; then N
     * light/concent pairs. For example "SUCCESS;4;2;1;3;1" gives 4 living lights, 2 living
     * concents, and one bad-room meter with 3 lights and 1 concent.
     */
    private int GetEnergyMeterCount() {
        String ret = SendNReadCMD_str("NOSINKCTRL", "GetEnergyMeterCount"
                , 0, 0, 0, 0, 0);
        if (ret == null) return -101;

        String[] retlist = ret.split(";");

        if (retlist == null) return -101;
        // Only two fields are required here; a SUCCESS reply missing some of its N pairs throws
        // inside the loop and returns -100.
        if (retlist.length < 2) return -102;

        if (retlist[0].equals("SUCCESS")) {
            int index = 0;
            try {
                EmCountDataClass emCountData = new EmCountDataClass();

                index = 1;
                emCountData.LivingRoom_Em_LightCount = Byte.parseByte(retlist[index++]);
                emCountData.LivingRoom_Em_ConcentCount = Byte.parseByte(retlist[index++]);

                byte BadRoom_Em_Count = Byte.parseByte(retlist[index++]);
                // An N of 0 or less returns -1 without storing anything, so a cached count is
                // always at least 1.
                if (BadRoom_Em_Count <= 0) {
                    Log.w(TAG, "[GetEnergyMeterCount] BadRoom_Em_Count Error ...(Count:" + BadRoom_Em_Count + ")");
                    return -1;
                }
                emCountData.BadRoom_Em_Count = BadRoom_Em_Count;

                emCountData.BadRoom_Em_LightCount = new byte[BadRoom_Em_Count];
                emCountData.BadRoom_Em_ConcentCount = new byte[BadRoom_Em_Count];

                for (byte i = 0; i < BadRoom_Em_Count; i++) {
                    emCountData.BadRoom_Em_LightCount[i] = Byte.parseByte(retlist[index++]);
                    emCountData.BadRoom_Em_ConcentCount[i] = Byte.parseByte(retlist[index++]);
                }

                // The cache is swapped only after the whole reply has parsed.
                EmCountData = emCountData;


                return 0;
            } catch (Exception e) {
                Log.e(TAG, "[GetEnergyMeterCount] - [Exception Error] Parse (" + index + ")");
                e.printStackTrace();
                EmCountData = null;
                return -100;
            }
        } else {
            // A failure reply stores field 1 in ErrorCode and clears the cache.
            ErrorCode.Set_Error_Code(Integer.parseInt(retlist[1]));
            EmCountData = null;
            return -1;
        }
    }

    /**
     * Refetches only while the cache is null or holds a zero count. Since a successful fetch
     * stores at least 1, the counts are kept for the object's lifetime once loaded. Returns -101
     * if the fetch fails.
     */
    private int EmCountData_Load()
    {
        if (EmCountData == null || EmCountData.BadRoom_Em_Count == 0)
        {
            int ret = GetEnergyMeterCount();
            if (ret < 0) {
                Log.w(TAG, "[IndexRangeCheck] - GetEnergyMeterCount Error#1 !!!(ret:" + ret + ")");
                return -101;
            }
            data.BadRoom_Em_Count = EmCountData.BadRoom_Em_Count;
        }



        // Allocated once from the first loaded count; its elements start null.
        if (data.BadRoom_EnergyMeter == null)
            data.BadRoom_EnergyMeter = new KNX_DataClasses_NEW.EnergyMeterClass[EmCountData.BadRoom_Em_Count];

        return 0;
    }


    /**
     * Accepts 1 through 10 inclusive, so 0 and 11 both fail.
     */
    private boolean DimmingNColorRangeCheck(byte DimmingNColor)
    {
        if (DimmingNColor >= 1 && DimmingNColor <= 10) return true;

        return false;
    }

    /**
     * -1 for LightIndex or ConcentIndex skips that check. Static bounds run first, then the counts
     * are loaded (-101 if that fails), then the device-reported counts are applied.
     */
    private int IndexRangeCheck(byte EmIndex, byte LightIndex, byte ConcentIndex)
    {
        if (EmIndex < 0 || EmIndex > EM_INDEX_LIVING)
        {
            Log.w(TAG, "[IndexRangeCheck] - Param : EmIndex - Default Check Error !!!(EmIndex:"+EmIndex+")");
            return -300;
        }
        if (LightIndex != -1 && (LightIndex < 0 || LightIndex >= MAX_LIGHT_COUNT))
        {
            Log.w(TAG, "[IndexRangeCheck] - Param : LightIndex - Default Check Error !!!(LightIndex:"+LightIndex+")");
            return -300;
        }
        if (ConcentIndex != -1 && (ConcentIndex < 0 || ConcentIndex >= MAX_CONCENT_COUNT))
        {
            Log.w(TAG, "[IndexRangeCheck] - Param : ConcentIndex - Default Check Error !!!(ConcentIndex:"+ConcentIndex+")");
            return -300;
        }

        int ret = EmCountData_Load();
        if (ret < 0)
        {
            Log.w(TAG, "[IndexRangeCheck] EmCountData_Load Error (ret:"+ret+")");
            return -101;
        }

        // The living meter uses the living counts; any other accepted EmIndex indexes the bad-room
        // arrays. For example, EmIndex 0 and LightIndex 3 with BadRoom_Em_LightCount[0] = 2
        // returns -300.
        if (EmIndex == EM_INDEX_LIVING)
        {
            if (LightIndex != -1) {
                byte LightCount = EmCountData.LivingRoom_Em_LightCount;
                if (LightIndex >= LightCount) {
                    Log.w(TAG, "[IndexRangeCheck] - Param : LivingRoom LightIndex - Out Of Range !!!(LightIndex:" + LightIndex + ", LightCount:" + LightCount + ")");
                    return -300;
                }
            }
            if (ConcentIndex != -1) {
                byte ConcentCount = EmCountData.LivingRoom_Em_ConcentCount;
                if (ConcentIndex >= ConcentCount) {
                    Log.w(TAG, "[IndexRangeCheck] - Param : LivingRoom ConcentIndex - Out Of Range !!!(ConcentIndex:" + ConcentIndex + ", ConcentCount:" + ConcentCount + ")");
                    return -300;
                }
            }
        }
        else
        {
            // This bound keeps the array reads below inside the arrays sized by BadRoom_Em_Count.
            if (EmIndex >= EmCountData.BadRoom_Em_Count)
            {
                Log.w(TAG, "[IndexRangeCheck] - Param : EmIndex - Out Of Range !!!(EmIndex:" + EmIndex + ", BadRoom_Em_Count:" + EmCountData.BadRoom_Em_Count + ")");
                return -300;
            }

            if (LightIndex != -1)
            {
                byte LightCount = EmCountData.BadRoom_Em_LightCount[EmIndex];
                if (LightIndex >= LightCount)
                {
                    Log.w(TAG, "[IndexRangeCheck] - Param : BadRoom LightIndex - Out Of Range !!!(LightIndex:"+LightIndex+", LightCount:"+LightCount+")");
                    return -300;
                }
            }
            if (ConcentIndex != -1)
            {
                byte ConcentCount = EmCountData.BadRoom_Em_ConcentCount[EmIndex];
                if (ConcentIndex >= ConcentCount)
                {
                    Log.w(TAG, "[IndexRangeCheck] - Param : BadRoom ConcentIndex - Out Of Range !!!(ConcentIndex:"+ConcentIndex+", ConcentCount:"+ConcentCount+")");
                    return -300;
                }
            }
        }

        return 0;
    }

}
