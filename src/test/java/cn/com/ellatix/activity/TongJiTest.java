/*
 * Tests the statistics page with records dated December 2026. jiLu writes records with chosen big
 * and sub categories, and riQi opens the page and picks a start and end date. A category choice
 * then sets the total, the per-category list and the pie chart. bingTu draws the chart onto
 * JiLuCanvas to read back each slice's color. Other tests cover a range across two months, a
 * database category with id 1, and the order of the input checks.
 */
package cn.com.ellatix.activity;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ellatix.activity.bean.ShouZhiBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;
import cn.com.ellatix.utils.sqlite.DbAdapter;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 统计页：起止日期、类别，饼图和各分类合计 */
@RunWith(RobolectricTestRunner.class)
public class TongJiTest {

	/** 记下饼图画出的每一块的颜色 */
	static class JiLuCanvas extends Canvas {
		/**
		 * drawArc is overridden to only record the paint color, so yanse holds one color per arc,
		 * in drawing order.
		 */
		List<Integer> yanse = new ArrayList<Integer>();

		@Override
		public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
			yanse.add(paint.getColor());
		}
	}

	/**
	 * dafenlei and zifenlei replace the ids jilu sets; the date is always 2026-12-day, on account
	 * 1.
	 */
	static void jiLu(int shouzhi, int dafenlei, int zifenlei, String name, float jine, int day) {
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		ShouZhiBean b = QiDongTest.jilu(shouzhi, jine, 2026, 12, day, name);
		b.dafenlei_id = dafenlei;
		b.zifenlei_id = zifenlei;
		db.addShouZhiBean(b);
		db.close();
	}

	private AppHost riQi(int qishi, int jiezhi) throws Exception {
		AppHost app = AppHost.qiDong();
		app.dian(R.id.Button_tongji_jizhangshouye);
		app.dian(R.id.TextView_qishiriqixianshikuang_tongjiye);
		app.xuanRiQi(2026, 12, qishi);
		app.dian(R.id.TextView_jiezhiriqixianshikuang_tongjiye);
		app.xuanRiQi(2026, 12, jiezhi);
		return app;
	}

	private List<Integer> bingTu(AppHost app) {
		GraphicalView pie = (GraphicalView) ((LinearLayout) app.view(R.id.LinearLayout_bingzhuangtu_tongjiye)).getChildAt(0);
		// Laying out at 400 x 400 gives the chart a size; draw then calls drawArc on the recording
		// canvas.
		pie.layout(0, 0, 400, 400);
		JiLuCanvas canvas = new JiLuCanvas();
		pie.draw(canvas);
		return canvas.yanse;
	}

	@Test
	public void tongJiShouRuHeFenLei() throws Exception {
		jiLu(0, 10, 101, "工资收入", 20f, 3);
		jiLu(0, 10, 102, "奖金收入", 5f, 4);
		jiLu(0, 11, 111, "礼金收入", 7f, 5);
		jiLu(1, 20, 201, "早午晚餐", 9f, 5);
		// This 100 income on day 20 lies outside the range of days 1 to 10 used below.
		jiLu(0, 11, 111, "礼金收入", 100f, 20);
		AppHost app = riQi(1, 10);
		app.dian(R.id.TextView_leibiexianshikuang_tongjiye);
		app.xuan(0);
		assertEquals("收入", app.text(R.id.TextView_leibiexianshikuang_tongjiye));
		// Income in range: 20 + 5 (big category 10) + 7 (big category 11) = 32; the 9 expense is
		// left out.
		assertEquals("￥32.0", app.text(R.id.TextView_zongjinexianshi_tongjiye));
		ListView list = app.view(R.id.ListView_yansehebaifenbi_tongjiye);
		assertEquals(2, list.getAdapter().getCount());
		TextView jine = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.TextView_jine_tongji_adapterveiw);
		assertEquals("￥25.0", jine.getText().toString());
		// The first row is big category 10 with 25; its text color is the first palette color, the
		// same as the first pie slice.
		assertEquals(TongJiYeActivity.COLORS[0], jine.getCurrentTextColor());
		assertEquals(List.of(TongJiYeActivity.COLORS[0], TongJiYeActivity.COLORS[1]), bingTu(app));

		// 一个大分类：列出它的子分类
		app.dian(R.id.TextView_leibiexianshikuang_tongjiye);
		app.xuan(2);
		assertEquals("职业收入", app.text(R.id.TextView_leibiexianshikuang_tongjiye));
		// The total of 25 equals the records of big category 10, and its two rows are sub
		// categories 101 and 102.
		assertEquals("￥25.0", app.text(R.id.TextView_zongjinexianshi_tongjiye));
		assertEquals(2, ((ListView) app.view(R.id.ListView_yansehebaifenbi_tongjiye)).getAdapter().getCount());
		assertEquals(2, bingTu(app).size());

		// 没有数据的分类：提示，饼图和分类合计都清空
		app.dian(R.id.TextView_leibiexianshikuang_tongjiye);
		app.xuan(5);
		assertEquals("当前时间段内暂无可统计数据", AppHost.tiShi());
		assertEquals(0, ((ListView) app.view(R.id.ListView_yansehebaifenbi_tongjiye)).getCount());
		assertEquals(0, bingTu(app).size());
	}

	/** 跨月的起止日期按整日期算；数据库里 id 为 1 的分类按分类统计，不当作"支出" */
	@Test
	public void tongJiKuaYueHeFenLeiIdYi() throws Exception {
		AppHost app = AppHost.qiDong();
		SQLiteDatabase sql = app.group.openOrCreateDatabase(ConstantUtils.sql_databases_name, 0, null);
		// Raw SQL adds big category id 1 with sub category 1001 under it (fuid 1).
		sql.execSQL("insert into " + ConstantUtils.sql_table_dafenlei + "(shouzhi,id,name) values(?,?,?)", new Object[] { 0, 1, "兼职收入" });
		sql.execSQL("insert into " + ConstantUtils.sql_table_zifenlei + "(shouzhi,id,fuid,name) values(?,?,?,?)", new Object[] { 0, 1001, 1, "家教" });
		sql.close();
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		// Each row is {shouzhi, dafenlei, zifenlei, amount, month, day}.
		int[][] jilu = { { 0, 10, 101, 10, 11, 20 }, { 0, 10, 102, 5, 12, 5 }, { 1, 20, 201, 9, 12, 5 }, { 0, 1, 1001, 8, 12, 6 }, { 0, 10, 101, 50, 12, 11 } };
		for (int[] j : jilu) {
			ShouZhiBean b = QiDongTest.jilu(j[0], j[3], 2026, j[4], j[5], "子类");
			b.dafenlei_id = j[1];
			b.zifenlei_id = j[2];
			db.addShouZhiBean(b);
		}
		db.close();
		app.dian(R.id.Button_tongji_jizhangshouye);
		app.dian(R.id.TextView_qishiriqixianshikuang_tongjiye);
		app.xuanRiQi(2026, 11, 15);
		app.dian(R.id.TextView_jiezhiriqixianshikuang_tongjiye);
		app.xuanRiQi(2026, 12, 10);
		app.dian(R.id.TextView_leibiexianshikuang_tongjiye);
		app.xuan(0);
		// The range Nov 15 to Dec 10 keeps the incomes 10 (Nov 20), 5 (Dec 5) and 8 (Dec 6),
		// giving 23. Nov 20 counts even though its day 20 is past the end day 10, while Dec 11's
		// 50 is outside.
		assertEquals("￥23.0", app.text(R.id.TextView_zongjinexianshi_tongjiye));
		app.dian(R.id.TextView_leibiexianshikuang_tongjiye);
		app.xuan(4);
		assertEquals("兼职收入", app.text(R.id.TextView_leibiexianshikuang_tongjiye));
		// Only the record in category 1 counts: 8.
		assertEquals("￥8.0", app.text(R.id.TextView_zongjinexianshi_tongjiye));
	}

	@Test
	public void tongJiDeJianCha() throws Exception {
		AppHost app = AppHost.qiDong();
		app.dian(R.id.Button_tongji_jizhangshouye);
		app.dian(R.id.TextView_leibiexianshikuang_tongjiye);
		// Without a start date, the category field prompts for it; the checks run start date, then
		// end date, then end after start.
		assertEquals("请选择起始日期", AppHost.tiShi());
		app.dian(R.id.TextView_qishiriqixianshikuang_tongjiye);
		app.xuanRiQi(2026, 12, 10);
		app.dian(R.id.TextView_leibiexianshikuang_tongjiye);
		assertEquals("请选择截止日期", AppHost.tiShi());
		app.dian(R.id.TextView_jiezhiriqixianshikuang_tongjiye);
		app.xuanRiQi(2026, 12, 5);
		app.dian(R.id.TextView_leibiexianshikuang_tongjiye);
		// Dec 5 comes before the Dec 10 start date.
		assertEquals("请选择起始日期之后的时间为截止时间", AppHost.tiShi());
		app.dian(R.id.TextView_jiezhiriqixianshikuang_tongjiye);
		app.xuanRiQi(2026, 12, 20);
		app.dian(R.id.TextView_leibiexianshikuang_tongjiye);
		app.xuan(1);
		// No records were written, so any category gives the no-data prompt and a total of 0.0.
		assertEquals("当前时间段内暂无可统计数据", AppHost.tiShi());
		assertEquals("￥0.0", app.text(R.id.TextView_zongjinexianshi_tongjiye));
	}
}
