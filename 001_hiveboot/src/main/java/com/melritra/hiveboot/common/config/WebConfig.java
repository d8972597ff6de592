/*
 * Adds two request interceptors in order, the SSO one only when its bean exists and then
 * AuthInterceptor, both skipping the Swagger and /error paths. It also appends a Jackson converter
 * that writes for any media type. Spring runs interceptors in registration order, so the SSO check
 * comes before the permission check, and a false preHandle from it stops the chain.
 */
package com.melritra.hiveboot.common.config;

import com.melritra.hiveboot.common.intercept.AuthInterceptor;
import com.quavirel.sso.configuration.SsoConfiguration;
import com.quavirel.sso.interceptor.SsoInterceptor;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Registers the SSO login check (when sso.server.enable is true) and then the URL permission check.
 */
@Configuration
@Import({SsoConfiguration.class, SsoInterceptor.class})
public class WebConfig implements WebMvcConfigurer {

    // ObjectProvider lets this configuration start when no SsoInterceptor bean exists; ifAvailable
    // then simply skips it.
    @Autowired
    private ObjectProvider<SsoInterceptor> ssoInterceptor;

    @Autowired
    private AuthInterceptor authInterceptor;

    private static final String[] STATIC_PATHS = {"/swagger-ui.html", "/swagger-resources/**", "/webjars/**", "/v2/api-docs", "/error"};

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        ssoInterceptor.ifAvailable(interceptor -> registry.addInterceptor(interceptor).excludePathPatterns(STATIC_PATHS));
        registry.addInterceptor(authInterceptor).excludePathPatterns(STATIC_PATHS);
    }

    /** Exports stream a workbook, close the response and still return a Resp: write it (dropped on the closed stream) instead of failing. */
    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        // The copy reuses the first Jackson converter's ObjectMapper so its output matches normal
        // JSON. It is added last so earlier converters still win, and nothing is added when no
        // Jackson converter exists.
        converters.stream().filter(MappingJackson2HttpMessageConverter.class::isInstance).findFirst().ifPresent(json ->
                converters.add(new MappingJackson2HttpMessageConverter(((MappingJackson2HttpMessageConverter) json).getObjectMapper()) {
                    @Override
                    protected boolean canWrite(MediaType presetType) {
                        return true;
                    }
                }));
    }
}
