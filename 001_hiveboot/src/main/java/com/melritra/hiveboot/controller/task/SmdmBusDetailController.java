/*
 * Exposes create, update, delete and query endpoints for bus detail records, each delegating to
 * SmdmBusDetailService and answering with a Resp. Write endpoints check required input first and
 * return error code 500 with its configured message before reaching the service. Read endpoints
 * turn each SmdmBusDetail into a BusDetailVO through conversion and then replace its start and
 * return times with DateUtil.toDate values. The per-task listing also masks phone numbers.
 */
package com.melritra.hiveboot.controller.task;

import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.TeamPushLogService;
import com.melritra.hiveboot.service.task.SmdmBusDetailService;
import com.melritra.hiveboot.service.task.SmdmBusTaskBaseinfoService;
import com.melritra.hiveboot.vo.task.BusDetailVO;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 巴士任务详情
 */
@RequestMapping("/busDetail")
@RestController
public class SmdmBusDetailController extends BaseController {

    @Resource
    private SmdmBusDetailService busDetailService;
    @Resource
    private SmdmBusTaskBaseinfoService smdmBusTaskBaseinfoService;
    @Resource
    private TeamPushLogService teamPushLogService;

    /**
     * 新增详情
     */
    @CommonController(description = "新增巴士详情")
    @RequestMapping(value = "/save.do", method = RequestMethod.POST)
    public Resp save(SmdmBusDetail smdmBusDetail) {
        // A missing or empty plate number stops the save, and supplementBasic runs only after the
        // check passes.
        if (StringUtil.isEmpty(smdmBusDetail.getPlateNumber())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        supplementBasic(smdmBusDetail);
        boolean result = busDetailService.save(smdmBusDetail);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 批量新增详情
     */
    @CommonController(description = "批量新增巴士详情")
    @RequestMapping(value = "/batchSave.do", method = RequestMethod.POST)
    public Resp batchSave(@RequestBody List<SmdmBusDetail> busDetails) {
        // Null and empty lists are rejected alike; once batchSave returns, the endpoint reports
        // success without inspecting any result.
        if (CollectionUtils.isEmpty(busDetails)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        busDetailService.batchSave(busDetails);
        return Resp.success();
    }

    /**
     * 删除详情
     */
    @CommonController(description = "删除详情")
    @RequestMapping(value = "/removeTask.do", method = RequestMethod.POST)
    public Resp remove(Integer id) {
        // Only null is rejected here; whether the id exists is left to the service, whose boolean
        // picks success or failure.
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        return busDetailService.remove(id) ? Resp.success() : Resp.failure();
    }

    /**
     * 更新巴士详情
     */
    @CommonController(description = "更新巴士详情")
    @RequestMapping("/modifyTask.do")
    public Resp modify(SmdmBusDetail smdmBusDetail) {
        // An update needs both the id that selects the row and a non-empty plate number; the
        // last-update variant of the supplement call is used here rather than supplementBasic.
        if (StringUtil.isEmpty(smdmBusDetail.getPlateNumber()) ||
                smdmBusDetail.getId() == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        supplementLastUpdate(smdmBusDetail);
        Boolean result = busDetailService.modify(smdmBusDetail);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 根据id查询详情
     */
    @CommonController(description = "根据id查询详情")
    @RequestMapping("/findInfoById.do")
    public Resp findInfoById(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmBusDetail task = busDetailService.findInfoById(id);
        BusDetailVO vo = new BusDetailVO();
        // conversion runs first, so the two setters after it decide the time values the client
        // sees.
        vo.conversion(task);
        vo.setStartTime(DateUtil.toDate(task.getStartTime()));
        vo.setReturnTime(DateUtil.toDate(task.getReturnTime()));
        return Resp.success(vo);
    }

    /**
     * 巴士详情 -分页
     */
    @CommonController(description = "巴士详情-分页")
    @RequestMapping("/listByPage.do")
    public Resp listByPage(SmdmBusDetail task) {
        // The same task object is passed as the page query, and each returned entity is turned
        // into a BusDetailVO the same way findInfoById does it.
        PageData<SmdmBusDetail> pageData = this.busDetailService.selectPageByPageParam(task);
        List<BusDetailVO> vos = new ArrayList<>();
        for (SmdmBusDetail dt : pageData.getPageData()) {
            BusDetailVO vo = new BusDetailVO();
            vo.conversion(dt);
            vo.setStartTime(DateUtil.toDate(dt.getStartTime()));
            vo.setReturnTime(DateUtil.toDate(dt.getReturnTime()));
            vos.add(vo);
        }
        // The result is a PageData built from the entity page and the VO list, so responses carry
        // view objects instead of SmdmBusDetail rows.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 根据任务id查询巴士详情信息
     */
    @CommonController(description = "巴士详情")
    @RequestMapping("/listByTaskBaseinfoId.do")
    public Resp listByTaskBaseinfoId(Integer taskBaseinfoId) {
        List<SmdmBusDetail> list = busDetailService.listByTaskBaseinfoId(taskBaseinfoId);
        List<BusDetailVO> vos = new ArrayList<>();
        for (SmdmBusDetail dt : list) {
            BusDetailVO vo = new BusDetailVO();
            vo.conversion(dt);
            vo.setStartTime(DateUtil.toDate(dt.getStartTime()));
            vo.setReturnTime(DateUtil.toDate(dt.getReturnTime()));
            // Masking reads from the VO after conversion, so it must follow vo.conversion or the
            // copied raw number would replace the masked one; listByPage above does not mask.
            vo.setMobile(NumberUtil.hiddenMobile(vo.getMobile()));
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    @PostMapping("/updateByTaskBaseInfoId")
    @ApiOperation("根据巴士任务id修改发车时间和发车地址")
    @ExculdeSecurity
    @ExculdeLogin
    public Resp updateByTaskBaseInfoId(@RequestParam Integer taskBaseInfoId, String startTime, String startAddress) {
        busDetailService.updateByTaskBaseInfoId(taskBaseInfoId, startAddress, startTime);
        return Resp.success();
    }
}
