/*
 * Holds app-wide static values: server addresses, integer codes and their Bundle keys, SQLite
 * database and table names, CREATE TABLE statements, default screen size, version number and
 * activity tag strings. Many fields are non-final statics, so other code can reassign them at
 * runtime. The final CREATE statements are built once, when the class initializes, from the
 * table-name fields, so reassigning a table-name field later does not change that SQL.
 */
package cn.com.ellatix.utils.constantutils;

public class ConstantUtils {
	
/**
 * Non-final, so it can be reassigned; the final http_url_banbengengxin_index holds the same
 * initial value.
 */
public static  String http_url_banbengengxin ="http://app.example:600/xyk/update.php?";

public static  String http_url_link ="http://app.example:600/xyk/link.php?action=5";
	
/**
 * All the Finish_ codes declared here (-2012, 5, 1100, 1200, 1001, 1002, 1000) are distinct, so
 * none can be mistaken for another.
 */
public static  final int Finish_banbengengxin=-2012;	    
	
public static  String Bundlekey_banbengengxin="_2012_banbengengxin";
	
public static final String http_url_banbengengxin_index="http://app.example:600/xyk/update.php?";

public static final String HttpUrl_index="http://app.example:600/xyk/";

public static final String Bundlekey_link ="1_link";

/**
 * Shares its value 5 with the action parameter at the end of http_url_link.
 */
public static final int Finish_link=5;

	/**
	 * activity中图片所在文件的路径
	 */
	public static  String picture_FileName="/ellatix/";
	
	/**
	 * Kept as strings rather than numbers, and non-final.
	 */
	public static  String jingdu="116.4742660522461";
	public static  String weidu="40.00298309326172";
	
	/**
	 * 版本号
	 */
    public static  int Version=1;
  
	/**
	 *   数据库文件名
	 */
   public static  String sql_databases_name="db_ellatix.db";
   
   /**
	 *   卡包大分类数据库表名
	 */ 
   public static  String sql_table_kabaodafenlei="tb_kabaodafenlei";
   
   /**
	 *   自定义大分类数据库表名
	 */
   public static  String sql_table_dafenlei="tb_dafenlei";
   
   
   /**
	 *   自定义子分类数据库表名
	 */
   public static  String sql_table_zifenlei="tb_zifenlei";
   
   
   /**
	 *  账户数据库表名
	 */
   public static  String sql_table_zhanghu="tb_zhanghu";
   
   
   /**
	 *  记一笔收支表名
	 */
   public static  String sql_table_jiyibishouzhi="tb_jiyibishouzhi";
   
   /**
    * 创建各数据库表的sql语句
    */
	public static final String sql_create_kabaodafenlei = "create table " + sql_table_kabaodafenlei
			+ "(_id integer primary key autoincrement," + "shouzhi integer," + "id integer,"
			+ "name text)";
	
	
	
	
	
	/**
	 * Same column layout as the kabaodafenlei table: autoincrement _id plus shouzhi, id and name.
	 */
	public static final String sql_create_dafenlei = "create table " + sql_table_dafenlei
			+ "(_id integer primary key autoincrement," + "shouzhi integer," + "id integer,"
			+ "name text)";
	
	
	/**
	 * The dafenlei layout plus a fuid integer column.
	 */
	public static final String sql_create_zifenlei = "create table " + sql_table_zifenlei
			+ "(_id integer primary key autoincrement," + "shouzhi integer," + "id integer,"
			+ "fuid integer," + "name text)";
	
	
	/**
	 * Unlike the three category tables above, this key column is named id, not _id.
	 */
	public static final String sql_create_zhanghu = "create table " + sql_table_zhanghu
			+ "(id integer primary key autoincrement," 
			+ "zhanghudafenlei_id integer," 
			+ "zhanghudafenlei_name text,"
			+ "name text,"
			+ "dangqianyue float)";
	
	/**
	 * The date is kept as three separate integer columns (year, month, day) rather than one value;
	 * the key column is again id.
	 */
	public static final String sql_create_jiyibishouzhi = "create table " + sql_table_jiyibishouzhi
			+ "(id integer primary key autoincrement," 
			+ "shouzhi integer," 
			+ "jine float,"
			+ "dafenlei_id integer,"
			+ "dafenlei_name text,"
			+ "zifenlei_id integer,"
			+ "zifenlei_name text,"
			+ "zhanghu_id integer,"
			+ "year integer,"
			+ "month integer,"
			+ "day integer)";
	
	
	
	
	/**
	 * Two more distinct integer codes, next to the other Finish_ values.
	 */
	public static  final int Finish_exit_dialog=1100;
	public static  final int Finish_exit_menu=1200;
	
	/**
	 * 访问网络失败
	 */
public static  final int Finish_fail_http_get=1001;
/**
 * 网络没有连接
 */
public static  final int Finish_fail_nointernet=1002;

/**
 * 隐藏正在加载的dialog
 */
public static  final int Finish_hide_loading=1000;


/**
 * The Bundle key strings are non-final statics, unlike Bundlekey_link.
 */
public static  String Bundlekey_fail_http_get="http_get_exception";

public static  String Bundlekey_fail_nointernet="fail_url";

/**
 * Defaults of 480 by 800; non-final, so they can be overwritten at runtime.
 */
public static int screen_width = 480;
public static int screen_height = 800;

/**
 * Each tag value equals its field name with the TAG_ prefix removed.
 */
public static  String TAG_EllaTixShouYeActivity="EllaTixShouYeActivity";
public static  String TAG_LiuShuiYeActivity="LiuShuiYeActivity";
public static  String TAG_TongJiYeActivity="TongJiYeActivity";

public static  String TAG_JiBiShouRuYeActivity="JiBiShouRuYeActivity";
public static  String TAG_GengGaiShouRuYeActivity="GengGaiShouRuYeActivity";

public static  String TAG_JiBiZhiChuYeActivity="JiBiZhiChuYeActivity";
public static  String TAG_GengGaiZhiChuYeActivity="GengGaiZhiChuYeActivity";

public static  String TAG_KaBaoYeActivity="KaBaoYeActivity";
public static  String TAG_KaBaoBianJiYeActivity="KaBaoBianJiYeActivity";
public static  String TAG_KaBaoTianJiaYeActivity="KaBaoTianJiaYeActivity";
public static  String TAG_BianEllaTixHuYeActivity="BianEllaTixHuYeActivity";
public static  String TAG_SheZhiYeActivity="SheZhiYeActivity";


	
}
