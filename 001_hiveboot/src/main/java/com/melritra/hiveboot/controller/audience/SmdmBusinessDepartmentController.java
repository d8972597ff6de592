/*
 * Provides create, update, delete, lookup and listing endpoints for business departments, plus
 * batch toggles of a team-department setting. Each handler validates its input and delegates to
 * SmdmBusinessDepartmentService. For reads, it converts SmdmBusinessDepartment records into
 * BusinessDepartmentVO objects, so responses carry view objects rather than entities. Writes are
 * first passed through the inherited supplementBasic or supplementLastUpdate, and the service's
 * Boolean result becomes success or failure.
 */
package com.melritra.hiveboot.controller.audience;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.vo.audience.BusinessDepartmentVO;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/***
**
* @ClassName: SmdmBusinessDepartmentController
* @Description: 核心观众企业部门信息controller
*/
@Api(tags="核心观众企业部门信息")
@Controller
@RequestMapping("/businessDepartment")
public class SmdmBusinessDepartmentController extends BaseController
{

    @Autowired
    private SmdmBusinessDepartmentService smdmBusinessDepartmentService;

    /**
     * 删除核心观众企业部门信息
    */
    @ResponseBody
    @CommonController(description = "删除核心观众企业部门信息")
    @RequestMapping("/delete.do")
    public Resp remove(Integer id)
    {
        // Only a null id is rejected; the outcome of the removal is not checked, so any non-null
        // id returns success.
        if(id == null){
            return  Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        smdmBusinessDepartmentService.remove(id);
        return Resp.success();
    }

    /**
     * 保存核心观众企业部门信息
    */
    @ResponseBody
    @CommonController(description = "保存核心观众企业部门信息")
    @RequestMapping("/save.do")
    public Resp createSmdmBusinessDepartment(SmdmBusinessDepartment smdmBusinessDepartment)
    {
        // A new department needs a name; other fields are passed on as bound from the request.
        if (StringUtil.isEmpty(smdmBusinessDepartment.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Called before save; unlike the supplier controller, no session is passed to the
        // inherited helper.
        supplementBasic(smdmBusinessDepartment);
        Boolean result = smdmBusinessDepartmentService.save(smdmBusinessDepartment);
        // A false result from the service maps to Resp.failure rather than to an error code.
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 更新核心观众企业部门信息
    */
    @ResponseBody
    @CommonController(description = "更新核心观众企业部门信息")
    @RequestMapping("/update.do")
    public Resp updateSmdmBusinessDepartment(SmdmBusinessDepartment smdmBusinessDepartment)
    {
        // Update also requires the id, since it identifies the row to change.
        if (StringUtil.isEmpty(smdmBusinessDepartment.getName()) || null == smdmBusinessDepartment.getId()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Update uses supplementLastUpdate instead of supplementBasic before calling the service.
        supplementLastUpdate(smdmBusinessDepartment);
        Boolean result = smdmBusinessDepartmentService.update(smdmBusinessDepartment);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 查找核心观众企业部门信息
    */
    @ResponseBody
    @CommonController(description = "查找核心观众企业部门信息")
    @RequestMapping("/find.do")
    public Resp findSmdmBusinessDepartment(Integer id)
    {
        if(null == id){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        SmdmBusinessDepartment smdmBusinessDepartment = smdmBusinessDepartmentService.queryObject(id);
        BusinessDepartmentVO vo = new BusinessDepartmentVO();
        // The entity is converted into a view object before it is returned.
        vo.conversion(smdmBusinessDepartment);
        return Resp.success(vo);
    }

    /**
     * 核心观众企业部门信息集合-分页
    */
    @ResponseBody
    @CommonController(description = "核心观众企业部门信息集合-分页")
    @RequestMapping("/businessDepartmentListByPage.do")
    public Resp businessDepartmentListByPage(SmdmBusinessDepartment smdmBusinessDepartment)
    {
        // The request-bound department object is passed as the page query parameter.
        PageData<SmdmBusinessDepartment> pageData = smdmBusinessDepartmentService.selectPageByPageParam(smdmBusinessDepartment);
        List<BusinessDepartmentVO> vos = new ArrayList<>();
        // Each row of the page is converted to a view object in the same order.
        for(SmdmBusinessDepartment dt : pageData.getPageData()){
            BusinessDepartmentVO vo = new BusinessDepartmentVO();
            vo.conversion(dt);
            vos.add(vo);
        }

        // The original page, a fresh PageData and the converted rows are combined, and the result
        // is sent in place of the entity page.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData,new PageData(),vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 核心观众企业部门信息集合
    */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "核心观众企业部门信息集合")
    @RequestMapping("/businessDepartmentList.do")
    public Resp businessDepartmentList(SmdmBusinessDepartment smdmBusinessDepartment)
    {
        // Same conversion as the paged list, but without paging; the bound object acts as the
        // filter.
        List<SmdmBusinessDepartment> list = smdmBusinessDepartmentService.selectByBusinessDepartment(smdmBusinessDepartment);
        List<BusinessDepartmentVO> vos = new ArrayList<>();
        for(SmdmBusinessDepartment dt : list){
            BusinessDepartmentVO vo = new BusinessDepartmentVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * 设置团体部门
    */
    @ResponseBody
    @CommonController(description = "设置团体部门")
    @RequestMapping("/batchSetTeamDepartment.do")
    public Resp batchSetTeamDepartment(String ids){
        // ids goes to the service as one string, which does any parsing; only blank input is
        // rejected here.
        if(StringUtil.isBlank(ids)){
            return  Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        smdmBusinessDepartmentService.batchSetTeamDepartment(ids);
        return Resp.success();
    }

    /**
     * 取消设置团体部门
     */
    @ResponseBody
    @CommonController(description = "取消设置团体部门")
    @RequestMapping("/batchSetNoTeamDepartment.do")
    public Resp batchSetNoTeamDepartment(String ids){
        // Mirrors the set endpoint: blank input is rejected and the raw string is handed to the
        // service.
        if(StringUtil.isBlank(ids)){
            return  Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        smdmBusinessDepartmentService.batchSetNoTeamDepartment(ids);
        return Resp.success();
    }
}
