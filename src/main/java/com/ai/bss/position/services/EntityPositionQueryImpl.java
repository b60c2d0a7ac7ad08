/*
 * Read-side service for entity positions that hands each request's data and paging values to a DAO
 * or repository and wraps the result in a successful CommonResponse. The two paged log queries go
 * through JDBC-based DAOs that take the request data as a condition map. The single-record and
 * list lookups go through EntityPositionRepository.
 */
package com.ai.bss.position.services;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.components.common.model.PageInfo;
import com.ai.bss.position.dao.EntityMapareaInOutDao;
import com.ai.bss.position.dao.EntityPositionLogDao;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.repository.EntityPositionRepository;
import com.ai.bss.position.service.api.EntityPositionQuery;
import com.ai.bss.position.service.api.inparam.QueryEntityTraceInParams;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EntityPositionQueryImpl implements EntityPositionQuery {

	@Autowired
	EntityPositionRepository entityPositionRepository;

	@Autowired
	private EntityPositionLogDao entityPositionLogDao;

	@Autowired
	private EntityMapareaInOutDao entityMapareaInOutDao;

	/**
	 * Paged lookup of completed map-area visits. The request data is the condition map that the
	 * DAO reads, so its keys must match the filter names used there.
	 */
	@Override
	public CommonResponse<PageBean<Map<String, Object>>> queryEntityMapareaInOutLogByConditions(
			CommonRequest<Map<String, Object>> request) {
		PageBean<Map<String, Object>> dbResult = entityMapareaInOutDao.queryEntityMapareaInOutLogByConditions(
				request.getData(), request.getPageNumber(), request.getPageSize());
		return CommonResponse.ok(dbResult);
	}

	/**
	 * Follows the same pattern as the in/out query, but reads through the position log DAO.
	 */
	@Override
	public CommonResponse<PageBean<Map<String, Object>>> queryEntityTraceByCondition(
			CommonRequest<Map<String, Object>> request) {
		PageBean<Map<String, Object>> dbResult = entityPositionLogDao.queryEntityPositionLogByConditions(
				request.getData(), request.getPageNumber(), request.getPageSize());
		return CommonResponse.ok(dbResult);
	}

	/**
	 * A missing id still yields a success response with null data, so callers must check the
	 * payload rather than the status.
	 */
	@Override
	public CommonResponse<EntityPosition> loadEntityPosition(CommonRequest<Long> entityPositionIdRequest) {
		Optional<EntityPosition> result = entityPositionRepository.findById(entityPositionIdRequest.getData());
		return result.isPresent()?CommonResponse.ok(result.get()):CommonResponse.ok(null);
	}

	@Override
	public CommonResponse<PageInfo<EntityPosition>> queryEntityTrace(
			CommonRequest<QueryEntityTraceInParams> entityTraceRequest) {
		return null;
	}

	@Override
	public CommonResponse<List<EntityPosition>> loadEntityPositionList(CommonRequest<Long> mapAreaSetIdRequest) {
		// A null map-area-set id is replaced by 0, so the lookup runs against id 0 instead of
		// failing.
		List<EntityPosition> entityPositionList = entityPositionRepository.findByMapAreaSetId((mapAreaSetIdRequest.getData()==null)?0L:mapAreaSetIdRequest.getData());
		return CommonResponse.ok(entityPositionList);
	}

	@Override
	public CommonResponse<List<EntityPosition>> findByEntityId(CommonRequest<String> entityIdRequest) {
		List<EntityPosition> list = entityPositionRepository.findByEntityId(entityIdRequest.getData());
		return CommonResponse.ok(list);
	}

}
