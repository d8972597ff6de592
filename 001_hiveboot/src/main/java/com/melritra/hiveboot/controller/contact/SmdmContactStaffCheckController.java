/*
 * A single endpoint that records or clears a check mark on a pool member within a contact task.
 * isCheck 1 creates a check record stamped with audit fields and the session user's id. isCheck 0
 * deletes the matching record through the service.
 */
package com.melritra.hiveboot.controller.contact;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.contact.SmdmContactStaffCheck;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmContactStaffCheckService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName SmdmContactStaffCheckController.java
 * @Description 工作台人员信息校核
 */
@Controller
@RequestMapping(value = "/contactStaffCheck")
public class SmdmContactStaffCheckController extends BaseController {

    /**
     * These constants are compared against the request's isCheck value with equals.
     */
    public static final Integer IS_CHECK = 1;
    public static final Integer IS_CHECK_NO = 0;

    @Autowired
    private SmdmContactStaffCheckService smdmContactStaffCheckService;

    /**
     * 工作台人员信息校核
     *
     * @param contactStaffCheck
     * @return
     */
    @ResponseBody
    @CommonController(description = "工作台人员信息校核")
    @RequestMapping(value = "/check.do")
    public Resp check(SmdmContactStaffCheck contactStaffCheck) {
        // type, poolId, taskId and isCheck are all required, and any null returns the "500" error.
        if (null == contactStaffCheck.getType() || null == contactStaffCheck.getPoolId() ||
                null == contactStaffCheck.getTaskId() || null == contactStaffCheck.getIsCheck()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        if (IS_CHECK.equals(contactStaffCheck.getIsCheck())) {
            // The audit fields and the user id from the session are set only on creation, because
            // deletion uses the request values alone.
            supplementBasic(contactStaffCheck);
            contactStaffCheck.setUserId(getSession().getUserId());
            Boolean result = smdmContactStaffCheckService.create(contactStaffCheck);
            return result ? Resp.success() : Resp.failure();
        } else if (IS_CHECK_NO.equals(contactStaffCheck.getIsCheck())) {
            Boolean result = smdmContactStaffCheckService.delete(contactStaffCheck);
            return result ? Resp.success() : Resp.failure();
        }
        // Any other isCheck value, for example 2, returns success without changing anything.
        return Resp.success();
    }
}
