/*
 * Spring MVC endpoints under /phoneAgent for managing phone agent (seat) records. Each handler
 * checks its required request parameters and then calls SmdmPhoneAgentService, or
 * SmdmPhoneAgentLogService for binding history. Entities are converted to PhoneAgentVO or
 * SmdmPhoneAgentLogVO before they are wrapped in a Resp. Save and update pass the current
 * UserSession from BaseController to the service, and update first calls supplementLastUpdate. A
 * missing required parameter stops the call early with code "500" and the message PropertiesUtil
 * maps to that code.
 */
package com.melritra.hiveboot.controller.contact;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.contact.SmdmPhoneAgent;
import com.melritra.hiveboot.bean.contact.SmdmPhoneAgentLog;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.StreamUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmPhoneAgentLogService;
import com.melritra.hiveboot.service.contact.SmdmPhoneAgentService;
import com.melritra.hiveboot.vo.contact.PhoneAgentVO;
import com.melritra.hiveboot.vo.contact.SmdmPhoneAgentLogVO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* @title: SmdmPhoneAgentController
* @description: 坐席管理
*/
@Controller
@RequestMapping("/phoneAgent")
public class SmdmPhoneAgentController extends BaseController {

    /**
     * Serves agent create, update, delete, lookup, paging, number-uniqueness checks and status
     * changes.
     */
    @Autowired
    private SmdmPhoneAgentService smdmPhoneAgentService;

    /**
     * Only used by listByAgentId to read binding history records.
     */
    @Autowired
    private SmdmPhoneAgentLogService smdmPhoneAgentLogService;

    /**
     * @Description 删除座席
     */
    @ResponseBody
    @CommonController(description = "删除坐席")
    @RequestMapping("/delete.do")
    public Resp removePhoneAgentById(Integer id) {
        // A null id is rejected before the service runs. remove returns nothing checked here, so
        // any non-null id yields success.
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        smdmPhoneAgentService.remove(id);
        return Resp.success();
    }

    /**
     * @Description 保存座席
     */
    @ResponseBody
    @CommonController(description = "保存坐席")
    @RequestMapping("/save.do")
    public Resp createPhoneAgent(SmdmPhoneAgent smdmPhoneAgent) {
        // Only the agent number is validated; every other bound field goes to the service
        // unchecked.
        if (StringUtil.isEmpty(smdmPhoneAgent.getNo())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The session goes along with the entity, and a false result becomes Resp.failure().
        Boolean result = smdmPhoneAgentService.save(smdmPhoneAgent, getSession());
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * @Description 更新座席
     */
    @ResponseBody
    @CommonController(description = "更新坐席")
    @RequestMapping("/update.do")
    public Resp updatePhoneAgent(SmdmPhoneAgent smdmPhoneAgent) {
        // Update needs both a number and the id of the existing record.
        if (StringUtil.isEmpty(smdmPhoneAgent.getNo()) || smdmPhoneAgent.getId() == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Runs before the service update so any fields it sets on the entity are stored with it.
        supplementLastUpdate(smdmPhoneAgent);
        Boolean result = smdmPhoneAgentService.update(smdmPhoneAgent, getSession());
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * @Description 根据登录用户查找座席
     */
    @ResponseBody
    @CommonController(description = "根据登录用户查找坐席")
    @RequestMapping("/findByUserId.do")
    public Resp findByUserId() {
        // The agent is found from the logged-in user's id, not from a request parameter.
        UserSession session = getSession();
        Integer userId = session.getUserId();
        SmdmPhoneAgent smdmPhoneAgent = smdmPhoneAgentService.findByUserId(userId);
        // A user with no bound agent gets error 500 with a fixed message instead of an empty
        // success.
        if (smdmPhoneAgent == null) {
            return Resp.error("500", "此账号暂无分配坐席");
        }
        PhoneAgentVO vo = new PhoneAgentVO();
        vo.conversion(smdmPhoneAgent);
        return Resp.success(vo);
    }

    /**
     * @Description 查找座席
     */
    @ResponseBody
    @CommonController(description = "查找坐席")
    @RequestMapping("/find.do")
    public Resp findPhoneAgent(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The entity is converted to PhoneAgentVO before it is returned.
        SmdmPhoneAgent smdmPhoneAgent = smdmPhoneAgentService.queryObject(id);
        PhoneAgentVO vo = new PhoneAgentVO();
        vo.conversion(smdmPhoneAgent);
        return Resp.success(vo);
    }

    /**
     * @Description 座席集合分页
     */
    @ResponseBody
    @CommonController(description = "坐席集合分页")
    @RequestMapping("/phoneAgentList.do")
    public Resp phoneAgentList(SmdmPhoneAgent smdmPhoneAgent) {
        // The request entity acts as both filter and paging parameters; each entity on the
        // returned page is converted to a VO below.
        PageData<SmdmPhoneAgent> pageData = smdmPhoneAgentService.selectPageByPageParam(smdmPhoneAgent);
        List<PhoneAgentVO> vos = new ArrayList<>();
        for (SmdmPhoneAgent dt : pageData.getPageData()) {
            PhoneAgentVO vo = new PhoneAgentVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        // A fresh PageData is filled from pageData with vos as its rows, so the response carries
        // VOs instead of entities.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * @Description 查询座席号是否存在
     */
    @ResponseBody
    @CommonController(description = "查询坐席号是否存在")
    @RequestMapping("/isExisbyNo.do")
    public Resp isExisbyNo(String no, Integer id) {
        // isBlank also rejects a whitespace-only number, unlike the isEmpty checks in save and
        // update.
        if (StringUtil.isBlank(no)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // id may be null. The service's boolean is sent as success data, so the caller reads
        // existence from the payload, not from the status.
        boolean b = smdmPhoneAgentService.isExisbyNo(no, id);
        return Resp.success(b);
    }

    /**
     * @Description 修改状态
     */
    @ResponseBody
    @CommonController(description = "修改状态")
    @RequestMapping("/updateStatus.do")
    public Resp updateStatus(Integer id, Integer enable) {
        if (id == null || enable == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The boolean result is wrapped in a success response, so false still comes back with
        // success status.
        boolean b = smdmPhoneAgentService.updateStatus(id, enable);
        return Resp.success(b);
    }

    /**
     * @Description 查询座席绑定历史
     */
    @ResponseBody
    @CommonController(description = "查询坐席绑定历史")
    @RequestMapping("/listByAgentId.do")
    public Resp listByAgentId(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<SmdmPhoneAgentLog> list = smdmPhoneAgentLogService.listByAgentId(id);
        // distinctByKey keeps one log per userId in the order the service returns them. For
        // example, logs for users 7, 9, 7 become 7, 9.
        list = list.stream().filter(StreamUtil.distinctByKey(SmdmPhoneAgentLog::getUserId)).collect(Collectors.toList());
        List<SmdmPhoneAgentLogVO> vos = new ArrayList<>();
        for (SmdmPhoneAgentLog log : list) {
            SmdmPhoneAgentLogVO vo = new SmdmPhoneAgentLogVO();
            vo.conversion(log);
            vos.add(vo);
        }
        return Resp.success(vos);
    }
}
