/*
 * CRUD and paged search endpoints under /we/join/way for join-way records, all delegating to
 * SmdmWeJoinWayService. Add and update pass the current session from BaseController along with the
 * entity. Write operations map the returned row count to success when it is positive and failure
 * otherwise.
 */
package com.melritra.hiveboot.controller.companywechat;

import com.github.pagehelper.PageInfo;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeJoinWay;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.companywechat.SmdmWeJoinWayService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "企业微信入群方式接口")
@RestController
@RequestMapping("/we/join/way")
public class SmdmWeJoinWayController extends BaseController {

    @Autowired
    private SmdmWeJoinWayService joinWayService;

    @PostMapping("/add")
    @ApiOperation("新增入群方式")
    public Resp add(@RequestBody SmdmWeJoinWay params) {
        // The session is passed so the service can attach the acting user. A count of 0 yields a
        // generic failure without a message.
        int add = joinWayService.add(params, getSession());
        return add > 0 ? Resp.success() : Resp.failure();
    }

    @PostMapping("/delete")
    @ApiOperation("删除入群方式")
    public Resp delete(@RequestBody SmdmWeJoinWay params) {
        // Only the id is read from the body; other fields of the posted entity are ignored, and a
        // missing id is not checked here.
        int num = joinWayService.delete(params.getId());
        return num > 0 ? Resp.success() : Resp.failure();
    }

    @PostMapping("/update")
    @ApiOperation("修改入群方式")
    public Resp update(@RequestBody SmdmWeJoinWay params) {
        int num = joinWayService.update(params, getSession());
        return num > 0 ? Resp.success() : Resp.failure();
    }

    @ExculdeSecurity
    @PostMapping("/findPage")
    @ApiOperation("分页条件查询（支持来源名称和来源 key）")
    public Resp findPage(@RequestBody SmdmWeJoinWay params) {
        // The posted entity doubles as the search filter and carries the paging fields.
        PageInfo pageInfo = joinWayService.findPage(params);
        return Resp.success(pageInfo);
    }
}
