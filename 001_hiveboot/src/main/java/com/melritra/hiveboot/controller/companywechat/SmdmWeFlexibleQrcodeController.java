/*
 * Serves the /we/flexibleQrcode endpoints that list, create, edit and delete flexible QR codes,
 * passing each call to SmdmWeFlexibleQrcodeService and replying with Resp. Add and update also
 * pass the caller's session from BaseController to the service. Listing and adding check their
 * input first and return a failure message without calling the service.
 */
package com.melritra.hiveboot.controller.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.github.pagehelper.PageInfo;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlexibleQrcode;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.param.companywechat.WeFlexibleQrcodeAddParam;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlexibleQrcodeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 外联微信-活码 前端控制器
 * </p>
 */
@Api(tags = "企业微信活码接口")
@RestController
@RequestMapping("/we/flexibleQrcode")
public class SmdmWeFlexibleQrcodeController extends BaseController {

    @Autowired
    private SmdmWeFlexibleQrcodeService weFlexibleQrcodeService;

    @ApiOperation("分页条件查询活码")
    @PostMapping("/findPage")
    public Resp findPage(@RequestBody SmdmWeFlexibleQrcode params) {
        // A paged query must name a type. A null type is rejected before any query runs.
        if (params.getType() == null)
            return Resp.failure("类型不能为空");
        PageInfo page = weFlexibleQrcodeService.findPage(params);
        return Resp.success(page);
    }

    @ApiOperation("新增活码")
    @PostMapping("/add")
    public Resp add(@RequestBody WeFlexibleQrcodeAddParam param) {
        // A new code needs at least one actual group or staff QR code behind it. A null or empty
        // list is rejected.
        if (CollectionUtil.isEmpty(param.getActualQrcodes()))
            return Resp.failure("活码对应的实际群码或者员工二维码不能为空");
        weFlexibleQrcodeService.add(param, getSession());
        return Resp.success();
    }

    @ApiOperation("修改活码信息")
    @PostMapping("/update")
    public Resp update(@RequestBody SmdmWeFlexibleQrcode flexibleQrcode) {
        // Nothing is checked here. The whole entity goes to the service along with the current
        // session.
        weFlexibleQrcodeService.update(flexibleQrcode, getSession());
        return Resp.success();
    }

    @ApiOperation("删除活码信息")
    @PostMapping("/delete")
    public Resp delete(@RequestBody SmdmWeFlexibleQrcode flexibleQrcode) {
        // Only the ids from the body are used, and the other entity fields are ignored.
        weFlexibleQrcodeService.delete(flexibleQrcode.getIds());
        return Resp.success();
    }


}
