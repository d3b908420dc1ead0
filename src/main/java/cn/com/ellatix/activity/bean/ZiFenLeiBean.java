package cn.com.ellatix.activity.bean;

public class ZiFenLeiBean {
	public int id;//分类ID
	public int shouzhi;//0是收入分类。1是支出分类   ,2是转账分类。    3是信用卡还   4是套餐变更   5是套餐内资费
	public String name;//分类名
	/**
	 * fuid holds the id of the parent category.
	 */
	public int fuid;//父类ID
	
}
