/*
 * Tracks one louver's state. Refresh sends a Refresh command in sink or no-sink mode through the
 * inherited SendNReadCMD_str and stores the parsed status and error bytes in the shared data
 * object, which starts as Close with error 0. LOUVERSTATUS holds the three status codes, a range
 * check and the text form used by Data's debug dump.
 */
package com.braletor.wallpadapi;

import android.util.Log;

import com.braletor.commons.APIErrorCode;
import com.braletor.wallpaddevservice.DevCtrCMD;

public class LouverAPI extends WallPadDevAPI {
	private final String TAG = "LouverAPI";
	private final boolean DEBUG_LOG_ON = true;
	
	private void DebugLogOutput( String string )
	{
		if( DEBUG_LOG_ON )
			Log.d( TAG, string );
	}

	public static class LOUVERSTATUS
	{
		public static byte Close = (byte)0x00;
		public static byte Venti = (byte)0x01;
		public static byte Open  = (byte)0x02;
		
		/**
		 * Returns true only for the three codes; Refresh stores the parsed byte without calling
		 * this.
		 */
		public static boolean CheckRange( byte nStatus )
		{
			if( nStatus == Close )
				return true;
			else if( nStatus == Venti )
				return true;
			else if( nStatus == Open )
				return true;
			else
				return false;
		}
		
		public static String ToDebugString( byte nStatus )
		{
			String retStr;
			if( nStatus == Close )
				retStr = "Close";
			else if( nStatus == Venti )
				retStr = "Venti";
			else if( nStatus == Open )
				retStr = "Open";
			else
				retStr = "UnDefined";				
			
			return retStr;
		}
	}	
		
	public static class Data
	{
		public byte LouverStatus;
		public byte Error;
		
		public Data()
		{
			LouverStatus = LOUVERSTATUS.Close;
			Error = 0;
		}
		
		public String ToDebugString()
		{
			String retStr = "==========================\r\n";
			retStr += "LouverData\r\n";
			retStr += "==========================\r\n";
			retStr += "LouverStatus : " + LOUVERSTATUS.ToDebugString( LouverStatus ) + "\r\n";
			retStr += "Error      : " + String.format( "0x%02X", Error ) + "\r\n";
			retStr += "==========================\r\n";
			
			return retStr;
		}		
	}

	public Data data;
	
	public LouverAPI( DevCtrCMD devctrcmd )
	{
		super();
		DebugLogOutput( "LouverAPI create " + devctrcmd );
        ErrorCode = new APIErrorCode();
        DevctrCMD = devctrcmd;
        TitleStr  = "LOUVER";
        data 	  = new Data();
	}

	/**
	 * Expects exactly three fields; for example, SUCCESS;2;0 gives LouverStatus Open and Error 0.
	 * It returns -101 on no reply, -102 for another field count (including a two-field FAIL), -100
	 * when a field is not a byte, and -1 after storing a FAIL code in ErrorCode.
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
		if(ret == null)         	return -101;
		DebugLogOutput("LouverAPI getstate cmd ret : " + ret);
		
		String[] retlist=ret.split(";");
		if (retlist==null)		 	return -101;
		if (retlist.length != 3) 	return -102;
		
		if (retlist[0].equals("SUCCESS"))
		{
			// 0: SUCCESS or FAIL
			// 1: LouverStatus
			// 2: Error
			int index = 0;
			try
			{
				index = 1;
				// LouverStatus is written before Error, so if Error fails to parse, the status is
				// already updated when -100 is returned.
				data.LouverStatus = Byte.parseByte( retlist[index++] );
				data.Error = Byte.parseByte( retlist[index++] );
			}
			catch (Exception e)
			{
				Log.e( TAG, "[Refresh] - [Exception Error] Parse (" + index +")" );
				e.printStackTrace();
				return -100;
			}

		}else{
			ErrorCode.Set_Error_Code(Integer.parseInt(retlist[1]));
			return -1;			
		}
		return 0;
	}
}
