/*
 * Version-check reply: status and message come from the top level, the res_ fields from its nested
 * result object.
 */
package cn.com.ellatix.activity.bean;

import java.io.Serializable;

public class BanBenGengXinBean implements Serializable{
	
	public String status;
	public String message;
	public String res_link;
	public String res_about;
	public String res_messagecode;
	public String res_message;
	
}
