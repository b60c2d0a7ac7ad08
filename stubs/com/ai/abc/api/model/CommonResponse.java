// Stand-in for the platform class CommonResponse: a result code, its message and the data.
package com.ai.abc.api.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class CommonResponse<T> {
	private String code;
	private String message;
	private T data;

	public static <T> CommonResponse<T> ok(T data) {
		return new CommonResponse<>("0", "ok", data);
	}

	public static <T> CommonResponse<T> fail(String code, String message) {
		return new CommonResponse<>(code, message, null);
	}
}
