/*
 * Builds one ShouZhiBean with shouzhi 0 in myshouzhibean, writes it through DbAdapter, and lists
 * the saved records for that date. Each input fills its own fields: the typed number reaches jine
 * through wanChengJinEShuRu after the parent group's keyboard, a two-level dialog sets the
 * category ids, a second two-level dialog sets zhanghu_id, and a date picker sets year, month and
 * day. The default date comes from the shared EllaTixApplication.calStartDate, read again on
 * create, on reset and on each new intent. Save checks jine, zifenlei_id and zhanghu_id in that
 * order before inserting and reloading the list.
 */
package cn.com.ellatix.activity;

import android.app.AlertDialog;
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

/**
 * All listeners write into whatever object myshouzhibean refers to when they run, so after
 * huanYuanChuShiStatus swaps in a new bean, later dialog choices go to the new one.
 */
public class JiBiShouRuYeActivity extends AllActivity_EllaTix {

	public String TAG = null;
	private Button btn_back;
	private EditText et_jineshuru;
	private TextView tv_leibie;
	private TextView tv_zhanghu;
	private TextView tv_riqi;
	private ListView listView_jilulist;
	private TextView tv_wujilu;
	private Button btn_baocun;
	private Button btn_zaijiyibi;

	/**
	 * The one record being edited on this screen; dialogs, the date picker and the keyboard
	 * callback each set only their own fields on it.
	 */
	private ShouZhiBean myshouzhibean = new ShouZhiBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// TAG is assigned before super.onCreate, so it is already set while the base class's
		// onCreate runs.
		TAG = ConstantUtils.TAG_JiBiShouRuYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jibishouruye);
		initentView();
		listener();
		
		//ini
		myshouzhibean.shouzhi = 0;
		myshouzhibean.jine = 0;
		int year = EllaTixApplication.calStartDate.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January reads as 0 and is stored and shown as 1; the
		// same 1-based month goes to the list query.
		int month = EllaTixApplication.calStartDate.get(Calendar.MONTH) + 1;
		int day = EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH);
		myshouzhibean.year = year;
		myshouzhibean.month = month;
		myshouzhibean.day = day;
		//设置界面日期
		String today = year+"年"+month+"月"+day+"日";
		tv_riqi.setText(today);
		//获取列表
		DbAdapter db = new DbAdapter(this);
		// The list is loaded for the default date only; it is reloaded again on save and in
		// onNewIntent.
		ArrayList<ShouZhiBean> bean = db.selectDayShouRulist(year,month,day);
		db.close();
		ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(this, bean);
		listView_jilulist.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(listView_jilulist);
	}

	private void initentView() {
		btn_back = (Button) findViewById(R.id.Button_back_jibishouruye);
		et_jineshuru = (EditText) findViewById(R.id.EditText_shourujine_jibishouruye);
		tv_leibie = (TextView) findViewById(R.id.TextView_leibie_jibishouru);
		tv_zhanghu = (TextView) findViewById(R.id.TextView_zhanghu_jibishouru);
		tv_riqi = (TextView) findViewById(R.id.TextView_riqi_jibishouruye);
		listView_jilulist = (ListView) findViewById(R.id.ListView_jilulist_jibishouruye);
		tv_wujilu = (TextView) findViewById(R.id.TextView_wujilu_jibishouruye);
		btn_baocun = (Button) findViewById(R.id.Button_baocun_jibishouruye);
		btn_zaijiyibi = (Button) findViewById(R.id.Button_zaijiyibi_jibishouruye);
	}

	private void listener() {
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chuzhan_GengXinMuBiaoActivity(JiBiShouRuYeActivity.this, null);
			}
		});

		et_jineshuru.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Works only while this activity is hosted inside MainEllaTixActivityGroup. That
				// group's keyboard then writes into the tapped field.
				MainEllaTixActivityGroup group = (MainEllaTixActivityGroup) getParent();
				group.ed = (EditText) v;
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
				// 调用日期设置对话框
				showDateSetDialog();
			}
		});

		btn_baocun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order and only the first failing one is reported, e.g. jine 0
				// with no category shows only the message about jine. jine changes only through
				// wanChengJinEShuRu, so text still in the field but not yet passed through it is
				// not counted.
				if (myshouzhibean.jine > 0) {
					int zifenleiid = myshouzhibean.zifenlei_id;
					if (zifenleiid > 0) {
						int zhanghuid = myshouzhibean.zhanghu_id;
						if (zhanghuid > 0) {
							DbAdapter db = new DbAdapter(
									JiBiShouRuYeActivity.this);
							// The same bean stays in myshouzhibean after saving, so its fields
							// carry over until huanYuanChuShiStatus replaces it.
							db.addShouZhiBean(myshouzhibean);
							// Reloads using the bean's date, which may be a date picked in the
							// dialog rather than the default date the list was first loaded for.
							ArrayList<ShouZhiBean> bean = db.selectDayShouRulist(myshouzhibean.year,myshouzhibean.month,myshouzhibean.day);
							db.close();
							showToast_Center("保存成功");
							ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(
									JiBiShouRuYeActivity.this, bean);
							listView_jilulist.setAdapter(adapter);
							Utility.setListViewHeightBasedOnChildren(listView_jilulist);
						} else {
							showToast_Center("请选择账户");
						}
					} else {
						showToast_Center("请选择分类");
					}
				} else {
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

	/**
	 * Clears the three text fields and starts a fresh bean on the default date; the list is not
	 * reloaded here and keeps the rows it last showed.
	 */
	private void huanYuanChuShiStatus() {
		et_jineshuru.setText("");
		tv_leibie.setText("");
		tv_zhanghu.setText("");
		// A new object rather than cleared fields, so ids from the previous choices are dropped
		// along with it.
		myshouzhibean = new ShouZhiBean();
		myshouzhibean.shouzhi = 0;
		int year = EllaTixApplication.calStartDate.get(Calendar.YEAR);
		int month = EllaTixApplication.calStartDate.get(Calendar.MONTH) + 1;
		int day = EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH);
		myshouzhibean.year = year;
		myshouzhibean.month = month;
		myshouzhibean.day = day;
		//设置界面日期
		String today = year+"年"+month+"月"+day+"日";
		tv_riqi.setText(today);
	}

	// 日期设置监听器
	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month,
				int dayOfMonth) {
			myshouzhibean.year = year;
			// DatePicker also reports a 0-based month: choosing March gives month 2, stored and
			// shown as 3.
			myshouzhibean.month = month + 1;
			myshouzhibean.day = dayOfMonth;

			tv_riqi.setText(new StringBuilder().append(year).append("年")
					.append(month + 1).append("月").append(dayOfMonth)
					.append("日"));
		}
	};

	// 日期设置显示对话框
	protected void showDateSetDialog() {
		// The picker opens on calStartDate each time, not on the date already chosen for the bean;
		// Calendar.MONTH is passed unchanged because the dialog also expects 0-based months.
		DatePickerDialog dialog = new DatePickerDialog(this, dateListener,
				EllaTixApplication.calStartDate.get(Calendar.YEAR),
				EllaTixApplication.calStartDate.get(Calendar.MONTH),
				EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * Kept in a field so the item listener built below reads items from the adapter this dialog
	 * was built with; it is replaced each time the dialog opens.
	 */
	private DaLeiAdapter zhanghudaleiadapter = null;

	private void showZhangHuDaLeiDialog() {
		DbAdapter db = new DbAdapter(this);
		ArrayList<DaFenLeiBean> zhanghudalei = db
				.selectZhangHuDaFenLeiBeanList();
		db.close();
		zhanghudaleiadapter = new DaLeiAdapter(this, zhanghudalei);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(zhanghudaleiadapter,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Picking a group here changes nothing on the bean; it only passes the
						// group id on. If the next dialog is cancelled, any zhanghu_id chosen
						// earlier is kept.
						DaFenLeiBean mbean = (DaFenLeiBean) zhanghudaleiadapter
								.getItem(which);
						dialog.dismiss();
						showZhangHuZiLei(mbean.id);
					}
				});

		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Show
		builder.create().show();
	}

	private ZhangHuZiLeiAdapter zhanghuzileiadapter = null;

	private void showZhangHuZiLei(int id) {
		DbAdapter db = new DbAdapter(this);
		ArrayList<ZhangHuBean> zhanghuzilei = db
				.selectZhangHuZiFenLeiBeanList(id);
		db.close();
		// With no accounts under the chosen group, a toast is shown instead of an empty dialog and
		// zhanghu_id stays as it was.
		if (zhanghuzilei != null && zhanghuzilei.size() > 0) {
			zhanghuzileiadapter = new ZhangHuZiLeiAdapter(this, zhanghuzilei);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setAdapter(zhanghuzileiadapter,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ZhangHuBean mbean = (ZhangHuBean) zhanghuzileiadapter
									.getItem(which);
							// Only this choice sets zhanghu_id, which the save check needs to be
							// above 0.
							myshouzhibean.zhanghu_id = mbean.id;
							tv_zhanghu.setText(mbean.name);
							dialog.dismiss();
						}
					});
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			// Show
			builder.create().show();
		} else {
			showToast_Center("请先到卡包里添加账户");
		}
	}

	private DaLeiAdapter shourudaleiadapter = null;

	private void showShouRuDaLeiDialog() {
		DbAdapter db = new DbAdapter(this);
		ArrayList<DaFenLeiBean> shourudalei = db
				.selectShouRuDaFenLeiBeanList();
		db.close();
		shourudaleiadapter = new DaLeiAdapter(this, shourudalei);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(shourudaleiadapter,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DaFenLeiBean mbean = (DaFenLeiBean) shourudaleiadapter
								.getItem(which);
						// Choosing a top-level category clears zifenlei_id, so save fails its
						// category check until a subcategory is also chosen.
						myshouzhibean.dafenlei_id = mbean.id;
						myshouzhibean.dafenlei_name = mbean.name;
						myshouzhibean.zifenlei_id = 0;// 换了大分类，原来的小分类不再算数
						tv_leibie.setText(mbean.name);
						dialog.dismiss();
						// If the subcategory dialog is cancelled, no subcategory is set from this
						// choice, and save asks for a category again.
						showShouRuZiLei(mbean.id);
					}
				});

		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Show
		builder.create().show();
	}

	private ZiLeiAdapter shouruzileiadapter = null;

	private void showShouRuZiLei(int fuid) {
		DbAdapter db = new DbAdapter(this);
		ArrayList<ZiFenLeiBean> shouruzilei = db
				.selectShouRuZiFenLeiBeanList(fuid);
		db.close();
		shouruzileiadapter = new ZiLeiAdapter(this, shouruzilei);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(shouruzileiadapter,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ZiFenLeiBean mbean = (ZiFenLeiBean) shouruzileiadapter
								.getItem(which);
						myshouzhibean.zifenlei_id = mbean.id;
						myshouzhibean.zifenlei_name = mbean.name;
						// Appends to the label set by the first dialog: top-level "A" then
						// subcategory "b" shows "A-b".
						String str = tv_leibie.getText().toString();
						tv_leibie.setText(str + "-" + mbean.name);
						dialog.dismiss();
					}
				});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Show
		builder.create().show();
	}

	@Override
	public void wanChengJinEShuRu() {
		super.wanChengJinEShuRu();
		String shurujine = et_jineshuru.getText().toString().trim();
		if (shurujine != null && shurujine.length() > 0) {
			// The text must parse as a float; Float.valueOf throws NumberFormatException for
			// anything else.
			float jine = Float.valueOf(shurujine);
			myshouzhibean.jine = jine;
		} else {
			myshouzhibean.jine = 0;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is consumed and handled the same way as btn_back; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			chuzhan_GengXinMuBiaoActivity(JiBiShouRuYeActivity.this, null);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@Override
	protected void onNewIntent(Intent newIntent) {
		// Keeps getIntent returning the latest intent.
		setIntent(newIntent);
		//ini
		myshouzhibean.shouzhi = 0;
		myshouzhibean.jine = 0;
		int year = EllaTixApplication.calStartDate.get(Calendar.YEAR);
		int month = EllaTixApplication.calStartDate.get(Calendar.MONTH) + 1;
		int day = EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH);
		myshouzhibean.year = year;
		myshouzhibean.month = month;
		myshouzhibean.day = day;
		//设置界面日期
		String today = year+"年"+month+"月"+day+"日";
		tv_riqi.setText(today);
		//获取列表
		DbAdapter db = new DbAdapter(JiBiShouRuYeActivity.this);
		ArrayList<ShouZhiBean> bean = db.selectDayShouRulist(year,month,day);
		db.close();
		ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(JiBiShouRuYeActivity.this, bean);
		listView_jilulist.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(listView_jilulist);
		
		// The base class's onNewIntent runs only after this screen has been reset and reloaded.
		super.onNewIntent(newIntent);
	}
}
