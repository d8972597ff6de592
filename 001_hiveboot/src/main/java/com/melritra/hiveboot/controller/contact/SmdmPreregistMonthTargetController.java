/*
 * REST endpoints under /preregist/month/target that store one preregistration count target per
 * month. JSON bodies are bound to SmdmPreregistMonthTarget and passed to
 * SmdmPreregistMonthTargetService. The int row counts it returns are mapped to success or failure.
 * Every handler carries @ExculdeSecurity, and add behaves as an upsert keyed on month.
 */
package com.melritra.hiveboot.controller.contact;

import cn.hutool.core.util.ObjectUtil;

import com.github.pagehelper.PageInfo;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.contact.SmdmPreregistMonthTarget;
import com.melritra.hiveboot.service.contact.SmdmPreregistMonthTargetService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "呼叫中心预登记数量月目标 controller")
@RestController
@RequestMapping("/preregist/month/target")
public class SmdmPreregistMonthTargetController {

    @Autowired
    private SmdmPreregistMonthTargetService preregistMonthTargetService;

    @ExculdeSecurity
    @ApiOperation("分页查询")
    @PostMapping("/findPage")
    public Resp findPage(@RequestBody SmdmPreregistMonthTarget params){
        // The service's PageInfo is returned as-is, with its paging metadata.
        PageInfo pageInfo = preregistMonthTargetService.findPage(params);
        return Resp.success(pageInfo);
    }

    @ExculdeSecurity
    @ApiOperation("新增")
    @PostMapping("/add")
    public Resp add(@RequestBody SmdmPreregistMonthTarget params){
        // If a target already exists for this month, only its targetNum is overwritten from
        // params. Its other stored fields are kept.
        SmdmPreregistMonthTarget monthTarget = preregistMonthTargetService.findByMonth(params.getMonth());
        if (ObjectUtil.isNotNull(monthTarget)) {
            monthTarget.setTargetNum(params.getTargetNum());
            int update = preregistMonthTargetService.update(monthTarget);
            // When the update changes no rows, control falls through and params are inserted as a
            // new record.
            if (update > 0) {
                return  Resp.success();
            }
        }
        // Reached when no target exists for the month, or when the update changed zero rows.
        int add = preregistMonthTargetService.add(params);
        return add > 0 ? Resp.success() : Resp.failure();
    }

    @ExculdeSecurity
    @ApiOperation("修改")
    @PostMapping("/update")
    public Resp update(@RequestBody SmdmPreregistMonthTarget params){
        // params must identify the row to change; zero affected rows gives Resp.failure().
        int update = preregistMonthTargetService.update(params);
        return update > 0 ? Resp.success() : Resp.failure();
    }

    @ExculdeSecurity
    @ApiOperation("删除")
    @PostMapping("/delete")
    public Resp delete(@RequestBody SmdmPreregistMonthTarget params){
        // The whole body is passed on, and success depends on at least one deleted row.
        int delete = preregistMonthTargetService.delete(params);
        return delete > 0 ? Resp.success() : Resp.failure();
    }
}
