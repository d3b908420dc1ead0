package cn.com.ellatix.activity.bean;

/**
 * shouzhi uses the same codes as ShouZhiBean and ZiFenLeiBean.
 */
public class DaFenLeiBean {
	public int id;
	public String name;
	public int shouzhi;//0是收入分类。1是支出分类   ,2是转账分类。    3是信用卡还   4是套餐变更   5是套餐内资费
}
