/*
 * Caches two access tokens in Redis under fixed keys, each with a time-to-live so Redis drops it
 * unaided. getToken only reads and returns null when the key is absent or empty, leaving any
 * refresh to its caller. getContactToken refreshes itself: on a miss it fetches a new token from
 * CompanyWechatUtil and writes it back before returning.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import com.melritra.hiveboot.common.utils.CompanyWechatUtil;
import com.melritra.hiveboot.service.companywechat.CompanyWechatManager;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.util.ObjectUtils;

@Repository
public class CompanyWechatManagerImpl implements CompanyWechatManager {

    /**
     * Lifetime in seconds for the contact token only; setToken stores its token for a fixed 3600
     * seconds instead.
     */
    private final Integer expireTime = 7200;
    @Resource
    private RedisTemplate<Object, Object> redisTemplate;

    @Override
    public void setToken(String token) {
        redisTemplate.opsForValue().set("companyWechatToken", token, 3600L, TimeUnit.SECONDS);
    }

    @Override
    public String getToken() {
        Object token = redisTemplate.opsForValue().get("companyWechatToken");
        if (ObjectUtils.isEmpty(token)) {
            return null;
        }
        return token.toString();
    }

    @Override
    public String getContactToken() {
        Object contactToken = redisTemplate.opsForValue().get("we_contact_access_token");
        if (ObjectUtils.isEmpty(contactToken)) {
            contactToken = CompanyWechatUtil.getContactToken();
            this.setContactToken((String) contactToken);
        }
        return (String) contactToken;
    }

    @Override
    public void setContactToken(String contactToken) {
        redisTemplate.opsForValue().set("we_contact_access_token", contactToken, expireTime, TimeUnit.SECONDS);
    }
}
