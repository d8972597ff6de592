/*
 * REST endpoints under /audience/interest for audience interest tags. upload hands the file, the
 * current response and the session to SmdmAudienceBaseinfoInterestService, which does all the
 * work. insert calls SmdmWeCustomerService.resolveInterestTag with fixed values and does not read
 * its request body.
 */
package com.melritra.hiveboot.controller.audience;

import cn.hutool.core.collection.CollUtil;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoInterest;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoInterestService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 观众兴趣
 *
 */
@RestController
@RequestMapping("/audience/interest")
public class SmdmAudienceBaseinfoInterestController extends BaseController {

    @Resource
    private SmdmAudienceBaseinfoInterestService audienceBaseinfoInterestService;

    @Resource
    private SmdmWeCustomerService weCustomerService;


    @ExculdeSecurity
    @ApiOperation("上传excel 文件，根据文件中的手机号，邮箱自动匹配用户，并添加指定的兴趣标签")
    @PostMapping("/upload")
    public Resp upload(@RequestPart MultipartFile file) throws Exception {
        // The response object is passed along so the service can write to it; success is returned
        // only if the service throws nothing.
        audienceBaseinfoInterestService.upload(file, response, getSession());
        return Resp.success();
    }

    @PostMapping("/insert")
    public Resp insert(@RequestBody SmdmAudienceBaseinfoInterest params) throws Exception {
        // Tag ids, external user id and the one-element string array, whose only slot is null, are
        // all fixed in code, so the request body has no effect on the call.
        ArrayList<String> tagIds = CollUtil.newArrayList("et4jgRDQAAkRnpd1d5YeZ6eF2wN2PQ3A", "et4jgRDQAA61pGZ4Chcx70c198ASfsfw"
                , "et4jgRDQAAZYKaESWaWOJ1PaqcfuSFpA", "et4jgRDQAAZKWSK5BWzxSKFuTT5Jqmiw", "et4jgRDQAA3vkYW9Hw0XdXldMNeN5qIw"
                , "et4jgRDQAA0kaNwsB_G1JMW4gNVXuyOQ");
        String[] strings=new String[1];
        weCustomerService.resolveInterestTag("EXTERNAL_USER_ID_PLACEHOLDER",strings,tagIds);
        return Resp.success();
    }
}
