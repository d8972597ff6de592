/*
 * Manages roles under /role: creating, paged and unpaged listing, lookup, single and batch delete,
 * updates, and permission assignment. Create and update both require a name and a department id,
 * copy the department's name onto the role from SmdmDepartmentService, and fill audit fields from
 * the session through BaseController. Listing converts roles to RoleVO, while find returns the
 * entity itself. updateRoleAuth builds one SmdmRoleAuth row per submitted permission id and passes
 * them with the role to SmdmRoleService.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.basic.SmdmDepartment;
import com.melritra.hiveboot.bean.basic.SmdmRole;
import com.melritra.hiveboot.bean.basic.SmdmRoleAuth;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmDepartmentService;
import com.melritra.hiveboot.service.basic.SmdmRoleService;
import com.melritra.hiveboot.vo.basic.RoleVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 角色管理
 */
@Controller
@RequestMapping("/role")
public class SmdmRoleController extends BaseController {

    /**
     * Spring injects this service, which persists roles and their permission bindings.
     */
    @Autowired
    private SmdmRoleService roleService;

    /**
     * This service is used only to resolve the department name for create and update.
     */
    @Autowired
    private SmdmDepartmentService smdmDepartmentService;

    @ResponseBody
    @CommonController(description = "新增角色")
    @RequestMapping(value = "/createRole.do", method = RequestMethod.POST)
    public Resp createRole(SmdmRole role) {
        // Both a non-empty name and a department id are required; otherwise the request falls
        // through to the code-500 error at the end.
        if (!StringUtil.isEmpty(role.getName()) && role.getDepartmentId() != null) {
            UserSession session = getSession();

            //补充基础信息
            supplementBasic(role, session);

            //查询部门
            SmdmDepartment smdmDepartment = smdmDepartmentService.queryObject(role.getDepartmentId());
            // An unknown department id stops the save with an explanatory failure message.
            if (null == smdmDepartment) {
                return Resp.failure("部门不能为空，保存失败");
            }
            // The department name is copied onto the role, so the role holds the name as it was at
            // save time.
            role.setDepartmentName(smdmDepartment.getName());

            //设置状态为正常
            role.setStatus(HiveConstant.STATUS_NORMAL);

            int result = roleService.createRole(role);
            // createRole returns a count, and any value above zero counts as success.
            return result > 0 ? Resp.success() : Resp.failure();
        }
        return Resp.error("500", PropertiesUtil.getMessage("500"));
    }


    @ResponseBody
    @CommonController(description = "角色列表")
    @RequestMapping(value = "/roleList.do")
    public Resp roleList(SmdmRole role) {
        List<RoleVO> vos = new ArrayList<>();
        // Request parameters bind into the role, which serves as both the filter and the paging
        // input.
        PageData<SmdmRole> pageData = roleService.selectPageByPageParam(role);

        for (SmdmRole sr : pageData.getPageData()) {
            RoleVO vo = new RoleVO();
            vo.conversion(sr);
            vos.add(vo);
        }
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "角色列表-不分页")
    @RequestMapping(value = "/roleListNoPage.do")
    public Resp roleAll(SmdmRole role) {
        //只查询正常状态的数据
        role.setStatus(HiveConstant.STATUS_NORMAL);

        List<RoleVO> vos = new ArrayList<>();
        List<SmdmRole> roles = roleService.selectByRole(role);

        for (SmdmRole sr : roles) {
            RoleVO vo = new RoleVO();
            vo.conversion(sr);
            vos.add(vo);
        }
        return Resp.success(vos);
    }


    @ResponseBody
    @CommonController(description = "查找角色")
    @RequestMapping(value = "/find.do")
    public Resp findDepartment(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmRole smdmRole = roleService.queryObject(id);
        // The raw entity is returned here, unlike the list endpoints, which return VOs.
        return Resp.success(smdmRole);
    }

    @ResponseBody
    @CommonController(description = "删除角色")
    @RequestMapping(value = "/delete.do")
    public Resp delete(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The service's outcome is not checked; success is returned unless the call throws.
        roleService.delete(id);
        return Resp.success();
    }


    @ResponseBody
    @CommonController(description = "批量删除角色")
    @RequestMapping(value = "/deleteBatch.do")
    public Resp deleteBatch(String ids) {
        if (StringUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        //获取ids
        ids = StringUtil.abandonStartEndStr(ids, ",");
        String[] split = ids.split(",");

        List<Integer> list = new ArrayList<>();
        for (String str : split) {
            list.add(Integer.valueOf(str));
        }
        roleService.deleteBatch(list);
        return Resp.success();
    }

    @ResponseBody
    @CommonController(description = "更新角色")
    @RequestMapping(value = "/update.do")
    public Resp updateRole(SmdmRole smdmRole) {
        // Update applies the same name and department rules as createRole.
        if (!StringUtil.isEmpty(smdmRole.getName()) && smdmRole.getDepartmentId() != null) {
            UserSession session = getSession();

            //补充基础信息
            supplementLastUpdate(smdmRole, session);

            //查询部门
            SmdmDepartment smdmDepartment = smdmDepartmentService.queryObject(smdmRole.getDepartmentId());
            if (null == smdmDepartment) {
                return Resp.failure("部门不能为空，保存失败");
            }
            smdmRole.setDepartmentName(smdmDepartment.getName());

            //组装角色权限列表
            List<Integer> authIdList = smdmRole.getAuthIdList();
            List<SmdmRoleAuth> list = new ArrayList<>();
            if (null != authIdList && authIdList.size() > 0) {
                for (Integer id : authIdList) {
                    SmdmRoleAuth smdmRoleAuth = new SmdmRoleAuth();
                    smdmRoleAuth.setAuthId(id);

                    //补充基础信息-创建
                    supplementBasic(smdmRoleAuth, session);

                    list.add(smdmRoleAuth);
                }
            }

            // The service's Boolean result decides the response.
            Boolean result = roleService.update(smdmRole);
            return result ? Resp.success() : Resp.failure();
        }
        return Resp.error("500", PropertiesUtil.getMessage("500"));
    }


    /**
     * 设置权限
     * 角色权限绑定
     */
    @ResponseBody
    @CommonController(description = "设置权限")
    @RequestMapping(value = "/updateAuth.do")
    public Resp updateRoleAuth(SmdmRole smdmRole) {
        // A missing role id returns an error with a literal message instead of the configured
        // code-500 text.
        if (smdmRole.getId() == null){
            return Resp.error("500","参数不正确!");
        }else{
            UserSession session = getSession();
            //角色权限绑定
            List<Integer> authIdList = smdmRole.getAuthIdList();
            List<SmdmRoleAuth> list = new ArrayList<>();
            // A null or empty authIdList leaves the list empty, and the empty list is still passed
            // to the service.
            if (null != authIdList && authIdList.size() > 0) {
                for (Integer id : authIdList) {
                    SmdmRoleAuth smdmRoleAuth = new SmdmRoleAuth();
                    smdmRoleAuth.setAuthId(id);
                    // Each row takes its role id from the request, and supplementBasic then stamps
                    // creation audit fields from the session.
                    smdmRoleAuth.setRoleId(smdmRole.getId());

                    //补充基础信息-创建
                    supplementBasic(smdmRoleAuth, session);

                    list.add(smdmRoleAuth);
                }
            }

            // The service result is not inspected; success is returned unless the call throws.
            roleService.updateRoleAuth(smdmRole,list);
            return Resp.success();
        }
    }
}
