/*
 * Reports on data-completion progress filtered by the date range bound into the request bean. One
 * endpoint returns a page of records. The other loads matching rows as Excel VOs and writes them
 * as a spreadsheet to the servlet response inherited from BaseController, then returns an empty
 * success.
 */
package com.melritra.hiveboot.controller.contact;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.contact.SmdmRepairedProgress;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmRepairedProgressService;
import com.melritra.hiveboot.vo.contact.SmdmRepairedProgressExcelVO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName SmdmRepairedProgressController
 * @Description 数据完善进度
 **/
@Controller
@RequestMapping("/repairedProgress")
public class SmdmRepairedProgressController extends BaseController {

    /**
     * Supplies both the paged query and the export rows for the same date filter.
     */
    @Autowired
    SmdmRepairedProgressService smdmRepairedProgressService;


    /**
     * @param smdmRepairedProgress 开始时间和结束时间
     * @return
     * @MethodName findPageByDate
     * @Description 根据时间范围查询数据完善进度
     */
    @ResponseBody
    @ExculdeSecurity
    @CommonController(description = "根据时间范围查询数据完善进度")
    @RequestMapping("/findPageByDate.do")
    public Resp findPageByDate(SmdmRepairedProgress smdmRepairedProgress) {
        // The page is returned as the service built it, with no conversion to VOs.
        PageData<SmdmRepairedProgress> pageByDate = smdmRepairedProgressService.findPageByDate(smdmRepairedProgress);
        //  返回结果
        return Resp.success(pageByDate);
    }

    /**
     * @param smdmRepairedProgress 开始时间和结束时间
     * @return com.melritra.common.resp.Resp
     * @MethodName exportData
     * @Description 导出数据完善进度为 excel
     */
    @ResponseBody
    @ExculdeSecurity
    @CommonController(description = "根据时间范围查询数据完善进度")
    @RequestMapping("/exportData.do")
    public Resp exportData(SmdmRepairedProgress smdmRepairedProgress) throws Exception {
        List<SmdmRepairedProgressExcelVO> lists = smdmRepairedProgressService.findByDate(smdmRepairedProgress);
        // LinkedHashMap keeps insertion order, so the sheet columns follow this order: name,
        // completed, pending, total, failed. Each key maps to its Chinese header.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("username", "姓名");
        map.put("repairedNum", "已完善数量");
        map.put("waitRepairedNum", "待完善数量");
        map.put("countRepairedNum", "总计");
        map.put("errorNum", "不合格数量");
        // The file is written to the response inside this call. Any exception propagates, because
        // the method declares throws Exception.
        ExcelTool.exportExcel(response, map, lists, null, -1, 1, 1, "", "数据完善进度");
        // The Resp is built only after the workbook has already been written to the response.
        return Resp.success();
    }
}
