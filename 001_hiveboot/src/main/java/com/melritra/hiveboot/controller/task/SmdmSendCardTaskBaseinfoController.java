/*
 * Exposes endpoints under /sendCardTaskBaseinfo for mailing records tied to visiting groups:
 * delete by ids, update, create, lookup by id or by group id, and a paged list. Write handlers
 * check one key field and let an inherited BaseController helper adjust the entity. They then map
 * the service's boolean to Resp.success or Resp.failure. Read handlers convert entities to
 * SendCardTaskBaseinfoVO and pass the mobile through NumberUtil.hiddenMobile. The single-record
 * lookups also resolve the group's name through SmdmTeamBusinessService.
 */
package com.melritra.hiveboot.controller.task;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.task.SmdmSendCardTaskBaseinfo;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.task.SmdmSendCardTaskBaseinfoService;
import com.melritra.hiveboot.vo.task.SendCardTaskBaseinfoVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Desc 核心企业寄证扩展信息控制层
 */
@Controller
@RequestMapping("/sendCardTaskBaseinfo")
public class SmdmSendCardTaskBaseinfoController extends BaseController {
    @Autowired
    private SmdmSendCardTaskBaseinfoService SendCardTaskBaseinfoService;
    @Autowired
    private SmdmTeamBusinessService smdmTeamBusinessService;

    @ResponseBody
    @CommonController(description = "删除核心企业寄证扩展信息")
    @RequestMapping(value = "/remove.do", method = RequestMethod.POST)
    public Resp removeTask(Integer[] ids) {
        // An empty or missing id array is refused before the delete, and the service's boolean
        // decides between success and failure.
        if (ArrayUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        return SendCardTaskBaseinfoService.remove(ids) ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "更新核心企业寄证扩展信息")
    @RequestMapping(value = "/modifyTask.do")
    public Resp modifyTask(SmdmSendCardTaskBaseinfo SendCardTaskBaseinfo) {
        // Updates need the record id. supplementLastUpdate runs first, so its changes are part of
        // what modify receives.
        if (SendCardTaskBaseinfo.getId() == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        supplementLastUpdate(SendCardTaskBaseinfo);
        Boolean result = SendCardTaskBaseinfoService.modify(SendCardTaskBaseinfo);
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "新增邮寄信息")
    @RequestMapping(value = "/save.do")
    public Resp save(SmdmSendCardTaskBaseinfo sendCardTaskBaseinfo) {
        // Addressee is the only field checked before saving, and supplementBasic runs on the
        // entity before the service sees it.
        if (StringUtil.isEmpty(sendCardTaskBaseinfo.getAddressee())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
		supplementBasic(sendCardTaskBaseinfo);
        Boolean result = SendCardTaskBaseinfoService.save(sendCardTaskBaseinfo);
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "根据id查询核心企业寄证扩展信息")
    @RequestMapping(value = "/findInfoById.do")
    public Resp findInfoById(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // A missing record returns a bare success with no data, not an error.
        SmdmSendCardTaskBaseinfo smdmSendCardTaskBaseinfo = SendCardTaskBaseinfoService.findInfoById(id);
        if(smdmSendCardTaskBaseinfo==null){
            return Resp.success();
        }
        SendCardTaskBaseinfoVO vo = new SendCardTaskBaseinfoVO();
        vo.conversion(smdmSendCardTaskBaseinfo);
        // The visiting-group name is looked up only when the record has a group id, and an unknown
        // id leaves the name null.
        if (smdmSendCardTaskBaseinfo.getTeamBusinessId() != null) {
            SmdmTeamBusiness smdmTeamBusiness = smdmTeamBusinessService.queryObject(smdmSendCardTaskBaseinfo.getTeamBusinessId());
            vo.setTeamBusinessName(smdmTeamBusiness == null ? null : smdmTeamBusiness.getName());
        }
        // The mobile is replaced with NumberUtil.hiddenMobile's output after conversion, so the VO
        // returned here carries that output instead of the stored value.
        vo.setMobile(NumberUtil.hiddenMobile(vo.getMobile()));
        return Resp.success(vo);
    }

    @ResponseBody
    @CommonController(description = "核心企业寄证扩展信息-分页")
    @RequestMapping(value = "/taskListByPage.do")
    public Resp taskListByPage(SmdmSendCardTaskBaseinfo smdmSendCardTaskBaseinfo) {
        //分页查询
        PageData<SmdmSendCardTaskBaseinfo> pageData = SendCardTaskBaseinfoService.selectPageByPageParam(smdmSendCardTaskBaseinfo);

        List<SendCardTaskBaseinfoVO> vos = new ArrayList<>();
        // Page rows only get conversion and the hiddenMobile step. Unlike the single lookups, no
        // group name is resolved for them.
        for (SmdmSendCardTaskBaseinfo dt : pageData.getPageData()) {
            SendCardTaskBaseinfoVO vo = new SendCardTaskBaseinfoVO();
            vo.conversion(dt);
            vo.setMobile(NumberUtil.hiddenMobile(vo.getMobile()));
            vos.add(vo);
        }
        // The entity page, a fresh VO page and the VO list are combined, so the response pages VOs
        // instead of entities.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData<SendCardTaskBaseinfoVO>(), vos);
        return Resp.success(pageDataVo);
    }

    @ResponseBody
    @CommonController(description = "根据参观团id查询邮寄信息")
    @RequestMapping(value = "/findInfoByTeamBusinessId.do")
    public Resp findInfoByTeamBusinessId(Integer teamBusinessId) {
        if (teamBusinessId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // This gives the same response shape as findInfoById, but the record is located by
        // visiting-group id. No record again means a bare success.
        SmdmSendCardTaskBaseinfo smdmSendCardTaskBaseinfo = SendCardTaskBaseinfoService.findInfoByTeamBusinessId(teamBusinessId);
        if(smdmSendCardTaskBaseinfo==null){
            return Resp.success();
        }
        SendCardTaskBaseinfoVO vo = new SendCardTaskBaseinfoVO();
        vo.conversion(smdmSendCardTaskBaseinfo);
        if (smdmSendCardTaskBaseinfo.getTeamBusinessId() != null) {
            SmdmTeamBusiness smdmTeamBusiness = smdmTeamBusinessService.queryObject(smdmSendCardTaskBaseinfo.getTeamBusinessId());
            vo.setTeamBusinessName(smdmTeamBusiness == null ? null : smdmTeamBusiness.getName());
        }
        vo.setMobile(NumberUtil.hiddenMobile(vo.getMobile()));
        return Resp.success(vo);
    }
}
