/*
 * Models a controller network and its attached devices as plain mutable objects: a master
 * controller, energy meters with their lights and outlets, and light switches, plus byte code
 * tables that check ranges and give names. Each device class pairs an Info part (install flag,
 * version, configured counts and types) with a Data part (live status, fault flags, child arrays).
 * Every field is public, and only VersionClass.setData writes fields after construction; it parses
 * eight consecutive bytes or eight decimal strings, and getStringData writes the same eight values
 * back as semicolon text. Child arrays in the Data parts stay null until the matching set method
 * is called with a positive count, so that call has to come before any per-device state is read or
 * written. The ToString methods only build CRLF-separated text for logs and change nothing.
 */
package com.braletor.commons;

import android.util.Log;

/**
 * Only a holder: it has no instance state, and every nested type is static, so each can be created
 * without an outer instance.
 */
public class KNX_DataClasses_NEW
{
    /**
     * Log tag used only by the two VersionClass.setData methods when they catch an exception.
     */
    private static final String TAG = "KNX_DataClasses";

    /**
     * Eight signed bytes kept in a fixed order: year, month, day, build number, protocol main and
     * sub, vendor code, model code. Both setData methods read in that order, and getStringData
     * writes in it, so the order must stay the same in all three.
     */
    public static class VersionClass
    {
        public byte FwVer_Year;
        public byte FwVer_Month;
        public byte FwVer_Day;
        public byte FwVer_Number;
        public byte ProtocolVer_Main;
        public byte ProtocolVer_Sub;
        public byte VenderCode;
        public byte ModelCode;

        public VersionClass()
        {
            // A fresh instance is all zero, so two fresh instances pass Equals, its vendor code 0
            // has no VENDER name, and its model code 0 maps to MODEL.NO_INFO.
            FwVer_Year = 0x00;
            FwVer_Month = 0x00;
            FwVer_Day = 0x00;
            FwVer_Number = 0x00;
            ProtocolVer_Main = 0x00;
            ProtocolVer_Sub = 0x00;
            VenderCode = 0x00;
            ModelCode = 0x00;
        }

        public static class VENDER
        {
            /**
             * These are plain static fields, not final constants; ToString compares against
             * whatever they hold at call time, so reassigning one changes which code maps to which
             * name.
             */
            public static byte ICONTROLS = 0x01;
            public static byte KAISER_SOLUTION = 0x02;

            /**
             * Returns a name only for codes 1 and 2; any other code, including the 0 a fresh
             * VersionClass holds, gives the fallback text.
             */
            public static String ToString(byte vender)
            {
                if(vender == ICONTROLS)
                    return "ICONTROLS";

                if(vender == KAISER_SOLUTION)
                    return "KAISER_SOLUTION";

                return "UnDefind";
            }

        }

        public static class MODEL
        {
            public static byte NO_INFO = 0x00;
            public static byte DEFAULT_MODEL = 0x01;

            /**
             * Names only codes 0 and 1; for example a model code of 2 gives the fallback text.
             */
            public static String ToString(byte model)
            {
                if(model == NO_INFO)
                    return "NO_INFO";

                if(model == DEFAULT_MODEL)
                    return "DEFAULT_MODEL";

                return "UnDefind";
            }
        }


        /**
         * Reads exactly eight bytes starting at StartIndex, in field order, and ignores any bytes
         * after them. It returns false with no field changed when the array is null or too short.
         * Example: with a 10-byte array, StartIndex 2 passes (10 >= 10) and reads indexes 2 to 9;
         * StartIndex 3 needs 11 bytes and returns false.
         */
        public boolean setData(byte [] inData, int StartIndex)
        {
            if(inData == null)
                return false;

            // A negative StartIndex passes this check, for example -1 with 8 bytes, but the first
            // read then throws, the catch below returns false, and no field is changed.
            if(inData.length < (8 + StartIndex))
                return false;

            int index = StartIndex;

            try
            {
                // Each post-increment moves one byte forward. Bytes keep Java's signed value, so
                // 0xC8 in the array is stored as -56.
                FwVer_Year = inData[index++];
                FwVer_Month = inData[index++];
                FwVer_Day = inData[index++];
                FwVer_Number = inData[index++];
                ProtocolVer_Main = inData[index++];
                ProtocolVer_Sub = inData[index++];
                VenderCode = inData[index++];
                ModelCode = inData[index++];

                return true;
            }
            catch (Exception e)
            {
                // The exception is logged under TAG and turned into a false result, so callers
                // only see the boolean.
                Log.e(TAG, "[VersionClass.setData(byte [], int)] - [Exception Error] ");
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Same layout and length rule as the byte version, but each element is parsed as a signed
         * decimal from -128 to 127. For example {"5","3","12","1","2","0","1","1"} with StartIndex
         * 0 sets FwVer_Year 5, FwVer_Month 3, FwVer_Day 12, and so on up to ModelCode 1.
         */
        public boolean setData(String [] inData, int StartIndex)
        {
            if(inData == null)
                return false;

            if(inData.length < (8 + StartIndex))
                return false;

            int index = StartIndex;

            try
            {
                // parseByte throws NumberFormatException for text outside -128 to 127 (such as
                // "200"), for non-numeric text and for null. The catch returns false, but fields
                // parsed before the failing element keep their new values, so a false result here
                // can leave the object partly updated.
                FwVer_Year = Byte.parseByte(inData[index++]);
                FwVer_Month = Byte.parseByte(inData[index++]);
                FwVer_Day = Byte.parseByte(inData[index++]);
                FwVer_Number = Byte.parseByte(inData[index++]);
                ProtocolVer_Main = Byte.parseByte(inData[index++]);
                ProtocolVer_Sub = Byte.parseByte(inData[index++]);
                VenderCode = Byte.parseByte(inData[index++]);
                ModelCode = Byte.parseByte(inData[index++]);

                return true;
            }
            catch (Exception e)
            {
                Log.e(TAG, "[VersionClass.setData(String [], int)] - [Exception Error] ");
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Writes each field as a signed decimal followed by ';', with a trailing ';' after the
         * last, so a fresh instance gives "0;0;0;0;0;0;0;0;". String.split(";") drops the trailing
         * empty piece and yields eight strings that setData(String[], 0) reads back, negatives
         * such as -56 included.
         */
        public String getStringData()
        {
            String retStr;

            retStr = FwVer_Year + ";" +
                    FwVer_Month + ";" +
                    FwVer_Day + ";" +
                    FwVer_Number + ";" +
                    ProtocolVer_Main + ";" +
                    ProtocolVer_Sub + ";" +
                    VenderCode + ";" +
                    ModelCode + ";";

            return retStr;
        }

        /**
         * Builds a readable block. The year byte is promoted to int and added to 2000, so the
         * signed range prints from 1872 to 2127. Month and day print without zero padding. Vendor
         * and model go through their name lookups instead of printing raw codes.
         */
        public String ToString()
        {
            String retStr;

            retStr = "[Version]\r\n" +
                    "FwVer       : " + (2000 + FwVer_Year) + "." + FwVer_Month + "." + FwVer_Day + "(" + FwVer_Number + ")\r\n" +
                    "ProtocolVer : V" + ProtocolVer_Main + "." + ProtocolVer_Sub + "\r\n" +
                    "Vender      : " + VENDER.ToString(VenderCode) + "\r\n" +
                    "Model       : " + MODEL.ToString(ModelCode) + "\r\n";

            return retStr;
        }

        /**
         * Compares the eight fields one by one and returns false at the first mismatch. The
         * argument must not be null, because its fields are read directly. The capital E means
         * this does not override Object.equals, so equals() and hash-based collections still
         * compare by identity.
         */
        public boolean Equals(VersionClass Version)
        {
            if(FwVer_Year != Version.FwVer_Year)
                return false;

            if(FwVer_Month != Version.FwVer_Month)
                return false;

            if(FwVer_Day != Version.FwVer_Day)
                return false;

            if(FwVer_Number != Version.FwVer_Number)
                return false;

            if(ProtocolVer_Main != Version.ProtocolVer_Main)
                return false;

            if(ProtocolVer_Sub != Version.ProtocolVer_Sub)
                return false;

            if(VenderCode != Version.VenderCode)
                return false;

            if(ModelCode != Version.ModelCode)
                return false;

            return true;
        }
    }

    /**
     * Groups the controller's configuration (Info) and live status (Data); the constructor creates
     * both, so both can be used right after construction.
     */
    public static class MasterControllerClass
    {
        public InfoClass Info;
        public DataClass Data;



        public MasterControllerClass()
        {
            Info = new InfoClass();
            Data = new DataClass();
        }

        /**
         * Configuration side of the controller: install flag, firmware version, two gateway fault
         * flags and device counts.
         */
        public static class InfoClass
        {
            public boolean Install;
            public VersionClass Version;

            /**
             * DataClass has fields with the same two names; they are separate fields, and no code
             * in this file copies one to the other.
             */
            public boolean Fault_KnxGwComm;
            public boolean Fault_KnxGwSet;

            /**
             * Counts are signed bytes, so only 0 to 127 are non-negative; the device Data set
             * methods take the same byte type and reject zero or negative counts.
             */
            public byte Liv_EnergyMeterCount;
            public byte Bad_EnergyMeterCount;

            public byte Light_SwitchCount;

            public InfoClass()
            {
                Install = false;
                Version = new VersionClass();

                Fault_KnxGwComm = false;
                Fault_KnxGwSet = false;

                Liv_EnergyMeterCount = 0;
                Bad_EnergyMeterCount = 0;

                Light_SwitchCount = 0;
            }

            /**
             * Two codes, 0 and 1; CheckRange accepts only these and ToString names only these.
             */
            public static class LIGHT_SET
            {
                public static byte LIGHT_BUTTON_SYNC = 0x00;
                public static byte LIGHT_BUTTON_REVERSE = 0x01;

                public static boolean CheckRange(byte nStatus)
                {
                    if(nStatus == LIGHT_BUTTON_SYNC)
                        return true;

                    if(nStatus == LIGHT_BUTTON_REVERSE)
                        return true;

                    return false;
                }

                public static String ToString(byte nStatus)
                {
                    if(nStatus == LIGHT_BUTTON_SYNC)
                        return "LIGHT_BUTTON_SYNC";

                    if(nStatus == LIGHT_BUTTON_REVERSE)
                        return "LIGHT_BUTTON_REVERSE";

                    return "UnDefined";
                }
            }

            /**
             * Holds one code, 1, so CheckRange rejects 0 and there is no "none" value in this
             * table.
             */
            public static class AIRCON_TYPE
            {
                public static byte TYPE_SAMSUNG_OUTDOOR_UNIT_MASTER = 0x01;

                public static boolean CheckRange(byte nStatus)
                {
                    if(nStatus == TYPE_SAMSUNG_OUTDOOR_UNIT_MASTER)
                        return true;

                    return false;
                }

                public static String ToString(byte nStatus)
                {
                    if(nStatus == TYPE_SAMSUNG_OUTDOOR_UNIT_MASTER)
                        return "TYPE_SAMSUNG_OUTDOOR_UNIT_MASTER";

                    return "UnDefined";
                }
            }

            /**
             * Codes 0 to 2, where 0 means no function; CheckRange accepts exactly these three.
             */
            public static class AIRCON_FUNC_TYPE
            {
                public static byte FUNC_NONE = 0x00;
                public static byte FUNC_COOL_ONLY = 0x01;
                public static byte FUNC_COOL_HEAT = 0x02;

                public static boolean CheckRange(byte nStatus)
                {
                    if(nStatus == FUNC_NONE)
                        return true;

                    if(nStatus == FUNC_COOL_ONLY)
                        return true;

                    if(nStatus == FUNC_COOL_HEAT)
                        return true;

                    return false;
                }

                public static String ToString(byte nStatus)
                {
                    if(nStatus == FUNC_NONE)
                        return "FUNC_NONE";

                    if(nStatus == FUNC_COOL_ONLY)
                        return "FUNC_COOL_ONLY";

                    if(nStatus == FUNC_COOL_HEAT)
                        return "FUNC_COOL_HEAT";

                    return "UnDefined";
                }
            }


            /**
             * Prints Install, the nested version block and the three counts. The two gateway fault
             * flags are not part of this text, and Bad_EnergyMeterCount appears under the label
             * EnergyMeterCount.
             */
            public String ToString()
            {
                String retStr;

                retStr = "----------------------------------------\r\n" +
                        "[[ MasterController.Info ]]\r\n" +
                        "----------------------------------------\r\n" +
                        "Install : " + Install + "\r\n" +
                        "\r\n" +
                        Version.ToString() +
                        "\r\n" +
                        "Liv_EnergyMeterCount : " + Liv_EnergyMeterCount + "\r\n" +
                        "EnergyMeterCount     : " + Bad_EnergyMeterCount + "\r\n" +
                        "Light_SwitchCount     : " + Light_SwitchCount + "\r\n" +
                        "\r\n" +
                        "----------------------------------------\r\n";

                return retStr;
            }
        }

        /**
         * Live status of the controller. Its status bytes hold codes from INIT_STATUS,
         * OUTING_STATUS, ALL_CONCENT_STATUS and the outer BATCHOFF_STATUS table.
         */
        public static class DataClass
        {
            public byte Init_Status;
            public boolean PowerFault_Status;
            public boolean Fault_KnxGwComm;
            public boolean Fault_KnxGwSet;
            public boolean Fault_EmComm;
            public boolean Fault_LightSwitchComm;
            public byte OutingStatus;
            public byte BatchOffStatus;
            public byte AllConcentStatus;

            public DataClass()
            {
                // Every status byte starts at code 0 of its table (NORMAL, NO_INFO, NO_SET,
                // NO_INFO), so a fresh object prints named values rather than UnDefined.
                Init_Status = INIT_STATUS.NORMAL;
                PowerFault_Status = false;
                Fault_KnxGwComm = false;
                Fault_KnxGwSet = false;
                Fault_EmComm = false;
                Fault_LightSwitchComm = false;
                OutingStatus = OUTING_STATUS.NO_INFO;
                BatchOffStatus = BATCHOFF_STATUS.NO_SET;
                AllConcentStatus = ALL_CONCENT_STATUS.NO_INFO;
            }


            /**
             * Two codes, 0 for normal and 1 for init set; CheckRange accepts only these.
             */
            public static class INIT_STATUS
            {
                public static byte NORMAL = 0;
                public static byte INIT_SET = 1;

                public static boolean CheckRange(byte nStatus)
                {
                    if(nStatus == NORMAL)
                        return true;

                    if(nStatus == INIT_SET)
                        return true;

                    return false;
                }

                public static String ToString(byte nStatus)
                {

                    if(nStatus == NORMAL)
                        return "NORMAL";

                    if(nStatus == INIT_SET)
                        return "INIT_SET";

                    return "UnDefined";
                }
            }

            /**
             * Three codes where 0 means no information, 1 set and 2 cleared; CheckRange accepts 0
             * to 2.
             */
            public static class OUTING_STATUS
            {
                public static byte NO_INFO = 0x00;
                public static byte SET = 0x01;
                public static byte CLR = 0x02;

                public static boolean CheckRange(byte nStatus)
                {
                    if(nStatus == NO_INFO)
                        return true;

                    if(nStatus == SET)
                        return true;

                    if(nStatus == CLR)
                        return true;

                    return false;
                }

                public static String ToString(byte nStatus)
                {

                    if(nStatus == NO_INFO)
                        return "NO_INFO";

                    if(nStatus == SET)
                        return "SET";

                    if(nStatus == CLR)
                        return "CLR";

                    return "UnDefined";
                }
            }

            /**
             * OFF is 1 and ON is 2, with 0 for no information, so these bytes cannot be read as a
             * boolean: a value of 1 means off.
             */
            public static class ALL_CONCENT_STATUS
            {
                public static byte NO_INFO = 0x00;
                public static byte OFF = 0x01;
                public static byte ON = 0x02;

                public static boolean CheckRange(byte nStatus)
                {
                    if(nStatus == NO_INFO)
                        return true;

                    if(nStatus == OFF)
                        return true;

                    if(nStatus == ON)
                        return true;

                    return false;
                }

                public static String ToString(byte nStatus)
                {

                    if(nStatus == NO_INFO)
                        return "NO_INFO";

                    if(nStatus == OFF)
                        return "OFF";

                    if(nStatus == ON)
                        return "ON";

                    return "UnDefined";
                }
            }

            /**
             * Each status byte goes through its table's ToString, so an out-of-range code prints
             * as UnDefined, not as its number; the fault fields print as true or false.
             */
            public String ToString()
            {
                String retStr;

                retStr = "----------------------------------------\r\n" +
                        "[[ MasterController.Data ]]\r\n" +
                        "----------------------------------------\r\n" +
                        "Init_Status           : " + INIT_STATUS.ToString(Init_Status) + "\r\n" +
                        "PowerFault_Status     : " + PowerFault_Status + "\r\n" +
                        "Fault_KnxGwComm       : " + Fault_KnxGwComm + "\r\n" +
                        "Fault_KnxGwSet        : " + Fault_KnxGwSet + "\r\n" +
                        "Fault_EmComm          : " + Fault_EmComm + "\r\n" +
                        "Fault_LightSwitchComm : " + Fault_LightSwitchComm + "\r\n" +
                        "OutingStatus          : " + OUTING_STATUS.ToString(OutingStatus) + "\r\n" +
                        "BatchOffStatus        : " + BATCHOFF_STATUS.ToString(BatchOffStatus) + "\r\n" +
                        "AllConcentStatus      : " + ALL_CONCENT_STATUS.ToString(AllConcentStatus) + "\r\n" +
                        "----------------------------------------\r\n";

                return retStr;
            }
        }
    }

    /**
     * Groups an energy meter's configuration (Info) with its live status (Data), and Data in turn
     * holds arrays of living lights, bad lights and outlets.
     */
    public static class EnergyMeterClass
    {
        public InfoClass Info;
        public DataClass Data;

        public EnergyMeterClass()
        {
            Info = new InfoClass();
            Data = new DataClass();
        }

        /**
         * Configuration of one meter. The type bytes follow the numbering in their own comments,
         * which matches the LIGHT_TYPE table.
         */
        public static class InfoClass
        {
            public boolean Install;
            public VersionClass Version;
            public byte FactorySet_Info;            // NO_INFO : 0, Need FactorySet : 1
            public byte ErrorDisplay_Status;        // Disply Setting Information
            public byte Linkage_Info;               // Button DevInfo Linkage Info
            public byte DIMnCOLOR_Level;
            public byte LightCount;                 // Light All Count ( Unused Light : 0 )
            public byte LightType_1;                // NO_INFO : 0, TYPE_ONOFF : 1, TYPE_DIM : 2, TYPE_DIMnCOLOR : 3
            public byte LightType_2;                // NO_INFO : 0, TYPE_ONOFF : 1, TYPE_DIM : 2, TYPE_DIMnCOLOR : 3 ( Only Expand Board )
            public byte LightType_3;                // NO_INFO : 0, TYPE_ONOFF : 1, TYPE_DIM : 2, TYPE_DIMnCOLOR : 3 ( Only Expand Board )
            public byte LightType_4;                // NO_INFO : 0, TYPE_ONOFF : 1, TYPE_DIM : 2, TYPE_DIMnCOLOR : 3 ( Only Expand Board )
            public byte LightType_Expand;           // NO_INFO : 0, TYPE_ONOFF : 1, TYPE_DIM : 2, TYPE_DIMnCOLOR : 3
            public byte ConcentCount;

            public InfoClass()
            {
                Install = false;
                Version = new VersionClass();
                FactorySet_Info = 0;
                ErrorDisplay_Status = 0;
                Linkage_Info = 0;
                // DIMnCOLOR_Level is the only field that starts non-zero; every LightType byte
                // starts at 0, which those comments call NO_INFO.
                DIMnCOLOR_Level = 10;
                LightCount = 0;
                LightType_1 = 0;
                LightType_2 = 0;
                LightType_3 = 0;
                LightType_4 = 0;
                LightType_Expand = 0;
                ConcentCount = 0;
            }

            /**
             * Short form for lists of meters. EmIndex is zero-based and printed plus one, so 0
             * shows as "EM:#1"; the byte is promoted to int before the add, so 127 shows as 128
             * without wrapping. Only install, version, light count and outlet count are printed.
             */
            public String ToString(byte EmIndex)
            {
                String retStr;

                retStr = "----------------------------------------\r\n" +
                        "[[ EnergyMeter.Info ]] EM:#" + (EmIndex + 1) + "\r\n" +
                        "----------------------------------------\r\n" +
                        "Install : " + Install + "\r\n" +
                        "\r\n" +
                        Version.ToString() +
                        "\r\n" +
                        "LightCount : " + LightCount + "\r\n" +
                        "ConcentCount : " + ConcentCount + "\r\n" +
                        "----------------------------------------\r\n";

                return retStr;
            }

            /**
             * Full form with every configuration field, taking no index.
             */
            public String ToString()
            {
                String retStr;

                retStr = "----------------------------------------\r\n" +
                        "[[ LivingEnergyMeter.Info ]] \r\n" +
                        "----------------------------------------\r\n" +
                        "Install             : " + Install + "\r\n" +
                        "\r\n" +
                        Version.ToString() +
                        "\r\n" +
                        "FactorySet_Info     : " + FactorySet_Info + "\r\n" +
                        "ErrorDisplay_Status : " + ErrorDisplay_Status + "\r\n" +
                        "Linkage_Info        : " + Linkage_Info + "\r\n" +
                        "DIMnCOLOR_Level     : " + DIMnCOLOR_Level + "\r\n" +
                        "\r\n" +
                        "LightCount          : " + LightCount + "\r\n" +
                        "LightType_1       : " + LightType_1 + "\r\n" +
                        "LightType_2       : " + LightType_2 + "\r\n" +
                        "LightType_3       : " + LightType_3 + "\r\n" +
                        "LightType_4       : " + LightType_4 + "\r\n" +
                        "LightType_Expand    : " + LightType_Expand + "\r\n" +
                        "ConcentCount        : " + ConcentCount + "\r\n" +
                        "----------------------------------------\r\n";

                return retStr;
            }
        }

        /**
         * Progress of an outlet registration run: whether it is running, the time left and how
         * many registration messages arrived.
         */
        public static class ConcentRegisterClass
        {
            public boolean Registering;
            /**
             * Kept as an int so the 0xff completion marker holds 255; a byte would store it as -1.
             */
            public int RemainingTime;       // 0 : No Time, 1~240 : Registering, 0xff : Complete Registered
            public byte Regi_Count; // 0 : No Reg Msg, 1~  : Receive Reg Count - 1

            public ConcentRegisterClass()
            {
                Registering = false;
                RemainingTime = 0;
                Regi_Count = 0;
            }

            /**
             * Prints the three fields between separator lines and nothing else.
             */
            public String ToString()
            {
                String retStr;

                retStr = "=========================================================\r\n" +
                        "[[ LivingEnergyMeter Concent Register ]] \r\n" +
                        "=========================================================\r\n" +
                        "Registering : " + Registering +"\r\n" +
                        "RemainingTime : " + RemainingTime +"\r\n" +
                        "Regi_Count : " + Regi_Count +"\r\n";

                retStr += "=========================================================\r\n";

                return retStr;
            }
        }


        /**
         * Live state of one meter and the owner of its child arrays.
         */
        public static class DataClass
        {
            public boolean ExistEM;
            public byte DeviceInfo;                 // NO_INFO : 0, Fault : 1
            public boolean Fault_Button;
            public boolean Fault_ErrorDisplay;
            public boolean Fault_Init;
            public boolean CommFault;
            public byte LightCount;               // Link Light Count
            public boolean AlmostSenFault;
            public boolean WifiModuleFault;
            public boolean TempSenFault;

            /**
             * All three arrays are null until setLivingLight, setBadLight or setConcent runs with
             * a positive count, so indexing them before that throws NullPointerException.
             */
            public LIV_LightClass[] LivingLight;
            public BAD_LightClass[] BadLight;
            public ConcentClass[] Concent;

            public DataClass()
            {
                // ExistEM is the only flag that starts true. CommFault and the three sensor fault
                // flags are not assigned here and keep Java's default of false.
                ExistEM = true;
                DeviceInfo = 0;
                Fault_Button = false;
                Fault_ErrorDisplay = false;
                Fault_Init = false;
                LightCount = 0;
            }

            /**
             * Returns -1 and leaves any existing array untouched when nCount is zero or negative.
             * Otherwise it replaces the array with nCount fresh default lights and returns 0, so
             * every earlier per-light value is discarded. Because the count is a byte, a raw 0x80
             * arrives as -128 and is rejected.
             */
            public int setLivingLight(byte nCount)
            {
                if(nCount <= 0)
                    return -1;

                LivingLight = new LIV_LightClass[nCount];

                for(int i = 0; i < nCount; i++)
                    LivingLight[i] = new LIV_LightClass();

                return 0;
            }

            /**
             * Same rules as setLivingLight: -1 for a non-positive count with the old array kept,
             * otherwise a fresh array of default bad lights and 0.
             */
            public int setBadLight(byte nCount)
            {
                if(nCount <= 0)
                    return -1;

                BadLight = new BAD_LightClass[nCount];

                for(int i = 0; i < nCount; i++)
                    BadLight[i] = new BAD_LightClass();

                return 0;
            }

            /**
             * Same rules for outlets; each new ConcentClass comes with its own version and both
             * power sub-objects.
             */
            public int setConcent(byte nCount)
            {
                if(nCount <= 0)
                    return -1;

                Concent = new ConcentClass[nCount];

                for(int i = 0; i < nCount; i++)
                    Concent[i] = new ConcentClass();

                return 0;
            }

            /**
             * Prints only the header fields. ExistEM, CommFault, the sensor flags and the child
             * arrays are left out; each child prints through its own indexed ToString.
             */
            public String ToString()
            {
                String retStr;

                retStr = "=========================================================\r\n" +
                        "[[ LivingEnergyMeter.Data ]] \r\n" +
                        "=========================================================\r\n" +
                        "DeviceInfo         : " + DeviceInfo + "\r\n" +
                        "Fault_Button       : " + Fault_Button + "\r\n" +
                        "Fault_ErrorDisplay : " + Fault_ErrorDisplay + "\r\n" +
                        "Fault_Init         : " + Fault_Init + "\r\n" +
                        "LightCount         : " + LightCount + "\r\n" +
                        "";

                retStr += "=========================================================\r\n";

                return retStr;
            }
        }

        /**
         * One living light, split into configuration (install, capabilities, type code) and live
         * state.
         */
        public static class LIV_LightClass
        {
            public InfoClass Info;
            public DataClass Data;

            public LIV_LightClass()
            {
                Info = new InfoClass();
                Data = new DataClass();
            }

            public static class InfoClass
            {
                public boolean Install;
                public SupportClass Support;
                /**
                 * Holds a LIGHT_TYPE code and starts at NO_INFO, which is 0.
                 */
                public byte Type;

                public InfoClass()
                {
                    Install = false;
                    Support = new SupportClass();
                    Type = LIGHT_TYPE.NO_INFO;
                }

                /**
                 * Capability flags for on/off, dimming and color, all false until set.
                 */
                public static class SupportClass
                {
                    public boolean OnOff;
                    public boolean Dimming;
                    public boolean Color;

                    public SupportClass()
                    {
                        OnOff = false;
                        Dimming = false;
                        Color = false;
                    }
                }

                /**
                 * A standalone nested type, not a field of InfoClass. Usage starts at
                 * Sdb_DataClasses.LEDLIGHT_USAGE_CODE.NOT_DEFINE, which comes from that other
                 * class, not from the KNXLIGHT_USAGE_CODE table in this file.
                 */
                public static class CodeClass
                {
                    public byte Usage;

                    public CodeClass()
                    {
                        Usage = Sdb_DataClasses.LEDLIGHT_USAGE_CODE.NOT_DEFINE;
                    }
                }

                /**
                 * Prints the type name followed by its raw code, so Type 2 gives "TYPE_DIM : 2"
                 * and an unknown 9 gives "UnDefined : 9". Both indexes are zero-based and printed
                 * plus one.
                 */
                public String ToString(byte EmIndex, byte LightIndex)
                {
                    String retStr;

                    retStr = "----------------------------------------\r\n" +
                            "[[ LedLightExp.Info ]] EM:#" + (EmIndex + 1) + " - ID:#" + (LightIndex + 1) + "\r\n" +
                            "----------------------------------------\r\n" +
                            "Install      : " + Install + "\r\n" +
                            "Type         : " + LIGHT_TYPE.ToString(Type) + " : " + Type + "\r\n" +
                            "----------------------------------------\r\n";

                    return retStr;
                }
            }

            /**
             * Dimming and Color start at 10; CommFault is not assigned here and keeps Java's
             * default of false.
             */
            public static class DataClass
            {
                public boolean CommFault;
                public boolean OnOff;
                public byte Dimming;
                public byte Color;

                public DataClass()
                {
                    OnOff = false;
                    Dimming = 10;
                    Color = 10;
                }

                /**
                 * CommFault is not printed here, only OnOff, Dimming and Color.
                 */
                public String ToString(byte EmIndex, byte LightIndex)
                {
                    String retStr;

                    retStr = "----------------------------------------\r\n" +
                            "[[ LedLight.Data ]] EM:#" + (EmIndex + 1) + " - ID:#" + (LightIndex + 1) + "\r\n" +
                            "----------------------------------------\r\n" +
                            "OnOff     : " + OnOff + "\r\n" +
                            "Dimming   : " + Dimming + "\r\n" +
                            "Color     : " + Color + "\r\n" +
                            "----------------------------------------\r\n";

                    return retStr;
                }
            }
        }

        /**
         * Same shape as LIV_LightClass, but its Info has no type code and its Data sets CommFault
         * explicitly.
         */
        public static class BAD_LightClass
        {
            public InfoClass Info;
            public DataClass Data;

            public BAD_LightClass()
            {
                Info = new InfoClass();
                Data = new DataClass();
            }

            public static class InfoClass
            {
                public boolean Install;
                public SupportClass Support;

                public InfoClass()
                {
                    Install = false;
                    Support = new SupportClass();
                }

                public static class SupportClass
                {
                    public boolean OnOff;
                    public boolean Dimming;
                    public boolean Color;

                    public SupportClass()
                    {
                        OnOff = false;
                        Dimming = false;
                        Color = false;
                    }
                }

                public static class CodeClass
                {
                    public byte Usage;

                    public CodeClass()
                    {
                        Usage = Sdb_DataClasses.LEDLIGHT_USAGE_CODE.NOT_DEFINE;
                    }
                }

                /**
                 * Prints install state only, since this Info has no type field.
                 */
                public String ToString(byte EmIndex, byte LightIndex)
                {
                    String retStr;

                    retStr = "----------------------------------------\r\n" +
                            "[[ LedLight.Info ]] EM:#" + (EmIndex + 1) + " - ID:#" + (LightIndex + 1) + "\r\n" +
                            "----------------------------------------\r\n" +
                            "Install         : " + Install + "\r\n" +
                            "----------------------------------------\r\n";

                    return retStr;
                }
            }

            public static class DataClass
            {
                public boolean CommFault;
                public boolean OnOff;
                public byte Dimming;
                public byte Color;

                public DataClass()
                {
                    CommFault = false;
                    OnOff = false;
                    Dimming = 10;
                    Color = 10;
                }

                /**
                 * Unlike the living-light version, this text includes CommFault.
                 */
                public String ToString(byte EmIndex, byte LightIndex)
                {
                    String retStr;

                    retStr = "----------------------------------------\r\n" +
                            "[[ LedLight.Data ]] EM:#" + (EmIndex + 1) + " - ID:#" + (LightIndex + 1) + "\r\n" +
                            "----------------------------------------\r\n" +
                            "CommFault : " + CommFault + "\r\n" +
                            "OnOff     : " + OnOff + "\r\n" +
                            "Dimming   : " + Dimming + "\r\n" +
                            "Color     : " + Color + "\r\n" +
                            "----------------------------------------\r\n";

                    return retStr;
                }
            }
        }

        /**
         * One outlet: Info holds install state and its own firmware version, and Data holds the
         * fault flag and two power readings.
         */
        public static class ConcentClass
        {
            public InfoClass Info;
            public DataClass Data;

            public ConcentClass()
            {
                Info = new InfoClass();
                Data = new DataClass();
            }

            public static class InfoClass
            {
                public boolean Install;
                public VersionClass Version;

                public InfoClass()
                {
                    Install = false;
                    Version = new VersionClass();
                }

                /**
                 * Indexes are zero-based and printed plus one; the version block comes from
                 * VersionClass.ToString.
                 */
                public String ToString(byte EmIndex, byte ConcentIndex)
                {
                    String retStr;

                    retStr = "----------------------------------------\r\n" +
                            "[[ Concent.Info ]] EM:#" + (EmIndex + 1) + " - ID:#" + (ConcentIndex + 1) + "\r\n" +
                            "----------------------------------------\r\n" +
                            "Install : " + Install + "\r\n" +
                            "\r\n" +
                            Version.ToString() +
                            "----------------------------------------\r\n";

                    return retStr;
                }
            }

            public static class DataClass
            {
                public boolean CommFault;

                public CutOffConcentClass CutOffConcent;
                public AlwaysConcentClass AlwaysConcent;


                /**
                 * Codes start at 1, so 0 and anything above 4 print the fallback text. Unlike most
                 * tables here, this one has no CheckRange.
                 */
                public static class CONCENT_STATUS
                {
                    public static byte On = 1;
                    public static byte Off = 2;
                    public static byte CutOff = 3;
                    public static byte OverLoadOff = 4;

                    public static String ToString(byte Status)
                    {

                        if(Status == On)
                            return "On";

                        if(Status == Off)
                            return "Off";

                        if(Status == CutOff)
                            return "CutOff";

                        if(Status == OverLoadOff)
                            return "OverLoadOff";

                        return "UnDefind";
                    }

                }

                /**
                 * Two modes, 1 and 2; a 0 or any other code prints the fallback text.
                 */
                public static class CONCENT_MODE
                {
                    public static byte Auto = 1;
                    public static byte Always = 2;

                    public static String ToString(byte Mode)
                    {

                        if(Mode == Auto)
                            return "Auto";

                        if(Mode == Always)
                            return "Always";

                        return "UnDefind";
                    }
                }


                /**
                 * The outlet half that carries a status, a mode and a cut-off value besides its
                 * power readings. NowPw and CutOffVal are doubles, while AccPw is an int.
                 */
                public static class CutOffConcentClass
                {
                    public byte Status;
                    public byte Mode;
                    public double NowPw;
                    public int AccPw;
                    public double CutOffVal;

                    public CutOffConcentClass()
                    {
                        // A new outlet starts as Off in Always mode with all power values at zero.
                        Status = CONCENT_STATUS.Off;
                        Mode = CONCENT_MODE.Always;
                        NowPw = 0.0;
                        AccPw = 0;
                        CutOffVal = 0.0;
                    }

                    /**
                     * Has no separator lines of its own; DataClass.ToString places this text
                     * between its separators.
                     */
                    public String ToString()
                    {
                        String retStr;

                        retStr = "[CutOffConcent]\r\n" +
                                "Status : " + CONCENT_STATUS.ToString(Status) + ", " +
                                " Mode : " + CONCENT_MODE.ToString(Mode) + "\r\n" +
                                "NowPw : " + NowPw + ", " +
                                " AccPw : " + AccPw + ", " +
                                " CutOffVal : " + CutOffVal + "\r\n";

                        return retStr;
                    }
                }
                /**
                 * The outlet half with only power readings: no status, mode or cut-off value.
                 */
                public static class AlwaysConcentClass
                {
                    public double NowPw;
                    public int AccPw;

                    public AlwaysConcentClass()
                    {
                        NowPw = 0.0;
                        AccPw = 0;
                    }

                    public String ToString()
                    {
                        String retStr;

                        retStr = "[AlwaysConcent]\r\n" +
                                "NowPw : " + NowPw + ", " +
                                " AccPw : " + AccPw + "\r\n";

                        return retStr;
                    }
                }

                /**
                 * Both sub-objects are created here because ToString below calls their ToString
                 * without a null check.
                 */
                public DataClass()
                {
                    CommFault = false;
                    CutOffConcent = new CutOffConcentClass();
                    AlwaysConcent = new AlwaysConcentClass();
                }

                /**
                 * Chains the cut-off and always blocks after the fault flag, with indexes printed
                 * plus one.
                 */
                public String ToString(byte EmIndex, byte ConcentIndex)
                {
                    String retStr;

                    retStr = "----------------------------------------\r\n" +
                            "[[ Concent.Data ]] EM:#" + (EmIndex + 1) + " - ID:#" + (ConcentIndex + 1) + "\r\n" +
                            "----------------------------------------\r\n" +
                            "CommFault : " + CommFault + "\r\n" +
                            CutOffConcent.ToString() +
                            AlwaysConcent.ToString() +
                            "----------------------------------------\r\n";

                    return retStr;
                }
            }
        }
    }

    /**
     * Same Info/Data layout as the energy meter, with one child array of on/off-only switches and
     * no outlets.
     */
    public static class LightSwithcClass
    {
        public InfoClass Info;
        public DataClass Data;

        public LightSwithcClass()
        {
            Info = new InfoClass();
            Data = new DataClass();
        }

        public static class InfoClass
        {
            public boolean Install;
            public VersionClass Version;
            public byte FactorySet_Info;
            public byte ErrorDisplay_Status;
            public byte Linkage_Info;
            public byte LightCount;
            public byte LightType_1;
            public byte LightType_2;
            public byte LightType_3;
            public byte LightType_4;
            public byte LightType_Expand;

            public InfoClass()
            {
                Install = false;
                Version = new VersionClass();
                FactorySet_Info = 0;
                ErrorDisplay_Status = 0;
                Linkage_Info = 0;
                LightCount = 0;
                LightType_1 = 0;
                LightType_2 = 0;
                LightType_3 = 0;
                LightType_4 = 0;
                LightType_Expand = 0;
            }

            /**
             * Short indexed form. Its header text uses the same energy meter labels, so log lines
             * from both classes look alike; only LightCount is printed besides install and
             * version.
             */
            public String ToString(byte EmIndex)
            {
                String retStr;

                retStr = "----------------------------------------\r\n" +
                        "[[ EnergyMeter.Info ]] EM:#" + (EmIndex + 1) + "\r\n" +
                        "----------------------------------------\r\n" +
                        "Install : " + Install + "\r\n" +
                        "\r\n" +
                        Version.ToString() +
                        "\r\n" +
                        "LightCount : " + LightCount + "\r\n" +
                        "----------------------------------------\r\n";

                return retStr;
            }

            /**
             * Full form; it mirrors the energy meter's full form without DIMnCOLOR_Level or
             * ConcentCount.
             */
            public String ToString()
            {
                String retStr;

                retStr = "----------------------------------------\r\n" +
                        "[[ LivingEnergyMeter.Info ]] \r\n" +
                        "----------------------------------------\r\n" +
                        "Install             : " + Install + "\r\n" +
                        "\r\n" +
                        Version.ToString() +
                        "\r\n" +
                        "FactorySet_Info     : " + FactorySet_Info + "\r\n" +
                        "ErrorDisplay_Status : " + ErrorDisplay_Status + "\r\n" +
                        "Linkage_Info        : " + Linkage_Info + "\r\n" +
                        "\r\n" +
                        "LightCount          : " + LightCount + "\r\n" +
                        "LightType_1       : " + LightType_1 + "\r\n" +
                        "LightType_2       : " + LightType_2 + "\r\n" +
                        "LightType_3       : " + LightType_3 + "\r\n" +
                        "LightType_4       : " + LightType_4 + "\r\n" +
                        "LightType_Expand    : " + LightType_Expand + "\r\n" +
                        "----------------------------------------\r\n";

                return retStr;
            }
        }

        public static class DataClass
        {
            public boolean ExistSwitch;
            public byte DeviceInfo;
            public boolean Fault_Button;
            public boolean Fault_ErrorDisplay;
            public boolean Fault_Init;
            public boolean CommFault;
            public byte LightCount;

            /**
             * Null until setLightSwitch runs with a positive count.
             */
            public Light_SwitchClass[] LightSwitch;

            public DataClass()
            {
                ExistSwitch = true;
                DeviceInfo = 0;
                Fault_Button = false;
                Fault_ErrorDisplay = false;
                Fault_Init = false;
                LightCount = 0;
            }

            /**
             * Returns -1 and keeps the old array for a count of zero or less. Otherwise it builds
             * nCount fresh switches, dropping earlier state, and returns 0.
             */
            public int setLightSwitch(byte nCount)
            {
                if(nCount <= 0)
                    return -1;

                LightSwitch = new Light_SwitchClass[nCount];

                for(int i = 0; i < nCount; i++)
                    LightSwitch[i] = new Light_SwitchClass();

                return 0;
            }

            /**
             * Prints header fields only: ExistSwitch, CommFault and the switch array are left out.
             */
            public String ToString()
            {
                String retStr;

                retStr = "=========================================================\r\n" +
                        "[[ LivingEnergyMeter.Data ]] \r\n" +
                        "=========================================================\r\n" +
                        "DeviceInfo         : " + DeviceInfo + "\r\n" +
                        "Fault_Button       : " + Fault_Button + "\r\n" +
                        "Fault_ErrorDisplay : " + Fault_ErrorDisplay + "\r\n" +
                        "Fault_Init         : " + Fault_Init + "\r\n" +
                        "LightCount         : " + LightCount + "\r\n";

                retStr += "=========================================================\r\n";

                return retStr;
            }
        }

        /**
         * One switch output with on/off support and state only, no dimming or color.
         */
        public static class Light_SwitchClass
        {
            public InfoClass Info;
            public DataClass Data;

            public Light_SwitchClass()
            {
                Info = new InfoClass();
                Data = new DataClass();
            }

            public static class InfoClass
            {
                public boolean Install;
                public SupportClass Support;

                public InfoClass()
                {
                    Install = false;
                    Support = new SupportClass();
                }

                public static class SupportClass
                {
                    public boolean OnOff;

                    public SupportClass()
                    {
                        OnOff = false;
                    }
                }

                /**
                 * Zero-based indexes printed plus one, followed by install state only.
                 */
                public String ToString(byte EmIndex, byte LightIndex)
                {
                    String retStr;

                    retStr = "----------------------------------------\r\n" +
                            "[[ LedLight.Info ]] EM:#" + (EmIndex + 1) + " - ID:#" + (LightIndex + 1) + "\r\n" +
                            "----------------------------------------\r\n" +
                            "Install         : " + Install + "\r\n" +
                            "----------------------------------------\r\n";

                    return retStr;
                }
            }

            public static class DataClass
            {
                public boolean CommFault;
                public boolean OnOff;

                public DataClass()
                {
                    CommFault = false;
                    OnOff = false;
                }

                /**
                 * Prints the fault flag and on/off state with the same plus-one indexes.
                 */
                public String ToString(byte EmIndex, byte LightIndex)
                {
                    String retStr;

                    retStr = "----------------------------------------\r\n" +
                            "[[ LedLight.Data ]] EM:#" + (EmIndex + 1) + " - ID:#" + (LightIndex + 1) + "\r\n" +
                            "----------------------------------------\r\n" +
                            "CommFault : " + CommFault + "\r\n" +
                            "OnOff     : " + OnOff + "\r\n" +
                            "----------------------------------------\r\n";

                    return retStr;
                }
            }
        }
    }

    /**
     * Five contiguous codes, 0 to 4, so CheckRange is the same test as 0 <= n <= 4.
     * MasterControllerClass.DataClass starts its BatchOffStatus at NO_SET.
     */
    public static class BATCHOFF_STATUS
    {
        public static byte NO_SET = 0;
        public static byte SET = 1;
        public static byte CLR = 2;
        public static byte CLR_LIGHT_RECOVER = 3;
        public static byte CLR_ALLROOM_ON = 4;

        public static boolean CheckRange(byte nStatus)
        {
            if(nStatus == NO_SET)
                return true;

            if(nStatus == SET)
                return true;

            if(nStatus == CLR)
                return true;

            if(nStatus == CLR_LIGHT_RECOVER)
                return true;

            if(nStatus == CLR_ALLROOM_ON)
                return true;

            return false;
        }

        /**
         * Returns the name for each code 0 to 4: for example 3 gives "CLR_LIGHT_RECOVER", and 5 or
         * -1 give "UnDefined".
         */
        public static String ToString(byte nStatus)
        {
            if(nStatus == SET)
                return "SET";

            if(nStatus == CLR)
                return "CLR";

            if(nStatus == NO_SET)
                return "NO_SET";

            if(nStatus == SET)
                return "SET";

            if(nStatus == CLR)
                return "CLR";

            if(nStatus == CLR_LIGHT_RECOVER)
                return "CLR_LIGHT_RECOVER";

            if(nStatus == CLR_ALLROOM_ON)
                return "CLR_ALLROOM_ON";

            return "UnDefined";
        }
    }

    /**
     * Codes 0 to 3, used by LIV_LightClass InfoClass.Type; the LightType comments in
     * EnergyMeterClass.InfoClass use the same numbering.
     */
    public static class LIGHT_TYPE
    {
        public static byte NO_INFO          = 0;
        public static byte TYPE_ONOFF       = 1;
        public static byte TYPE_DIM         = 2;
        public static byte TYPE_DIMnCOLOR   = 3;

        /**
         * Accepts exactly the four codes, so the valid range is 0 to 3.
         */
        public static boolean CheckRange(byte nStatus)
        {
            if(nStatus == NO_INFO)
                return true;

            if(nStatus == TYPE_ONOFF)
                return true;

            if(nStatus == TYPE_DIM)
                return true;

            if(nStatus == TYPE_DIMnCOLOR)
                return true;

            return false;
        }

        public static String ToString(byte nStatus)
        {
            if(nStatus == NO_INFO)
                return "NO_INFO";

            if(nStatus == TYPE_ONOFF)
                return "TYPE_ONOFF";

            if(nStatus == TYPE_DIM)
                return "TYPE_DIM";

            if(nStatus == TYPE_DIMnCOLOR)
                return "TYPE_DIMnCOLOR";

            return "UnDefined";
        }
    }

    /**
     * Uses the same 0 to 3 numbering as LIGHT_TYPE and adds NOT_DEFINE as -1, which is 0xFF when
     * read unsigned.
     */
    public static class KNXLIGHT_USAGE_CODE
    {
        public static byte NO_INFO              = 0;
        public static byte ON_OFF_TYPE          = 1;
        public static byte DIM_TYPE             = 2;
        public static byte DIM_COLOR_TYPE       = 3;
        public static byte NOT_DEFINE           = -1;

        /**
         * No branch names NOT_DEFINE, so -1 gives "UnDefind(-1)". Any unknown code keeps its raw
         * number in the text, which the other tables here do not do.
         */
        public static String ToString(byte code)
        {
            if(code == NO_INFO)
                return "NO_INFO";

            if(code == ON_OFF_TYPE)
                return "ON_OFF_TYPE";

            if(code == DIM_TYPE)
                return "DIM_TYPE";

            if(code == DIM_COLOR_TYPE)
                return "DIM_COLOR_TYPE";

            return "UnDefind("+code+")";
        }
    }
}
