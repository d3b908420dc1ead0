/*
 * Tests app start and the home page: the first page and its today and month totals, the category
 * tables and first-run flag, back navigation and the exit prompt, and an edit-account page reached
 * without any button. jilu builds a ShouZhiBean with fixed sub category and account 1, and the
 * other test classes reuse it.
 */
package cn.com.ellatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ListView;

import cn.com.ellatix.activity.bean.ShouZhiBean;
import cn.com.ellatix.activity.bean.ZhangHuBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;
import cn.com.ellatix.utils.sqlite.DbAdapter;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QiDongTest {

	@Test
	public void qiDongXianShiShouYe() throws Exception {
		AppHost app = AppHost.qiDong();
		assertTrue(app.ye() instanceof EllaTixShouYeActivity);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1; no zero padding is used, e.g. "2026/3/7".
		String today = c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
		assertEquals(today, app.text(R.id.TextView_jinririqi_jizhangshouye));
		assertEquals("￥0.0", app.text(R.id.TextView_jinrishourujine_jizhangshouye));
		assertEquals("￥0.0", app.text(R.id.TextView_benyuezhichujine_jinzhangshouruye));
		// 分类表已建好，首次运行标记已保存
		DbAdapter db = new DbAdapter(app.group);
		assertTrue(db.selectShouRuDaFenLeiBeanList().size() > 0);
		db.close();
		// The first-run flag is kept under key "GUID" in the ShouYeActivity.DATA preferences with
		// the literal value "frist".
		assertEquals("frist", app.group.getSharedPreferences(ShouYeActivity.DATA, Context.MODE_PRIVATE).getString("GUID", null));
	}

	@Test
	public void shouYeXianShiJinRiHeBenYue() throws Exception {
		AppHost app = AppHost.qiDong();
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH) + 1, day = c.get(Calendar.DAY_OF_MONTH);
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		ZhangHuBean zhanghu = new ZhangHuBean();
		zhanghu.zhanghudafenlei_id = 1;
		zhanghu.name = "钱包";
		db.addZhangHuBean(zhanghu);
		db.addShouZhiBean(jilu(0, 12.5f, year, month, day, "工资收入"));
		db.addShouZhiBean(jilu(1, 3f, year, month, day, "早午晚餐"));
		// 本月的另一天(今天是1日时用2日)
		db.addShouZhiBean(jilu(1, 7f, year, month, day == 1 ? 2 : 1, "水果零食"));
		db.close();
		// 从子页面返回首页时，首页由 onNewIntent 刷新
		app.dian(R.id.Button_tongji_jizhangshouye);
		app.dian(R.id.Button_back_tongjiye);
		// Today: income 12.5, expense 3; month expense 3 + 7 = 10; the other day's record is left
		// out of today's list, which has 2 rows.
		assertEquals("￥12.5", app.text(R.id.TextView_jinrishourujine_jizhangshouye));
		assertEquals("￥3.0", app.text(R.id.TextView_jinrizhichujine_jizhangshouye));
		assertEquals("￥12.5", app.text(R.id.TextView_benyueshourujine_jinzhangshouruye));
		assertEquals("￥10.0", app.text(R.id.TextView_benyuezhichujine_jinzhangshouruye));
		ListView list = app.view(R.id.ListView_jinrishouzhiliebiao_jizhangshouye);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void fanHuiHeTuiChu() throws Exception {
		AppHost app = AppHost.qiDong();
		app.dian(R.id.Button_kabao_jizhangshouye);
		assertTrue(app.ye() instanceof KaBaoYeActivity);
		app.dian(R.id.Button_back_kabaoye);
		assertTrue(app.ye() instanceof EllaTixShouYeActivity);
		// 子页面的返回键也回到首页
		app.dian(R.id.Button_liushui_jizhangshouye);
		// onKeyDown is called on the group itself with a back key-down event.
		app.group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.idle();
		assertTrue(app.ye() instanceof EllaTixShouYeActivity);
		// On the home page the same key opens an exit confirmation instead of navigating.
		app.group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("是否退出程序?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/** 没有入口的编辑账户页：启动后能输入余额、能返回 */
	@Test
	public void bianJiZhangHuYe() throws Exception {
		AppHost app = AppHost.qiDong();
		// The page is opened by calling ruzhan_SaveCurrentActivity with its tag, its class and
		// null extras.
		app.ye().ruzhan_SaveCurrentActivity(app.ye(), ConstantUtils.TAG_BianEllaTixHuYeActivity, BianEllaTixHuYeActivity.class, null);
		AppHost.idle();
		assertTrue(app.ye() instanceof BianEllaTixHuYeActivity);
		app.shuRuJinE(R.id.EditText_dangqianyue_bianjizhanghuye, "66");
		assertEquals("66", app.text(R.id.EditText_dangqianyue_bianjizhanghuye));
		// After the amount is entered, the group's keyboardview ends up invisible.
		assertEquals(android.view.View.INVISIBLE, app.group.keyboardview.getVisibility());
		app.dian(R.id.Button_back_bianjizhanghuye);
		assertTrue(app.ye() instanceof EllaTixShouYeActivity);
	}

	/**
	 * The tests treat shouzhi 0 as income and 1 as expenditure; month is passed 1-based;
	 * zifenlei_id and zhanghu_id default to 1, and dafenlei_id is left for callers to set.
	 */
	static ShouZhiBean jilu(int shouzhi, float jine, int year, int month, int day, String zifenlei) {
		ShouZhiBean b = new ShouZhiBean();
		b.shouzhi = shouzhi;
		b.jine = jine;
		b.zifenlei_id = 1;
		b.zifenlei_name = zifenlei;
		b.zhanghu_id = 1;
		b.year = year;
		b.month = month;
		b.day = day;
		return b;
	}
}
