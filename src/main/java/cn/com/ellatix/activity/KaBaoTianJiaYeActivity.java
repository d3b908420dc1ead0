/*
 * Collects the fields of a new ZhangHuBean and stores it. myzhanghubean is filled step by step:
 * the category dialog sets its zhanghudafenlei fields, wanChengJinEShuRu sets dangqianyue after
 * amount entry, and the save button adds the name from the text field. Saving needs a category id
 * above 0 and a non-blank name. It writes through DbAdapter.addZhangHuBean, then leaves via
 * chuzhan_GengXinMuBiaoActivity. The amount field depends on the enclosing
 * MainEllaTixActivityGroup for its keyboard.
 */
package cn.com.ellatix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.ellatix.activity.adapter.DaLeiAdapter;
import cn.com.ellatix.activity.bean.DaFenLeiBean;
import cn.com.ellatix.activity.bean.ZhangHuBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;
import cn.com.ellatix.utils.sqlite.DbAdapter;

import java.util.ArrayList;

/**
 * 卡宝账户-添加 页面
 *
 *
 */
public class KaBaoTianJiaYeActivity extends AllActivity_EllaTix {

	public String TAG=null;
	
	/**
	 * Created once so that every listener edits the same bean; the save check treats a
	 * zhanghudafenlei_id of 0 or less as no category chosen.
	 */
	private ZhangHuBean myzhanghubean=new ZhangHuBean();
	
	private TextView tv_fenlei;
	private EditText et_mingcheng;
	private TextView tv_bizhong;
	private EditText et_dangqianyue;
	

	private Button btn_back;
	private Button btn_cunchu;
	
	/**
	 * Kept as a field so the dialog's click handler can look up the chosen row by its index.
	 */
	private DaLeiAdapter zhanghudaleiadapter=null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG=ConstantUtils.TAG_KaBaoTianJiaYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kabaotianjiaye);
		
		//初始化view
		initentView();
		
		//设置监听
		listener();

	}
	
	//初始化view
	private void initentView(){
		btn_back=(Button) findViewById(R.id.Button_back_kabaotianjiaye);
		btn_cunchu=(Button) findViewById(R.id.Button_cunchu_kabaotianjiaye);
		tv_fenlei=(TextView) findViewById(R.id.TextView_fenleimingcheng_kabaotianjiaye);
		et_mingcheng=(EditText) findViewById(R.id.EditText_zhanghumingcheng_kabaotianjiaye);
		tv_bizhong=(TextView) findViewById(R.id.TextView_bizhong_kabaotianjiaye);
		et_dangqianyue=(EditText) findViewById(R.id.EditText_dangqianyue_kabaotianjiaye);
	}
	
	//设置监听
	private void listener(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chuzhan_GengXinMuBiaoActivity(KaBaoTianJiaYeActivity.this, null);
			}
		});
		
		btn_cunchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order, category first and then name. The name is trimmed, so "  "
				// counts as empty, and the literal text null is refused as well.
				int fenleiid=myzhanghubean.zhanghudafenlei_id;
				if (fenleiid>0) {
					String mingcheng=et_mingcheng.getText().toString().trim();
					if (mingcheng!=null&&mingcheng.length()>0&&!mingcheng.equals("null")) {
						// The name is copied only at save time, unlike the category and
						// dangqianyue, which are set as soon as they are chosen.
						myzhanghubean.name=mingcheng;
						//保存该账户信息
						DbAdapter db=new DbAdapter(KaBaoTianJiaYeActivity.this);
						db.addZhangHuBean(myzhanghubean);
						db.close();
						
						//退出该页面
						chuzhan_GengXinMuBiaoActivity(KaBaoTianJiaYeActivity.this, null);
					}else {
						showToast_Center("请输入账户名称");
					}
				}else{
					showToast_Center("请选择分类");
				}
			}
		});
		
		tv_fenlei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showZhangHuDaLeiDialog();
			}
		});
		
		tv_bizhong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});

		et_dangqianyue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//显示数字键盘
				MainEllaTixActivityGroup group=(MainEllaTixActivityGroup) KaBaoTianJiaYeActivity.this.getParent();
				group.ed=(EditText) v;
				group.showKeyboard();			
			}
		});
		
	}
	
	private void showZhangHuDaLeiDialog(){
		//查询所有账户分类
		DbAdapter db=new DbAdapter(this);
		ArrayList<DaFenLeiBean> zhanghudalei=db.selectZhangHuDaFenLeiBeanList();
		db.close();
		zhanghudaleiadapter=new DaLeiAdapter(this, zhanghudalei);
		
		AlertDialog.Builder builder=new AlertDialog.Builder(KaBaoTianJiaYeActivity.this);
		
		builder.setAdapter(zhanghudaleiadapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row index, e.g. 2 gives the third DaFenLeiBean; its id and
				// name go into the bean and the name is shown in tv_fenlei.
				DaFenLeiBean mbean=(DaFenLeiBean) zhanghudaleiadapter.getItem(which);
				myzhanghubean.zhanghudafenlei_id=mbean.id;
				myzhanghubean.zhanghudafenlei_name=mbean.name;
				tv_fenlei.setText(mbean.name);
				dialog.dismiss();
			}
		});

		//2.2设置取消按钮和监听
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		//2.3显示
		builder.create().show();
	}
	

	/**
	 * 金额输入完成后更新当前余额
	 */
	@Override
	public void wanChengJinEShuRu() {
		// Empty text sets the balance to 0. Otherwise the text is parsed, e.g. "12.50" becomes
		// 12.5. Text that is not a number is cleared by the group's keyboard before this runs.
		super.wanChengJinEShuRu();
		String shurujine=et_dangqianyue.getText().toString().trim();
		if (shurujine!=null&&shurujine.length()>0) {
			float jine=Float.valueOf(shurujine);
			myzhanghubean.dangqianyue=jine;
		}else{
			myzhanghubean.dangqianyue=0;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns true and goes through chuzhan_GengXinMuBiaoActivity without saving
		// the bean; other keys fall through to the superclass.
		boolean mReturn=true;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	chuzhan_GengXinMuBiaoActivity(KaBaoTianJiaYeActivity.this, null);
	    } else {
	        mReturn = super.onKeyDown( keyCode, event );
	    }

	    return mReturn;
	}
	
}
