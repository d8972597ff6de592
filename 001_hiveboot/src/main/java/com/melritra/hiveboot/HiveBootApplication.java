/*
 * Starts the Spring Boot application and turns on Dubbo services, Swagger 2 docs, scheduled tasks,
 * annotation-driven transactions and servlet component scanning. MyBatis mappers are picked up
 * from the dao package, Forest HTTP clients from the api package, and Hutool's Spring helper is
 * enabled.
 */
package com.melritra.hiveboot;

import cn.hutool.extra.spring.EnableSpringUtil;

import com.alibaba.dubbo.config.spring.context.annotation.EnableDubbo;
import com.dtflys.forest.springboot.annotation.ForestScan;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

@EnableDubbo
@EnableSwagger2
@EnableScheduling
@EnableTransactionManagement
@ServletComponentScan
@MapperScan(value = "com.melritra.hiveboot.dao")
@SpringBootApplication(scanBasePackages = {"com.melritra.hiveboot", "cn.hutool.extra.spring"})
@ForestScan("com.melritra.hiveboot.api")
@EnableSpringUtil
public class HiveBootApplication {

    public static void main(String[] args) {
        SpringApplication.run(HiveBootApplication.class, args);
    }

}
