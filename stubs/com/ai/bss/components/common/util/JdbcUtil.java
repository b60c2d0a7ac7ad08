// Stand-in for the platform class JdbcUtil: pages a query through Spring's JdbcTemplate.
package com.ai.bss.components.common.util;

import com.ai.bss.components.common.model.PageBean;
import java.util.Arrays;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

@Component
public class JdbcUtil {

	@Autowired
	JdbcTemplate jdbcTemplate;

	public <T> PageBean<T> getCustomerPageDto(String sql, Object[] args, RowMapper<T> rowMapper, String countSql,
			Object[] countArgs, int page, int size) {
		Long total = jdbcTemplate.queryForObject(countSql, Long.class, countArgs);
		Object[] pageArgs = Arrays.copyOf(args, args.length + 2, Object[].class);
		pageArgs[args.length] = (page - 1) * size;
		pageArgs[args.length + 1] = size;
		return new PageBean<>(jdbcTemplate.query(sql + " LIMIT ?, ?", rowMapper, pageArgs), total, page, size);
	}
}
