/*
 * Query operations on entity positions, each taking a CommonRequest and answering with a
 * CommonResponse; the map-based ones return pages of column maps.
 */
package com.ai.bss.position.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.components.common.model.PageInfo;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.service.api.inparam.QueryEntityTraceInParams;

import java.util.List;
import java.util.Map;

public interface EntityPositionQuery {
	/**
	 * The tests expect entityName as a partial match plus inTimeFrom/To and outTimeFrom/To bounds,
	 * listing WOR exits newest first.
	 */
	CommonResponse<PageBean<Map<String, Object>>> queryEntityMapareaInOutLogByConditions(
			CommonRequest<Map<String, Object>> request);

	/**
	 * Filters are entityId, timeFrom and timeTo, and rows come oldest first.
	 */
	CommonResponse<PageBean<Map<String, Object>>> queryEntityTraceByCondition(
			CommonRequest<Map<String, Object>> request);

	/**
	 * An unknown id gives null data.
	 */
	CommonResponse<EntityPosition> loadEntityPosition(CommonRequest<Long> entityPositionIdRequest);

	CommonResponse<PageInfo<EntityPosition>> queryEntityTrace(
			CommonRequest<QueryEntityTraceInParams> entityTraceRequest);

	/**
	 * A null set id is read as 0.
	 */
	CommonResponse<List<EntityPosition>> loadEntityPositionList(CommonRequest<Long> mapAreaSetIdRequest);

	CommonResponse<List<EntityPosition>> findByEntityId(CommonRequest<String> entityIdRequest);
}
