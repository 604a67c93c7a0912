/*
 * Stores up to two birthday strings in the private "Birthdays" preferences file and reads them
 * back as Calendars. Every date string is parsed and formatted through one shared MM/dd/yyyy
 * format.
 */
package com.veltefen.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarUtil {
	//Define default format using in application
	public static SimpleDateFormat defaultDatFormat = new SimpleDateFormat("MM/dd/yyyy");

	 public static void saveYourBirthday(String yourBirthDay, String yourPartnerBithday, Activity contextAcitivy){
		 SharedPreferences prefs = contextAcitivy.getSharedPreferences("Birthdays", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = prefs.edit();
		 // A null argument leaves any stored value unchanged; commit() writes synchronously.
		 if(yourBirthDay != null) {
			 editor.putString("yourBirthDay", yourBirthDay);
		 }
		 if(yourPartnerBithday != null){
			 editor.putString("yourLoverBithday", yourPartnerBithday);
		 }
		 editor.commit();
	 }
	 
	 public static void saveYourBirthday(String yourBirthDay, Activity contextAcitivy){
		 SharedPreferences prefs = contextAcitivy.getSharedPreferences("Birthdays", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = prefs.edit();
		 if(yourBirthDay != null) {
			 editor.putString("yourBirthDay", yourBirthDay);
		 }
		 editor.commit();
	 }
	
	public static List<Calendar> getYourBirthday(Activity contextAcitivy){
		List<Calendar> res = null;
		SharedPreferences prefs = contextAcitivy.getSharedPreferences("Birthdays", Context.MODE_PRIVATE);
		String yourBirthday = prefs.getString("yourBirthDay", "");
	    String yourLoverBithday = prefs.getString("yourLoverBithday", "");
	    // Returns null only when neither key is stored. Otherwise the list holds one or two
	    // Calendars, with the user's own birthday first when present; if only the partner's
	    // birthday is stored, it ends up at index 0.
	    if("".equals(yourBirthday) && "".equals(yourLoverBithday)){
	    	return res;
	    } else {
	    	res = new ArrayList<Calendar>();
	    	if(!"".equals(yourBirthday)){
	    		res.add(GetCalendarFromString(yourBirthday));
	    	}
	    	if(!"".equals(yourLoverBithday)){
	    		res.add(GetCalendarFromString(yourLoverBithday));
	    	}
	    }
	    return res;
	}
	
	 
	 /**
	  * An unparsable string gives the current date and time instead of throwing.
	  */
	 public static Calendar GetCalendarFromString(String day){
	    Calendar res = Calendar.getInstance();
	    try{
	    	 res.setTime(defaultDatFormat.parse(day));
	     } catch(ParseException px){
	    	 res = Calendar.getInstance();
	     }
	     return res;
	 }
	 
	 public static String GetDayString(Calendar cal){
		 return defaultDatFormat.format(cal.getTime());
	 }
}
