/*
 * Spring MVC controller under /smsTemplate that manages SMS templates with the same create,
 * update, find, page, list, duplicate-name and delete endpoints as the help-template controller.
 * It also sends a template's text to a mobile number and lists the templates linked to a contact
 * task. Parameter checks return Resp.error with code "500" and the message under property key
 * "500". Work is delegated to SmdmSmsTemplateService, and entities are converted to SmsTemplateVO
 * for output. Task-to-template links are read through SmdmContactTaskSmsTemplateService. Those
 * links supply template ids that are then loaded in one batch query.
 */
package com.melritra.hiveboot.controller.template.sms;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskSmsTemplate;
import com.melritra.hiveboot.bean.template.sms.SmdmSmsTemplate;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmContactTaskSmsTemplateService;
import com.melritra.hiveboot.service.template.sms.SmdmSmsTemplateService;
import com.melritra.hiveboot.vo.template.sms.SmsTemplateVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * SMDM-短信模板管理-SmdmSmsTemplateController
 *
 */
@Controller
@RequestMapping("/smsTemplate")
public class SmdmSmsTemplateController extends BaseController{

    @Autowired
    private SmdmSmsTemplateService smdmSmsTemplateService;
    /**
     * Reads the link records between contact tasks and SMS templates, used only by
     * findAllByTaskId.
     */
    @Autowired
    private SmdmContactTaskSmsTemplateService smdmContactTaskSmsTemplateService;
    /**
     * 删除短信模板
     * @param id 短信模板id
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "删除短信模板")
    @RequestMapping("/delete.do")
    public Resp removeSmsTemplateById(Integer id){
        if(id == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Deletion result is not checked; success is returned once the service call returns.
        smdmSmsTemplateService.deleteById(id);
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
        if(StringUtil.isEmpty(name)){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // True means the name is already taken by at least one template; a null or empty result
        // means false.
        List<SmdmSmsTemplate> queryList = smdmSmsTemplateService.queryListByName(name);
        if(queryList != null && !queryList.isEmpty()) {
        	return Resp.success(true);
		}
		return Resp.success(false);
    }
    /**
     * 新增/保存短信模板
     * @param smdmSmsTemplate 短信模板bean
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "保存短信模板")
    @RequestMapping("/save.do")
    public Resp createSmsTemplate(SmdmSmsTemplate smdmSmsTemplate){
        if(StringUtil.isEmpty(smdmSmsTemplate.getName())){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The inherited helper runs before save, so its changes are persisted with the bean.
        supplementBasic(smdmSmsTemplate);

        Boolean result = smdmSmsTemplateService.save(smdmSmsTemplate);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 修改短信模板
     * @param smdmSmsTemplate 短信模板bean
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "更新短信模板")
    @RequestMapping("/update.do")
    public Resp updateSmsTemplate(SmdmSmsTemplate smdmSmsTemplate){
        // Both a name and an id are required, since the id identifies the template to update.
        if(StringUtil.isEmpty(smdmSmsTemplate.getName()) || smdmSmsTemplate.getId() == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        supplementLastUpdate(smdmSmsTemplate);

        Boolean result = smdmSmsTemplateService.update(smdmSmsTemplate);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 查找短信模板
     * @param  id 模板id
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "查找短信模板")
    @RequestMapping("/find.do")
    public Resp findSmsTemplate(Integer id){
        if(null == id){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The template is handed to the VO even if queryObject found nothing.
        SmdmSmsTemplate SmdmSmsTemplate = smdmSmsTemplateService.queryObject(id);
        SmsTemplateVO vo = new SmsTemplateVO();
        vo.conversion(SmdmSmsTemplate);
        return Resp.success(vo);
    }

    /**
     * 短信模板集合分页
     * @param  smdmSmsTemplate
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "短信模板集合分页")
    @RequestMapping("/smsTemplateList.do")
    public Resp smsTemplateList(SmdmSmsTemplate smdmSmsTemplate){
        // The bean doubles as filter and paging parameters; each page entity is then mapped to a
        // VO in order.
        PageData<SmdmSmsTemplate> pageData = smdmSmsTemplateService.selectPageByPageParam(smdmSmsTemplate);
        List<SmsTemplateVO> vos = new ArrayList<SmsTemplateVO>();
        for(SmdmSmsTemplate dt :pageData.getPageData() ){
            SmsTemplateVO vo = new SmsTemplateVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        // The paging data from the service page is combined with the VO list into a new PageData.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData,new PageData(),vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 短信模板列表
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "短信模板列表")
    @RequestMapping("/findAll.do")
    public Resp findAll(){
        // Returns all templates unfiltered and unpaged.
        List<SmdmSmsTemplate> pageData = smdmSmsTemplateService.queryList();
        List<SmsTemplateVO> vos = new ArrayList<SmsTemplateVO>();
        for (SmdmSmsTemplate smdmSmsTemplate : pageData) {
            SmsTemplateVO vo = new SmsTemplateVO();
            vo.conversion(smdmSmsTemplate);
            vos.add(vo);;
        }
        return Resp.success(vos);
    }
    /**
     * 批量删除短信模板
     * @param ids
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "批量删除短信模板")
    @RequestMapping("/deleteBatch.do")
    public Resp deleteBatch(Integer[] ids){
        // Only a null array is rejected; an empty array still reaches the service as an empty
        // list.
        if(ids == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        smdmSmsTemplateService.deleteBatch(Arrays.asList(ids));
        return Resp.success();
    }
    /**
     * 发送短信
     * @param mobile
     * @param smsTemplateId
    * @param staffName 人员姓名
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "发送短信")
    @RequestMapping("/sendSms.do")
    public Resp sendSms(String mobile, Integer smsTemplateId, String staffName){
        // Blank mobile numbers are rejected as well as empty ones, unlike the isEmpty checks used
        // elsewhere.
        if(StringUtil.isBlank(mobile) || smsTemplateId == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmSmsTemplate smdmSmsTemplate =  smdmSmsTemplateService.queryObject(smsTemplateId);
        // A template id that matches nothing gives a failure response rather than the generic
        // "500" error.
        if(smdmSmsTemplate==null){
            return Resp.failure("查无此模板。");
        }
        String content = smdmSmsTemplate.getContent();
        if(content==null){
            return Resp.error("500", "短信内容不能为空");
        }
        // The "${姓名}" placeholder is replaced only when a staff name is given; otherwise the
        // placeholder stays in the text that is sent.
        if(StringUtil.isNotEmpty(staffName)){
            content= content.replace("${姓名}",staffName);
        }
        //短信加签名
        if(content.indexOf("【示例展会】")<0&&content.indexOf("【XYZ示例展会】")<0){
            content=content+"【XYZ示例展会】";
        }
        // The caller's session from BaseController is passed to the service along with the number
        // and final text.
        boolean b =smdmSmsTemplateService.sendSms(mobile, content, getSession());
        return b ? Resp.success() : Resp.failure("发送失败");
    }



    /**
     * 查询短信模板列表通过任务id
     * @param taskId
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "查询短信模板列表通过任务id")
    @RequestMapping("/findAllByTaskId.do")
    public Resp findAllByTaskId(Integer taskId){
        if(null == taskId){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<SmdmContactTaskSmsTemplate> list=smdmContactTaskSmsTemplateService.findTemplateByTaskId(taskId);
        // A task with no linked templates returns success with no data, not an empty list.
        if(ArrayUtil.isEmpty(list)){
            return Resp.success();
        }
        // Template ids are taken in link order, one per link record, then loaded in a single batch
        // query.
        List<Integer> templateIds=list.stream().map(v->v.getTemplateId()).collect(Collectors.toList());
        List<SmdmSmsTemplate> listData=smdmSmsTemplateService.queryListByIds(templateIds);
        List<SmsTemplateVO> vos = new ArrayList<SmsTemplateVO>();
        // The output follows the order returned by queryListByIds, not the order of the links.
        for (SmdmSmsTemplate smdmSmsTemplate : listData) {
            SmsTemplateVO vo = new SmsTemplateVO();
            vo.conversion(smdmSmsTemplate);
            vos.add(vo);;
        }
        return Resp.success(vos);
    }
}
