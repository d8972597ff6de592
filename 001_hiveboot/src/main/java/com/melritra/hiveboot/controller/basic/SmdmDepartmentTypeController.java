/*
 * Manages department types under /departmentType: list all, delete, create, update, fetch one and
 * page. Each handler checks its own inputs and returns the "500" validation error when an id or
 * name is missing. It then calls SmdmDepartmentTypeService and converts entities to
 * DepartmentTypeVO for the response. Creation and update stamp audit fields through BaseController
 * before the service call.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.basic.SmdmDepartmentType;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmDepartmentTypeService;
import com.melritra.hiveboot.vo.basic.DepartmentTypeVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/departmentType")
public class SmdmDepartmentTypeController extends BaseController {
    /**
     * Injected by Spring; every handler delegates to this one service.
     */
    @Autowired
    private SmdmDepartmentTypeService departmentTypeService;

    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "部门类型集合")
    @RequestMapping("/findList.do")
    public Resp findList() {

        // selectAll supplies the unpaged list, and findList is the only endpoint in this
        // controller marked @ExculdeSecurity.
        List<SmdmDepartmentType> list = departmentTypeService.selectAll();
        List<DepartmentTypeVO> vos = new ArrayList<>();
        for (SmdmDepartmentType dt : list) {
            DepartmentTypeVO vo = new DepartmentTypeVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    @ResponseBody
    @CommonController(description = "删除部门类型")
    @RequestMapping("/delete.do")
    public Resp removeSmdmDepartmentTypeById(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The id goes straight to remove; unlike department deletion, this controller runs no
        // dependency check first.
        departmentTypeService.remove(id);
        return Resp.success();
    }

    @ResponseBody
    @CommonController(description = "保存部门类型")
    @RequestMapping("/save.do")
    public Resp createDepartmentType(SmdmDepartmentType smdmDepartmentType) {

        if (StringUtil.isEmpty(smdmDepartmentType.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The creation and last-update stamps are applied here, before save, so they are present
        // on the entity the service receives.
        supplementBasic(smdmDepartmentType);

        Boolean result = departmentTypeService.save(smdmDepartmentType);
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "更新部门类型")
    @RequestMapping("/update.do")
    public Resp updateDepartmentType(SmdmDepartmentType smdmDepartmentType) {
        if (StringUtil.isEmpty(smdmDepartmentType.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Only the last-update stamp is applied on update; supplementBasic is not called.
        supplementLastUpdate(smdmDepartmentType);

        Boolean result = departmentTypeService.update(smdmDepartmentType);
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "查找部门类型")
    @RequestMapping("/find.do")
    public Resp findDepartment(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmDepartmentType smdmDepartmentType = departmentTypeService.queryObject(id);
        DepartmentTypeVO vo = new DepartmentTypeVO();

        // The entity is passed to conversion exactly as queryObject returned it.
        vo.conversion(smdmDepartmentType);
        return Resp.success(vo);
    }

    @ResponseBody
    @CommonController(description = "部门类型集合分页")
    @RequestMapping("/departmentTypeList.do")
    public Resp departmentList(SmdmDepartmentType smdmDepartmentType) {

        // The request-bound entity is the only argument passed to selectPageByPageParam, and the
        // page's rows come back in pageData.getPageData().
        PageData<SmdmDepartmentType> pageData = departmentTypeService.selectPageByPageParam(smdmDepartmentType);
        List<DepartmentTypeVO> vos = new ArrayList<>();
        for (SmdmDepartmentType dt : pageData.getPageData()) {
            DepartmentTypeVO vo = new DepartmentTypeVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        // The returned page holds DepartmentTypeVO rows in place of entities, with the paging
        // properties carried over from pageData.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }
}
