/*
 * Static helpers that turn the rows of an Android Cursor into a String array, lists or single
 * beans, or a summed amount. Each method calls moveToFirst and walks until isAfterLast, so every
 * row is read whatever the cursor's earlier position, and an empty cursor skips the loop. Columns
 * are found by name with getColumnIndex on every row, except in getCursorValueYouWant, which takes
 * an index. None of them closes the cursor; the caller keeps ownership and gets it back positioned
 * after the last row.
 */
package cn.com.ellatix.utils.sqlite;

import android.database.Cursor;

import cn.com.ellatix.activity.bean.DaFenLeiBean;
import cn.com.ellatix.activity.bean.ShouZhiBean;
import cn.com.ellatix.activity.bean.ZhangHuBean;
import cn.com.ellatix.activity.bean.ZiFenLeiBean;

import java.util.ArrayList;

/*
 * 封装通过cursor来获取相应的数据，从而使得能够解耦
 */
public class GetCursorValues {

	/**
	 * @param cursor
	 * @param columnIndex
	 * @return 根据cursor和要查询值的索引返回该信息，类型为String[]型
	 */
	public static String[] getCursorValueYouWant(Cursor cursor, int columnIndex) {
		// Rewinding first makes the result cover all rows even if the caller already moved the
		// cursor.
		cursor.moveToFirst();
		int l = cursor.getCount();
		// The array is sized from getCount, so each row fills exactly one slot and an empty cursor
		// returns a zero-length array.
		String[] what = new String[l];
		int i = 0;
		while (!cursor.isAfterLast()) {
			String s = cursor.getString(columnIndex);
			what[i] = s;
			cursor.moveToNext();
			i++;
		}
		return what;
	}

	/**
	 * @param cursor
	 * @return 通过cursor获取收支表中的所有数据，并封装成ShouZhiBean的ArrayList返回
	 */
	public static ArrayList<ShouZhiBean> getShouZhiByCursor(Cursor cursor) {
		// Each row becomes a new bean appended in cursor order; bean field names match the column
		// names read.
		ArrayList<ShouZhiBean> bean = new ArrayList<ShouZhiBean>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ShouZhiBean mbean = new ShouZhiBean();

			int shouzhi = cursor
					.getInt(cursor.getColumnIndex("shouzhi"));
			mbean.shouzhi = shouzhi;

			int id = cursor.getInt(cursor
					.getColumnIndex("id"));
			mbean.id = id;

			// The amount column is read as a float.
			float jine = cursor.getFloat(cursor
					.getColumnIndex("jine"));
			mbean.jine = jine;

			int dafenlei_id = cursor.getInt(cursor
					.getColumnIndex("dafenlei_id"));
			mbean.dafenlei_id = dafenlei_id;

			String dafenlei_name = cursor.getString(cursor
					.getColumnIndex("dafenlei_name"));
			mbean.dafenlei_name = dafenlei_name;

			int zifenlei_id = cursor.getInt(cursor
					.getColumnIndex("zifenlei_id"));
			mbean.zifenlei_id = zifenlei_id;

			String zifenlei_name = cursor.getString(cursor
					.getColumnIndex("zifenlei_name"));
			mbean.zifenlei_name = zifenlei_name;

			int zhanghu_id = cursor.getInt(cursor
					.getColumnIndex("zhanghu_id"));
			mbean.zhanghu_id = zhanghu_id;

			int year = cursor.getInt(cursor
					.getColumnIndex("year"));
			mbean.year = year;

			int month = cursor.getInt(cursor
					.getColumnIndex("month"));
			mbean.month = month;

			int day = cursor.getInt(cursor
					.getColumnIndex("day"));
			mbean.day = day;

			bean.add(mbean);
			cursor.moveToNext();
		}
		return bean;
	}
	
	/**
	 * @param cursor
	 * @return 返回单条收支记录
	 */
	public static ShouZhiBean getShouZhiJiLuByCursor(Cursor cursor) {
		// Stays null when the cursor has no rows.
		ShouZhiBean mbean = null;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// A fresh bean is made per row and replaces the previous one, so with several rows the
			// last row is returned, e.g. three rows give the third.
			mbean = new ShouZhiBean();

			int shouzhi = cursor
					.getInt(cursor.getColumnIndex("shouzhi"));
			mbean.shouzhi = shouzhi;

			int id = cursor.getInt(cursor
					.getColumnIndex("id"));
			mbean.id = id;

			float jine = cursor.getFloat(cursor
					.getColumnIndex("jine"));
			mbean.jine = jine;

			int dafenlei_id = cursor.getInt(cursor
					.getColumnIndex("dafenlei_id"));
			mbean.dafenlei_id = dafenlei_id;

			String dafenlei_name = cursor.getString(cursor
					.getColumnIndex("dafenlei_name"));
			mbean.dafenlei_name = dafenlei_name;

			int zifenlei_id = cursor.getInt(cursor
					.getColumnIndex("zifenlei_id"));
			mbean.zifenlei_id = zifenlei_id;

			String zifenlei_name = cursor.getString(cursor
					.getColumnIndex("zifenlei_name"));
			mbean.zifenlei_name = zifenlei_name;

			int zhanghu_id = cursor.getInt(cursor
					.getColumnIndex("zhanghu_id"));
			mbean.zhanghu_id = zhanghu_id;

			int year = cursor.getInt(cursor.getColumnIndex("year"));
			mbean.year = year;

			int month = cursor
					.getInt(cursor.getColumnIndex("month"));
			mbean.month = month;

			int day = cursor.getInt(cursor.getColumnIndex("day"));
			mbean.day = day;

			cursor.moveToNext();
		}
		return mbean;
	}
	
	/**
	 * @param cursor
	 * @return 通过cursor获取大分类表中的所有数据，并封装成DaFenLeiBean的ArrayList返回
	 */
	public static ArrayList<DaFenLeiBean> getDaFenLeiByCursor(Cursor cursor) {
		// Reads only the shouzhi, id and name columns per row.
		ArrayList<DaFenLeiBean> bean = new ArrayList<DaFenLeiBean>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DaFenLeiBean mbean = new DaFenLeiBean();

			int shouzhi = cursor.getInt(cursor.getColumnIndex("shouzhi"));
			mbean.shouzhi = shouzhi;

			int id = cursor
					.getInt(cursor.getColumnIndex("id"));
			mbean.id = id;

			String name = cursor
					.getString(cursor.getColumnIndex("name"));
			mbean.name = name;

			bean.add(mbean);
			cursor.moveToNext();
		}
		return bean;
	}
	
	/**
	 * @param cursor
	 * @return 通过cursor获取子分类表中的所有数据，并封装成ZiFenLeiBean的ArrayList返回
	 */
	public static ArrayList<ZiFenLeiBean> getZiFenLeiByCursor(Cursor cursor) {
		ArrayList<ZiFenLeiBean> bean = new ArrayList<ZiFenLeiBean>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ZiFenLeiBean mbean = new ZiFenLeiBean();

			int shouzhi = cursor.getInt(cursor.getColumnIndex("shouzhi"));
			mbean.shouzhi = shouzhi;

			int id = cursor
					.getInt(cursor.getColumnIndex("id"));
			mbean.id = id;
			
			// fuid is read like the other integer columns and stored unchanged.
			int fuid = cursor
					.getInt(cursor.getColumnIndex("fuid"));
			mbean.fuid = fuid;

			String name = cursor
					.getString(cursor.getColumnIndex("name"));
			mbean.name = name;

			bean.add(mbean);
			cursor.moveToNext();
		}
		return bean;
	}
	
	
	/**
	 * @param cursor
	 * @return 通过cursor获取收支表中指定类别的总金额
	 */
	public static float getZongJineByCursor(Cursor cursor) {
		// Sums the jine column of every row in float; an empty cursor returns 0.0.
		float zongjine = 0f;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			float jine = cursor
					.getFloat(cursor.getColumnIndex("jine"));
			zongjine += jine;
			cursor.moveToNext();
		}
		return zongjine;
	}
	
	/**
	 * @param cursor
	 * @return 通过cursor获取账户表中的指定的账户列表数据，并封装成ZhangHuBean的ArrayList返回
	 */
	public static ArrayList<ZhangHuBean> getZhangHuListByCursor(Cursor cursor) {
		// Each row's account fields, including the dangqianyue float, go into a new bean in cursor
		// order.
		ArrayList<ZhangHuBean> bean = new ArrayList<ZhangHuBean>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ZhangHuBean mbean = new ZhangHuBean();

			int zhanghudafenlei_id = cursor.getInt(cursor.getColumnIndex("zhanghudafenlei_id"));
			mbean.zhanghudafenlei_id = zhanghudafenlei_id;

			String zhanghudafenlei_name = cursor
					.getString(cursor.getColumnIndex("zhanghudafenlei_name"));
			mbean.zhanghudafenlei_name = zhanghudafenlei_name;
			
			String name = cursor
					.getString(cursor.getColumnIndex("name"));
			mbean.name = name;
			
			int id = cursor
					.getInt(cursor.getColumnIndex("id"));
			mbean.id = id;
			
			float dangqianyue = cursor
					.getFloat(cursor.getColumnIndex("dangqianyue"));
			mbean.dangqianyue = dangqianyue;

			bean.add(mbean);
			cursor.moveToNext();
		}
		return bean;
	}
	
	/**
	 * @param cursor
	 * @return 通过cursor获取账户表中的指定id的账户数据，并封装成ZhangHuBean返回
	 */
	public static ZhangHuBean getZhangHuByCursor(Cursor cursor) {
		// The bean is created before the loop, so an empty cursor returns a bean with default
		// field values rather than null, unlike getShouZhiJiLuByCursor.
		ZhangHuBean mbean = new ZhangHuBean();
		cursor.moveToFirst();
		// All rows write into the same bean, so with several rows the fields hold the last row's
		// values.
		while (!cursor.isAfterLast()) {
			int zhanghudafenlei_id = cursor.getInt(cursor.getColumnIndex("zhanghudafenlei_id"));
			mbean.zhanghudafenlei_id = zhanghudafenlei_id;

			String zhanghudafenlei_name = cursor
					.getString(cursor.getColumnIndex("zhanghudafenlei_name"));
			mbean.zhanghudafenlei_name = zhanghudafenlei_name;
			
			String name = cursor
					.getString(cursor.getColumnIndex("name"));
			mbean.name = name;
			
			int id = cursor
					.getInt(cursor.getColumnIndex("id"));
			mbean.id = id;
			
			float dangqianyue = cursor
					.getFloat(cursor.getColumnIndex("dangqianyue"));
			mbean.dangqianyue = dangqianyue;
			
			cursor.moveToNext();
		}
		return mbean;
	}

}
