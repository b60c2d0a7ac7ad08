/*
 * Builds and runs a paged query over the map-area in/out log. It joins each log row to its
 * employee and its map area, and keeps only rows with relation type OUT and entity type WOR.
 * Optional name and time-range filters from the condition map are added as placeholders, and their
 * values are collected in the same order. The finished select is then wrapped in a COUNT query, so
 * both queries share one parameter array when JdbcUtil does the paging.
 */
package com.ai.bss.position.dao;

import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.components.common.util.JdbcUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class EntityMapareaInOutDao {

	private static final Logger log = LoggerFactory.getLogger(EntityMapareaInOutDao.class);

	@Autowired
	JdbcUtil jdbcUtil;
	
	public PageBean<Map<String, Object>> queryEntityMapareaInOutLogByConditions(
			Map<String, Object> conditionMap, int page, int size) {
		// Each condition value is cast to String, so a value of another type throws
		// ClassCastException. A missing, empty or whitespace-only value leaves its filter out.
		String entityName = (String) conditionMap.get("entityName");
		String inTimeFrom = (String) conditionMap.get("inTimeFrom");
		String inTimeTo = (String) conditionMap.get("inTimeTo");
		String outTimeFrom = (String) conditionMap.get("outTimeFrom");
		String outTimeTo = (String) conditionMap.get("outTimeTo");

		List<String> param = new ArrayList<>();

		StringBuilder selectStringBuilder = new StringBuilder();
		StringBuilder countStringBuilder = new StringBuilder();

		selectStringBuilder
				.append(" SELECT c.ENTITY_ID as entityId,a.CODE as entityCode,  a.`NAME` as entityName, a.MAIN_JOB_POSITION, b.MAP_AREA_NAME as mapAreaName, ")
				.append(" c.ENTER_MAP_AREA_TIME as inTime, c.CREATE_DATE as outTime ");
		selectStringBuilder
				.append(" from user_employee a, po_map_area b, po_entity_maparea_in_out_log c ")
				.append(" where  a.ID = c.ENTITY_ID and b.map_area_id = c.MAP_AREA_ID ")
				.append(" and c.REL_TYPE = 'OUT' and  c.ENTITY_TYPE='WOR' ");

		// Each filter adds one placeholder and one param entry at the same moment, which keeps
		// placeholder order and value order aligned. For example, entityName "wang" on its own
		// yields one LIKE placeholder bound to "%wang%".
		if (StringUtils.isNotBlank(entityName)) {
			// 员工姓名
			selectStringBuilder.append(" and a.NAME LIKE ?\n");
			param.add("%" + entityName + "%");
		}

		// Time bounds go through STR_TO_DATE with the pattern shown, so the strings must be in
		// year-month-day hour:minute:second form. The in-time filters test ENTER_MAP_AREA_TIME,
		// while the out-time filters below test CREATE_DATE, which the select also returns as
		// outTime.
		if (StringUtils.isNotBlank(inTimeFrom)) {
			// 进入时间从
			selectStringBuilder.append(" and c.ENTER_MAP_AREA_TIME >= STR_TO_DATE(?,'%Y-%m-%d %H:%i:%s') ");
			param.add(inTimeFrom);
		}

		if (StringUtils.isNotBlank(inTimeTo)) {
			// 进入时间至
			selectStringBuilder.append(" and c.ENTER_MAP_AREA_TIME <= STR_TO_DATE(?,'%Y-%m-%d %H:%i:%s') ");
			param.add(inTimeTo);
		}

		if (StringUtils.isNotBlank(outTimeFrom)) {
			// 离开时间从
			selectStringBuilder.append(" and c.CREATE_DATE >= STR_TO_DATE(?,'%Y-%m-%d %H:%i:%s') ");
			param.add(outTimeFrom);
		}

		if (StringUtils.isNotBlank(outTimeTo)) {
			// 离开时间至
			selectStringBuilder.append(" and c.CREATE_DATE <= STR_TO_DATE(?,'%Y-%m-%d %H:%i:%s') ");
			param.add(outTimeTo);
		}

		selectStringBuilder.append(" ORDER BY c.ENTER_MAP_AREA_TIME desc ");

		// The count query wraps the full select, ORDER BY included, so it counts exactly the rows
		// the filters keep and can reuse the same sqlParam array.
		countStringBuilder
				.append("SELECT COUNT(1) FROM (")
				.append(selectStringBuilder)
				.append(") a");

		String sql = selectStringBuilder.toString();
		log.info("查询 列表sql {}", sql);
		String countSql = countStringBuilder.toString();
		log.info("分页 sql {}", countSql);

		String[] sqlParam = new String[param.size()];
		param.toArray(sqlParam);
		log.info("查询参数 {}", JSON.toJSON(sqlParam));

		// The same parameter array is bound to both the select and the count query, and page and
		// size are passed on unchanged.
		return jdbcUtil.getCustomerPageDto(sql,
				sqlParam, new ColumnMapRowMapper(), 
				countSql, sqlParam, 
				page, size);
	}
}
