package cn.com.ellatix.internetrequest.other;

/**
 * 请求失败：code 9 表示没有网络
 */
public class RequestException extends Exception {
	private static final long serialVersionUID = 1L;
	public int code;

	public RequestException(int code, String message) {
		super(message);
		this.code = code;
	}
}
