/*
 * Spring Data repository for EntityPosition; each finder is derived from its name and lists every
 * row with that set id or entity id.
 */
package com.ai.bss.position.repository;

import com.ai.bss.position.model.EntityPosition;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface EntityPositionRepository extends JpaRepository<EntityPosition, Long> {
	List<EntityPosition> findByMapAreaSetId(Long mapAreaSetId);

	List<EntityPosition> findByEntityId(String entityId);
}
