/*
 * Spring Data repository for belong relations, with a four-field lookup and derived deletes by
 * area id or by a list of relation ids.
 */
package com.ai.bss.position.repository;

import com.ai.bss.position.model.MapAreaBelongEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MapAreaBelongEntityRepository extends JpaRepository<MapAreaBelongEntity, Long> {
	/**
	 * In Spring Data JPA a null argument here matches a NULL column, so relations that leave type
	 * fields unset can still be found.
	 */
	List<MapAreaBelongEntity> findByMapAreaIdAndEntityTypeAndEntityIdAndBelongType(Long mapAreaId,
			String entityType, String entityId, String belongType);

	/**
	 * Spring Data runs a derived delete by loading the matching entities and removing each one.
	 */
	void deleteByMapAreaId(Long mapAreaId);

	void deleteByMapAreaBelongEntityIdIn(List<Long> mapAreaBelongEntityIdList);
}
