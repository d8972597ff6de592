/*
 * Manages the company entries of a bus task: create, update, delete, lookup, paging and an Excel
 * export. It is a plain @Controller, so every endpoint carries @ResponseBody to write its Resp as
 * the body. Create and update pass the current UserSession to SmdmBusTaskBaseinfoService together
 * with the entity. Lookups by team business join in bus details from SmdmBusDetailService and the
 * sendCar flag from SmdmTeamBusinessService. The export groups rows by start date and writes one
 * sheet per date through ExcelTool.
 */
package com.melritra.hiveboot.controller.task;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.task.SmdmBusDetailService;
import com.melritra.hiveboot.service.task.SmdmBusTaskBaseinfoService;
import com.melritra.hiveboot.vo.task.BusTaskBaseinfoExcelVO;
import com.melritra.hiveboot.vo.task.BusTaskBaseinfoVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 巴士任务中的企业信息
 */
@Controller
@RequestMapping("/busTaskBaseinfo")
public class SmdmBusTaskBaseinfoController extends BaseController {

    @Autowired
    private SmdmBusTaskBaseinfoService busTaskBaseinfoService;

    @Autowired
    private SmdmBusinessBaseInfoService smdmBusinessBaseInfoService;

    @Autowired
    private SmdmBusDetailService smdmBusDetailService;

    @Autowired
    private SmdmTeamBusinessService smdmTeamBusinessService;

    /**
     * 删除巴士任务中的企业信息
     */
    @ResponseBody
    @CommonController(description = "删除巴士任务下的企业信息")
    @RequestMapping(value = "/remove.do", method = RequestMethod.POST)
    public Resp removeTask(Integer[] ids) {
        // ArrayUtil.isEmpty covers both a missing and a zero-length ids array; otherwise the whole
        // array goes to the service in one call and its boolean picks the response.
        if (ArrayUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        return busTaskBaseinfoService.remove(ids) ? Resp.success() : Resp.failure();
    }

    /**
     * 新增巴士任务中的企业信息
     */
    @ResponseBody
    @CommonController(description = "新增巴士任务下的企业信息")
    @RequestMapping("/save.do")
    public Resp save(@RequestBody SmdmBusTaskBaseinfo busTaskBaseinfo) {
        // Basic fields are filled before the session is read, and both the entity and the session
        // go to the service, which decides the outcome.
        supplementBasic(busTaskBaseinfo);
        UserSession session = getSession();
        Boolean result = busTaskBaseinfoService.save(busTaskBaseinfo, session);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 更新巴士任务中的企业信息
     */
    @ResponseBody
    @CommonController(description = "更新巴士任务下的企业信息")
    @RequestMapping("/modifyTask.do")
    public Resp modifyTask(@RequestBody SmdmBusTaskBaseinfo busTaskBaseinfo) {
        // The id selects the row to change, so a body without it is refused before any field is
        // touched.
        if (busTaskBaseinfo.getId() == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        supplementLastUpdate(busTaskBaseinfo);
        UserSession session = getSession();
        Boolean result = busTaskBaseinfoService.modify(busTaskBaseinfo, session);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 参观团商协会更新巴士任务中的企业信息
     */
    @ResponseBody
    @CommonController(description = "更新参观团商协会下的巴士信息")
    @RequestMapping("/update.do")
    public Resp update(@RequestBody SmdmBusTaskBaseinfo busTaskBaseinfo) {
        if (busTaskBaseinfo.getId() == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        supplementLastUpdate(busTaskBaseinfo);
        UserSession session = getSession();
        // Same checks and preparation as modifyTask, but routed to the service's update instead of
        // modify, so the two endpoints differ only in which service method runs.
        Boolean result = busTaskBaseinfoService.update(busTaskBaseinfo, session);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 根据id查询巴士任务下的企业信息
     */
    @ResponseBody
    @CommonController(description = "根据id查询巴士任务下的企业信息")
    @RequestMapping("/findInfoById.do")
    public Resp findInfoById(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The entity is converted into a BusTaskBaseinfoVO as it is; unlike the paged list, the
        // phone number here is not masked.
        SmdmBusTaskBaseinfo smdmBusTaskBaseinfo = busTaskBaseinfoService.findInfoById(id);
        BusTaskBaseinfoVO vo = new BusTaskBaseinfoVO();
        vo.conversion(smdmBusTaskBaseinfo);
        return Resp.success(vo);
    }

    /**
     * 根据团体企业id查询巴士任务下的企业信息
     */
    @ResponseBody
    @CommonController(description = "根据团体企业id查询巴士任务下的企业信息")
    @RequestMapping("/findInfoByTeamBusinessId.do")
    public Resp findInfoByTeamBusinessId(Integer teamBusinessId) {
        if (teamBusinessId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The team business must exist first, because its record supplies sendCar later; a missing
        // one gives the same 500 error as a null id.
        SmdmTeamBusiness smdmTeamBusiness = smdmTeamBusinessService.queryObject(teamBusinessId);
        if (smdmTeamBusiness == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<SmdmBusTaskBaseinfo> list = busTaskBaseinfoService.findInfoByTeamBusinessId(teamBusinessId);
        // Only the first matching task entry is used; with no match, the call returns a bare
        // Resp.success().
        if (ArrayUtil.isNotEmpty(list)) {
            SmdmBusTaskBaseinfo smdmBusTaskBaseinfo = list.get(0);
            List<SmdmBusDetail> smdmBusDetails = smdmBusDetailService.listByTaskBaseinfoId(smdmBusTaskBaseinfo.getId());
            for (SmdmBusDetail smdmBusDetail : smdmBusDetails) {
                // Each bus detail is masked in place before it is attached, so the returned object
                // carries only masked numbers.
                smdmBusDetail.setMobile(NumberUtil.hiddenMobile(smdmBusDetail.getMobile()));
            }
            smdmBusTaskBaseinfo.setBusDetails(smdmBusDetails);
            smdmBusTaskBaseinfo.setMobile(NumberUtil.hiddenMobile(smdmBusTaskBaseinfo.getMobile()));
            // sendCar is copied from the team business record rather than read from the task
            // entry.
            smdmBusTaskBaseinfo.setSendCar(smdmTeamBusiness.getSendCar());
            return Resp.success(smdmBusTaskBaseinfo);
        }
        return Resp.success();
    }

    /**
     * 巴士任务下的企业信息-分页
     */
    @ResponseBody
    @CommonController(description = "巴士任务下的企业信息-分页")
    @RequestMapping("/taskListByPage.do")
    public Resp taskListByPage(SmdmBusTaskBaseinfo smdmBusTaskBaseinfo) {
        PageData<SmdmBusTaskBaseinfo> pageData = this.busTaskBaseinfoService.selectPageByPageParam(smdmBusTaskBaseinfo);
        List<BusTaskBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusTaskBaseinfo dt : pageData.getPageData()) {
            BusTaskBaseinfoVO vo = new BusTaskBaseinfoVO();
            // Here the times are set before conversion, the reverse of the bus detail controller,
            // and masking reads the mobile from the VO after conversion.
            vo.setStartTime(DateUtil.toDate(dt.getStartTime()));
            vo.setReturnTime(DateUtil.toDate(dt.getReturnTime()));
            vo.conversion(dt);
            vo.setMobile(NumberUtil.hiddenMobile(vo.getMobile()));
            vos.add(vo);
        }
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 下载bus任务下用车信息
     */
    @ResponseBody
    @CommonController(description = "下载bus任务下用车信息")
    @RequestMapping(value = "/exportBusTaskBaseInfo.do")
    public Resp exportBaseInfoExcel(HttpServletResponse response, SmdmBusTaskBaseinfo smdmBusTaskBaseinfo)
            throws Exception {
        // Every matching entry is loaded without paging and then flattened into one Excel row
        // object each.
        List<SmdmBusTaskBaseinfo> list = busTaskBaseinfoService.queryInfoList(smdmBusTaskBaseinfo);
        List<BusTaskBaseinfoExcelVO> vos = new ArrayList<>();

        for (SmdmBusTaskBaseinfo info : list) {

            BusTaskBaseinfoExcelVO vo = new BusTaskBaseinfoExcelVO();
            vo.setBusinessName(info.getTeamBusinessName());
            vo.setContact(info.getContact());
            vo.setReturnAddress(info.getReturnAddress());
            vo.setStartAddress(info.getStartAddress());
            Date startTime = info.getStartTime();
            Date returnTime = info.getReturnTime();

            // Return time is kept only to the minute, while start time is split into a date column
            // and a minute column; the date string is also the grouping key below.
            vo.setReturnTime(DateUtil.toTimeMinuter(returnTime));
            vo.setStartDate(DateUtil.toDateShort(startTime));
            vo.setStartTime(DateUtil.toTimeMinuter(startTime));

            vo.setTotalCount(info.getTotalCount());
            vo.setCreateBy(info.getCreateBy());
            vo.setRemark(info.getRemark());
            vos.add(vo);
        }

        // groupingBy builds a HashMap, so sheets follow hash order rather than date order. For
        // example, three rows on two dates, two on one and one on the other, give two sheets, one
        // of two rows and one of one row.
        Map<String, List<BusTaskBaseinfoExcelVO>> collect =
                vos.stream().collect(Collectors.groupingBy(BusTaskBaseinfoExcelVO::getStartDate));

        List<Map<String, String>> titleList = new ArrayList<>();//每个sheet的表头
        List<List<?>> CONTENT_LISTS = new ArrayList<>();//每个sheet的表数据
        List<String> SHEET_NAMES = new ArrayList<>();//子sheet名称，按用车日期

        // The three lists are appended together, so index i of titleList, CONTENT_LISTS and
        // SHEET_NAMES describes the same sheet, and each sheet gets a fresh title map.
        for (String startDate : collect.keySet()) {
            List<BusTaskBaseinfoExcelVO> value = collect.get(startDate);
            titleList.add(mapTitle());
            SHEET_NAMES.add(startDate);
            CONTENT_LISTS.add(value);
        }

        // The workbook name joins a fixed title with DateUtil.toDateStamp of the current date.
        ExcelTool.exportExcel(response, titleList, CONTENT_LISTS, null, -1,
                1, 1, SHEET_NAMES, "团体观众用车表表头-观众组" + DateUtil.toDateStamp(new Date()));

        // Reached only after ExcelTool returns; any exception it throws propagates, because the
        // method declares throws Exception.
        return Resp.success();
    }

    /**
     * Column headers are held in a LinkedHashMap so the columns keep the order inserted here; each
     * key matches a property set on BusTaskBaseinfoExcelVO above, such as StartDate for
     * setStartDate.
     */
    private Map<String, String> mapTitle() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("StartDate", "用车日期");
        map.put("BusinessName", "用车团体名称");
        map.put("Contact", "联系人");
        map.put("StartAddress", "出发地址");
        map.put("StartTime", "巴士点发车时间");
        map.put("ReturnAddress", "返程地址");
        map.put("ReturnTime", "返程时间");
        map.put("TotalCount", "总人数");
        map.put("CreateBy", "创建人");
        map.put("Remark", "备注");
        return map;
    }
}
