/*
 * Base activity that the child screens extend. It runs HTTP GET and POST requests on a shared
 * thread pool and shows one spinner dialog while they run. Each outcome is delivered as a Handler
 * message: parsed replies go to the caller's handler, and failures go to allhandler, which hides
 * the dialog. When a request fails with code 9, a cached JSON text file is read instead; its name
 * is the MD5 of the url joined with the parameters. Requests are recorded in requestList and
 * aborted in onPause and onDestroy. It also swaps child screens inside the parent ActivityGroup's
 * container and keeps a stack of screen TAGs in ScreenTAGManager.
 */
package cn.com.ellatix.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.ellatix.activity.application.EllaTixApplication;
import cn.com.ellatix.activity.bean.AllJsonBean;
import cn.com.ellatix.internetrequest.handler.AllHttpJsonStringParseHandler;
import cn.com.ellatix.internetrequest.handler.AllHttp_NoInterNet_ParseHandler;
import cn.com.ellatix.internetrequest.httprequest.AsyncHttpGet;
import cn.com.ellatix.internetrequest.httprequest.AsyncHttpPost;
import cn.com.ellatix.internetrequest.httprequest.BaseRequest;
import cn.com.ellatix.internetrequest.other.DefaultThreadPool;
import cn.com.ellatix.internetrequest.other.RequestException;
import cn.com.ellatix.internetrequest.other.RequestParameter;
import cn.com.ellatix.internetrequest.other.RequestResultCallback;
import cn.com.ellatix.internetrequest.other.Utils;
import cn.com.ellatix.stack_meneger.ScreenTAGManager;
import cn.com.ellatix.utils.constantutils.ConstantUtils;
import cn.com.ellatix.utils.constantutils.SdcardReadAndWrite;
import cn.com.ellatix.utils.imageloadutils.MD5Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllActivity_EllaTix extends Activity
{
	
	/**
	 * The one loading dialog shared by every request of this activity. It is null when none has
	 * been built since the last hideLoadingDialog.
	 */
	private ProgressDialog dialog_loading = null;

	/** 加载提示等待框的显示时间 */
	private int loading_time = 12000;
	
	
	/**
	 * Requests sent through mContext are added here so that cancelRequest can abort them. It is
	 * created in onCreate, so no request may be sent before that.
	 */
	public List<BaseRequest> requestList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate, so a subclass that sends requests right after calling super
		// already has a list.
		requestList = new ArrayList<BaseRequest>();

		super.onCreate(savedInstanceState);

		// setQuanPing calls requestWindowFeature, which must run before setContentView. Subclasses
		// therefore call setContentView only after super.onCreate.
		setQuanPing();
	}
	
	
	/**
	 * 发送Http请求，Get请求，
	 * @param mContext
	 * @param url
	 * @param parameter
	 * @param finishi_request 请求标识
	 * @param handler 数据接受Activity
	 * @param bundle_key (从服务器)json解析之后的数据 放入Message.Bundle中的key
	 */
	public void sendHttp_Get_Request(AllActivity_EllaTix mContext,String url, List<RequestParameter> parameter, final int finishi_request,final Handler handler,final String bundle_key)
	{
		// A successful reply goes to the caller's handler, not allhandler. The dialog then stays
		// until that handler calls hideLoadingDialog or the Finish_hide_loading timeout fires.
		showLoadingDialog(mContext);

		AllHttpJsonStringParseHandler handler_parse = new AllHttpJsonStringParseHandler();

		// The callback decides where the outcome goes. It reaches the UI thread only through
		// sendMessage on a Handler.
		AsyncHttpGet asy_httpGet = new AsyncHttpGet(handler_parse, url, finishi_request, parameter, new RequestResultCallback()
		{

			@Override
			public void onSuccess(Object content)
			{
				// Null content is reported through allhandler as Finish_fail_http_get, carrying a
				// fixed prompt text.
				if (content != null)
				{
					AllJsonBean alljsonBean = (AllJsonBean) content;

					// The message is bound to the caller's handler. The bean is stored under
					// bundle_key, and what carries finishi_request, so one handler can tell
					// several requests apart.
					Message msg = handler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putSerializable(bundle_key, alljsonBean);
					msg.setData(bundle);
					msg.what = finishi_request;
					handler.sendMessage(msg);
				}
				else
				{
					// 此时表示数据解析到程序之外，即请求为无效请求，也无从谈起数据解析
					Message msg = allhandler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putString(ConstantUtils.Bundlekey_fail_http_get, "暂无数据");// 该句表示消息内容，或者叫提示语
					msg.setData(bundle);
					msg.what = ConstantUtils.Finish_fail_http_get;
					allhandler.sendMessage(msg);
				}
			}

			@Override
			public void onFail(RequestException e)
			{
				// Only code 9 falls back to the cache. Every other code sends the exception
				// message to allhandler.
				if (e.code == 9)// 网络有异常，从本地获取数据缓存
				{
					// Cache key: getStringFileName joins url and parameters, and its MD5 becomes
					// the file name, with ".txt", in EllaTixApplication.txt_path.
					String file_url_and_paramer_name = getStringFileName(url, parameter);

					String md5_url = MD5Utils.getMd5Value(file_url_and_paramer_name);

					boolean b = SdcardReadAndWrite.isExitsFileName(md5_url, ".txt", EllaTixApplication.txt_path);

					if (b)// 说明缓存文件存在
					{
						String jsonString = SdcardReadAndWrite.readStringFromSdCard(EllaTixApplication.txt_path, md5_url, ".txt");

						// The cached text is parsed by request id, so the caller's handler
						// receives the same message shape as for a live reply.
						AllJsonBean allbean = AllHttp_NoInterNet_ParseHandler.handle_localjsonString(finishi_request, jsonString);// 用于针对失败之后接口的数据的获取

						Message msg = handler.obtainMessage();
						Bundle bundle = msg.getData();
						bundle.putSerializable(bundle_key, allbean);
						msg.setData(bundle);
						msg.what = finishi_request;
						handler.sendMessage(msg);
					}
					else
					// 说明缓存文件不存在
					{
						Message msg = allhandler.obtainMessage();
						Bundle bundle_nointernet = msg.getData();
						// allhandler only shows a toast for Finish_fail_nointernet and never reads this
						// name.
						bundle_nointernet.putString(ConstantUtils.Bundlekey_fail_nointernet, md5_url);
						msg.setData(bundle_nointernet);
						msg.what = ConstantUtils.Finish_fail_nointernet;
						allhandler.sendMessage(msg);
					}

				}
				else
				{
					// 可能会出现错误信息提示
					Message msg = allhandler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putString(ConstantUtils.Bundlekey_fail_http_get, e.getMessage());
					msg.setData(bundle);
					msg.what = ConstantUtils.Finish_fail_http_get;
					allhandler.sendMessage(msg);
				}
			}
		});

		// The request is queued on the shared pool, then recorded in mContext's list rather than
		// this one's, so pausing mContext aborts it.
		DefaultThreadPool.getInstance().execute(asy_httpGet);

		mContext.requestList.add(asy_httpGet);
	}

	/**
	 * 发送Http请求，Post请求，
	 * 
	 * @param mContext
	 * @param url
	 * @param parameter
	 * @param finishi_request 请求标识
	 * @param handler 数据接受Activity
	 * @param bundle_key (从服务器)json解析之后的数据 放入Message.Bundle中的key
	 */
	public void sendHttp_Post_Request(AllActivity_EllaTix mContext,String url, List<RequestParameter> parameter, final int finishi_request, final Handler handler, final String bundle_key)
	{

		// Follows the same flow as sendHttp_Get_Request, including the code 9 cache fallback and
		// the dialog left open after success.
		showLoadingDialog(mContext);

		AllHttpJsonStringParseHandler handler_parse = new AllHttpJsonStringParseHandler();

		AsyncHttpPost asy_httpPost = new AsyncHttpPost(handler_parse, url, finishi_request, parameter, new RequestResultCallback()
		{
			@Override
			public void onSuccess(Object content)
			{
				if (content != null)// 此时表示数据解析不为空
				{
					AllJsonBean alljsonBean = (AllJsonBean) content;

					Message msg = handler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putSerializable(bundle_key, alljsonBean);
					msg.setData(bundle);
					msg.what = finishi_request;
					handler.sendMessage(msg);
				}
				else
				{
					// 此时表示数据解析到程序之外，即请求为无效请求，也无从谈起数据解析
					Message msg = allhandler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putString(ConstantUtils.Bundlekey_fail_http_get, "暂无数据");// 该句表示消息内容，或者叫提示语
					msg.setData(bundle);
					msg.what = ConstantUtils.Finish_fail_http_get;
					allhandler.sendMessage(msg);
				}
			}

			@Override
			public void onFail(RequestException e)
			{
				// 网络可能出现了问题，此时从本地获取缓存的json字符串再进行解析
				if (e.code == 9)// 网络有异常，从本地获取数据缓存
				{
					// The key is built exactly as for GET, so a GET and a POST with the same url
					// and parameters read the same cache file.
					String file_url_and_paramer_name = getStringFileName(url, parameter);

					String md5_url = MD5Utils.getMd5Value(file_url_and_paramer_name);

					boolean b = SdcardReadAndWrite.isExitsFileName(md5_url, ".txt", EllaTixApplication.txt_path);

					if (b)// 说明缓存文件存在
					{
						String jsonString = SdcardReadAndWrite.readStringFromSdCard(EllaTixApplication.txt_path, md5_url, ".txt");

						AllJsonBean allbean = AllHttp_NoInterNet_ParseHandler.handle_localjsonString(finishi_request, jsonString);// 用于针对失败之后接口的数据的获取

						Message msg = handler.obtainMessage();
						Bundle bundle = msg.getData();
						bundle.putSerializable(bundle_key, allbean);
						msg.setData(bundle);
						msg.what = finishi_request;
						handler.sendMessage(msg);
					}
					else
					// 说明缓存文件不存在
					{
						Message msg = allhandler.obtainMessage();
						Bundle bundle_nointernet = msg.getData();
						bundle_nointernet.putString(ConstantUtils.Bundlekey_fail_nointernet, md5_url);
						msg.setData(bundle_nointernet);
						msg.what = ConstantUtils.Finish_fail_nointernet;
						allhandler.sendMessage(msg);
					}

				}
				else
				{
					// 可能会出现错误信息提示
					Message msg = allhandler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putString(ConstantUtils.Bundlekey_fail_http_get, e.getMessage());
					msg.setData(bundle);
					msg.what = ConstantUtils.Finish_fail_http_get;
					allhandler.sendMessage(msg);
				}

			}
		});

		DefaultThreadPool.getInstance().execute(asy_httpPost);

		mContext.requestList.add(asy_httpPost);
	}

	/**
	 * 该方法用于将url和参数拼接成缓存文件名使用的字符串
	 * 
	 * @param url
	 * @param parameter
	 * @return
	 */
	private String getStringFileName(String url, List<RequestParameter> parameter)
	{
		// A null or empty list returns url unchanged.
		if (parameter != null && parameter.size() > 0)
		{
			StringBuilder bulider = new StringBuilder();
			for (RequestParameter p : parameter)
			{
				// The "&" goes only before entries after the first; the one between url and the
				// list is added below.
				if (bulider.length() != 0)
				{
					bulider.append("&");
				}

				if (!p.getName().equals("jingdu") && !p.getName().equals("weidu"))
				{
					bulider.append(Utils.encode(p.getName()));
					bulider.append("=");
					bulider.append(Utils.encode(p.getValue()));
				}
				else
				{
					bulider.append(Utils.encode(p.getName()));// 此为经度和纬度的
				}
			}
			// "&" is appended even when url has no "?". The result is only hashed into a file name
			// here.
			url = url + "&" + bulider.toString();// 此链接作为文件新的名字
		}
		return url;
	}

	/** 消除没网也出现加载数据不能消失 */
	public Handler allhandler = new Handler()
	{

		@Override
		public void handleMessage(android.os.Message msg)
		{
			int what = msg.what;
			Bundle bundle = msg.getData();

			switch (what)
			{
			// No break: the timeout falls through into the Finish_fail_http_get handling. Its
			// bundle is empty, so speak is null.
			case ConstantUtils.Finish_hide_loading:// 加载超时，继续按请求失败处理
				hideLoadingDialog();

			case ConstantUtils.Finish_fail_http_get:
				hideLoadingDialog();
				String speak = bundle.getString(ConstantUtils.Bundlekey_fail_http_get);
				if (speak != null && speak.length() > 0)
				{
					if (!speak.equals("null"))
					{
					}
				}

				break;

			// Sent when code 9 came back and no cache file exists for the key.
			case ConstantUtils.Finish_fail_nointernet:
				hideLoadingDialog();
				Toast.makeText(AllActivity_EllaTix.this, "网络异常，暂无数据", Toast.LENGTH_SHORT).show();

				break;

			// Ends the whole process, not just this activity.
			case ConstantUtils.Finish_exit_dialog:
				android.os.Process.killProcess(android.os.Process.myPid());

				System.exit(0);// 关闭Jvm，是为了把这个应用程序所占的资源关闭，当然包括线程等等

				break;

			default:
				break;
			}

		}

	};

	/**
	 * It may be called when no dialog exists; it then only drops the pending timeout. Setting the
	 * field to null lets the next showLoadingDialog build a fresh dialog.
	 */
	public void hideLoadingDialog()
	{
		// 等待中的加载超时属于这个对话框，一并取消，免得它关掉下一个请求的对话框
		allhandler.removeMessages(ConstantUtils.Finish_hide_loading);
		if (dialog_loading != null)
		{
			if (dialog_loading.isShowing())
			{
				dialog_loading.dismiss();
			}

			dialog_loading = null;
		}
	}

	@Override
	protected void onPause()
	{
		// Runs on every pause, so leaving a child screen drops its dialog and aborts its requests
		// that have a request object.
		hideLoadingDialog();
		cancelRequest();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		hideLoadingDialog();
		cancelRequest();

		super.onDestroy();
	}

	/**
	 * Keeps at most one dialog. A call while it is showing adds no dialog and no extra timeout.
	 * Each new dialog schedules Finish_hide_loading after loading_time (12000 ms = 12 s).
	 */
	public void showLoadingDialog(final AllActivity_EllaTix activity)
	{
		// Both branches build the same dialog. The second one replaces a dialog that was dismissed
		// some other way, for example by the user cancelling it, without going through
		// hideLoadingDialog.
		if (dialog_loading == null)
		{
			dialog_loading = new ProgressDialog(activity);
			dialog_loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog_loading.setTitle("请稍等....");
			dialog_loading.setMessage("正在加载中....");
			dialog_loading.setIcon(android.R.drawable.ic_dialog_alert);
			dialog_loading.setIndeterminate(false);
			// Cancelable: the back key can dismiss it while the field stays non-null, which is the
			// case the else branch covers.
			dialog_loading.setCancelable(true);
			dialog_loading.show();

			// The timeout reaches allhandler's Finish_hide_loading case, which hides the dialog
			// and then runs the failure handling.
			allhandler.sendEmptyMessageDelayed(ConstantUtils.Finish_hide_loading, loading_time);

		}
		else
		{
			if (!dialog_loading.isShowing())
			{

				dialog_loading = new ProgressDialog(activity);
				dialog_loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog_loading.setTitle("请稍等....");
				dialog_loading.setMessage("正在加载中....");
				dialog_loading.setIcon(android.R.drawable.ic_dialog_alert);
				dialog_loading.setIndeterminate(false);
				dialog_loading.setCancelable(true);
				dialog_loading.show();

				allhandler.sendEmptyMessageDelayed(ConstantUtils.Finish_hide_loading, loading_time);
			}
		}
	}

	/**
	 * 用于将当前Activity入站
	 * @param activity
	 * @param into_next_activity_TAG 即将入站的Activity的TAG
	 * @param class_next_activity 即将入站的Activity的 xx.class
	 * @param bundle 即将入站的Activity携带的数据
	 */
	public void ruzhan_SaveCurrentActivity(final AllActivity_EllaTix activity,String into_next_activity_TAG,Class<?> class_next_activity,Bundle bundle)
	{
		// This activity must be hosted by an ActivityGroup. The cast throws for any other parent
		// type, and a null parent fails on the method call.
		LocalActivityManager localmanager = ((ActivityGroup) activity.getParent()).getLocalActivityManager();
		
		String currentTAG = localmanager.getCurrentId();//获取当前Activity的TAG
		
		// The pushed TAG is what chuzhan_GengXinMuBiaoActivity later reads back to return to this
		// screen.
		ScreenTAGManager.getScreenManager().pushStringTAG(currentTAG);//将当前Activity的TAG压栈
		
		View act_view = activity.getWindow().getDecorView();
		Animation hyperspaceJump_act_view = AnimationUtils.loadAnimation(activity, R.anim.push_left_out);// 定义动画
		
		act_view.startAnimation(hyperspaceJump_act_view);// 主要设置动画效果
		
		// The container comes from this object's parent, but the manager comes from activity's
		// parent. BianEllaTixHuYeActivity passes itself for both.
		LinearLayout container = (LinearLayout) ((ActivityGroup) getParent()).getWindow().findViewById(R.id.container);
		
		// The old view is removed before the new decor view is added, so the container holds one
		// child screen at a time.
		container.removeAllViews();
		
		Intent intent = new Intent(activity.getApplicationContext(), class_next_activity);
		
		if(bundle!=null)
		{
			intent.putExtras(bundle);
		}
		
		Window subActivity = localmanager.startActivity(into_next_activity_TAG, intent);
		
		View view = subActivity.getDecorView();
		Animation hyperspaceJump=AnimationUtils.loadAnimation(activity,R.anim.push_left_in);//定义动画
		view.startAnimation(hyperspaceJump);//主要设置动画效果
		container.addView(view);
	}
	
	/**
	 * 用于从当前Activity出站
	 * @param activity
	 * @param bundle 即将入站的Activity携带的数据
	 */
	public void chuzhan_GengXinMuBiaoActivity(final AllActivity_EllaTix activity,Bundle bundle)
	{
		LocalActivityManager localmanager = ((ActivityGroup) activity.getParent()).getLocalActivityManager();
		
		// Read from the top of the stack. It is popped only below, and only once a live target
		// activity has been found.
		String mubiaoTAG = ScreenTAGManager.getScreenManager().currentStringTAG();//获取目标Activity的TAG
		
		if(mubiaoTAG!=null)
		{
			// The target child must be an AllActivity_EllaTix. Nothing happens if the TAG is
			// unknown or has no activity.
			AllActivity_EllaTix acti = (AllActivity_EllaTix) localmanager.getActivity(mubiaoTAG);
			
			if (acti!=null) 
			{
					
				// Trace with stack [A, B] while C is shown: the target is B, popping leaves [A], C
				// is destroyed, and B is started again under its TAG.
				if (ScreenTAGManager.getScreenManager().getStackSize()>0)
				{
					ScreenTAGManager.getScreenManager().popStringTAG();
					
					// After destroyActivity, the current id's entry is removed from the manager's
					// private mActivities map by reflection. Any reflection exception is only
					// printed, and navigation continues.
					localmanager.destroyActivity(localmanager.getCurrentId(), true);
					
					// 通过反射从LocalActivityManager中移除当前Activity的记录
					try 
					{
						Field mActivitiesField = localmanager.getClass().getDeclaredField("mActivities");
						mActivitiesField.setAccessible(true);
						((Map) mActivitiesField.get(localmanager)).remove(localmanager.getCurrentId());
					} 
					catch (IllegalArgumentException e)
					{
						e.printStackTrace();
					} 
					catch (IllegalAccessException e)
					{
						e.printStackTrace();
					} 
					catch (SecurityException e)
					{
						e.printStackTrace();
					} 
					catch (NoSuchFieldException e) 
					{
						e.printStackTrace();
					} 
				}
			
				View act_view = activity.getWindow().getDecorView();
				Animation hyperspaceJump_act_view = AnimationUtils.loadAnimation(activity, R.anim.push_right_out);// 定义动画
				act_view.startAnimation(hyperspaceJump_act_view);// 主要设置动画效果
				
				LinearLayout container = (LinearLayout) ((ActivityGroup) getParent()).getWindow().findViewById(R.id.container);
				container.removeAllViews();
				
				// The target class is restarted under its old TAG with a marker extra. putExtras
				// runs afterwards, so a bundle entry with the same key replaces the marker.
				Intent intent = new Intent(activity.getApplicationContext(), acti.getClass());
				intent.putExtra("com.mysecure.lastpage", "SECURECODE");
				
				if(bundle!=null)
				{
					intent.putExtras(bundle);
				}
				
				Window subActivity = localmanager.startActivity(mubiaoTAG, intent);
				View view = subActivity.getDecorView();
				Animation hyperspaceJump=AnimationUtils.loadAnimation(activity,R.anim.push_right_in);//定义动画
				view.startAnimation(hyperspaceJump);//主要设置动画效果
				container.addView(view);
				
			}
		}
	}
	
	/** 全屏设置 */
	public void setQuanPing()
	{
		// Must run before any content view is set, which onCreate guarantees by calling it first.
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);// 全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示程序的标题栏(关闭标题栏，必须写在setContentView之前)
	}

	public void setShuPing()
	{
		// Locks this activity to portrait orientation.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	}


	public void showToast_Center(String toast_message)
	{
		// Null, empty and the literal text "null" show nothing.
		if (toast_message != null && toast_message.length() > 0)
		{
			if (!toast_message.equals("null"))
			{
				TextView tv = new TextView(getApplicationContext());
				tv.setText(toast_message);
				tv.setTextSize(17);
				tv.setBackgroundResource(R.drawable.toast_tv_shape);// 设置toast显示的背景

				// A custom-view toast, centred on screen, showing the text on the toast_tv_shape
				// background.
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(tv);
				toast.show();
			}
		}
	}

	/**
	 * 完成金额输入---作为键盘处理框的底层实现
	 */
	public void wanChengJinEShuRu()
	{
		
	}

	/**
	 * 弹出支付结果
	 * 
	 * @param msg 弹出提示消息
	 * @param context
	 */
	public void showResultDialog(String msg, Context context)
	{
		// An anonymous subclass is used because AlertDialog's constructors are protected.
		AlertDialog dialog = new AlertDialog(context)
		{
		};
		dialog.setTitle("支付结果");
		dialog.setMessage(msg);

		dialog.setButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// In subclasses that do not override this, back asks to quit the app instead of going
		// back. BianEllaTixHuYeActivity overrides it to navigate back.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			doExit();
			return true;
		}
		else
		{
			// For other keys the super result is discarded and false is always returned.
			super.onKeyDown(keyCode, event);
			return false;
		}
	}

	/**
	 * 退出程序提示
	 */
	private void doExit()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(AllActivity_EllaTix.this);
		builder.setTitle("是否退出程序?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				
				// Both buttons dismiss the dialog, but only the positive one ends the process.
				android.os.Process.killProcess(android.os.Process.myPid());
			
				System.exit(0);//关闭Jvm，是为了把这个应用程序所占的资源关闭，当然包括线程等等
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		
		builder.create().show();
	}
	
	
	/**
	 * 停止当前Activity的网络请求
	 */
	private void cancelRequest()
	{
		// Only requests whose getRequest() is non-null are aborted and taken off the list; the loop
		// runs over a copy so the removal is safe. An UnsupportedOperationException from abort is
		// ignored.
		if (requestList != null && requestList.size() > 0)
		{
			for (BaseRequest request : new ArrayList<BaseRequest>(requestList))
			{
				if (request.getRequest() != null)
				{
					try 
					{
						request.getRequest().abort();
						requestList.remove(request);
					} 
					catch (UnsupportedOperationException e) 
					{
					}
					
				}
			}
		}
	}

}
