package cn.com.ellatix.internetrequest.handler;

import cn.com.ellatix.activity.bean.AllJsonBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AllHttp_NoInterNet_ParseHandler{
	/**
	 * Parses a locally stored string. Only finish_what Finish_link is handled. Anything else, or
	 * bad JSON, gives a bean with null fields.
	 */
	public static AllJsonBean handle_localjsonString(int finish_what, String jsonString) {
		AllJsonBean allbean=new AllJsonBean();
		
		if(jsonString!=null&&jsonString.length()>0&&!(jsonString.equals("null"))){
			
			if(finish_what==ConstantUtils.Finish_link){//获取  快速添加  word
				try {
					JSONObject jsonObj = new JSONObject(jsonString);
					String status=jsonObj.optString("status");
					String message=jsonObj.optString("message");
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
