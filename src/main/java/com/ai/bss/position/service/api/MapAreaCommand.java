/*
 * Write operations on map areas and their belong relations; lists carry ids as strings, and
 * failures surface as PositionResponseCode codes.
 */
package com.ai.bss.position.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.model.MapAreaBelongEntity;

import java.util.List;

public interface MapAreaCommand {
	CommonResponse<MapArea> createMapArea(CommonRequest<MapArea> mapAreaCommonRequest);

	CommonResponse<Void> deleteByCoreEntityIdIn(CommonRequest<List<String>> coreEntityIds);

	/**
	 * An id of 0 or less fails with POSITION-0001; the shape is recomputed from the new
	 * coordinates.
	 */
	CommonResponse<MapArea> modifyMapArea(CommonRequest<MapArea> mapAreaCommonRequest);

	/**
	 * Also deletes the area's belong relations and turns its in-out relations to OUT.
	 */
	CommonResponse deleteMapArea(CommonRequest<List<String>> mapAreaIdListRequest);

	/**
	 * A relation equal in area, entity type, entity id and belong type fails with POSITION-0002.
	 */
	CommonResponse<MapAreaBelongEntity> createMapAreaEntityRela(
			CommonRequest<MapAreaBelongEntity> mapAreaBelongEntityCommonRequest);

	CommonResponse<MapAreaBelongEntity> deleteMapAreaEntityRela(
			CommonRequest<List<String>> mapAreaBelongEntityIdListRequest);
}
