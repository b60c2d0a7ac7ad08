/*
 * Reads one page of position-log rows as column maps keyed by the SQL aliases (entityId, longitude
 * and so on). The SQL text and its parameter list grow together, with one placeholder and one
 * value for each non-blank filter, so their order always matches. The finished query and a count
 * query built from it go to JdbcUtil, which pages them.
 */
package com.ai.bss.position.dao;

import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.components.common.util.JdbcUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class EntityPositionLogDao {

	@Autowired
	JdbcUtil jdbcUtil;

	/**
	 * Builds a page of an entity's position log, oldest first. Every filter is optional, and a blank
	 * value skips it; the time bounds are inclusive text such as "2024-01-31 08:00:00".
	 */
	public PageBean<Map<String, Object>> queryEntityPositionLogByConditions(Map<String, Object> conditionMap,
			int page, int size) {
		// A missing key gives null, which isNotBlank treats as blank, so that filter is skipped; a
		// non-String value fails this cast with ClassCastException.
		String entityId = (String) conditionMap.get("entityId");
		String timeFrom = (String) conditionMap.get("timeFrom");
		String timeTo = (String) conditionMap.get("timeTo");

		List<String> param = new ArrayList<>();
		// The "1 = 1" lets every optional filter below start with "and", whichever filters come
		// before it.
		StringBuilder selectStringBuilder = new StringBuilder(
				" SELECT ENTITY_ID as entityId, MAP_AREA_SET_ID as mapAreaSetId, LONGITUDE as longitude, LATITUDE as latitude, CREATE_DATE as createDate ")
				.append(" from po_entity_position_log where 1 = 1 ");

		if (StringUtils.isNotBlank(entityId)) {
			selectStringBuilder.append(" and ENTITY_ID = ? ");
			param.add(entityId);
		}
		if (StringUtils.isNotBlank(timeFrom)) {
			// STR_TO_DATE parses the bound text with this format before the comparison, so the
			// bound is inclusive to the second.
			selectStringBuilder.append(" and CREATE_DATE >= STR_TO_DATE(?,'%Y-%m-%d %H:%i:%s') ");
			param.add(timeFrom);
		}
		if (StringUtils.isNotBlank(timeTo)) {
			selectStringBuilder.append(" and CREATE_DATE <= STR_TO_DATE(?,'%Y-%m-%d %H:%i:%s') ");
			param.add(timeTo);
		}
		// Ascending CREATE_DATE gives oldest first; the count query also wraps this ORDER BY,
		// which does not change its count.
		selectStringBuilder.append(" ORDER BY CREATE_DATE asc ");

		String sql = selectStringBuilder.toString();
		// One array serves both queries because the count SQL embeds this SQL unchanged, so the
		// placeholders line up the same way; for example, entityId and timeTo give [entityId,
		// timeTo].
		String[] sqlParam = param.toArray(new String[0]);
		// Wrapping the whole query as derived table "a" counts every match, not just one page.
		return jdbcUtil.getCustomerPageDto(sql, sqlParam, new ColumnMapRowMapper(),
				"SELECT COUNT(1) FROM (" + sql + ") a", sqlParam, page, size);
	}
}
