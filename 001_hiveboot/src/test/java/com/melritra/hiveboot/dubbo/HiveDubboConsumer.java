package com.melritra.hiveboot.dubbo;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Example consumer: the part a calling program plays. It builds a plain Dubbo reference (no registry) to one of
 * this program's providers and calls it inside the same JVM (injvm), never through 127.0.0.1, which Dubbo 2.6
 * would swap for the machine's own address.
 */
public final class HiveDubboConsumer {

    /**
     * Cached per interface so all tests share one reference, and computeIfAbsent builds each one
     * at most once, even when tests start together.
     */
    private static final Map<Class<?>, Object> REFERENCES = new ConcurrentHashMap<>();

    private HiveDubboConsumer() {
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public static <T> T reference(Class<T> api) {
        return (T) REFERENCES.computeIfAbsent(api, type -> {
            ReferenceConfig<T> reference = new ReferenceConfig<>();
            reference.setApplication(new ApplicationConfig("hive-consumer"));
            reference.setRegistry(new RegistryConfig(RegistryConfig.NO_AVAILABLE));
            reference.setInterface(api);
            reference.setInjvm(true);
            // The tests build references in field initializers, which can run before the providers
            // are exported, so the reference must not fail when no provider is present yet.
            reference.setCheck(false);
            reference.setTimeout(10000);
            return reference.get();
        });
    }
}
