package com.quavirel.sso.properties;

/**
 * SSO server settings, copied from {@code sso.server.*} by {@link com.quavirel.sso.configuration.SsoConfiguration}.
 */
public class SsoProperties {
    /**
     * Shared mutable static fields; each holds null until assigned.
     */
    public static String SSO_HOST;
    public static String NOTIFY_URL;
    public static String REDIRECT_URL;
    public static String USER;
}
