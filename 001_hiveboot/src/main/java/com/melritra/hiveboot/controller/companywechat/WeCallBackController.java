/*
 * Handles enterprise WeChat callbacks with one crypto configuration built at startup from
 * properties. The GET handler decrypts echostr and returns its plaintext. The POST handler
 * decrypts the XML body with the same signature parameters and copies the parsed message into a
 * DTO. It then hands the DTO to WeCallBackEventContext.handle and answers "success".
 */
package com.melritra.hiveboot.controller.companywechat;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.hiveboot.common.annotation.TuominAnn;
import com.quavirel.sso.annotation.ExculdeLogin;
import com.melritra.hiveboot.dto.companywechat.message.WxCpXmlMessageDTO;
import com.melritra.hiveboot.strategy.callback.WeCallBackEventContext;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import me.chanjar.weixin.cp.bean.message.WxCpXmlMessage;
import me.chanjar.weixin.cp.config.impl.WxCpDefaultConfigImpl;
import me.chanjar.weixin.cp.util.crypto.WxCpCryptUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 企业微信回调接收：校验回调 URL（echostr），解密并解析事件后交给 WeCallBackEventContext 分发
 */
@Api(tags = "企业微信回调")
@RestController
@RequestMapping("/we/callback")
public class WeCallBackController {

    private static final Logger log = LoggerFactory.getLogger(WeCallBackController.class);

    /**
     * Filled once in the constructor and only read afterwards, so all requests share it.
     */
    private final WxCpDefaultConfigImpl config = new WxCpDefaultConfigImpl();

    /**
     * corp-id has no default, so startup fails without it; the token and AES key fall back to
     * empty strings.
     */
    public WeCallBackController(@Value("${wx.cp.corp-id}") String corpId,
                                @Value("${wx.cp.callback-token:}") String token,
                                @Value("${wx.cp.callback-aes-key:}") String aesKey) {
        config.setCorpId(corpId);
        config.setToken(token);
        config.setAesKey(aesKey);
    }

    @ExculdeLogin
    @ExculdeSecurity
    @TuominAnn
    @GetMapping
    @ApiOperation("验证回调 URL")
    public String verify(@RequestParam("msg_signature") String msgSignature, @RequestParam("timestamp") String timestamp,
                         @RequestParam("nonce") String nonce, @RequestParam("echostr") String echostr) {
        // A new crypt helper per request wraps the shared config, and the decrypted echostr is the
        // whole reply body.
        return new WxCpCryptUtil(config).decryptContent(msgSignature, timestamp, nonce, echostr);
    }

    @ExculdeLogin
    @ExculdeSecurity
    @TuominAnn
    @PostMapping
    @ApiOperation("接收回调事件")
    public String receive(@RequestParam("msg_signature") String msgSignature, @RequestParam("timestamp") String timestamp,
                          @RequestParam("nonce") String nonce, @RequestBody String body) {
        WxCpXmlMessage message = WxCpXmlMessage.fromEncryptedXml(body, config, timestamp, nonce, msgSignature);
        log.info("we callback: {} {}", message.getEvent(), message.getChangeType());
        WxCpXmlMessageDTO dto = new WxCpXmlMessageDTO();
        // Copies only properties whose names and types match in both classes; DTO fields without a
        // counterpart keep their defaults.
        BeanUtils.copyProperties(message, dto);
        // Dispatch runs inside the request, so if a handler throws, "success" is never returned.
        WeCallBackEventContext.handle(dto);
        return "success";
    }
}
