/*
 * Lets the user enter one expense record and shows that day's expense list under the form. A
 * single ShouZhiBean, myshouzhibean, collects the input: the amount comes from wanChengJinEShuRu,
 * the date from the date picker, the category from a two-step major/sub dialog chain, and the
 * account from a second two-step chain. The save button checks the amount, the sub-category and
 * the account in that order, then writes the bean through DbAdapter and reloads the list for the
 * bean's date. onCreate, onNewIntent and the second button each reset part or all of this state,
 * and both the on-screen back button and the hardware back key call chuzhan_GengXinMuBiaoActivity.
 */
package cn.com.ellatix.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

public class JiBiZhiChuYeActivity extends AllActivity_EllaTix {

	private Button btn_back, btn_baocun, btn_zaijiyibi;
	private EditText et_jineshuru;
	private TextView tv_leibie, tv_zhanghu, tv_riqi;
	private ListView listView_jilulist;
	private TextView tv_wujilu;

	public String TAG = null;

	/**
	 * Holds the record being built; the dialogs and callbacks below write into it, and the save
	 * button reads from it, never from the text views.
	 */
	private ShouZhiBean myshouzhibean = new ShouZhiBean();
	/**
	 * Adapters are kept in fields so each dialog's click callback can look up the tapped item with
	 * getItem(which).
	 */
	private DaLeiAdapter zhichudaleiadapter = null;
	private ZiLeiAdapter zhichuzileiadapter = null;
	private DaLeiAdapter zhanghudaleiadapter = null;
	private ZhangHuZiLeiAdapter zhanghuzileiadapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG = ConstantUtils.TAG_JiBiZhiChuYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jibizhichuye);
		initentView();
		listener();
		// shouzhi is set to 1 wherever the bean is set up in this class, so every record saved
		// here carries that value.
		myshouzhibean.shouzhi = 1;
		myshouzhibean.jine = 0;
		int year = EllaTixApplication.calStartDate.get(Calendar.YEAR);
		// Month is stored 1-based, as this class passes it to every query: a calendar MONTH of 0
		// is stored as 1.
		int month = EllaTixApplication.calStartDate.get(Calendar.MONTH) + 1;
		int day = EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH);
		myshouzhibean.year = year;
		myshouzhibean.month = month;
		myshouzhibean.day = day;
		String today = new StringBuilder().append(year).append("年")
				.append(month).append("月").append(day).append("日").toString();
		tv_riqi.setText(today);

		DbAdapter db = new DbAdapter(this);
		// The initial list shows records for calStartDate's day, which matches the date the form
		// starts with.
		ArrayList<ShouZhiBean> bean = db.selectDayZhiChulist(year, month, day);
		db.close();
		ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(this, bean);
		listView_jilulist.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(listView_jilulist);
	}

	private void initentView() {
		btn_back = (Button) findViewById(R.id.Button_back_jibizhichuye);
		et_jineshuru = (EditText) findViewById(R.id.EditText_zhichujine_jibizhichuye);
		tv_leibie = (TextView) findViewById(R.id.TextView_leibie_jibizhichuye);
		tv_zhanghu = (TextView) findViewById(R.id.TextView_zhanghu_jibizhichuye);
		tv_riqi = (TextView) findViewById(R.id.TextView_riqi_jibizhichuye);
		listView_jilulist = (ListView) findViewById(R.id.ListView_jilulist_jibizhichuye);
		tv_wujilu = (TextView) findViewById(R.id.TextView_wujilu_jibizhichuye);
		btn_baocun = (Button) findViewById(R.id.Button_baocun_jibizhichuye);
		btn_zaijiyibi = (Button) findViewById(R.id.Button_zaijiyibi_jibizhichuye);
	}

	private void listener() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chuzhan_GengXinMuBiaoActivity(JiBiZhiChuYeActivity.this, null);
			}
		});
		et_jineshuru.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This activity must run inside MainEllaTixActivityGroup, or the cast throws.
				// Setting ed makes the group's keyboard write into this field.
				MainEllaTixActivityGroup group = (MainEllaTixActivityGroup) getParent();
				group.ed = (EditText) v;
				group.showKeyboard();
			}
		});
		tv_leibie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showZhiChuDaLeiDialog();
			}
		});
		tv_zhanghu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showZhangHuDaLeiDialog();
			}
		});
		tv_riqi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDateSetDialog();
			}
		});
		btn_baocun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run amount first, then sub-category, then account, so only the first
				// missing piece is reported. An amount of 0 or below, or an id of 0, counts as
				// missing.
				if (myshouzhibean.jine > 0) {
					int zifenleiid = myshouzhibean.zifenlei_id;
					if (zifenleiid > 0) {
						int zhanghuid = myshouzhibean.zhanghu_id;
						if (zhanghuid > 0) {
							DbAdapter db = new DbAdapter(
									JiBiZhiChuYeActivity.this);
							// The bean is not reset after saving, so pressing save again stores
							// the same values once more; the second button is what starts a fresh
							// record.
							db.addShouZhiBean(myshouzhibean);
							// The list is reloaded for the bean's date, which differs from
							// calStartDate's day if the picker was used.
							ArrayList<ShouZhiBean> bean = db
									.selectDayZhiChulist(myshouzhibean.year,
											myshouzhibean.month,
											myshouzhibean.day);
							db.close();
							showToast_Center("保存成功");
							ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(
									JiBiZhiChuYeActivity.this, bean);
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
		btn_zaijiyibi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				huanYuanChuShiStatus();
			}
		});
	}

	/**
	 * Replaces the bean rather than clearing its fields, so every id, name and amount falls back
	 * to its default and the date goes back to calStartDate's day. The record list is left as it
	 * is.
	 */
	private void huanYuanChuShiStatus() {
		et_jineshuru.setText("");
		tv_leibie.setText("");
		tv_zhanghu.setText("");
		myshouzhibean = new ShouZhiBean();
		myshouzhibean.shouzhi = 1;
		int year = EllaTixApplication.calStartDate.get(Calendar.YEAR);
		int month = EllaTixApplication.calStartDate.get(Calendar.MONTH) + 1;
		int day = EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH);
		myshouzhibean.year = year;
		myshouzhibean.month = month;
		myshouzhibean.day = day;
		String today = new StringBuilder().append(year).append("年")
				.append(month).append("月").append(day).append("日").toString();
		tv_riqi.setText(today);
	}

	// <<<<<<<<<<<<<<<<<显示日期设置
	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month,
				int dayOfMonth) {
			myshouzhibean.year = year;
			// DatePicker reports a 0-based month, so a picked month value of 2 is stored and shown
			// as 3.
			myshouzhibean.month = month + 1;
			myshouzhibean.day = dayOfMonth;

			tv_riqi.setText(new StringBuilder().append(year).append("年")
					.append(month + 1).append("月").append(dayOfMonth)
					.append("日").toString());
		}
	};

	// <<<<<<<<<<<<<<<<<显示日期选择框
	protected void showDateSetDialog() {
		// The picker always opens on calStartDate's day, not on a date already chosen for the
		// bean.
		DatePickerDialog dialog = new DatePickerDialog(this, dateListener,
				EllaTixApplication.calStartDate.get(Calendar.YEAR),
				EllaTixApplication.calStartDate.get(Calendar.MONTH),
				EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	// <<<<<<<<<<<<<<<<显示账户大类
	private void showZhangHuDaLeiDialog() {
		// First step of account selection: choosing a major class sets nothing on the bean and
		// only opens that class's sub list by its id.
		DbAdapter db = new DbAdapter(this);
		ArrayList<DaFenLeiBean> zhanghudalei = db
				.selectZhangHuDaFenLeiBeanList();
		db.close();
		zhanghudaleiadapter = new DaLeiAdapter(this, zhanghudalei);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(zhanghudaleiadapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DaFenLeiBean mbean = (DaFenLeiBean) zhanghudaleiadapter
						.getItem(which);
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

	// <<<<<显示账户子类
	private void showZhangHuZiLei(int id) {
		DbAdapter db = new DbAdapter(this);
		ArrayList<ZhangHuBean> zhanghuzilei = db
				.selectZhangHuZiFenLeiBeanList(id);
		db.close();
		// A null or empty sub list shows a toast instead of a dialog, so zhanghu_id stays
		// unchanged.
		if (zhanghuzilei != null && zhanghuzilei.size() > 0) {
			zhanghuzileiadapter = new ZhangHuZiLeiAdapter(this, zhanghuzilei);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setAdapter(zhanghuzileiadapter, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					ZhangHuBean mbean = (ZhangHuBean) zhanghuzileiadapter
							.getItem(which);
					// zhanghu_id is set only here, and it is what lets the save check for an
					// account pass.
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

	// <<<<<<<<<<<<<<<<显示支出大类
	private void showZhiChuDaLeiDialog() {
		DbAdapter db = new DbAdapter(this);
		ArrayList<DaFenLeiBean> zhichudalei = db
				.selectZhiChuDaFenLeiBeanList();
		db.close();
		zhichudaleiadapter = new DaLeiAdapter(this, zhichudalei);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(zhichudaleiadapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DaFenLeiBean mbean = (DaFenLeiBean) zhichudaleiadapter
						.getItem(which);
				myshouzhibean.dafenlei_id = mbean.id;
				myshouzhibean.dafenlei_name = mbean.name;
				myshouzhibean.zifenlei_id = 0;// 换了大分类，原来的小分类不再算数
				// The label is reset to the major name alone, so a later sub choice appends to a
				// clean label instead of stacking onto an old one.
				tv_leibie.setText(mbean.name);
				dialog.dismiss();
				// If the sub dialog is cancelled, zifenlei_id stays 0 from above and save refuses
				// with the category prompt.
				showZhiChuZiLei(mbean.id);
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

	// <<<<<<<<<<<<显示支出子类
	private void showZhiChuZiLei(int fuid) {
		DbAdapter db = new DbAdapter(this);
		ArrayList<ZiFenLeiBean> zhichuzilei = db
				.selectZhiChuZiFenLeiBeanList(fuid);
		db.close();
		// The result goes to the adapter without the null or empty check used for the account sub
		// list.
		zhichuzileiadapter = new ZiLeiAdapter(this, zhichuzilei);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(zhichuzileiadapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				ZiFenLeiBean mbean = (ZiFenLeiBean) zhichuzileiadapter
						.getItem(which);
				myshouzhibean.zifenlei_id = mbean.id;
				myshouzhibean.zifenlei_name = mbean.name;
				String str = tv_leibie.getText().toString();
				// Appends to the label set by the major choice: major A and sub B give A-B.
				tv_leibie.setText(str + "-" + mbean.name);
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

	// <<<<<<<<<<<<<<<<<完成数字输入后的操作
	@Override
	public void wanChengJinEShuRu() {
		// Base handling runs first, then the typed text becomes the amount. The save button reads
		// only myshouzhibean.jine, so a typed amount counts only once this method has run.
		super.wanChengJinEShuRu();
		String shurujine = et_jineshuru.getText().toString().trim();
		if (shurujine != null && shurujine.length() > 0) {
			// Text such as 12.5 stores 12.5f; text that is not a valid float, such as a lone '.',
			// makes Float.valueOf throw NumberFormatException.
			float jine = Float.valueOf(shurujine);
			myshouzhibean.jine = jine;
		} else {
			// Blank input, after trim, resets the amount to 0, which save treats as missing.
			myshouzhibean.jine = 0;
		}
	}

	// <<<<<<<<<<<<<<<<返回按钮的处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed by returning true and is handled like the on-screen back button; every
		// other key goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			chuzhan_GengXinMuBiaoActivity(JiBiZhiChuYeActivity.this, null);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	// <<<<<<<<<<<<<<<<<<刷新界面
	@Override
	protected void onNewIntent(Intent intent) {
		// Only shouzhi, jine and the date are reset here; the chosen category and account ids, and
		// the text in the amount, category and account fields, are kept.
		myshouzhibean.shouzhi = 1;
		myshouzhibean.jine = 0;
		int year = EllaTixApplication.calStartDate.get(Calendar.YEAR);
		int month = EllaTixApplication.calStartDate.get(Calendar.MONTH) + 1;
		int day = EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH);
		myshouzhibean.year = year;
		myshouzhibean.month = month;
		myshouzhibean.day = day;
		String today = new StringBuilder().append(year).append("年")
				.append(month).append("月").append(day).append("日").toString();
		tv_riqi.setText(today);

		// Reloads the list for calStartDate's day with the same query onCreate runs.
		DbAdapter db = new DbAdapter(this);
		ArrayList<ShouZhiBean> bean = db.selectDayZhiChulist(year, month, day);
		db.close();
		ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(this, bean);
		listView_jilulist.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(listView_jilulist);

		super.onNewIntent(intent);
	}
}
