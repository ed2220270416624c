/*
 * Controls the air purifiers of a wall pad over a DevCtrCMD command channel, using send methods
 * and fields that PurityAPI inherits from WallPadDevAPI. The constructor first loads cached device
 * info, and the purifier count parsed from it gates every other refresh and index check, so info
 * must be in place before status for a single unit can be read. Refresh chooses a command, sends
 * it, and passes the semicolon-separated reply to ParsingPurity or ParsingInfo, which write into
 * the shared public data object. The Set methods validate their input and send a live SINKCTRL
 * command, returning the channel's integer result; failures come back as negative codes such as
 * -110, -300 and -100000.
 */
package com.braletor.wallpadapi;

import android.util.Log;

import com.braletor.commons.APIErrorCode;
import com.braletor.commons.DataClasses;
import com.braletor.wallpaddevservice.DevCtrCMD;

/**
 * 공기청정기 장치 제어 API
 */
public class PurityAPI extends WallPadDevAPI {
    private final String TAG = "PurityAPI";
    /**
     * Because the flag is final and true, every DebugLogOutput call writes a debug line, including
     * the full reply strings that the parsers receive.
     */
    private final boolean DEBUG_LOG_ON = true;

    /**
     * Public so that callers read parsed results directly; ParsingInfo replaces data.Device.info
     * and ParsingPurity replaces single entries of data.Device.purityData.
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
         * Unit indexes 0 to 14 are the numbers sent to the device and also the slots in
         * purityData; Refresh accepts one only when CheckParamPurity also finds that slot inside
         * the array.
         */
        public static final byte PURITY1 = (byte) 0x00;
        public static final byte PURITY2 = (byte) 0x01;
        public static final byte PURITY3 = (byte) 0x02;
        public static final byte PURITY4 = (byte) 0x03;
        public static final byte PURITY5 = (byte) 0x04;
        public static final byte PURITY6 = (byte) 0x05;
        public static final byte PURITY7 = (byte) 0x06;
        public static final byte PURITY8 = (byte) 0x07;
        public static final byte PURITY9 = (byte) 0x08;
        public static final byte PURITY10 = (byte) 0x09;
        public static final byte PURITY11 = (byte) 0x0A;
        public static final byte PURITY12 = (byte) 0x0B;
        public static final byte PURITY13 = (byte) 0x0C;
        public static final byte PURITY14 = (byte) 0x0D;
        public static final byte PURITY15 = (byte) 0x0E;

        /**
         * As a signed byte ALL is -1, so it lies outside the unit range 0 to 14 and is recognised
         * by equality alone; INFO is 100.
         */
        public static final byte ALL = (byte) 0xFF;
        public static final byte INFO  = (byte) 0x64;

    }

    /**
     * Polling 모드 파라메터 상수 정보
     */
    public static final class POLLING_MODE {
        /**
         * SetPollingMode accepts only these two values, and with FixRoom it also validates the
         * room index it sends.
         */
        public static final byte Normal = (byte) 0x02;
        public static final byte FixRoom = (byte) 0x03;
    }





    /**
     * Each Data builds its own DataClasses.Purity, so two PurityAPI objects never share device
     * state.
     */
    public static class Data {
        public DataClasses.Purity Device = null;

        public Data() {
            Device = new DataClasses.Purity();
        }
    }

    /**
     * The channel and error code object go into the inherited fields before any command is sent,
     * because Refresh sends through them.
     */
    public PurityAPI(DevCtrCMD devCtrCMD) {
        DebugLogOutput("PurityAPI create " + devCtrCMD);
        ErrorCode = new APIErrorCode();
        DevctrCMD = devCtrCMD;
        TitleStr = "PURITY";

        data = new Data();
        // Uses cached info (real false), the only mode INFO accepts; on success the parsed count
        // is handed to SetPurityCount. A failure is only logged, and construction still completes.
        int ret = Refresh(REFRESH_IDX.INFO, false);
        if (ret == 0) {
            byte RoomCount = data.Device.info.InsidePurityCount;
            Log.i(TAG, "GetInfo() - OK!!! " + "(" + "RoomCount:" + RoomCount + ")");
            data.Device.SetPurityCount(RoomCount);
        } else {
            Log.i(TAG, "GetInfo() - fail!!! " + ret);
        }
    }

    /**
     * 공기청정기 정보 갱신
     *
     * @param Index {@code 0~14} : 개별 공기청정기 인덱스<br/>
     *              {@code -1} : 모든 공기청정기 REFRESH_IDX.ALL<br/>
     *              {@code 100} : 장치정보 REFRESH_IDX.INFO<br/>
     * @param real  {@code Boolean true} : 실시간 정보 얻기<br/>
     *              {@code Boolean false} : 저장된 최근 정보 얻기 <br/>
     * @return {@code 0} : 성공, 그 외 : 에러 코드
     */
    public int Refresh(byte Index, boolean real) {

        // First gate: anything other than 0 to 14, -1 or 100 returns -300 before anything is sent,
        // e.g. Index 20 or 50.
        if (!((Index >= REFRESH_IDX.PURITY1) && (Index <= REFRESH_IDX.PURITY15))
                && (Index != REFRESH_IDX.ALL)
                && (Index != REFRESH_IDX.INFO)
                ) {
            Log.w(TAG, "[Refresh] Param (Index) Out Of Range !!! (" + Index + ")");
            return -300;
        }

        // INFO is served only from cached data, so a live request is refused with -300.
        if (Index == REFRESH_IDX.INFO) {
            if (real) {
                Log.w(TAG,
                        "[Refresh] If the Index is REFRESH_IDX.INFO does not support the real(true)");
                return -300;
            }
        }

        // Every index except INFO needs a positive InsidePurityCount from an earlier info parse,
        // otherwise -110; the constructor loads INFO first for this reason.
        if (Index != REFRESH_IDX.INFO) {
            if (data.Device.info.InsidePurityCount <= 0) {
                Log.w(TAG, "[Refresh] DEVICE IS NOT READY (" + Index + ")");
                return -110;
            }
        }

        String ret = null;
        String MainCMD = null;
        String SubCMD = "Refresh";
        // The command name alone carries the choice between live and cached data; the sub command
        // and index are the same in both modes.
        if (real) {
            MainCMD = "SINKCTRL";
        } else {
            MainCMD = "NOSINKCTRL";
        }

        // The first gate only checked 0 to 14; here the index must also fit purityData. With an
        // array of length 4, for example, index 5 is rejected with -300 rather than the -110 that
        // CheckParamPurity itself returns.
        if ((Index >= REFRESH_IDX.PURITY1) && (Index <= REFRESH_IDX.PURITY15)) {
            if (CheckParamPurity(Index) != 0) {
                Log.w(TAG, "[Refresh] Param (Index) Out Of Range #2 !!! (" + Index + ")");
                return -300;
            }

            ret = SendNReadCMD_str(MainCMD, SubCMD, Index, 0, 0, 0, 0);
            return ParsingPurity(ret);
        } else if (Index == REFRESH_IDX.ALL) {
            // Holds the result of the last parse, so a run in which every unit parses returns 0.
            int err = 0;

            // A live ALL refresh sends one SINKCTRL request for all units at once; if it succeeds,
            // each unit is then read back with NOSINKCTRL, so the loop fetches the freshly stored
            // values without one live request per unit. A nonzero result returns -111 here.
            if (real) {
                int iret = SendNReadCMD_int(MainCMD, SubCMD, REFRESH_IDX.ALL, 0, 0, 0, 0);
                if (iret != 0)
                    return -111;
                else
                    MainCMD = "NOSINKCTRL";
            }

            int i;
            // Units are read from 0 up to the count, and the loop breaks at the first failing
            // parse. With a count of 3 and a failure at unit 1, i stays 1 and the check below
            // returns -111, discarding the parser's own code; units parsed before the failure keep
            // their new data.
            for (i = 0; i < data.Device.info.InsidePurityCount; i++) {
                ret = SendNReadCMD_str(MainCMD, SubCMD, i, 0, 0, 0, 0);

                err = ParsingPurity(ret);

                if (err != 0)
                    break;
            }
            if (i < data.Device.info.InsidePurityCount) {
                Log.w(TAG, "[Refresh] REFRESH_IDX.ALL fail (i:" + i + ")");
                return -111;
            }
            return err;
        } else if (Index == REFRESH_IDX.INFO) {
            // Info is always requested with NOSINKCTRL; real is already known to be false on this
            // path.
            ret = SendNReadCMD_str("NOSINKCTRL", SubCMD, Index, 0, 0, 0, 0);
            return ParsingInfo(ret);

        } else {
            Log.w(TAG, "[Refresh] Param (Index) Out Of Range #2 !!! (" + Index + ")");
            return -300;
        }
    }

    /**
     * 공기청정기 상태 응답 문자열 파싱
     *
     * @return {@code 0} : 성공, 그 외 : 에러 코드
     */
    private int ParsingPurity(String ret) {
        final String FUNC_NAME = "[ParsingRoom]";
        DebugLogOutput(FUNC_NAME + " START - " + "(ret:" + ret + ")");

        try {
            // A null reply from the channel is reported as -101.
            if (ret == null) {
                Log.w(TAG, FUNC_NAME + " ret return value is null !!!");
                return -101;
            }
            String[] retData = ret.split(";");
            if (retData == null) {
                Log.w(TAG, FUNC_NAME + " retData value is null !!!");
                return -101;
            }
            // A reply that does not start with SUCCESS carries its error code in the second field,
            // e.g. "FAIL;-5" returns -5. A lone token returns -101, and a non-numeric code throws
            // and ends in -100000.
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

            // Fields are positional: after SUCCESS come the unit index and 22 values in this exact
            // order, so a reply needs at least 24 tokens. A shorter reply, or any value that is
            // not an integer in -128 to 127, throws and returns -100000.
            int index = 0;
            DataClasses.Purity.PurityData purityData = new DataClasses.Purity.PurityData();
            byte Current = Byte.parseByte(retData[++index]);
            purityData.ervData.OnOff = Byte.parseByte(retData[++index]);
            purityData.ervData.Filter = Byte.parseByte(retData[++index]);
            purityData.ervData.Mode = Byte.parseByte(retData[++index]);
            purityData.ervData.Volume = Byte.parseByte(retData[++index]);
            purityData.Mode = Byte.parseByte(retData[++index]);
            purityData.Volume = Byte.parseByte(retData[++index]);
            purityData.OnOff = Byte.parseByte(retData[++index]);
            purityData.AddService = Byte.parseByte(retData[++index]);
            purityData.airSensingData.AirSense = Byte.parseByte(retData[++index]);
            purityData.airSensingData.Co2 = Byte.parseByte(retData[++index]);
            purityData.airSensingData.Dust = Byte.parseByte(retData[++index]);
            purityData.airSensingData.FindDust = Byte.parseByte(retData[++index]);
            purityData.airSensingData.Humidity = Byte.parseByte(retData[++index]);
            purityData.airSensingData.Temp = Byte.parseByte(retData[++index]);
            purityData.airSensingData.Voc = Byte.parseByte(retData[++index]);
            purityData.airSensingData.UltraFindDust = Byte.parseByte(retData[++index]);
            purityData.airSensingData.dustValue[0] = Byte.parseByte(retData[++index]);
            purityData.airSensingData.dustValue[1] = Byte.parseByte(retData[++index]);
            purityData.airSensingData.fineDustValue[0] = Byte.parseByte(retData[++index]);
            purityData.airSensingData.fineDustValue[1] = Byte.parseByte(retData[++index]);
            purityData.airSensingData.co2Value[0] = Byte.parseByte(retData[++index]);
            purityData.airSensingData.co2Value[1] = Byte.parseByte(retData[++index]);

            // The record is stored only after every field has parsed, so a failed parse leaves
            // that unit's previous entry untouched. The slot comes from the reply, not from the
            // request, and an index outside purityData throws and yields -100000.
            data.Device.purityData[Current] = purityData;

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
            // Failure replies are handled as in ParsingPurity: the second field becomes the
            // returned code, or -101 when there is no second field.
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

            // Thirteen positional fields follow SUCCESS: vendor, purifier count, five support
            // flags, status, three firmware fields and two protocol fields. The flags use
            // Boolean.parseBoolean, which gives true only for "true" in any letter case and false
            // for anything else without throwing, so only the byte fields can make this parse
            // fail.
            int index = 0;
            DataClasses.Purity.Info info = new DataClasses.Purity.Info();

            info.Vendor = Byte.parseByte(retData[++index]);

            info.InsidePurityCount = Byte.parseByte(retData[++index]);

            info.Support.VolumeControl = Boolean.parseBoolean(retData[++index]);
            info.Support.ModeControl = Boolean.parseBoolean(retData[++index]);
            info.Support.AirSensing = Boolean.parseBoolean(retData[++index]);
            info.Support.NoWindFunc = Boolean.parseBoolean(retData[++index]);
            info.Support.SleepFunc = Boolean.parseBoolean(retData[++index]);

            info.PurityStatus = Byte.parseByte(retData[++index]);
            info.FwVer_Month = Byte.parseByte(retData[++index]);
            info.FwVer_Day = Byte.parseByte(retData[++index]);
            info.FwVer_Number = Byte.parseByte(retData[++index]);
            info.ProtocolVer_Main = Byte.parseByte(retData[++index]);
            info.ProtocolVer_Sub = Byte.parseByte(retData[++index]);

            // Replacing the whole info object is what changes InsidePurityCount, which Refresh and
            // CheckParamPurity both read.
            data.Device.info = info;

            return 0;
        } catch (Exception e) {
            Log.e(TAG, FUNC_NAME + " Exception Error");
            e.printStackTrace();
            return -100000;

        }
    }



    /**
     * 지정한 공기청정기에 대한 상태제어
     *
     * @param roomIndex {@code byte} : 공기청정기 번호<br/>
     * @param setMode   {@code int} : 제어 값<br/>
     * @return {@code 0} : 성공, 그 외 : 에러 코드
     */
    public int SetEachRoomStatus(byte roomIndex, int setMode) {
        int ret;
        // An invalid index returns CheckParamPurity's code, -110, unchanged, while a rejected mode
        // is mapped to -300.
        ret = CheckParamPurity(roomIndex);
        if (ret != 0) {
            Log.w(TAG, "[SetEachRoomStatus] RoomIndex Out Of Range !!! ("
                    + roomIndex + ")");
            return ret;
        }
        ret = CheckParamSetMode(setMode);
        if (ret != 0) {
            Log.w(TAG, "[SetEachRoomStatus] SetMode Out Of Range !!! ("
                    + String.format("%02X", setMode) + ")");
            return -300;
        }
        // Control commands always go out live with SINKCTRL, and the channel's result is returned
        // as is. Nothing in data is updated here, so a Refresh is needed to see the new state.
        return SendNReadCMD_int("SINKCTRL", "SetEachRoomStatus",
                roomIndex, setMode, 0, 0, 0);
    }

    /**
     * 모든 공기청정기 상태제어
     *
     * @param item    {@code int} : 제어 항목<br/>
     * @param control {@code int} : 제어 값<br/>
     * @return {@code 0} : 성공, 그 외 : 에러 코드
     */
    public int SetAllRoomStatus(int item, int control) {
        int ret;
        // The item value is sent without any check; only control passes through CheckParamSetMode.
        ret = CheckParamSetMode(control);
        if (ret != 0) {
            Log.w(TAG, "[SetEachRoomStatus] SetControl Out Of Range !!! ("
                    + String.format("%02X", control) + ")");
            return -300;
        }
        DebugLogOutput("[PurityAPI----------------------------------------] SetAllRoomStatus - OK");
        return SendNReadCMD_int("SINKCTRL", "SetAllRoomStatus",
                item, control, 0, 0, 0);
    }

    /**
     * Polling 모드 변경
     *
     * @param ChangePollingMode {@code INT 2} : Normal 모드일 경우<br/>
     *                          {@code INT 3} : FixRoom 모드일 경우<br/>
     * @param RoomIndex         ChangePollingMode가 3인 경우, 원하는 공기청정기 번호 설정<br/>
     * @return {@code 0} : 성공, 그 외 : 에러 코드
     */
    public int SetPollingMode(byte ChangePollingMode, byte RoomIndex) {
        // Any mode other than 2 or 3 returns -300 before anything is sent.
        if ((ChangePollingMode != POLLING_MODE.Normal)
                && (ChangePollingMode != POLLING_MODE.FixRoom)) {
            return -300;
        }

        // RoomIndex is validated only for FixRoom; with Normal it is still sent, exactly as given.
        if (ChangePollingMode == POLLING_MODE.FixRoom) {
            int ret;
            ret = CheckParamPurity(RoomIndex);
            if (ret != 0) {
                return ret;
            }
        }

        return SendNReadCMD_int("SINKCTRL",
                "SetPollingMode", ChangePollingMode, RoomIndex, 0, 0, 0);
    }



    /**
     * 공기청정기 인덱스 유효성 검사
     *
     * @return {@code 0} : 유효, {@code -110} : 준비 안 됨 또는 범위 초과
     */
    private int CheckParamPurity(byte PurityIndex) {
        // The count is read first, so a model whose info reports 0 or fewer purifiers is rejected
        // with -110 before the array checks.
        byte PurityCount = data.Device.info.InsidePurityCount;

        if (PurityCount <= 0) {
            return -110;
        }
        if (data.Device == null) {
            return -110;
        }
        if (data.Device.purityData == null) {
            return -110;
        }

        // Compares against the array length, e.g. a length of 4 accepts 0 to 3 and rejects a
        // negative index or 4 and more.
        if (PurityIndex < 0 || data.Device.purityData.length <= PurityIndex) {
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
