/*
 * Edits one existing expense record that arrives as the "shouzhibean" intent extra: the screen
 * shows its amount, date, category and account, lists the expense records of that day, and writes
 * changes back through DbAdapter.genggaiShouZhiJiLu. All edits go into the single ShouZhiBean held
 * in myshouzhibean. The date picker, the two-step category and account dialogs and
 * wanChengJinEShuRu each fill one part of it, and the save button only reads it. Each database use
 * opens a DbAdapter for a few queries and closes it again. onNewIntent either loads a newly passed
 * record or resets the date and amount.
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

public class GengGaiZhiChuYeActivity extends AllActivity_EllaTix
{
	public String TAG = null;
	private Button btn_back = null;
	private Button btn_baocun = null;
	private Button btn_zaijiyibi = null;
	private EditText et_jineshuru = null;
	private TextView tv_leibie = null;
	private TextView tv_zhanghu = null;
	private TextView tv_riqi = null;
	private ListView listView_jilulist = null;
	private TextView tv_wujilu = null;	
	
	/**
	 * The record being edited; onCreate, huanYuanChuShiStatus and onNewIntent replace this object,
	 * so listeners must read the field each time rather than keep a reference.
	 */
	private ShouZhiBean myshouzhibean = new ShouZhiBean();
	
	/**
	 * Kept as fields because each dialog's item listener reads the chosen row back through getItem
	 * on the adapter it was built with.
	 */
	private DaLeiAdapter zhichudaleiadapter = null;
	private ZiLeiAdapter zhichuzileiadapter = null;
	private DaLeiAdapter zhanghudaleiadapter = null;
	private ZhangHuZiLeiAdapter zhanghuzileiadapter = null;
	/** 当调用DatePickerDialog设置日期时，所触发的事件 **/
	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() 
	{
		// DatePicker months start at 0, so January arrives as 0 and is stored and shown as 1,
		// matching the 1-based month the rest of the class keeps in the bean.
		public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) 
		{
			myshouzhibean.year = year;
			myshouzhibean.month = month + 1;
			myshouzhibean.day = dayOfMonth;
			tv_riqi.setText(new StringBuilder().append(year).append("年").append((month + 1)).append("月").append(dayOfMonth).append("日"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Set before super.onCreate, so the superclass already sees this screen's tag during its
		// own setup.
		TAG = ConstantUtils.TAG_GengGaiZhiChuYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jibizhichuye);
		initentView();
		listener();
		Bundle bundle = getIntent().getExtras();
		// The views must be bound by initentView first, because the bean's values are written
		// straight into them below.
		myshouzhibean = (ShouZhiBean) bundle.getSerializable("shouzhibean");
		int year = myshouzhibean.year;
		int month = myshouzhibean.month;
		int day = myshouzhibean.day;
		// Float concatenation gives e.g. "12.0" for an amount of 12 and "12.5" for 12.5.
		et_jineshuru.setText(myshouzhibean.jine + "");
		String today = new StringBuilder()
    	.append(year).append("年")
    	.append(month).append("月")
    	.append(day).append("日").toString();
		tv_riqi.setText(today);
		tv_leibie.setText(myshouzhibean.dafenlei_name + "-" + myshouzhibean.zifenlei_name);
		DbAdapter db = new DbAdapter(this);
		// The list shows every expense of the record's day, not just this record; the account name
		// is then looked up from the record's zhanghu_id.
		ArrayList<ShouZhiBean> bean = db.selectDayZhiChulist(year, month, day);
		ZhangHuBean zhanghu = db.selectZhangHuByZhangHuID(myshouzhibean.zhanghu_id);
		db.close();
		tv_zhanghu.setText(zhanghu.name);
		ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(this, bean);
		listView_jilulist.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(listView_jilulist);
	}
    
	private void initentView()
	{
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
	
	/**
	 * Wires each view to its action; the amount field opens the group's keyboard, and the labels
	 * open dialogs that write into myshouzhibean.
	 */
	private void listener()
	{
		btn_back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Same exit as the hardware back key in onKeyDown.
				chuzhan_GengXinMuBiaoActivity(GengGaiZhiChuYeActivity.this, null);
			}
		});
		et_jineshuru.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This activity runs inside MainEllaTixActivityGroup. The group's own keyboard is
				// aimed at this field rather than the system one.
				MainEllaTixActivityGroup group = (MainEllaTixActivityGroup) getParent();
				group.ed = (EditText)v;
				group.showKeyboard();
			}
		});
		tv_leibie.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showZhiChuDaLeiDialog();
			}
		});
		tv_zhanghu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showZhangHuDaLeiDialog();
			}
		});
		tv_riqi.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showDateSetDialog();
			}
		});
		btn_baocun.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Checks run in order amount, subcategory, account, and only the first failure is
				// reported; jine is the value last parsed by wanChengJinEShuRu, not the text
				// currently in the field.
				if (myshouzhibean.jine > 0)
				{
					int zifenleiid = myshouzhibean.zifenlei_id;
					if (zifenleiid > 0)
					{
						int zhanghuid = myshouzhibean.zhanghu_id;
						if (zhanghuid > 0)
						{
							DbAdapter db = new DbAdapter(GengGaiZhiChuYeActivity.this);
							db.genggaiShouZhiJiLu(myshouzhibean);
							// Reloads the list for the bean's date, which may differ from the day
							// shown at start if a new date was picked.
							ArrayList<ShouZhiBean> bean = db.selectDayZhiChulist(myshouzhibean.year, myshouzhibean.month, myshouzhibean.day);
							db.close();
							showToast_Center("保存成功");
							ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(GengGaiZhiChuYeActivity.this, bean);
							listView_jilulist.setAdapter(adapter);
							Utility.setListViewHeightBasedOnChildren(listView_jilulist);
						}
						else
						{
							showToast_Center("请选择账户");
						}
					}
					else
					{
						showToast_Center("请选择分类");
					}
				}
				else
				{
					showToast_Center("请输入金额");
				}
			}
		});
		btn_zaijiyibi.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				huanYuanChuShiStatus();
			}
		});
	}
	
	/**
	 * Clears the three labels and starts a fresh bean dated calStartDate, so the next save works
	 * on that new object instead of the loaded record; the list is left as it was.
	 */
	private void huanYuanChuShiStatus()
	{
		et_jineshuru.setText("");
		tv_leibie.setText("");
		tv_zhanghu.setText("");
		myshouzhibean = new ShouZhiBean();
		myshouzhibean.shouzhi = 1;
		int year = EllaTixApplication.calStartDate.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, hence the +1 to keep the bean's months 1-based.
		int month = EllaTixApplication.calStartDate.get(Calendar.MONTH)+1;
		int day = EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH);
		myshouzhibean.year = year;
		myshouzhibean.month = month;
		myshouzhibean.day = day;
		String today = new StringBuilder()
		.append(year).append("年")
		.append(month).append("月")
		.append(day).append("日").toString();
		tv_riqi.setText(today);
	}
	
	/** 日期设置对话框 **/
	protected void showDateSetDialog() 
	{
		// The picker opens on calStartDate, not on the date currently held by the bean, and passes
		// the 0-based month as Calendar gives it.
		DatePickerDialog dialog = new DatePickerDialog(this, dateListener,
				EllaTixApplication.calStartDate.get(Calendar.YEAR), 
				EllaTixApplication.calStartDate.get(Calendar.MONTH), EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

    /**
     * First step of account choice: lists account major categories; picking one only opens the
     * account list for it and does not touch the bean.
     */
    private void showZhangHuDaLeiDialog()
    {
    	DbAdapter db = new DbAdapter(this);
    	ArrayList<DaFenLeiBean> zhanghudalei = db.selectZhangHuDaFenLeiBeanList();
    	db.close();
    	zhanghudaleiadapter = new DaLeiAdapter(this, zhanghudalei);
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(zhanghudaleiadapter, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				DaFenLeiBean mbean = (DaFenLeiBean)zhanghudaleiadapter.getItem(which);
				dialog.dismiss();
				showZhangHuZiLei(mbean.id);
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
		{	
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
    }
    
    private void showZhangHuZiLei(int id)
    {
    	DbAdapter db = new DbAdapter(this);
    	ArrayList<ZhangHuBean> zhanghuzilei = db.selectZhangHuZiFenLeiBeanList(id);
    	db.close();
    	// An empty or null account list shows a toast and no dialog, so zhanghu_id keeps its
    	// previous value.
    	if (zhanghuzilei == null || zhanghuzilei.size() <= 0)
    	{
    		showToast_Center("请先到卡包里添加账户");
    	}
    	else
    	{
    		zhanghuzileiadapter = new ZhangHuZiLeiAdapter(this, zhanghuzilei);
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setAdapter(zhanghuzileiadapter, new DialogInterface.OnClickListener()
    		{
    			@Override
    			public void onClick(DialogInterface dialog, int which)
    			{
    				ZhangHuBean mbean = (ZhangHuBean)zhanghuzileiadapter.getItem(which);
    				// Only here is the bean's account changed.
    				myshouzhibean.zhanghu_id = mbean.id;
    				tv_zhanghu.setText(mbean.name);
        			dialog.dismiss();
    			}
    		});
    		builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
    		{	
    			public void onClick(DialogInterface dialog, int which)
    			{
    				dialog.dismiss();
    			}
    		});
    		builder.create().show();
    	}
    }
    
	/**
	 * First step of category choice; picking a major category sets its id and name and then chains
	 * into showZhiChuZiLei for that id.
	 */
	private void showZhiChuDaLeiDialog()
	{
		DbAdapter db = new DbAdapter(this);
		ArrayList<DaFenLeiBean> zhichudalei = db.selectZhiChuDaFenLeiBeanList();
		db.close();
		zhichudaleiadapter = new DaLeiAdapter(this, zhichudalei);
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(zhichudaleiadapter, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				DaFenLeiBean mbean = (DaFenLeiBean)zhichudaleiadapter.getItem(which);
				myshouzhibean.dafenlei_id = mbean.id;
				myshouzhibean.dafenlei_name = mbean.name;
				myshouzhibean.zifenlei_id = 0;// 换了大分类，原来的小分类不再算数
				// The label shows only the major name until a subcategory is chosen; cancelling
				// the second dialog leaves zifenlei_id at 0, so save answers "请选择分类".
				tv_leibie.setText(mbean.name);
				dialog.dismiss();
				showZhiChuZiLei(mbean.id);
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
		{	
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void showZhiChuZiLei(int fuid)
	{
		DbAdapter db = new DbAdapter(this);
		ArrayList<ZiFenLeiBean> zhichuzilei = db.selectZhiChuZiFenLeiBeanList(fuid);
		db.close();
		zhichuzileiadapter = new ZiLeiAdapter(this, zhichuzilei);
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(zhichuzileiadapter, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				ZiFenLeiBean mbean = (ZiFenLeiBean)zhichuzileiadapter.getItem(which);
				myshouzhibean.zifenlei_id = mbean.id;
				myshouzhibean.zifenlei_name = mbean.name;
				// Appends to the label set by the major choice just before, giving "major-sub".
				String str = tv_leibie.getText().toString();
				tv_leibie.setText(str + "-" + mbean.name);
    			dialog.dismiss();
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
		{	
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Copies the trimmed field text into jine, or 0 when it is empty, which then fails the amount
	 * check on save.
	 */
	@Override
	public void wanChengJinEShuRu()
	{
		super.wanChengJinEShuRu();
		String shurujine = et_jineshuru.getText().toString().trim();
		if (shurujine != null && shurujine.length() > 0)
		{
			float jine = Float.valueOf(shurujine);
			myshouzhibean.jine = jine;
		}
		else
		{
			myshouzhibean.jine = 0f;
		}
	}
	
	 /**
	  * Back is consumed and leaves through chuzhan_GengXinMuBiaoActivity; every other key goes to
	  * the superclass.
	  */
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	chuzhan_GengXinMuBiaoActivity(GengGaiZhiChuYeActivity.this, null);
        	flag = true;
        }
        else
        {
        	flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

	@Override
	protected void onNewIntent(Intent intent)
	{
		// 复用时带来另一条要改的记录：改为显示和保存这条记录，与 onCreate 相同
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.getSerializable("shouzhibean") != null)
		{
			// Makes later getIntent calls return this intent rather than the one the activity
			// started with.
			setIntent(intent);
			myshouzhibean = (ShouZhiBean) bundle.getSerializable("shouzhibean");
			et_jineshuru.setText(myshouzhibean.jine + "");
			tv_riqi.setText(new StringBuilder().append(myshouzhibean.year).append("年").append(myshouzhibean.month).append("月").append(myshouzhibean.day).append("日"));
			tv_leibie.setText(myshouzhibean.dafenlei_name + "-" + myshouzhibean.zifenlei_name);
			DbAdapter db = new DbAdapter(this);
			ArrayList<ShouZhiBean> bean = db.selectDayZhiChulist(myshouzhibean.year, myshouzhibean.month, myshouzhibean.day);
			tv_zhanghu.setText(db.selectZhangHuByZhangHuID(myshouzhibean.zhanghu_id).name);
			db.close();
			listView_jilulist.setAdapter(new ShouZhiJiLuAdapter(this, bean));
			Utility.setListViewHeightBasedOnChildren(listView_jilulist);
			// Returns early so the reset branch below never runs after a record is loaded.
			super.onNewIntent(intent);
			return;
		}
		// Otherwise the date goes back to calStartDate and the amount to 0, and the amount field is
		// cleared to match. The category and account chosen before stay in the bean.
		myshouzhibean.shouzhi = 1;
		myshouzhibean.jine = 0f;
		et_jineshuru.setText("");
		int year = EllaTixApplication.calStartDate.get(Calendar.YEAR);
		int month = EllaTixApplication.calStartDate.get(Calendar.MONTH)+1;
		int day = EllaTixApplication.calStartDate.get(Calendar.DAY_OF_MONTH);
		myshouzhibean.year = year;
		myshouzhibean.month = month;
		myshouzhibean.day = day;
		String today = new StringBuilder()
    	.append(year).append("年")
    	.append(month).append("月")
    	.append(day).append("日").toString();
		tv_riqi.setText(today);
		// The category and account labels are not cleared here, unlike huanYuanChuShiStatus, so
		// they still match the ids kept in the bean.
		DbAdapter db = new DbAdapter(this);
		ArrayList<ShouZhiBean> bean = db.selectDayZhiChulist(year, month, day);
		db.close();
		ShouZhiJiLuAdapter adapter = new ShouZhiJiLuAdapter(this, bean);
		listView_jilulist.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(listView_jilulist);
		// Called after the reset, as in the branch above, so the superclass's handling follows
		// this screen's update.
		super.onNewIntent(intent);
	}
	
}
