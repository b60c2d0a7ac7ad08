/*
 * JPA entity for po_entity_position, holding an entity id, its map area set and its longitude and
 * latitude; the id comes from the database's auto-increment.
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
@Table(name = "po_entity_position")
public class EntityPosition {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long entityPositionId;
	private String entityId;
	private Long mapAreaSetId;
	private Double longitude;
	private Double latitude;
}
