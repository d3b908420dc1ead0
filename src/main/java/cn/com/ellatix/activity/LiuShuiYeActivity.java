package cn.com.ellatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.ellatix.activity.application.EllaTixApplication;
import cn.com.ellatix.utils.constantutils.ConstantUtils;
import cn.com.ellatix.utils.sqlite.DbAdapter;

import java.util.Calendar;

/**
 * 流水页：月历(可切换上月、下月)，本月收入支出和选中日的收入支出
 */
public class LiuShuiYeActivity extends AllActivity_EllaTix {

	public String TAG = null;

	private static final String[] XINGQI = { "日", "一", "二", "三", "四", "五", "六" };

	private Button btn_back, btn_pre_month, btn_next_month;
	private TextView tv_top_date, tv_benyueshouru, tv_benyuezhichu, tv_benrishouru, tv_benrizhichu;
	private LinearLayout layout_rili;
	private ScrollView scrollview_liushuiye;

	/** 显示的月份(该月1日) */
	private Calendar calXianShiYue;
	/** 选中的日期，开始为今天 */
	private Calendar calXuanZhongRi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG = ConstantUtils.TAG_LiuShuiYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liushuiye);
		initentView();
		listener();
		chuShiRiQi();
		handler.sendEmptyMessage(0);
	}

	private void initentView() {
		btn_back = (Button) findViewById(R.id.Button_back_liushuiye);
		btn_pre_month = (Button) findViewById(R.id.btn_pre_month);
		btn_next_month = (Button) findViewById(R.id.btn_next_month);
		tv_top_date = (TextView) findViewById(R.id.Top_Date);
		tv_benyueshouru = (TextView) findViewById(R.id.TextView_benyueshourujine_liushuiye);
		tv_benyuezhichu = (TextView) findViewById(R.id.TextView_benyuezhichujine_liushuiye);
		tv_benrishouru = (TextView) findViewById(R.id.TextView_benrishourujine_liushuiye);
		tv_benrizhichu = (TextView) findViewById(R.id.TextView_benrizhichujine_liushuiye);
		layout_rili = (LinearLayout) findViewById(R.id.Linearlayout_rilibuju_liushuiye);
		scrollview_liushuiye = (ScrollView) findViewById(R.id.ScrollView_liushuiye);
	}

	private void listener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chuzhan_GengXinMuBiaoActivity(LiuShuiYeActivity.this, null);
			}
		});
		btn_pre_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calXianShiYue.add(Calendar.MONTH, -1);
				handler.sendEmptyMessage(0);
			}
		});
		btn_next_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calXianShiYue.add(Calendar.MONTH, 1);
				handler.sendEmptyMessage(0);
			}
		});
	}

	/** 显示月份和选中日都回到 calStartDate */
	private void chuShiRiQi() {
		calXuanZhongRi = (Calendar) EllaTixApplication.calStartDate.clone();
		calXianShiYue = (Calendar) EllaTixApplication.calStartDate.clone();
		calXianShiYue.set(Calendar.DAY_OF_MONTH, 1);
	}

	/** what 0 重新填充页面，what 2 滚动到顶部 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				tianchongshuju();
				break;
			case 2:
				scrollview_liushuiye.scrollTo(0, 0);
				break;
			}
		}
	};

	// <<<<<<<<<<<<<<填充数据
	private void tianchongshuju() {
		int year = calXianShiYue.get(Calendar.YEAR);
		// Calendar.MONTH 从0开始，DbAdapter 的查询用 1 到 12
		int month = calXianShiYue.get(Calendar.MONTH) + 1;
		tv_top_date.setText(year + "年" + month + "月");
		jianLiRiLi();

		DbAdapter db = new DbAdapter(this);
		float benyueshouru = db.getMonthShouRujine(year, month);
		float benyuezhichu = db.getMonthZhiChujine(year, month);
		int xuanzhong_year = calXuanZhongRi.get(Calendar.YEAR);
		int xuanzhong_month = calXuanZhongRi.get(Calendar.MONTH) + 1;
		int xuanzhong_day = calXuanZhongRi.get(Calendar.DAY_OF_MONTH);
		float benrishouru = db.getDayShouRujine(xuanzhong_year, xuanzhong_month, xuanzhong_day);
		float benrizhichu = db.getDayZhiChujine(xuanzhong_year, xuanzhong_month, xuanzhong_day);
		db.close();
		tv_benyueshouru.setText("￥" + benyueshouru);
		tv_benyuezhichu.setText("￥" + benyuezhichu);
		tv_benrishouru.setText("￥" + benrishouru);
		tv_benrizhichu.setText("￥" + benrizhichu);
		handler.sendEmptyMessage(2);
	}

	/** 月历：一行星期，再按周排日期，今天和选中日用底色标出，点一天即选中 */
	private void jianLiRiLi() {
		layout_rili.removeAllViews();
		LinearLayout hang = new LinearLayout(this);
		hang.setBackgroundColor(getResources().getColor(R.color.Calendar_WeekBgColor));
		for (String xingqi : XINGQI) {
			hang.addView(riLiGe(xingqi, R.color.Calendar_WeekFontColor));
		}
		layout_rili.addView(hang);

		final int year = calXianShiYue.get(Calendar.YEAR);
		final int month = calXianShiYue.get(Calendar.MONTH);
		// 1日之前空出的格数(星期日为第一列)
		int kongge = calXianShiYue.get(Calendar.DAY_OF_WEEK) - 1;
		int tianshu = calXianShiYue.getActualMaximum(Calendar.DAY_OF_MONTH);
		Calendar jintian = EllaTixApplication.calStartDate;
		for (int i = 0; i < (kongge + tianshu + 6) / 7 * 7; i++) {
			if (i % 7 == 0) {
				hang = new LinearLayout(this);
				hang.setBackgroundColor(getResources().getColor(R.color.Calendar_DayBgColor));
				layout_rili.addView(hang);
			}
			final int day = i - kongge + 1;
			if (day < 1 || day > tianshu) {
				hang.addView(riLiGe("", R.color.isPresentMonth_FontColor));
				continue;
			}
			TextView ge = riLiGe(String.valueOf(day), R.color.isPresentMonth_FontColor);
			if (isTongYiTian(calXuanZhongRi, year, month, day)) {
				ge.setBackgroundColor(getResources().getColor(R.color.specialReminder));
			} else if (isTongYiTian(jintian, year, month, day)) {
				ge.setBackgroundColor(getResources().getColor(R.color.isToday_BgColor));
			}
			ge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					calXuanZhongRi.set(year, month, day);
					tianchongshuju();
				}
			});
			hang.addView(ge);
		}
	}

	private TextView riLiGe(String text, int colorId) {
		TextView ge = new TextView(this);
		ge.setText(text);
		ge.setGravity(Gravity.CENTER);
		ge.setPadding(0, 12, 0, 12);
		ge.setTextColor(getResources().getColor(colorId));
		ge.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		return ge;
	}

	private static boolean isTongYiTian(Calendar cal, int year, int month, int day) {
		return cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) == month
				&& cal.get(Calendar.DAY_OF_MONTH) == day;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			chuzhan_GengXinMuBiaoActivity(LiuShuiYeActivity.this, null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		// 再次显示时回到今天所在的月份并刷新
		setIntent(newIntent);
		chuShiRiQi();
		handler.sendEmptyMessage(0);
		super.onNewIntent(newIntent);
	}
}
