/*
 * Business error codes with their messages; for example, POSITION-0001 is returned when a map area
 * id is 0 or less.
 */
package com.ai.bss.position.model.responsecode;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum PositionResponseCode {
	MapAreaIdMustAvaliable("POSITION-0001", "map area id must be above 0"),
	MapAreaEntityRelaDuplicate("POSITION-0002", "map area entity relation already exists");

	private final String code;
	private final String message;
}
