/*
 * Wraps a ventilation controller service reached through the inherited SendNReadCMD_str and
 * SendNReadCMD_int calls, which take a main command, a sub-command and byte arguments. Getters
 * send a request, split the reply on ';', check the first field for SUCCESS or FAIL, and parse the
 * remaining fields into the shared data object. The constructor queries the device count first,
 * which sizes data.Device. Per-index Refresh then fills the slots of that array, and the schedule
 * check and whole-unit Refresh rely on slot 0. Most setters come as a pair: one without an index
 * and one that sends the index in the second byte argument.
 */
package com.braletor.wallpadapi;

import android.util.Log;

import com.braletor.commons.APIErrorCode;
import com.braletor.commons.DataClasses.Venti;
import com.braletor.wallpaddevservice.DevCtrCMD;

public class KnxVentiAPI extends WallPadDevAPI {
	private final String TAG = "VentiAPI";
	private final boolean DEBUG_LOG_ON = true;

	/**
	 * Debug messages go to logcat under TAG only while DEBUG_LOG_ON is set, and that flag is a
	 * constant true.
	 */
	private void DebugLogOutput( String string )
	{
		if( DEBUG_LOG_ON )
			Log.d( TAG, string );
	}
	
	/**
	 * Shared state filled by the reply parsers. DeviceCnt is the count the service reported.
	 * Device holds one Venti per device, and each slot stays null until a per-index Refresh parses
	 * a reply for it.
	 */
	public static class Data
	{
		public byte DeviceCnt;
		public Venti[] Device;

		public Data()
		{
			DeviceCnt = 0;
			Device = null;
		}
	}
	
	public Data data;
	
	/**
	 * Repeats the fan speed codes of Venti.WIND for callers of this API; SetReservationSchedule
	 * compares schedule entries against HI and BYPASS from here.
	 */
	public static class WIND
	{
		public static byte LOW 		= Venti.WIND.LOW;
		public static byte MID		= Venti.WIND.MID;
		public static byte HI			= Venti.WIND.HI;
		public static byte AUTO		= Venti.WIND.AUTO;
		public static byte BYPASS = Venti.WIND.BYPASS;
	}		
	
	
	/**
	 * Sets the fields from WallPadDevAPI that the SendNRead helpers use, then queries the device
	 * count once. That result is ignored, so if the query fails the count stays 0 and Refresh
	 * retries it later.
	 */
	public KnxVentiAPI( DevCtrCMD devctrcmd )
	{
		super();

		DebugLogOutput( "VentiAPI create " + devctrcmd );
        ErrorCode = new APIErrorCode();
		DevctrCMD = devctrcmd;
		TitleStr  = "KNXVENTILATION";
		data	  = new Data();
		
		GetDeviceCount();
	}
	
	/**
	 * Asks for the device count and sizes data.Device. For example, SUCCESS;3 sets DeviceCnt to 3
	 * and creates three empty slots. It returns -101 on no reply, -102 unless there are exactly
	 * two fields, -100 when the count does not parse, -1 for a count of zero or less or a FAIL
	 * reply, and 0 on success.
	 */
	private int GetDeviceCount()
	{
		String MainCMD = "NOSINKCTRL";
		String SubCMD = "GetDeviceCount";
		String ret = SendNReadCMD_str(MainCMD, SubCMD, 0x00, 0x00, 0x00, 0x00, 0x00);
		
		if(ret == null)
		{
			return -101;
		}
	
		String[] retlist=ret.split(";");
		if (retlist ==null)
		{
			return -101;
		}
	
		// ex) SUCCESS;DeviceCount
		if (retlist.length != 2)
		{
			return -102;
		}
	
		if (retlist[0].equals("SUCCESS"))
		{
			// 0: SUCCESS or FAIL
			// 1: DeviceCount
	
			int index = 0 ;
			try
			{
				index = 1;
				// Byte.parseByte limits the count to 127; a larger or non-numeric field throws and
				// ends in -100.
				byte DeviceCount = Byte.parseByte(retlist[index++]);
	
				if(DeviceCount <= 0)
				{
					return -1;
				}						
				// A new array replaces any earlier one, so per-device states read before this call
				// are dropped.
				data.DeviceCnt = DeviceCount;		
				data.Device = new Venti[DeviceCount];
			}
			catch (Exception e)
			{
				Log.e(TAG, "[GetDeviceCount] - [Exception Error] Parse (" + index +")");
				e.printStackTrace();
				return -100;
			}
		}
		else
		{
			// On a FAIL reply the second field is taken as the service error code and stored in
			// ErrorCode for the caller to read.
			ErrorCode.Set_Error_Code(Integer.parseInt(retlist[1]));		
			return -1;
		}
	
		return 0;
	}

	/**
	 * Refreshes one device, or every device when Index is -1, storing each parsed state in
	 * data.Device through ProcResult.
	 */
	public int Refresh( byte Index, boolean real )
	{
		// The count is fetched here when the constructor's query found no devices or failed; -110
		// tells the caller the device list is still unknown.
		if( data.DeviceCnt <= 0 )
		{
			int nRet = GetDeviceCount();
			if( nRet < 0 )
			{
				Log.w(TAG, "[Refresh] data.DeviceCnt is '0' - Not Yet !!!");
				return -110;
			}
		}
		
		if( Index == -1 )
		{			
		}
		else
		{
			// Any index other than -1 must lie in 0..DeviceCnt-1, else -300 is returned without
			// sending anything.
			if( Index < 0 || Index >= data.DeviceCnt )
			{
				Log.w(TAG, "[Refresh] Param - Index  Out Of Range !!! (Index:" + String.format("0x%02X", Index )+ ")");
				return -300;
			}
		}
		
		String MainCMD 	= null;
		String SubCMD 	= "Refresh";
		
		// real selects SINKCTRL, the main command every setter uses, otherwise NOSINKCTRL.
		if(real)
		{
			MainCMD = "SINKCTRL";
		}
		else
		{
			MainCMD = "NOSINKCTRL";
		}
		
		String ret;
		if( Index == -1 )
		{
			int nRet = 0;				
			int i;
			for( i = 0; i < data.DeviceCnt; i++ )
			{
				ret = SendNReadCMD_str( MainCMD, SubCMD, i, 0x00, 0x00, 0x00, 0x00 );
				nRet = ProcResult( i, ret );
				
				if( nRet < 0 )
					break;
			}						
			
			// i only falls short of DeviceCnt after a break. With 3 devices and a failure at
			// device 1, the loop stops at i=1 and returns -1; device 0 keeps its new state and
			// device 2 keeps its old one.
			if( i < data.DeviceCnt )
				return -1;
			else
				return 0;
		}
		else
		{
			// The index travels in the first byte argument of the command.
			ret = SendNReadCMD_str( MainCMD, SubCMD, Index, 0x00, 0x00, 0x00, 0x00 );
			return ProcResult( Index, ret );			
		}		
	}
	
	/**
	 * Parses one Refresh reply into data.Device[CurrentIndex] and returns 0 on success. A null
	 * reply or any parse failure throws inside the try and gives -1.
	 */
	private int ProcResult( int CurrentIndex, String ret )
	{
		DebugLogOutput("ProcResult : " + ret );
		try
		{
			String[] retlist=ret.split(";");
			if (retlist ==null )
			{
				return -101;
			}
			
			// Unlike the other parsers, a FAIL reply does not touch ErrorCode; the service's code
			// itself is returned, so its sign decides whether Refresh treats it as a failure.
			if( retlist[0].equals("FAIL") )
			{
				// 0: SUCCESS or FAIL
				// 1: Error Code
				return Integer.parseInt( retlist[1] );
			}
			else if (retlist[0].equals("SUCCESS"))
			{
				// 0: SUCCESS or FAIL
				// 1: OnOff
				// 2: Reservation
				// 3: Wind
				// 4: TimerHour
				// 5: FaultInfo
				// 6: SupportInfo
				// 7: SupportInfo2
				// 8: Heater Status
				// 9: HeaterTimeRemaining
				// a: BypassMode
				// b: AutoDriving
				// c: BathRoom
				// d: InnerCycle
				// e: OutAirClean
				// f: AirCleanAuto
				// 10: Sleep
				Venti	device = new Venti();
				// Fields are read in the fixed order listed above with no length check, so a reply
				// shorter than 17 fields throws and gives -1. Boolean.parseBoolean yields true
				// only for the text true, in any case.
				int index = 1;
				device.OnOff				= Boolean.parseBoolean( retlist[index++] );
				device.Reservation			= Boolean.parseBoolean( retlist[index++] );
				device.Wind					= Byte.parseByte( retlist[index++] );
				device.Timer				= Integer.parseInt( retlist[index++] );
				device.Fault				= new Venti.FAULT( Byte.parseByte( retlist[index++] ) );
				device.Support				= new Venti.SUPPORT( Byte.parseByte( retlist[index++] ) );
				device.Support2				= new Venti.SUPPORT2( Byte.parseByte( retlist[index++] ) );
				device.HeaterStatus 		= Byte.parseByte( retlist[index++] );
				device.HeaterTimeRemaining	= Byte.parseByte( retlist[index++] );
				device.ByPass				= Boolean.parseBoolean( retlist[index++] );
				device.AutoDriving			= Boolean.parseBoolean( retlist[index++] );
				device.BathRoom				= Boolean.parseBoolean( retlist[index++] );
				device.InnerCycle			= Boolean.parseBoolean( retlist[index++] );
				device.OutAirClean			= Boolean.parseBoolean( retlist[index++] );
				device.AirCleanAuto			= Boolean.parseBoolean( retlist[index++] );
				device.Sleep				= Byte.parseByte( retlist[index++] );									
				// The new Venti replaces the slot only after every field has parsed, so a failed
				// parse leaves the previous state in place.
				data.Device[CurrentIndex]	= device;
			}
			else
			{
				return -1;
			}			
		}
		catch( Exception e )
		{
			Log.e(TAG, "[Exception Error] ProcResult");
			e.printStackTrace();
			return -1;
		}
		
		return 0;		
	}
	
	/**
	 * Refreshes only the first device and updates the existing data.Device[0] field by field
	 * rather than replacing it. If a field fails to parse, the earlier fields are already written,
	 * -100 is returned, and the logged index shows where parsing stopped.
	 */
	public int Refresh( boolean real )
	{
		String MainCMD 	= null;
		String SubCMD 	= "Refresh";
	
		if(real)
		{
			MainCMD = "SINKCTRL";
		}
		else
		{
			MainCMD = "NOSINKCTRL";
		}
		
		String ret = SendNReadCMD_str(MainCMD, SubCMD, 0x00, 0x00, 0x00, 0x00, 0x00);
		
		if(ret == null)
		{
			return -101;
		}
	
		String[] retlist=ret.split(";");
		if (retlist ==null)
		{
			return -101;
		}
	
		// The count check comes before the status check, so a FAIL reply with fewer than 17 fields
		// returns -102 and does not set ErrorCode.
		if (retlist.length != 17)
		{
			return -102;
		}
	
		if (retlist[0].equals("SUCCESS"))
		{
			// 0: SUCCESS or FAIL
			// 1: OnOff
			// 2: Reservation
			// 3: Wind
			// 4: TimerHour
			// 5: FaultInfo
			// 6: SupportInfo
			// 7: SupportInfo2
			// 8: Heater Status
			// 9: HeaterTimeRemaining
			// a: BypassMode
			// b: AutoDriving
			// c: BathRoom
			// d: InnerCycle
			// e: OutAirClean
			// f: AirCleanAuto
			// 10: Sleep
			int index = 0;
			try
			{
				index 		= 1;
				data.Device[0].OnOff				= Boolean.parseBoolean( retlist[index++] );
				data.Device[0].Reservation			= Boolean.parseBoolean( retlist[index++] );
				data.Device[0].Wind					= Byte.parseByte( retlist[index++] );
				data.Device[0].Timer				= Integer.parseInt( retlist[index++] );
				data.Device[0].Fault				= new Venti.FAULT( Byte.parseByte( retlist[index++] ) );
				data.Device[0].Support				= new Venti.SUPPORT( Byte.parseByte( retlist[index++] ) );
				data.Device[0].Support2				= new Venti.SUPPORT2( Byte.parseByte( retlist[index++] ) );
				data.Device[0].HeaterStatus 		= Byte.parseByte( retlist[index++] );
				data.Device[0].HeaterTimeRemaining	= Byte.parseByte( retlist[index++] );
				data.Device[0].ByPass				= Boolean.parseBoolean( retlist[index++] );
				data.Device[0].AutoDriving			= Boolean.parseBoolean( retlist[index++] );
				data.Device[0].BathRoom				= Boolean.parseBoolean( retlist[index++] );
				data.Device[0].InnerCycle			= Boolean.parseBoolean( retlist[index++] );
				data.Device[0].OutAirClean			= Boolean.parseBoolean( retlist[index++] );
				data.Device[0].AirCleanAuto			= Boolean.parseBoolean( retlist[index++] );
				data.Device[0].Sleep				= Byte.parseByte( retlist[index++] );
			}
			catch (Exception e)
			{
				Log.e(TAG, "[Refresh] - [Exception Error] Parse (" + index +")");
				e.printStackTrace();
				return -100;
			}
		}
		else
		{
			ErrorCode.Set_Error_Code(Integer.parseInt(retlist[1]));		
			return -1;
		}	
	
		return 0;
	}
	
	/**
	 * Setters pass the value in the first byte argument and the device index in the second, and
	 * true is sent as 1 and false as 0. The result comes straight from SendNReadCMD_int.
	 */
	public int SetOnOff( byte Index, boolean	OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetOnOff", ByteOnOff, Index, 0x00, 0x00, 0x00);
	
	}
	
	public int SetOnOff( boolean	OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetOnOff", ByteOnOff,  0x00, 0x00, 0x00, 0x00);
	
	}
	
	public int	SetWind( byte ChangeWind )
	{	
		// CheckRange rejects codes outside the Venti.WIND set before anything is sent, giving
		// -300.
		if( !Venti.WIND.CheckRange( ChangeWind ) )
		{
			Log.w(TAG, "[SetWind] Param : ChangeWind  Out Of Range !!!" + String.format("0x%02X", ChangeWind ));
			return -300;
		}				
		
		return SendNReadCMD_int("SINKCTRL", "SetWind", ChangeWind, 0x00, 0x00, 0x00, 0x00);
	}	
	public int	SetWind( byte Index, byte ChangeWind )
	{	
		if( !Venti.WIND.CheckRange( ChangeWind ) )
		{
			Log.w(TAG, "[SetWind] Param : ChangeWind  Out Of Range !!!" + String.format("0x%02X", ChangeWind ));
			return -300;
		}				
		
		return SendNReadCMD_int("SINKCTRL", "SetWind", ChangeWind, Index, 0x00, 0x00, 0x00);
	}
	
	public int	SetTimer( int ChangeTimer )
	{
		// The cast keeps only the low 8 bits, so 300 is sent as 44 and 255 as -1.
		return SendNReadCMD_int("SINKCTRL", "SetTimer", (byte) ChangeTimer, 0x00, 0x00, 0x00, 0x00);
	}
	
	public int	SetTimer( byte Index, int ChangeTimer )
	{
		return SendNReadCMD_int("SINKCTRL", "SetTimer", (byte) ChangeTimer, Index, 0x00, 0x00, 0x00);
	}
	
	public int	SetReservationOnOff( boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetReservationOnOff", ByteOnOff, 0x00, 0x00, 0x00, 0x00);	
	}
	
	public int SetReservationOnOff( byte Index, boolean OnOff ) 
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetReservationOnOff", ByteOnOff, Index, 0x00, 0x00, 0x00);	
	}
	
	/**
	 * Checks a 24-entry schedule before sending it: null gives -1, a wrong length gives -2, and
	 * any entry above the top code gives -3. The top code is HI, raised to BYPASS when the first
	 * device reports Support2.WindowVenti, so data.Device[0] must already be filled by a refresh.
	 */
	public int SetReservationSchedule(byte[] ScheduleData)
	{		
		if(ScheduleData == null)
			return -1;
		
		if(ScheduleData.length != 24)
			return -2;
		
		byte range = WIND.HI;
		if(data.Device[0].Support2.WindowVenti)
		{
			range = WIND.BYPASS;			
		}
		
		for(int i = 0; i < ScheduleData.length; i ++)
		{
			if(ScheduleData[i] > range)
				return -3;
		}
		
		return SendNReadCMD_int("SINKCTRL", "SetReservationSchedule", ScheduleData);
	}

	/**
	 * Reads the 24-entry schedule. The reply must have exactly 25 fields, and no reply, another
	 * field count or an unparsable entry gives null. A FAIL reply with 25 fields also gives null
	 * after its code is stored in ErrorCode.
	 */
	public byte[] GetReservationSchedule()
	{
		String MainCMD 	= "NOSINKCTRL";
		String SubCMD 	= "GetReservationSchedule";
	
		String ret = SendNReadCMD_str(MainCMD, SubCMD, 0x00, 0x00, 0x00, 0x00, 0x00);			
		if(ret == null )
		{
			return null;
		}
		
		Log.d("WALLPADAPI", "GetReservationSchedule cmd ret : " + ret);
	
		String[] retlist=ret.split(";");
		if (retlist ==null )
		{
			return null;
		}
	
		// ex) SUCCESS;x;x;x;...x;
		if (retlist.length != 25)
		{
			return null;
		}
	
		if (retlist[0].equals("SUCCESS"))
		{
			// 0: SUCCESS or FAIL
			// 1~24: ScheduleDAta
			int index = 0;
			try
			{
				index = 1;
				byte[] Schedule = new byte[24];
				for(int i = 0 ; i < 24 ; i++)
				{
					Schedule[i] = Byte.parseByte( retlist[index++] );
				}
				
				return Schedule;
			}
			catch (Exception e)
			{
				Log.e(TAG, "[Refresh] - [Exception Error] Parse (" + index +")");
				e.printStackTrace();
				return null;
			}
		}
		else
		{
			ErrorCode.Set_Error_Code(Integer.parseInt(retlist[1]));
			return null;
		}					
	}
	
	/**
	 * Same as above for one device; here the index goes in the first byte argument, not the second
	 * as in the setters.
	 */
	public byte[] GetReservationSchedule( byte Index )
	{
		String MainCMD 	= "NOSINKCTRL";
		String SubCMD 	= "GetReservationSchedule";
	
		String ret = SendNReadCMD_str(MainCMD, SubCMD, Index, 0x00, 0x00, 0x00, 0x00);			
		if(ret == null )
		{
			return null;
		}
		
		Log.d("WALLPADAPI", "GetReservationSchedule cmd ret : " + ret);
	
		String[] retlist=ret.split(";");
		if (retlist ==null )
		{
			return null;
		}
	
		// ex) SUCCESS;x;x;x;...x;
		if (retlist.length != 25)
		{
			return null;
		}
	
		if (retlist[0].equals("SUCCESS"))
		{
			// 0: SUCCESS or FAIL
			// 1~24: ScheduleDAta
			int index = 0;
			try
			{
				index = 1;
				byte[] Schedule = new byte[24];
				for(int i = 0 ; i < 24 ; i++)
				{
					Schedule[i] = Byte.parseByte( retlist[index++] );
				}
				
				return Schedule;
			}
			catch (Exception e)
			{
				Log.e(TAG, "[Refresh] - [Exception Error] Parse (" + index +")");
				e.printStackTrace();
				return null;
			}
		}
		else
		{
			ErrorCode.Set_Error_Code(Integer.parseInt(retlist[1]));
			return null;
		}
	}
	
	/**
	 * Same encoding as SetOnOff.
	 */
	public int	SetHeater( boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetHeater", ByteOnOff, 0x00, 0x00, 0x00, 0x00);	
	}

	public int SetHeater( byte Index, boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetHeater", ByteOnOff, Index, 0x00, 0x00, 0x00);	
	}
	
	public int	SetByPass( boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetByPass", ByteOnOff, 0x00, 0x00, 0x00, 0x00);	
	}

	public int	SetByPass( byte Index, boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetByPass", ByteOnOff, Index, 0x00, 0x00, 0x00);	
	}	

	/**
	 * Carries no value. The indexed overload below therefore sends the index in the first byte
	 * argument, where the other setters put their value.
	 */
	public int	SetFilterReset()
	{
		return SendNReadCMD_int("SINKCTRL", "SetFilterReset",0x00, 0x00, 0x00, 0x00, 0x00);	
	}
	
	public int	SetFilterReset( byte Index )
	{
		return SendNReadCMD_int("SINKCTRL", "SetFilterReset", Index, 0x00, 0x00, 0x00, 0x00);	
	}	
	
	public int	SetAutoDriving( boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetAutoDriving", ByteOnOff, 0x00, 0x00, 0x00, 0x00);	
	}

	public int	SetAutoDriving( byte Index, boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetAutoDriving", ByteOnOff, Index, 0x00, 0x00, 0x00);	
	}	

	
	public int	SetInnerCycle( boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetInnerCycle", ByteOnOff, 0x00, 0x00, 0x00, 0x00);	
	}

	public int	SetInnerCycle( byte Index, boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetInnerCycle", ByteOnOff, Index, 0x00, 0x00, 0x00);	
	}	
	
	public int	SetOutAirClean( boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetOutAirClean", ByteOnOff, 0x00, 0x00, 0x00, 0x00);	
	}

	public int	SetOutAirClean( byte Index, boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetOutAirClean", ByteOnOff, Index, 0x00, 0x00, 0x00);	
	}	
	
	public int	SetAirCleanAuto( boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetAirCleanAuto", ByteOnOff, 0x00, 0x00, 0x00, 0x00);	
	}

	public int	SetAirCleanAuto( byte Index, boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetAirCleanAuto", ByteOnOff, Index, 0x00, 0x00, 0x00);	
	}	
	
	
	/**
	 * Sleep is sent as 1 or 0 here, while the refresh parsers read it back as a byte rather than a
	 * boolean.
	 */
	public int	SetSleepMode( boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetSleepMode", ByteOnOff, 0x00, 0x00, 0x00, 0x00);	
	}

	public int	SetSleepMode( byte Index, boolean OnOff )
	{
		byte ByteOnOff = 0x00;
	
		if(OnOff)
		{
			ByteOnOff = 0x01;
		}
	
		return SendNReadCMD_int("SINKCTRL", "SetSleepMode", ByteOnOff, Index, 0x00, 0x00, 0x00);	
	}	
	
	
}
