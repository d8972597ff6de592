/*
 * Builds one flat list of child nodes for a business: the businesses whose parent is the given id,
 * followed by the departments that belong to it. Each record is converted into a
 * BusinessDepartmentTreeVO and tagged with a type constant, so a client can tell business nodes
 * from department nodes in the same list.
 */
package com.melritra.hiveboot.controller.audience;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.vo.audience.BusinessDepartmentTreeVO;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* @ClassName: SmdmBusinessBaseInfoTreeController
* @Description: 核心观众企业基本信息controller
*/
@Api(tags="核心观众企业基本信息")
@Controller
@RequestMapping("/businessBaseInfoTree")
public class SmdmBusinessBaseInfoTreeController extends BaseController
{

    @Autowired
    private SmdmBusinessBaseInfoService businessBaseInfoService;

    @Autowired
    private SmdmBusinessDepartmentService businessDepartmentService;

    /**
     *  查询子公司和部门
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询子公司和部门")
    @RequestMapping("/findBusinessAndDepartment.do")
    public Resp findBusinessAndDepartment(Integer id){
        if(id == null){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        // Child businesses are added first, so in the response all business nodes come before all
        // department nodes.
        List<SmdmBusinessBaseInfo> baseInfos = businessBaseInfoService.queryListByPid(id);

        List<BusinessDepartmentTreeVO> vos = new ArrayList<>();
        for(SmdmBusinessBaseInfo info : baseInfos){
            BusinessDepartmentTreeVO vo = new BusinessDepartmentTreeVO();
            vo.conversion(info);
            // The type flag is set after conversion and marks the node as a business.
            vo.setType(HiveConstant.BUSINESS_FALG);
            vos.add(vo);
        }
        // A department probe with only businessId set serves as the filter for the department
        // query.
        SmdmBusinessDepartment department = new SmdmBusinessDepartment();
        department.setBusinessId(id);
        List<SmdmBusinessDepartment> departments = businessDepartmentService.selectByBusinessDepartment(department);
        for(SmdmBusinessDepartment dt : departments){
            BusinessDepartmentTreeVO vo = new BusinessDepartmentTreeVO();
            vo.conversion(dt);
            // Department nodes get the other flag, keeping the two kinds apart in the shared list.
            vo.setType(HiveConstant.DEPARTMENT_FALG);
            vos.add(vo);
        }
        // If neither query finds anything the result is an empty list with success, not an error.
        return Resp.success(vos);
    }
}
