/*
 * Two endpoints that create and delete single tags through the tag service. The group service is
 * injected but not called by these methods.
 */
package com.melritra.hiveboot.controller.companywechat;

import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeTag;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.companywechat.SmdmWeTagGroupService;
import com.melritra.hiveboot.service.companywechat.SmdmWeTagService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "企业微信标签接口")
@RestController
@RequestMapping("/we/tag")
public class SmdmWeTagController extends BaseController {

    @Autowired
    private SmdmWeTagGroupService weTagGroupService;

    @Autowired
    private SmdmWeTagService weTagService;

    @PostMapping("/add")
    @ApiOperation("新增标签")
    public Resp add(@RequestBody SmdmWeTag weTag) {
        // The service returns the new tag's id rather than a row count. A non-empty id is sent
        // back inside the success payload. A null or empty id is reported as failure.
        String tagId = weTagService.add(weTag);
        return StringUtils.isNotEmpty(tagId) ? Resp.success(tagId) : Resp.failure();
    }

    @PostMapping("/delete")
    @ApiOperation("删除标签")
    public Resp delete(@RequestBody SmdmWeTag weTag) {
        // Only tagId is read from the body, and the row count decides the response.
        int num = weTagService.delete(weTag.getTagId());
        return num > 0 ? Resp.success() : Resp.failure();
    }

}
