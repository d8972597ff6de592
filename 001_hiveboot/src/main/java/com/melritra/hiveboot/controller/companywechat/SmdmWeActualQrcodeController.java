/*
 * Exposes create, update and delete for actual group QR codes and staff QR codes under
 * /we/actualQrcode. Each handler hands its request body to the service and returns success once
 * the call returns. Add and update also pass the session from BaseController's getSession. Delete
 * passes only the id from the posted body.
 */
package com.melritra.hiveboot.controller.companywechat;

import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeActualQrcode;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.companywechat.SmdmWeActualQrcodeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "企业微信实际群码/员工二维码接口")
@RestController
@RequestMapping("/we/actualQrcode")
public class SmdmWeActualQrcodeController extends BaseController {

    @Autowired
    private SmdmWeActualQrcodeService weActualQrcodeService;

    @ApiOperation(value = "新建实际群码/员工二维码信息", notes = "只能修改实际二维码地址，有效期，群最大人数")
    @PostMapping("/add")
    public Resp add(@RequestBody SmdmWeActualQrcode actualQrcode) {
        // No result from the service is checked, so success is returned unless the service throws.
        weActualQrcodeService.add(actualQrcode, getSession());
        return Resp.success();
    }

    @ApiOperation(value = "修改实际群码/员工二维码信息", notes = "只能修改实际二维码地址，有效期，群最大人数")
    @PostMapping("/update")
    public Resp update(@RequestBody SmdmWeActualQrcode actualQrcode) {
        weActualQrcodeService.update(actualQrcode, getSession());
        return Resp.success();
    }

    @ApiOperation("删除实际群码/员工二维码")
    @PostMapping("/delete")
    public Resp delete(@RequestBody SmdmWeActualQrcode actualQrcode) {
        // Only the id is read from the posted object; all its other fields are ignored.
        weActualQrcodeService.delete(actualQrcode.getId());
        return Resp.success();
    }
}
