/*
 * Endpoints under /we/moment/task to create, page and delete moment sending tasks. Each one
 * forwards the posted SmdmWeMomentTask to SmdmWeMomentTaskService. Only add also passes the
 * session from BaseController.
 */
package com.melritra.hiveboot.controller.companywechat;

import com.github.pagehelper.PageInfo;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMomentTask;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.companywechat.SmdmWeMomentTaskService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "企业微信朋友圈接口")
@RestController
@RequestMapping("/we/moment/task")
public class SmdmWeMomentTaskController extends BaseController {

    @Autowired
    private SmdmWeMomentTaskService weMomentTaskService;

    @ApiOperation("新增朋友圈发送任务")
    @PostMapping("/add")
    public Resp add(@RequestBody SmdmWeMomentTask weMomentTask) {
        // No validation here, and the service result is not inspected; success is returned unless
        // the call throws.
        weMomentTaskService.add(weMomentTask, getSession());
        return Resp.success();
    }

    @ApiOperation("分页查询朋友圈发送任务")
    @PostMapping("/findPage")
    public Resp findPage(@RequestBody SmdmWeMomentTask weMomentTask) {
        // The entity serves as both the filter and the paging input.
        PageInfo pageInfo = weMomentTaskService.findPage(weMomentTask);
        return Resp.success(pageInfo);
    }

    @ApiOperation("删除朋友圈发送任务")
    @PostMapping("/delete")
    public Resp delete(@RequestBody SmdmWeMomentTask weMomentTask) {
        // The whole entity is handed to the service, which decides which fields identify the task
        // to delete.
        weMomentTaskService.delete(weMomentTask);
        return Resp.success();
    }



}
