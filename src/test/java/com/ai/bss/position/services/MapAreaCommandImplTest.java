/*
 * Integration tests that drive MapAreaCommand in the full Spring context and then read results
 * straight from the repositories, so they see what the database stored. Each test starts from
 * empty tables. Helpers create areas with a closed triangular ring, belong relations for entity
 * e1, and in-out relations saved directly. Failures go through code(), which expects a
 * ComponentBusinessException and returns its response code for comparison with
 * PositionResponseCode values.
 */
package com.ai.bss.position.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ai.abc.api.exception.ComponentBusinessException;
import com.ai.abc.api.model.CommonRequest;
import com.ai.bss.position.model.EntityMapareaInOutRel;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.model.MapAreaBelongEntity;
import com.ai.bss.position.repository.EntityMapareaInOutRelRepository;
import com.ai.bss.position.repository.MapAreaBelongEntityRepository;
import com.ai.bss.position.repository.MapAreaRepository;
import com.ai.bss.position.service.api.MapAreaCommand;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class MapAreaCommandImplTest {

	@Autowired
	MapAreaCommand mapAreaCommand;
	@Autowired
	MapAreaRepository mapAreaRepository;
	@Autowired
	MapAreaBelongEntityRepository belongRepository;
	@Autowired
	EntityMapareaInOutRelRepository inOutRelRepository;

	@BeforeEach
	void clean() {
		// Nothing here is transactional, so leftover rows would break the counts and findAll
		// checks below.
		inOutRelRepository.deleteAll();
		belongRepository.deleteAll();
		mapAreaRepository.deleteAll();
	}

	MapArea area(String coreEntityId) {
		MapArea mapArea = new MapArea();
		mapArea.setCoreEntityId(coreEntityId);
		// The first and last points match, so the ring is closed and a shape can be computed.
		mapArea.setMapAreaCoordinates("0 0,0 9,9 9,0 0");
		return mapAreaCommand.createMapArea(new CommonRequest<>(mapArea)).getData();
	}

	MapAreaBelongEntity belong(Long mapAreaId) {
		MapAreaBelongEntity rela = new MapAreaBelongEntity();
		rela.setMapAreaId(mapAreaId);
		// Only the area and entity id are set; entityType and belongType stay null, so two calls
		// for one area give identical relations.
		rela.setEntityId("e1");
		return mapAreaCommand.createMapAreaEntityRela(new CommonRequest<>(rela)).getData();
	}

	EntityMapareaInOutRel inOut(Long mapAreaId, String relType) {
		EntityMapareaInOutRel rel = new EntityMapareaInOutRel();
		rel.setMapAreaId(mapAreaId);
		rel.setEntityType("WOR");
		rel.setEntityId("e1");
		rel.setRelType(relType);
		// Saved straight through the repository because MapAreaCommand has no method that creates
		// in-out relations.
		return inOutRelRepository.save(rel);
	}

	String code(Runnable job) {
		// job::run adapts the Runnable to JUnit's Executable; the code is read from the fail
		// response that the exception carries.
		return assertThrows(ComponentBusinessException.class, job::run).getResponse().getCode();
	}

	@Test
	void createAndModifyComputeTheShape() {
		MapArea mapArea = area("c1");
		// Expects the stored shape to be the WKT of area()'s ring: "0 0,0 9,9 9,0 0" becomes
		// "POLYGON((0 0,0 9,9 9,0 0))".
		assertEquals("POLYGON((0 0,0 9,9 9,0 0))", mapAreaRepository.findById(mapArea.getMapAreaId()).get().getMapAreaShape());

		mapArea.setMapAreaCoordinates("0 0,0 5,5 5,0 0");
		// Changing the coordinates must recompute the stored shape, here to the smaller triangle.
		mapAreaCommand.modifyMapArea(new CommonRequest<>(mapArea));
		assertEquals("POLYGON((0 0,0 5,5 5,0 0))", mapAreaRepository.findById(mapArea.getMapAreaId()).get().getMapAreaShape());

		mapArea.setMapAreaId(0L);
		// An id of 0 is not above 0, so the modify fails with POSITION-0001
		// (MapAreaIdMustAvaliable).
		assertEquals("POSITION-0001", code(() -> mapAreaCommand.modifyMapArea(new CommonRequest<>(mapArea))));
	}

	@Test
	void deleteMapAreaRemovesRelationsAndMarksOut() {
		Long kept = area("c1").getMapAreaId();
		// Both areas share core c1, so only their ids tell them apart.
		Long gone = area("c1").getMapAreaId();
		belong(gone);
		inOut(gone, "IN");

		mapAreaCommand.deleteMapArea(new CommonRequest<>(List.of(gone.toString())));
		// Only kept remains, and gone's belong relation is removed; its in-out relation is kept
		// but changes from IN to OUT.
		assertEquals(List.of(kept), mapAreaRepository.findAll().stream().map(MapArea::getMapAreaId).toList());
		assertEquals(0, belongRepository.count());
		assertEquals("OUT", inOutRelRepository.findByMapAreaIdIn(List.of(gone)).get(0).getRelType());
	}

	@Test
	void deleteByCoreEntityIdInKeepsOtherAreas() {
		area("c1");
		area("c2");
		// An empty list deletes nothing, so both areas remain.
		mapAreaCommand.deleteByCoreEntityIdIn(new CommonRequest<>(List.of()));
		assertEquals(2, mapAreaRepository.count());
		mapAreaCommand.deleteByCoreEntityIdIn(new CommonRequest<>(List.of("c1")));
		// Only the c1 area is deleted.
		assertEquals("c2", mapAreaRepository.findAll().get(0).getCoreEntityId());
	}

	@Test
	void entityRelaIsCreatedOnceAndDeleted() {
		// Area 7 does not exist after clean(), yet the relation is still created.
		Long id = belong(7L).getMapAreaBelongEntityId();
		// The same area and entity with the same null type fields again gives POSITION-0002.
		assertEquals("POSITION-0002", code(() -> belong(7L)));
		// The id is passed as a string.
		mapAreaCommand.deleteMapAreaEntityRela(new CommonRequest<>(List.of(id.toString())));
		assertEquals(0, belongRepository.count());
	}

	@Test
	void inOutRelFinders() {
		EntityMapareaInOutRel in = inOut(1L, "IN");
		EntityMapareaInOutRel out = inOut(2L, "OUT");
		// Matches on type and id alone, so both relations come back whatever their area or
		// relType.
		assertEquals(2, inOutRelRepository.findByEntityTypeAndEntityId("WOR", "e1").size());
		assertEquals(List.of(out), inOutRelRepository.findByEntityTypeAndEntityIdAndRelType("WOR", "e1", "OUT"));
		// Adding the area id narrows the result to the IN relation on area 1.
		assertEquals(List.of(in), inOutRelRepository.findByEntityTypeAndEntityIdAndMapAreaId("WOR", "e1", 1L));
	}
}
