/*
 * Holds three word lists as static strings, each a run of related keywords under a topic name. The
 * fields are not final, and some lists have double spaces between words, so splitting on a single
 * space yields some empty tokens.
 */
package com.veltefen.helper;

public class SearchMapConstants {


	public static String Love_Romance =   "love romance romantic loving amorous passionate tender affectionate  romanticist sentimental mawkish saccharine syrupy informalmushy schmaltzy gooey treacly cheesy corny sappy soppy cornball";
	public static String Valentine = "valentine lover passion admirer angel beau beloved boyfriend  darling dear dearest flame girlfriend honey inamorata  inamorato paramour Romeo spark suitor swain sweet  sweetheart truelove courter dear one Juliet loved one";
	public static String Ascii_Sms  = "ascii symbol badge design emblem figure image  indication logo motif pattern token  type attribute denotation device mark  note numeral regalia representation stamp";


	
}
