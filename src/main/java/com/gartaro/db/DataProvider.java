/*
 * Gives read access to the location and text tables of a database that the caller opens and passes
 * in. The citys table forms a tree through each row's pid column. queryCitys lists one level of
 * it, getAllAddress climbs upward to build an address string, and getPids looks up two levels of
 * parents. The planet, house and aspect lookups return one stored text. The query methods catch
 * exceptions, print them and return a default value (an empty list, 0, zeros or null), so callers
 * cannot tell a missing row from a failed query.
 */
package com.gartaro.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartaro.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class DataProvider {
	/**
	 * Supplied by the constructor; the class never opens or closes it, and every lookup below runs
	 * on it.
	 */
	private SQLiteDatabase db;
	
	public DataProvider(SQLiteDatabase db) {
		this.db = db;
	}
	
	public int getVersion() {
		// Returns -1 instead of a version when no database was supplied.
		if (db != null) {
			return db.getVersion();
		}
		return -1;
	}

	public List<CityBean> queryProvinces() {
		// Top-level entries are the rows whose pid is 1.
		return queryCitys(1);//provinces from database
	}

	public List<CityBean> queryCitys(int pid) {
		// Rows come back ordered by the sort column; the list stays empty when nothing matches or
		// the query throws.
		List<CityBean> cities = new ArrayList<CityBean>();
		try {
			Cursor c = db.query("citys", new String[] { "id", "name",
					"simple_name", "pid", "lngDegree", "lngMinute", "latDegree",
					"latMinute" }, "pid=" + pid, null, null, null, "sort asc");
			// The do-while below reads the current row before advancing, so the cursor must be
			// positioned on the first row and the count checked first.
			c.moveToFirst();
			if (c.getCount() > 0) {
				// Column indexes are resolved once, outside the loop, and reused for every row.
				int iId = c.getColumnIndex("id");
				int iName = c.getColumnIndex("name");
				int iSimpleName = c.getColumnIndex("simple_name");
				int iPid = c.getColumnIndex("pid");
				int iLngDegree = c.getColumnIndex("lngDegree");
				int iLngMinute = c.getColumnIndex("lngMinute");
				int iLatDegree = c.getColumnIndex("latDegree");
				int iLatMinute = c.getColumnIndex("latMinute");

				do {
					CityBean city = new CityBean();
					city.id = c.getInt(iId);
					city.name = c.getString(iName);
					city.simpleName = c.getString(iSimpleName);
					city.pid = c.getInt(iPid);
					city.lngDegree = c.getInt(iLngDegree);
					city.lngMinute = c.getInt(iLngMinute);
					city.latDegree = c.getInt(iLatDegree);
					city.latMinute = c.getInt(iLatMinute);
					cities.add(city);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cities;
	}

	/**
	 * get the id of the city by city name
	 * @param name city name
	 * @return city id in db
	 */
	public int getCityId(String name) {
		Cursor c = null;
		// Stays 0 when no row has this name; if several rows share the name, the first row the
		// cursor returns wins.
		int id = 0;
		try {
			c = db.query("citys", new String[] { "id", "name", "pid" },
					"name=?", new String[] { name }, null, null, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				int iId = c.getColumnIndex("id");
				id = c.getInt(iId);
				return id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return id;
	}

	public String getAllAddress(int cityId) {
		// Names are prepended while walking from the given row up through its parents, so the
		// result reads from the highest level down to the starting row.
		StringBuffer sb = new StringBuffer();
		CityBean city;
		while (true) {
			city = getCity(cityId);
			if (city != null) {
				// A row whose parent id is 11 to 99 is added only when that parent has more than
				// one child. Example: a row with pid 50, where 50 has one child, is skipped, and
				// the walk continues at 50.
				if (city.pid > 10 && city.pid < 100) {
					int childCount = getPidSize(city.pid);
					if (childCount > 1) {
						// the parent has more than one child, so it is part of the address
						sb.insert(0, city.name);
					}
				} else {
					sb.insert(0, city.name);
				}
				cityId = city.pid;
			}
			// The walk ends once a row with pid 10 or less has been handled, or when an id has no
			// row; a row with pid 3 is added and then the loop stops.
			if (city == null || city.pid <= 10) {
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * if size > 1 then get the city's parent just as address 
	 */
	private int getPidSize(int pid) {
		// Counts the rows whose pid equals the given id, that is, the number of children; 0 on
		// error.
		int size = 0;
		Cursor c = null;
		try {
			c = db.query("citys", null, "pid=" + pid, null, null, null, null);
			c.moveToFirst();
			size = c.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return size;
	}

	public int[] getPids(int id) {
		Cursor c = null;
		// Layout is {grandparent id, parent id, id}; a level that is not found stays 0.
		int[] pids = new int[3];
		try {
			c = db.query("citys", null, "id=" + id, null, null, null, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				int ipid = c.getColumnIndex("pid");
				pids[1] = c.getInt(ipid);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		
		try {
			// Looks up the parent found above; if that lookup found nothing, this one queries id
			// 0.
			c = db.query("citys", null, "id=" + pids[1], null, null, null, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				int ipid = c.getColumnIndex("pid");
				pids[0] = c.getInt(ipid);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		pids[2] = id;
		return pids;
	}

	private CityBean getCity(int id) {
		// Only name and pid are filled in; null is returned when the id has no row.
		CityBean city = null;
		Cursor c = null;

		try {
			c = db.query("citys", new String[] { "name", "pid" },
					"id=" + id, null, null, null, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				int iName = c.getColumnIndex("name");
				int iPid = c.getColumnIndex("pid");
				city = new CityBean();
				city.name = c.getString(iName);
				city.pid = c.getInt(iPid);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return city;
	}
	
	public int[] getLatLng(int cityId) {
		Cursor c = null;
		// Order is longitude degree, longitude minute, latitude degree, latitude minute; all zeros
		// when the city is not found.
		int[] latLng = new int[] {0, 0, 0, 0};
		try {
			c = db.query("citys", null, "id=" + cityId, null, null, null, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				int iLngDegree = c.getColumnIndex("lngDegree");
				int iLngMinute = c.getColumnIndex("lngMinute");
				int iLatDegree = c.getColumnIndex("latDegree");
				int iLatMinute = c.getColumnIndex("latMinute");
				latLng[0] = c.getInt(iLngDegree);
				latLng[1] = c.getInt(iLngMinute);
				latLng[2] = c.getInt(iLatDegree);
				latLng[3] = c.getInt(iLatMinute);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return latLng;
	}
	
	public String getPlanetInfo(int planet, int sign) {
		Cursor c = null;
		try {
			// The sign argument is zero-based while the table stores it one-based, so sign 0
			// matches sign=1 in the table.
			c = db.query("planet", new String[] { "data" }, "planet=? and sign=?", 
					new String[]{planet+"", (sign+1)+""}, null, null, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				return c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		
		return null;
	}
	
	public String getHouseInfo(int house, int sign) {
		Cursor c = null;
		try {
			c = db.query("house", new String[] { "data" }, "house=? and sign=?", 
					new String[]{house+"", (sign+1)+""}, null, null, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				return c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		
		return null;
	}
	
	public String getAspectInfo(int p1, int aspect, int p2) {
		Cursor c = null;
		try {
			// The pair is matched in either order, so (p1, aspect, p2) and (p2, aspect, p1) return
			// the same text.
			c = db.query("aspect", new String[] { "data" }, "aspect=? AND ((planet1=? AND planet2=?) OR " +
					"(planet1=? AND planet2=?))", 
					new String[]{aspect+"", p1+"", p2+"", p2+"", p1+""}, null, null, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				return c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		
		return null;
	}
}
