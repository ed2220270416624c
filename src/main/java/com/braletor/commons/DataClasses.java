/*
 * Plain public-field holders for device state: AirQualityData for one air-quality sensor, Venti
 * for one ventilation unit, and Purity and SystemAircon for a controller's info block plus a
 * per-unit array. Each constructor sets every field to zero, false or a fresh nested object, so no
 * nested object starts null. The exceptions are the per-unit arrays of Purity and SystemAircon,
 * which stay null until SetPurityCount or SetAirconCount sizes them. Nested constant classes list
 * the byte codes and their range checks; the holders keep codes as raw bytes and check nothing on
 * assignment.
 */
package com.braletor.commons;

public class DataClasses
{
    public static class AirQualityData
    {
        public boolean bPMSensorStatus;
        public boolean bCo2SensorStatus;
        public boolean bAutoLEDCtrl;
        public boolean bAutoFanCtrl;

        /**
         * hLEDBrightness holds an LEDBrightness code and hFanMode a FanMode code; nothing here
         * rejects other bytes, since range checking lives only in checkRange.
         */
        public byte hLEDBrightness;
        public byte hFanMode;

        /**
         * Each pollutant has a byte level and a double figure side by side, and ToDebugString
         * prints the pair as "level (figure)".
         */
        public byte hLevel_PM10;
        public double dFigure_PM10;
        public byte hLevel_PM2p5;
        public double dFigure_PM2p5;
        public byte hLevel_PM1p0;
        public double dFigure_PM1p0;
        public byte hLevel_CO2;
        public double dFigure_CO2;

        public AirQualityData()
        {
            bPMSensorStatus = false;
            bCo2SensorStatus = false;
            bAutoLEDCtrl = false;
            bAutoFanCtrl = false;
            // Both start at the Off codes, which equal 0x00, so the defaults pass both checkRange
            // methods.
            hLEDBrightness = LEDBrightness.Off;
            hFanMode = FanMode.Off;
            hLevel_PM10 = 0;
            dFigure_PM10 = 0.0;
            hLevel_PM2p5 = 0;
            dFigure_PM2p5 = 0.0;
            hLevel_PM1p0 = 0;
            dFigure_PM1p0 = 0.0;
            hLevel_CO2 = 0;
            dFigure_CO2 = 0.0;
        }

        public static class LEDBrightness
        {
            public static byte Off = (byte)0x00;
            public static byte Low = (byte)0x01;
            public static byte Middle = (byte)0x02;
            public static byte High = (byte)0x03;

            /**
             * Compares for equality against the four fields, so only 0x00 to 0x03 pass; for
             * example checkRange((byte)4) and checkRange((byte)-1) both return false.
             */
            public static boolean checkRange(byte hBrightness)
            {
                return hBrightness == Off || hBrightness == Low || hBrightness == Middle || hBrightness == High;
            }
        }

        public static class FanMode
        {
            public static byte Off = (byte)0x00;
            public static byte Low = (byte)0x01;
            public static byte Middle = (byte)0x02;
            public static byte High = (byte)0x03;

            /**
             * Same four-code equality test as LEDBrightness.checkRange, kept separate for fan
             * modes.
             */
            public static boolean checkRange(byte hMode)
            {
                return hMode == Off || hMode == Low || hMode == Middle || hMode == High;
            }
        }

        /**
         * Builds a CRLF-separated dump framed by rule lines; bytes print as signed decimals, so a
         * code of 0xFF shows as -1, and booleans print as true or false.
         */
        public String ToDebugString()
        {
            String retStr = "==========================\r\n";
            retStr += "AirQualityData\r\n";
            retStr += "==========================\r\n";
            retStr += "bPMSensorStatus  : " + bPMSensorStatus + "\r\n";
            retStr += "bCo2SensorStatus : " + bCo2SensorStatus + "\r\n";
            retStr += "bAutoLEDCtrl     : " + bAutoLEDCtrl + "\r\n";
            retStr += "bAutoFanCtrl     : " + bAutoFanCtrl + "\r\n";
            retStr += "hLEDBrightness   : " + hLEDBrightness + "\r\n";
            retStr += "hFanMode         : " + hFanMode + "\r\n";
            retStr += "PM10             : " + hLevel_PM10 + " (" + dFigure_PM10 + ")\r\n";
            retStr += "PM2.5            : " + hLevel_PM2p5 + " (" + dFigure_PM2p5 + ")\r\n";
            retStr += "PM1.0            : " + hLevel_PM1p0 + " (" + dFigure_PM1p0 + ")\r\n";
            retStr += "CO2              : " + hLevel_CO2 + " (" + dFigure_CO2 + ")\r\n";
            retStr += "==========================\r\n";

            return retStr;
        }
    }

    /**
     * State of one ventilation unit: switches as booleans, a wind code, a timer, three wrapped
     * status bytes, heater status and remaining time, and a sleep byte.
     */
    public static class Venti
    {
        public boolean OnOff;
        public boolean Reservation;
        public byte Wind;
        public int Timer;
        public FAULT Fault;
        public SUPPORT Support;
        public SUPPORT2 Support2;
        public byte HeaterStatus;
        public byte HeaterTimeRemaining;
        public boolean ByPass;
        public boolean AutoDriving;
        public boolean BathRoom;
        public boolean InnerCycle;
        public boolean OutAirClean;
        public boolean AirCleanAuto;
        public byte Sleep;

        public Venti()
        {
            OnOff = false;
            Reservation = false;
            // Wind starts at LOW (1), so a fresh unit already passes WIND.CheckRange, which
            // rejects 0.
            Wind = WIND.LOW;
            Timer = 0;
            // Fault, Support and Support2 start as wrapped zero bytes rather than null, so readers
            // can reach .Value at once.
            Fault = new FAULT((byte)0x00);
            Support = new SUPPORT((byte)0x00);
            Support2 = new SUPPORT2((byte)0x00);
            HeaterStatus = 0;
            HeaterTimeRemaining = 0;
            ByPass = false;
            AutoDriving = false;
            BathRoom = false;
            InnerCycle = false;
            OutAirClean = false;
            AirCleanAuto = false;
            Sleep = 0;
        }

        public static class WIND
        {
            public static byte LOW = (byte)0x01;
            public static byte MID = (byte)0x02;
            public static byte HI = (byte)0x03;
            public static byte AUTO = (byte)0x04;
            public static byte BYPASS = (byte)0x05;

            /**
             * Inclusive range test on the signed byte: 1 through 5 pass, while 0, 6 and every
             * negative byte fail.
             */
            public static boolean CheckRange(byte nWind)
            {
                return nWind >= LOW && nWind <= BYPASS;
            }
        }

        /**
         * FAULT and SUPPORT only wrap the raw status byte; none of its bits are decoded here.
         */
        public static class FAULT
        {
            public byte Value;

            public FAULT(byte nValue)
            {
                Value = nValue;
            }
        }

        public static class SUPPORT
        {
            public byte Value;

            public SUPPORT(byte nValue)
            {
                Value = nValue;
            }
        }

        public static class SUPPORT2
        {
            public byte Value;
            public boolean WindowVenti;

            /**
             * Keeps the raw byte and derives WindowVenti from bit 0 alone: 0x01 and 0x05 give
             * true, 0x04 gives false. The other bits survive only in Value.
             */
            public SUPPORT2(byte nValue)
            {
                Value = nValue;
                WindowVenti = (nValue & 0x01) != 0;
            }
        }
    }

    /**
     * Info block of a purity controller plus one PurityData per unit; purityData is null until
     * SetPurityCount runs.
     */
    public static class Purity
    {
        public Info info;
        public PurityData[] purityData;

        public Purity()
        {
            info = new Info();
            purityData = null;
        }

        /**
         * Replaces any earlier array with nCount fresh PurityData objects, so previous values are
         * dropped. A count of 0 yields an empty array, not null. A negative byte, such as a count
         * byte of 0xFF read as -1, makes the allocation throw NegativeArraySizeException.
         */
        public void SetPurityCount(byte nCount)
        {
            purityData = new PurityData[nCount];

            for (int i = 0; i < nCount; i++)
                purityData[i] = new PurityData();
        }

        public static class Info
        {
            public byte Vendor;
            /**
             * SetPurityCount neither reads nor updates InsidePurityCount, so keeping it equal to
             * purityData.length falls to whatever code fills both.
             */
            public byte InsidePurityCount;
            public SupportClass Support;
            public byte PurityStatus;
            public byte FwVer_Month;
            public byte FwVer_Day;
            public byte FwVer_Number;
            public byte ProtocolVer_Main;
            public byte ProtocolVer_Sub;

            public Info()
            {
                Vendor = 0;
                InsidePurityCount = 0;
                Support = new SupportClass();
                PurityStatus = 0;
                FwVer_Month = 0;
                FwVer_Day = 0;
                FwVer_Number = 0;
                ProtocolVer_Main = 0;
                ProtocolVer_Sub = 0;
            }

            /**
             * Flags for the optional functions a purity controller reports; all start false.
             */
            public static class SupportClass
            {
                public boolean VolumeControl;
                public boolean ModeControl;
                public boolean AirSensing;
                public boolean NoWindFunc;
                public boolean SleepFunc;

                public SupportClass()
                {
                    VolumeControl = false;
                    ModeControl = false;
                    AirSensing = false;
                    NoWindFunc = false;
                    SleepFunc = false;
                }
            }
        }

        public static class PurityData
        {
            public ErvData ervData;
            public byte Mode;
            public byte Volume;
            public byte OnOff;
            public byte AddService;
            public AirSensingData airSensingData;

            public PurityData()
            {
                ervData = new ErvData();
                Mode = 0;
                Volume = 0;
                OnOff = 0;
                AddService = 0;
                airSensingData = new AirSensingData();
            }

            public static class ErvData
            {
                public byte OnOff;
                public byte Filter;
                public byte Mode;
                public byte Volume;

                public ErvData()
                {
                    OnOff = 0;
                    Filter = 0;
                    Mode = 0;
                    Volume = 0;
                }
            }

            public static class AirSensingData
            {
                public byte AirSense;
                public byte Co2;
                public byte Dust;
                public byte FindDust;
                public byte Humidity;
                public byte Temp;
                public byte Voc;
                public byte UltraFindDust;
                /**
                 * The three value arrays start as two-byte arrays of zeros.
                 */
                public byte[] dustValue;
                public byte[] fineDustValue;
                public byte[] co2Value;

                public AirSensingData()
                {
                    AirSense = 0;
                    Co2 = 0;
                    Dust = 0;
                    FindDust = 0;
                    Humidity = 0;
                    Temp = 0;
                    Voc = 0;
                    UltraFindDust = 0;
                    dustValue = new byte[2];
                    fineDustValue = new byte[2];
                    co2Value = new byte[2];
                }
            }
        }
    }

    /**
     * Same shape as Purity: an info block plus an Aircon array that stays null until
     * SetAirconCount runs.
     */
    public static class SystemAircon
    {
        public Info info;
        public AirData[] Aircon;

        public SystemAircon()
        {
            info = new Info();
            Aircon = null;
        }

        /**
         * Same rules as SetPurityCount: replaces the array with nCount fresh AirData objects,
         * gives an empty array for 0 and throws NegativeArraySizeException for a negative count.
         */
        public void SetAirconCount(byte nCount)
        {
            Aircon = new AirData[nCount];

            for (int i = 0; i < nCount; i++)
                Aircon[i] = new AirData();
        }

        public static class Info
        {
            /**
             * InsideAirconCount is not tied to Aircon.length here; SetAirconCount neither reads
             * nor writes it.
             */
            public byte InsideAirconCount;
            public byte Vendor;
            public byte FwVer_Year;
            public byte FwVer_Month;
            public byte FwVer_Day;
            public byte FwVer_Number;
            public byte ProtocolVer_Main;
            public byte ProtocolVer_Sub;
            public SupportClass Support;
            public byte OutsideAirconCount;
            public byte FirtstOutAirconCount;

            public Info()
            {
                InsideAirconCount = 0;
                Vendor = 0;
                FwVer_Year = 0;
                FwVer_Month = 0;
                FwVer_Day = 0;
                FwVer_Number = 0;
                ProtocolVer_Main = 0;
                ProtocolVer_Sub = 0;
                Support = new SupportClass();
                OutsideAirconCount = 0;
                FirtstOutAirconCount = 0;
            }

            public static class SupportClass
            {
                public byte MinSetTemp;
                public byte MaxSetTemp;

                public SupportClass()
                {
                    MinSetTemp = 0;
                    MaxSetTemp = 0;
                }
            }
        }

        public static class AirData
        {
            public byte Mode;
            public byte Volume;
            public byte OnOff;
            /**
             * SetTemp and NowTemp are doubles, unlike the other AirData fields, so fractional
             * temperatures are kept.
             */
            public double SetTemp;
            public double NowTemp;

            public AirData()
            {
                Mode = 0;
                Volume = 0;
                OnOff = 0;
                SetTemp = 0.0;
                NowTemp = 0.0;
            }
        }
    }
}
