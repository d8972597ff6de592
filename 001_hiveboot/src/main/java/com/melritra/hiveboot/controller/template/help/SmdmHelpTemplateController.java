/*
 * Spring MVC controller under /helpTemplate that lets clients create, update, find, page, list,
 * check for duplicate names and delete help templates, each as a .do endpoint whose return value
 * is written as the response body. Each handler first checks its request parameters. On missing
 * input it returns Resp.error with code "500" and the message looked up under the property key
 * "500"; otherwise it delegates to SmdmHelpTemplateService. Read endpoints convert each
 * SmdmHelpTemplate entity into a HelpTemplateVO before returning. Write endpoints pass the bean
 * through supplementBasic or supplementLastUpdate from BaseController before saving.
 */
package com.melritra.hiveboot.controller.template.help;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.template.help.SmdmHelpTemplate;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.template.help.SmdmHelpTemplateService;
import com.melritra.hiveboot.vo.template.help.HelpTemplateVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * SMDM-帮助模板管理-SmdmHelpTemplateController
 *
 */
@Controller
@RequestMapping("/helpTemplate")
public class SmdmHelpTemplateController extends BaseController{

    /**
     * Injected service that performs every read, write and delete; the controller keeps no other
     * state.
     */
    @Autowired
    private SmdmHelpTemplateService smdmHelpTemplateService;

    /**
     * 删除帮助模板
     * @param id 帮助模板id
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "删除帮助模板")
    @RequestMapping("/delete.do")
    public Resp removeHelpTemplateById(Integer id){
        // A missing id stops here, so the service is never called with null.
        if(id == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The outcome of the delete is not inspected; success is returned whenever the call
        // completes without an exception.
        smdmHelpTemplateService.deleteById(id);
        return Resp.success();
    }

    /**
     * 根据模板名称查询是否重复
     * @param name 模板名称
     * @return Resp
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "根据名称查询是否重复")
    @RequestMapping("/queryByName.do")
    public Resp queryByName(String name){
        // Null or empty names are rejected before querying.
        if(StringUtil.isEmpty(name)){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The response carries true when at least one template already has this name, and false
        // when the service returns null or an empty list.
        List<SmdmHelpTemplate> queryList = smdmHelpTemplateService.queryListByName(name);
        if(queryList != null && !queryList.isEmpty()) {
        	return Resp.success(true);
		}
		return Resp.success(false);
    }
    /**
     * 新增/保存帮助模板
     * @param smdmHelpTemplate 帮助模板bean
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "保存帮助模板")
    @RequestMapping("/save.do")
    public Resp createHelpTemplate(SmdmHelpTemplate smdmHelpTemplate){
        // Only the name is required for a new template; other fields are taken as bound from the
        // request.
        if(StringUtil.isEmpty(smdmHelpTemplate.getName())){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The inherited helper is applied before save, so whatever it fills in is part of the
        // persisted bean.
        supplementBasic(smdmHelpTemplate);

        Boolean result = smdmHelpTemplateService.save(smdmHelpTemplate);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 修改帮助模板
     * @param smdmHelpTemplate 帮助模板bean
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "更新帮助模板")
    @RequestMapping("/update.do")
    public Resp updateHelpTemplate(SmdmHelpTemplate smdmHelpTemplate){
        // An update needs both a name and an id, since the id selects the row to change.
        if(StringUtil.isEmpty(smdmHelpTemplate.getName()) || smdmHelpTemplate.getId() == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Updates use supplementLastUpdate rather than supplementBasic, which is the only
        // difference from the save path besides the id check.
        supplementLastUpdate(smdmHelpTemplate);

        // The Boolean from the service decides between Resp.success and Resp.failure.
        Boolean result = smdmHelpTemplateService.update(smdmHelpTemplate);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 查找帮助模板
     * @param  id 模板id
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "查找帮助模板")
    @RequestMapping("/find.do")
    public Resp findHelpTemplate(Integer id){
        if(null == id){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The result of queryObject is passed to the VO without a null check.
        SmdmHelpTemplate SmdmHelpTemplate = smdmHelpTemplateService.queryObject(id);
        HelpTemplateVO vo = new HelpTemplateVO();
        vo.conversion(SmdmHelpTemplate);
        return Resp.success(vo);
    }

    /**
     * 帮助模板集合分页
     * @param  smdmHelpTemplate
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "帮助模板集合分页")
    @RequestMapping("/helpTemplateList.do")
    public Resp HelpTemplateList(SmdmHelpTemplate smdmHelpTemplate){
        // The bound bean carries both the filter values and the paging parameters for the service
        // query.
        PageData<SmdmHelpTemplate> pageData = smdmHelpTemplateService.selectPageByPageParam(smdmHelpTemplate);
        List<HelpTemplateVO> vos = new ArrayList<HelpTemplateVO>();
        // Each entity on the current page becomes its own HelpTemplateVO, keeping the page order.
        for(SmdmHelpTemplate dt :pageData.getPageData() ){
            HelpTemplateVO vo = new HelpTemplateVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        // A fresh PageData is filled from the original page together with the VO list, so callers
        // get VOs instead of entities.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData,new PageData(),vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 帮助模板列表
     * @return Resp
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "帮助模板列表")
    @RequestMapping("/findAll.do")
    public Resp findAll(){
        // Unlike the paged endpoint, this returns every template with no filter, and like
        // queryByName it carries @ExculdeSecurity.
        List<SmdmHelpTemplate> pageData = smdmHelpTemplateService.queryList();
        List<HelpTemplateVO> vos = new ArrayList<HelpTemplateVO>();
        for (SmdmHelpTemplate smdmHelpTemplate : pageData) {
            HelpTemplateVO vo = new HelpTemplateVO();
            vo.conversion(smdmHelpTemplate);
            vos.add(vo);;
        }
        return Resp.success(vos);
    }
    /**
     * 批量删除帮助模板
     * @param ids
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "批量删除帮助模板")
    @RequestMapping("/deleteBatch.do")
    public Resp deleteBatch(String ids){
        if(StringUtil.isEmpty(ids)){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The comma-separated id string goes through StringUtil.abandonStartEndStr with a comma
        // before splitting.
        ids = StringUtil.abandonStartEndStr(ids, ",");
        String[] split = ids.split(",");
        List<Integer> list = new ArrayList<>();
        for (String str : split){
            // Each piece must parse as an integer: "3,7,9" gives [3, 7, 9], while an empty piece
            // such as in "3,,9" or one with a space such as " 7" makes Integer.valueOf throw
            // NumberFormatException.
            list.add(Integer.valueOf(str));
        }
        smdmHelpTemplateService.deleteBatch(list);
        return Resp.success();
    }
}
