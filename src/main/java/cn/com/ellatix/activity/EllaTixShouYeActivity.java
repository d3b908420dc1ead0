/*
 * Shows a home screen for one day and its month. It reads the day from
 * EllaTixApplication.calStartDate, asks DbAdapter for that day's and that month's income and
 * expense totals and for that day's record list, and fills text views and a list with the results.
 * Refreshes go through the handler: onCreate and onNewIntent both post message 0, which loads the
 * data and then posts message 2 to scroll back to the top. The six buttons each pass a tag and a
 * target class to ruzhan_SaveCurrentActivity, which is inherited from the base activity.
 */
package cn.com.ellatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.ellatix.activity.adapter.ShouZhiJiLuAdapter;
import cn.com.ellatix.activity.application.EllaTixApplication;
import cn.com.ellatix.activity.bean.ShouZhiBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;
import cn.com.ellatix.utils.constantutils.Utility;
import cn.com.ellatix.utils.sqlite.DbAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class EllaTixShouYeActivity extends AllActivity_EllaTix {

	private Button btn_jibishouru, btn_jibizhichu, btn_liushui, btn_kabao,
			btn_tongji, btn_shezhi;
	private TextView tv_benyueshouru, tv_dangqianyue, tv_benyuezhichu,
			tv_shouru, tv_zhichu, tv_today;
	private ScrollView scrollview_jizhangshouye;
	private ImageView iv_kongbaipic;

	private ListView listView_shouzhilist;

	public String TAG = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so TAG already holds this screen's constant while the base
		// class's onCreate runs.
		TAG = ConstantUtils.TAG_EllaTixShouYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jizhangshouye);
		// Views must be looked up before listener() attaches click handlers, or the button fields
		// would still be null.
		initentView();
		listener();
		// Loading is posted rather than called directly, so the first fill runs on a later turn of
		// the main looper, after onCreate has returned.
		handler.sendEmptyMessage(0);
	}

	private void initentView() {
		scrollview_jizhangshouye = (ScrollView) findViewById(R.id.ScrollView_jizhangshouye);
		iv_kongbaipic = (ImageView) findViewById(R.id.ImageView_yuefenpan_jizhangshouye);
		tv_dangqianyue = (TextView) findViewById(R.id.TextView_dangqianyuefen_jizhangshouye);
		tv_benyueshouru = (TextView) findViewById(R.id.TextView_benyueshourujine_jinzhangshouruye);
		tv_benyuezhichu = (TextView) findViewById(R.id.TextView_benyuezhichujine_jinzhangshouruye);
		btn_jibishouru = (Button) findViewById(R.id.Button_jibishouru_jizhangshouruye);
		btn_jibizhichu = (Button) findViewById(R.id.Button_jibizhichu_jizhangshouruye);
		tv_today = (TextView) findViewById(R.id.TextView_jinririqi_jizhangshouye);
		tv_shouru = (TextView) findViewById(R.id.TextView_jinrishourujine_jizhangshouye);
		tv_zhichu = (TextView) findViewById(R.id.TextView_jinrizhichujine_jizhangshouye);
		listView_shouzhilist = (ListView) findViewById(R.id.ListView_jinrishouzhiliebiao_jizhangshouye);
		btn_liushui = (Button) findViewById(R.id.Button_liushui_jizhangshouye);
		btn_kabao = (Button) findViewById(R.id.Button_kabao_jizhangshouye);
		btn_tongji = (Button) findViewById(R.id.Button_tongji_jizhangshouye);
		btn_shezhi = (Button) findViewById(R.id.Button_shezhi_jizhangshouye);
	}

	/**
	 * Every button follows the same pattern: it passes this activity, the target's tag constant
	 * and its class, with no extra data, to ruzhan_SaveCurrentActivity.
	 */
	private void listener() {
		btn_jibishouru.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ruzhan_SaveCurrentActivity(EllaTixShouYeActivity.this,
						ConstantUtils.TAG_JiBiShouRuYeActivity,
						JiBiShouRuYeActivity.class, null);
			}
		});
		btn_jibizhichu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ruzhan_SaveCurrentActivity(EllaTixShouYeActivity.this,
						ConstantUtils.TAG_JiBiZhiChuYeActivity,
						JiBiZhiChuYeActivity.class, null);
			}
		});
		btn_liushui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ruzhan_SaveCurrentActivity(EllaTixShouYeActivity.this,
						ConstantUtils.TAG_LiuShuiYeActivity,
						LiuShuiYeActivity.class, null);
			}
		});
		btn_kabao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ruzhan_SaveCurrentActivity(EllaTixShouYeActivity.this,
						ConstantUtils.TAG_KaBaoYeActivity, KaBaoYeActivity.class,
						null);
			}
		});
		btn_tongji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ruzhan_SaveCurrentActivity(EllaTixShouYeActivity.this,
						ConstantUtils.TAG_TongJiYeActivity, TongJiYeActivity.class,
						null);
			}
		});
		btn_shezhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ruzhan_SaveCurrentActivity(EllaTixShouYeActivity.this,
						ConstantUtils.TAG_SheZhiYeActivity, SheZhiYeActivity.class,
						null);
			}
		});
	}

	/**
	 * Created in a field initializer with no Looper argument, so it binds to the thread that
	 * builds the activity and handles messages there. Any what other than 0 or 2 is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 0:
				tianchongshuju();
				break;
			case 2:
				// The fill step sends this message last, so the scroll to the top runs after the
				// list has been reset and resized.
				scrollview_jizhangshouye.scrollTo(0, 0);
				break;
			}
		}
	};

	// <<<<<<<<<<<<<<填充数据
	private void tianchongshuju() {
		// 获取今天的 开始时间
		int year = EllaTixApplication.calStartDate.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added for display and for the queries: a MONTH of
		// 11 becomes 12.
		int month = EllaTixApplication.calStartDate.get(Calendar.MONTH) + 1;
		int day = EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH);
		String today = new StringBuilder().append(year).append("/")
				.append(month).append("/").append(day).toString();
		tv_today.setText(today);
		tv_dangqianyue.setText(new StringBuilder().append(month).append("月")
				.toString());

		// <<<<<<<获取今日及本月的数据
		DbAdapter db = new DbAdapter(this);
		float jinrishouru = db.getDayShouRujine(year, month, day);
		float jinrizhichu = db.getDayZhiChujine(year, month, day);
		float benyueshouru = db.getMonthShouRujine(year, month);
		float benyuezhichu = db.getMonthZhiChujine(year, month);
		ArrayList<ShouZhiBean> bean = db.selectDayShouZhilist(year, month, day);
		db.close();
		// Float concatenation uses Float.toString, so a whole amount of 12 shows as ￥12.0 and 12.5
		// shows as ￥12.5.
		tv_shouru.setText("￥" + jinrishouru);
		tv_zhichu.setText("￥" + jinrizhichu);
		tv_benyueshouru.setText("￥" + benyueshouru);
		tv_benyuezhichu.setText("￥" + benyuezhichu);
		ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(this, bean);
		listView_shouzhilist.setAdapter(adapter);
		// Called after setAdapter so the height is computed from the new adapter's rows.
		Utility.setListViewHeightBasedOnChildren(listView_shouzhilist);
		handler.sendEmptyMessage(2);
	}

	// <<<<<<<<<<<<<刷新界面
	@Override
	protected void onNewIntent(Intent newIntent) {
		// setIntent makes later getIntent calls return this intent; the refresh itself is posted
		// as message 0, the same as in onCreate.
		setIntent(newIntent);
		handler.sendEmptyMessage(0);
		super.onNewIntent(newIntent);
	}
}
