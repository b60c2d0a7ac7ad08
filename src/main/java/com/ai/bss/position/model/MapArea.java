/*
 * JPA entity for a map area in po_map_area. It holds a name, a core entity id by which areas can
 * be deleted in bulk, the ring coordinates and the shape text derived from them.
 */
package com.ai.bss.position.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import lombok.Data;

@Data
@Entity
@Table(name = "po_map_area")
public class MapArea {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long mapAreaId;
	private String mapAreaName;
	private String coreEntityId;
	// "x y,x y,..." as a closed ring; MariaDB turns it into mapAreaShape.
	@Column(columnDefinition = "text")
	private String mapAreaCoordinates;
	/**
	 * Holds WKT text such as "POLYGON((0 0,0 9,9 9,0 0))", written by
	 * MapAreaRepository.updateMapAreaShape.
	 */
	@Column(columnDefinition = "text")
	private String mapAreaShape;
}
