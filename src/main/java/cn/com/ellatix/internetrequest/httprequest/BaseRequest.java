package cn.com.ellatix.internetrequest.httprequest;

import cn.com.ellatix.internetrequest.handler.AllParseHandler;
import cn.com.ellatix.internetrequest.other.RequestResultCallback;

import java.io.Serializable;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * 网络请求的基类：子类在 run() 中发请求，结束时调用 super.run()
 */
public class BaseRequest implements Runnable, Serializable {
	private static final long serialVersionUID = 1L;
	public AllParseHandler handler = null;
	public String url = null;
	public RequestResultCallback requestCallback = null;
	/** 当前的请求，cancelRequest 用它中止 */
	protected transient HttpUriRequest request = null;
	/** 连接超时(毫秒) */
	protected int connectTimeout = 10000;
	/** 读取超时(毫秒) */
	protected int readTimeout = 10000;

	public HttpUriRequest getRequest() {
		return request;
	}

	@Override
	public void run() {
		// 请求结束，不再持有
		request = null;
	}
}
