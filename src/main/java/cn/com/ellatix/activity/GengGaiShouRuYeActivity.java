/*
 * Edits one income record passed in under the intent extra "shouzhibean". onCreate and onNewIntent
 * copy its amount, date, category and account into the form and list every income record stored
 * for that day. The category dialogs (major class, then subclass), the account dialogs (group,
 * then account) and the date picker each write their choice straight into myshouzhibean; the
 * amount reaches the bean only through wanChengJinEShuRu. Save checks the amount, then the
 * subclass, then the account, writes the bean with genggaiShouZhiJiLu and reloads the day's list.
 */
package cn.com.ellatix.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ellatix.activity.adapter.DaLeiAdapter;
import cn.com.ellatix.activity.adapter.ShouZhiJiLuAdapter;
import cn.com.ellatix.activity.adapter.ZhangHuZiLeiAdapter;
import cn.com.ellatix.activity.adapter.ZiLeiAdapter;
import cn.com.ellatix.activity.application.EllaTixApplication;
import cn.com.ellatix.activity.bean.DaFenLeiBean;
import cn.com.ellatix.activity.bean.ShouZhiBean;
import cn.com.ellatix.activity.bean.ZhangHuBean;
import cn.com.ellatix.activity.bean.ZiFenLeiBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;
import cn.com.ellatix.utils.constantutils.Utility;
import cn.com.ellatix.utils.sqlite.DbAdapter;

import java.util.ArrayList;
import java.util.Calendar;

//修改收入页
public class GengGaiShouRuYeActivity extends AllActivity_EllaTix {
	
	private Button btn_back;
	
	private EditText et_jineshuru;
	private TextView tv_leibie;
	private TextView tv_zhanghu;
	private TextView tv_riqi;
	
	private ListView listView_jilulist; 
	private TextView tv_wujilu;
	
	private Button btn_baocun;
	private Button btn_zaijiyibi;


	public String TAG = null;

	/**
	 * The record being edited. onCreate, onNewIntent and huanYuanChuShiStatus each replace the
	 * whole object, so listeners read this field when clicked instead of keeping their own
	 * reference.
	 */
	private ShouZhiBean myshouzhibean = new ShouZhiBean();
	/**
	 * The four adapters are kept in fields so each dialog's click listener can look up the tapped
	 * item by position; each one is rebuilt every time its dialog opens.
	 */
	private DaLeiAdapter shourudaleiadapter = null;
	private ZiLeiAdapter shouruzileiadapter = null;
	private DaLeiAdapter zhanghudaleiadapter = null;
	private ZhangHuZiLeiAdapter zhanghuzileiadapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the tag already holds its value while the base class's
		// onCreate runs.
		TAG = ConstantUtils.TAG_GengGaiShouRuYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jibishouruye);
		
		// Views must be bound before listener() attaches handlers to them and before the bean's
		// values are written into them.
		initentView();
		listener();
		
		// Precondition: the starting intent must carry extras holding a ShouZhiBean under
		// "shouzhibean"; getExtras() gives null when there are none.
		myshouzhibean = (ShouZhiBean) getIntent().getExtras().getSerializable(
				"shouzhibean");

		int year = myshouzhibean.year;
		int month = myshouzhibean.month;
		int day = myshouzhibean.day;
		
		// Float concatenation keeps the decimal part, so an amount of 12 shows as "12.0".
		et_jineshuru.setText(myshouzhibean.jine + "");
		String today = year + "年" + month + "月" + day	+ "日";
		tv_riqi.setText(today);
		tv_leibie.setText(myshouzhibean.dafenlei_name + "-" + myshouzhibean.zifenlei_name);

		DbAdapter db = new DbAdapter(this);
		// The list holds all income records for the record's day, not only the one being edited.
		ArrayList<ShouZhiBean> bean = db.selectDayShouRulist(year, month, day);
		ZhangHuBean zhanghu = db.selectZhangHuByZhangHuID(myshouzhibean.zhanghu_id);
		db.close();

		tv_zhanghu.setText(zhanghu.name);
		
		ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(this, bean);
		listView_jilulist.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(listView_jilulist);
		
	}
private void initentView() {
	btn_back = (Button) this.findViewById(R.id.Button_back_jibishouruye);
	et_jineshuru = (EditText) this.findViewById(R.id.EditText_shourujine_jibishouruye);
	tv_leibie = (TextView) this.findViewById(R.id.TextView_leibie_jibishouru);
	tv_zhanghu = (TextView) this.findViewById(R.id.TextView_zhanghu_jibishouru);
	tv_riqi = (TextView) this.findViewById(R.id.TextView_riqi_jibishouruye);
	
	listView_jilulist = (ListView) this.findViewById(R.id.ListView_jilulist_jibishouruye);
	tv_wujilu = (TextView) this.findViewById(R.id.TextView_wujilu_jibishouruye);
	
	btn_baocun = (Button) this.findViewById(R.id.Button_baocun_jibishouruye);
	btn_zaijiyibi = (Button) this.findViewById(R.id.Button_zaijiyibi_jibishouruye);
	
}

private void listener() {
	btn_back.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			chuzhan_GengXinMuBiaoActivity(GengGaiShouRuYeActivity.this, null);
		}
	});
	et_jineshuru.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only works when this activity runs inside MainEllaTixActivityGroup. Typing changes
			// only the EditText; myshouzhibean.jine updates when wanChengJinEShuRu runs.
			MainEllaTixActivityGroup group = (MainEllaTixActivityGroup)getParent();
			group.ed= (EditText) v;
			group.showKeyboard();			
		}
	});
	tv_leibie.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showShouRuDaLeiDialog();
		}
	});
	tv_zhanghu.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showZhangHuDaLeiDialog();
		}
	});
	tv_riqi.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showDateSetDialog();
		}
	});
	btn_baocun.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Checks run in order and only the first failure shows its toast; with jine at 0 the
			// user sees "请输入金额" whatever else is missing. jine is the value last stored by
			// wanChengJinEShuRu, so a typed amount that was never confirmed is not what gets
			// checked.
			if(myshouzhibean.jine>0){
				int zifenleiid = myshouzhibean.zifenlei_id;
				if(zifenleiid>0){
					int zhanghuid = myshouzhibean.zhanghu_id;
					if(zhanghuid>0){
						DbAdapter db = new DbAdapter(GengGaiShouRuYeActivity.this);
						db.genggaiShouZhiJiLu(myshouzhibean);
						// The reload uses the bean's date, so after the date picker has moved the
						// record the list shows the new day's records.
						ArrayList<ShouZhiBean> bean = db.selectDayShouRulist(
								myshouzhibean.year, myshouzhibean.month, myshouzhibean.day);
						db.close();

						showToast_Center("保存成功");

						ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(
								GengGaiShouRuYeActivity.this, bean);
						listView_jilulist.setAdapter(adapter);
						Utility.setListViewHeightBasedOnChildren(listView_jilulist);
					}else {
						showToast_Center("请选择账户");
					}
				}else {
					showToast_Center("请选择分类");
				}
			}else {
				showToast_Center("请输入金额");
			}
		}
	});
	btn_zaijiyibi.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			huanYuanChuShiStatus();
		}
	});
	
}
/**还原初始状态**/
private void huanYuanChuShiStatus(){
	et_jineshuru.setText("");
	tv_leibie.setText("");
	tv_zhanghu.setText("");

	myshouzhibean = new ShouZhiBean();
	myshouzhibean.shouzhi = 0;

	int year = EllaTixApplication.calStartDate.get(Calendar.YEAR);
	// Calendar.MONTH counts from 0, so January (0) becomes 1 to match the 1-based month the bean
	// stores and shows.
	int month = EllaTixApplication.calStartDate.get(Calendar.MONTH) + 1;
	int day = EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH);

	myshouzhibean.year = year;
	myshouzhibean.month = month;
	myshouzhibean.day = day;

	String today = year + "年" + month + "月" + day	+ "日";
	tv_riqi.setText(today);
}
/**选择日期的监听器*/
DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
	@Override
	public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
			int dayOfMonth) {
		myshouzhibean.year = year;
		myshouzhibean.month = monthOfYear + 1;
		myshouzhibean.day = dayOfMonth;

		tv_riqi.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
	}
};

/**显示时间选择框*/
protected void showDateSetDialog() {
	// The picker opens at EllaTixApplication.calStartDate, not at the date held by the record.
	DatePickerDialog dialog = new DatePickerDialog(this, dateListener,
			EllaTixApplication.calStartDate.get(Calendar.YEAR),
			EllaTixApplication.calStartDate.get(Calendar.MONTH),
			EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH));
	dialog.show();
}

/**显示账户大类*/
private void showZhangHuDaLeiDialog() {
// The rows are read and the database closed before the dialog shows, so item clicks work only on
// the list already in memory.
final DbAdapter db = new DbAdapter(this);
final ArrayList<DaFenLeiBean> zhanghudalei = db.selectZhangHuDaFenLeiBeanList();
db.close();

zhanghudaleiadapter = new DaLeiAdapter(this, zhanghudalei);
AlertDialog.Builder builder = new Builder(this);
builder.setAdapter(zhanghudaleiadapter,
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Picking a group only opens the account dialog; the bean's account is unchanged
				// until an account is tapped there.
				DaFenLeiBean mbean = (DaFenLeiBean) zhanghudaleiadapter	.getItem(which);
				dialog.dismiss();
				showZhangHuZiLei(mbean.id);
			}
		});
builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
});
builder.create().show();
}

/**显示账户子类*/
private void showZhangHuZiLei(int id) {
final DbAdapter db = new DbAdapter(this);
final ArrayList<ZhangHuBean> zhanghuzilei = db.selectZhangHuZiFenLeiBeanList(id);
db.close();

// A null or empty list shows no dialog, only a toast telling the user to add an account in the
// card wallet first.
if (zhanghuzilei != null && zhanghuzilei.size() > 0) {

	zhanghuzileiadapter = new ZhangHuZiLeiAdapter(this, zhanghuzilei);
	AlertDialog.Builder builder = new Builder(this);
	builder.setAdapter(zhanghuzileiadapter,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ZhangHuBean mbean = (ZhangHuBean) zhanghuzileiadapter
							.getItem(which);

					myshouzhibean.zhanghu_id = mbean.id;
					tv_zhanghu.setText(mbean.name);
					dialog.dismiss();
				}
			});
	builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	});
	builder.create().show();
} else {
	showToast_Center("请先到卡包里添加账户");
}
}

/**显示收入大类*/
private void showShouRuDaLeiDialog() {
final DbAdapter db = new DbAdapter(this);
final ArrayList<DaFenLeiBean> shourudalei = db.selectShouRuDaFenLeiBeanList();
db.close();

shourudaleiadapter = new DaLeiAdapter(this, shourudalei);
AlertDialog.Builder builder = new Builder(this);
builder.setAdapter(shourudaleiadapter,
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DaFenLeiBean mbean = (DaFenLeiBean) shourudaleiadapter.getItem(which);
				// The major class is saved at once and the label shows its name alone; if the
				// subclass dialog is cancelled, zifenlei_id stays 0 and save keeps asking for a
				// category.
				myshouzhibean.dafenlei_id = mbean.id;
				myshouzhibean.dafenlei_name = mbean.name;
				myshouzhibean.zifenlei_id = 0;// 换了大分类，原来的小分类不再算数
				tv_leibie.setText(mbean.name);
				dialog.dismiss();
				showShouRuZiLei(mbean.id);
			}
		});
builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
});
builder.create().show();
}

/**显示收入子类*/
private void showShouRuZiLei(int fuid) {
final DbAdapter db = new DbAdapter(this);
final ArrayList<ZiFenLeiBean> shouruzilei = db.selectShouRuZiFenLeiBeanList(fuid);
db.close();
shouruzileiadapter = new ZiLeiAdapter(this, shouruzilei);
AlertDialog.Builder builder = new Builder(this);
builder.setAdapter(shouruzileiadapter,
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ZiFenLeiBean mbean = (ZiFenLeiBean) shouruzileiadapter
						.getItem(which);

				myshouzhibean.zifenlei_id = mbean.id;
				myshouzhibean.zifenlei_name = mbean.name;

				// Appends to the label, which the major-class pick has just set to the major name,
				// giving "major-sub".
				String leibie = tv_leibie.getText().toString();
				tv_leibie.setText(leibie + "-" + mbean.name);
				dialog.dismiss();
			}
		});
builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
});
builder.create().show();
}

/**完成金额输入*/
@Override
public void wanChengJinEShuRu() {
	// Runs the base handling first, then reads the field's final text into the bean.
	super.wanChengJinEShuRu();
	String shurujine = et_jineshuru.getText().toString().trim();
	if(shurujine!=null && shurujine.length()>0){
		// Text that is not a number never gets here: the group's keyboard clears it first. Empty
		// input takes the else branch and sets jine to 0, which save rejects.
		float jine = Float.valueOf(shurujine);
		myshouzhibean.jine = jine;
	}else {
		// An empty field stores 0 rather than keeping the old amount.
		myshouzhibean.jine = 0;
	}
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The back key is consumed by returning true, so the default back handling never runs; it uses
	// the same call as the on-screen back button. Every other key goes to the base class.
	boolean flag=false;
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		chuzhan_GengXinMuBiaoActivity(GengGaiShouRuYeActivity.this, null);
		flag=true;
	}else{
		flag= super.onKeyDown(keyCode, event);
	}
	return flag;
}
@Override
protected void onNewIntent(Intent intent) {
	// Without setIntent, getIntent would still return the first intent and the old record would be
	// loaded again.
	this.setIntent(intent);
	// Repeats onCreate's loading for the new record, with the same "shouzhibean" extra
	// precondition.
	myshouzhibean = (ShouZhiBean) getIntent().getExtras().getSerializable(
			"shouzhibean");

	int year = myshouzhibean.year;
	int month = myshouzhibean.month;
	int day = myshouzhibean.day;

	String today = year + "年" + month + "月" + day	+ "日";
	
	et_jineshuru.setText(myshouzhibean.jine + "");
	tv_riqi.setText(today);
	tv_leibie.setText(myshouzhibean.dafenlei_name + "-" + myshouzhibean.zifenlei_name);

	DbAdapter db = new DbAdapter(this);
	ArrayList<ShouZhiBean> bean = db.selectDayShouRulist(year, month, day);
	ZhangHuBean zhanghu = db.selectZhangHuByZhangHuID(myshouzhibean.zhanghu_id);
	db.close();

	tv_zhanghu.setText(zhanghu.name);
	
	ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(this, bean);
	listView_jilulist.setAdapter(adapter);
	Utility.setListViewHeightBasedOnChildren(listView_jilulist);
	// Called last, after the form and list already show the new record.
	super.onNewIntent(intent);
}
}
