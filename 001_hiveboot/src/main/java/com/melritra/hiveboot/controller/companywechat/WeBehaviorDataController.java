/*
 * Exposes one POST endpoint under /we/behavior/data that reads a BehaviorDataParam from the JSON
 * body, hands it to WeBehaviorDataService.getBehaviorDate, and wraps the returned WeBehaviorDataVO
 * list in Resp.success; no work is done here beyond that delegation.
 */
package com.melritra.hiveboot.controller.companywechat;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.param.companywechat.BehaviorDataParam;
import com.melritra.hiveboot.service.companywechat.WeBehaviorDataService;
import com.melritra.hiveboot.vo.companywechat.WeBehaviorDataVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 企业微信客户联系行为统计接口
 */
@Api(tags = "企业微信客户联系行为统计接口")
@RequestMapping("/we/behavior/data")
@RestController
public class WeBehaviorDataController {

    /**
     * Injected by Spring field injection, so the controller depends on a WeBehaviorDataService
     * bean being present in the context.
     */
    @Autowired
    private WeBehaviorDataService behaviorDataService;

    /**
     * 行为数据获取
     *
     * @param param 入参
     * @return Resp
     */
    @ExculdeSecurity
    @PostMapping("/getBehaviorDate")
    @ApiOperation(value = "获取联系行为数据", httpMethod = "POST", notes = "获取联系行为数据")
    public Resp getBehaviorDate(@RequestBody BehaviorDataParam param) throws Exception {
        // Any exception thrown by the service propagates out, since the method declares throws
        // Exception and catches nothing.
        List<WeBehaviorDataVO> list = behaviorDataService.getBehaviorDate(param);
        return Resp.success(list);
    }

}
