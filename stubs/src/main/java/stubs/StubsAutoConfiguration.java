package stubs;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Stand-in infrastructure: brings in every stand-in of this jar when {@code stubs.enabled=true} (the local
 * profile). The stand-ins replace outside servers on this machine; see the README.
 */
@Configuration
@ConditionalOnProperty(name = "stubs.enabled", havingValue = "true")
@ComponentScan("stubs")
public class StubsAutoConfiguration {
}
