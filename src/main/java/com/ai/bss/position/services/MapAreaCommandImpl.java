/*
 * Write-side service for map areas and their links to entities. Creating or modifying an area
 * saves it and then calls updateMapAreaShape on the saved id inside the same transaction, so the
 * row and its regenerated shape commit together. Deleting areas removes each area's belong-entity
 * rows before the area itself, then marks the in/out relations for the requested ids as OUT.
 * Linking an entity to an area refuses an exact duplicate before saving.
 */
package com.ai.bss.position.services;

import com.ai.abc.api.exception.ComponentBusinessException;
import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.abc.core.annotations.EnableExceptionIntercepting;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.model.MapAreaBelongEntity;
import com.ai.bss.position.model.responsecode.PositionResponseCode;
import com.ai.bss.position.repository.EntityMapareaInOutRelRepository;
import com.ai.bss.position.repository.MapAreaBelongEntityRepository;
import com.ai.bss.position.repository.MapAreaRepository;
import com.ai.bss.position.service.api.MapAreaCommand;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MapAreaCommandImpl implements MapAreaCommand {

	private static final Logger log = LoggerFactory.getLogger(MapAreaCommandImpl.class);
	@Autowired
	MapAreaRepository mapAreaRepository;
	@Autowired
	MapAreaBelongEntityRepository mapAreaBelongEntityRepository;

	@Autowired
	EntityMapareaInOutRelRepository entityMapareaInOutRelRepository;
	
	@Override
	@Transactional
	public CommonResponse<MapArea> createMapArea(CommonRequest<MapArea> mapAreaCommonRequest) {
		// The save must come first so the area has an id for updateMapAreaShape. The response
		// returns the request object, not the one that save returned.
		MapArea mapArea = mapAreaRepository.save(mapAreaCommonRequest.getData());
		mapAreaRepository.updateMapAreaShape(mapArea.getMapAreaId());
		return CommonResponse.ok(mapAreaCommonRequest.getData());
	}

	@Override
	@Transactional
	public CommonResponse<Void> deleteByCoreEntityIdIn(CommonRequest<List<String>> coreEntityIds) {
		// A null or empty id list skips the delete and still returns success.
		if (CollectionUtils.isNotEmpty(coreEntityIds.getData())){
				mapAreaRepository.deleteByCoreEntityIdIn(coreEntityIds.getData());
		}
		return CommonResponse.ok(null);
	}

	@Override
	@Transactional
	public CommonResponse<MapArea> modifyMapArea(CommonRequest<MapArea> mapAreaCommonRequest) {
		// Only a positive id counts as an existing area; any other id throws the
		// MapAreaIdMustAvaliable business error.
		if (mapAreaCommonRequest != null && mapAreaCommonRequest.getData().getMapAreaId()>0){
			// 清空mapShape，保存后由updateMapAreaShape重新生成
            mapAreaCommonRequest.getData().setMapAreaShape(null);
			MapArea mapArea = mapAreaRepository.save(mapAreaCommonRequest.getData());
			mapAreaRepository.updateMapAreaShape(mapArea.getMapAreaId());
			return CommonResponse.ok(mapAreaCommonRequest.getData());
		} else{
			throw new ComponentBusinessException(
                    CommonResponse.fail(PositionResponseCode.MapAreaIdMustAvaliable.getCode(), PositionResponseCode.MapAreaIdMustAvaliable.getMessage()));
        }
	}

	@Override
	@Transactional
	public CommonResponse deleteMapArea(CommonRequest<List<String>> mapAreaIdListRequest) {
		List<Long> queryList = new ArrayList<>();
		// Each id string is converted with Long.valueOf, so a non-numeric id throws
		// NumberFormatException and, being unchecked, rolls back the transaction. Ids with no
		// matching area are simply absent from findResult and skipped by the loop.
		mapAreaIdListRequest.getData().forEach(item->queryList.add(Long.valueOf(item)));
		List<MapArea> findResult = mapAreaRepository.findByMapAreaIdIn(queryList);
		//delete many mapAreas
		for (MapArea mapArea: findResult) {
			// Belong-entity rows for the area are deleted before the area itself, so no link is
			// left pointing at a removed area.
			mapAreaBelongEntityRepository.deleteByMapAreaId(mapArea.getMapAreaId());
			mapAreaRepository.delete(mapArea);
		}

		// The OUT update uses the requested ids rather than the areas that were found, so
		// relations are closed even for ids that had no area row.
		if (CollectionUtils.isNotEmpty(mapAreaIdListRequest.getData())) {
			List<Long> paramIds = mapAreaIdListRequest.getData().stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
			entityMapareaInOutRelRepository.updateRelTypeToOutByMapAreaIdIn(paramIds);
		}

		return CommonResponse.ok(null);
	}

	@Override
	/**
	 * 查询结果为list，根据是否大于0判断数据库是否有重复纪录。
	 */
	@EnableExceptionIntercepting
	public CommonResponse<MapAreaBelongEntity> createMapAreaEntityRela(CommonRequest<MapAreaBelongEntity> mapAreaBelongEntityCommonRequest) {
		MapAreaBelongEntity mapAreaBelongEntity = mapAreaBelongEntityCommonRequest.getData();
		// The duplicate check matches on all four of area id, entity type, entity id and belong
		// type. For example, the same entity linked to the same area with a different belong type
		// is allowed.
		List<MapAreaBelongEntity> mapAreaBelongEntityList = mapAreaBelongEntityRepository.findByMapAreaIdAndEntityTypeAndEntityIdAndBelongType(mapAreaBelongEntity.getMapAreaId(), mapAreaBelongEntity.getEntityType(), mapAreaBelongEntity.getEntityId(), mapAreaBelongEntity.getBelongType());

		if (mapAreaBelongEntityList!=null && mapAreaBelongEntityList.size()>0) {
			throw new ComponentBusinessException(
					CommonResponse.fail(PositionResponseCode.MapAreaEntityRelaDuplicate.getCode(), PositionResponseCode.MapAreaEntityRelaDuplicate.getMessage())
			);
		}
		mapAreaBelongEntityRepository.save(mapAreaBelongEntityCommonRequest.getData());
		return CommonResponse.ok(mapAreaBelongEntityCommonRequest.getData());
	}

	@Override
	@Transactional
	public CommonResponse<MapAreaBelongEntity> deleteMapAreaEntityRela(CommonRequest<List<String>> mapAreaBelongEntityIdListRequest) {
		// The whole request is logged pretty-printed before the ids are parsed, and a non-numeric
		// id stops the method before the delete runs.
		log.info("mapAreaBelongEntityIdListRequest: \n{}", JSON.toJSONString(mapAreaBelongEntityIdListRequest, true));
		List<Long> idList = new ArrayList<>();
		mapAreaBelongEntityIdListRequest.getData().forEach(item->idList.add(Long.valueOf(item)));
		mapAreaBelongEntityRepository.deleteByMapAreaBelongEntityIdIn(idList);
		return CommonResponse.ok(null);
	}

}
