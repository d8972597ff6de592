/*
 * Binds the sso.server.* settings into this bean. Once the application has started, it copies them
 * into the static fields of SsoProperties, where the helper and the interceptor read them. Code
 * that reads SsoProperties before run executes does not see these values.
 */
package com.quavirel.sso.configuration;

import com.quavirel.sso.properties.SsoProperties;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "sso.server")
public class SsoConfiguration implements CommandLineRunner {
    /**
     * Bound from sso.server.sso-host. It is the base of the logout, user-id and login-page URLs.
     */
    private String ssoHost;
    private String notifyUrl;
    private String redirectUrl;
    private String authUser;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getSsoHost() {
        return ssoHost;
    }

    public void setSsoHost(String ssoHost) {
        this.ssoHost = ssoHost;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getAuthUser() {
        return authUser;
    }

    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    @Override
    public void run(String... args) {
        SsoProperties.SSO_HOST = ssoHost;
        SsoProperties.NOTIFY_URL = notifyUrl;
        SsoProperties.REDIRECT_URL = redirectUrl;
        SsoProperties.USER = authUser;
    }
}
