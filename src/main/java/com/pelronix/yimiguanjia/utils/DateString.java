/*
 * Formats numeric timestamps as date strings in the default time zone, either as date only or as
 * date and minutes.
 */
package com.pelronix.yimiguanjia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class	DateString 
{
		
	 /**
	  * Long.valueOf throws NumberFormatException when the text is not a number.
	  */
	 public static String getStrTime(String cc_time) 
	 {     
		 String re_StrTime = null;   
		 SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd");   
		 // 例如：cc_time=1291778220  
		 long  lcc_time = Long.valueOf(cc_time);  
		 // The value is read as milliseconds, so the sample 1291778220 falls in January 1970.
		 re_StrTime = sdf.format(new Date(lcc_time));
		 return re_StrTime;    
	}
	 public static String getStrTimes(String cc_time) 
	 { 
		    
		 String re_StrTime = null;  
		 SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
		 // 例如：cc_time=1291778220  
		 long  lcc_time = Long.valueOf(cc_time);  
		 re_StrTime = sdf.format(new Date(lcc_time));
		 return re_StrTime;
		 
	}
	 /*
	  * 时间戳单位为秒
	  */
	 public static String getStrTimesz(long cc_time)
	 {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//固定格式
			// Seconds are scaled to milliseconds: 1291778220 becomes 1291778220000, a date in
			// December 2010.
			cc_time=cc_time*1000;
			return sdf.format(new java.util.Date(cc_time));
		}
}
