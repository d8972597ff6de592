package stubs.clink;

import com.tinet.clink.openapi.ClientConfiguration;

import org.springframework.beans.factory.annotation.Value;

/**
 * Stand-in infrastructure for the Tinet Clink SDK stand-in ({@code com.tinet.clink.openapi.*}): hands the setting
 * {@code trrt.endpoint} (default: the SDK's own host) to {@link ClientConfiguration} at start. Auto-configured
 * (META-INF/spring.factories) whether or not the stand-in servers are on.
 */
public class ClinkSettings {

    public ClinkSettings(@Value("${trrt.endpoint:https://api-bj.clink.cn}") String endpoint) {
        ClientConfiguration.setDefaultEndpoint(endpoint);
    }
}
