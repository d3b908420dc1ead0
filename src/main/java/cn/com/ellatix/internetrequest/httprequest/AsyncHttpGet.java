/*
 * Runs one HTTP GET as a BaseRequest task and reports the outcome through a RequestResultCallback.
 * The constructor stores the handler, URL, request code, parameters and callback, and checks
 * network state once. run() appends the encoded parameters to the URL, applies the inherited
 * timeouts and executes the request. On a 200 response, a handler parses the body and a non-null
 * result goes to onSuccess, with the raw body saved to a text file named by the MD5 of a cache
 * key. Without a handler, the body goes to onSuccess as a string. Other outcomes become a
 * RequestException with a numeric code passed to onFail.
 */
package cn.com.ellatix.internetrequest.httprequest;

import cn.com.ellatix.activity.application.EllaTixApplication;
import cn.com.ellatix.activity.bean.AllJsonBean;
import cn.com.ellatix.internetrequest.handler.AllParseHandler;
import cn.com.ellatix.internetrequest.other.NetWorkState;
import cn.com.ellatix.internetrequest.other.RequestException;
import cn.com.ellatix.internetrequest.other.RequestParameter;
import cn.com.ellatix.internetrequest.other.RequestResultCallback;
import cn.com.ellatix.internetrequest.other.Utils;
import cn.com.ellatix.utils.constantutils.SdcardReadAndWrite;
import cn.com.ellatix.utils.imageloadutils.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class AsyncHttpGet extends BaseRequest {
	private static final long serialVersionUID = 2L;
	/**
	 * Set only in the constructor from NetWorkState, so run() acts on the network state seen at
	 * construction, not at execution.
	 */
	public boolean networkconnect = true;
	/**
	 * Handed to handler.handle so the handler can choose how to parse this response.
	 */
	public int finish_what;
	List<RequestParameter> parameter;
	DefaultHttpClient httpClient;

	/**
	 * get请求
	 */
	public AsyncHttpGet(AllParseHandler handler, String url, int finish_what,
			List<RequestParameter> parameter,
			RequestResultCallback requestCallback) {
		this.handler = handler;
		this.url = url;
		this.finish_what = finish_what;
		this.parameter = parameter;
		this.requestCallback = requestCallback;
		networkconnect = NetWorkState.note_Intent(EllaTixApplication.context
				.getApplicationContext());
		// The field has no initializer, so this test is always true here and each instance gets
		// its own client.
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}
	}

	@Override
	public void run() {
		if (networkconnect) {
			try {
				// Keeps the URL as given, before the parameters are appended to the url field
				// below, because the cache key is built from the bare URL.
				String httpurl = url;
				if (parameter != null && parameter.size() > 0) {
					StringBuilder bulider = new StringBuilder();
					for (RequestParameter p : parameter) {
						// Inserts & only between pairs, so parameters a=1 and b=2 become a=1&b=2
						// after Utils.encode.
						if (bulider.length() != 0) {
							bulider.append("&");

						}
						// 获得参数
						bulider.append(Utils.encode(p.getName()));
						bulider.append("=");
						bulider.append(Utils.encode(p.getValue()));
					}
					// 把参数直接拼接到url后面
					url = url + bulider.toString();
				}
				// 创建一个get请求
				request = new HttpGet(url);
				// 设置连接超时和读取超时
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
				// connectTimeout and readTimeout are inherited from BaseRequest and are set on the
				// client before every execute.
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
						readTimeout);
				// 执行请求
				HttpResponse response = httpClient.execute(request);
				// 响应码为200时表示成功
				if (response.getStatusLine().getStatusCode() == 200) {
					ByteArrayOutputStream content = new ByteArrayOutputStream();
					// 把服务器返回的响应体数据，写入到byteArrayOutputStream字节数组中
					response.getEntity().writeTo(content);
					// 获取响应流中的数据，返回，==》json字符串
					String ret = new String(content.toByteArray()).trim();
					content.close();

					if (handler != null) {
						// 调用handler.handle 解析方法解析json
						AllJsonBean object = handler.handle(finish_what, ret);
						// Only this branch writes the cache file, and its return skips the
						// super.run() call at the end of run().
						if (requestCallback != null && object != null) {
							requestCallback.onSuccess(object);
							// 写进SD卡
							String file_url_and_paramer_name = getStringFileName(
									httpurl, parameter);
							// Identical URL and parameter keys hash to the same .txt file name
							// under txt_path.
							String md5_url = MD5Utils
									.getMd5Value(file_url_and_paramer_name);
							SdcardReadAndWrite.saveTextInfoFile(md5_url,
									".txt", EllaTixApplication.txt_path, ret);
							return;
						} else if (object == null || "".equals(object.toString())) {
							// 请求返回来的值为空或者读取异常
							RequestException exception = new RequestException(
									8, "数据读取异常");
							// Reached when parsing yields null, or an object whose toString() is
							// empty, and reported as code 8.
							requestCallback.onFail(exception);
						}
					} else {// 不解析
						// Without a handler the trimmed raw body is delivered unparsed and nothing
						// is cached.
						requestCallback.onSuccess(ret);
					}
				} else {
					// 请求返回来的值为空或者读取异常
					RequestException exception = new RequestException(8,
							"数据读取异常");
					// Any status other than 200 is reported as code 8 with the generic read-error
					// text.
					requestCallback.onFail(exception);
				}
			} catch (IllegalArgumentException e) {
				// 请求错误
				RequestException exception = new RequestException(8, "连接错误");
				requestCallback.onFail(exception);
			} catch (ConnectTimeoutException e) {
				// 连接超时异常
				RequestException exception = new RequestException(6, "连接超时");
				// Both timeouts and the encoding error share code 6, the host-connect failure uses
				// 2 and the protocol error uses 7.
				requestCallback.onFail(exception);

			} catch (SocketTimeoutException e) {
				// 读取超时异常
				RequestException exception = new RequestException(6, "读取超时");
				requestCallback.onFail(exception);

			} catch (UnsupportedEncodingException e) {
				// 编码异常
				RequestException exception = new RequestException(6, "编码错误");
				requestCallback.onFail(exception);

			} catch (HttpHostConnectException e) {
				// 连接错误
				RequestException exception = new RequestException(2, "连接错误");
				requestCallback.onFail(exception);

			} catch (ClientProtocolException e) {
				// 客户端协议异常
				RequestException exception = new RequestException(7,
						"客户端协议异常");
				requestCallback.onFail(exception);
				e.printStackTrace();
			} catch (IOException e) {
				// 数据读取异常
				RequestException exception = new RequestException(8,
						"数据读取异常");
				// This catch must come last because every exception caught above it except
				// IllegalArgumentException is a subclass of IOException. Any other I/O failure,
				// such as one while copying the entity, ends up here as code 8.
				requestCallback.onFail(exception);
				e.printStackTrace();
			}

		} else {
			// 网络错误
			RequestException exception = new RequestException(9, "网络异常");
			// Code 9 is sent without attempting the request when the constructor saw no network.
			requestCallback.onFail(exception);
		}
		super.run();
	}

	// 拼接缓存文件名，jingdu和weidu只保留参数名，不带值
	private String getStringFileName(String url,
			List<RequestParameter> parameter) {
		// Builds the cache key from the URL, then &, then the parameters joined with &. jingdu and
		// weidu contribute only their encoded names. Shown unencoded, U with page=2 and
		// jingdu=116.4 gives U&page=2&jingdu, so requests differing only in those two values share
		// one cache file.
		if (parameter != null && parameter.size() > 0) {
			StringBuilder bulider = new StringBuilder();
			for (RequestParameter p : parameter) {
				if (bulider.length() != 0) {
					bulider.append("&");

				}
				// 获得参数
				if (p.getName().equals("jingdu")
						|| p.getName().equals("weidu")) {
					bulider.append(Utils.encode(p.getName()));
				} else {
					bulider.append(Utils.encode(p.getName()));
					bulider.append("=");
					bulider.append(Utils.encode(p.getValue()));
				}
			}
			// With a null or empty list the URL is returned unchanged, with no trailing &.
			url = url + "&" + bulider.toString();
		}
		return url;
	}
}
