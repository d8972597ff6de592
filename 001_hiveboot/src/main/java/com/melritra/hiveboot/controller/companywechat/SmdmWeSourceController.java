/*
 * REST endpoints that manage customer-source records. The service checks name and key uniqueness
 * and stores the data. Add and update first convert the param type with transformToWeSource and
 * pass the session. Delete, findPage and the existence checks take the entity directly. Zero or
 * negative row counts become Resp.failure(), not Resp.error().
 */
package com.melritra.hiveboot.controller.companywechat;

import cn.hutool.core.util.ArrayUtil;

import com.github.pagehelper.PageInfo;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeSource;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.param.companywechat.SmdmWeSourceParam;
import com.melritra.hiveboot.service.companywechat.SmdmWeSourceService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "企业微信客户来源接口")
@RestController
@RequestMapping("/we/source")
public class SmdmWeSourceController extends BaseController {

    @Autowired
    private SmdmWeSourceService weSourceService;

    @ExculdeSecurity
    @PostMapping("/add")
    @ApiOperation("新增来源")
    public Resp add(@RequestBody SmdmWeSourceParam params) {
        // Auto-creating a tag is allowed only when at most one tag is bound. With the flag set,
        // tagId [5] passes and [5, 7] is rejected. A null or empty tagId also passes.
        if (params.getCreateTagFlag()){
            if(ArrayUtil.isNotEmpty(params.getTagId()) && params.getTagId().length > 1){
                return Resp.failure("绑定多个标签时，不能选择自动创建！");
            }
        }
        // The endpoint is marked @ExculdeSecurity like update, findAll and the two existence
        // checks. Delete and findPage are not marked.
        int add = weSourceService.add(params.transformToWeSource(), getSession());
        return add > 0 ? Resp.success() : Resp.failure();
    }

    @PostMapping("/delete")
    @ApiOperation("删除来源")
    public Resp delete(@RequestBody SmdmWeSource params) {
        // Only the id is read from the body. All other fields are ignored.
        int num = weSourceService.delete(params.getId());
        return num > 0 ? Resp.success() : Resp.failure();
    }

    @ExculdeSecurity
    @PostMapping("/update")
    @ApiOperation("修改来源")
    public Resp update(@RequestBody SmdmWeSourceParam params) {
        // No tag-count check is made on update, unlike add.
        int num = weSourceService.update(params.transformToWeSource(), getSession());
        return num > 0 ? Resp.success() : Resp.failure();
    }

    @PostMapping("/findPage")
    @ApiOperation("分页条件查询（支持来源名称和来源 key）")
    public Resp findPage(@RequestBody SmdmWeSource params) {
        // The whole entity is passed as the filter, so the service decides which fields it matches
        // on.
        PageInfo pageInfo = weSourceService.findPage(params);
        return Resp.success(pageInfo);
    }

    @ExculdeSecurity
    @GetMapping("/findAll")
    @ApiOperation("查询所有")
    public Resp findAll() {
        List<SmdmWeSource> sourceList = weSourceService.findAll();
        return Resp.success(sourceList);
    }

    @ExculdeSecurity
    @PostMapping("/isNameExist")
    @ApiOperation("查询来源名称是否存在，存在返回 true，不存在返回 false")
    public Resp isNameExist(@RequestBody SmdmWeSource params) {
        // An empty name is answered with a failure instead of false, so callers must handle both
        // outcomes.
        if (StringUtils.isEmpty(params.getSourceName())) {
            return Resp.failure("来源名称不能为空");
        }
        // The full entity is passed, not just the name, so the service can use its other fields
        // too.
        boolean exist = weSourceService.isNameExist(params);
        return Resp.success(exist);
    }

    @ExculdeSecurity
    @PostMapping("/isKeyExist")
    @ApiOperation("查询来源key是否存在，存在返回 true，不存在返回 false")
    public Resp isKeyExist(@RequestBody SmdmWeSource params) {
        // This mirrors isNameExist: a blank key is a failure response, and otherwise the boolean
        // comes back inside a success.
        if (StringUtils.isEmpty(params.getSourceKey())) {
            return Resp.failure("来源key不能为空");
        }
        boolean exist = weSourceService.isKeyExist(params);
        return Resp.success(exist);
    }

}
