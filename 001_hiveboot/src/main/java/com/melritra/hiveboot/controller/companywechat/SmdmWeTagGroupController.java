/*
 * Endpoints for tag groups. They sync groups and tags from WeCom, list them, add, batch-delete and
 * rename them. Each endpoint checks its required input, then delegates to the group service and
 * maps a positive count to success.
 */
package com.melritra.hiveboot.controller.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.companywechat.SmdmWeTagGroup;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.dto.companywechat.tag.WeTagUpdateDTO;
import com.melritra.hiveboot.service.companywechat.SmdmWeTagGroupService;
import com.melritra.hiveboot.vo.companywechat.WeTagGroupVO;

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

@Api(tags = "企业微信标签组")
@RestController
@RequestMapping("/we/tag/group")
public class SmdmWeTagGroupController extends BaseController {

    @Autowired
    private SmdmWeTagGroupService weTagGroupService;

    @GetMapping("/sync")
    @ApiOperation("同步企业微信中的标签和标签组到蜂巢")
    public Resp sync() {
        // The endpoint reports success once sync returns, with no count. Any exception from the
        // service propagates instead of becoming a failure response.
        weTagGroupService.sync();
        return Resp.success();
    }

    @GetMapping("/list")
    @ApiOperation("查询所有标签组及对应的标签")
    public Resp list() {
        List<WeTagGroupVO> weTagGroups = weTagGroupService.list();
        return Resp.success(weTagGroups);
    }

    @PostMapping("/add")
    @ApiOperation("新增标签组")
    public Resp add(@RequestBody SmdmWeTagGroup weTagGroup) {
        // A group must be created with at least one tag. A null or empty weTags list is refused
        // before the service runs.
        if (CollectionUtil.isEmpty(weTagGroup.getWeTags())) {
            return Resp.failure("新增标签组时标签不能为空");
        }
        Integer num = weTagGroupService.add(weTagGroup);
        return num > 0 ? Resp.success() : Resp.failure();
    }

    @PostMapping("/delete")
    @ApiOperation("删除标签组")
    public Resp delete(@RequestBody SmdmWeTagGroup weTagGroup) {
        // The project's ArrayUtil is used here because groupIds is an array. Null or zero-length
        // arrays are refused.
        if (ArrayUtil.isEmpty(weTagGroup.getGroupIds())) {
            return Resp.failure("标签组id不能为空");
        }
        Integer num = weTagGroupService.batchDelete(weTagGroup.getGroupIds());
        return num > 0 ? Resp.success() : Resp.failure();
    }

    @PostMapping("/update")
    @ApiOperation("修改标签组或者标签名称")
    public Resp update(@RequestBody WeTagUpdateDTO updateDTO) {
        // Both the id and the new name must be non-empty. If either is null or "", the service is
        // not called.
        if (StringUtils.isEmpty(updateDTO.getId()) || StringUtils.isEmpty(updateDTO.getName())) {
            return Resp.failure("id和新的名称不能为空");
        }
        Integer num = weTagGroupService.update(updateDTO);
        return num > 0 ? Resp.success() : Resp.failure();
    }

}
