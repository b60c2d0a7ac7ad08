/*
 * JPA entity for po_entity_maparea_in_out_rel, which links an entity, by type and id, to a map
 * area with a relation type such as "IN" or "OUT"; the database generates the id.
 */
package com.ai.bss.position.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import lombok.Data;

@Data
@Entity
@Table(name = "po_entity_maparea_in_out_rel")
public class EntityMapareaInOutRel {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long entityMapareaInOutRelId;
	private Long mapAreaId;
	private String entityType;
	private String entityId;
	private String relType;
}
