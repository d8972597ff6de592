/*
 * Exposes the contact-category endpoints under /contactTaskCategory: create, delete, update, look
 * up by id, list all and list by page. Each endpoint checks its input, calls
 * SmdmContactTaskCategoryService and maps entities to ContactTaskCategoryVo through conversion.
 * Deletion first queries the task service for each id and stops on any hit. Invalid input returns
 * Resp.error with code "500" and the message stored under key "500".
 */
package com.melritra.hiveboot.controller.contact;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.contact.SmdmContactTask;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskCategory;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmContactTaskCategoryService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskService;
import com.melritra.hiveboot.vo.contact.ContactTaskCategoryVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>联络类别</p>
 */
@Controller
@RequestMapping("/contactTaskCategory")
public class SmdmContactTaskCategoryController extends BaseController {

    @Autowired
    private SmdmContactTaskCategoryService smdmContactTaskCategoryService;
    /**
     * Task service, called only by the deletion guard in removeCategory.
     */
    @Autowired
    private SmdmContactTaskService contactTaskService;

    @ResponseBody
    @CommonController(description = "新增联络类别")
    @RequestMapping(value = "/createContactTaskCategory.do", method = RequestMethod.POST)
    public Resp createCategory(SmdmContactTaskCategory category) {
        // A category without a name is rejected before anything is saved.
        if (StringUtil.isEmpty(category.getName())){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        // Uses the one-argument supplementBasic, so no session is fetched, unlike target creation.
        supplementBasic(category);
        boolean result =  smdmContactTaskCategoryService.createTaskCategory(category);
        return result ? Resp.success():Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "删除联络类别")
    @RequestMapping(value = "/removeContactTaskCategory.do" , method = RequestMethod.POST)
    public Resp removeCategory(Integer[] ids){
        // A null or empty id array ends the request before any lookup.
        if (ArrayUtil.isEmpty(ids)){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        List<Integer> listId= Arrays.asList(ids);

        // Each id is passed to findTaskByTargetId, and any non-empty result returns an error
        // before a single category is removed.
        for (Integer targetId : listId) {
            List<SmdmContactTask> contactTaskList =  contactTaskService.findTaskByTargetId(targetId);
            if (!CollectionUtils.isEmpty(contactTaskList)){
                return Resp.error("500","联络任务存在此联络类别");
            }
        }

        // Removal receives the whole id list only after all ids passed the check above.
        return smdmContactTaskCategoryService.removeTaskCategory(listId) ? Resp.success():Resp.failure();
    }


    @ResponseBody
    @CommonController(description = "更新联络类别")
    @RequestMapping(value ="/modifyContactTaskCategory.do")
    public Resp modifyCategory(SmdmContactTaskCategory category){
        // Both name and id are required. The mapping sets no method, so any HTTP method is
        // accepted.
        if (StringUtil.isEmpty(category.getName()) || category.getId() == null){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        // Only last-update metadata is set before the update goes to the service.
        supplementLastUpdate(category);
        Boolean result =  smdmContactTaskCategoryService.modifyTaskCategory(category);
        return result ? Resp.success():Resp.failure();
    }


    @ResponseBody
    @CommonController(description = "根据id查询联络类别")
    @RequestMapping(value = "/findContactTaskCategoryById.do", method = RequestMethod.GET)
    public Resp findCategoryById(Integer id){
        if (id ==null){
            return  Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        // The entity is converted as is, with no date formatting like the target lookup does.
        SmdmContactTaskCategory target = smdmContactTaskCategoryService.findTaskCategoryById(id);
        ContactTaskCategoryVo vo = new ContactTaskCategoryVo();
        vo.conversion(target);
        return Resp.success(vo);
    }


    /**
     * Open through ExculdeSecurity, and the service is called with no filter argument at this
     * layer.
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询所有联络类别")
    @RequestMapping(value = "/findContactTaskCategoryAll.do", method = RequestMethod.GET)
    public Resp findCategoryAll(){
        List<SmdmContactTaskCategory> list = smdmContactTaskCategoryService.findCategory();
        List<ContactTaskCategoryVo> vos = new ArrayList<>();
        for (SmdmContactTaskCategory target : list) {
            ContactTaskCategoryVo vo = new ContactTaskCategoryVo();
            vo.conversion(target);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    @ResponseBody
    @CommonController(description = "联络类别-分页")
    @RequestMapping("/contactTaskCategoryListByPage.do")
    public Resp CategoryListByPage(SmdmContactTaskCategory category) {
        // Paging and filtering come from the fields bound onto the category parameter.
        PageData<SmdmContactTaskCategory> pageData = smdmContactTaskCategoryService.selectPageByPageParam(category);
        List<ContactTaskCategoryVo> vos = new ArrayList<>();
        for (SmdmContactTaskCategory dt : pageData.getPageData()) {
            ContactTaskCategoryVo vo = new ContactTaskCategoryVo();
            vo.conversion(dt);
            vos.add(vo);
        }
        // The original page and the VO rows are merged into a fresh PageData for the response.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }


}
