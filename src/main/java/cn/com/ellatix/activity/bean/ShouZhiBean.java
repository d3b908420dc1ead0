package cn.com.ellatix.activity.bean;

import java.io.Serializable;

/**
 * 收支记录实体bean
 */
public class ShouZhiBean  implements Serializable{
	public int id=0;//收支记录ID
	public float jine=0;//金额
	/**
	 * The adapters colour only 0 as income. Every other code gets the other colour.
	 */
	public int shouzhi;//0是收入分类。1是支出分类   ,2是转账分类。    3是信用卡还   4是套餐变更   5是套餐内资费
	
	public int dafenlei_id=0;
	public String dafenlei_name=null;//分类名--大分类
	
	
	public int zifenlei_id=0; //分类名--小分类ID
	public String zifenlei_name=null;
	
	public int zhanghu_id=0;//账户ID
	public int year=0;
	public int month=0;
	public int day=0;
	
}
