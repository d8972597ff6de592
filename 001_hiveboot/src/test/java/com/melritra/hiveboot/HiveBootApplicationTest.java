/*
 * Starts the whole application under the local profile on a random port and checks over real HTTP
 * that the API description is served. A context that cannot start fails this test.
 */
package com.melritra.hiveboot;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.ActiveProfiles;

@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HiveBootApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void startsAndServesTheApiDocs() {
        // TestRestTemplate resolves the relative path against the random port.
        ResponseEntity<String> docs = rest.getForEntity("/v2/api-docs", String.class);
        assertThat(docs.getStatusCodeValue()).isEqualTo(200);
        assertThat(docs.getBody()).contains("\"swagger\":\"2.0\"");
    }
}
