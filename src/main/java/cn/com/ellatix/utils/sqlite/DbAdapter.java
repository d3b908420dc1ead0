/*
 * Wraps one writable SQLite database for a bookkeeping app that holds income and expense records,
 * accounts with running balances, and two levels of categories. The constructor opens the database
 * through the inner helper, which creates five tables on first use and drops and rebuilds them all
 * when the version rises; every method then works on the shared db field until close releases it.
 * Adding, changing or deleting a record also rewrites the dangqianyue balance of its account,
 * adding the amount for shouzhi 0 and subtracting it for shouzhi 1, so writing records any other
 * way leaves balances unchanged. Read methods build SQL, hand the cursor to GetCursorValues for
 * beans or a total, and close the cursor; the statistics methods loop over categories and keep
 * only those with a positive total.
 */
package cn.com.ellatix.utils.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.com.ellatix.activity.bean.DaFenLeiBean;
import cn.com.ellatix.activity.bean.ShouZhiBean;
import cn.com.ellatix.activity.bean.TongJiBean;
import cn.com.ellatix.activity.bean.ZhangHuBean;
import cn.com.ellatix.activity.bean.ZhangHuDaLeiKuozhanBean;
import cn.com.ellatix.activity.bean.ZiFenLeiBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DbAdapter {
	
	/**Context global**/
	private Context context;
	
	/**
	 * Helper and database handle set by open(); every method reads db, so open must have run
	 * first, which the constructor ensures.
	 */
	private DbHelper dbHelper;
	private SQLiteDatabase db;
	
	/**
	 * Opens the database at once, so a new adapter is ready for queries; context is kept for the
	 * helper and for reading assets.
	 */
	public DbAdapter(Context context) {
		this.context = context;
		open();
	}
	/** 打开数据库 **/
	public void open() {
		// A new helper on each call; getWritableDatabase runs onCreate when the file is new or
		// onUpgrade when its stored version is lower than ConstantUtils.Version.
		dbHelper = new DbHelper();
		db = dbHelper.getWritableDatabase();
	}
	
	/**关闭数据库**/
	public void close() {
		// Closing the helper also closes db, so open() must be called again before any further
		// query.
		dbHelper.close();
	}
	
	/**
	 * 删除表
	 */
	public void dropTable() {
		// 删除表
		db.execSQL("drop table if exists " +  ConstantUtils.sql_table_kabaodafenlei);
		// Only the three category tables are dropped, the same three createTable rebuilds; the
		// account and record tables and their data stay.
		db.execSQL("drop table if exists " +  ConstantUtils.sql_table_dafenlei);
		db.execSQL("drop table if exists " +  ConstantUtils.sql_table_zifenlei);
	}
	
	/**
	 *  创建表
	 */
	public void createTable() {
		// Uses the same create statements as the helper's onCreate, so dropTable followed by
		// createTable leaves the three category tables empty.
		db.execSQL(ConstantUtils.sql_create_kabaodafenlei);
		db.execSQL(ConstantUtils.sql_create_dafenlei);
		db.execSQL(ConstantUtils.sql_create_zifenlei);
	}
	
	/**
	 * Runs every non-empty line of the asset tb_insert.txt as one SQL statement inside a single
	 * transaction, so the whole file is applied or, if any statement fails, none of it.
	 */
	public void insertManyMessage() {
		InputStream in;
		BufferedReader bufferedReader; 
		try {
			in = context.getAssets().open("tb_insert.txt");
			bufferedReader = new BufferedReader(new InputStreamReader(in));
			try {
				db.beginTransaction();  //手动设置开始事务  
                //一次提交多条数据  
				String sqlUpdate;
				// Each line must hold one complete statement; a statement cannot span lines, and
				// blank lines are skipped.
				while ((sqlUpdate = bufferedReader.readLine()) != null) {
                    if (!TextUtils.isEmpty(sqlUpdate)) {
						db.execSQL(sqlUpdate);
					}
                }
				db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交  
			}catch (Exception e) {
				e.printStackTrace();
			}finally {
				// Commits only if setTransactionSuccessful was reached; after a failing statement
				// or read error it rolls back every line run so far.
				db.endTransaction();  //处理完成

			}
			// Closing happens after the transaction block; an IOException from opening the asset
			// skips everything and is caught with no action.
			bufferedReader.close();
			in.close();
		} catch (SQLException e) {
		} catch (IOException e) {
		}
	}
	
//------------ShouZhiBean-----------begin	
	
	//----某日的全部收支记录
	public ArrayList<ShouZhiBean> selectDayShouZhilist(int year,int month,int day) {
		// The int arguments are concatenated straight into the SQL; rows become beans through
		// GetCursorValues and the cursor is closed before returning.
		String sql = "select * from " + ConstantUtils.sql_table_jiyibishouzhi + " where year="+year+" and month="+month+" and day="+day;
		Cursor c = db.rawQuery(sql, null);
		ArrayList<ShouZhiBean> bean = GetCursorValues.getShouZhiByCursor(c);
		c.close();
		return bean;
	}
	
	//----某日的收入记录
	public ArrayList<ShouZhiBean> selectDayShouRulist(int year,int month,int day) {
		// shouzhi=0 marks income and shouzhi=1 marks expense throughout this class.
		String sql = "select * from " + ConstantUtils.sql_table_jiyibishouzhi + " where year="+year+" and month="+month+" and day="+day+" and shouzhi=0";
		Cursor c = db.rawQuery(sql, null);
		ArrayList<ShouZhiBean> bean = GetCursorValues.getShouZhiByCursor(c);
		c.close();
		return bean;
	}
	
	//----某日的支出记录
	public ArrayList<ShouZhiBean> selectDayZhiChulist(int year,int month,int day) {
		String sql = "select * from " + ConstantUtils.sql_table_jiyibishouzhi + " where year="+year+" and month="+month+" and day="+day+" and shouzhi=1";
		Cursor c = db.rawQuery(sql, null);
		ArrayList<ShouZhiBean> bean = GetCursorValues.getShouZhiByCursor(c);
		c.close();
		return bean;
	}
	
	//----某账户的全部收支记录
	public ArrayList<ShouZhiBean> selectShouZhiListByZhangHuid(int zhanghu_id) {
		// Every record of one account, of both types and all dates.
		String sql = "select * from " + ConstantUtils.sql_table_jiyibishouzhi + " where zhanghu_id="+zhanghu_id;
		Cursor c = db.rawQuery(sql, null);
		ArrayList<ShouZhiBean> bean = GetCursorValues.getShouZhiByCursor(c);
		c.close();
		return bean;
	}
	
	//----某月的全部收支记录
	public ArrayList<ShouZhiBean> selectMonthShouZhilist(int year,int month) {
		// Whole month of both types, with no day filter.
		String sql = "select * from " + ConstantUtils.sql_table_jiyibishouzhi + " where year="+year+" and month="+month;
		Cursor c = db.rawQuery(sql, null);
		ArrayList<ShouZhiBean> bean = GetCursorValues.getShouZhiByCursor(c);
		c.close();
		return bean;
	}
	
//------------selectShouZhiBeanByID 通过id查询某个收支基本信息------------start
	public ShouZhiBean selectShouZhiBeanByID(int id) {
		// Yields at most one bean; genggaiShouZhiJiLu treats a null result as no stored record and
		// inserts instead.
		String sql = "select * from " + ConstantUtils.sql_table_jiyibishouzhi + " where id="+id;
		Cursor c = db.rawQuery(sql, null);
		ShouZhiBean mbean = GetCursorValues.getShouZhiJiLuByCursor(c);
		c.close();
		return mbean;
	}
//------------selectShouZhiBeanByID 通过id查询某个收支基本信息------------END
	
//------------删除、添加、更改收支基本信息	
//------------ delectShouZhiBean 删除一条具体收支信息 ----start
	public void delectShouZhiBean(ShouZhiBean mbean) {
		// Undoes the record's effect on its account: income is taken back off, expense is put
		// back. For example, balance 200 and a deleted expense of 30 gives 230.
		if (mbean != null) {
			// The balance change uses the bean's own zhanghu_id, shouzhi and jine, not the stored
			// row, so the bean must match what was saved; the account bean is read without a null
			// check.
			db.delete(ConstantUtils.sql_table_jiyibishouzhi," id="+mbean.id, null);
			if (mbean.shouzhi == 0) {
				ZhangHuBean zhanghubean = selectZhangHuByZhangHuID(mbean.zhanghu_id);
				float dangqianjine = zhanghubean.dangqianyue - mbean.jine;
				
				ContentValues values_shouru = new ContentValues();
				values_shouru.put("dangqianyue", dangqianjine);
				db.update(ConstantUtils.sql_table_zhanghu, values_shouru, " id="+mbean.zhanghu_id, null);
			}else {
				ZhangHuBean zhanghubean = selectZhangHuByZhangHuID(mbean.zhanghu_id);
				float dangqianjine = zhanghubean.dangqianyue + mbean.jine;
				
				ContentValues values_zhichu = new ContentValues();
				values_zhichu.put("dangqianyue", dangqianjine);
				db.update(ConstantUtils.sql_table_zhanghu, values_zhichu, " id="+mbean.zhanghu_id, null);
				
			}
		}
		
	}
//------------ delectShouZhiBean 删除一条具体收支信息 ----end

//------------genggaiShouZhiJiLu 更改一条具体收支信息----start
	public void genggaiShouZhiJiLu(ShouZhiBean mbean) {
		// A bean with no positive id, or whose id has no stored row, is inserted as new through
		// addShouZhiBean, which applies its full amount to the account.
		if (mbean != null && mbean.id > 0) {
			ShouZhiBean oldbean = selectShouZhiBeanByID(mbean.id);
			if (oldbean != null ) {
				// With the same account and type only the change in amount reaches the balance. For
				// example, old 50 and new 80 gives 30, which is added for income and subtracted for
				// expense. A record moved to another account or type is first taken off its old
				// account, and its whole new amount then goes to the account given in mbean.
				float chajiajine = mbean.jine - oldbean.jine;
				if (oldbean.zhanghu_id != mbean.zhanghu_id || oldbean.shouzhi != mbean.shouzhi) {
					ZhangHuBean oldzhanghu = selectZhangHuByZhangHuID(oldbean.zhanghu_id);
					ContentValues values_old = new ContentValues();
					// Reverses the old record on its old account: old income is subtracted, old
					// expense is added back.
					values_old.put("dangqianyue", oldbean.shouzhi == 0 ? oldzhanghu.dangqianyue - oldbean.jine : oldzhanghu.dangqianyue + oldbean.jine);
					db.update(ConstantUtils.sql_table_zhanghu, values_old, " id=?", new String[] { String.valueOf(oldbean.zhanghu_id) });
					// After that reversal the new account takes the full new amount. For example,
					// an expense of 50 moved from account A to B as 80 gives A plus 50 and B minus
					// 80.
					chajiajine = mbean.jine;
				}
				
				ContentValues values = new ContentValues();
				values.put("shouzhi", mbean.shouzhi);
				values.put("jine", mbean.jine);
				values.put("dafenlei_id", mbean.dafenlei_id);
				values.put("dafenlei_name", mbean.dafenlei_name);
				values.put("zifenlei_id", mbean.zifenlei_id);
				values.put("zifenlei_name", mbean.zifenlei_name);
				values.put("zhanghu_id", mbean.zhanghu_id);
				values.put("year", mbean.year);
				values.put("month", mbean.month);
				values.put("day", mbean.day);
				
				db.update(ConstantUtils.sql_table_jiyibishouzhi,values," id="+mbean.id, null);
				
				// The account is read after the reversal above, so when only shouzhi changed on
				// the same account the balance used already lacks the old amount. For example,
				// balance 100 with income 50 turned into expense 50: reversal gives 50, then 50
				// minus 50 is 0.
				ZhangHuBean zhanghubean = selectZhangHuByZhangHuID(mbean.zhanghu_id);
				
				if (mbean.shouzhi == 0) {
					float dangqianjine = zhanghubean.dangqianyue + chajiajine;
					
					ContentValues values_shouzhi = new ContentValues();
					values_shouzhi.put("dangqianyue", dangqianjine);
					db.update(ConstantUtils.sql_table_zhanghu, values_shouzhi, " id="+mbean.zhanghu_id, null);
				}else {
					float dangqianjine = zhanghubean.dangqianyue - chajiajine;
					
					ContentValues values_shouzhi = new ContentValues();
					values_shouzhi.put("dangqianyue", dangqianjine);
					db.update(ConstantUtils.sql_table_zhanghu, values_shouzhi, " id="+mbean.zhanghu_id, null);
				}
			}else {
				addShouZhiBean(mbean);
			}
			
		}else {
			addShouZhiBean(mbean);
		}
	}
//------------genggaiShouZhiJiLu 更改一条具体收支信息------end
	
//------------addShouZhiBean 添加一条具体收支信息 ----start
	
	public void addShouZhiBean(ShouZhiBean mbean) {
		// Inserts the record, then moves its account's balance by the full amount, up for income
		// and down for expense; a null bean does nothing.
		if (mbean != null) {
			ContentValues values = new ContentValues();
			values.put("shouzhi", mbean.shouzhi);
			values.put("jine", mbean.jine);
			values.put("dafenlei_id", mbean.dafenlei_id);
			values.put("dafenlei_name", mbean.dafenlei_name);
			values.put("zifenlei_id", mbean.zifenlei_id);
			values.put("zifenlei_name", mbean.zifenlei_name);
			values.put("zhanghu_id", mbean.zhanghu_id);
			values.put("year", mbean.year);
			values.put("month", mbean.month);
			values.put("day", mbean.day);
			
			db.insert(ConstantUtils.sql_table_jiyibishouzhi, null, values);
			
			// 修改账户余额
			if (mbean.shouzhi == 0) {
				// For example, balance 100 with income 25 becomes 125; the same 25 as expense
				// would give 75.
				ZhangHuBean zhanghubean = selectZhangHuByZhangHuID(mbean.zhanghu_id);
				float dangqianjine = zhanghubean.dangqianyue + mbean.jine;
				
				ContentValues values_shouru = new ContentValues();
				values_shouru.put("dangqianyue", dangqianjine);
				db.update(ConstantUtils.sql_table_zhanghu, values_shouru, " id="+mbean.zhanghu_id, null);
			}else {
				ZhangHuBean zhanghubean = selectZhangHuByZhangHuID(mbean.zhanghu_id);
				float dangqianjine = zhanghubean.dangqianyue - mbean.jine;
				
				ContentValues values_zhichu = new ContentValues();
				values_zhichu.put("dangqianyue", dangqianjine);
				db.update(ConstantUtils.sql_table_zhanghu, values_zhichu, " id="+mbean.zhanghu_id, null);
			}
			
		}
	}
	
	
//------------addShouZhiBean 添加一条具体收支信息 ----end

//------------删除、添加、更改收支基本信息---over
//------------ShouZhiBean---over
	
	
//------------ZhangHuBean----begin
//------------selectZhangHuByZhangHuID----start
public ZhangHuBean selectZhangHuByZhangHuID(int zhanghuid) {
	// Read fresh from the table on each call, so a caller that has just written a balance sees the
	// stored value.
	String sql = "select * from " + ConstantUtils.sql_table_zhanghu + " where id="+zhanghuid;
	Cursor c = db.rawQuery(sql, null);
	ZhangHuBean bean = GetCursorValues.getZhangHuByCursor(c);
	c.close();
	return bean;
}
//----addZhangHuBean----
public void addZhangHuBean(ZhangHuBean mbean) {
	// Inserts an account with its starting balance; no record row is written, so that starting
	// amount never appears in the income or expense totals.
	if (mbean != null) {
		ContentValues values = new ContentValues();
		values.put("zhanghudafenlei_id", mbean.zhanghudafenlei_id);
		values.put("zhanghudafenlei_name", mbean.zhanghudafenlei_name);
		values.put("name", mbean.name);
		values.put("dangqianyue", mbean.dangqianyue);
		
		db.insert(ConstantUtils.sql_table_zhanghu, null, values);
	}
}

//------------selectZhangHuKuoZhanList----start
/**
 * 查询账户信息
 */
	public ArrayList<ZhangHuDaLeiKuozhanBean> selectZhangHuKuoZhanList() {
		// Returns null rather than an empty list when there are no account groups, so callers must
		// check.
		ArrayList<ZhangHuDaLeiKuozhanBean> bean = null;
		ArrayList<DaFenLeiBean> dafenleilist = selectZhangHuDaFenLeiBeanList();
		if (dafenleilist != null && dafenleilist.size() > 0) {
			int len = dafenleilist.size();
			ZhangHuDaLeiKuozhanBean mbean;
			bean = new ArrayList<ZhangHuDaLeiKuozhanBean>();
			try {
				// The per-group reads share one transaction; if one throws, the exception is only
				// printed and the groups built before it are still returned.
				db.beginTransaction();  //手动设置开始事务  
				for (int i = 0; i < len; i++) {
					mbean = new  ZhangHuDaLeiKuozhanBean();
					DaFenLeiBean zhanghudafenleibean = dafenleilist.get(i);
					// Accounts belonging to this group, matched by zhanghudafenlei_id.
					ArrayList<ZhangHuBean> zhanghuchild = selectZhangHuZiFenLeiBeanList(zhanghudafenleibean.id);
					mbean.zhanghudaleibean = zhanghudafenleibean;
					mbean.childbeanlist = zhanghuchild;
					bean.add(mbean);
				}
				db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交  
			}catch (Exception e) {
				e.printStackTrace();
			}finally {
				db.endTransaction();  //处理完成
			}
		}
		return bean;
	}

	
	//----下面是 selectZhangHuKuoZhanList需要的分项----start
	
	/**
	 * 查询账户大分类的集合
	 */
	public ArrayList<DaFenLeiBean> selectZhangHuDaFenLeiBeanList() {
		// Account groups come from the kabaodafenlei table, not from the record category table
		// dafenlei.
		String sql = "select * from " + ConstantUtils.sql_table_kabaodafenlei;
		Cursor c = db.rawQuery(sql, null);
		ArrayList<DaFenLeiBean> bean = GetCursorValues.getDaFenLeiByCursor(c);
		c.close();
		return bean;
	}
	
	public ArrayList<ZhangHuBean> selectZhangHuZiFenLeiBeanList(int zhanghudafenlei_id) {
		String sql = "select * from "+ ConstantUtils.sql_table_zhanghu +" where zhanghudafenlei_id="+zhanghudafenlei_id;
		Cursor c = db.rawQuery(sql, null);
		ArrayList<ZhangHuBean> bean = GetCursorValues.getZhangHuListByCursor(c);
		c.close();
		return bean;
	}
	
	//------------selectZhangHuKuoZhanList----over

//------------ZhangHuBean----end
	
//------------DaFenLeiBean----begin
	
//--------------------支出放分类----start	
	public ArrayList<DaFenLeiBean> selectZhiChuDaFenLeiBeanList() {
		// Expense top categories are dafenlei rows with shouzhi=1.
		String sql = "select * from " + ConstantUtils.sql_table_dafenlei + " where shouzhi=1";
		Cursor c = db.rawQuery(sql, null);
		ArrayList<DaFenLeiBean> bean = GetCursorValues.getDaFenLeiByCursor(c);
		c.close();
		return bean;
	}

	public ArrayList<ZiFenLeiBean> selectZhiChuZiFenLeiBeanList(int fuid) {
		// Sub-categories whose fuid equals the given top category's id.
		String sql = "select * from "+ ConstantUtils.sql_table_zifenlei +" where shouzhi=1 and fuid="+fuid;
		Cursor c = db.rawQuery(sql, null);
		ArrayList<ZiFenLeiBean> bean = GetCursorValues.getZiFenLeiByCursor(c);
		c.close();
		return bean;
	}
//--------------------支出放分类----over
	
	
//--------------------收入放分类----begin	
	public ArrayList<DaFenLeiBean> selectShouRuDaFenLeiBeanList() {
		// Income top categories, the shouzhi=0 rows of the same table.
		String sql = "select * from " + ConstantUtils.sql_table_dafenlei + " where shouzhi=0";
		Cursor c = db.rawQuery(sql, null);
		ArrayList<DaFenLeiBean> bean = GetCursorValues.getDaFenLeiByCursor(c);
		c.close();
		return bean;
	}

	public ArrayList<ZiFenLeiBean> selectShouRuZiFenLeiBeanList(int fuid) {
		String sql = "select * from "+ ConstantUtils.sql_table_zifenlei +" where shouzhi=0 and fuid="+fuid;
		Cursor c = db.rawQuery(sql, null);
		ArrayList<ZiFenLeiBean> bean = GetCursorValues.getZiFenLeiByCursor(c);
		c.close();
		return bean;
	}	
//--------------------收入放分类----over
//------------DaFenLeiBean----over
	
//------------ZiFenLeiBean----begin
	public ArrayList<ZiFenLeiBean> selectZiFenLeiList(int shouzhi,int fuid) {
		// General form of the two sub-category queries above, with shouzhi passed in.
		String sql = "select * from "+ ConstantUtils.sql_table_zifenlei +" where shouzhi="+shouzhi +" and fuid="+fuid;
		Cursor c = db.rawQuery(sql, null);
		ArrayList<ZiFenLeiBean> bean = GetCursorValues.getZiFenLeiByCursor(c);
		c.close();
		return bean;
	}
//------------ZiFenLeiBean----over	
//	-------------------------tongji-------------------------------------------start
	
	
	//----tongji---select day shouru 日收入
	public float getDayShouRujine(int year,int month,int day) {
		// Only the jine column is selected; GetCursorValues.getZongJineByCursor turns the matching
		// rows into the returned value.
		String sql = "select jine from " + ConstantUtils.sql_table_jiyibishouzhi + " where shouzhi=0 and year="+year+" and month="+month+" and day="+day;
		Cursor c = db.rawQuery(sql, null);
		float jinrishouru = GetCursorValues.getZongJineByCursor(c);

		c.close();
		return jinrishouru;
	}
	
	//----tongji---select benyuezhidangri shouru 本月至当日收入
	public float getBenYueZhiDangRiShouRu(int year,int month,int day) {
		// Same month with day at most the given day gives month-to-date; day 15 covers days 1 to
		// 15.
		String sql = "select jine from " + ConstantUtils.sql_table_jiyibishouzhi + " where(shouzhi=0 and year="+year+" and month="+month+") and day<="+day;
		Cursor c = db.rawQuery(sql, null);
		float benyuezhidangrishouru = GetCursorValues.getZongJineByCursor(c);
		
		c.close();
		return benyuezhidangrishouru;
	}
	
	//----tongji---select month shouru 月收入
	public float getMonthShouRujine(int year,int month) {
		// Whole month of income, with no day bound.
		String sql = "select jine from " + ConstantUtils.sql_table_jiyibishouzhi + " where shouzhi=0 and year="+year+" and month="+month;
		Cursor c = db.rawQuery(sql, null);
		float benyueshouru = GetCursorValues.getZongJineByCursor(c);
		c.close();
		return benyueshouru;
	}
	
	//----tongji---select day zhichu 日支出
	public float getDayZhiChujine(int year,int month,int day) {
		// Expense counterpart of getDayShouRujine.
		String sql = "select jine from " + ConstantUtils.sql_table_jiyibishouzhi + " where shouzhi=1 and year="+year+" and month="+month+" and day="+day;
		Cursor c = db.rawQuery(sql, null);
		float jinrizhichu = GetCursorValues.getZongJineByCursor(c);
		c.close();
		return jinrizhichu;
	}	
	
	//----tongji---select benyuezhidangri zhichu 本月至当日支出
	public float getBenYueZhiDangRiZhiChu(int year,int month,int day) {
		// Month-to-date expense, bounded the same way as getBenYueZhiDangRiShouRu.
		String sql = "select jine from " + ConstantUtils.sql_table_jiyibishouzhi + " where (shouzhi=1 and year="+year+" and month="+month+") and day<="+day;
		Cursor c = db.rawQuery(sql, null);
		float benyuezhidangrizhichu = GetCursorValues.getZongJineByCursor(c);
		
		c.close();
		return benyuezhidangrizhichu;
	}
	
	//----tongji---select month zhichu 月支出
	public float getMonthZhiChujine(int year,int month) {
		// Whole month of expense, with no day bound.
		String sql = "select jine from " + ConstantUtils.sql_table_jiyibishouzhi + " where shouzhi=1 and year="+year+" and month="+month;
		Cursor c = db.rawQuery(sql, null);
		float benyuezhichu = GetCursorValues.getZongJineByCursor(c);
		c.close();
		return benyuezhichu;
	}
	

	//--------tongjiDaFenLeiZongJine---拿到大分类的总金额	
	public float tongjiDaFenLeiZongJine(int year_start,int year_end,int month_start,int month_end,int day_start,int day_end,int dafenlei_id) {
		// The bounds are whole dates, compared as yyyymmdd: 2026-11-15 to 2026-12-10 keeps every
		// day between them. shouzhi is not filtered, so dafenlei_id alone selects the category.
		String sql = "select jine from " + ConstantUtils.sql_table_jiyibishouzhi + " where dafenlei_id=?"
				+" and year*10000+month*100+day>=cast(? as integer)"
				+" and year*10000+month*100+day<=cast(? as integer)";
		
		// Each bound collapses to one integer, so year 5, month 3, day 7 gives 50307; since
		// rawQuery binds the values as text, the cast makes SQLite compare them as integers.
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(dafenlei_id),
				String.valueOf(year_start * 10000 + month_start * 100 + day_start),
				String.valueOf(year_end * 10000 + month_end * 100 + day_end) });
		float zongjine = GetCursorValues.getZongJineByCursor(c);
		c.close();
		return zongjine;
	}
	
	//--------tongjiZiFenLeiZongJine---拿到子分类的总金额	
	public float tongjiZiFenLeiZongJine(int year_start,int year_end,int month_start,int month_end,int day_start,int day_end,int dafenlei_id,int zifenlei_id) {
		// Rows are picked by zifenlei_id and the whole-date bounds, as in tongjiDaFenLeiZongJine.
		String sql = "select jine from " + ConstantUtils.sql_table_jiyibishouzhi + " where zifenlei_id=?"
				+" and year*10000+month*100+day>=cast(? as integer)"
				+" and year*10000+month*100+day<=cast(? as integer)";
		
		// Same integer date bounds as the top-category total above.
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(zifenlei_id),
				String.valueOf(year_start * 10000 + month_start * 100 + day_start),
				String.valueOf(year_end * 10000 + month_end * 100 + day_end) });
		float zongjine = GetCursorValues.getZongJineByCursor(c);
		c.close();
		return zongjine;
	}
	
	
	//--------tongjiShouRuZongJine---拿到收入总金额	
	public float tongjiShouRuZongJine() {
		// Income across all records, with no date filter.
		String sql = "select jine from " + ConstantUtils.sql_table_jiyibishouzhi + " where shouzhi = 0";
		Cursor c = db.rawQuery(sql, null);
		float zongjine = GetCursorValues.getZongJineByCursor(c);
		c.close();
		return zongjine;
	}
	
	//--------tongjiZhiChuZongJine---拿到支出总金额	
	public float tongjiZhiChuZongJine() {
		// Expense across all records, with no date filter.
		String sql = "select jine from " + ConstantUtils.sql_table_jiyibishouzhi + " where shouzhi = 1";
		Cursor c = db.rawQuery(sql, null);
		float zongjine = GetCursorValues.getZongJineByCursor(c);
		c.close();
		return zongjine;
	}
	
	
	
	//-------下面是只要收入的统计
		public ArrayList<TongJiBean> selectShouRuTongji(int year_start,int year_end,int month_start,int month_end,int day_start,int day_end) {
			// Always returns a list, empty when there are no income categories or none has a
			// positive total in the range.
			ArrayList<TongJiBean> tongjibean = new ArrayList<TongJiBean>();
			ArrayList<DaFenLeiBean> shourudafenlei = selectShouRuDaFenLeiBeanList();
			if (shourudafenlei != null && shourudafenlei.size() > 0) {
				int len = shourudafenlei.size();
				TongJiBean mbean;
				DaFenLeiBean dafenlei;
				float zongjine;
				try {
					db.beginTransaction();  //手动设置开始事务  
					for (int i = 0; i < len; i++) {
						dafenlei = shourudafenlei.get(i);
						// One total per top category over the range; categories totalling 0 or
						// less are left out of the result.
						zongjine = tongjiDaFenLeiZongJine(year_start, year_end, month_start, month_end, day_start, day_end, dafenlei.id);
						if (zongjine > 0) {
							mbean = new TongJiBean();
							// At this level fenlei_fuid holds the type, 0 for income here and 1 in
							// the expense version, not a parent id.
							mbean.fenlei_fuid = 0;
							mbean.fenlei_id = dafenlei.id;
							mbean.fenlei_name = dafenlei.name;
							mbean.fenlei_zongjine = zongjine;
							tongjibean.add(mbean);
						}
					}
					db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交  
				}catch (Exception e) {
					e.printStackTrace();
				}finally {
					db.endTransaction();  //处理完成
				}
			}
			return tongjibean;
		}
	//-------上面是只要收入的统计
		
		//-------下面是只要支出的统计
		public ArrayList<TongJiBean> selectZhiChuTongji(int year_start,int year_end,int month_start,int month_end,int day_start,int day_end) {
			// Expense version of selectShouRuTongji; the list is returned even if a query throws
			// part way.
			ArrayList<TongJiBean> tongjibean = new ArrayList<TongJiBean>();
			ArrayList<DaFenLeiBean> zhichudafenlei = selectZhiChuDaFenLeiBeanList();
			if (zhichudafenlei != null && zhichudafenlei.size() > 0) {
				int len = zhichudafenlei.size();
				TongJiBean mbean;
				DaFenLeiBean dafenlei;
				float zongjine;
				try {
					db.beginTransaction();  //手动设置开始事务  
					for (int i = 0; i < len; i++) {
						dafenlei = zhichudafenlei.get(i);
						zongjine = tongjiDaFenLeiZongJine(year_start, year_end, month_start, month_end, day_start, day_end, dafenlei.id);
						if (zongjine > 0) {
							mbean = new TongJiBean();
							mbean.fenlei_fuid = 1;
							mbean.fenlei_id = dafenlei.id;
							mbean.fenlei_name = dafenlei.name;
							mbean.fenlei_zongjine = zongjine;
							tongjibean.add(mbean);
						}
					}
					db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交  
				}catch (Exception e) {
					e.printStackTrace();
				}finally {
					db.endTransaction();  //处理完成
				}
			}
			return tongjibean;
		}
	//-------上面是只要支出的统计
	
	//-------分类的统计
		public ArrayList<TongJiBean> selectFenLeiTongji(int year_start,int year_end,int month_start,int month_end,int day_start,int day_end,int shouzhi,int dafenlei_id) {
			// Breaks one top category down by its sub-categories, which are picked by shouzhi and
			// fuid; each positive total becomes one entry.
			ArrayList<TongJiBean> tongjibean = new ArrayList<TongJiBean>();
			ArrayList<ZiFenLeiBean> zifenleilist = selectZiFenLeiList(shouzhi, dafenlei_id);
			if (zifenleilist != null && zifenleilist.size() > 0) {
				int len = zifenleilist.size();
				TongJiBean mbean;
				ZiFenLeiBean zifenlei;
				float zongjine;
				try {
					db.beginTransaction();  //手动设置开始事务  
					for (int i = 0; i < len; i++) {
						zifenlei = zifenleilist.get(i);
						zongjine = tongjiZiFenLeiZongJine(year_start, year_end, month_start, month_end, day_start, day_end, zifenlei.id,zifenlei.id);
						if (zongjine > 0) {
							mbean = new TongJiBean();
							// Here fenlei_fuid carries the parent category id, unlike the 0 or 1
							// set by the top-level statistics.
							mbean.fenlei_fuid = dafenlei_id;
							mbean.fenlei_id = zifenlei.id;
							mbean.fenlei_name = zifenlei.name;
							mbean.fenlei_zongjine = zongjine;
							tongjibean.add(mbean);
						}
					}
					db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交  
				}catch (Exception e) {
					e.printStackTrace();
				}finally {
					db.endTransaction();  //处理完成
				}
			}
			return tongjibean;
		}
	//-------上面是分类的统计	
//	-------------------------tongji-----------------------------------------over	
	
//---------------------SqL------使用SQLHelp继承来操作sql本地数据库
class DbHelper extends SQLiteOpenHelper {
	
	/**
	 * Inner class so it can pass the adapter's context; database name and version come from
	 * ConstantUtils.
	 */
	public DbHelper() {
		super(context, ConstantUtils.sql_databases_name, null, ConstantUtils.Version);
	}
	/**
	 * 数据库不存在时，onCreate新建各表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
//		创建表
		db.execSQL(ConstantUtils.sql_create_kabaodafenlei);
		// All five tables, including the account and record tables that dropTable leaves alone.
		db.execSQL(ConstantUtils.sql_create_dafenlei);
		db.execSQL(ConstantUtils.sql_create_zifenlei);
		db.execSQL(ConstantUtils.sql_create_zhanghu);
		db.execSQL(ConstantUtils.sql_create_jiyibishouzhi);
	}
	
	/**
	 * 更新表结构,删除旧表后重新建表，数据清空
	 * 
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
//		删除旧表
		db.execSQL("drop table if exists " +  ConstantUtils.sql_table_kabaodafenlei);
		// A raised version drops all five tables with their data and rebuilds them empty; nothing
		// is carried over.
		db.execSQL("drop table if exists " +  ConstantUtils.sql_table_dafenlei);
		db.execSQL("drop table if exists " +  ConstantUtils.sql_table_zifenlei);
		db.execSQL("drop table if exists " +  ConstantUtils.sql_table_zhanghu);
		db.execSQL("drop table if exists " +  ConstantUtils.sql_table_jiyibishouzhi);
//		普通建表
		onCreate(db);
	} 
}
//---------------------SqL----over
}
