/*
 * Builds request packages for the location server and parses its replies, using a length-prefixed
 * binary format. A package is an 8-byte header holding type and body length as big-endian ints,
 * followed by fields that each carry their own 4-byte length prefix. The static builders turn a
 * RadioInfo's scan results into fields and pass them to the list constructor, which writes the
 * header and fields into Data. Replies from NetWorkHelper have Type and Length set and only the
 * body in Data, which the parse methods walk by offset.
 */
package com.qualerix.location.core;

import android.graphics.PointF;
import android.net.wifi.ScanResult;

import com.qualerix.utils.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class DataPackage {
	public static final int BuildInfor = 0x00020001;
	public static final int Accuracy =  0x00020012;
	public static final int Locate = 0x00020004;
	public static final int Navigate =  0x00020005;
	public static final int DayInfor = 0x00020006;
	public static final int TimeInfor = 0x00020007;
	public static final int PublishAddr = 0x00020009;
	public static final int PublishShop = 0x00020010;
	public static final int GetDetailInfor = 0x00020011;
    public static final int LocateAgin = 0x00020013;
	public static final int ScanOK = 0x80000000;
	public static final int SaveConfig = 0x80000001;
	public static final int SaveMapIndex = 0x80000002;
	public static final int UpdateLocateData = 0x80020006;
	public static final int UpdateNavigateData = 0x80020007;
	public static final int UpdateOrientation = 0x80020008;
	public static final int StopLocate = 0x80020004;
	public static final int StopNavigate = 0x80020005;

	public int Type;
	public int Length;
	public byte[] Data;

	public DataPackage() {
		this.Type = -1;
		this.Length = 0;
		Data = null;
	}

	/**
	 * length must equal the summed size of all fields plus their 4-byte prefixes; a field that
	 * would run past Length+8 stops the copy, and the rest of Data stays zero.
	 */
	public DataPackage(int type, List<byte[]> content, int length) {
		Type = type;
		Length = length;
		Data = new byte[Length + 8];
		int copyed = 0;
		System.arraycopy(int2bytes(type), 0, Data, copyed, 4);
		copyed += 4;
		System.arraycopy(int2bytes(length), 0, Data, copyed, 4);
		copyed += 4;
		for (byte[] b : content) {
			if (copyed + 4 + b.length > Length + 8) {
				break;
			}
			System.arraycopy(int2bytes(b.length), 0, Data, copyed, 4);
			copyed += 4;
			System.arraycopy(b, 0, Data, copyed, b.length);
			copyed += b.length;
		}
	}

	/**
	 * Reads up to four bytes big-endian from idx and stops early at the array end: {0,0,1,2} gives
	 * 258, {ff,ff,ff,ff} gives -1, and a tail of just {1,2} also gives 258.
	 */
	public static int bytes2int(byte[] bytes, int idx) {
        int nRet = 0;
        int i = 0;
        for (i = 0; i < 4; i++) {
            if (idx + i >= bytes.length)
                break;
            nRet <<= 8;
            nRet |= (bytes[idx + i] & 0xff);
        }
        return nRet;
    }

	/**
	 * Writes n big-endian with the highest byte at index 0, so 258 becomes {0,0,1,2}.
	 */
	public static byte[] int2bytes(int n) {
		byte[] res = new byte[4];
		for (int i = 3; i >= 0; i--)
			res[i] = (byte) ((n >> ((3 - i) * 8)) & 0xff);
		return res;
	}

	public static DataPackage getBuildInforDataPackage(RadioInfo radioinfo)
			throws UnsupportedEncodingException {
		List<byte[]> content = new ArrayList<byte[]>();
		content.add(DataPackage.int2bytes(-1));
		content.add(DataPackage.int2bytes(-1));
		content.add(DataPackage.int2bytes(-100));
		// With no radio info, the count and scan fields are left out, giving a 24-byte body: three
		// 4-byte fields, each with a 4-byte prefix.
		if (radioinfo == null) {
		} else {
			List<ScanResult> results = radioinfo.getScanResults();
			content.add(DataPackage.int2bytes(results.size()));
			for (ScanResult s : results) {
				// Each access point adds three fields in this order: BSSID text, signal level,
				// SSID text, with the text encoded as GBK.
				content.add(s.BSSID.getBytes("GBK"));
				content.add(DataPackage.int2bytes(s.level));
				content.add(s.SSID.getBytes("GBK"));
			}
		}
		int bytenum = 0;
		for (byte[] b : content) {
			// Counting each field's prefix keeps bytenum equal to what the constructor writes, so
			// no field is cut off.
			bytenum += b.length + 4;
		}
		DataPackage datapackage = new DataPackage(BuildInfor, content, bytenum);
		return datapackage;
	}
    public BuildingInfo parseBuildInfor() throws UnsupportedEncodingException{
		BuildingInfo info=null;
		Log.i("Type="+this.Type);
		if(this.Type!=BuildInfor){
			return info;
		}
		int idx=0;
		int status;
		int len;
		String buildingName;
		// The first prefix gives the size of the status field, and the skip after reading status
		// uses that size; the building name follows with its own prefix and is decoded as GBK.
		len=bytes2int(Data, idx);
		idx+=4;
		status=bytes2int(Data, idx);
		idx+=len;
		len=bytes2int(Data, idx);
		idx+=4;
		buildingName=new String(Data, idx, len,"GBK");
		idx+=len;
		Log.i(new String(Data)+"");
		info=new BuildingInfo(this.Type,status,buildingName);
		return info;
	}
     public MyLocation parseMyLoc() throws UnsupportedEncodingException{
    	 MyLocation myLoc=null;
    	 if(this.Type!=Locate)
    		 return myLoc;
    	 int idx=0;
    	 int len,x,y;
    	 String floor;
    	 // Layout: a prefixed GBK floor name, then x and y, each as a 4-byte prefix and a 4-byte
    	 // int; the prefixes before x and y are read but not used to move idx.
    	 len=bytes2int(Data, idx);
    	 idx+=4;
    	 floor=new String(Data,idx,len,"GBK");
    	 idx+=len;
    	 len=bytes2int(Data, idx);
    	 idx+=4;
    	 x=bytes2int(Data, idx);
    	 idx+=4;
    	 len=bytes2int(Data, idx);
    	 idx+=4;
    	 y=bytes2int(Data, idx);
    	 idx+=4;
    	 PointF myLocPoint=new PointF(x,y);
    	 myLoc=new MyLocation(floor,myLocPoint);
    	 return myLoc;
     }
	 /**
	  * Both radioinfo and building are dereferenced, so neither may be null; the building name
	  * comes first, ahead of the same fields the building request sends.
	  */
	 public static DataPackage getMyLocDataPackage(RadioInfo radioinfo,String building)
				throws UnsupportedEncodingException {
			List<byte[]> content = new ArrayList<byte[]>();
			Log.i("getMyLocDataPackage building="+building);
			content.add(building.getBytes("GBK"));
			content.add(DataPackage.int2bytes(-1));
			content.add(DataPackage.int2bytes(-1));
			content.add(DataPackage.int2bytes(-100));
			
			List<ScanResult> results = radioinfo.getScanResults();
			content.add(DataPackage.int2bytes(results.size()));
			for (ScanResult s : results) {
				content.add(s.BSSID.getBytes("GBK"));
				content.add(DataPackage.int2bytes(s.level));
				content.add(s.SSID.getBytes("GBK"));
			}
			int bytenum = 0;
			for (byte[] b : content) {
				bytenum += b.length+4;
			}
			DataPackage datapackage = new DataPackage(Locate, content, bytenum);
			return datapackage;
		}
	    /**
	     * Produces the same field layout and the same Locate type as getMyLocDataPackage, so the
	     * server receives the two alike.
	     */
	    public static DataPackage NavigatePackage(RadioInfo radioinfo,String bName) throws UnsupportedEncodingException{
	    	List<byte[]> content = new ArrayList<byte[]>();
	    	content.add(bName.getBytes("GBK"));
	    	content.add(DataPackage.int2bytes(-1));
			content.add(DataPackage.int2bytes(-1));
			content.add(DataPackage.int2bytes(-100));
			List<ScanResult> results=radioinfo.getScanResults();
			content.add(DataPackage.int2bytes(results.size()));
			for(ScanResult s:results){
				content.add(s.BSSID.getBytes("GBK"));
				content.add(DataPackage.int2bytes(s.level));
				content.add(s.SSID.getBytes("GBK"));
			}
			int bytenum=0;
			for(byte[] b:content){
				bytenum+=b.length+4;
			}
			DataPackage datapackage=new DataPackage(Locate, content, bytenum);
			return datapackage;
	    }
     public MyLocation parseNavigate() throws UnsupportedEncodingException{
    	 MyLocation location =null;
    	 if(this.Type!=Locate)
    		 return location;
    	 int idx=0;
    	 int len,x,y;
    	 String floor;
    	 len=bytes2int(Data, idx);
    	 idx+=4;
    	 floor=new String(Data,idx,len,"GBK");
    	 idx+=len;
    	 len=bytes2int(Data, idx);
    	 idx+=4;
    	 x=bytes2int(Data, idx);
    	 idx+=4;
    	 len=bytes2int(Data, idx);
    	 idx+=4;
    	 y=bytes2int(Data, idx);
    	 idx+=4;
    	 PointF myLocPoint=new PointF(x,y);
    	 location=new MyLocation(floor,myLocPoint);
    	 return location;
     }
}
