/*
 * Spring Data repository for MapArea. Its native update wraps the stored coordinates into
 * POLYGON((...)) text, parses it with ST_GeomFromText and writes the result back with ST_AsText;
 * for example, "0 0,0 9,9 9,0 0" becomes "POLYGON((0 0,0 9,9 9,0 0))". The update reads the column
 * from the table, so the coordinates must be flushed before it runs. Because it bypasses the
 * persistence context, an already-loaded MapArea keeps its old shape.
 */
package com.ai.bss.position.repository;

import com.ai.bss.position.model.MapArea;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface MapAreaRepository extends JpaRepository<MapArea, Long> {
	List<MapArea> findByMapAreaIdIn(List<Long> mapAreaIdList);

	/**
	 * Loads the areas with these core entity ids and removes each one.
	 */
	void deleteByCoreEntityIdIn(List<String> coreEntityIdList);

	/**
	 * MariaDB computes the shape from the coordinates; a ring that is not closed gives NULL.
	 */
	@Modifying
	@Query(value = "update po_map_area set MAP_AREA_SHAPE = ST_AsText(ST_GeomFromText(CONCAT('POLYGON((', MAP_AREA_COORDINATES, '))'))) where MAP_AREA_ID = ?1", nativeQuery = true)
	void updateMapAreaShape(Long mapAreaId);
}
