/*
 * Acts as a full-screen portrait launch screen. It reads the stored GUID flag, then on a worker
 * thread calls DbAdapter's dropTable, createTable and insertManyMessage in that order before
 * signalling handler. handler, on the main thread, copies saved jingdu and weidu values into
 * ConstantUtils and then opens MainEllaTixActivityGroup, either directly or through goFirst, which
 * also stores the GUID flag so later launches take the direct branch.
 */
package cn.com.ellatix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.com.ellatix.utils.constantutils.ConstantUtils;
import cn.com.ellatix.utils.sqlite.DbAdapter;

public class ShouYeActivity extends Activity
{
	private static final String FRIST = "frist";
	
	public static final String DATA = "data";
	
	private String guid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		
		setContentView(R.layout.shouye);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		SharedPreferences share_message = getSharedPreferences(DATA,
				Context.MODE_PRIVATE);
		// Read once here, before the worker thread starts, so handler chooses its branch from the
		// value stored before this launch, even though goFirst may change it later.
		guid = share_message.getString("GUID", null);
		
		new Thread()
		{
			public void run()
			{
				try
				{
					// db创建表
					DbAdapter db = new DbAdapter(ShouYeActivity.this);
					db.dropTable();
					db.createTable();
					db.insertManyMessage();
					db.close();
					Thread.sleep(30);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				finally
				{
					// Sent from finally, so the message goes out even when the sleep is
					// interrupted or a database step throws.
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}
	
	/**
	 * Built as a field on the main thread, so the worker's empty message (what 0) is handled
	 * there; the message itself is never read.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			SharedPreferences share_message = getSharedPreferences("jingweidu",
					Context.MODE_PRIVATE);
			String jingdu = share_message.getString("jingdu", null);
			String weidu = share_message.getString("weidu", null);
			// A value is copied only when it is non-empty and not the literal "null"; otherwise
			// ConstantUtils keeps whatever it held before.
			if (jingdu != null && jingdu.length() > 0 && !jingdu.equals("null"))
			{
				ConstantUtils.jingdu = jingdu;
			}
			
			if (weidu != null && weidu.length() > 0 && !weidu.equals("null"))
			{
				ConstantUtils.weidu = weidu;
			}
			
			// GUID is null only before goFirst has ever stored it. Both branches open
			// MainEllaTixActivityGroup, but only this one runs the exit animation.
			if (guid != null)
			{
				Intent intent = new Intent(ShouYeActivity.this,
						MainEllaTixActivityGroup.class);
				startActivity(intent);
				finish();
				// The exit animation starts on this window's decor view right after finish() is
				// requested, while the window is still on screen.
				View act_view = ShouYeActivity.this.getWindow().getDecorView();
				Animation hyperspaceJump_act_view = AnimationUtils
						.loadAnimation(ShouYeActivity.this, R.anim.anim_exit);
				act_view.startAnimation(hyperspaceJump_act_view);
			}
			else
			{
				goFirst();
			}
		}
	};
	
	private void goFirst()
	{
		Intent intent = new Intent();
		intent.setClass(this, MainEllaTixActivityGroup.class);
		SharedPreferences settings = getSharedPreferences(DATA,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		// Any non-null GUID sends the next launch down the direct branch in handler; commit()
		// writes the value before the next activity starts.
		editor.putString("GUID", FRIST);
		editor.commit();
		startActivity(intent);
		finish();
	}
	
}
