/*
 * Hosts each screen as a child activity inside one container, and gives all of them a shared
 * on-screen keyboard and a version-update check. onCreate builds the layout and keyboard, stores
 * the screen size in ConstantUtils, launches the home child activity, and two seconds later posts
 * message -1 to the handler. The handler asks the current child (cast to AllActivity_EllaTix) to
 * send the update request, passing this handler so the reply comes back as Finish_banbengengxin.
 * That reply may post a notification, save a new messagecode in the "banbenxinxi" preferences, and
 * show the update dialog. Keyboard input, hiding the keyboard and the back key all go through the
 * current child activity.
 */
package cn.com.ellatix.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ellatix.activity.application.EllaTixApplication;
import cn.com.ellatix.activity.bean.AllJsonBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;

/**向所有活动提供公用组件：显示窗口*/
public class MainEllaTixActivityGroup extends ActivityGroup {
	/**
	 * Holds the decor view of the one child activity on screen; launchActivity empties it and
	 * refills it on every switch.
	 */
	public LinearLayout container=null;
	
	/**
	 * One keyboard shared by every child activity; the keys it sends are applied to ed.
	 */
	public KeyboardView keyboardview=null;
	
	/**
	 * Target field for the keyboard; onKey, showKeyboard and hideKeyboard all read it, so it must
	 * refer to an EditText before any of them runs.
	 */
	EditText ed =null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request has to come before setContentView, or Android rejects it once
        // content has been added.
        this.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.main);
        
        
        
        //设置窗口以竖屏方式显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
      	container = (LinearLayout)findViewById(R.id.container);
      	
      	keyboardview = (KeyboardView)findViewById(R.id.keyboard_view);
		// The key layout comes from R.xml.mykeyboard; listener() below attaches the key handling.
		keyboardview.setKeyboard(new Keyboard(this, R.xml.mykeyboard));
		keyboardview.setEnabled(true);
	    keyboardview.setPreviewEnabled(true);
	    listener();
	   
      	
      	
      	
      	//通过下面方法获得当前手机屏幕宽长(参考值)
	  	DisplayMetrics dm = new DisplayMetrics();
	  	getWindowManager().getDefaultDisplay().getMetrics(dm);
	  	// The screen size in pixels is kept in static fields so other classes can read it without
	  	// a Context.
	  	ConstantUtils.screen_width=dm.widthPixels;
	  	ConstantUtils.screen_height=dm.heightPixels;
	  	

        // The home activity is started first, so getCurrentActivity is not null when message -1
        // arrives.
        launchActivity(ConstantUtils.TAG_EllaTixShouYeActivity,EllaTixShouYeActivity.class,null);
       
      	        
        // Message -1 starts the update check after 2000 ms, using whichever child activity is
        // current at that moment.
        handler.sendEmptyMessageDelayed(-1, 2000);
        
    }
    
    
    /**
     * Shows the keyboard only if it is hidden, and always clears ed so each new amount starts
     * empty.
     */
    public void showKeyboard(){
		int visibility=keyboardview.getVisibility();
		if(visibility==View.GONE||visibility==View.INVISIBLE){
			keyboardview.setVisibility(View.VISIBLE);
		}
		ed.setText("");
	}
	
	public void hideKeyboard(){
		int visibility=keyboardview.getVisibility();
		if(visibility==View.VISIBLE){
			keyboardview.setVisibility(View.INVISIBLE);
		}
		//不是数字的输入(如只有一个小数点)不收：清空，各页面的金额按 0
		try{
			// Used only as a test: "" or "." throws NumberFormatException and the field is
			// cleared, while "12.5" is kept as it is.
			Float.valueOf(ed.getText().toString().trim());
		}catch(NumberFormatException e){
			ed.setText("");
		}
		//调用当前活动的完成键盘输入
		((AllActivity_EllaTix)getCurrentActivity()).wanChengJinEShuRu();
	}
    
    private void listener(){
		keyboardview.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
					
					@Override
					public void swipeUp() {
						
						
					}
					
					@Override
					public void swipeRight() {
						
						
					}
					
					@Override
					public void swipeLeft() {
						
						
					}
					
					@Override
					public void swipeDown() {
						
						
					}
					
					@Override
					public void onText(CharSequence text) {
						
						
					}
					
					@Override
					public void onRelease(int primaryCode) {
						
						
					}
					
					@Override
					public void onPress(int primaryCode) {
						
						
					}
					
					@Override
					public void onKey(int primaryCode, int[] keyCodes) {
						// start is the cursor position. Backspace removes the character just
						// before it, for example "123" with the cursor at 3 becomes "12", and
						// nothing happens at position 0.
						Editable editable =ed.getText();
						int start=ed.getSelectionStart();
						if(primaryCode==Keyboard.KEYCODE_CANCEL){//隐藏键盘
							hideKeyboard();
						}
						else if(primaryCode==Keyboard.KEYCODE_DELETE){//退格删除
						   if(editable!=null&&editable.length()>0&&start>0){
							   editable.delete(start-1, start);
						   }
						}
						else if(primaryCode==57419){//清空输入行
						   if(editable.length()>0){
							   ed.setText("");
						   }
						}
						else{
							// Any other key code is turned into a char and inserted at the cursor,
							// so code 49 inserts "1".
							editable.insert(start, Character.toString((char)primaryCode));//保存输入的
						}
						
					}
				});
		
	}
    
    /**
     * The dialog appears only when link is non-empty and is not the text "null". "更新" opens link
     * with ACTION_VIEW and "取消" only closes the dialog.
     */
    protected void tanchugengxinkuang(String link,String about) { 
		if(link!=null&&link.length()>0&&!link.equals("null")){	
			//弹出版本更新对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("更新信息:");
			TextView tv = new TextView(MainEllaTixActivityGroup.this);
			tv.setText(about);	
			builder.setView(tv);

			builder.setPositiveButton("更新",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
								
								Uri uri  = Uri.parse(link);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
							dialog.dismiss();
						}
					});
			
		
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	
    
	/**
	 * Posts a status-bar notification with id 1, so a newer message replaces the older one.
	 * Tapping it opens ShouYeActivity and removes it.
	 */
	protected void fasongTiXingDaoRenWuLan(String res_message) {
		String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager)getSystemService(ns);
     
        int icon = R.drawable.icon;    //通知图标
        CharSequence tickerText = res_message;    //状态栏显示的通知文本提示
        long when = System.currentTimeMillis();    //通知产生的时间，会在通知信息里显示
     
        Notification notification = new Notification(icon, tickerText, when);
     
        Context context = getApplicationContext();  //上下文
        CharSequence contentTitle = "提示新消息:";  //通知栏标题
        CharSequence contentText = res_message;      //通知栏内容
        Intent notificationIntent = new Intent(this, ShouYeActivity.class); //点击该通知后要跳转的Activity 
     
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
     
        notification.flags=Notification.FLAG_AUTO_CANCEL;   //点击一次后自动消失
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);  //设置通知的事件消息
        mNotificationManager.notify(1, notification);  //把通知给加到状态列表中去
		
	}
    
    Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int msg_result = msg.what;
			Bundle bundle=msg.getData();	
			switch (msg_result) {
			// Builds the request URL from the app version name and code and the saved messagecode
			// (default "0"). The current child sends the GET request with this handler, the finish
			// code and the bundle key, so the result is read back in the Finish_banbengengxin
			// case.
			case -1:
					SharedPreferences sp = getSharedPreferences(
							"banbenxinxi", Context.MODE_PRIVATE);

					String messagecode = sp.getString(
							"messagecode", "0");

					ConstantUtils.http_url_banbengengxin = "http://update.example:600/xyk/update.php?versionname="
							+ EllaTixApplication.versionName + "&versioncode=" + EllaTixApplication.versionCode+"&messagecode="+messagecode;

					// 发送线程加载执行版本更新操作
					 ((AllActivity_EllaTix) getCurrentActivity())
							.sendHttp_Get_Request(
									(AllActivity_EllaTix) getCurrentActivity(),
									ConstantUtils.http_url_banbengengxin, null,
									ConstantUtils.Finish_banbengengxin,
									handler,
									ConstantUtils.Bundlekey_banbengengxin);
					// 隐藏提示框
					 ((AllActivity_EllaTix) getCurrentActivity())
						.hideLoadingDialog();
				break;         
			case ConstantUtils.Finish_banbengengxin:
				((AllActivity_EllaTix) getCurrentActivity())
						.hideLoadingDialog();
				if (bundle != null) {
					// The bundle is expected to hold an AllJsonBean with a non-null
					// banbengengxinbean under Bundlekey_banbengengxin.
					AllJsonBean allbean = (AllJsonBean) bundle
					.getSerializable(ConstantUtils.Bundlekey_banbengengxin);
					String status=allbean.banbengengxinbean.status;
					// Nothing happens unless the status is exactly "yes"; fields equal to the text
					// "null" count as empty.
					if(status!=null&&status.equals("yes")){
						String res_message=allbean.banbengengxinbean.res_message;
						if(res_message!=null&&res_message.length()>0&&!res_message.equals("null")){
							//通知发送到任务栏
							fasongTiXingDaoRenWuLan(res_message);
						}
						String res_messagecode=allbean.banbengengxinbean.res_messagecode;
						if(res_messagecode!=null&&res_messagecode.length()>0&&!res_messagecode.equals("null")){
							//将返回的res_messagecode信息进行保存
							SharedPreferences sharedp = getSharedPreferences("banbenxinxi", Context.MODE_PRIVATE);
						    SharedPreferences.Editor	et = sharedp.edit();
						    // The saved code is sent as messagecode on the next check; commit
						    // writes it synchronously.
						    et.putString("messagecode", res_messagecode);
						    et.commit();
						}
						
						String link=allbean.banbengengxinbean.res_link;
						String about=allbean.banbengengxinbean.res_about;
						//调用升级版本的对话框
						tanchugengxinkuang(link,about);	   
					}
				}
				
				break;
		
			}
		}
	
	};
	
	    
    
    
    /**
     * Empties the container, then starts the activity under tag through the LocalActivityManager
     * and shows its decor view. The bundle is optional and is added as intent extras only when it
     * is not null.
     */
    public void launchActivity(String tag,Class<?> activityClass,Bundle bundle){
    	
    	/*删除LinearLayout container中的所有子View对象
    	 * 使用removeAllViews()方法(当第一次启动时，该方法不起作用)*/
    	container.removeAllViews();
		// The intent targets activityClass inside this application; its window, not a separate
		// screen, is what gets displayed.
		Intent intent = new Intent(this,activityClass);
		if(bundle!=null){
			intent.putExtras(bundle);    				
		}
		final Window window = getLocalActivityManager().startActivity(tag, intent);    		
		final View view = window.getDecorView();
		container.addView(view);
    }
    
    //添加选项菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//createOptionsMenu方法添加选项时，会根据MenuItem被添加的顺序显示相应的MenuItem；
		menu.add(0,   // groupId：组ID通常将内容相似的选项归为一组
		   1,   // itemId：菜单项的唯一编号
		   0,  // order：选项在菜单中的位置，数字越小越在前面
		   "退出"	// title指定MenuItem显示的文字；
		   );
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		// Only one item ("退出") is ever added, so any selection ends the process at once and the
		// return below is never reached.
		android.os.Process.killProcess(android.os.Process.myPid());  
        System.exit(0);
		
		return super.onOptionsItemSelected(item);
	}
	
	//返回键交给当前子活动处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key goes to the current child's onKeyDown and is always reported as handled, so
		// the group itself never closes on back. Other keys get the default handling.
		if(keyCode!=KeyEvent.KEYCODE_BACK){
			 result=super.onKeyDown(keyCode, event);
		} 
		else{
			getLocalActivityManager().
		    getCurrentActivity().
		    onKeyDown(keyCode, event);
			result = true;
		}
		return result;
	}
    
}
