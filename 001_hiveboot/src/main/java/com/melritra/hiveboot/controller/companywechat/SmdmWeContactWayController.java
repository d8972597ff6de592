/*
 * Manages "contact me" ways under /we/contact/way. Add, delete, update and paged search pass
 * straight through to the service. Add first checks that the user array is present and holds at
 * most 100 entries. The three write handlers turn the service's returned count into success when
 * it is above zero and failure otherwise. Two GET endpoints marked @ExculdeLogin look up a contact
 * way by sourceKey and check a Redis flag keyed by phone.
 */
package com.melritra.hiveboot.controller.companywechat;

import cn.hutool.core.util.ArrayUtil;

import com.github.pagehelper.PageInfo;
import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeContactWay;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.companywechat.SmdmWeContactWayService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "企业微信联系我方式接口")
@RestController
@RequestMapping("/we/contact/way")
public class SmdmWeContactWayController extends BaseController {

    @Resource
    private SmdmWeContactWayService weContactWayService;

    /**
     * Only queryIsAdd uses this template, for a plain value read.
     */
    @Resource
    private RedisTemplate<Object, Object> redisTemplateHelper;


    @ExculdeSecurity
    @PostMapping(value = "/add")
    @ApiOperation(value = "新增联系我方式", httpMethod = "POST")
    public Resp add(@RequestBody SmdmWeContactWay params) {
        // ArrayUtil.isEmpty is true for both null and a zero-length array, so the length read
        // below never sees null.
        if (ArrayUtil.isEmpty(params.getUser())) {
            return Resp.failure("请指定联系人！");
        }

        // 100 users pass and 101 are rejected.
        if (params.getUser().length > 100) {
            return Resp.failure("联系人数量不能超过 100！");
        }

        int add = weContactWayService.add(params, getSession());
        // A count of 0 means the service wrote nothing, which is reported as failure.
        return add > 0 ? Resp.success() : Resp.failure();
    }

    @ExculdeSecurity
    @PostMapping(value = "/delete")
    @ApiOperation(value = "删除联系我方式", httpMethod = "POST")
    public Resp delete(@RequestBody SmdmWeContactWay params) {
        int delete = weContactWayService.delete(params);
        return delete > 0 ? Resp.success() : Resp.failure();
    }

    @ExculdeSecurity
    @PostMapping(value = "/update")
    @ApiOperation(value = "修改联系我方式", httpMethod = "POST")
    public Resp update(@RequestBody SmdmWeContactWay params) {
        // The variable named delete holds the update count here.
        int delete = weContactWayService.update(params, getSession());
        return delete > 0 ? Resp.success() : Resp.failure();
    }

    @ExculdeSecurity
    @PostMapping("/findPage")
    @ApiOperation(value = "分页条件查询", httpMethod = "POST")
    public Resp findPage(@RequestBody SmdmWeContactWay params) {
        // Page number, page size and filters all come from the same posted object.
        PageInfo pageInfo = weContactWayService.findPage(params);
        return Resp.success(pageInfo);
    }


    @ExculdeLogin
    @ExculdeSecurity
    @GetMapping("/findBySourceKey")
    @ApiOperation(value = "根据sourceKey查询联系我方式", httpMethod = "POST")
    public Resp findBySourceKey(@RequestParam String sourceKey) {
        SmdmWeContactWay contactWay = weContactWayService.findBySourceKey(sourceKey);
        return Resp.success(contactWay);
    }

    @GetMapping("/queryIsAdd")
    @ExculdeLogin
    @ExculdeSecurity
    @ApiOperation("查询是否添加客户成功")
    public Resp queryIsAdd(@RequestParam String phone) {
        // Only whether a value exists counts, not what it holds. For phone 123 the key read is
        // user:state:phone:123, and any stored value there gives true.
        Object o = redisTemplateHelper.opsForValue().get("user:state:phone:" + phone);
        return Resp.success(Objects.nonNull(o));
    }

}
