/*
 * Serves HTTP endpoints under /v2/preRegisterUrlType to list, page, create, update, delete and
 * duplicate-check source-type records identified by name. Each read converts entities from
 * SmdmPreRegistUrlTypeService into PreRegistUrlTypeVO objects, and each write checks the name,
 * fills audit fields through BaseController and passes the entity to the service. Only listAll
 * carries @ExculdeSecurity.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlType;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmPreRegistUrlTypeService;
import com.melritra.hiveboot.vo.basic.PreRegistUrlTypeVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/v2/preRegisterUrlType")
public class SmdmPreRegistUrlTypeController extends BaseController {

    /**
     * Spring injects this service, and every read and write in this controller goes through it.
     */
    @Autowired
    private SmdmPreRegistUrlTypeService preRegistUrlTypeService;

    /**
     * 查询全部预登记来源类型
     */
    @ExculdeSecurity
    @ResponseBody
    @RequestMapping(value = "/listAll.do", method = RequestMethod.GET)
    public Resp listAll() {
        // No filter is applied here; the service returns whatever listAll yields, and the loop
        // converts each item in order.
        List<SmdmPreRegistUrlType> countrys = preRegistUrlTypeService.listAll();
        List<PreRegistUrlTypeVO> vos = new ArrayList<>();
        for (SmdmPreRegistUrlType dt : countrys) {
            PreRegistUrlTypeVO vo = new PreRegistUrlTypeVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    //预登记来源类型分页
    @ResponseBody
    @CommonController(description = "预登记来源类型集合分页")
    @RequestMapping(value = "/pageList.do")
    public Resp pageList(SmdmPreRegistUrlType smdmPreRegistUrlType) {
        // Request parameters bind into the entity, which serves as both the filter and the paging
        // input.
        PageData<SmdmPreRegistUrlType> pageData = preRegistUrlTypeService.selectPageByPageParam(smdmPreRegistUrlType);
        // 获取模型vo
        List<PreRegistUrlTypeVO> vos = new ArrayList<>();
        for (SmdmPreRegistUrlType dt : pageData.getPageData()) {
            PreRegistUrlTypeVO vo = new PreRegistUrlTypeVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        // The service page and the VO list are combined by conversionPageDataVo, and its result
        // becomes the response body.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    //根据id删除
    @ResponseBody
    @CommonController(description = "删除")
    @RequestMapping(value = "/delete.do", method = RequestMethod.POST)
    public Resp delete(Integer id) {
        // The service's Boolean is mapped directly onto a success or failure response.
        Boolean result = preRegistUrlTypeService.delete(id);
        return result ? Resp.success() : Resp.failure();
    }


    @ResponseBody
    @CommonController(description = "更新")
    @RequestMapping(value = "/update.do", method = RequestMethod.POST)
    public Resp update(SmdmPreRegistUrlType smdmPreRegistUrlType) {
        // Name is the only field checked before an update; a blank name returns code 500 with its
        // configured message.
        if (StringUtil.isBlank(smdmPreRegistUrlType.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Only the last-update audit fields are filled here, unlike save, which uses
        // supplementBasic.
        supplementLastUpdate(smdmPreRegistUrlType);
        Boolean result = preRegistUrlTypeService.update(smdmPreRegistUrlType);
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "新增")
    @RequestMapping(value = "/save.do", method = RequestMethod.POST)
    public Resp save(SmdmPreRegistUrlType smdmPreRegistUrlType) {
        if (StringUtil.isBlank(smdmPreRegistUrlType.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // supplementBasic fills the creation audit fields before the record is stored.
        supplementBasic(smdmPreRegistUrlType);
        Boolean result = preRegistUrlTypeService.save(smdmPreRegistUrlType);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 获取 链接来源 是否重复
     *
     * @param name 链接来源
     * @param id   id
     */
    @ResponseBody
    @CommonController(description = "来源名是否重复")
    @RequestMapping(value = "/isExist.do", method = RequestMethod.POST)
    public Resp isExist(String name, Integer id) {
        // A blank name is rejected before the duplicate lookup runs.
        if (StringUtil.isBlank(name)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // id is forwarded as received and is null when absent; the Boolean result is returned as
        // the success payload.
        Boolean result = preRegistUrlTypeService.isExist(name, id);
        return Resp.success(result);
    }


}
