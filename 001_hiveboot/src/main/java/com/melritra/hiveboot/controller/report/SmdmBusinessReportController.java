/*
 * Serves a group-visitor report keyed by a list of exhibition numbers, both as an Excel download
 * and as a paged JSON view. export fills in every known exhibition number when the request gives
 * none, loads the rows as maps from the report service and writes them under a header that getHead
 * builds from the same number list. findCountInfo pages businesses through the service, then looks
 * up each business's counts for each requested exhibition and returns them as "register/present"
 * strings in ordered maps, keeping the page's paging metadata.
 */
package com.melritra.hiveboot.controller.report;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmNumbers;
import com.melritra.hiveboot.bean.report.SmdmBusinessReport;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmNumbersService;
import com.melritra.hiveboot.service.report.SmdmBusinessReportService;
import com.melritra.hiveboot.vo.report.SmdmBusinessReportReqVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("businessReport")
public class SmdmBusinessReportController extends BaseController {

    @Autowired
    SmdmBusinessReportService service;

    @Autowired
    SmdmNumbersService smdmNumbersService;

    @ExculdeSecurity
    @PostMapping(value = "/export")
    public void export(@RequestBody SmdmBusinessReportReqVO vo) throws Exception {
        // A null or empty exhibition list is replaced by every number from findAll. From this
        // point the header and findExportInfo both use that filled list, so export never passes
        // null to getHead.
        if (CollectionUtils.isEmpty(vo.getExhibition())) {
            List<SmdmNumbers> all = smdmNumbersService.findAll();
            List<Integer> collect = all.stream().map(SmdmNumbers::getNumber).collect(Collectors.toList());
            vo.setExhibition(collect);
        }
        List<Map<String, String>> maps = service.findExportInfo(vo);
        // response is not declared here, so it comes from BaseController.
        ExcelTool.exportMapsUseEasyExcel(response, getHead(vo.getExhibition()), maps, "团体观众报表", "团体观众报表");
    }

    /**
     * Builds one single-cell list per column: two fixed columns, then one per exhibition number in
     * input order. For example, [3, 5] gives four columns, the last two being "3届数据" and "5届数据".
     * An empty list gives only the two fixed columns.
     */
    public List<List<String>> getHead(List<Integer> exhibition){
        List<List<String>> head = new ArrayList<>();
        List<String> head0 = new ArrayList<>();
        List<String> head1 = new ArrayList<>();
        head0.add("团体名称");
        head1.add("行业名称");
        head.add(head0);
        head.add(head1);

        for (Integer i : exhibition) {
            List<String> list = new ArrayList<>();
            list.add(i + "届数据");
            head.add(list);
        }
        return head;
    }

    @ExculdeSecurity
    @PostMapping("findCountInfo")
    public Resp findCountInfo(@RequestBody SmdmBusinessReportReqVO vo) {
        // StringUtils.join with only the list yields the list's toString, and the bracket
        // stripping turns it into a comma list. For example, [3, 5] becomes "[3, 5]" and then "3,
        // 5".
        if (CollectionUtils.isNotEmpty(vo.getExhibition())){
            vo.setExhibitionStr(StringUtils.join(vo.getExhibition()).replace("[","").replace("]",""));
        }
        PageData<SmdmBusinessReport> pageData = service.findByPageOrderByPresentNum(vo);
        List<SmdmNumbers> exhibitions = smdmNumbersService.findByNumber(vo.getExhibition());
        List<Map<String, String>> data = new ArrayList<>();
        // Issues one findByBusinessIdAndNumber call for each business on the page and each
        // exhibition, so the number of lookups grows with page size times exhibition count.
        for (SmdmBusinessReport smdmBusinessReport : pageData.getPageData()) {
            // LinkedHashMap keeps insertion order, so the keys read name, trade, then one entry
            // per exhibition in the order findByNumber returned them.
            Map map = new LinkedHashMap<>();
            map.put("公司名", smdmBusinessReport.getBusinessName());
            map.put("行业标签", smdmBusinessReport.getTradeName());
            for (SmdmNumbers exhibition : exhibitions) {
                List<SmdmBusinessReport> list = service.findByBusinessIdAndNumber(smdmBusinessReport.getBusinessId(), exhibition.getNumber());
                if (CollectionUtils.isNotEmpty(list)) {
                    // Only the first matching record is used. A record with 12 registered and 9
                    // present gives "12/9"; a business with no record for that number gets "0/0".
                    map.put(exhibition.getNumber() + "届人数", list.get(0).getRegisterNum().toString() + "/" + list.get(0).getPresentNum().toString());
                }
                else {
                    map.put(exhibition.getNumber() + "届人数", "0/0");
                }
            }
            data.add(map);
        }
        // Keeps the service's page number, size and total but swaps the records for the built
        // maps.
        PageData result = new PageData(pageData.getPageNo(), pageData.getPageSize(), pageData.getDataTotal(), data);
        return Resp.success(result);
    }

}
