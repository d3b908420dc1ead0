package cn.com.ellatix.internetrequest.other;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {
	/** UTF-8 URL 编码 */
	public static String encode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
