/*
 * Defines a WxCpService configured with corp id, secret and API base URL from properties, and a
 * RedisTemplate named redisTemplateHelper that stores string keys and JSON values. wx.cp.corp-id
 * and wx.cp.contact-secret have no defaults, so startup fails if either one is missing.
 */
package com.melritra.hiveboot.common.config;

import me.chanjar.weixin.cp.api.WxCpService;
import me.chanjar.weixin.cp.api.impl.WxCpServiceImpl;
import me.chanjar.weixin.cp.config.impl.WxCpDefaultConfigImpl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * 企业微信：WxJava 的 WxCpService（客户联系 secret，接口地址取 wx.cp.api-host）与 redisTemplateHelper
 */
@Configuration
public class WeComConfig {

    @Bean
    public WxCpService wxCpService(@Value("${wx.cp.corp-id}") String corpId,
                                   @Value("${wx.cp.contact-secret}") String secret,
                                   @Value("${wx.cp.api-host:https://qyapi.weixin.qq.com}") String apiHost) {
        WxCpDefaultConfigImpl config = new WxCpDefaultConfigImpl();
        config.setCorpId(corpId);
        config.setCorpSecret(secret);
        // Lets requests go to a host other than the default public endpoint.
        config.setBaseApiUrl(apiHost);
        WxCpServiceImpl service = new WxCpServiceImpl();
        service.setWxCpConfigStorage(config);
        return service;
    }

    /**
     * 键为字符串、值为 JSON 的 RedisTemplate（回调写入手机号、unionId 等，供查询接口读取）
     */
    @Bean("redisTemplateHelper")
    public RedisTemplate<Object, Object> redisTemplateHelper(RedisConnectionFactory factory) {
        RedisTemplate<Object, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(factory);
        StringRedisSerializer keySerializer = new StringRedisSerializer();
        // Keys and hash keys are plain strings. Values and hash values are JSON with class type
        // information, so reads return the original types rather than maps.
        GenericJackson2JsonRedisSerializer valueSerializer = new GenericJackson2JsonRedisSerializer();
        template.setKeySerializer(keySerializer);
        template.setHashKeySerializer(keySerializer);
        template.setValueSerializer(valueSerializer);
        template.setHashValueSerializer(valueSerializer);
        // Initializes the template before returning it, so it is usable at once.
        template.afterPropertiesSet();
        return template;
    }
}
