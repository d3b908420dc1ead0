/*
 * Sets up process-wide static state when the app starts: the application context, a crash handler,
 * cache folders on external storage, the shared LazyImageLoader, the installed versionCode and a
 * start date. Other classes read these statics directly, so they only hold these values after
 * onCreate has run. When memory runs low or the process terminates, the shared DefaultThreadPool
 * is shut down.
 */
package cn.com.ellatix.activity.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import cn.com.ellatix.internetrequest.other.DefaultThreadPool;
import cn.com.ellatix.utils.constantutils.ConstantUtils;
import cn.com.ellatix.utils.imageloadutils.LazyImageLoader;

import java.io.File;
import java.util.Calendar;

public class EllaTixApplication extends Application{
	public static LazyImageLoader lazyImageLoader;
	/**
	 * Stays null when external storage is not mounted, so readers must handle a missing path.
	 */
	public static String img_path=null;//下载图片存入SD卡位置
	public static String  txt_path=null;//下载文档存入SD卡位置
	public static Calendar calStartDate=Calendar.getInstance();
	public static Context context;
	public static String versionName="android_jizhangbao";
	public static int versionCode=1;
	@Override
	public void onCreate() {
		super.onCreate();
			
		context=getApplicationContext();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		
		//判断SD是否存在
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			//如果存在 获取SD绝对路径 + 缓存目录名
			String dir_path = Environment.getExternalStorageDirectory()+ ConstantUtils.picture_FileName;
			//判断文件目录是否存在，不存在，则创造
			File  filedir = new File(dir_path);
			if(!filedir.exists()){
				filedir.mkdirs();
			}
			// The paths are joined by plain concatenation, so txtcache lands inside the picture
			// folder only if picture_FileName ends with a separator.
			File filedir_txt=new File(dir_path+"txtcache/");
			if(!filedir_txt.exists()){
				filedir_txt.mkdirs();
			}
			img_path=dir_path;
			txt_path=dir_path+"txtcache/";
		}
		// 在 img_path 确定之后创建，它的下载线程才会把图片存到这里
		lazyImageLoader=new LazyImageLoader();
		
		//获取versionCode
		String pName = "cn.com.ellatix.activity";
		try {
			// On NameNotFoundException versionCode keeps its default of 1.
			PackageInfo pinfo = getPackageManager().getPackageInfo(pName,PackageManager.GET_CONFIGURATIONS);
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// calStartDate was created when the class loaded; this resets it to the moment the app
		// started.
		calStartDate.setTimeInMillis(System.currentTimeMillis());
	}
	@Override
	public void onLowMemory() {
		DefaultThreadPool.shutdown();
		super.onLowMemory();
	}
	@Override
	public void onTerminate() {
		DefaultThreadPool.shutdown();
		super.onTerminate();
	}
	
	
	
	

}
