/*
 * Keeps a single WeChat access token in Redis under a fixed key that expires after 7200 seconds; a
 * read after expiry returns null.
 */
package com.melritra.hiveboot.common.utils;

import cn.hutool.extra.spring.SpringUtil;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * 名片扫描所用微信 access_token 的 Redis 缓存
 */
public class WechatRedisUtil {

    /** Redis 键 */
    private static final String WECHAT_TOKEN_KEY = "wechatToken";

    /** 有效期（秒），与微信 access_token 的 7200 秒一致 */
    private static final long EXPIRE_SECONDS = 7200L;

    private WechatRedisUtil() {
    }

    /**
     * 取缓存的 token，没有时为 null
     */
    public static String getWechatToken() {
        return redis().opsForValue().get(WECHAT_TOKEN_KEY);
    }

    /**
     * 缓存 token，空值不缓存
     */
    public static void setWechatToken(String token) {
        // Skipping blank tokens leaves any token already cached in place.
        if (token == null || token.trim().isEmpty()) {
            return;
        }
        redis().opsForValue().set(WECHAT_TOKEN_KEY, token, EXPIRE_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Looked up from the Spring context on each call, so these static methods work only after the
     * context has started.
     */
    private static StringRedisTemplate redis() {
        return SpringUtil.getBean(StringRedisTemplate.class);
    }
}
