/*
 * Builds trade-industry report data for HTTP clients, either as an Excel file written straight to
 * the response or as JSON rows. The export path checks the group type, loads rows from the report
 * service, picks a file name by type and hands them to the Excel tool with a fixed column map. The
 * two lookup endpoints share one shape. They build a row per trade and a column per exhibition
 * number, and each cell is filled by a separate report lookup keyed by trade id, number and type.
 */
package com.melritra.hiveboot.controller.report;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.basic.SmdmNumbers;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.bean.report.SmdmTradeReport;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmNumbersService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.hiveboot.service.report.SmdmTradeReportService;
import com.melritra.hiveboot.vo.report.SmdmTradeReportExcelVO;
import com.melritra.hiveboot.vo.report.SmdmTradeReportReqVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tradeReport")
public class SmdmTradeReportController  extends BaseController {

    @Autowired
    SmdmTradeService smdmTradeService;
    @Autowired
    SmdmTradeReportService smdmTradeReportService;
    @Autowired
    SmdmNumbersService smdmNumbersService;

    @ExculdeSecurity
    @PostMapping("/export")
    public Resp export(@RequestBody SmdmTradeReportReqVO vo){

       // The type is required because both the service query and the file name below read it.
       if(vo.getType()==null){
           return Resp.failure("团体类型不能为空");
       }
       List<SmdmTradeReportExcelVO> reports = smdmTradeReportService.findByTypeAndNumbers(vo);
        // Only type 1 gets the first name; any other non-null value, such as 2, gets the second.
        String fileName = vo.getType()==1?"参观团行业数据导出":"商协会行业数据导出";
       try {
           Map title = getTitle();
            // The file goes to the response inherited from the base controller, and any exception
            // here becomes a failure Resp instead of propagating.
            ExcelTool.exportExcel(response, title,reports,null,-1,1,1,"",fileName);
        }catch (Exception e) {
         e.printStackTrace ();
         return Resp.failure("导出失败");
        }
       return Resp.success ();
    }

    /**
     * Each key is paired with its header label, and LinkedHashMap keeps this insertion order as
     * the column order.
     */
    public Map getTitle(){
        Map title = new LinkedHashMap ();
        title.put ("tradeName","行业名称");
        title.put ("number","届数");
        title.put ("tradeBusinessNum","团体回表数量");
        title.put ("tradeBusinessPresentNum","团体到场数量");
        title.put ("tradeBusinessStaffNum","观众回表数量");
        title.put ("tradeBusinessStaffPresentNum","观众到场数量");
        title.put ("typeStr","类型");
        return title;
    }
    @ExculdeSecurity
    @PostMapping("/findTradeBusinessStaffNum")
    public Resp findTradeBusinessStaffNum(@RequestBody SmdmTradeReportReqVO vo){
        // One lookup runs per trade and exhibition pair, so 20 trades and 3 exhibitions make 60
        // calls.
        List<SmdmTrade> trades = smdmTradeService.findAll();
        List<SmdmNumbers> exhibitions = smdmNumbersService.findByNumber(vo.getExhibition());
        List<Map<String, String>> maps = new ArrayList<>();
        for (SmdmTrade trade : trades) {
            Map map = new LinkedHashMap();
            map.put("行业标签",trade.getName());
            for (SmdmNumbers ex : exhibitions) {
                SmdmTradeReport report = this.smdmTradeReportService.findByTradeIdAndNumberAndType(trade.getId(), ex.getNumber(),vo.getType());
                // With no report for the pair, the cell still appears, reading "0/0", so every row
                // has the same columns.
                if(report==null){
                    map.put(ex.getNumber()+"届核心观众数量","0/0");
                }else {
                    // Each cell reads returned/present, so 12 and 7 give "12/7".
                    map.put(ex.getNumber()+"届核心观众数量",report.getTradeBusinessStaffNum().toString()+"/"+report.getTradeBusinessStaffPresentNum());
                }
            }
            maps.add(map);
        }
        return  Resp.success(maps);
    }

    @ExculdeSecurity
    @PostMapping("/findTradeBusinessNum")
    public Resp findTradeBusinessNum(@RequestBody SmdmTradeReportReqVO vo){
        List<SmdmTrade> trades = smdmTradeService.findAll();
        List<SmdmNumbers> exhibitions = smdmNumbersService.findByNumber(vo.getExhibition());
        List<Map<String, String>> maps = new ArrayList<>();
        for (SmdmTrade trade : trades) {
            Map map = new LinkedHashMap();
            map.put("行业标签",trade.getName());
            for (SmdmNumbers ex : exhibitions) {
                // The method uses the same lookup as the staff counts but reads the group counts
                // instead.
                SmdmTradeReport report = this.smdmTradeReportService.findByTradeIdAndNumberAndType(trade.getId(),ex.getNumber(),vo.getType());
                if(report==null){
                    map.put(ex.getNumber()+"届企业数量","0/0");

                }else {
                    // As above, counts of 5 and 3 give "5/3".
                    map.put(ex.getNumber()+"届企业数量",report.getTradeBusinessNum().toString()+"/"+report.getTradeBusinessPresentNum());
                }
            }
            maps.add(map);
        }
        return  Resp.success(maps);

    }
}
