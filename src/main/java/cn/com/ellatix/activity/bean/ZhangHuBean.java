package cn.com.ellatix.activity.bean;

public class ZhangHuBean {
	public int id;//账户ID
	public int zhanghudafenlei_id;//账户父类分类ID
	public String zhanghudafenlei_name;//账户类型   现金、银行卡等。。。
	public String name;//账户名  
	/**
	 * The balance is a float, so it keeps only about seven significant digits.
	 */
	public float dangqianyue;//当前余额
	
}
