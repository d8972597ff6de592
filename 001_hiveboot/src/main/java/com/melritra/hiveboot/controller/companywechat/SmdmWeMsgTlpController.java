/*
 * REST endpoints for welcome-message templates. Each one forwards the request body to the template
 * service and turns the service's result into a Resp. Add and update pass the current session from
 * the base controller. The write endpoints treat a positive row count as success and anything else
 * as Resp.error().
 */
package com.melritra.hiveboot.controller.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.github.pagehelper.PageInfo;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlp;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.param.companywechat.WeMsgTlpParam;
import com.melritra.hiveboot.service.companywechat.SmdmWeMsgTlpScopeService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMsgTlpService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 企业微信-欢迎语模板 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "欢迎语模板接口")
@RequestMapping("/we/msg/tlp")
public class SmdmWeMsgTlpController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(SmdmWeMsgTlpController.class);

    @Autowired
    private SmdmWeMsgTlpService weMsgTlpService;
    @Autowired
    private SmdmWeMsgTlpScopeService weMsgTlpScopeService;

    /**
     * The service returns an affected-row count. Zero or less is reported as an error without any
     * message.
     */
    @PostMapping("/add")
    @ApiOperation("添加欢迎语模板")
    public Resp add(@RequestBody WeMsgTlpParam param) {
        int num = weMsgTlpService.add(param, getSession());
        return num > 0 ? Resp.success() : Resp.error();
    }

    @PostMapping("/search")
    @ApiOperation("根据关键字分页查询欢迎语")
    public Resp search(@RequestBody WeMsgTlpParam param) {
        // Paging is taken from the body, so a keyword search such as key "hi", page 2, size 10 is
        // one POST. The PageInfo comes back unchanged in the success payload.
        PageInfo pageInfo = weMsgTlpService.searchByKey(param.getSearchKey(), param.getPageNum(), param.getPageSize());
        return Resp.success(pageInfo);
    }

    @ExculdeSecurity
    @GetMapping("/findAll")
    @ApiOperation("查询所有欢迎语")
    public Resp findAll() {
        List<SmdmWeMsgTlp> list = weMsgTlpService.findAll();
        return Resp.success(list);
    }

    @PostMapping("/update")
    @ApiOperation("修改欢迎语模板")
    public Resp update(@RequestBody SmdmWeMsgTlp param) {
        // Update takes the template entity itself rather than the param type. It is rejected
        // before the service is called when weixinNos is null or empty, so a template always stays
        // bound to at least one member.
        if (CollectionUtil.isEmpty(param.getWeixinNos())) {
            return Resp.failure("绑定人员不能为空");
        }
        int num = weMsgTlpService.update(param, getSession());
        return num > 0 ? Resp.success() : Resp.error();
    }

    @PostMapping("/delete")
    @ApiOperation("删除欢迎语模板")
    public Resp delete(@RequestBody WeMsgTlpParam param) {
        // A null or empty id list is rejected here, so batchDelete is only reached with at least
        // one id.
        if (CollectionUtil.isEmpty(param.getIds())) {
            return Resp.failure("请选择要删除的欢迎语");
        }
        int num = weMsgTlpService.batchDelete(param.getIds());
        return num > 0 ? Resp.success() : Resp.error();
    }

}
