// Stand-in for the platform class ComponentBusinessException: carries the fail response.
package com.ai.abc.api.exception;

import com.ai.abc.api.model.CommonResponse;
import lombok.Getter;

@Getter
public class ComponentBusinessException extends RuntimeException {
	private final CommonResponse<?> response;

	public ComponentBusinessException(CommonResponse<?> response) {
		super(response.getMessage());
		this.response = response;
	}
}
