package cn.com.ellatix.utils.imageloadutils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CallBackManager {
	
	//The list of function that need to be executed when pictures have finished downloading.
	//this store the url of pictures and function list.每一张url对应多个要执行的函数。  一般只有一个。  
				
	   public ConcurrentHashMap<String, List<ImageLoaderCallBack>> callbackMap = new ConcurrentHashMap<String, List<ImageLoaderCallBack>>();
						
						 //添加回调接口事件
				        public void put(String url, ImageLoaderCallBack imageCallBack) {
						if (!callbackMap.containsKey(url)) {
							callbackMap.put(url, new ArrayList<ImageLoaderCallBack>());
						}
						callbackMap.get(url).add(imageCallBack);
					}
				
					// 回调接口事件
					public void callBack(String url, Bitmap bitmap) {
							List<ImageLoaderCallBack> callBacks = callbackMap.get(url);
							if(callBacks==null){
								return;
							}
							for (ImageLoaderCallBack callBack : callBacks) {
								if (callBack != null) {
									callBack.refresh(url, bitmap);	
								}
							}
							callBacks.clear();
							callbackMap.remove(url);
					}
}
