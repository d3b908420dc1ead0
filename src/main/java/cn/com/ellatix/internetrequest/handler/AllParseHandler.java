/*
 * Turns a response string into an AllJsonBean, with finish_what choosing how it is read.
 */
package cn.com.ellatix.internetrequest.handler;

import cn.com.ellatix.activity.bean.AllJsonBean;

public interface AllParseHandler {
	public AllJsonBean handle(int finish_what, String jsonString);

}
