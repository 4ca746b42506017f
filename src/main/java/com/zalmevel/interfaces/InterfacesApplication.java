/*
 * Starts the Spring Boot application, scanning every com.zalmevel package, with Dubbo enabled so
 * that @DubboService beans are exported.
 */
package com.zalmevel.interfaces;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@EnableDubbo
@SpringBootApplication(scanBasePackages = "com.zalmevel")
public class InterfacesApplication {
    public static void main(String[] args) {
        SpringApplication.run(InterfacesApplication.class, args);
    }
}
