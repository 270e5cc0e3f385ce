/*
 * Looks up rooms and parking spaces in a SpatiaLite database through jsqlite. Each lookup reads
 * one row: by name prefix nearest a point, by code or name, or by the polygon that contains a
 * point. The row's WKT geometry is parsed with JTS into a MapElement. Floors B1 and B2 read the
 * park table, which has no SNO column, so the WKT column index moves down by one there. The
 * database is opened once in the constructor; if that fails, the error is only printed and db
 * stays unset.
 */
package com.qualerix.map;

import android.app.Activity;
import android.text.TextUtils;

import com.esri.core.geometry.Point;
import com.qualerix.utils.ActivityHelper;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import java.io.FileNotFoundException;

import jsqlite.Database;
import jsqlite.Stmt;

/**
 * 查询控制器
 */
public class QueryController{

	private WKTReader wkbReader;
	private Database db;

	QueryController(Activity context) {
		loadDataFromSpatialite(context);
	}

	private void loadDataFromSpatialite(Activity context){
		try {
			String dbFile = ActivityHelper.getDataBase(context, "111");
			db = new Database();
			// 读写 | 创建
			db.open(dbFile, 6);
			// Created only after the database opens, so both fields are either set or unset
			// together.
			wkbReader = new WKTReader();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (jsqlite.Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询最近的
	 * @param mFloor 楼层
	 * @param location 位置
	 * @param roomName 查询名称
	 * @throws jsqlite.Exception
	 * @throws ParseException
	 */
	public MapElement getClosestPoint(String mFloor, Point location, String roomName) throws jsqlite.Exception, ParseException {
		 MapElement mElement = null;
		 String tableName = "Room";
		 String cloum = "ROOMNAME,SNO,SFNO";
		// mFloor must not be null here, since equals is called on it.
		if (mFloor.equals("B1") || mFloor.equals("B2")) {
			tableName = "park";
			cloum = "ROOMNAME,SFNO";
		}
		String sqlString = "SELECT " + cloum
				+ ",AsWKT(geometry) FROM " + tableName
				+ " where ROOMNAME like ?"
				+ " and sfno=? Order By Distance(Geometry,makepoint(? ,?)) asc";
		Stmt stmt = db.prepare(sqlString);
		stmt.clear_bindings();
		// Prefix match. For example, roomName "Caf" binds "Caf%", and rows are ranked by distance
		// from the location bound to parameters 3 and 4.
		stmt.bind(1, roomName + "%");
		stmt.bind(2, mFloor);
		stmt.bind(3, location.getX());
		stmt.bind(4, location.getY());
		// Only the nearest matching row is read. A row with an empty name gives null, and no row
		// gives null too.
		if (stmt.step()) {
			stmt.column_string(0);
			mElement = new MapElement();
			String mRegion = stmt.column_string(0);
			if (TextUtils.isEmpty(mRegion)) {
				stmt.close();
				return null;
			}
			mElement.name = (mRegion);
			// Column order for Room is name, SNO, SFNO, WKT; for park it is name, SFNO, WKT. This
			// is why the WKT index is 3 or 2.
			if ("park".equals(tableName)) {
				mElement.floor = (stmt.column_string(1));
				mRegion = stmt.column_string(2);
			} else {
				mElement.id = (stmt.column_string(1));
				mElement.floor = (stmt.column_string(2));
				mRegion = stmt.column_string(3);
			}
			mElement.geometry = (wkbReader.read(mRegion));
		}
		stmt.close();
		return mElement;
	}
	
	/**
	 * 根据名字查询坐标系
	 * @param SFNO 楼层
	 * @param sno 查询名称
	 * @throws jsqlite.Exception
	 * @throws ParseException
	 */
	public MapElement getElementByName(String SFNO, String sno) throws jsqlite.Exception, ParseException {
		 MapElement mElement = null;
		 String tableName = "Room";
		 String where = "AND sfno=?";
		 String key = "sno";
		// Uses "B1".equals, so a null SFNO still selects the Room table.
		if ("B1".equals(SFNO) || "B2".equals(SFNO)) {
			tableName = "park";
		} 
		if(sno != null) {
			// Codes starting with JH, and null codes, filter by floor. Other codes filter by room
			// name. Parameter 2 receives the code for the room name, else SFNO.
			if(!sno.startsWith("JH")) {
				where = "AND roomname=?";
				key = "roomname";
			}
		}
		String sql = "SELECT roomname, AsWKT(geometry) FROM " + tableName
				+ " WHERE " + key + "=? " + where;
		Stmt stmt = db.prepare(sql);
		// 清楚上次的绑定状态
		stmt.clear_bindings();
		stmt.bind(1, sno);
		stmt.bind(2, where.contains("roomname") ? sno : SFNO);
		// Only the first match is read: column 0 is the name and column 1 the WKT geometry.
		if (stmt.step()) {
			String mRegion = stmt.column_string(0);
			if (TextUtils.isEmpty(mRegion)) {
				stmt.close();
				return null;
			}
			mElement = new MapElement();
			mElement.name = (mRegion);
			mElement.geometry = (wkbReader.read(stmt.column_string(1)));
		}
		stmt.close();
		return mElement;
	}

	/**
	 * 查询
	 * @param SFNO 楼层
	 * @param location 位置
	 * @throws jsqlite.Exception
	 * @throws ParseException
	 */
	public MapElement getElement(String SFNO, Point location)
			throws jsqlite.Exception, ParseException {
		 String tableName = "Room";
		 String cloum = "ROOMNAME,SNO,SFNO";
		if (SFNO.equals("B1") || SFNO.equals("B2")) {
			tableName = "park";
			cloum = "ROOMNAME,SFNO";
		}
		final String sql = "SELECT "
				+ cloum
				+ ", AsWKT(geometry), PK_UID FROM " + tableName
				+ " WHERE Within(MakePoint(?,?),Geometry) AND sfno=?;";
		Stmt stmt = db.prepare(sql);
		MapElement mElement = null;
		stmt.clear_bindings();
		stmt.bind(1, location.getX());
		stmt.bind(2, location.getY());
		stmt.bind(3, SFNO);
		// Only the first containing row is used. A row with an empty name gives null, and so does
		// no row.
		if (stmt.step()) {
			mElement = new MapElement();
			String mRegion = stmt.column_string(0);
			if (TextUtils.isEmpty(mRegion)) {
				stmt.close();
				return null;
			}
			mElement.name=(mRegion);

			if ("park".equals(tableName)) {
				mElement.floor = (stmt.column_string(1));
				mRegion = stmt.column_string(2);
			} else {
				mElement.id = (stmt.column_string(1));
				mElement.floor = (stmt.column_string(2));
				mRegion = stmt.column_string(3);
			}
			mElement.geometry = (wkbReader.read(mRegion));
		}
		stmt.close();

		return mElement;
	}
	
}
