/*
 * Controls the indoor units of a system air conditioner over a DevCtrCMD channel. The constructor
 * loads cached device info, whose indoor unit count gates later refreshes and index checks, and
 * then requests the setting data. Refresh chooses live SINKCTRL or cached NOSINKCTRL, sends the
 * request, and passes the semicolon-separated reply to ParsingAircon or ParsingInfo, which write
 * into the public data object. The Set methods validate the unit index and, for a single unit,
 * check the target temperature against limits parsed from info; they then send a live command and
 * return its integer result.
 */
package com.braletor.wallpadapi;

import android.util.Log;

import com.braletor.commons.APIErrorCode;
import com.braletor.commons.DataClasses;
import com.braletor.wallpaddevservice.DevCtrCMD;

/**
 * 시스템 에어컨 장치 제어 API
 */
public class SystemAirconAPI extends WallPadDevAPI {
    private final String TAG = "SystemAirconAPI";
    /**
     * Because the flag is final and true, every DebugLogOutput call logs, including the whole
     * replies handed to the parsers.
     */
    private final boolean DEBUG_LOG_ON = true;

    /**
     * Public result holder: ParsingInfo swaps data.Device.info, and ParsingAircon fills slots of
     * data.Device.Aircon.
     */
    public Data data;

    private void DebugLogOutput(String str) {
        if (DEBUG_LOG_ON) {
            Log.d(TAG, str);
        }
    }

    /**
     * Refresh 인덱스 파라메터 상수 정보
     */
    public static final class REFRESH_IDX {
        /**
         * Unit indexes 0 to 8 also serve as slots in the Aircon array, and CheckParamAircon checks
         * them against its length.
         */
        public static final byte AIR1 = (byte) 0x00;
        public static final byte AIR2 = (byte) 0x01;
        public static final byte AIR3 = (byte) 0x02;
        public static final byte AIR4 = (byte) 0x03;
        public static final byte AIR5 = (byte) 0x04;
        public static final byte AIR6 = (byte) 0x05;
        public static final byte AIR7 = (byte) 0x06;
        public static final byte AIR8 = (byte) 0x07;
        public static final byte AIR9 = (byte) 0x08;

        /**
         * ALL is -1 as a signed byte; INFO is 100 and SETTING is 110, and both are served only
         * from cached data.
         */
        public static final byte ALL   = (byte) 0xFF;
        public static final byte INFO  = (byte) 0x64;
        public static final byte SETTING = (byte) 0x6E;

    }

    /**
     * Polling 모드 파라메터 상수 정보
     */
    public static final class POLLING_MODE {
        public static final byte Normal = (byte) 0x02;
        public static final byte FixRoom = (byte) 0x03;
    }


    /**
     * Each API object builds its own DataClasses.SystemAircon, so instances hold separate state.
     */
    public static class Data {
        public DataClasses.SystemAircon Device = null;

        public Data() {
            Device = new DataClasses.SystemAircon();
        }
    }

    public SystemAirconAPI(DevCtrCMD devCtrCMD) {
        DebugLogOutput("SystemAirconAPI create " + devCtrCMD);
        ErrorCode = new APIErrorCode();
        DevctrCMD = devCtrCMD;
        TitleStr = "AIRCON";

        data = new Data();
        // Info is loaded first because the SETTING refresh below, like every refresh other than
        // INFO, returns -110 unless info with a positive indoor count has been stored.
        int ret = Refresh(REFRESH_IDX.INFO, false);
        if (ret == 0) {
            byte RoomCount = data.Device.info.InsideAirconCount;
            Log.i(TAG, "GetInfo() - OK!!! " + "(" + "RoomCount:" + RoomCount + ")");
            data.Device.SetAirconCount(RoomCount);
        } else {
            Log.i(TAG, "GetInfo() - fail!!! " + ret);
        }

        // The setting request is sent but its reply is not parsed; on success the count from info
        // is passed to SetAirconCount again.
        int retSetting = Refresh(REFRESH_IDX.SETTING, false);
        if (retSetting == 0) {
            byte RoomCount = data.Device.info.InsideAirconCount;
            Log.i(TAG, "GetInfo() - OK!!! " + "(" + "RoomCount:" + RoomCount + ")");
            data.Device.SetAirconCount(RoomCount);
        } else {
            Log.i(TAG, "GetInfoSetting() - fail!!! " + retSetting);
        }
    }

    /**
     * 에어컨 정보 갱신
     *
     * @param Index {@code 0~8} : 개별 실내기 인덱스<br/>
     *              {@code -1} : 모든 실내기 REFRESH_IDX.ALL<br/>
     *              {@code 100} : 장치정보 REFRESH_IDX.INFO<br/>
     *              {@code 110} : 설정정보 REFRESH_IDX.SETTING<br/>
     * @param real  {@code Boolean true} : 실시간 정보 얻기<br/>
     *              {@code Boolean false} : 저장된 최근 정보 얻기 <br/>
     * @return {@code 0} : 성공, 그 외 : 에러 코드
     */
    public int Refresh(byte Index, boolean real) {

        // Only 0 to 8, -1, 100 or 110 are accepted; any other value, e.g. 9, returns -300.
        if (!((Index >= REFRESH_IDX.AIR1) && (Index <= REFRESH_IDX.AIR9))
                && (Index != REFRESH_IDX.ALL)
                && (Index != REFRESH_IDX.INFO)
                && (Index != REFRESH_IDX.SETTING)) {
            Log.w(TAG, "[Refresh] Param (Index) Out Of Range !!! (" + Index + ")");
            return -300;
        }

        if (Index == REFRESH_IDX.INFO) {
            if (real) {
                Log.w(TAG,
                        "[Refresh] If the Index is REFRESH_IDX.INFO does not support the real(true)");
                return -300;
            }
        }

        // SETTING is refused in live mode with -300, in the same way as INFO.
        if (Index == REFRESH_IDX.SETTING) {
            if (real) {
                Log.w(TAG,
                        "[Refresh] If the Index is REFRESH_IDX.INFO does not support the real(true)");
                return -300;
            }
        }

        // SETTING gets no exemption here, so it also needs a positive InsideAirconCount.
        if (Index != REFRESH_IDX.INFO) {
            if (data.Device.info.InsideAirconCount <= 0) {
                Log.w(TAG, "[Refresh] DEVICE IS NOT READY (" + Index + ")");
                return -110;
            }
        }

        String ret = null;
        String MainCMD = null;
        String SubCMD = "Refresh";
        if (real) {
            MainCMD = "SINKCTRL";
        } else {
            MainCMD = "NOSINKCTRL";
        }

        // The index must also fit the Aircon array; a failure is reported as -300, not as the -110
        // that CheckParamAircon returns.
        if ((Index >= REFRESH_IDX.AIR1) && (Index <= REFRESH_IDX.AIR9)) {
            if (CheckParamAircon(Index) != 0) {
                Log.w(TAG, "[Refresh] Param (Index) Out Of Range #2 !!! (" + Index + ")");
                return -300;
            }

            ret = SendNReadCMD_str(MainCMD, SubCMD, Index, 0, 0, 0, 0);
            return ParsingAircon(ret);
        } else if (Index == REFRESH_IDX.ALL) {
            int err = 0;

            // In live mode one SINKCTRL request refreshes all units, and each unit is then read
            // back from cache with NOSINKCTRL; a nonzero result returns -111.
            if (real) {
                int iret = SendNReadCMD_int(MainCMD, SubCMD, REFRESH_IDX.ALL, 0, 0, 0, 0);
                if (iret != 0)
                    return -111;
                else
                    MainCMD = "NOSINKCTRL";
            }

            int i;
            // The loop stops at the first failing unit. With 4 units and a failure at unit 2, i is
            // 2 and -111 replaces the parser's code; units read before it keep their new data.
            for (i = 0; i < data.Device.info.InsideAirconCount; i++) {
                ret = SendNReadCMD_str(MainCMD, SubCMD, i, 0, 0, 0, 0);

                err = ParsingAircon(ret);

                if (err != 0)
                    break;
            }
            if (i < data.Device.info.InsideAirconCount) {
                Log.w(TAG, "[Refresh] REFRESH_IDX.ALL fail (i:" + i + ")");
                return -111;
            }
            return err;
        } else if (Index == REFRESH_IDX.INFO) {
            ret = SendNReadCMD_str("NOSINKCTRL", SubCMD, Index, 0, 0, 0, 0);
            return ParsingInfo(ret);

        } else if (Index == REFRESH_IDX.SETTING) {
            // 설정정보 응답은 파싱하지 않음
            ret = SendNReadCMD_str("NOSINKCTRL", SubCMD, Index, 0, 0, 0, 0);
            // Returns 0 whatever the reply is, null included, so success here only means that the
            // request was issued.
            return 0;

        } else {
            Log.w(TAG, "[Refresh] Param (Index) Out Of Range #2 !!! (" + Index + ")");
            return -300;
        }
    }

    /**
     * 에어컨 상태 응답 문자열 파싱
     *
     * @return {@code 0} : 성공, 그 외 : 에러 코드
     */
    private int ParsingAircon(String ret) {
        final String FUNC_NAME = "[ParsingRoom]";
        DebugLogOutput(FUNC_NAME + " START - " + "(ret:" + ret + ")");

        try {
            if (ret == null) {
                Log.w(TAG, FUNC_NAME + " ret return value is null !!!");
                return -101;
            }
            String[] retData = ret.split(";");
            if (retData == null) {
                Log.w(TAG, FUNC_NAME + " retData value is null !!!");
                return -101;
            }
            // A reply that does not start with SUCCESS returns its second field as the code, e.g.
            // "FAIL;-5" gives -5, or -101 when there is only one token.
            if (!(retData[0].equals("SUCCESS"))) {
                if (retData.length >= 2) {
                    Log.w(TAG, FUNC_NAME + " retData[0] No Success #1 ("
                            + Integer.parseInt(retData[1]) + ")");
                    return Integer.parseInt(retData[1]);
                } else {
                    Log.w(TAG, FUNC_NAME + " retData[0] No Success #2 ("
                            + retData[0] + ")");
                    return -101;
                }
            }

            // After SUCCESS come the unit index, mode, volume, on/off and two temperatures, so a
            // reply needs at least 7 tokens. Temperatures parse as doubles such as "24.5"; the
            // other fields must be integers in -128 to 127, or the parse ends in -100000.
            int index = 0;
            DataClasses.SystemAircon.AirData AirconData = new DataClasses.SystemAircon.AirData();
            byte Current = Byte.parseByte(retData[++index]);
            AirconData.Mode = Byte.parseByte(retData[++index]);
            AirconData.Volume = Byte.parseByte(retData[++index]);
            AirconData.OnOff  = Byte.parseByte(retData[++index]);
            AirconData.SetTemp = Double.parseDouble(retData[++index]);
            AirconData.NowTemp = Double.parseDouble(retData[++index]);

            // The record is stored only after a full parse. Current comes from the reply, and a
            // value outside the Aircon array throws, giving -100000.
            data.Device.Aircon[Current] = AirconData;

            return 0;
        } catch (Exception e) {
            Log.e(TAG, FUNC_NAME + " Exception Error");
            e.printStackTrace();
            return -100000;
        }
    }

    /**
     * 장치정보 응답 문자열 파싱
     *
     * @return {@code 0} : 성공, 그 외 : 에러 코드
     */
    private int ParsingInfo(String ret) {
        final String FUNC_NAME = "[ParsingInfo]";
        DebugLogOutput(FUNC_NAME + " START - " + "(ret:" + ret + ")");

        try {
            if (ret == null) {
                Log.w(TAG, FUNC_NAME + " ret return value is null !!!");
                return -101;
            }
            String[] retData = ret.split(";");
            if (retData == null) {
                Log.w(TAG, FUNC_NAME + " retData value is null !!!");
                return -101;
            }
            if (!(retData[0].equals("SUCCESS"))) {
                if (retData.length >= 2) {
                    Log.w(TAG, FUNC_NAME + " retData[0] No Success #1 ("
                            + Integer.parseInt(retData[1]) + ")");
                    return Integer.parseInt(retData[1]);
                } else {
                    Log.w(TAG, FUNC_NAME + " retData[0] No Success #2 ("
                            + retData[0] + ")");
                    return -101;
                }
            }

            // Twelve positional fields follow SUCCESS, with the indoor count placed before the
            // vendor: count, vendor, four firmware fields, two protocol fields, the minimum and
            // maximum set temperature, and two outdoor counts. A short reply or a bad number ends
            // in -100000.
            int index = 0;
            DataClasses.SystemAircon.Info info = new DataClasses.SystemAircon.Info();

            info.InsideAirconCount = Byte.parseByte(retData[++index]);
            info.Vendor = Byte.parseByte(retData[++index]);

            info.FwVer_Year = Byte.parseByte(retData[++index]);
            info.FwVer_Month = Byte.parseByte(retData[++index]);
            info.FwVer_Day = Byte.parseByte(retData[++index]);
            info.FwVer_Number = Byte.parseByte(retData[++index]);
            info.ProtocolVer_Main = Byte.parseByte(retData[++index]);
            info.ProtocolVer_Sub = Byte.parseByte(retData[++index]);

            // These limits are the ones SetEachRoomStatus checks target temperatures against.
            info.Support.MinSetTemp = Byte.parseByte(retData[++index]);
            info.Support.MaxSetTemp = Byte.parseByte(retData[++index]);

            info.OutsideAirconCount = Byte.parseByte(retData[++index]);
            info.FirtstOutAirconCount = Byte.parseByte(retData[++index]);

            // Replacing info updates InsideAirconCount for Refresh and CheckParamAircon at once.
            data.Device.info = info;

            return 0;
        } catch (Exception e) {
            Log.e(TAG, FUNC_NAME + " Exception Error");
            e.printStackTrace();
            return -100000;

        }
    }



    /**
     * 지정한 실내기 에어컨에 대한 상태제어
     * @param AirIndex {@code byte}   : 실내기 번호<br/>
     * @param SetMode  {@code int}    : 제어 값<br/>
     * @param SetTemp  {@code double} : 설정 온도 (0이면 온도 설정 안 함)<br/>
     * @return {@code 0} : 성공, 그 외 : 에러 코드
     */
    public int SetEachRoomStatus(byte AirIndex, int SetMode, double SetTemp) {
        int ret;
        // An invalid index returns CheckParamAircon's code, -110, as is; a rejected mode or
        // temperature gives -300.
        ret = CheckParamAircon(AirIndex);
        if (ret != 0) {
            Log.w(TAG, "[SetEachRoomStatus] RoomIndex Out Of Range !!! ("
                    + AirIndex + ")");
            return ret;
        }
        ret = CheckParamSetMode(SetMode);
        if (ret != 0) {
            Log.w(TAG, "[SetEachRoomStatus] SetMode Out Of Range !!! ("
                    + String.format("%02X", SetMode) + ")");
            return -300;
        }

        // A SetTemp of 0 skips the range check and sends 0 as the temperature byte.
        byte ByteTemp = 0;
        if (SetTemp != 0) {
            // The cast drops the fraction. With limits of 18 and 30, a target of 30.9 becomes 30
            // and passes, while 17.9 becomes 17 and returns -300.
            ByteTemp = (byte) SetTemp;
            if ((ByteTemp < data.Device.info.Support.MinSetTemp)
                    || (ByteTemp > data.Device.info.Support.MaxSetTemp)) {
                Log.w(TAG, "[SetEachRoomStatus] SetMode Out Of Range !!! - ("
                        + ByteTemp + ")");
                return -300;
            }
        }

        // The command is sent live, and data is not updated until a later Refresh.
        return SendNReadCMD_int("SINKCTRL", "SetEachRoomStatus",
                AirIndex, SetMode, ByteTemp, 0, 0);
    }



    /**
     * 모든 실내기 에어컨 상태제어
     * @param SetMode {@code byte} : 제어 값<br/>
     *
     * @return {@code 0} : 성공, 그 외 : 에러 코드
     */
    public int SetAllRoomStatus(byte SetMode) {
        int ret;
        ret = CheckParamSetMode(SetMode);
        if (ret != 0) {
            Log.w(TAG, "[SetEachRoomStatus] SetMode Out Of Range !!! ("
                    + String.format("%02X", SetMode) + ")");
            return -300;
        }

        DebugLogOutput("[AircornAPI----------------------------------------] SetAllRoomStatus - OK");
        // Only SetMode is sent, with no unit index, so the command covers every indoor unit.
        return SendNReadCMD_int("SINKCTRL", "SetAllRoomStatus",
                SetMode, 0, 0, 0, 0);
    }

    /**
     * Polling 모드 변경
     *
     * @param ChangePollingMode {@code INT 2} : Normal 모드일 경우<br/>
     *                          {@code INT 3} : FixRoom 모드일 경우<br/>
     * @param RoomIndex         ChangePollingMode가 3인 경우, 원하는 실내기 번호 설정<br/>
     * @return {@code 0} : 성공, 그 외 : 에러 코드
     */
    public int SetPollingMode(byte ChangePollingMode, byte RoomIndex) {
        // Any mode other than 2 or 3 returns -300 before anything is sent.
        if ((ChangePollingMode != POLLING_MODE.Normal)
                && (ChangePollingMode != POLLING_MODE.FixRoom)) {
            return -300;
        }

        // RoomIndex is validated only for FixRoom; with Normal it is passed through exactly as
        // given.
        if (ChangePollingMode == POLLING_MODE.FixRoom) {
            int ret;
            ret = CheckParamAircon(RoomIndex);
            if (ret != 0) {
                return ret;
            }
        }

        return SendNReadCMD_int("SINKCTRL",
                "SetPollingMode", ChangePollingMode, RoomIndex, 0, 0, 0);
    }

    /**
     * 실내기 인덱스 유효성 검사
     *
     * @return {@code 0} : 유효, {@code -110} : 준비 안 됨 또는 범위 초과
     */
    private int CheckParamAircon(byte AirIndex) {
        // A count of 0 or less means info has not been loaded, which gives -110 before the array
        // checks.
        byte AirCount = data.Device.info.InsideAirconCount;

        if (AirCount <= 0) {
            return -110;
        }
        if (data.Device == null) {
            return -110;
        }
        if (data.Device.Aircon == null) {
            return -110;
        }

        // Compared with the Aircon array length, e.g. a length of 9 accepts indexes 0 to 8.
        if (AirIndex < 0 || data.Device.Aircon.length <= AirIndex) {
            return -110;
        }

        return 0;
    }

    /**
     * 제어 값 검사 (항상 통과)
     */
    private int CheckParamSetMode(int Mode) {
        return 0;
    }

}
