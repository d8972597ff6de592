/*
 * Serves daily call report endpoints under /call/day/report, each delegating to
 * SmdmCallDayReportService. The same SmdmCallDayReport body acts as the filter for list, page and
 * export queries and as the payload for updates. The two export methods return nothing and instead
 * stream an Excel sheet through the response field inherited from BaseController, while the other
 * methods wrap results in Resp. Contrast queries take a list of date lists, one per time range.
 */
package com.melritra.hiveboot.controller.contact;

import cn.hutool.core.collection.CollUtil;

import com.github.pagehelper.PageInfo;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.contact.SmdmCallDayReport;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmCallDayReportService;
import com.melritra.hiveboot.vo.contact.ContrastInfoVO;
import com.melritra.hiveboot.vo.contact.SmdmCallDayReportVO;

import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/call/day/report")
public class CallDayReportController extends BaseController {
    @Autowired
    private SmdmCallDayReportService callDayReportService;
    @ExculdeSecurity
    @ApiOperation("导出呼叫日报表")
    @PostMapping("/export")
    public void export(@RequestBody SmdmCallDayReport params) {
        // The export uses the unpaged findList, so every matching row is written rather than one
        // page.
        List<SmdmCallDayReportVO> vos = callDayReportService.findList(params);
        String sheetName = "呼叫日报表";
        // The same title is passed for both of the last two arguments, so the export and its sheet
        // share one name.
        ExcelTool.exportBeansUseEasyExcel(response,SmdmCallDayReportVO.class,vos,sheetName,sheetName);
    }

    @ExculdeSecurity
    @ApiOperation("分页查询呼叫日报表")
    @PostMapping("/findPage")
    public Resp findPage(@RequestBody SmdmCallDayReport params) {
        PageInfo pageInfo = callDayReportService.findPage(params);

        return Resp.success(pageInfo);
    }

    @ExculdeSecurity
    @ApiOperation("为日报添加改善措施")
    @PostMapping("/update")
    public Resp update(@RequestBody SmdmCallDayReport params) {
        int update = callDayReportService.update(params);

        // A zero row count, for example when no record matches the given report, is reported as a
        // failure rather than success.
        return update>0?Resp.success():Resp.failure();
    }

    @ExculdeSecurity
    @ApiOperation("查询呼叫时段对比信息")
    @PostMapping("/findContrastInfo")
    public Resp findContrastInfo(@RequestBody List<List<Date>> timeRanges) {
        // A null or empty list is rejected before reaching the service, returning a failure with a
        // message asking for a time range.
        if(CollUtil.isEmpty(timeRanges)){
            return Resp.failure("请指定时间范围");
        }
        // Each inner list of dates describes one time range, and the service receives the whole
        // list at once to build the comparison rows.
        List<ContrastInfoVO> list = callDayReportService.findContrastInfo(timeRanges);

        return Resp.success(list);
    }
    @ExculdeSecurity
    @ApiOperation("导出呼叫时段对比信息")
    @PostMapping("/exportContrastInfo")
    public void exportContrastInfo(@RequestBody List<List<Date>> timeRanges) {

        List<ContrastInfoVO> list = callDayReportService.findContrastInfo(timeRanges);
        String sheetName = "呼叫中心周报表";
        ExcelTool.exportBeansUseEasyExcel(response,ContrastInfoVO.class,list,sheetName,sheetName);
    }
}
