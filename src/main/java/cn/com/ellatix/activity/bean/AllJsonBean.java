/*
 * Holds one parsed server reply; banbengengxinbean is created up front so parsers can fill it
 * without a null check.
 */
package cn.com.ellatix.activity.bean;

import java.io.Serializable;

public class AllJsonBean implements Serializable{
	
	public String status;
	public String message;
	public String result;
	
	
	public BanBenGengXinBean banbengengxinbean=new BanBenGengXinBean();
	
}
