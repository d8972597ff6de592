/*
 * Registers two calls with the call endpoint on the stubs port and inserts one contact log whose
 * main_unique_id joins both call ids with a pipe. It then triggers syncCallRecordHandler by name
 * and reads the log back. The test checks the summed duration and the stored recording URL, and
 * fetches that URL to confirm the stored content is call a's recording.
 */
package com.melritra.hiveboot.jobHandler;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.web.client.RestTemplate;

/**
 * syncCallRecordHandler through the trigger, against the Clink and OSS stand-ins: for each TRRT contact log without
 * a recording, the durations of its calls are summed and the recordings of the bridged calls are copied to OSS.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CallRecordJobTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Value("${stubs.port}")
    private String stubsPort;

    @Test
    void syncCallRecordSumsTheDurationsAndStoresTheRecordings() {
        JobWeb jobs = new JobWeb(stubsPort);
        String a = "call-a-" + System.nanoTime();
        String b = "call-b-" + System.nanoTime();
        // Call b has a zero bridge duration and no recording, so the sum stays 42 (42 + 0), and
        // only a's recording can end up behind the URL.
        jobs.post("/clink/calls", List.of(Map.of("mainUniqueId", a, "bridgeDuration", 42, "recording", "voice of " + a),
                Map.of("mainUniqueId", b, "bridgeDuration", 0)));
        // Leaving record_url unset keeps this row among the logs the handler processes.
        jdbc.update("INSERT INTO smdm_contact_log (platform, main_unique_id, mode, create_time) VALUES ('trrt', ?, '1', NOW())", a + "|" + b);

        jobs.runOk("syncCallRecordHandler");

        Map<String, Object> log = jdbc.queryForMap("SELECT call_duration, record_url FROM smdm_contact_log WHERE main_unique_id = ?", a + "|" + b);
        assertThat(log.get("call_duration")).isEqualTo(42);
        String url = (String) log.get("record_url");
        // The pipe of the combined id must not leak into the object key, and the key must sit
        // under the hive/record path with an .mp3 suffix.
        assertThat(url).startsWith("http://127.0.0.1:" + stubsPort + "/oss/hive/hive/record/").endsWith(".mp3").doesNotContain("|");
        assertThat(new RestTemplate().getForObject(url, String.class)).isEqualTo("voice of " + a);
    }
}
