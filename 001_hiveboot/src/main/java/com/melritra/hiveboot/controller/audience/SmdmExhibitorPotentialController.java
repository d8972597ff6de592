/*
 * Supports a pull-then-acknowledge sync of potential exhibitors. A client calls sync.do to get
 * records selected by their sync status, then posts their ids to ack.do so the service updates
 * that status. Both endpoints carry ExculdeLogin and ExculdeSecurity.
 */
package com.melritra.hiveboot.controller.audience;

import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.audience.SmdmExhibitorPotential;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmExhibitorPotentialService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description: 意向展商 控制器
 */
@Controller
@RequestMapping("/exhibitorPotential")
public class SmdmExhibitorPotentialController extends BaseController {

    @Autowired
    private SmdmExhibitorPotentialService exhibitorPotentialService;

    /**
     * @Description:同步潜在展商数据接口
     */
    @ExculdeLogin
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "同步潜在展商数据接口")
    @RequestMapping(value = "/sync.do",method = RequestMethod.GET)
    public Resp sync() {
        // Only reads; calling sync.do again before ack.do runs the same status query on unchanged
        // data.
        List<SmdmExhibitorPotential> list = exhibitorPotentialService.findListBySyncStatus();
        return Resp.success(list);
    }

    /**
     * @Description:更新同步潜在展商数据标识接口
     */
    @ExculdeLogin
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "更新同步潜在展商数据标识接口")
    @RequestMapping(value = "/ack.do",method = RequestMethod.POST)
    public Resp ack(@RequestParam(value = "ids", required = true) String ids) {
        //判断id集合不为空
        if(ObjectUtils.isEmpty(ids)){
            // An empty ids string is treated as nothing to acknowledge and still reports success.
            return Resp.success();
        }

        // The comma-separated ids are split, so "3,8,12" becomes the strings "3", "8" and "12".
        // NumberUtil.StringToInteger converts them before the status update.
        exhibitorPotentialService.updateSyncStatusByIds(NumberUtil.StringToInteger(ids.split(",")));
        return Resp.success();
    }



}
