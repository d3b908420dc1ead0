/*
 * Builds a pie-chart summary of amounts between two picked dates. The two date pickers store year,
 * 1-based month and day in fields where 0 means not yet chosen. Tapping the category field checks
 * that both dates are set and in order, then showFenLeiDialog offers two fixed totals plus every
 * income and expense category read through DbAdapter. The chosen entry goes to tongjishuaxin,
 * which clears and refills mSeries and mRenderer from the matching query, writes the summed total
 * and sets a TongJiAdapter on the legend list. onResume creates the pie view once over those same
 * two objects, so each later change appears after a repaint.
 */
package cn.com.ellatix.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ellatix.activity.adapter.DaLeiAdapter;
import cn.com.ellatix.activity.adapter.TongJiAdapter;
import cn.com.ellatix.activity.application.EllaTixApplication;
import cn.com.ellatix.activity.bean.DaFenLeiBean;
import cn.com.ellatix.activity.bean.TongJiBean;
import cn.com.ellatix.utils.constantutils.Utility;
import cn.com.ellatix.utils.sqlite.DbAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class TongJiYeActivity extends AllActivity_EllaTix
{
	public String TAG = null;
	private Button btn_back = null;
	private TextView tv_startdate = null;
	private TextView tv_enddate = null;
	private TextView tv_leibie = null;
	private TextView tv_zongjine = null;
	private LinearLayout liv_layout = null;
	private ListView listView_yansehebiaozhu = null;// 颜色比例
	
	/**
	 * Slice colours are taken in this order and reused cyclically, so the seventh slice (index 6)
	 * is green again.
	 */
	public static int[] COLORS = new int[]
	{ Color.GREEN, Color.BLUE, Color.MAGENTA, Color.CYAN, Color.YELLOW,
			Color.BLACK };
	
	/**
	 * Stays null until the first onResume creates it; every repaint elsewhere is skipped while it
	 * is null.
	 */
	private GraphicalView mChartView;
	/**
	 * Each date part is 0 while unset. Picked values are positive and months are stored 1-based,
	 * so the greater-than-zero checks in the category listener tell chosen dates from unchosen
	 * ones.
	 */
	private int year_start = 0;
	private int year_end = 0;
	private int month_start = 0;
	private int month_end = 0;
	private int day_start = 0;
	private int day_end = 0;
	/**
	 * mSeries and mRenderer are created once and handed to the pie view, so later code clears and
	 * refills them instead of replacing them.
	 */
	private CategorySeries mSeries = new CategorySeries("");
	private DefaultRenderer mRenderer = new DefaultRenderer();
	
	// DateListener是一个接口，我们需要实现它，因为我们需要的东西就是在接口里面
	DatePickerDialog.OnDateSetListener dateListener_start = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month,
				int dayOfMonth)
		{
			year_start = year;
			// DatePicker reports months starting at 0, so 1 is added for both storage and display:
			// picking the first month stores and shows 1.
			month_start = month + 1;
			day_start = dayOfMonth;
			tv_startdate.setText(new StringBuilder().append(year).append("-")
					.append((month + 1)).append("-").append((dayOfMonth)));
		}
	};
	
	// DateListener是一个接口，我们需要实现它，因为我们需要的东西就是在接口里面
	DatePickerDialog.OnDateSetListener dateListener_end = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month,
				int dayOfMonth)
		{
			year_end = year;
			month_end = month + 1;
			day_end = dayOfMonth;
			tv_enddate.setText(new StringBuilder().append(year).append("-")
					.append((month + 1)).append("-").append((dayOfMonth)));
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongjiye);
		
		initentView();
		
		// Resetting to 0 marks both dates as unchosen, so the category field refuses to open until
		// both pickers have been used.
		year_start = 0;
		year_end = 0;
		month_start = 0;
		month_end = 0;
		day_start = 0;
		day_end = 0;
		
		mRenderer.setApplyBackgroundColor(true);
		// An alpha of 0 makes the chart background fully transparent, so the layout behind it
		// shows through.
		mRenderer.setBackgroundColor(Color.argb(0, 255, 255, 255));
		mRenderer.setChartTitleTextSize(10);
		mRenderer.setLabelsTextSize(10);
		mRenderer.setLabelsColor(getResources().getColor(R.color.heise_color));
		mRenderer.setLegendTextSize(10);
		mRenderer.setMargins(new int[]
		{ 20, 0, 15, 0 });
		mRenderer.setZoomButtonsVisible(true);
		mRenderer.setZoomEnabled(false);
		mRenderer.setStartAngle(90);
		// Listeners are attached last, after initentView has filled the view fields they use.
		listener();
	}
	
	private void listener()
	{
		btn_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				chuzhan_GengXinMuBiaoActivity(TongJiYeActivity.this, null);
			}
		});
		
		tv_startdate.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showDateSetDialog_start();
				// Changing a date clears the category label, so a category never appears to belong
				// to the new range; the chart and total are only rebuilt when a category is picked
				// again.
				tv_leibie.setText("");
			}
		});
		
		tv_enddate.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showDateSetDialog_end();
				tv_leibie.setText("");
			}
		});
		
		tv_leibie.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (year_start > 0 && month_start > 0 && day_start > 0)
				{
					if (year_end > 0 && month_end > 0 && day_end > 0)
					{
						// 按完整日期比较起止时间
						int startValue = year_start * 10000 + month_start * 100 + day_start;
						int endValue = year_end * 10000 + month_end * 100 + day_end;
						// Packing gives year*10000 + month*100 + day. Day is at most 31 and month
						// at most 12, so the packed order matches calendar order: month 11 day 30
						// ends in 1130, below month 12 day 1 ending in 1201. Equal dates pass, so
						// a single day is a valid range.
						if (startValue <= endValue)
						{
							showFenLeiDialog();
						}
						else
						{
							showToast_Center("请选择起始日期之后的时间为截止时间");
						}
					}
					else
					{
						showToast_Center("请选择截止日期");
					}
				}
				else
				{
					showToast_Center("请选择起始日期");
				}
			}
		});
		
	}
	
	/**
	 * Builds its list and queries the database afresh each time the category field is tapped.
	 */
	private void showFenLeiDialog()
	{
		// The first two entries are fixed totals: id 0 for all income and id -1 for all expenses.
		// tongjishuaxin picks its query by id alone, so a category from the database with id 0
		// would be treated as the income total.
		final ArrayList<DaFenLeiBean> dafenleibean = new ArrayList<DaFenLeiBean>();
		
		final DaFenLeiBean shouru = new DaFenLeiBean();
		shouru.shouzhi = 0;
		shouru.id = 0;
		shouru.name = "收入";
		
		final DaFenLeiBean zhichu = new DaFenLeiBean();
		zhichu.shouzhi = 1;
		zhichu.id = -1;
		zhichu.name = "支出";
		
		dafenleibean.add(shouru);
		dafenleibean.add(zhichu);
		DbAdapter db = new DbAdapter(TongJiYeActivity.this);
		ArrayList<DaFenLeiBean> shourudalei = db
				.selectShouRuDaFenLeiBeanList();
		ArrayList<DaFenLeiBean> zhichudalei = db
				.selectZhiChuDaFenLeiBeanList();
		// The database is closed before the dialog is built; the dialog works only from the
		// assembled list.
		db.close();
		if (shourudalei != null && shourudalei.size() > 0)
		{
			// Entries end up in this order: the income total, the expense total, then income
			// categories, then expense categories.
			for (int i = 0, len = shourudalei.size(); i < len; i++)
			{
				// 收入
				dafenleibean.add(shourudalei.get(i));
				
			}
		}
		
		if (zhichudalei != null && zhichudalei.size() > 0)
		{
			for (int i = 0, len = zhichudalei.size(); i < len; i++)
			{
				// 支出
				dafenleibean.add(zhichudalei.get(i));
			}
		}
		
		final DaLeiAdapter daleiadapter = new DaLeiAdapter(TongJiYeActivity.this,
				dafenleibean);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TongJiYeActivity.this);
		builder.setAdapter(daleiadapter, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The tapped entry's name labels the category field, and its shouzhi and id decide
				// which query tongjishuaxin runs.
				DaFenLeiBean mbean = (DaFenLeiBean) daleiadapter
						.getItem(which);
				tv_leibie.setText(mbean.name);
				tongjishuaxin(mbean.shouzhi, mbean.id);
			}
		});
		// This button only dismisses the dialog; it neither clears the category label nor redraws
		// the chart.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Rebuilds the pie for the chosen entry. Id 0 totals income, id -1 totals expenses, and any
	 * other id totals that category with its shouzhi. The chart view reads mSeries and mRenderer,
	 * so only those are changed here before the repaint.
	 */
	private void tongjishuaxin(final int shouzhi, int id)
	{
		// Old renderers are removed from last to first, so each removal leaves the lower indices
		// unchanged. mSeries is cleared alongside, which keeps exactly one renderer per series
		// value.
		int count = mRenderer.getSeriesRendererCount();
		if (count > 0)
		{
			for (int i = mRenderer.getSeriesRendererCount() - 1; i >= 0; i--)
			{
				SimpleSeriesRenderer seriesRenderer = mRenderer
						.getSeriesRendererAt(i);
				mRenderer.removeSeriesRenderer(seriesRenderer);
			}
			mSeries.clear();
		}
		if (mChartView != null)
		{
			// Repainting right after clearing empties the pie before the new query runs.
			mChartView.repaint();
		}
		
		// The three branches differ only in the query they call. Each sums fenlei_zongjine as a
		// float and adds one slice and one coloured renderer per row; on an empty result it leaves
		// the chart cleared.
		if (id == 0)
		{
			DbAdapter db = new DbAdapter(TongJiYeActivity.this);
			ArrayList<TongJiBean> tongjilist = db.selectShouRuTongji(
					year_start, year_end, month_start, month_end, day_start,
					day_end);
			db.close();
			float zongshourujine = 0;
			if (tongjilist != null && tongjilist.size() > 0)
			{
				for (int i = 0, len = tongjilist.size(); i < len; i++)
				{
					TongJiBean mbean = tongjilist.get(i);
					
					zongshourujine = zongshourujine + mbean.fenlei_zongjine;
					mSeries.add(mbean.fenlei_name, mbean.fenlei_zongjine);
					SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
					
					// Indices past the palette wrap around: i = 7 gives 7 % 6 = 1, so that slice
					// is blue.
					if (i < (COLORS.length))
					{
						renderer.setColor(COLORS[i]);
					}
					else
					{
						renderer.setColor(COLORS[i % (COLORS.length)]);
					}
					
					mRenderer.addSeriesRenderer(renderer);
					if (mChartView != null)
					{
						mChartView.repaint();
					}
					
				}
				
				// The float total is appended directly, so 12.5 shows as "￥12.5" and a whole 30 as
				// "￥30.0".
				tv_zongjine.setText("￥" + zongshourujine);
				
				TongJiAdapter tongjiadapter = new TongJiAdapter(
						TongJiYeActivity.this, tongjilist);
				listView_yansehebiaozhu.setAdapter(tongjiadapter);
				Utility.setListViewHeightBasedOnChildren(listView_yansehebiaozhu);
			}
			else
			{
				showToast_Center("当前时间段内暂无可统计数据");
				// Removing the adapter empties the legend list to match the cleared chart, while
				// the total still shows, as "￥0.0".
				listView_yansehebiaozhu.setAdapter(null);
				if (mChartView != null)
				{
					mChartView.repaint();
				}
				tv_zongjine.setText("￥" + zongshourujine);
			}
		}
		else if (id == -1)
		{
			// Expense total: the same steps as the income branch, but over selectZhiChuTongji.
			DbAdapter db = new DbAdapter(TongJiYeActivity.this);
			ArrayList<TongJiBean> tongjilist = db.selectZhiChuTongji(year_start,
					year_end, month_start, month_end, day_start, day_end);
			db.close();
			float zongzhichujine = 0;
			if (tongjilist != null && tongjilist.size() > 0)
			{
				for (int i = 0, len = tongjilist.size(); i < len; i++)
				{
					TongJiBean mbean = tongjilist.get(i);
					
					zongzhichujine = zongzhichujine + mbean.fenlei_zongjine;
					mSeries.add(mbean.fenlei_name, mbean.fenlei_zongjine);
					SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
					
					if (i < (COLORS.length))
					{
						renderer.setColor(COLORS[i]);
					}
					else
					{
						renderer.setColor(COLORS[i % (COLORS.length)]);
					}
					
					mRenderer.addSeriesRenderer(renderer);
					if (mChartView != null)
					{
						mChartView.repaint();
					}
				}
				
				tv_zongjine.setText("￥" + zongzhichujine);
				
				TongJiAdapter tongjiadapter = new TongJiAdapter(
						TongJiYeActivity.this, tongjilist);
				listView_yansehebiaozhu.setAdapter(tongjiadapter);
				Utility.setListViewHeightBasedOnChildren(listView_yansehebiaozhu);
			}
			else
			{
				showToast_Center("当前时间段内暂无可统计数据");
				listView_yansehebiaozhu.setAdapter(null);
				if (mChartView != null)
				{
					mChartView.repaint();
				}
				tv_zongjine.setText("￥" + zongzhichujine);
			}
		}
		else
		{
			DbAdapter db = new DbAdapter(TongJiYeActivity.this);
			// Only this branch passes shouzhi and id to its query; the two fixed totals ignore the
			// shouzhi value they carry.
			ArrayList<TongJiBean> tongjilist = db.selectFenLeiTongji(
					year_start, year_end, month_start, month_end, day_start,
					day_end, shouzhi, id);
			db.close();
			float zongjine = 0;
			if (tongjilist != null && tongjilist.size() > 0)
			{
				for (int i = 0, len = tongjilist.size(); i < len; i++)
				{
					TongJiBean mbean = tongjilist.get(i);
					
					zongjine = zongjine + mbean.fenlei_zongjine;
					mSeries.add(mbean.fenlei_name, mbean.fenlei_zongjine);
					SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
					
					if (i < (COLORS.length))
					{
						renderer.setColor(COLORS[i]);
					}
					else
					{
						renderer.setColor(COLORS[i % (COLORS.length)]);
					}
					
					mRenderer.addSeriesRenderer(renderer);
					if (mChartView != null)
					{
						mChartView.repaint();
					}
				}
				
				tv_zongjine.setText("￥" + zongjine);
				
				TongJiAdapter tongjiadapter = new TongJiAdapter(
						TongJiYeActivity.this, tongjilist);
				listView_yansehebiaozhu.setAdapter(tongjiadapter);
				Utility.setListViewHeightBasedOnChildren(listView_yansehebiaozhu);
				
			}
			else
			{
				showToast_Center("当前时间段内暂无可统计数据");
				listView_yansehebiaozhu.setAdapter(null);
				if (mChartView != null)
				{
					mChartView.repaint();
				}
				tv_zongjine.setText("￥" + zongjine);
			}
		}
		
	}
	
	protected void showDateSetDialog_start()
	{
		// Calendar.MONTH is 0-based, as DatePickerDialog expects, so it is passed unchanged. Both
		// pickers open at EllaTixApplication.calStartDate.
		DatePickerDialog dialog = new DatePickerDialog(TongJiYeActivity.this,
				dateListener_start, EllaTixApplication.calStartDate.get(Calendar.YEAR),
				(EllaTixApplication.calStartDate.get(Calendar.MONTH)),
				(EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH)));
		dialog.show();
	}
	
	/**
	 * Opens at the same starting date as the start picker, not at the start date already chosen.
	 */
	protected void showDateSetDialog_end()
	{
		DatePickerDialog dialog = new DatePickerDialog(TongJiYeActivity.this,
				dateListener_end, EllaTixApplication.calStartDate.get(Calendar.YEAR),
				(EllaTixApplication.calStartDate.get(Calendar.MONTH)),
				(EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH)));
		dialog.show();
	}
	
	private void initentView()
	{
		btn_back = (Button) findViewById(R.id.Button_back_tongjiye);
		tv_startdate = (TextView) findViewById(R.id.TextView_qishiriqixianshikuang_tongjiye);
		tv_enddate = (TextView) findViewById(R.id.TextView_jiezhiriqixianshikuang_tongjiye);
		tv_leibie = (TextView) findViewById(R.id.TextView_leibiexianshikuang_tongjiye);
		tv_zongjine = (TextView) findViewById(R.id.TextView_zongjinexianshi_tongjiye);
		liv_layout = (LinearLayout) findViewById(R.id.LinearLayout_bingzhuangtu_tongjiye);
		// Must run after setContentView, because findViewById only finds these views once the
		// layout is inflated.
		listView_yansehebiaozhu = (ListView) findViewById(R.id.ListView_yansehebaifenbi_tongjiye);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The chart view is created on the first resume and bound to mSeries and mRenderer. Later
		// resumes only repaint, since those objects already hold the current data.
		if (mChartView == null)
		{
			liv_layout = (LinearLayout) findViewById(R.id.LinearLayout_bingzhuangtu_tongjiye);
			mChartView = ChartFactory.getPieChartView(TongJiYeActivity.this,
					mSeries, mRenderer);
			// Slice clicks are turned off on the shared renderer, so touching the pie selects
			// nothing.
			mRenderer.setClickEnabled(false);
			mRenderer.setSelectableBuffer(10);
			// FILL_PARENT in both directions makes the pie take the whole chart layout.
			liv_layout.addView(mChartView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
		else
		{
			mChartView.repaint();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consuming the back key sends the hardware key through chuzhan_GengXinMuBiaoActivity, the
		// same route as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			chuzhan_GengXinMuBiaoActivity(this, null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent newIntent)
	{
		// A reused activity starts with no dates chosen, so a new range must be picked before a
		// category can be chosen. The date fields are cleared to match.
		setIntent(newIntent);
		tv_startdate.setText("");
		tv_enddate.setText("");
		year_start = 0;
		year_end = 0;
		month_start = 0;
		month_end = 0;
		day_start = 0;
		day_end = 0;
		super.onNewIntent(newIntent);
	}
}
