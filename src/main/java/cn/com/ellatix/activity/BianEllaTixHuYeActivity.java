/*
 * Edit screen for an account page, hosted by MainEllaTixActivityGroup. It inflates the
 * bianjizhanghuye layout and wires its click listeners. The back button and the back key both
 * return to the previous screen through chuzhan_GengXinMuBiaoActivity, and tapping the balance
 * field hands it to the group's keyboard.
 */
package cn.com.ellatix.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.ellatix.utils.constantutils.ConstantUtils;

public class BianEllaTixHuYeActivity extends AllActivity_EllaTix
{
	public String TAG = null;
	
	//返回按钮
	private Button btn_back;
	//保存按钮
	private Button btn_cunchu;
	//账户名称按钮
	private TextView tv_mingcheng;
	//币种按钮
	private TextView tv_bizhong;
	//当前余额输入框
	private EditText et_dangqianyue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		TAG = ConstantUtils.TAG_BianEllaTixHuYeActivity;
		
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, which has already requested the no-title window feature.
		setContentView(R.layout.bianjizhanghuye);
	
		// listener needs the fields filled first; in the reverse order, the setOnClickListener
		// calls would run on null.
		initentView();
		
		listener();
	}
	/**初始化视图*/
	private void initentView()
	{
		btn_back = (Button) findViewById(R.id.Button_back_bianjizhanghuye);
		btn_cunchu = (Button) findViewById(R.id.Button_cunchu_bianjizhanghuye);
		tv_mingcheng = (TextView) findViewById(R.id.TextView_zhanghumingcheng_bianjizhanghuye);
		tv_bizhong = (TextView) findViewById(R.id.TextView_bizhong_bianjizhanghuye);
		et_dangqianyue = (EditText) findViewById(R.id.EditText_dangqianyue_bianjizhanghuye);
		
	}
	
	/**事件监听*/
	private void listener()
	{
		//返回监听事件
		btn_back.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				BianEllaTixHuYeActivity.this.chuzhan_GengXinMuBiaoActivity(BianEllaTixHuYeActivity.this, null);
			}
		});
		
		//保存按钮
		btn_cunchu.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				
			}
		});
		
		//账户名称监听
		tv_mingcheng.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				
			}
		});
		
		//币种按钮监听
		tv_bizhong.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		//当前余额监听
		et_dangqianyue.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				//点击余额输入框就弹出键盘
				MainEllaTixActivityGroup group = (MainEllaTixActivityGroup) BianEllaTixHuYeActivity.this.getParent();
				// The tapped field is stored in the group's ed before showKeyboard. The cast
				// requires this screen to be hosted by MainEllaTixActivityGroup.
				group.ed = (EditText) v;
				group.showKeyboard();
			}
		});
	}
	
	
	/**物理键返回*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Replaces the base class's exit prompt with navigation back to the previous screen.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			chuzhan_GengXinMuBiaoActivity(this, null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
