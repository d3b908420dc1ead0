/*
 * Runs one HTTP POST as a BaseRequest task and reports the outcome through a
 * RequestResultCallback. The constructor stores the handler, URL, request code, parameters and
 * callback, and checks network state once. run() sends the parameters as a UTF-8 form body,
 * applies the inherited timeouts and executes the request. On a 200 response, a handler parses the
 * body and a non-null result goes to onSuccess, with the raw body saved to a text file named by
 * the MD5 of a cache key. Without a handler, the body goes to onSuccess as a string. Other
 * outcomes become a RequestException with a numeric code passed to onFail.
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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

public class AsyncHttpPost extends BaseRequest {
	private static final long serialVersionUID = 2L;
	// 请求的参数
	List<RequestParameter> parameter = null;
	// 是否联网
	public boolean networkconnect = true;
	// 发送请求特征码
	public int finish_what;
	/**
	 * Each instance creates its own client in the constructor, since the field starts null.
	 */
	DefaultHttpClient httpClient;

	/**
	 * post请求
	 * 
	 */
	public AsyncHttpPost(AllParseHandler handler, String url, int finish_what,
			List<RequestParameter> parameter,
			RequestResultCallback requestCallback) {
		this.handler = handler;
		this.url = url;
		this.finish_what = finish_what;
		this.parameter = parameter;
		this.requestCallback = requestCallback;
		// Sampled once here, so run() acts on the network state at construction, not when the task
		// executes.
		networkconnect = NetWorkState.note_Intent(EllaTixApplication.context
				.getApplicationContext());
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}

	}

	@Override
	public void run() {
		if (networkconnect) {
			try {
				// Unlike the GET task, the url field is left untouched, so the same URL later
				// forms the cache key.
				request = new HttpPost(url);
				if (parameter != null && parameter.size() > 0) {

					// 参数
					List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
					for (RequestParameter p : parameter) {
						// Names and values are passed raw, and UrlEncodedFormEntity encodes them
						// as a UTF-8 form body such as a=1&b=2.
						list.add(new BasicNameValuePair(p.getName(), p
								.getValue()));

					}
					// 把参数设置进去
					((HttpPost) request).setEntity(new UrlEncodedFormEntity(
							list, "UTF-8"));
				}

				// 设置连接超时和读取超时
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
				// connectTimeout and readTimeout come from BaseRequest and are applied to the
				// client before every execute.
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
						readTimeout);

				HttpResponse response = httpClient.execute(request);
				int statusCode = response.getStatusLine().getStatusCode();

				if (statusCode == 200) {

					ByteArrayOutputStream content = new ByteArrayOutputStream();
					// 把服务器返回的响应体数据，写入到byteArrayOutputStream字节数组中
					response.getEntity().writeTo(content);
					// 获取响应流中的数据
					String ret = new String(content.toByteArray()).trim();

					content.close();

					if (handler != null) {
						// finish_what is the code passed to the handler for this request.
						AllJsonBean object = handler.handle(finish_what, ret);
						// Only this branch caches the body, and its return skips the super.run()
						// call at the end of run().
						if (requestCallback != null && object != null) {
							requestCallback.onSuccess(object);
							// 写进SD卡
							String file_url_and_paramer_name = getStringFileName(
									url, parameter);
							// Identical keys hash to the same .txt file name under txt_path, so
							// repeated requests map to one file.
							String md5_url = MD5Utils
									.getMd5Value(file_url_and_paramer_name);
							SdcardReadAndWrite.saveTextInfoFile(md5_url,
									".txt", EllaTixApplication.txt_path, ret);
							return;
						} else if (object == null
								|| "".equals(object.toString())) {
							// 请求返回来的值为空或者读取异常
							RequestException exception = new RequestException(
									8, "数据读取异常");
							// Reached when parsing yields null, or an object whose toString() is
							// empty, and reported as code 8.
							requestCallback.onFail(exception);
						}
					} else {// 不解析
						// With no handler the trimmed raw body is delivered unparsed and nothing
						// is written to the cache.
						requestCallback.onSuccess(ret);
					}

				} else {
					// 响应码异常
					RequestException exception = new RequestException(8,
							"响应码异常,响应码：" + statusCode);
					// Any status other than 200 is code 8, with the status appended to the
					// message, for example 404 gives 响应码异常,响应码：404.
					requestCallback.onFail(exception);
				}
			} catch (IllegalArgumentException e) {
				// 请求错误
				RequestException exception = new RequestException(8, "连接错误");
				requestCallback.onFail(exception);
			} catch (ConnectTimeoutException e) {
				// 连接超时异常
				RequestException exception = new RequestException(6, "连接超时");
				// Connect and read timeouts and the encoding error share code 6, the host-connect
				// failure uses 2 and the protocol error uses 7.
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
				// IllegalArgumentException is a subclass of IOException. Any remaining I/O failure
				// lands here as code 8.
				requestCallback.onFail(exception);
				e.printStackTrace();
			}
		} else {
			// 网络错误
			RequestException exception = new RequestException(9, "网络异常");
			// Code 9 is reported without building or sending the request when the constructor saw
			// no network.
			requestCallback.onFail(exception);
		}
		// Runs after every outcome except the successful parsed-and-cached one, which returns
		// earlier.
		super.run();
	}

	// 拼接缓存文件名，jingdu和weidu只保留参数名，不带值
	private String getStringFileName(String url,
			List<RequestParameter> parameter) {
		// Builds the cache key as URL + & + parameters joined with &. jingdu and weidu keep only
		// their encoded names, so requests differing only in those values share a cache file.
		// Shown unencoded, page=2 with weidu=39.9 gives U&page=2&weidu.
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
			// With a null or empty parameter list the URL alone is the key, with no trailing &.
			url = url + "&" + bulider.toString();
		}
		return url;
	}
}
