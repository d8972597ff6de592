/*
 * Serves department records under /department: delete, create, update, fetch one, page, a flat
 * list, and a tree of top-level departments with their children. Each handler validates its own
 * parameters, and writes go through SmdmDepartmentService after BaseController helpers stamp audit
 * fields. Every read result is copied into DepartmentVO objects before it is wrapped in Resp. The
 * tree endpoint reads the same queryList data as the flat list, converts all of it first, and then
 * groups it in memory.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.basic.SmdmDepartment;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.HiveAPIUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmDepartmentService;
import com.melritra.hiveboot.vo.basic.DepartmentVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/department")
public class SmdmDepartmentController extends BaseController {

    /**
     * Injected by Spring and shared by all handlers of this controller.
     */
    @Autowired
    private SmdmDepartmentService departmentService;

    @ResponseBody
    @CommonController(description = "删除部门")
    @RequestMapping("/delete.do")
    public Resp removeDepartmentById(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        //存在子部门时不允许删除
        List<Long> deptList = departmentService.queryDetpIdList(id);
        // Any id returned by queryDetpIdList blocks removal with a failure message asking to
        // delete sub-departments first; remove runs only when that list is empty.
        if (deptList.size() > 0) {
            return Resp.failure("请先删除子部门");
        }

        departmentService.remove(id);
        return Resp.success();
    }

    @ResponseBody
    @CommonController(description = "保存部门")
    @RequestMapping("/save.do")
    public Resp createDepartment(SmdmDepartment smdmDepartment) {
        if (StringUtil.isEmpty(smdmDepartment.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        //添加时间和操作人最后一次操作时间和人
        supplementBasic(smdmDepartment);

        // supplementBasic runs before save so that the stamped fields are on the entity when it is
        // handed to the service.
        Boolean result = departmentService.save(smdmDepartment);
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "更新部门")
    @RequestMapping("/update.do")
    public Resp updateDepartment(SmdmDepartment smdmDepartment) {
        if (StringUtil.isEmpty(smdmDepartment.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        //更新的最后一次操作时间和操作人
        supplementLastUpdate(smdmDepartment);

        // The Boolean outcome of update selects between success and a generic failure.
        Boolean result = departmentService.update(smdmDepartment);
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "查找部门")
    @RequestMapping("/find.do")
    public Resp findDepartment(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmDepartment smdmDepartment = departmentService.queryObject(id);
        DepartmentVO vo = new DepartmentVO();
        //结果集转换
        vo.conversion(smdmDepartment);
        return Resp.success(vo);
    }

    @ResponseBody
    @CommonController(description = "部门集合分页")
    @RequestMapping("/departmentList.do")
    public Resp departmentList(SmdmDepartment smdmDepartment) {
        //分页查询结果集
        PageData<SmdmDepartment> pageData = departmentService.selectPageByPageParam(smdmDepartment);
        // The list is filled in page order, one DepartmentVO per entity.
        List<DepartmentVO> vos = new ArrayList<>();

        //结果集转换VO
        for (SmdmDepartment dt : pageData.getPageData()) {
            DepartmentVO vo = new DepartmentVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        //分页属性转换复制
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "部门集合")
    @RequestMapping("/findAll.do")
    public Resp findAllDepartment() {
        //所有结果集
        List<SmdmDepartment> pageData = departmentService.queryList();
        List<DepartmentVO> vos = new ArrayList<>();
        // Conversion mirrors the paged endpoint but returns a bare list with no paging properties.
        for (SmdmDepartment dt : pageData) {
            DepartmentVO vo = new DepartmentVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    @ResponseBody
    @CommonController(description = "部门集合分层级")
    @RequestMapping("/findAllByLevel.do")
    public Resp findAllDepartmentByLevel() {
        //所有结果集
        List<SmdmDepartment> list = departmentService.queryList();
        List<DepartmentVO> vos = new ArrayList<>();
        List<DepartmentVO> departments = new ArrayList<>();

        // Every department is converted first, because iterateDepartment is given the VO list
        // rather than entities.
        for (SmdmDepartment dt : list) {
            DepartmentVO vo = new DepartmentVO();
            vo.conversion(dt);
            vos.add(vo);
        }

        //分层级
        for (DepartmentVO vo : vos) {
            // A department counts as a root when pid is null or 0, and the null test comes first
            // so that the comparison with 0 never unboxes a null. For rows A (pid 0), B (pid = A's
            // id) and C (pid null), A and C become top-level entries, and B is reachable only
            // through the list built for A.
            if (vo.getPid() == null || 0 == vo.getPid()) {
                // The child list is whatever HiveAPIUtil.iterateDepartment builds from the full VO
                // list and this root's id; non-root VOs are never added to departments directly.
                List<DepartmentVO> iterateDepartment = HiveAPIUtil.iterateDepartment(vos, vo.getId());
                vo.setList(iterateDepartment);
                departments.add(vo);
            }
        }
        return Resp.success(departments);
    }
}
