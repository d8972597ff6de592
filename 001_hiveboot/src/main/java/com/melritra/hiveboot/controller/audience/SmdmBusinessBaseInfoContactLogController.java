/*
 * Saves and lists contact logs for core businesses. save fills base fields through BaseController,
 * stamps the contact time with the server clock and reports whether the service stored the record.
 * listLog queries logs with the bound fields as the filter and converts each one into a
 * BusinessBaseInfoContactLogVO for the response.
 */
package com.melritra.hiveboot.controller.audience;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.DateUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfoContactLog;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoContactLogService;
import com.melritra.hiveboot.vo.audience.BusinessBaseInfoContactLogVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/v2/businessBaseInfoContactLog")
@Api(tags ="核心企业联络信息", description = "核心企业联络信息", hidden = false)
public class SmdmBusinessBaseInfoContactLogController extends BaseController {

    @Autowired
    private SmdmBusinessBaseInfoContactLogService smdmBusinessBaseInfoContactLogService;

    @ResponseBody
    @CommonController(description = "保存核心企业联络信息")
    @RequestMapping("/save.do")
    public Resp createSmdmBusinessBaseInfo(SmdmBusinessBaseInfoContactLog smdmBusinessBaseInfoContactLog){
        // Base fields come from BaseController.supplementBasic before the contact time is set.
        this.supplementBasic(smdmBusinessBaseInfoContactLog);
        // Contact time always comes from the server clock, overwriting any value bound from the
        // request.
        smdmBusinessBaseInfoContactLog.setContactTime(new Date());
        // Success or failure follows only the Boolean returned by the service.
        Boolean result = smdmBusinessBaseInfoContactLogService.save(smdmBusinessBaseInfoContactLog);
        return (result ?  Resp.success() : Resp.failure());
    }

    @ResponseBody
    @CommonController(description = "核心企业联络信息")
    @ApiOperation(value = "核心企业联络信息集合", notes = "核心企业联络信息集合", httpMethod = "POST")
    @RequestMapping("/listLog.do")
    public Resp listLog(SmdmBusinessBaseInfoContactLog smdmBusinessBaseInfoContactLog){
        List<SmdmBusinessBaseInfoContactLog> list = smdmBusinessBaseInfoContactLogService.listLog(smdmBusinessBaseInfoContactLog);
        List<BusinessBaseInfoContactLogVO> vos = new ArrayList<>();
        for (SmdmBusinessBaseInfoContactLog log : list) {
            BusinessBaseInfoContactLogVO vo = new BusinessBaseInfoContactLogVO();
            // The contact time is set after conversion, so the DateUtil.toDate value always
            // replaces whatever conversion copied into the VO.
            vo.conversion(log);
            vo.setContactTime(DateUtil.toDate(log.getContactTime()));
            vos.add(vo);
        }
        return Resp.success(vos);
    }
}
