/*
 * Receives outside callbacks on three endpoints, each marked @ExculdeSecurity and @ExculdeLogin.
 * The /message entry logs the HTTP method, the query string and the raw JSON body, and answers
 * success. The add-friend callback only logs its payload. The friend-confirm callback links a
 * pending audience record to the external user id. It reads the record id from the callback's
 * extra info, loads the record through the service, sets the id and writes the record back.
 */
package com.melritra.hiveboot.controller.botorange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.audience.SmdmPotentialAddWxAudience;
import com.melritra.hiveboot.dto.botorange.AddFriendCallBackDTO;
import com.melritra.hiveboot.dto.botorange.FriendConfirmCallBackDTO;
import com.melritra.hiveboot.service.audience.SmdmPotentialAddWxAudienceService;

import io.swagger.annotations.ApiOperation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
public class BotoRangeController {
    private static final Logger log = LoggerFactory.getLogger(BotoRangeController.class);

    @Resource
    private SmdmPotentialAddWxAudienceService potentialAddWxAudienceService;

    /**
     * 回调地址入口
     *
     * @param request
     * @return
     * @throws IOException
     */
    @RequestMapping("/message")
    @ExculdeSecurity
    @ExculdeLogin
    public Resp message(HttpServletRequest request) throws IOException {

        // @RequestMapping here names no HTTP method, so every verb reaches this handler, and the
        // logged method shows which verb was used.
        String method = request.getMethod();
        log.info("message-method：" + method);
        // 获取URL参数
        String queryString = request.getQueryString();
        log.info("message-queryString：" + queryString);
        // The body is read straight from the request stream, since no @RequestBody parameter has
        // used it up. Lines are joined with no separator, which leaves JSON valid because newlines
        // between tokens are only whitespace.
        BufferedReader reader = new BufferedReader(new InputStreamReader(request.getInputStream()));
        String str = "";
        StringBuilder wholeStr = new StringBuilder();
        while ((str = reader.readLine()) != null) {
            wholeStr.append(str);
        }
        //通过JSON.parseObject(jsonString, Feature.OrderedField) 将jsonString转换为JSONObject对象，Feature.OrderedField作用就是按照原jsonString中字段顺序给JSONObject对象中的字段赋值。
        Map map = JSONObject.parseObject(wholeStr.toString(), Map.class, Feature.OrderedField);
        // The parsed map is printed to standard output, not to the logger. It is only echoed: the
        // reply is success whatever the body held.
        System.out.println("message-body：" + JSON.toJSONString(map));
        return Resp.success();
    }

    /**
     * 添加好友回调
     *
     * @param addFriendCallBackDTO
     * @return
     */
    @PostMapping("/friend/send")
    @ApiOperation("添加好友回调")
    @ExculdeSecurity
    @ExculdeLogin
    public Resp addFriendCallBack(@RequestBody AddFriendCallBackDTO addFriendCallBackDTO) {
        log.info("添加好友回调信息： {}", JSON.toJSONString(addFriendCallBackDTO));
        return Resp.success();
    }

    /**
     * 好友通过回调
     *
     * @param friendConfirmCallBackDTO
     * @return
     */
    @PostMapping("/friend/confirm")
    @ApiOperation("好友通过回调")
    @ExculdeSecurity
    @ExculdeLogin
    public Resp friendConfirmCallBack(@RequestBody FriendConfirmCallBackDTO friendConfirmCallBackDTO) {
        log.info("好友通过回调： {}", JSON.toJSONString(friendConfirmCallBackDTO));
        // Any code other than the string "0", null included, returns failure before any record is
        // read or changed.
        if (!"0".equals(friendConfirmCallBackDTO.getCode())) {
            return Resp.failure();
        }
        try {
            FriendConfirmCallBackDTO.FriendConfirmCallBackData data = friendConfirmCallBackDTO.getData();
            // The extra info carries the audience record id as text. When it is blank there is no
            // record to link, so failure is returned.
            if (StringUtils.isBlank(data.getExtraInfo())) {
                return Resp.failure();
            }
            // For example, "42" becomes record 42. Text that is not a number throws
            // NumberFormatException, which is rethrown unchecked, so the request errors out
            // instead of returning failure.
            Integer id = Integer.valueOf(data.getExtraInfo());
            SmdmPotentialAddWxAudience potentialAddWxAudience = potentialAddWxAudienceService.findById(id);
            // Only the external user id changes. The whole loaded record is then passed to update.
            potentialAddWxAudience.setExternalUserid(data.getExternalUserId());
            potentialAddWxAudienceService.update(potentialAddWxAudience);
        } catch (NumberFormatException e) {
            throw new RuntimeException(e);
        }
        return Resp.success();
    }

}
