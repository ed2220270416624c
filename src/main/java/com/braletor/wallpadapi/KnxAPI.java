package com.braletor.wallpadapi;

import android.util.Log;

import com.braletor.commons.APIErrorCode;
import com.braletor.commons.KNX_DataClasses_NEW;
import com.braletor.wallpaddevservice.DevCtrCMD;

/**
 * KNX API
 @par
 - 선언 방법 설명 : \n
      KnxAPI api = new KnxAPI(ctr->DevctrCMD);
 */
public class KnxAPI extends WallPadDevAPI {

    private final String TAG = "KnxAPI";
    /**
     * Debug log output switch
     */
    private final boolean DEBUG_LOG_ON = false;

    /**
     * Debugging Log output.
     * @param log - Log data
     */
    private void DebugLogOutput(String log)
    {
        if(DEBUG_LOG_ON)
            Log.i(TAG, log);
    }

    //Static variable
    /**
     * Energy Meter Index (Living room)
     */
    public static byte EM_INDEX_LIVING = 0x01;             // 거실 전력계량기 아이디 (고정값)
    /**
     * Light Count
     */
    public static byte MAX_LIGHT_COUNT = 4;

    /**
     * Energy Meter Count
     */
    public static byte MAX_EM_COUNT = 15;               // 전력계량기 아이디 최대값
    /**
     * Concent Count
     */
    public static byte MAX_CONCENT_COUNT = 4;           // 콘센트 최대값

    /**
     * KNX Device Type Class
     */
    public static class DEVICE_INDEX
    {
        public static byte ENERGY_METER = 0x00;    //전력계량기
        public static byte MASTER_CONT = 0x10;     //마스터컨트롤러
        public static byte LIGHT_SWITCH = 0x30;    //스위치

        public static byte ALL = (byte) 0xFF;

        public static boolean CheckRange(byte nDeviceIndex)
        {
            // ENERGY_METER 
            if(nDeviceIndex >= 0 && nDeviceIndex <= KnxAPI.EM_INDEX_LIVING)
                return true;
            else if(nDeviceIndex == MASTER_CONT)
                return true;
            else if(nDeviceIndex == LIGHT_SWITCH)
                return true;
            else
                return false;
        }

        public static String ToString(byte nDeviceIndex){

            if(nDeviceIndex >= 0 && nDeviceIndex <= KnxAPI.EM_INDEX_LIVING)
                return "ENERGY_METER #" + nDeviceIndex;
            else if(nDeviceIndex == MASTER_CONT)
                return "MASTER_CONT";
            else
                return "UnDefined";
        }
    }

    /**
     * EM Type
     */
    public static class EM_TYPE
    {
        public static byte LIVING_ENERGY_METER = 0x00;
        public static byte BAD_ENERGY_METER = 0x01;

        //Combination Spec 추가
        public static byte LIGHT_SWITCH =0x02;

        public static boolean CheckRange(byte nDeviceType)
        {
            if(nDeviceType >=0 && nDeviceType <= LIGHT_SWITCH) return  true;
            else
                return false;
        }

        public static String ToString(byte nDeviceType){

            if( nDeviceType >= 0
                    && nDeviceType <= LIGHT_SWITCH){
                return "ENERGY_METER TYPE #" + nDeviceType;
            }
            else
                return "UnDefined";
        }

    }

    /**
     * Data Class
     */
    public static class Data
    {
        public byte BadRoom_Em_Count = 0;
        public byte Light_Switch_Count = 0;                 //칸막이 형 스위치 개수

        public KNX_DataClasses_NEW.MasterControllerClass MasterController = null;                   // MasterController

        public KNX_DataClasses_NEW.EnergyMeterClass LivingRoom_EnergyMeter = null;                  // Living EnergyMeter

        public KNX_DataClasses_NEW.EnergyMeterClass BadRoom_EnergyMeter[] = null;                   // BadRoom EnergyMeter

        //Combination Spec 추가
        public  KNX_DataClasses_NEW.LightSwithcClass Light_Switch[] = null;                         // 칸막이형 스위치 클래스

    }

    /**
     * KNX EnergyMeter Count Data Class
     */
    private class EmCountDataClass
    {
        public byte LivingRoom_Em_LightCount = 0;
        public byte LivingRoom_Em_ConcentCount = 0;

        public byte BadRoom_Em_Count = 0;
        public byte BadRoom_Em_LightCount[] = null;
        public byte BadRoom_Em_ConcentCount[] = null;

        //Combination Spec 추가
        public  byte LightSwitch_Count = 0;
        public  byte LightSwitch_LightCount[] = null;
    }

    //EnergyMeter Count Data
    private EmCountDataClass EmCountData;

    //Local variable
    /**
     * KNX Device status Data
     */
    public Data data;

    /**
     * Constructor
     *
     * @param devctrcmd - Device control class
     */
    public KnxAPI(DevCtrCMD devctrcmd)
    {
        DebugLogOutput("KnxAPI create " + devctrcmd);

        ErrorCode = new APIErrorCode();
        DevctrCMD = devctrcmd;
        TitleStr = "KNX_DISTRIBUTION_BD";               // MasterController => KNX_DISTRIBUTION_BD

        data = new Data();

        int ret = EmCountData_Load();                                     // EnenrgyMeter Count Data Load
        if (ret < 0) {
            Log.w(TAG, "[create] EmCountData_Load Error (ret:" + ret + ")");
        }
    }

    /**
     * Refresh device data
     *
     * @param DeviceIndex - DEVICE_INDEX (ALL, MASTER_CONT, LIGHT_SWITCH, ENERGY_METER)
     * @param EmIndex - EM_TYPE = BAD_ENERGY_METER && DeviceIndex = ENERGY_METER when available
     * @return  SUCCESS_ZERO : Success (Data renewal)
     *          Others       : Fail - See errorcode, internal fail
     */
    public int Refresh(byte DeviceIndex, byte EmIndex)
    {

        // Return codes used here: -101 when the count data cannot be loaded, -300 for a parameter
        // out of range, -111 when one of several parsed replies fails, otherwise whatever the
        // parser or range check returned.
        String FUNC_NAME = "[Refresh]";

        DebugLogOutput(FUNC_NAME + "(DeviceIndex:" + DeviceIndex + ", EmIndex:" + EmIndex +")");

        // The loops below are bounded by EmCountData, so the counts must be loaded before any bulk
        // energy meter refresh; a failed load stops the refresh with -101 before anything is sent.
        if (DeviceIndex == DEVICE_INDEX.ALL || DeviceIndex == DEVICE_INDEX.ENERGY_METER)
        {
            int ret = EmCountData_Load();           // EnenrgyMeter Count Data Load
            if (ret < 0) {
                Log.w(TAG, "[Refresh] EmCountData_Load Error (ret:" + ret + ")");
                return -101;
            }
        }


        // DEVICE_INDEX.ALL is (byte)0xFF, which is -1 as a signed byte, so the EmIndex test
        // against -1 is a test for 0xFF.
        if (DeviceIndex == DEVICE_INDEX.ALL) {
            //전체 0xFF의 경우 EmIndex가 아닌 0xFF만 가능해야
            if (EmIndex != -1) {
                Log.w(TAG, "[Refresh] Param : EmIndex - Out Of Range !!! For DeviceIndex:DEVICE_INDEX.ALL, EmIndex must be define.DEVICE_ALL_OR_NOTHING.  (EmIndex:" + EmIndex + ")");
                return -300;
            }
        }
        else {
            //특정 장비의 number 값이 0xFF가 아닌 경우 기기 번호가 범위를 벗어났는지 return
            if (DEVICE_INDEX.CheckRange(DeviceIndex) == false) {
                Log.w(TAG, "[Refresh] Param : DeviceIndex - Out Of Range !!!  (DeviceIndex:" + DeviceIndex + ")");
                return -300;
            }
        }

        // 에너지미터 ID 범위 체크.
        if (DeviceIndex == DEVICE_INDEX.ENERGY_METER) {
            if (EmIndex != -1) {
                int iret = IndexRangeCheck(EmIndex, (byte)-1, (byte)-1);
                if( iret < 0 ) {
                    Log.w(TAG, "[Refresh] IndexRangeCheck Error (ret:" + iret + ")");
                    return iret;
                }
            }
        }

        String MainCMD = "NOSINKCTRL";
        String SubCMD = "Refresh";
        String ret = null;
        int iret = -1;
        // Order for ALL is master controller, living room meter, each bedroom meter, then each
        // light switch. Every step stops at its first failure, and results parsed before that
        // failure stay in data.
        if (DeviceIndex == DEVICE_INDEX.ALL) {

            // 파라미터만 예외적으로 특정 조건에만 해당 Index 값 보도록 해야함;

            //0x10
            ret = SendNReadCMD_str(MainCMD, SubCMD, DEVICE_INDEX.MASTER_CONT, 0x00, 0x00, 0x00, 0x00);
            // A parser only replaces data.MasterController after the whole reply parses, so on
            // failure the previous value is kept.
            iret = Parsing_MasterCont(ret);                 // Parsing chart (MasterController)
            if (iret != 0) {
                Log.w(TAG, "[Refresh] DEVICE_INDEX.ALL - Parsing_MasterCont Error !!! (iret:" + iret + ")");
                return iret;
            }
            //0x00 (Living)
            ret = SendNReadCMD_str(MainCMD, SubCMD, DEVICE_INDEX.ENERGY_METER, EM_TYPE.LIVING_ENERGY_METER, 0x00, 0x00, 0x00);
            iret = Parsing_EnergyMeter(ret, EM_TYPE.LIVING_ENERGY_METER, EM_INDEX_LIVING);      // Parsing chart ( Living EnergyMeter)
            if (iret != 0) {
                Log.w(TAG, "[Refresh] DEVICE_INDEX.ALL - Parsing_EnergyMeter Error !!! (EM_INDEX_LIVING) (iret:" + iret + ")");
                return -111;
            }

            // The loop breaks on the first bad reply, so i ending below the count is how a failure
            // is detected. With a count of 3 and a failure at meter 1, i stays 1 and -111 is
            // returned.
            byte i=0;
            for (i=0; i<EmCountData.BadRoom_Em_Count; i++) {
                ret = SendNReadCMD_str(MainCMD, SubCMD, DEVICE_INDEX.ENERGY_METER, EM_TYPE.BAD_ENERGY_METER, i, 0x00, 0x00);
                if( Parsing_EnergyMeter(ret, EM_TYPE.BAD_ENERGY_METER, i) != 0 ) { // Parsing chart ( BedRoom EnergyMeter)
                    break;
                }
            }

            // Bedroom meters before the failed one have already been stored in
            // data.BadRoom_EnergyMeter.
            if (i < EmCountData.BadRoom_Em_Count) {
                Log.w(TAG, "[Refresh] DEVICE_INDEX.ALL - Parsing_EnergyMeter Error !!! (i:" + i + ")");
                return -111;
            }

            // Combination Spec 추가
            byte j=0;
            for (j = 0; j < EmCountData.LightSwitch_Count; j++) {
                ret = SendNReadCMD_str(MainCMD, SubCMD, DEVICE_INDEX.LIGHT_SWITCH, EM_TYPE.LIGHT_SWITCH, j, 0x00, 0x00);
                if (Parsing_LightSwitch(ret, EM_TYPE.LIGHT_SWITCH, j) != 0) { // Parsing chart ( LightSwitch)
                    break;
                }
            }

            if (j < EmCountData.LightSwitch_Count) {
                Log.w(TAG, "[Refresh] DEVICE_INDEX.ALL - Parsing_LightSwitch Error !!! (i:" + j+ ")");
                return -111;
            }

            return 0;
        } else if (DeviceIndex == DEVICE_INDEX.MASTER_CONT) {
            ret = SendNReadCMD_str(MainCMD, SubCMD, DeviceIndex, 0x00, 0x00, 0x00, 0x00);
            return Parsing_MasterCont(ret);     // Parsing chart (MasterController)
        } else if (DeviceIndex == DEVICE_INDEX.ENERGY_METER) {

            // 파라미터만 예외적으로 특정 조건에만 해당 Index 값 보도록 해야함;

            if (EmIndex == -1) {
                ret = SendNReadCMD_str(MainCMD, SubCMD, DEVICE_INDEX.ENERGY_METER, EM_TYPE.LIVING_ENERGY_METER, 0x00, 0x00, 0x00);
                iret = Parsing_EnergyMeter(ret, EM_TYPE.LIVING_ENERGY_METER, EM_INDEX_LIVING);      // Parsing chart ( Living EnergyMeter)
                if (iret != 0) {
                    Log.w(TAG, "[Refresh] DEVICE_INDEX.ALL - Parsing_EnergyMeter Error !!! (EM_INDEX_LIVING) (iret:" + iret + ")");
                    return -111;
                }

                byte i = 0;
                for (i = 0; i < EmCountData.BadRoom_Em_Count; i++) {
                    ret = SendNReadCMD_str(MainCMD, SubCMD, DEVICE_INDEX.ENERGY_METER, EM_TYPE.BAD_ENERGY_METER, i, 0x00, 0x00);
                    if (Parsing_EnergyMeter(ret, EM_TYPE.BAD_ENERGY_METER, i) != 0) { // Parsing chart ( BadRoom EnergyMeter)
                        break;
                    }
                }

                if (i < EmCountData.BadRoom_Em_Count) {
                    Log.w(TAG, "[Refresh] DEVICE_INDEX.ENERGY_METER - Parsing_EnergyMeter Error !!! (i:" + i + ")");
                    return -111;
                }
            }
            else {	// 특정 EmIndex만 조회
                // A single bedroom meter is requested the way the loops above ask for it, and the
                // reply is stored at BadRoom_EnergyMeter[EmIndex].
                ret = SendNReadCMD_str(MainCMD, SubCMD, DEVICE_INDEX.ENERGY_METER, EM_TYPE.BAD_ENERGY_METER, EmIndex, 0x00, 0x00);
                return Parsing_EnergyMeter(ret, EM_TYPE.BAD_ENERGY_METER, EmIndex); // Parsing chart ( EnergyMeter)
            }

            return 0;
        }
        //Combination Spec 추가
        else if( DeviceIndex == DEVICE_INDEX.LIGHT_SWITCH)
        {
            // Only reached when CheckRange above has passed.
            byte j=0;
            for (j = 0; j < EmCountData.LightSwitch_Count; j++) {
                ret = SendNReadCMD_str(MainCMD, SubCMD, DEVICE_INDEX.LIGHT_SWITCH, EM_TYPE.LIGHT_SWITCH, j, 0x00, 0x00);
                if (Parsing_LightSwitch(ret, EM_TYPE.LIGHT_SWITCH, j) != 0) { // Parsing chart ( LightSwitch)
                    break;
                }
            }

            if (j < EmCountData.LightSwitch_Count) {
                Log.w(TAG, "[Refresh] DEVICE_INDEX.ALL - Parsing_LightSwitch Error !!! (i:" + j+ ")");
                return -111;
            }

            return 0;
        }
        else
        {
            Log.w(TAG, "[Refresh] Param (Index) Out Of Range #2 !!! (" + DeviceIndex + ")");
            return -300;
        }
    }

    /**
     * Parsing chart ( MasterController)
     * @param ret - 수신메시지
     * @return SUCCESS_ZERO : 파싱 성공
     *         Others       : 파싱 실패
     */
    private int Parsing_MasterCont(String ret)
    {
        // Reply layout: field 0 is "SUCCESS" or a failure token, 1 Install, 2-9 version, 10-12 the
        // living, bedroom and light switch counts, 13-17 five fault flags, 18-20 three status
        // bytes. That makes 21 fields on success.
        String FUNC_NAME = "[Parsing_MasterCont]";

        DebugLogOutput(FUNC_NAME + " START - (ret:" + ret + ")");

        try {
            if (ret == null) {
                Log.w(TAG, FUNC_NAME + " ret return value is null !!!");
                return -101;
            }

            // split never returns null, so the null test after it never fires; an empty reply
            // gives one empty field and fails the "SUCCESS" test.
            String[] retData = ret.split(";");
            DebugLogOutput(FUNC_NAME + " Parsing Length = " + retData.length);
            if (retData == null) {
                Log.w(TAG, FUNC_NAME + " retData value is null !!!");
                return -101;
            }

            // On failure the second field is returned as the error code. If it is not an integer,
            // parseInt throws and the catch returns -100000.
            if (!retData[0].equals("SUCCESS")) {
                if (retData.length >= 2) {
                    Log.w(TAG, FUNC_NAME + " retData[0] No Success #1 ("+Integer.parseInt(retData[1])+")");
                    return Integer.parseInt(retData[1]);
                } else {
                    Log.w(TAG, FUNC_NAME + " retData[0] No Success #2 ("+retData[0]+")");
                    return -101;
                }
            }


            // All fields are parsed into a new object first and only published at the end, so a
            // short or malformed reply leaves data.MasterController unchanged.
            KNX_DataClasses_NEW.MasterControllerClass MasterController = new KNX_DataClasses_NEW.MasterControllerClass();
            // MasterController

            int index = 1;

            /** Info */
            MasterController.Info.Install = Boolean.parseBoolean(retData[index++]);

            // The version takes eight consecutive fields from index, so index moves by 8 on
            // success; -2 is returned if setData rejects them.
            if( ! MasterController.Info.Version.setData(retData, index) ) return -2;
            else    index += 8;

            MasterController.Info.Liv_EnergyMeterCount = Byte.parseByte(retData[index++]);
            MasterController.Info.Bad_EnergyMeterCount = Byte.parseByte(retData[index++]);

            MasterController.Info.Light_SwitchCount      = Byte.parseByte(retData[index++]);   //Combination Spec

            /** Data */
            MasterController.Data.PowerFault_Status = Boolean.parseBoolean(retData[index++]);
            // Boolean.parseBoolean never throws: any text other than "true" (in any case) reads as
            // false. Byte.parseByte throws for text outside -128..127, and that lands in the
            // catch.
            MasterController.Data.Fault_KnxGwComm = Boolean.parseBoolean(retData[index++]);
            MasterController.Data.Fault_KnxGwSet = Boolean.parseBoolean(retData[index++]);
            MasterController.Data.Fault_EmComm = Boolean.parseBoolean(retData[index++]);
            MasterController.Data.Fault_LightSwitchComm = Boolean.parseBoolean(retData[index++]);
            MasterController.Data.OutingStatus = Byte.parseByte(retData[index++]);
            MasterController.Data.BatchOffStatus = Byte.parseByte(retData[index++]);
            MasterController.Data.AllConcentStatus = Byte.parseByte(retData[index++]);

            data.MasterController = MasterController;

            return 0;
        }
        catch( Exception e )
        {
            Log.e(TAG, FUNC_NAME + " Exception Error");
            e.printStackTrace();
            // Covers missing fields (ArrayIndexOutOfBounds) as well as number format errors.
            return -100000;
        }
    }

    /**
     * Parsing chart ( LivingRoom's EnergyMeter, BadRoom's EnergyMeter )
     * @param ret - 수신메시지 (KnxAPI.data)
     * @param EmType = LIVING_ENERGY_METER -> Living's EnergyMeter
     * @param EmType = BAD_ENERGY_METER -> BadRoom's EnergyMeter
     * @param EmIndex - Index of the BedRoom's energymeter
     * @return SUCCESS_ZERO :Parsing success
     *         Others       : Parsing fail
     */
    private int Parsing_EnergyMeter(String ret, byte EmType, byte EmIndex)
    {
        // Reply layout: 0 status, 1 Install, 2-9 version, 10 LightCount, 11-14 light types, 15
        // ConcentCount, 16-19 four fault flags, then 8 fields per light and 17 per concent. For 2
        // lights and 1 concent that is 20 + 16 + 17 = 53 fields.
        String FUNC_NAME = "[Parsing_EnergyMeter]";

        DebugLogOutput(FUNC_NAME + " START - (ret:" + ret + ")");

        // Declared outside the try so the catch can log how far parsing got.
        int index = 0;

        try {
            if (ret == null) {
                Log.w(TAG, FUNC_NAME + " ret return value is null !!!");
                return -101;
            }

            String[] retData = ret.split(";");
            DebugLogOutput(FUNC_NAME + " Parsing Length = " + retData.length);
            if (retData == null) {
                Log.w(TAG, FUNC_NAME + " retData value is null !!!");
                return -101;
            }

            if (!retData[0].equals("SUCCESS")) {
                if (retData.length >= 2) {
                    Log.w(TAG, FUNC_NAME + " retData[0] No Success #1 ("+Integer.parseInt(retData[1])+")");
                    return Integer.parseInt(retData[1]);
                } else {
                    Log.w(TAG, FUNC_NAME + " retData[0] No Success #2 ("+retData[0]+")");
                    return -101;
                }
            }


            KNX_DataClasses_NEW.EnergyMeterClass EnergyMeter = new KNX_DataClasses_NEW.EnergyMeterClass();

            //Info
            index = 1;
            EnergyMeter.Info.Install = Boolean.parseBoolean(retData[index++]);
            if (!EnergyMeter.Info.Version.setData(retData, index)) return -2;
            else    index += 8;

            EnergyMeter.Info.LightCount = Byte.parseByte(retData[index++]);
            EnergyMeter.Info.LightType_1 = Byte.parseByte(retData[index++]);
            EnergyMeter.Info.LightType_2 = Byte.parseByte(retData[index++]);
            EnergyMeter.Info.LightType_3 = Byte.parseByte(retData[index++]);
            EnergyMeter.Info.LightType_4 = Byte.parseByte(retData[index++]);
            EnergyMeter.Info.ConcentCount = Byte.parseByte(retData[index++]);

            // The concent and light arrays must be sized from the counts just read before the
            // loops below index them; the later loops use the same counts.
            EnergyMeter.Data.setConcent(EnergyMeter.Info.ConcentCount);

            // Only the light array that matches EmType is created, and only that one is filled
            // below.
            if (EmType == EM_TYPE.LIVING_ENERGY_METER) {
                // 거실
                EnergyMeter.Data.setLivingLight(EnergyMeter.Info.LightCount);
            } else if (EmType == EM_TYPE.BAD_ENERGY_METER) {
                // 침실
                EnergyMeter.Data.setBadLight(EnergyMeter.Info.LightCount);
            }

            //Data
            EnergyMeter.Data.CommFault = Boolean.parseBoolean(retData[index++]);
            EnergyMeter.Data.AlmostSenFault = Boolean.parseBoolean(retData[index++]);
            EnergyMeter.Data.WifiModuleFault = Boolean.parseBoolean(retData[index++]);
            EnergyMeter.Data.TempSenFault = Boolean.parseBoolean(retData[index++]);

            if (EmType == EM_TYPE.LIVING_ENERGY_METER) {
                // 거실
                for (byte i = 0; i < EnergyMeter.Info.LightCount; i++) {
                    // Each light takes 8 fields: Install, three Support flags, CommFault, OnOff,
                    // Dimming byte, Color byte.
                    EnergyMeter.Data.LivingLight[i].Info.Install = Boolean.parseBoolean(retData[index++]);
                    EnergyMeter.Data.LivingLight[i].Info.Support.OnOff = Boolean.parseBoolean(retData[index++]);
                    EnergyMeter.Data.LivingLight[i].Info.Support.Dimming = Boolean.parseBoolean(retData[index++]);
                    EnergyMeter.Data.LivingLight[i].Info.Support.Color = Boolean.parseBoolean(retData[index++]);

                    EnergyMeter.Data.LivingLight[i].Data.CommFault = Boolean.parseBoolean(retData[index++]);
                    EnergyMeter.Data.LivingLight[i].Data.OnOff = Boolean.parseBoolean(retData[index++]);
                    EnergyMeter.Data.LivingLight[i].Data.Dimming = Byte.parseByte(retData[index++]);
                    EnergyMeter.Data.LivingLight[i].Data.Color = Byte.parseByte(retData[index++]);
                }
            } else if (EmType == EM_TYPE.BAD_ENERGY_METER) {
                // 침실
                for (byte i = 0; i < EnergyMeter.Info.LightCount; i++) {
                    EnergyMeter.Data.BadLight[i].Info.Install = Boolean.parseBoolean(retData[index++]);
                    EnergyMeter.Data.BadLight[i].Info.Support.OnOff = Boolean.parseBoolean(retData[index++]);
                    EnergyMeter.Data.BadLight[i].Info.Support.Dimming = Boolean.parseBoolean(retData[index++]);
                    EnergyMeter.Data.BadLight[i].Info.Support.Color = Boolean.parseBoolean(retData[index++]);

                    EnergyMeter.Data.BadLight[i].Data.CommFault = Boolean.parseBoolean(retData[index++]);
                    EnergyMeter.Data.BadLight[i].Data.OnOff = Boolean.parseBoolean(retData[index++]);
                    EnergyMeter.Data.BadLight[i].Data.Dimming = Byte.parseByte(retData[index++]);
                    EnergyMeter.Data.BadLight[i].Data.Color = Byte.parseByte(retData[index++]);
                }
            }

            for (byte i = 0; i < EnergyMeter.Info.ConcentCount; i++) {
                // Each concent takes 17 fields: Install, 8 version fields, CommFault, Status,
                // Mode, NowPw, AccPw, CutOffVal, then the always-on NowPw and AccPw.
                EnergyMeter.Data.Concent[i].Info.Install = Boolean.parseBoolean(retData[index++]);
                if (!EnergyMeter.Data.Concent[i].Info.Version.setData(retData, index)) return -2;
                else    index += 8;

                EnergyMeter.Data.Concent[i].Data.CommFault = Boolean.parseBoolean(retData[index++]);
                EnergyMeter.Data.Concent[i].Data.CutOffConcent.Status = Byte.parseByte(retData[index++]);
                EnergyMeter.Data.Concent[i].Data.CutOffConcent.Mode = Byte.parseByte(retData[index++]);
                EnergyMeter.Data.Concent[i].Data.CutOffConcent.NowPw = Double.parseDouble(retData[index++]);
                EnergyMeter.Data.Concent[i].Data.CutOffConcent.AccPw = Integer.parseInt(retData[index++]);
                EnergyMeter.Data.Concent[i].Data.CutOffConcent.CutOffVal = Double.parseDouble(retData[index++]);
                EnergyMeter.Data.Concent[i].Data.AlwaysConcent.NowPw = Double.parseDouble(retData[index++]);
                EnergyMeter.Data.Concent[i].Data.AlwaysConcent.AccPw = Integer.parseInt(retData[index++]);
            }

            if (EmType == EM_TYPE.LIVING_ENERGY_METER) {
                data.LivingRoom_EnergyMeter = EnergyMeter;
            } else if (EmType == EM_TYPE.BAD_ENERGY_METER) {
                // The bedroom array was sized from BadRoom_Em_Count when first allocated, so an
                // EmIndex at or above that size throws and the catch returns -100000.
                data.BadRoom_EnergyMeter[EmIndex] = EnergyMeter;
            } else
            {
                // Any other EmType parses but stores nothing, and still returns 0.
                return 0;
            }

            return 0;

        }catch( Exception e )
        {
            Log.e(TAG, FUNC_NAME + " Exception Error (index:" + index + ")");
            e.printStackTrace();
            return -100000;
        }
    }

    /**
     * Parsing chart ( LightSwitch )
     * @param ret - 수신메시지 (KnxAPI.data)
     * @param EmType = LIGHT_SWITCH -> LightSwitch
     * @param EmIndex - Index of the LightSwitch
     * @return SUCCESS_ZERO :Parsing success
     *         Others       : Parsing fail
     */
    private int Parsing_LightSwitch(String ret, byte EmType, byte EmIndex)
    {
        // Reply layout: 0 status, 1 Install, 2-9 version, 10 LightCount, 11-14 light types, 15
        // CommFault, then 4 fields per light. For 3 lights that is 16 + 12 = 28 fields.
        String FUNC_NAME = "[Parsing_LightSwitch]";

        DebugLogOutput(FUNC_NAME + " START - (ret:" + ret + ")");

        int index = 0;

        try {
            if (ret == null) {
                Log.w(TAG, FUNC_NAME + " ret return value is null !!!");
                return -101;
            }

            String[] retData = ret.split(";");
            DebugLogOutput(FUNC_NAME + " Parsing Length = " + retData.length);
            if (retData == null) {
                Log.w(TAG, FUNC_NAME + " retData value is null !!!");
                return -101;
            }

            if (!retData[0].equals("SUCCESS")) {
                if (retData.length >= 2) {
                    Log.w(TAG, FUNC_NAME + " retData[0] No Success #1 ("+Integer.parseInt(retData[1])+")");
                    return Integer.parseInt(retData[1]);
                } else {
                    Log.w(TAG, FUNC_NAME + " retData[0] No Success #2 ("+retData[0]+")");
                    return -101;
                }
            }


            KNX_DataClasses_NEW.LightSwithcClass LightSwitch = new KNX_DataClasses_NEW.LightSwithcClass();

            //Info
            index = 1;
            LightSwitch.Info.Install = Boolean.parseBoolean(retData[index++]);
            if (!LightSwitch.Info.Version.setData(retData, index)) return -2;
            else    index += 8;

            LightSwitch.Info.LightCount = Byte.parseByte(retData[index++]);
            if(EmType == EM_TYPE.LIGHT_SWITCH) {
                // The switch array is sized from LightCount before the light type fields are read;
                // the loop below depends on it being created first.
                LightSwitch.Data.setLightSwitch(LightSwitch.Info.LightCount);
            }

            LightSwitch.Info.LightType_1 = Byte.parseByte(retData[index++]);
            LightSwitch.Info.LightType_2 = Byte.parseByte(retData[index++]);
            LightSwitch.Info.LightType_3 = Byte.parseByte(retData[index++]);
            LightSwitch.Info.LightType_4 = Byte.parseByte(retData[index++]);

            //Data
            LightSwitch.Data.CommFault = Boolean.parseBoolean(retData[index++]);

            if (EmType == EM_TYPE.LIGHT_SWITCH) {
                for (byte i = 0; i < LightSwitch.Info.LightCount; i++) {
                    // Each switch light takes 4 fields: Install, OnOff support, CommFault, OnOff.
                    LightSwitch.Data.LightSwitch[i].Info.Install = Boolean.parseBoolean(retData[index++]);
                    LightSwitch.Data.LightSwitch[i].Info.Support.OnOff = Boolean.parseBoolean(retData[index++]);

                    LightSwitch.Data.LightSwitch[i].Data.CommFault = Boolean.parseBoolean(retData[index++]);
                    LightSwitch.Data.LightSwitch[i].Data.OnOff = Boolean.parseBoolean(retData[index++]);
                }
            }

            if (EmType == EM_TYPE.LIGHT_SWITCH) {
                // The index must be below the Light_Switch array length set when it was first
                // allocated; otherwise the catch returns -100000.
                data.Light_Switch[EmIndex] = LightSwitch;
            }  else
            {
                return 0;
            }

            return 0;

        }catch( Exception e )
        {
            Log.e(TAG, FUNC_NAME + " Exception Error (index:" + index + ")");
            e.printStackTrace();
            return -100000;
        }
    }

    /**
     * All-lights ON/OFF
     * @param OnOff - true(ON) / false(OFF)
     * @return : SUCCESS_ZERO, Others : fail
     */
    public int AllLightOnOff(boolean OnOff) {
        // true is sent as 1 and false as 0, the same encoding used by every OnOff argument below.
        return SendNReadCMD_int("SINKCTRL", "AllLightOnOff", OnOff?1:0, 0x00, 0x00, 0x00, 0x00);
    }
    
    /**
     * Individual light control
     * @param EmIndex - Living's EnergyMeter is EM_INDEX_LIVING, BedRoom's energymeter is 0~14
     * @param LightIndex - LightSwitch's Index (0~3, 0xFF : o/u slave)
     * @param OnOff - on/off (true:on, false:off)
     * @param Dimming - Light dimming level (1~10)
     * @param Color - Light color level (1~10)
     * @return SUCCESS_ZERO(Return no data) :Success ,
     *     Others: Failure
     */
    public int SetLight(byte EmIndex, byte LightIndex, boolean OnOff, byte Dimming, byte Color)
    {
        int ret;
        // -1 tells IndexRangeCheck to skip the concent check. The light index is checked both
        // against MAX_LIGHT_COUNT and against the loaded light count of that meter.
        ret = IndexRangeCheck(EmIndex, LightIndex, (byte)-1);
        if( ret < 0 ) {
            Log.w(TAG, "[SetLight] IndexRangeCheck Error (ret:" + ret +")");
            return ret;
        }

        // Dimming and Color must both be 1 to 10 inclusive; 0 and 11 are rejected with -300.
        if( ! DimmingNColorRangeCheck(Dimming) ) {
            Log.w(TAG, "[SetLight] Param : Dimming Out Of Range !!! (Dimming:" + Dimming + ")");
            return -300;
        }

        if( ! DimmingNColorRangeCheck(Color) ) {
            Log.w(TAG, "[SetLight] Param : Color Out Of Range !!! (Color:" + Color + ")");
            return -300;
        }

        return SendNReadCMD_int("SINKCTRL", "SetLight", EmIndex, LightIndex, OnOff?1:0, Dimming, Color);
    }

    /**
     * Control ON/OFF by device
     * @param EmIndex - Living's EnergyMeter is EM_INDEX_LIVING, BedRoom's energymeter is 0~14 (specify 0xFF: all)
     * @param LightIndex - LightSwitch's Index (0~3, 0xFF : o/u slave, 0xFF : device control)
     * @param OnOff - on/off (true:on, false:off)
     * @return SUCCESS_ZERO(Return no data) :Success ,
     *     Others: Failure
     */
    public int SetLightOnOff(byte EmIndex, byte LightIndex, boolean OnOff)
    {
        // Nothing is range-checked here, so the 0xFF "all" values reach the device unchanged.
        return SendNReadCMD_int("SINKCTRL", "SetLightOnOff", EmIndex, LightIndex, OnOff?1:0, 0x00, 0x00);
    }

    /**
     * Control ON/OFF by device
     * @param EmIndex - Living's EnergyMeter is EM_INDEX_LIVING, BedRoom's energymeter is 0~14 (specify 0xFF: all)
     * @param LightIndex - LightSwitch's Index (0~3, 0xFF : )
     * @param OnOff - on/off (true:on, false:off)
     * @return SUCCESS_ZERO(Return no data) :Success ,
     *     Others: Failure
     */
    public int SetLightSwitchOnOff(byte EmIndex, byte LightIndex, boolean OnOff){
        return SendNReadCMD_int("SINKCTRL", "SetLightSwitchOnOff", EmIndex, LightIndex, OnOff?1:0, 0x00, 0x00);
    }

    /**
     * All-Living Lights On/Off
     * @param LightIndex - LightSwitch's Index (0~3, 0xFF : all lights)
     * @param OnOff - on/off (true:on, false:off)
     * @return SUCCESS_ZERO(Return no data) :Success ,
     *     Others: Failure
     */
    public int SetLivingLightOnOff(byte LightIndex, boolean OnOff)
    {
        return SendNReadCMD_int("SINKCTRL", "SetLivingLightOnOff", LightIndex, OnOff?1:0, 0x00, 0x00, 0x00);
    }

    /**
     * Control brightness
     * @param LightIndex - LightSwitch's Index (0~3, 0xFF : all lights)
     * @param Dimming - Light dimming level (1~10)
     * @return SUCCESS_ZERO(Return no data) :Success ,
     *     Others: Failure
     */
    public int SetLightDimming(byte LightIndex, byte Dimming)
    {
        // -1 (0xFF) passes as "all lights"; otherwise 0 to MAX_LIGHT_COUNT-1. The index is not
        // checked against the loaded light count.
        if( ! LightIndexRangeCheck(LightIndex) ) {
            Log.w(TAG, "[SetLightDimming] LightIndexRangeCheck Error");
            return -300;
        }

        if( ! DimmingNColorRangeCheck(Dimming) ) {
            Log.w(TAG, "[SetLightDimming] Param : Dimming Out Of Range !!! (Dimming:" + Dimming + ")");
            return -300;
        }
        
        return SendNReadCMD_int("SINKCTRL", "SetLightDimming", LightIndex, Dimming, 0x00, 0x00, 0x00);
    }

    /**
     * 조명 색 제어 명령
     * @param EmIndex 거실 전력계량기는 EM_INDEX_LIVING, 침실 전력계량기는 0~14
     * @param LightIndex 조명 스위치 아이디 (0~3, 0xFF : 거실 전체 조명)
     * @param Color 조명 색 단계 (1~10)
     * @return SUCCESS_ZERO(반환 데이터 없음) 성공
     * Others : Failure
     */
    public int SetLightColor(byte EmIndex, byte LightIndex, byte Color)
    {
        int ret;
        ret = IndexRangeCheck(EmIndex, LightIndex, (byte)-1);
        if( ret < 0 ) {
            Log.w(TAG, "[SetLightColor] IndexRangeCheck Error (ret:" + ret +")");
            return ret;
        }

        if( ! DimmingNColorRangeCheck(Color) ) {
            Log.w(TAG, "[SetLightColor] Param : Color Out Of Range !!! (Color:" + Color + ")");
            return -300;
        }

        return SendNReadCMD_int("SINKCTRL", "SetLightColor", EmIndex, LightIndex, Color, 0x00, 0x00);
    }

    /**
     * 집중 ID별 on/off 제어 명령
     * @param EmIndex - Living's EnergyMeter is EM_INDEX_LIVING, BedRoom's energymeter is 0~14
     * @param ConcentIndex - Concent ID (거실 : 0~3, 침실 : 0~3, 0xFF : concent 전체)
     * @param OnOff - on/off (true:on, false:off)
     * @return SUCCESS_ZERO(반환 데이터 없음) 성공
     * Others : Failure
     */
    public int SetConcentOnOff(byte EmIndex, byte ConcentIndex, boolean OnOff)
    {
        // -1 skips the light check; the concent index must be below both MAX_CONCENT_COUNT and the
        // meter's loaded concent count. Because -1 is skipped, 0xFF is not rejected here.
        int ret = IndexRangeCheck(EmIndex, (byte)-1, ConcentIndex);
        if( ret < 0 ) {
            Log.w(TAG, "[SetConcentOnOff] IndexRangeCheck Error (ret:" + ret + ")");
            return ret;
        }

        return SendNReadCMD_int("SINKCTRL", "SetConcentOnOff", EmIndex, ConcentIndex, OnOff?1:0, 0x00, 0x00);
    }

    /**
     * 거실 집중 on/off  제어 명령
     * @param ConcentIndex - Concent ID (거실 : 0~3, 0xFF : concent 전체)
     * @param OnOff - on/off (true:on, false:off)
     * @return SUCCESS_ZERO(반환 데이터 없음) 성공
     * Others : Failure
     */
    public int SetLivingConcentOnOff(byte ConcentIndex, boolean OnOff)
    {
        return SendNReadCMD_int("SINKCTRL", "SetLivingConcentOnOff", ConcentIndex, OnOff?1:0, 0x00, 0x00, 0x00);
    }

    /**
     * 집중형 on/off 운전모드 변경 명령
     * @param EmIndex - Living's EnergyMeter is EM_INDEX_LIVING, BedRoom's energymeter is 0~14
     * @param ConcentIndex - Concent ID (거실 : 0~3, 침실 : 0~3, 0xFF : concent 전체)
     * @param OnOff - 모드명령 (항시모드 / 조건모드)
     * @return SUCCESS_ZERO(반환 데이터 없음) 성공
     * Others : Failure
     */
    public int SetConcentMode(byte EmIndex, byte ConcentIndex, boolean OnOff)
    {
        int ret = IndexRangeCheck(EmIndex, (byte)-1, ConcentIndex);
        if( ret < 0 ) {
            Log.w(TAG, "[SetConcentMode] IndexRangeCheck Error (ret:" + ret + ")");
            return ret;
        }

        return SendNReadCMD_int("SINKCTRL", "SetConcentMode", EmIndex, ConcentIndex, OnOff ? 1 : 0, 0x00, 0x00);
    }

    /**
     * 거실 컨센트 모드 변경 명령
     * @param ConcentIndex - Concent ID (거실 : 0~3, 0xFF : concent 전체)
     * @param OnOff - 모드명령 (항시모드 / 조건모드)
     * @return SUCCESS_ZERO(반환 데이터 없음) 성공
     * Others : Failure
     */
    public int SetLivingConcentMode(byte ConcentIndex, boolean OnOff)
    {
        return SendNReadCMD_int("SINKCTRL", "SetLivingConcentMode", ConcentIndex, OnOff ? 1 : 0, 0x00, 0x00, 0x00);
    }

    /**
     * Cut-off control (off control even if condition not met)
     * @param EmIndex - Living's EnergyMeter is EM_INDEX_LIVING, BedRoom's energymeter is 0~14 (0xFF:whole concent cutt off control)
     * @param ConcentIndex - Concent ID (거실 : 0~3, 0xFF : concent 전체)
     * @return SUCCESS_ZERO(반환 데이터 없음) 성공
     * Others : Failure
     */
    public int SetConcentCutOff(byte EmIndex, byte ConcentIndex)
    {
        // Uses the same checks as SetConcentOnOff; only the command name differs and no on/off
        // value is sent.
        int ret = IndexRangeCheck(EmIndex, (byte)-1, ConcentIndex);
        if( ret < 0 ) {
            Log.w(TAG, "[SetConcentCutOff] IndexRangeCheck Error (ret:" + ret + ")");
            return ret;
        }

        return SendNReadCMD_int("SINKCTRL", "SetConcentCutOff", EmIndex, ConcentIndex, 0x00, 0x00, 0x00);
    }

    /**
     * Obtain the number of light, concent
     * @return : 0 : success, Others : fail
     */
    private int GetEnergyMeterCount()
    {
        // Reply layout: 0 status, 1 living light count, 2 living concent count, 3 bedroom meter
        // count N, then N pairs of light and concent counts, then the light switch count M, then M
        // light counts. For N=2 and M=1 that is 10 fields.
        String ret = SendNReadCMD_str("NOSINKCTRL", "GetEnergyMeterCount", 0x00, 0x00, 0x00, 0x00, 0x00);
        if (ret == null) {
            return -101;
        }

        String retlist[] = ret.split(";");
        if (retlist == null) {
            return -101;
        }

        // A failure reply needs at least a status and a code, so fewer than two fields returns
        // -102 before retlist[1] is read.
        if (retlist.length < 2) {
            return -102;
        }

        if (retlist[0].equals("SUCCESS")) {
            int index = 0;
            try {
                // Counts are parsed into a fresh object and assigned to EmCountData only after
                // every field has parsed.
                EmCountDataClass emCountData = new EmCountDataClass();
                //갯수
                index = 1;
                emCountData.LivingRoom_Em_LightCount = Byte.parseByte(retlist[index++]);
                emCountData.LivingRoom_Em_ConcentCount = Byte.parseByte(retlist[index++]);

                byte BadRoom_Em_Count = Byte.parseByte(retlist[index++]);
                // Zero or negative bedroom counts are rejected. Returning here leaves EmCountData
                // as it was, unlike the exception and failure paths, which set it to null.
                if( BadRoom_Em_Count <= 0 ) {
                    Log.w(TAG, "[GetEnergyMeterCount] BadRoom_Em_Count Error ...(Count:" + BadRoom_Em_Count + ")");
                    return -1;
                }
                emCountData.BadRoom_Em_Count = BadRoom_Em_Count;
                // Arrays are sized by the count, so every later bedroom index must be 0 to N-1.
                emCountData.BadRoom_Em_LightCount = new byte[BadRoom_Em_Count];
                emCountData.BadRoom_Em_ConcentCount = new byte[BadRoom_Em_Count];

                for(byte i=0; i<BadRoom_Em_Count; i++) {
                    emCountData.BadRoom_Em_LightCount[i] = Byte.parseByte(retlist[index++]);
                    emCountData.BadRoom_Em_ConcentCount[i] = Byte.parseByte(retlist[index++]);
                }

                //Combination Spec 추가
                byte Light_Switch_Count = Byte.parseByte(retlist[index++]);
                // Also rejected when zero, so a device with no light switches fails the whole
                // count load.
                if( Light_Switch_Count <= 0 ) {
                    Log.w(TAG, "[GetEnergyMeterCount] Light_Switch_Count Error ...(Count:" + Light_Switch_Count + ")");
                    return  -1;
                }
                emCountData.LightSwitch_Count = Light_Switch_Count;
                emCountData.LightSwitch_LightCount = new byte[Light_Switch_Count];

                for(byte i=0; i<Light_Switch_Count; i++) {
                    emCountData.LightSwitch_LightCount[i] = Byte.parseByte(retlist[index++]);
                }

                EmCountData = emCountData;

                return 0;

            } catch (Exception e) {
                Log.e(TAG, "[GetEnergyMeterCount] - [Exception Error] Parse (" + index + ")");
                e.printStackTrace();
                EmCountData = null;
                return -100;
            }
        } else {
            // The device's error code is stored for callers, and the cache is cleared so the next
            // call queries again. A non-integer code throws out of this method, because this
            // branch is outside the try.
            ErrorCode.Set_Error_Code(Integer.parseInt(retlist[1]));
            EmCountData = null;
            return -1;
        }
    }

    /**
     * KNX Meter Count Data Load
     * @return special success error code
     */
    private int EmCountData_Load()
    {
        // Counts are fetched only when nothing is cached or the cached bedroom count is 0;
        // otherwise the cached counts are reused without querying the device.
        if (EmCountData == null || EmCountData.BadRoom_Em_Count == 0)       // EnenrgyMeter Count Data 유무체크
        {
            // Obtain the number of light, concent
            int ret = GetEnergyMeterCount();
            if( ret < 0 ) {
                Log.w(TAG, "[IndexRangeCheck] - GetEnergyMeterCount Error#1 !!!(ret:"+ret+")");
                return -101;
            }

            // Mirrors the counts into the public data object for callers.
            data.BadRoom_Em_Count = EmCountData.BadRoom_Em_Count;

            //Combination spec
            data.Light_Switch_Count = EmCountData.LightSwitch_Count;
        }

        // The arrays are created only once and take their size from the counts at that time; a
        // later reload does not resize them.
        if (data.BadRoom_EnergyMeter == null) {
            data.BadRoom_EnergyMeter = new KNX_DataClasses_NEW.EnergyMeterClass[EmCountData.BadRoom_Em_Count];
        }

        //Combination Spec 추가
        if(data.Light_Switch == null){
            data.Light_Switch = new KNX_DataClasses_NEW.LightSwithcClass[EmCountData.LightSwitch_Count];
        }

        return 0;
    }

    /**
     * KNX Light Dimming 및 Color Range Check
     * @param DimmingNColor DimmingNColor
     * @return Rangecheck(true:no error)
     */
    private boolean DimmingNColorRangeCheck(byte DimmingNColor)
    {
        // Inclusive range: 1 and 10 pass, 0 and 11 fail.
        if(DimmingNColor >= 1 && DimmingNColor <= 10) {
            return true;
        }

        return false;
    }

    /**
     * KNX EnergyMeter Index Range Check
     * @param EmIndex Index of EnergyMeter
     * @param LightIndex Index of Light
     * @param ConcentIndex Index of Cut Off Consent
     * @return special success error code
     */
    private int IndexRangeCheck(byte EmIndex, byte LightIndex, byte ConcentIndex)
    {
        // defalt check
        if( EmIndex < 0 || EmIndex > MAX_EM_COUNT )
        {
            // First a fixed-bounds check with no device query: EmIndex 0 to MAX_EM_COUNT (15)
            // inclusive; light and concent below their MAX counts, or -1 to skip.
            Log.w(TAG, "[IndexRangeCheck] - Param : EmIndex - Default Check Error !!!(EmIndex:" + EmIndex + ")");
            return -300;
        }

        if( LightIndex != -1 && ( LightIndex < 0 || LightIndex >= MAX_LIGHT_COUNT ))
        {
            Log.w(TAG, "[IndexRangeCheck] - Param : LightIndex - Default Check Error !!!(LightIndex:" + LightIndex + ")");
            return -300;
        }

        if( ConcentIndex != -1 && ( ConcentIndex < 0 || ConcentIndex >= MAX_CONCENT_COUNT ))
        {
            Log.w(TAG, "[IndexRangeCheck] - Param : ConcentIndex - Default Check Error !!!(ConcentIndex:" + ConcentIndex + ")");
            return -300;
        }

        // common energy meter data load
        int ret = EmCountData_Load();
        if (ret < 0) {
            Log.w(TAG, "[IndexRangeCheck] EmCountData_Load Error (ret:" + ret + ")");
            return -101;
        }

        // EmIndex equal to EM_INDEX_LIVING (1) is always checked against the living room counts;
        // every other value is treated as a bedroom index.
        if( EmIndex == EM_INDEX_LIVING )
        {
            // Living Room
            if(LightIndex != -1) {
                byte LightCount = EmCountData.LivingRoom_Em_LightCount;
                if (LightIndex >= LightCount) {
                    Log.w(TAG, "[IndexRangeCheck] - Param : LivingRoom LightIndex - Out Of Range !!!(LightIndex:" + LightIndex + ", LightCount:" + LightCount + ")");
                    return -300;
                }
            }

            if( ConcentIndex != -1) {
                byte ConcentCount = EmCountData.LivingRoom_Em_ConcentCount;
                if (ConcentIndex >= ConcentCount) {
                    Log.w(TAG, "[IndexRangeCheck] - Param : LivingRoom ConcentIndex - Out Of Range !!!(ConcentIndex:" + ConcentIndex + ", ConcentCount:" + ConcentCount + ")");
                    return -300;
                }
            }
        }
        else
        {
            // Bad Room
            if( EmIndex >= EmCountData.BadRoom_Em_Count ) {
                Log.w(TAG, "[IndexRangeCheck] - Param : EmIndex - Out Of Range !!!(EmIndex:" + EmIndex + ", BadRoom_Em_Count:" + EmCountData.BadRoom_Em_Count + ")");
                return -300;
            }

            if( LightIndex != -1) {
                byte LightCount = EmCountData.BadRoom_Em_LightCount[EmIndex];
                if (LightIndex >= LightCount) {
                    Log.w(TAG, "[IndexRangeCheck] - Param : BadRoom LightIndex - Out Of Range !!!(LightIndex:" + LightIndex + ", LightCount:" + LightCount + ")");
                    return -300;
                }
            }

            if( ConcentIndex != -1) {
                byte ConcentCount = EmCountData.BadRoom_Em_ConcentCount[EmIndex];
                if (ConcentIndex >= ConcentCount) {
                    Log.w(TAG, "[IndexRangeCheck] - Param : BadRoom ConcentIndex - Out Of Range !!!(ConcentIndex:" + ConcentIndex + ", ConcentCount:" + ConcentCount + ")");
                    return -300;
                }
            }
        }

        return 0;
    }

    /**
     * KNX Light Index Range Check
     * @param LightIndex LightIndex
     * @return Rangecheck(true:no error)
     */
    private boolean LightIndexRangeCheck(byte LightIndex)
    {
        // defalt check
        if( LightIndex != -1 && ( LightIndex < 0 || LightIndex >= MAX_LIGHT_COUNT ))
        {
            // Unlike IndexRangeCheck, this checks only the fixed bound and never queries the
            // device.
            Log.w(TAG, "[IndexRangeCheck] - Param : LightIndex - Default Check Error !!!(LightIndex:" + LightIndex + ")");
            return false;
        }

        return true;
    }
}
