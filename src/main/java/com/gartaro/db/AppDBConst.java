/*
 * Holds the table and column names shared by the database code as string constants, with one
 * nested interface per table. DBHelper uses the contact and message names both as ContentValues
 * keys and inside selection strings. Changing a value here therefore changes which column that
 * code reads and writes.
 */
package com.gartaro.db;

public class AppDBConst {
	public interface TableName {
		String Citys="citys";
		String Planet="planet";
		String House="house";
		String Aspect="aspect";
		String Contacts="contacts";
		String Msgs="msgs";
	}


	public interface PlanetMetaData {		
		public static final String Planet = "planet";
		public static final String Sign = "sign";
		public static final String Data = "data";
	}
	public interface HouseMetaData {
		
		public static final String House = "house";
		public static final String Sign = "sign";
		public static final String Data = "data";
	}
	public interface AspectMetaData {
		public static final String Planet1 = "planet1";
		public static final String Planet2 = "planet2";
		public static final String Aspect = "aspect";
		public static final String Data = "data";
	}
	public interface CitysMetaData {
		public static final String Id = "id";
		public static final String Pid = "pid";
		public static final String Name = "name";
		public static final String SimpleName = "simple_name";
		public static final String Sort = "sort";
		public static final String LatDegree = "latDegree";
		public static final String LatMinute = "latMinute";
		public static final String LngDegree = "lngDegree";
		public static final String LngMinute = "lngMinute";
	}
	/**
	 * Columns of the contacts table. DBHelper writes type 1 for locally created entries and 2 for
	 * rows added through insertContact. It stores last_update_time as a string of milliseconds,
	 * starting at "0".
	 */
	public interface ContactMetaData {
		public static final String Num = "num";
		public static final String Name = "name";
		public static final String ContactName = "contact_name";
		public static final String CityId = "city_id";
		public static final String Sex = "sex";
		public static final String Icon = "icon";
		public static final String BirthTime = "birth_time";
		public static final String BirthdayType = "birthday_type";
		public static final String Type = "type";
		public static final String Data = "data";
		public static final String LastUpdate = "last_update_time";
	}
	/**
	 * Columns of the messages table. A type of "-1" marks a cleared message and is_read 0 marks an
	 * unread one. DBHelper's unread count skips the first and keeps only the second.
	 */
	public interface MsgsMetaData {
		public static final String Title = "title";
		public static final String SubTitle = "sub_title";
		public static final String Num = "num";
		public static final String Txt = "txt";
		public static final String IsRead = "is_read";
		public static final String Type = "type";
		public static final String Time = "time";
		public static final String Url = "url";
	}
}
