/*
 * Spring Data JPA repository for in/out relation records between entities and map areas, with
 * finder methods derived from their names and one bulk update that closes relations by map area.
 */
package com.ai.bss.position.repository;

import com.ai.bss.position.model.EntityMapareaInOutRel;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface EntityMapareaInOutRelRepository extends JpaRepository<EntityMapareaInOutRel, Serializable> {
	List<EntityMapareaInOutRel> findByEntityTypeAndEntityId(String entityType, String entityId);

	List<EntityMapareaInOutRel> findByEntityTypeAndEntityIdAndRelType(String entityType, String entityId,
			String relType);

	List<EntityMapareaInOutRel> findByEntityTypeAndEntityIdAndMapAreaId(String entityType, String entityId,
			Long mapAreaId);

	List<EntityMapareaInOutRel> findByMapAreaIdIn(List<Long> mapAreaIdList);

	/**
	 * Bulk JPQL update that marks every relation of the listed map areas as OUT. As a modifying
	 * query it needs a surrounding transaction, which deleteMapArea supplies, and it writes
	 * straight to the database without refreshing entities already loaded.
	 */
	@Modifying
	@Query("update EntityMapareaInOutRel s  set s.relType = 'OUT'  where s.mapAreaId in (?1)")
	void updateRelTypeToOutByMapAreaIdIn(List<Long> mapAreaIds);
}
