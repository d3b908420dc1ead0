/*
 * Robolectric tests drive the card-bag screens through AppHost. They cover the account list
 * grouped by account type, adding an account with its form checks, and the account page with its
 * balance, record list, delete button, long-press delete and opening a record for change. Each
 * test starts the app with AppHost.qiDong() first. Accounts come from JiBiTest.tianJiaZhangHu() or
 * the add page, and records are written straight into the database with DbAdapter before the page
 * that reads them is opened.
 */
package cn.com.ellatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import cn.com.ellatix.activity.bean.ZhangHuBean;
import cn.com.ellatix.utils.sqlite.DbAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 卡包、添加账户、账户页 */
@RunWith(RobolectricTestRunner.class)
public class KaBaoTest {

	@Test
	public void kaBaoLieChuZhangHu() throws Exception {
		AppHost app = AppHost.qiDong();
		int zhanghuId = JiBiTest.tianJiaZhangHu();
		app.dian(R.id.Button_kabao_jizhangshouye);
		ExpandableListView list = app.view(R.id.ExpandableList_kabaolist_kabaoye);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// tb_insert.txt 里的四个账户类型，全部展开
		assertEquals(4, adapter.getGroupCount());
		for (int i = 0; i < 4; i++) {
			assertTrue(list.isGroupExpanded(i));
		}
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals("钱包", ((ZhangHuBean) adapter.getChild(0, 0)).name);
		// getPackedPositionForChild(0, 0) encodes group 0, child 0, and getFlatListPosition turns
		// it into the row index that performItemClick expects; that index also counts the group
		// header rows.
		int pos = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		list.performItemClick(null, pos, 0);
		AppHost.idle();
		assertTrue(app.ye() instanceof KaBaoBianJiYeActivity);
		assertEquals("钱包", app.text(R.id.TextView_kaming_kabaobianjiye));
		// The account page receives the id of the tapped account as the int extra "myzhanghu_id",
		// so it must equal the id the helper returned.
		assertEquals(zhanghuId, app.ye().getIntent().getExtras().getInt("myzhanghu_id"));
	}

	@Test
	public void tianJiaZhangHu() throws Exception {
		AppHost app = AppHost.qiDong();
		app.dian(R.id.Button_kabao_jizhangshouye);
		app.dian(R.id.Button_tianjia_kabaoye);
		app.dian(R.id.TextView_fenleimingcheng_kabaotianjiaye);
		// xuan(1) picks the second type; the checks below show it is "银行卡", and the new account
		// appears as child 0 of group 1.
		app.xuan(1);
		((EditText) app.view(R.id.EditText_zhanghumingcheng_kabaotianjiaye)).setText("招行卡");
		// The amount typed as "500" ends up stored as the float 500, compared with a tolerance of
		// 0.001.
		app.shuRuJinE(R.id.EditText_dangqianyue_kabaotianjiaye, "500");
		app.dian(R.id.Button_cunchu_kabaotianjiaye);
		assertTrue(app.ye() instanceof KaBaoYeActivity);
		ExpandableListAdapter adapter = ((ExpandableListView) app.view(R.id.ExpandableList_kabaolist_kabaoye)).getExpandableListAdapter();
		ZhangHuBean zhanghu = (ZhangHuBean) adapter.getChild(1, 0);
		assertEquals("招行卡", zhanghu.name);
		assertEquals("银行卡", zhanghu.zhanghudafenlei_name);
		assertEquals(500f, zhanghu.dangqianyue, 0.001);
	}

	@Test
	public void tianJiaZhangHuDeJianCha() throws Exception {
		AppHost app = AppHost.qiDong();
		app.dian(R.id.Button_kabao_jizhangshouye);
		app.dian(R.id.Button_tianjia_kabaoye);
		// Saving an empty form is refused with the category prompt; once a category is chosen the
		// account-name check comes next, so category is checked before name.
		app.dian(R.id.Button_cunchu_kabaotianjiaye);
		assertEquals("请选择分类", AppHost.tiShi());
		app.dian(R.id.TextView_fenleimingcheng_kabaotianjiaye);
		app.xuan(0);
		// 只有小数点的余额被清空，不会让页面崩溃
		app.shuRuJinE(R.id.EditText_dangqianyue_kabaotianjiaye, ".");
		assertEquals("", app.text(R.id.EditText_dangqianyue_kabaotianjiaye));
		app.dian(R.id.Button_cunchu_kabaotianjiaye);
		assertEquals("请输入账户名称", AppHost.tiShi());
		assertTrue(app.ye() instanceof KaBaoTianJiaYeActivity);
	}

	@Test
	public void zhangHuYeBianJiShanChu() throws Exception {
		AppHost app = AppHost.qiDong();
		int zhanghuId = JiBiTest.tianJiaZhangHu();
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		// Three records: i=0 is income 10 on day 1, i=1 is expense 11 on day 2, i=2 is income 12
		// on day 3; each is moved from the default account 1 to the new account.
		for (int i = 0; i < 3; i++) {
			cn.com.ellatix.activity.bean.ShouZhiBean b = QiDongTest.jilu(i == 1 ? 1 : 0, 10f + i, 2026, 12, 1 + i, "子类" + i);
			b.zhanghu_id = zhanghuId;
			db.addShouZhiBean(b);
		}
		db.close();
		// 100 + 10 - 11 + 12
		app.dian(R.id.Button_kabao_jizhangshouye);
		ExpandableListView kalist = app.view(R.id.ExpandableList_kabaolist_kabaoye);
		kalist.performItemClick(null, kalist.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		AppHost.idle();
		assertEquals("￥111.0", app.text(R.id.TextView_kayue_kabaobianjiye));
		ListView list = app.view(R.id.ListView_shouruzhichulist_kabaobianjiye);
		assertEquals(3, list.getAdapter().getCount());

		// The edit button switches its label to "完成" and makes the delete button in each row
		// visible.
		app.dian(R.id.Button_bianji_kabaobianjiye);
		assertEquals("完成", app.text(R.id.Button_bianji_kabaobianjiye));
		// A fresh row is built from the adapter so its delete button can be clicked directly.
		View hang = list.getAdapter().getView(0, null, list);
		View shanchu = hang.findViewById(R.id.Button_shanchu_shouzhijilu_adapterview);
		assertEquals(View.VISIBLE, shanchu.getVisibility());
		// 删除 10 元收入：余额回到 101
		shanchu.performClick();
		assertEquals("￥101.0", app.text(R.id.TextView_kayue_kabaobianjiye));
		assertEquals(2, list.getAdapter().getCount());

		// 长按 11 元支出并确定：余额回到 112
		// 长按被消费，不会再接着当作点击打开更改页
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		app.queDing();
		assertEquals("￥112.0", app.text(R.id.TextView_kayue_kabaobianjiye));
		// After both deletions only the 12 income remains stored for the account.
		assertEquals(1, JiBiTest.jiLu(zhanghuId).size());

		// 点剩下的收入记录，打开收入更改页
		list = app.view(R.id.ListView_shouruzhichulist_kabaobianjiye);
		list.performItemClick(null, 0, 0);
		AppHost.idle();
		assertTrue(app.ye() instanceof GengGaiShouRuYeActivity);
		// The change page's amount field shows the remaining record's 12 as "12.0".
		assertEquals("12.0", app.text(R.id.EditText_shourujine_jibishouruye));
	}
}
