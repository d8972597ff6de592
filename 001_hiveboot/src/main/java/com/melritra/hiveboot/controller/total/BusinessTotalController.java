/*
 * A Spring MVC controller under /businessTotal that reports how stored business records split
 * across label, company-size, country and province groups, optionally within a startDate–endDate
 * range. Each endpoint follows the same path: it adjusts the end date, asks
 * SmdmBusinessBaseInfoService for a grand total and a list of grouped rows, and copies each row
 * into a BusinessBaseInfoVO with conversion. Most endpoints then add a percentage share of that
 * total. Query endpoints return the list inside Resp.success, while export endpoints hand the same
 * list and a header map to ExcelTool to write into the inherited response and return an empty
 * Resp.success.
 */
package com.melritra.hiveboot.controller.total;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.vo.audience.BusinessBaseInfoVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Holds no per-request state of its own; every handler works only on its parameters, the injected
 * service and the response inherited from BaseController.
 */
@Controller
@RequestMapping("/businessTotal")
public class BusinessTotalController extends BaseController {
    /**
     * The single data source: every total and every grouped list in this controller comes from
     * this service.
     */
    @Autowired
    private SmdmBusinessBaseInfoService businessBaseInfoService;;


    /**
     * Label breakdown: lableType selects which label grouping groupLableTotal returns, while the
     * denominator comes from listBusinessInfoTotalByDate over the same dates. The label itself
     * does not affect the denominator.
     */
    @ResponseBody
    @CommonController(description = "核心观众企业标签分析")
    @RequestMapping("/businessTotal.do")
    public Resp businessTotal(Integer lableType, Date startDate, Date endDate) {
        // A missing lableType is rejected before any query runs, with code "500" and the message
        // PropertiesUtil holds under that key.
        if (null == lableType) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Only a supplied end date is passed through DateUtil.to24Hour; a null end date reaches
        // the service unchanged.
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }

        // The total is fetched before the rows and is the denominator for every row below, so
        // shares need not add up to 100% if the grouped rows do not cover it.
        Integer totals = businessBaseInfoService.listBusinessInfoTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.groupLableTotal(lableType, startDate, endDate);
        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        for (SmdmBusinessBaseInfo info : list) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(info);
            // The pattern multiplies by 100 and keeps one decimal. For example, 3 of 8 gives 0.375
            // and "37.5%", and 1 of 3 gives "33.3%". There is no forced integer digit, so 1 of 200
            // gives ".5%".
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            // The cast to double makes this a floating-point division; dividing two Integers would
            // truncate every share below 1 to 0.
            vo.setPercentages(df.format((double) total / totals.intValue()));
            vos.add(vo);
        }
        return Resp.success(vos);

    }

    /**
     * Company-size breakdown: uses the scale-specific total and groupScale rows. It also turns
     * each row's numeric scale into a readable band name through queryScaleName.
     */
    @ResponseBody
    @CommonController(description = "核心企业规模")
    @RequestMapping("/businessSize.do")
    public Resp businessSizeTotal(Date startDate, Date endDate) {
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }
        // The denominator is the scale total, not the general total used by businessTotal, so the
        // same row count can yield different percentages across the two endpoints.
        Integer totals = businessBaseInfoService.listBusinessInfoScaleTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.groupScale(startDate, endDate);
        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        for (SmdmBusinessBaseInfo info : list) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double) total / totals.intValue()));
            Integer scale = info.getScale();
            vo.setScaleName(queryScaleName(scale));
            vos.add(vo);
        }
        return Resp.success(vos);

    }

    /**
     * Repeats businessSizeTotal's computation exactly, then writes the rows as a spreadsheet
     * instead of returning them. The returned Resp carries no data.
     */
    @ResponseBody
    @CommonController(description = "核心企业规模导出")
    @RequestMapping("/businessSizeExport.do")
    public Resp businessSizeTotalExport(Date startDate, Date endDate) throws Exception {
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = businessBaseInfoService.listBusinessInfoScaleTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.groupScale(startDate, endDate);
        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        for (SmdmBusinessBaseInfo info : list) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double) total / totals.intValue()));
            Integer scale = info.getScale();
            vo.setScaleName(queryScaleName(scale));
            vos.add(vo);
        }
        // The column map from mapSizeTitle decides which VO values are written and in what order.
        // The last argument is the sheet or file title, meaning core enterprise size table.
        ExcelTool.exportExcel(response, mapSizeTitle(), vos, "", -1, 1, 1, null, "核心企业规模表");
        return Resp.success();
    }

    /**
     * Builds the size export's columns: size name, count, percentage. LinkedHashMap keeps
     * insertion order, so the order of these puts is the order the map is iterated by the export.
     */
    private Map<String, String> mapSizeTitle() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("ScaleName", "公司规模");
        map.put("Total", "数量");
        map.put("Percentages", "百分比");
        return map;
    }

    /**
     * Maps a scale code to a headcount band label. Codes 1 to 4 give under 50, 50 to 500, 500 to
     * 1000 and over 1000 people.
     */
    private String queryScaleName(Integer scale) {
        if (scale == null) {
            return "未知";
        }
        // The switch unboxes scale, so the null check above must come first. Any code outside 1 to
        // 4, for example 0 or 5, falls to the same "未知" (unknown) label as null.
        switch (scale) {
            case 1:
                return "50人以下";
            case 2:
                return "50-500人";
            case 3:
                return "500-1000人";
            case 4:
                return "1000人以上";
            default:
                return "未知";
        }

    }

    /**
     * Mainland versus overseas split: rows from groupCountryByDate, shares against the area total.
     * The same total also serves businessAreaDetail.
     */
    @ResponseBody
    @CommonController(description = "国家地区分布-大陆及境外")
    @RequestMapping("/businessArea.do")
    public Resp businessArea(Date startDate, Date endDate) {
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = businessBaseInfoService.listBusinessInfoAreaTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.groupCountryByDate(startDate, endDate);
        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        for (SmdmBusinessBaseInfo info : list) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double) total / totals.intValue()));
            vos.add(vo);
        }
        return Resp.success(vos);

    }

    /**
     * Top-ten country list: returns converted rows only. No total is fetched and setPercentages is
     * never called, so any percentage field is left as conversion sets it.
     */
    @ResponseBody
    @CommonController(description = "国家地区分布-详细前十")
    @RequestMapping("/businessAreaDetailIndex.do")
    public Resp businessAreaDetailIndex(Date startDate, Date endDate) {
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.groupCountryDetailIndexByDate(startDate, endDate);
        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        for (SmdmBusinessBaseInfo info : list) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(info);
            vos.add(vo);
        }
        return Resp.success(vos);

    }

    /**
     * Full country breakdown: groupCountryDetailByDate rows with shares against the same area
     * total used by businessArea.
     */
    @ResponseBody
    @CommonController(description = "国家地区分布-详细")
    @RequestMapping("/businessAreaDetail.do")
    public Resp businessAreaDetail(Date startDate, Date endDate) {
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = businessBaseInfoService.listBusinessInfoAreaTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.groupCountryDetailByDate(startDate, endDate);
        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        for (SmdmBusinessBaseInfo info : list) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double) total / totals.intValue()));
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * Repeats businessAreaDetail's computation and writes the rows to the response as a country
     * distribution sheet through ExcelTool.
     */
    @ResponseBody
    @CommonController(description = "国家地区分布-详细导出")
    @RequestMapping("/businessAreaDetailExport.do")
    public Resp businessAreaDetailExport(Date startDate, Date endDate) throws Exception {
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = businessBaseInfoService.listBusinessInfoAreaTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.groupCountryDetailByDate(startDate, endDate);
        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        for (SmdmBusinessBaseInfo info : list) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double) total / totals.intValue()));
            vos.add(vo);
        }
        ExcelTool.exportExcel(response, mapAreaTitle(), vos, "", -1, 1, 1, null, "国家地区分布表");
        return Resp.success();
    }

    /**
     * Column map for the country export: country name, count, percentage, kept in insertion order
     * by LinkedHashMap.
     */
    private Map<String, String> mapAreaTitle() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("CountryName", "国家");
        map.put("Total", "数量");
        map.put("Percentages", "百分比");
        return map;
    }

    /**
     * Top-ten province list: like businessAreaDetailIndex, it only converts rows and adds no
     * percentage.
     */
    @ResponseBody
    @CommonController(description = "省份分布-详细前十")
    @RequestMapping("/businessProvinceDetailIndex.do")
    public Resp businessProvinceDetailIndex(Date startDate, Date endDate) {
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.businessProvinceDetailIndex(startDate, endDate);
        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        for (SmdmBusinessBaseInfo info : list) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(info);
            vos.add(vo);
        }
        return Resp.success(vos);

    }

    /**
     * Full province breakdown: shares are taken against the province-specific total, not the area
     * total.
     */
    @ResponseBody
    @CommonController(description = "省份分布-详细")
    @RequestMapping("/businessProvinceDetail.do")
    public Resp businessProvinceDetail(Date startDate, Date endDate) {
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = businessBaseInfoService.listBusinessInfoProvinceTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.groupProvinceDetailByDate(startDate, endDate);
        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        for (SmdmBusinessBaseInfo info : list) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double) total / totals.intValue()));
            vos.add(vo);
        }
        return Resp.success(vos);

    }

    /**
     * Repeats businessProvinceDetail's computation and writes the rows as a province distribution
     * sheet.
     */
    @ResponseBody
    @CommonController(description = "省份分布-详细导出")
    @RequestMapping("/businessProvinceDetailExport.do")
    public Resp businessProvinceDetailExport(Date startDate, Date endDate) throws Exception {
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = businessBaseInfoService.listBusinessInfoProvinceTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.groupProvinceDetailByDate(startDate, endDate);
        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        for (SmdmBusinessBaseInfo info : list) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double) total / totals.intValue()));
            vos.add(vo);
        }
        ExcelTool.exportExcel(response, mapProvinceTitle(), vos, "", -1, 1, 1, null, "省份分布表");
        return Resp.success();
    }

    /**
     * Column map for the province export: province name, count, percentage, in insertion order.
     */
    private Map<String, String> mapProvinceTitle() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("ProvinceName", "省份");
        map.put("Total", "数量");
        map.put("Percentages", "百分比");
        return map;
    }

    /**
     * Export form of businessTotal with the same null check and computation. Unlike the other
     * exports, it declares no checked exception and converts any export failure into an unchecked
     * RuntimeException.
     */
    @ResponseBody
    @CommonController(description = "核心观众企业标签分析导出")
    @RequestMapping("/businessLableExport.do")
    public Resp businessLableExport(Integer lableType, Date startDate, Date endDate) {
        if (null == lableType) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = businessBaseInfoService.listBusinessInfoTotalByDate(startDate, endDate);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.groupLableTotal(lableType, startDate, endDate);
        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        for (SmdmBusinessBaseInfo info : list) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double) total / totals.intValue()));
            vos.add(vo);
        }
        try {
            // Only lableType 1 gets the industry-label title. Every other value, including 2, gets
            // the trade-label title.
            String fileName = lableType == 1 ? "核心观众企业产业标签分析表" : "核心观众企业行业标签分析表";
            ExcelTool.exportExcel(response, mapTitle(lableType), vos, "", -1, 1, 1, null, fileName);
        } catch (Exception e) {
        	// The new RuntimeException carries neither message nor cause, so the original export
        	// exception is not attached to it.
        	throw new RuntimeException();
        }

        return Resp.success();
    }

    /**
     * Chooses the export columns by lableType: 1 uses the industry-label name column and 2 uses
     * the trade-label name column, both followed by count and percentage. Any other value returns
     * an empty map, so the export is given no columns.
     */
    private Map<String, String> mapTitle(Integer lableType) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // 1.产业标签 2.行业标签
        if (lableType == 1) {
            map.put("IndustryName", "产业标签");
            map.put("Total", "数量");
            map.put("Percentages", "百分比");
        } else if (lableType == 2) {
            map.put("TradeName", "行业标签");
            map.put("Total", "数量");
            map.put("Percentages", "百分比");
        }
        return map;
    }

}
