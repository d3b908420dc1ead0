package cn.com.ellatix.internetrequest.other;

public interface RequestResultCallback {
	/**
	 * 下载成功的回调函数。
	 * @param Object object : 下载请求返回的对象。可以对其进行类型转换，得到我们自己需要的结果。
	 */
	public void onSuccess(Object object);
	/**
	 * 下载失败的回调函数。
	 * @param e：RequestException类型的参数，包含了业务处理的错误信息。
	 */
	public void onFail(RequestException e);
}
