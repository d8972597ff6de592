/*
 * Returns the exhibition-visit log entries for one staff member through a POST endpoint,
 * delegating the lookup to SmdmBusinessStaffBaseinfoSpectacleLogService.
 */
package com.melritra.hiveboot.controller.audience;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoSpectacleLog;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoSpectacleLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName: SmdmBusinessStaffBaseinfoSpectacleLogController
 * @Description: 观众观展日志 controller
 */
@Controller
@RequestMapping("/staffSpectacleLog")
public class SmdmBusinessStaffBaseinfoSpectacleLogController extends BaseController {

    @Autowired
    private SmdmBusinessStaffBaseinfoSpectacleLogService service;

    /**
     * @Description:根据staffId 查看观展日志列表
     */
    @ResponseBody
    @CommonController(description = "观众观展日志")
    @RequestMapping(value = "/queryList.do",method = RequestMethod.POST)
    public Resp queryList(Integer staffId) {
        // A null staffId returns error code 500 before any query. Any other value is looked up,
        // and whatever list comes back is returned as success, including an empty one.
        if(null == staffId){
            return  Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        List<SmdmBusinessStaffBaseinfoSpectacleLog> list = service.queryList(staffId);
        return  Resp.success(list);
    }

}
