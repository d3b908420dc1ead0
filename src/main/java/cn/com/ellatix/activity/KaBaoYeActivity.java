/*
 * Lists accounts grouped by category in an ExpandableListView with every group expanded. Loading
 * happens in tianchongshuju, reached through handler message 1, which both onCreate and
 * onNewIntent send. The list is therefore rebuilt from the database when the page is created and
 * again whenever a new intent arrives. A child tap passes the account id to KaBaoBianJiYeActivity
 * as myzhanghu_id, and the add button opens KaBaoTianJiaYeActivity.
 */
package cn.com.ellatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import cn.com.ellatix.activity.adapter.KaBaoKuoZhanListAdapter;
import cn.com.ellatix.activity.bean.ZhangHuBean;
import cn.com.ellatix.activity.bean.ZhangHuDaLeiKuozhanBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;
import cn.com.ellatix.utils.sqlite.DbAdapter;

import java.util.ArrayList;

/**
 * 卡宝页面
 *
 *
 */
public class KaBaoYeActivity extends AllActivity_EllaTix {

	public String TAG=null;
	

	private Button btn_back;
	private Button btn_tianjia;
	private ExpandableListView exlistView_kalist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG=ConstantUtils.TAG_KaBaoYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kabaoye);
		
		//初始化view
		initentView();
		
		//设置监听
		listener();
		
		//填充数据
		handler.sendEmptyMessage(1);

	}
	
	/**
	 * Built during construction on the UI thread, so it posts to that thread's looper. Messages
	 * queue behind the current work, so loading runs after onCreate or onNewIntent returns; only
	 * what 1 does anything.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int what=msg.what;
			switch (what) {
			case 1:
				tianchongshuju();
				break;

			default:
				break;
			}
		}
	};
	
	//初始化view
	private void initentView(){
		btn_back=(Button) findViewById(R.id.Button_back_kabaoye);
		btn_tianjia=(Button) findViewById(R.id.Button_tianjia_kabaoye);
		exlistView_kalist=(ExpandableListView) findViewById(R.id.ExpandableList_kabaolist_kabaoye);
	}
	
	//设置监听
	private void listener(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chuzhan_GengXinMuBiaoActivity(KaBaoYeActivity.this, null);
			}
		});
		
		btn_tianjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ruzhan_SaveCurrentActivity(KaBaoYeActivity.this, ConstantUtils.TAG_KaBaoTianJiaYeActivity, KaBaoTianJiaYeActivity.class, null);
			}
		});
		
		exlistView_kalist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				KaBaoKuoZhanListAdapter myadapter=(KaBaoKuoZhanListAdapter) exlistView_kalist.getExpandableListAdapter();
				// The child is a ZhangHuBean, and its id goes under myzhanghu_id, the key the edit
				// page reads. Returning false leaves the click unmarked as handled.
				ZhangHuBean mbean=(ZhangHuBean) myadapter.getChild(groupPosition, childPosition);
				
				Bundle bundle=new Bundle();
				bundle.putInt("myzhanghu_id", mbean.id);
				
				ruzhan_SaveCurrentActivity(KaBaoYeActivity.this, ConstantUtils.TAG_KaBaoBianJiYeActivity, KaBaoBianJiYeActivity.class, bundle);
				return false;
			}
		});
		
	}
	
	private void tianchongshuju(){
		//初始化分类账户
		DbAdapter db=new DbAdapter(KaBaoYeActivity.this);
		ArrayList<ZhangHuDaLeiKuozhanBean> kuzhanfenleilist=db.selectZhangHuKuoZhanList();
		db.close();

		// A null or empty result shows a toast and keeps any adapter set earlier. Otherwise the
		// group arrows are hidden and each group from 0 to getGroupCount()-1 is expanded, since a
		// new adapter starts collapsed; e.g. 3 categories give 3 expandGroup calls.
		if (kuzhanfenleilist!=null&&kuzhanfenleilist.size()>0) {
			KaBaoKuoZhanListAdapter adapter=new KaBaoKuoZhanListAdapter(KaBaoYeActivity.this, kuzhanfenleilist);
			exlistView_kalist.setAdapter(adapter);
			exlistView_kalist.setGroupIndicator(null);
			int count=adapter.getGroupCount();
			for (int k = 0; k < count; k++) {
				exlistView_kalist.expandGroup(k);
			}
		}else{
			showToast_Center("没有分类");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true and goes through chuzhan_GengXinMuBiaoActivity, bypassing the
		// superclass handler.
		boolean mReturn=true;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	chuzhan_GengXinMuBiaoActivity(KaBaoYeActivity.this, null);
	    } else {
	        mReturn = super.onKeyDown( keyCode, event );
	    }

	    return mReturn;
	}


	
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent keeps getIntent current. The refresh is queued rather than run here, so it
		// happens after super.onNewIntent returns.
		setIntent(intent);
		//填充数据
		handler.sendEmptyMessage(1);
		super.onNewIntent(intent);
	}


}
