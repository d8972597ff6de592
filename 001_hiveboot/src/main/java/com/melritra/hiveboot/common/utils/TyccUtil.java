/*
 * Posts JSON requests to the call-center HTTP API. connect asks sign for a fresh account id,
 * signature and Authorization value, then builds the URL from them. It sends the request on one
 * shared client and returns the body only on status 200. Any other status or an I/O error gives
 * null. sign reads its three settings through SpringUtil, so both methods need the Spring context
 * to be running.
 */
package com.melritra.hiveboot.common.utils;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.melritra.hiveboot.vo.contact.SignVO;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 呼叫中心接口（v20160818）
 * <p>
 * 请求地址为 {tycc.host}{path}{tycc.account-id}?sig={sig}；sig = MD5(账号 + 密钥 + 时间戳) 大写，
 * Authorization 头 = Base64(账号:时间戳)，时间戳格式 yyyyMMddHHmmss。
 * 设置项：tycc.host、tycc.account-id、tycc.secret。
 */
public class TyccUtil {

    private static final Logger log = LoggerFactory.getLogger(TyccUtil.class);

    /**
     * Created once and shared by every call; each response is closed by the try-with-resources in
     * connect.
     */
    private static final CloseableHttpClient HTTP_CLIENT = HttpClients.createDefault();

    private TyccUtil() {
    }

    /**
     * 调用接口
     *
     * @param path   接口路径，如 /v20160818/user/queryUserState/
     * @param entity JSON 请求体，可为 null
     * @return 响应体，失败时为 null
     */
    public static String connect(String path, HttpEntity entity) {
        SignVO sign = sign();
        // The path must end with a slash, because the account id is appended directly as the last
        // segment.
        String url = SpringUtil.getProperty("tycc.host") + path + sign.getAccountId() + "?sig=" + sign.getSig();
        HttpPost post = new HttpPost(url);
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-Type", "application/json;charset=utf-8");
        post.setHeader("Authorization", sign.getAuthorization());
        if (entity != null) {
            post.setEntity(entity);
        }
        try (CloseableHttpResponse response = HTTP_CLIENT.execute(post)) {
            // The body is read before the status check so error answers can be logged too; a
            // response without an entity gives null.
            String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            if (response.getStatusLine().getStatusCode() != 200) {
                log.error("tycc {} answered {}: {}", path, response.getStatusLine().getStatusCode(), body);
                return null;
            }
            return body;
        } catch (IOException e) {
            log.error("tycc {} failed: {}", path, e.getMessage());
            return null;
        }
    }

    /**
     * 生成当前时刻的签名
     */
    public static SignVO sign() {
        String accountId = SpringUtil.getProperty("tycc.account-id");
        String secret = SpringUtil.getProperty("tycc.secret");
        // The signature and the Authorization header share this 14-digit timestamp, so both must
        // come from the same sign call.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        SignVO vo = new SignVO();
        vo.setAccountId(accountId);
        vo.setTimestamp(timestamp);
        vo.setSig(SecureUtil.md5(accountId + secret + timestamp).toUpperCase());
        vo.setAuthorization(Base64.getEncoder().encodeToString((accountId + ":" + timestamp).getBytes(StandardCharsets.UTF_8)));
        return vo;
    }
}
