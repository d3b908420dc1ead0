package cn.com.ellatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ListView;

import cn.com.ellatix.activity.bean.ShouZhiBean;
import cn.com.ellatix.activity.bean.ZhangHuBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;
import cn.com.ellatix.utils.sqlite.DbAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 记一笔收入、支出，更改收入、支出 */
@RunWith(RobolectricTestRunner.class)
public class JiBiTest {

	/** 现金类(id 1)下的一个账户，余额 100 */
	static int tianJiaZhangHu() {
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		ZhangHuBean zhanghu = new ZhangHuBean();
		zhanghu.zhanghudafenlei_id = 1;
		zhanghu.zhanghudafenlei_name = "现金";
		zhanghu.name = "钱包";
		zhanghu.dangqianyue = 100;
		db.addZhangHuBean(zhanghu);
		int id = db.selectZhangHuZiFenLeiBeanList(1).get(0).id;
		db.close();
		return id;
	}

	static float yuE(int zhanghuId) {
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		float yue = db.selectZhangHuByZhangHuID(zhanghuId).dangqianyue;
		db.close();
		return yue;
	}

	static ArrayList<ShouZhiBean> jiLu(int zhanghuId) {
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		ArrayList<ShouZhiBean> list = db.selectShouZhiListByZhangHuid(zhanghuId);
		db.close();
		return list;
	}

	@Test
	public void jiYiBiShouRu() throws Exception {
		AppHost app = AppHost.qiDong();
		int zhanghuId = tianJiaZhangHu();
		app.dian(R.id.Button_jibishouru_jizhangshouruye);
		app.shuRuJinE(R.id.EditText_shourujine_jibishouruye, "12.5");
		app.dian(R.id.TextView_leibie_jibishouru);
		app.xuan(0);
		app.xuan(0);
		assertEquals("职业收入-工资收入", app.text(R.id.TextView_leibie_jibishouru));
		app.dian(R.id.TextView_zhanghu_jibishouru);
		app.xuan(0);
		app.xuan(0);
		app.dian(R.id.Button_baocun_jibishouruye);
		assertEquals("保存成功", AppHost.tiShi());
		ShouZhiBean jilu = jiLu(zhanghuId).get(0);
		assertEquals(0, jilu.shouzhi);
		assertEquals(12.5f, jilu.jine, 0.001);
		assertEquals(112.5f, yuE(zhanghuId), 0.001);
		assertEquals(1, ((ListView) app.view(R.id.ListView_jilulist_jibishouruye)).getAdapter().getCount());
		app.dian(R.id.Button_zaijiyibi_jibishouruye);
		assertEquals("", app.text(R.id.EditText_shourujine_jibishouruye));
		assertEquals("", app.text(R.id.TextView_leibie_jibishouru));
	}

	@Test
	public void jiYiBiZhiChu() throws Exception {
		AppHost app = AppHost.qiDong();
		int zhanghuId = tianJiaZhangHu();
		app.dian(R.id.Button_jibizhichu_jizhangshouruye);
		app.shuRuJinE(R.id.EditText_zhichujine_jibizhichuye, "30");
		app.dian(R.id.TextView_leibie_jibizhichuye);
		app.xuan(0);
		app.xuan(1);
		app.dian(R.id.TextView_zhanghu_jibizhichuye);
		app.xuan(0);
		app.xuan(0);
		// 换一个大分类却取消小分类：原来的小分类不再算数
		app.dian(R.id.TextView_leibie_jibizhichuye);
		app.xuan(1);
		app.queDing();
		app.dian(R.id.Button_baocun_jibizhichuye);
		assertEquals("请选择分类", AppHost.tiShi());
		app.dian(R.id.TextView_leibie_jibizhichuye);
		app.xuan(0);
		app.xuan(1);
		app.dian(R.id.Button_baocun_jibizhichuye);
		assertEquals("保存成功", AppHost.tiShi());
		ShouZhiBean jilu = jiLu(zhanghuId).get(0);
		assertEquals(1, jilu.shouzhi);
		assertEquals("水果零食", jilu.zifenlei_name);
		assertEquals(70f, yuE(zhanghuId), 0.001);
	}

	/** 用保存的记录打开更改页(与账户页点记录时相同)，改金额后保存 */
	private void gengGai(int shouzhi, Class<?> ye, String tag, int jineId, int leibieId, int baocunId, float yuanJine, float xinYuE)
			throws Exception {
		AppHost app = AppHost.qiDong();
		int zhanghuId = tianJiaZhangHu();
		Calendar c = Calendar.getInstance();
		ShouZhiBean b = QiDongTest.jilu(shouzhi, 30f, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), "子类");
		b.dafenlei_name = "大类";
		b.zhanghu_id = zhanghuId;
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.addShouZhiBean(b);
		db.close();
		// 先打开另一条记录，更改页再被同一 TAG 复用来打开要改的这条
		ShouZhiBean ling = QiDongTest.jilu(shouzhi, 20f, 2026, 1, 2, "别的");
		ling.zhanghu_id = zhanghuId;
		Bundle bundle = new Bundle();
		bundle.putSerializable("shouzhibean", ling);
		app.ye().ruzhan_SaveCurrentActivity(app.ye(), tag, ye, bundle);
		AppHost.idle();
		bundle.putSerializable("shouzhibean", jiLu(zhanghuId).get(0));
		app.ye().ruzhan_SaveCurrentActivity(app.ye(), tag, ye, bundle);
		AppHost.idle();
		assertTrue(ye.isInstance(app.ye()));
		assertEquals("30.0", app.text(jineId));
		assertEquals("大类-子类", app.text(leibieId));
		assertEquals(yuanJine, yuE(zhanghuId), 0.001);
		// 只有小数点不是金额：清空，保存时要求输入金额
		app.shuRuJinE(jineId, ".");
		assertEquals("", app.text(jineId));
		app.dian(baocunId);
		assertEquals("请输入金额", AppHost.tiShi());
		app.shuRuJinE(jineId, "50");
		app.dian(baocunId);
		assertEquals("保存成功", AppHost.tiShi());
		assertEquals(1, jiLu(zhanghuId).size());
		assertEquals(50f, jiLu(zhanghuId).get(0).jine, 0.001);
		assertEquals(xinYuE, yuE(zhanghuId), 0.001);
	}

	@Test
	public void gengGaiShouRu() throws Exception {
		gengGai(0, GengGaiShouRuYeActivity.class, ConstantUtils.TAG_GengGaiShouRuYeActivity,
				R.id.EditText_shourujine_jibishouruye, R.id.TextView_leibie_jibishouru, R.id.Button_baocun_jibishouruye, 130f, 150f);
	}

	@Test
	public void gengGaiZhiChu() throws Exception {
		gengGai(1, GengGaiZhiChuYeActivity.class, ConstantUtils.TAG_GengGaiZhiChuYeActivity,
				R.id.EditText_zhichujine_jibizhichuye, R.id.TextView_leibie_jibizhichuye, R.id.Button_baocun_jibizhichuye, 70f, 50f);
	}

	@Test
	public void baoCunQianDeJianCha() throws Exception {
		AppHost app = AppHost.qiDong();
		app.dian(R.id.Button_jibishouru_jizhangshouruye);
		app.dian(R.id.Button_baocun_jibishouruye);
		assertEquals("请输入金额", AppHost.tiShi());
		app.shuRuJinE(R.id.EditText_shourujine_jibishouruye, "8");
		app.dian(R.id.Button_baocun_jibishouruye);
		assertEquals("请选择分类", AppHost.tiShi());
		app.dian(R.id.TextView_leibie_jibishouru);
		app.xuan(1);
		app.xuan(0);
		app.dian(R.id.Button_baocun_jibishouruye);
		assertEquals("请选择账户", AppHost.tiShi());
		// 还没有账户的账户类型
		app.dian(R.id.TextView_zhanghu_jibishouru);
		app.xuan(0);
		assertEquals("请先到卡包里添加账户", AppHost.tiShi());
	}
}
