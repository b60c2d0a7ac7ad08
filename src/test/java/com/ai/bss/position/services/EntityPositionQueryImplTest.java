/*
 * Integration tests that run EntityPositionQuery in the full Spring context against the database.
 * Each test empties the tables, seeds rows with plain SQL or the repository, then checks totals,
 * page contents and order. The paged helpers use a page size of 2, so a three-row result splits
 * into a two-row first page and a one-row second page, which lets one seed check both order and
 * paging.
 */
package com.ai.bss.position.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ai.abc.api.model.CommonRequest;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.repository.EntityPositionRepository;
import com.ai.bss.position.service.api.EntityPositionQuery;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class EntityPositionQueryImplTest {

	@Autowired
	EntityPositionQuery entityPositionQuery;
	@Autowired
	EntityPositionRepository entityPositionRepository;
	@Autowired
	JdbcTemplate jdbcTemplate;

	@BeforeEach
	void clean() {
		// Nothing here is transactional, so rows would survive between tests and inflate every
		// total asserted below; user_employee is cleared because the in-out log takes names and
		// codes from it.
		for (String table : List.of("user_employee", "po_entity_maparea_in_out_log", "po_entity_position_log",
				"po_map_area", "po_entity_position")) {
			jdbcTemplate.update("delete from " + table);
		}
	}

	/**
	 * Asks for the given page with size 2 and unwraps the page from the response.
	 */
	PageBean<Map<String, Object>> inOutLog(Map<String, Object> conditions, int page) {
		return entityPositionQuery.queryEntityMapareaInOutLogByConditions(new CommonRequest<>(conditions, page, 2)).getData();
	}

	PageBean<Map<String, Object>> trace(Map<String, Object> conditions) {
		// Always page 1 with size 2.
		return entityPositionQuery.queryEntityTraceByCondition(new CommonRequest<>(conditions, 1, 2)).getData();
	}

	@Test
	void inOutLogListsWorkerExitsNewestFirstWithFilters() {
		jdbcTemplate.update("insert into po_map_area (map_area_id, map_area_name) values (1, 'Gate')");
		// The values are positional; the tests expect u1 to have code C1 and name Alice, and u2
		// code C2 and name Bob.
		jdbcTemplate.update("insert into user_employee values ('u1','C1','Alice','dev'), ('u2','C2','Bob','ops')");
		// u1 has two WOR exits, entered 01-01 and 01-02 at 08:00 and logged at 09:00 the same day;
		// u2 has one WOR exit logged 01-03 18:00, one WOR entry and one CAR exit. Only the three
		// WOR OUT rows count.
		jdbcTemplate.update("insert into po_entity_maparea_in_out_log (ENTITY_ID, ENTITY_TYPE, MAP_AREA_ID, REL_TYPE, ENTER_MAP_AREA_TIME, CREATE_DATE) values "
				+ "('u1','WOR',1,'OUT','2024-01-01 08:00','2024-01-01 09:00'), ('u1','WOR',1,'OUT','2024-01-02 08:00','2024-01-02 09:00'), "
				+ "('u2','WOR',1,'OUT','2024-01-03 08:00','2024-01-03 18:00'), ('u2','WOR',1,'IN','2024-01-04 08:00','2024-01-04 08:00'), "
				+ "('u2','CAR',1,'OUT','2024-01-04 08:00','2024-01-04 09:00')");

		// A blank entityName adds no filter, giving a total of 3; newest first, page 1 holds Bob
		// (01-03) and then Alice (01-02).
		PageBean<Map<String, Object>> first = inOutLog(Map.of("entityName", ""), 1);
		assertEquals(3, first.getTotal());
		assertEquals(List.of("Bob", "Alice"), first.getData().stream().map(row -> row.get("entityName")).toList());
		// The area name comes from po_map_area through MAP_AREA_ID 1.
		assertEquals("Gate", first.getData().get(0).get("mapAreaName"));
		// Page 2 holds the third and oldest exit, u1's on 01-01, so its code is C1.
		assertEquals("C1", inOutLog(Map.of(), 2).getData().get(0).get("entityCode"));

		// "li" matches part of Alice, which gives her two exits and not Bob's.
		assertEquals(2, inOutLog(Map.of("entityName", "li"), 1).getTotal());
		// In-times use ENTER_MAP_AREA_TIME with inclusive bounds: from 01-02 08:00 keeps u1's
		// 01-02 exit and u2's 01-03 exit.
		assertEquals(2, inOutLog(Map.of("inTimeFrom", "2024-01-02 08:00:00"), 1).getTotal());
		// Up to 01-02 08:00 keeps both of u1's exits, the second one lying exactly on the bound.
		assertEquals(2, inOutLog(Map.of("inTimeTo", "2024-01-02 08:00:00"), 1).getTotal());
		// Out-times use CREATE_DATE: up to 01-01 09:00 keeps only u1's first exit, which lies on
		// the bound.
		assertEquals(1, inOutLog(Map.of("outTimeTo", "2024-01-01 09:00:00"), 1).getTotal());
		// Filters combine: of Alice's exits, only the one logged at 01-02 09:00 is at or after the
		// bound.
		assertEquals(1, inOutLog(Map.of("entityName", "Alice", "outTimeFrom", "2024-01-02 09:00:00"), 1).getTotal());
	}

	@Test
	void traceListsPositionLogOldestFirstWithFilters() {
		// p1's rows go in out of time order (10:00, 09:00, 11:00), so the checks prove sorting by
		// CREATE_DATE rather than insert order; the longitude tags each row.
		jdbcTemplate.update("insert into po_entity_position_log (ENTITY_ID, LONGITUDE, CREATE_DATE) values "
				+ "('p1',2,'2024-01-01 10:00'), ('p1',1,'2024-01-01 09:00'), ('p1',3,'2024-01-01 11:00'), ('p2',9,'2024-01-01 10:00')");

		PageBean<Map<String, Object>> page = trace(Map.of("entityId", "p1"));
		assertEquals(3, page.getTotal());
		// Oldest first with size 2 gives 09:00 (longitude 1) and 10:00 (longitude 2); the 11:00
		// row falls to page 2.
		assertEquals(List.of(1.0, 2.0), page.getData().stream().map(row -> row.get("longitude")).toList());
		assertEquals(4, trace(Map.of()).getTotal());
		// Both filters apply and timeFrom is inclusive, leaving p1's 10:00 and 11:00 rows.
		assertEquals(2, trace(Map.of("entityId", "p1", "timeFrom", "2024-01-01 10:00:00")).getTotal());
		// Inclusive timeTo at 10:00 keeps p1's 09:00 row, p1's 10:00 row and p2's 10:00 row.
		assertEquals(3, trace(Map.of("timeTo", "2024-01-01 10:00:00")).getTotal());
	}

	/**
	 * Saves through the repository, so the returned object carries the generated id.
	 */
	EntityPosition position(String entityId, Long mapAreaSetId) {
		EntityPosition position = new EntityPosition();
		position.setEntityId(entityId);
		position.setMapAreaSetId(mapAreaSetId);
		return entityPositionRepository.save(position);
	}

	@Test
	void loadEntityPosition() {
		EntityPosition position = position("e1", 5L);
		// @Data equals compares every field, so this checks the loaded row against the saved one;
		// the next id has no row and gives null data, not an error.
		assertEquals(position, entityPositionQuery.loadEntityPosition(new CommonRequest<>(position.getEntityPositionId())).getData());
		assertNull(entityPositionQuery.loadEntityPosition(new CommonRequest<>(position.getEntityPositionId() + 1)).getData());
	}

	@Test
	void loadEntityPositionListTakesNullSetAsZero() {
		EntityPosition inZero = position("e1", 0L);
		EntityPosition inFive = position("e1", 5L);
		// Set 5 returns only inFive, and null data is looked up as set 0, which returns only
		// inZero.
		assertEquals(List.of(inFive), entityPositionQuery.loadEntityPositionList(new CommonRequest<>(5L)).getData());
		assertEquals(List.of(inZero), entityPositionQuery.loadEntityPositionList(new CommonRequest<Long>(null)).getData());
	}

	@Test
	void findByEntityId() {
		position("e1", 5L);
		EntityPosition position = position("e2", 5L);
		// Only e2's row comes back, although e1's row shares set 5.
		assertEquals(List.of(position), entityPositionQuery.findByEntityId(new CommonRequest<>("e2")).getData());
	}
}
