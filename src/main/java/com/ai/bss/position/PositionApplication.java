/*
 * Boots the position service with Spring Boot; scanning all of com.ai.bss also finds beans outside
 * this package, such as JdbcUtil.
 */
package com.ai.bss.position;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com.ai.bss")
public class PositionApplication {

	public static void main(String[] args) {
		SpringApplication.run(PositionApplication.class, args);
	}
}
