/*
 * Serves HTTP endpoints under /loginIp for login IP records: single and batch delete, create,
 * update, lookup by id and a paged list. Writes check only that an IP string is present, then
 * stamp audit data through BaseController before calling SmdmLoginIpService. Create uses
 * supplementBasic and update uses supplementLastUpdate, and a false service result becomes
 * Resp.failure(). Reads convert each SmdmLoginIp entity to a LoginIpVO before returning it.
 */
package com.melritra.hiveboot.controller.basic;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.basic.SmdmLoginIp;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmLoginIpService;
import com.melritra.hiveboot.vo.basic.LoginIpVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 登录IP表
 */
@Controller
@RequestMapping("/loginIp")
public class SmdmLoginIpController extends BaseController {

    @Autowired
    private SmdmLoginIpService smdmLoginIpService;

    /***
     * 删除数据
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "删除IP")
    @RequestMapping("/delete.do")
    public Resp removeById(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        smdmLoginIpService.remove(id);
        return Resp.success();
    }

    /***
     * 批量删除数据
     * @param ids
     * @return
     */
    @ResponseBody
    @CommonController(description = "批量删除IP")
    @RequestMapping(value = "/batchDelete.do", method = RequestMethod.POST)
    public Resp removeGroupById(String ids) {
        // Only an empty string is rejected here, and this batch endpoint is mapped to POST
        // requests only.
        if (StringUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // After abandonStartEndStr the ids are split on commas and converted with Integer.valueOf,
        // e.g. "2,8,11" gives [2, 8, 11]. String.split drops trailing empty pieces but keeps inner
        // ones, so "2,,8" yields an empty piece and Integer.valueOf throws NumberFormatException.
        ids = StringUtil.abandonStartEndStr(ids, ",");
        String[] split = ids.split(",");
        List<Integer> list = new ArrayList<>();
        for (String str : split) {
            list.add(Integer.valueOf(str));
        }
        // All ids go to the service in one batchRemove call, and success is reported once that
        // call returns normally.
        smdmLoginIpService.batchRemove(list);

        return Resp.success();
    }

    /**
     * 新增数据
     *
     * @param loginIp
     * @return
     */
    @ResponseBody
    @CommonController(description = "保存IP")
    @RequestMapping("/save.do")
    public Resp create(SmdmLoginIp loginIp) {
        // Only the ip field is checked before creation audit data is added and the record is
        // saved.
        if (StringUtil.isEmpty(loginIp.getIp())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        supplementBasic(loginIp);
        Boolean result = smdmLoginIpService.save(loginIp);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 更新数据
     *
     * @param loginIp
     * @return
     */
    @ResponseBody
    @CommonController(description = "更新IP")
    @RequestMapping("/update.do")
    public Resp update(SmdmLoginIp loginIp) {
        if (StringUtil.isEmpty(loginIp.getIp())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Update checks the ip but not the id, and stamps last-update data rather than creation
        // data.
        supplementLastUpdate(loginIp);
        Boolean result = smdmLoginIpService.update(loginIp);
        return result ? Resp.success() : Resp.failure();
    }

    /***
     * 查找IPVo
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "查找IP")
    @RequestMapping("/find.do")
    public Resp findIp(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The entity returned by queryObject is passed straight to LoginIpVO.conversion.
        SmdmLoginIp loginIp = smdmLoginIpService.queryObject(id);
        LoginIpVO vo = new LoginIpVO();
        vo.conversion(loginIp);
        return Resp.success(vo);
    }

    /**
     * IP集合分页
     *
     * @param loginIp
     * @return
     */
    @ResponseBody
    @CommonController(description = "IP集合分页")
    @RequestMapping("/ipList.do")
    public Resp List(SmdmLoginIp loginIp) {
        // The bound SmdmLoginIp is the whole query argument for selectPageByPageParam.
        PageData<SmdmLoginIp> pageData = smdmLoginIpService.selectPageByPageParam(loginIp);

        List<LoginIpVO> vos = new ArrayList<>();
        for (SmdmLoginIp dt : pageData.getPageData()) {
            LoginIpVO vo = new LoginIpVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        // PageDataUtil builds the returned page from the entity page, a fresh PageData and the VO
        // list, so the client receives VOs rather than entities.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

}
