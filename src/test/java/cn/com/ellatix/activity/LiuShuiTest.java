/*
 * Seeds three records in the current month, opens the flow page, and checks the month totals, the
 * selected day's totals and the calendar layout. It then selects another day and moves one month
 * forward and back. riGe finds a calendar cell by its text, so the test does not depend on the
 * weekday the month starts on.
 */
package cn.com.ellatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ellatix.utils.sqlite.DbAdapter;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 流水页：月历、本月和选中日的收支 */
@RunWith(RobolectricTestRunner.class)
public class LiuShuiTest {

	/** 月历里写着 day 的格子 */
	static View riGe(LinearLayout rili, int day) {
		// Starts at row 1, skipping the weekday header row; every cell is cast to TextView and the
		// first one showing the day is returned, or null if none does.
		for (int i = 1; i < rili.getChildCount(); i++) {
			LinearLayout hang = (LinearLayout) rili.getChildAt(i);
			for (int j = 0; j < hang.getChildCount(); j++) {
				if (((TextView) hang.getChildAt(j)).getText().toString().equals(String.valueOf(day))) {
					return hang.getChildAt(j);
				}
			}
		}
		return null;
	}

	@Test
	public void yueLiHeShouZhi() throws Exception {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH) + 1;
		int today = c.get(Calendar.DAY_OF_MONTH);
		// Another day of the same month: day 1, or day 2 when today is the 1st, so its record
		// never counts as today's.
		int lingyitian = today == 1 ? 2 : 1;
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.addShouZhiBean(QiDongTest.jilu(0, 40f, year, month, today, "工资收入"));
		db.addShouZhiBean(QiDongTest.jilu(1, 6f, year, month, today, "早午晚餐"));
		db.addShouZhiBean(QiDongTest.jilu(1, 15f, year, month, lingyitian, "公共交通"));
		db.close();
		AppHost app = AppHost.qiDong();
		app.dian(R.id.Button_liushui_jizhangshouye);
		assertTrue(app.ye() instanceof LiuShuiYeActivity);
		assertEquals(year + "年" + month + "月", app.text(R.id.Top_Date));
		// Month totals: income 40, expense 6 + 15 = 21; the page opens on today, so the day totals
		// are 40 and 6.
		assertEquals("￥40.0", app.text(R.id.TextView_benyueshourujine_liushuiye));
		assertEquals("￥21.0", app.text(R.id.TextView_benyuezhichujine_liushuiye));
		assertEquals("￥40.0", app.text(R.id.TextView_benrishourujine_liushuiye));
		assertEquals("￥6.0", app.text(R.id.TextView_benrizhichujine_liushuiye));
		// 星期一行，加上本月的周数行，每行七格
		LinearLayout rili = app.view(R.id.Linearlayout_rilibuju_liushuiye);
		assertEquals(7, ((LinearLayout) rili.getChildAt(1)).getChildCount());
		// The month's last day has a cell and the day after it has none, e.g. 30 is present and 31
		// absent in a 30-day month.
		assertTrue(riGe(rili, c.getActualMaximum(Calendar.DAY_OF_MONTH)) != null);
		assertEquals(null, riGe(rili, c.getActualMaximum(Calendar.DAY_OF_MONTH) + 1));

		riGe(rili, lingyitian).performClick();
		AppHost.idle();
		// After the other day is selected, only its 15 expense is shown.
		assertEquals("￥0.0", app.text(R.id.TextView_benrishourujine_liushuiye));
		assertEquals("￥15.0", app.text(R.id.TextView_benrizhichujine_liushuiye));

		app.dian(R.id.btn_next_month);
		// Calendar.add rolls December over to January of the next year, so the expected title
		// stays right at a year end.
		c.add(Calendar.MONTH, 1);
		assertEquals(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月", app.text(R.id.Top_Date));
		assertEquals("￥0.0", app.text(R.id.TextView_benyueshourujine_liushuiye));
		assertEquals("￥0.0", app.text(R.id.TextView_benyuezhichujine_liushuiye));
		app.dian(R.id.btn_pre_month);
		// Going back to the seeded month shows its 40 income again.
		assertEquals("￥40.0", app.text(R.id.TextView_benyueshourujine_liushuiye));
	}
}
