package cn.com.ellatix.internetrequest.other;

import java.io.Serializable;

public class RequestParameter implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String value;

	public RequestParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
