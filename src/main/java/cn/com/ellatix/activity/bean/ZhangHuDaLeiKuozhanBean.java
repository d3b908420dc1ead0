/*
 * Pairs an account category with the accounts under it; both start as null.
 */
package cn.com.ellatix.activity.bean;

import java.util.ArrayList;

public class ZhangHuDaLeiKuozhanBean {
	public DaFenLeiBean zhanghudaleibean=null;//账户大分类bean
	public ArrayList<ZhangHuBean> childbeanlist=null;//账户bean
}
