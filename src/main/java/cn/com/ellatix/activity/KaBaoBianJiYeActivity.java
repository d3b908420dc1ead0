/*
 * Shows one account's record list with its name and dangqianyue, and lets the user open a
 * ShouZhiBean record, toggle edit mode, or delete a record. The account id arrives as the
 * "myzhanghu_id" extra, both in onCreate and again in onNewIntent. Each of these paths reloads the
 * list and the account from a DbAdapter opened just for that load. isbianji and the list's
 * BianJiYeShouZhiJiLuAdapter share the edit state: the button flips the flag and pushes it to the
 * adapter. A tap opens GengGaiShouRuYeActivity or GengGaiZhiChuYeActivity by the record's shouzhi
 * value, and a long press asks for confirmation, deletes, then rebuilds the screen from the
 * database.
 */
package cn.com.ellatix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ellatix.activity.adapter.BianJiYeShouZhiJiLuAdapter;
import cn.com.ellatix.activity.bean.ShouZhiBean;
import cn.com.ellatix.activity.bean.ZhangHuBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;
import cn.com.ellatix.utils.sqlite.DbAdapter;

import java.util.ArrayList;

/**
 * 卡宝账户-编辑 页面
 *
 *
 */
public class KaBaoBianJiYeActivity extends AllActivity_EllaTix {

	public String TAG=null;
	
	public TextView tv_kaming;
	public TextView tv_kayue;
	private ListView listView_jilulist;
	public Button btn_bianji;
	public Button btn_back;
	
	/**
	 * Id of the account on screen; it stays 0 until an intent extra supplies a positive value, and
	 * while it is 0 nothing is loaded.
	 */
	private int myzhanghu_id=0;

	public boolean isbianji=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG=ConstantUtils.TAG_KaBaoBianJiYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kabaobianjiye);
		
		//初始化view
		initentView();
		
		// Bundle.getInt returns 0 when the key is missing, so an absent or non-positive id leaves
		// myzhanghu_id at whatever it already held.
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			int zhanghuid=bundle.getInt("myzhanghu_id");
			if (zhanghuid>0) {
				this.myzhanghu_id=zhanghuid;
			}
			
			if (this.myzhanghu_id>0) {
				//tianchong shuju
				DbAdapter db=new DbAdapter(this);
				// Both queries must run before close, since this DbAdapter exists only for this
				// one load.
				ArrayList<ShouZhiBean> bean=db.selectShouZhiListByZhangHuid(this.myzhanghu_id);
				ZhangHuBean zhanghubean=db.selectZhangHuByZhangHuID(myzhanghu_id);
				db.close();
				
				BianJiYeShouZhiJiLuAdapter adapter=new BianJiYeShouZhiJiLuAdapter(this, bean);
				listView_jilulist.setAdapter(adapter);
				
				tv_kaming.setText(zhanghubean.name);
				tv_kayue.setText("￥"+zhanghubean.dangqianyue);
			}
		}
		
		//设置监听
		listener();

	}
	
	//初始化view
	private void initentView(){
		btn_back=(Button) findViewById(R.id.Button_back_kabaobianjiye);
		btn_bianji=(Button) findViewById(R.id.Button_bianji_kabaobianjiye);
		tv_kaming=(TextView) findViewById(R.id.TextView_kaming_kabaobianjiye);
		tv_kayue=(TextView) findViewById(R.id.TextView_kayue_kabaobianjiye);
		listView_jilulist=(ListView) findViewById(R.id.ListView_shouruzhichulist_kabaobianjiye);
	}
	
	//设置监听
	private void listener(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chuzhan_GengXinMuBiaoActivity(KaBaoBianJiYeActivity.this, null);
			}
		});
		
		btn_bianji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the mode: from false the button reads 完成 and the adapter gets
				// true, and the next tap restores 编辑 and false. The adapter is null-checked
				// because one is set only when an account id was loaded.
				if (isbianji) {//取消编辑
					btn_bianji.setText("编辑");
					isbianji=false;
					BianJiYeShouZhiJiLuAdapter myadapter=(BianJiYeShouZhiJiLuAdapter) listView_jilulist.getAdapter();
					if (myadapter!=null) {
						myadapter.setBianJiZhuangTai(isbianji);
					}
				}else{//进入编辑
					btn_bianji.setText("完成");
					isbianji=true;
					BianJiYeShouZhiJiLuAdapter myadapter=(BianJiYeShouZhiJiLuAdapter) listView_jilulist.getAdapter();
					if (myadapter!=null) {
						myadapter.setBianJiZhuangTai(isbianji);
					}
				}
			}
		});

		
		listView_jilulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The whole record travels as a Serializable under shouzhibean; shouzhi 0 routes
				// to the income page and 1 to the expense page, while any other value or a null
				// item opens nothing.
				ShouZhiBean mbean=(ShouZhiBean) parent.getItemAtPosition(position);
				Bundle bundle=new Bundle();
				bundle.putSerializable("shouzhibean", mbean);
				
				if (mbean!=null&&mbean.shouzhi==0) {//收入
					ruzhan_SaveCurrentActivity(KaBaoBianJiYeActivity.this,ConstantUtils.TAG_GengGaiShouRuYeActivity, GengGaiShouRuYeActivity.class, bundle);
				}else if (mbean!=null&&mbean.shouzhi==1) {//支出
					ruzhan_SaveCurrentActivity(KaBaoBianJiYeActivity.this,ConstantUtils.TAG_GengGaiZhiChuYeActivity, GengGaiZhiChuYeActivity.class, bundle);
				}
			}
		});
		
		listView_jilulist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShouZhiBean mbean=(ShouZhiBean) parent.getItemAtPosition(position);
				showdeleteDialog(mbean);
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
		
	
	}
	
	/**
	 * Confirming deletes the record, then reloads by the record's own zhanghu_id rather than
	 * myzhanghu_id. It replaces the adapter so the list, the name and the dangqianyue label all
	 * reflect the delete; cancelling only closes the dialog.
	 */
	public void showdeleteDialog(final ShouZhiBean mbean){
		//2.构建Dialog
				AlertDialog.Builder builder=new AlertDialog.Builder(KaBaoBianJiYeActivity.this);
				//2.1设置标题
				builder.setTitle("删除收支记录");
				//2.2设置内容
				builder.setMessage("是否删除当前收支记录?");
				//2.3设置确定按钮和监听
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DbAdapter db=new DbAdapter(KaBaoBianJiYeActivity.this);
						db.delectShouZhiBean(mbean);
						ArrayList<ShouZhiBean> bean=db.selectShouZhiListByZhangHuid(mbean.zhanghu_id);
						ZhangHuBean zhanghubean=db.selectZhangHuByZhangHuID(mbean.zhanghu_id);
						db.close();
						
						BianJiYeShouZhiJiLuAdapter adapter=new BianJiYeShouZhiJiLuAdapter(KaBaoBianJiYeActivity.this, bean);
						listView_jilulist.setAdapter(adapter);
						
						tv_kaming.setText(zhanghubean.name);
						tv_kayue.setText("￥"+zhanghubean.dangqianyue);
						
						
						dialog.dismiss();
					}
				});
				
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				//2.3显示
				builder.create().show();  
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for back skips the superclass handler and leaves navigation to
		// chuzhan_GengXinMuBiaoActivity; every other key keeps its default handling.
		boolean mReturn=true;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	chuzhan_GengXinMuBiaoActivity(KaBaoBianJiYeActivity.this, null);
	    } else {
	        mReturn = super.onKeyDown( keyCode, event );
	    }

	    return mReturn;
	}


	
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls see the new extras. The reload repeats the
		// onCreate steps, so an intent with no positive id refreshes the account shown before.
		setIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle!=null) {
			int zhanghuid=bundle.getInt("myzhanghu_id");
			if (zhanghuid>0) {
				this.myzhanghu_id=zhanghuid;
			}
			
			if (this.myzhanghu_id>0) {
				//tianchong shuju
				DbAdapter db=new DbAdapter(this);
				ArrayList<ShouZhiBean> bean=db.selectShouZhiListByZhangHuid(this.myzhanghu_id);
				ZhangHuBean zhanghubean=db.selectZhangHuByZhangHuID(myzhanghu_id);
				db.close();
				
				BianJiYeShouZhiJiLuAdapter adapter=new BianJiYeShouZhiJiLuAdapter(this, bean);
				listView_jilulist.setAdapter(adapter);
				
				tv_kaming.setText(zhanghubean.name);
				tv_kayue.setText("￥"+zhanghubean.dangqianyue);
			}
		}
		
		super.onNewIntent(intent);
	}


}
