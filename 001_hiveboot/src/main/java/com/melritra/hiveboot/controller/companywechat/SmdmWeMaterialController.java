/*
 * Endpoints under /we/material for listing, viewing, adding, updating and batch-deleting materials
 * through SmdmWeMaterialService. Add and update validate the input first and pass the session from
 * BaseController. They then turn the affected-row count into success or error.
 */
package com.melritra.hiveboot.controller.companywechat;

import com.github.pagehelper.PageInfo;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMaterial;
import com.melritra.hiveboot.common.enums.WeMediaType;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.param.companywechat.WeMaterialParam;
import com.melritra.hiveboot.service.companywechat.SmdmWeMaterialService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 企业微信素材controller
 */
@Api(tags = "企业微信素材管理")
@RestController
@RequestMapping("/we/material")
public class SmdmWeMaterialController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(SmdmWeMaterialController.class);

    @Autowired
    private SmdmWeMaterialService materialService;

    @PostMapping("/list")
    @ApiOperation("分页查询素材列表")
    public Resp list(@RequestBody WeMaterialParam param) {
        PageInfo pageInfo = materialService.findWeMaterials(param);
        return Resp.success(pageInfo);
    }

    @GetMapping("/findDetails")
    @ApiOperation("查询素材详细信息")
    public Resp findDetails(Long id) {
        return Resp.success(materialService.findWeMaterialById(id));
    }

    @PostMapping("/add")
    @ApiOperation("添加素材信息")
    public Resp add(@RequestBody WeMaterialParam param) {
        // Media type is mandatory because the title rule below depends on it.
        if (param.getMediaType() == null) {
            return Resp.failure("素材类型不能为空");
        }
        // A title is required for every type except TEXT. For example, a non-text type with an
        // empty title is rejected, while a TEXT item with no title passes.
        if (!WeMediaType.TEXT.getType().equals(param.getMediaType()) && StringUtils.isEmpty(param.getTitle())) {
            return Resp.failure("标题不能为空");
        }
        int num = materialService.add(param, getSession());
        // Validation problems return failure with a message; a zero-row result after validation
        // returns error instead.
        return num > 0 ? Resp.success() : Resp.error();
    }

    @PostMapping("/update")
    @ApiOperation("更新素材信息")
    public Resp update(@RequestBody SmdmWeMaterial material) {
        // Update needs the id to target a row; there are no media-type or title checks here.
        if (material.getId() == null) {
            return Resp.failure("id 不能为空");
        }
        int num = materialService.update(material, getSession());
        return num > 0 ? Resp.success() : Resp.error();
    }

    @PostMapping("/delete")
    @ApiOperation("删除素材信息")
    public Resp delete(@RequestBody SmdmWeMaterial material) {
        // Deletion takes a list of ids; an empty or null list is rejected. A success Resp is then
        // returned without inspecting how many rows were removed.
        if (CollectionUtils.isEmpty(material.getIds())) {
            return Resp.failure("id 不能为空");
        }
        materialService.batchDelete(material.getIds());
        return Resp.success();
    }

}
