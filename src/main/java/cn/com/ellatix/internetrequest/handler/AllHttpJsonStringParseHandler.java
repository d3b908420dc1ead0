/*
 * Turns a JSON reply string into an AllJsonBean, with finish_what choosing which fields get
 * filled. A null, empty or literal "null" string, an unknown finish_what, or text that fails to
 * parse all return a bean whose fields stay null. Missing keys do not fail, because optString
 * gives an empty string.
 */
package cn.com.ellatix.internetrequest.handler;

import cn.com.ellatix.activity.bean.AllJsonBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AllHttpJsonStringParseHandler implements AllParseHandler{
	@Override
	public AllJsonBean handle(int finish_what, String jsonString) {
		AllJsonBean allbean=new AllJsonBean();
		
		if(jsonString!=null&&jsonString.length()>0&&!(jsonString.equals("null"))){
			
			// Finish_banbengengxin fills banbengengxinbean, not the top-level fields.
			if(finish_what==ConstantUtils.Finish_banbengengxin){//检查版本更新
				try {
					JSONObject jsonObj = new JSONObject(jsonString);
					String status=jsonObj.optString("status");
					String message=jsonObj.optString("message");
					allbean.banbengengxinbean.status=status;
					allbean.banbengengxinbean.message=message;
					
					// The result object is optional here; without it only status and message are
					// set.
					JSONObject jsonObj_res=jsonObj.optJSONObject("result");
					if(jsonObj_res!=null){
						String res_link=jsonObj_res.optString("link");
						String res_about=jsonObj_res.optString("about");
						String res_messagecode=jsonObj_res.optString("messagecode");
						String res_message=jsonObj_res.optString("message");
						
						allbean.banbengengxinbean.res_link=res_link;
						allbean.banbengengxinbean.res_about=res_about;
						allbean.banbengengxinbean.res_messagecode=res_messagecode;
						allbean.banbengengxinbean.res_message=res_message;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else if(finish_what==ConstantUtils.Finish_link){//获取  快速添加  word
				try {
					JSONObject jsonObj = new JSONObject(jsonString);
					String status=jsonObj.optString("status");
					String message=jsonObj.optString("message");
					// result is read as a string, so a nested object or array comes back as its
					// JSON text.
					String result=jsonObj.optString("result");
					
					allbean.status=status;
					allbean.message=message;
					allbean.result=result;
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		
		}
		
		return allbean;
	}
	

}
