package cn.com.ellatix.utils.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.ellatix.activity.bean.ShouZhiBean;
import cn.com.ellatix.activity.bean.ZhangHuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbAdapterTest {

	@Test
	public void fenLeiJinRuHeJiLuGaiBianYuE() {
		// 与启动页相同：删表、建表、从 tb_insert.txt 写入分类
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.dropTable();
		db.createTable();
		db.insertManyMessage();
		assertTrue(db.selectZhangHuDaFenLeiBeanList().size() > 0);
		int shouruDaLei = db.selectShouRuDaFenLeiBeanList().get(0).id;
		assertTrue(db.selectShouRuZiFenLeiBeanList(shouruDaLei).size() > 0);
		int zhichuDaLei = db.selectZhiChuDaFenLeiBeanList().get(0).id;
		assertTrue(db.selectZhiChuZiFenLeiBeanList(zhichuDaLei).size() > 0);

		ZhangHuBean zhanghu = new ZhangHuBean();
		zhanghu.zhanghudafenlei_id = 1;
		zhanghu.name = "钱包";
		zhanghu.dangqianyue = 100;
		db.addZhangHuBean(zhanghu);
		int zhanghuId = db.selectZhangHuZiFenLeiBeanList(1).get(0).id;

		ShouZhiBean jilu = new ShouZhiBean();
		jilu.shouzhi = 0;
		jilu.jine = 30;
		jilu.zifenlei_id = 101;
		jilu.zhanghu_id = zhanghuId;
		jilu.year = 2026;
		jilu.month = 12;
		jilu.day = 17;
		db.addShouZhiBean(jilu);
		assertEquals(130f, db.selectZhangHuByZhangHuID(zhanghuId).dangqianyue, 0.001);

		ShouZhiBean cunchu = db.selectDayShouRulist(2026, 12, 17).get(0);
		cunchu.jine = 50;
		db.genggaiShouRuJiLu(cunchu);
		assertEquals(150f, db.selectZhangHuByZhangHuID(zhanghuId).dangqianyue, 0.001);
		assertEquals(50f, db.selectShouZhiBeanByID(cunchu.id).jine, 0.001);

		db.delectShouZhiBean(cunchu);
		assertEquals(100f, db.selectZhangHuByZhangHuID(zhanghuId).dangqianyue, 0.001);
		assertEquals(0, db.selectShouZhiListByZhangHuid(zhanghuId).size());
		db.close();
	}
}
