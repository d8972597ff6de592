/*
 * Serves call task report endpoints under /call/task/report for paged queries, Excel export and
 * updates, each delegating to SmdmCallTaskReportService. The SmdmCallTaskReport body is used both
 * as the query filter and as the update payload. Export writes directly to the response inherited
 * from BaseController instead of returning a Resp.
 */
package com.melritra.hiveboot.controller.contact;

import com.github.pagehelper.PageInfo;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.contact.SmdmCallTaskReport;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmCallTaskReportService;
import com.melritra.hiveboot.vo.contact.SmdmCallTaskReportVO;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/call/task/report")
public class CallTaskReportController extends BaseController {
    @Autowired
    private SmdmCallTaskReportService callTaskReportService;

    @ExculdeSecurity
    @ApiOperation("分页查询呼叫任务报表")
    @PostMapping("/findPage")
    public Resp findPage(@RequestBody SmdmCallTaskReport params){
       // The service returns a PageInfo, so paging values come from the request object rather than
       // from separate parameters here.
       PageInfo pageInfo=  callTaskReportService.findPage(params);
       return Resp.success(pageInfo);
    }

    @ExculdeSecurity
    @ApiOperation("导出呼叫任务报表")
    @PostMapping("/export")
    public void export(@RequestBody SmdmCallTaskReport params){
        // The full filtered list from findList is exported, not a single page.
        List<SmdmCallTaskReportVO> list=  callTaskReportService.findList(params);
        String sheetName="呼叫任务报表";
        ExcelTool.exportBeansUseEasyExcel(response,SmdmCallTaskReportVO.class,list,sheetName,sheetName);
    }

    @ExculdeSecurity
    @ApiOperation("修改呼叫任务报表")
    @PostMapping("/update")
    public Resp update(@RequestBody SmdmCallTaskReport params){
        // Whatever the service returns is ignored, so this endpoint reports success unless the
        // service throws.
        callTaskReportService.update(params);
        return Resp.success();
    }

}
