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
		db.genggaiShouZhiJiLu(cunchu);
		assertEquals(150f, db.selectZhangHuByZhangHuID(zhanghuId).dangqianyue, 0.001);
		assertEquals(50f, db.selectShouZhiBeanByID(cunchu.id).jine, 0.001);

		db.delectShouZhiBean(cunchu);
		assertEquals(100f, db.selectZhangHuByZhangHuID(zhanghuId).dangqianyue, 0.001);
		assertEquals(0, db.selectShouZhiListByZhangHuid(zhanghuId).size());
		db.close();
	}

	@Test
	public void gengGaiJiLuHuanZhangHu() {
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		ZhangHuBean zhanghu = new ZhangHuBean();
		zhanghu.zhanghudafenlei_id = 1;
		zhanghu.dangqianyue = 100;
		db.addZhangHuBean(zhanghu);
		db.addZhangHuBean(zhanghu);
		int jiu = db.selectZhangHuZiFenLeiBeanList(1).get(0).id;
		int xin = db.selectZhangHuZiFenLeiBeanList(1).get(1).id;
		ShouZhiBean jilu = new ShouZhiBean();
		jilu.shouzhi = 1;
		jilu.jine = 30;
		jilu.zhanghu_id = jiu;
		db.addShouZhiBean(jilu);
		assertEquals(70f, db.selectZhangHuByZhangHuID(jiu).dangqianyue, 0.001);

		// 改到另一个账户、金额 40：旧账户退回 30，新账户整笔减 40
		ShouZhiBean cunchu = db.selectShouZhiListByZhangHuid(jiu).get(0);
		cunchu.zhanghu_id = xin;
		cunchu.jine = 40;
		db.genggaiShouZhiJiLu(cunchu);
		assertEquals(100f, db.selectZhangHuByZhangHuID(jiu).dangqianyue, 0.001);
		assertEquals(60f, db.selectZhangHuByZhangHuID(xin).dangqianyue, 0.001);
		db.close();
	}
}
