/*
 * Replaces the permissions bound to a role using a comma-separated list of permission ids, and
 * returns the permission ids bound to a role. roleAuthBind parses the role id and each permission
 * id, builds one SmdmRoleAuth row per id with creation audit fields taken from the current
 * session, and hands the whole list to SmdmRoleAuthService.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.basic.SmdmRoleAuth;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmRoleAuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 角色权限
 */
@Controller
@RequestMapping("/roleauth")
public class SmdmRoleAuthController extends BaseController {

    /**
     * Spring injects this service, which stores and reads role-permission bindings.
     */
    @Autowired
    private SmdmRoleAuthService roleAuthService;

    /**
     * 角色绑定权限
     *
     * @param roleId 角色id
     * @param auths 权限ids，逗号分隔，如 1,2,3,4
     */
    @ResponseBody
    @CommonController(description = "角色绑定权限")
    @RequestMapping(value = "/roleAuthBind.do", method = RequestMethod.POST)
    public Resp roleAuthBind(String roleId, String auths) {
        // A missing roleId or auths returns a plain failure here, not the code-500 error the other
        // checks use.
        if (roleId != null && auths != null) {
            // The session is read once and reused to stamp every row built below.
            UserSession session = getSession();
            //获取权限ids
            auths = StringUtil.abandonStartEndStr(auths, ",");
            List<String> authList = Arrays.asList(auths.split(","));

            // Integer.parseInt throws NumberFormatException on a non-numeric role or permission
            // id, and nothing here catches it.
            int rId = Integer.parseInt(roleId);
            List<SmdmRoleAuth> list = new ArrayList<>();
            for (String authId : authList) {
                SmdmRoleAuth roleAuth = new SmdmRoleAuth();
                roleAuth.setAuthId(Integer.parseInt(authId));
                roleAuth.setRoleId(rId);

                //补充基础信息
                supplementBasic(roleAuth, session);

                list.add(roleAuth);
            }
            // The role id is passed together with the full list, so the service receives every
            // binding for the role in one call.
            Boolean result = roleAuthService.roleAuthBind(rId, list);
            if (result) {
                return Resp.success();
            }
            return Resp.failure();
        }
        return Resp.failure();
    }


    /**
     * 根据角色id返回权限ids
     *
     * @param roleId 角色id
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "根据角色id返回权限ids")
    @RequestMapping(value = "/findAuthIdsByRoleId.do", method = RequestMethod.GET)
    public Resp findAuthIdsByRoleId(Integer roleId) {
        // A null roleId is rejected with code 500 before the lookup runs.
        if (roleId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<Integer> authIds = roleAuthService.findAuthIdByRoleId(roleId);
        return Resp.success(authIds);
    }


}
