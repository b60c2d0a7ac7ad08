// Stand-in for the platform class CommonRequest: the request's data and its page (numbers start at 1).
package com.ai.abc.api.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CommonRequest<T> {
	private T data;
	private int pageNumber;
	private int pageSize;

	public CommonRequest(T data) {
		this.data = data;
	}
}
