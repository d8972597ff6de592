/*
 * Seeds one customer row through JDBC under a unique union id, then looks it up from the consumer
 * side through the Dubbo service. The test checks that the seeded id is found and that a derived
 * id, never inserted, is not.
 */
package com.melritra.hiveboot.dubbo;

import static org.assertj.core.api.Assertions.assertThat;

import com.melritra.hive.dubbo.wechat.service.WeCustomerDubboService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * WeCom customer lookup through Dubbo (injvm).
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class WeCustomerDubboTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void existsByUnionIdThroughDubbo() {
        // System.nanoTime makes the union id unique per run, so rows left in the shared database
        // by earlier runs cannot satisfy or spoil either lookup.
        String unionId = "union" + System.nanoTime();
        jdbc.update("INSERT INTO smdm_we_customer (external_userid, name, unionid, del_flag) VALUES (?, 'we', ?, 0)", "ext" + unionId, unionId);

        // The lookup goes through the Dubbo reference, not a Spring bean, so the call exercises
        // the service's remote interface.
        WeCustomerDubboService weCustomer = HiveDubboConsumer.reference(WeCustomerDubboService.class);
        assertThat(weCustomer.existsByUnionId(unionId)).isTrue();
        assertThat(weCustomer.existsByUnionId("missing" + unionId)).isFalse();
    }
}
