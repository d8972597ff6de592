/*
 * Serves counts of business staff records, grouped several ways, over an optional date window and
 * an optional teamAudienceFlag filter, either as JSON lists or as Excel sheets written to the HTTP
 * response. Most handlers take one path: normalise endDate with DateUtil.to24Hour, ask
 * SmdmBusinessStaffBaseinfoService for the overall count, fetch one grouped list from a service,
 * convert each row to a VO and set the row's share of the overall count as a percentage string.
 * Each export handler repeats the work of its JSON sibling and then passes the VOs and a
 * LinkedHashMap of column headers to ExcelTool.exportExcel. The "Index" handlers skip the overall
 * count and return converted rows without percentages.
 */
package com.melritra.hiveboot.controller.total;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTrade;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoIndustryService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTopicService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTradeService;
import com.melritra.hiveboot.vo.audience.BusinessStaffBaseinfoIndustryVO;
import com.melritra.hiveboot.vo.audience.BusinessStaffBaseinfoTopicVO;
import com.melritra.hiveboot.vo.audience.BusinessStaffBaseinfoTradeVO;
import com.melritra.hiveboot.vo.audience.BusinessStaffBaseinfoVO;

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
 * @Title StaffTotalController
 * @Package com.melritra.hiveboot.controller.total
 **/
@Controller
@RequestMapping(value = "/staffTotal")
public class StaffTotalController extends BaseController {
    /**
     * Supplies the overall staff count that is the percentage denominator in every handler that
     * shows shares. It also supplies the sex, area, country, province and position groupings.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoService businessStaffBaseinfoService;
    /**
     * Used only when lableType is 1, for the industry label grouping.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoIndustryService businessStaffBaseinfoIndustryService;
    /**
     * Used only when lableType is 2, for the trade label grouping.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoTradeService businessStaffBaseinfoTradeService;
    /**
     * Used only when lableType is 3, for the topic label grouping.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoTopicService businessStaffBaseinfoTopicService;

    /**
     * Returns label counts with shares for the label family chosen by lableType: 1 is industry, 2
     * is trade and 3 is topic. Each branch builds its own VO type, so the three loops cannot share
     * one list. A null lableType is rejected before any service call.
     */
    @ResponseBody
    @CommonController(description = "核心观众企业标签分析")
    @RequestMapping(value = "/staffLableTotal.do")
    public Resp staffLableTotal(Integer lableType,Date startDate, Date endDate, Integer teamAudienceFlag) {
        if (null == lableType) {
            // The message text is looked up under key "500", and the same string is used as the
            // error code.
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // A null endDate is passed to the services unchanged; only a given endDate goes through
        // DateUtil.to24Hour.
        if(endDate != null){
            // Reassigning the parameter means every later call in this method sees the normalised
            // value, including the count. The denominator and the grouped rows therefore use the
            // same window.
            endDate = DateUtil.to24Hour(endDate);
        }
        // The count is fetched before the lableType branches, so it also runs for a value outside
        // 1 to 3. It takes the same three filters as the grouped query, so that each share is
        // measured against the same set of records.
        Integer totals = this.businessStaffBaseinfoService.listStaffInfoTotal(startDate,endDate, teamAudienceFlag);
        // lableType is an Integer compared with an int literal, so it is unboxed here. It is
        // already known to be non-null from the check above.
        if(lableType ==1){
            // Each returned row carries its own count, read through getTotal below.
            List<SmdmBusinessStaffBaseinfoIndustry> list = this.businessStaffBaseinfoIndustryService.groupLableTotal(startDate,endDate, teamAudienceFlag);
            // vos keeps the row order of the service list.
            List<BusinessStaffBaseinfoIndustryVO> vos = new ArrayList<>();
            for (SmdmBusinessStaffBaseinfoIndustry info : list) {
                BusinessStaffBaseinfoIndustryVO vo = new BusinessStaffBaseinfoIndustryVO();
                // Percentages is set after conversion, from the row's total and the shared
                // denominator.
                vo.conversion(info);
                // A new DecimalFormat for each row means no instance is shared between requests,
                // which matters because DecimalFormat is not thread-safe. The pattern multiplies
                // by 100, keeps one decimal and forces no digit before the point: 0.375 becomes
                // "37.5%", 1.0 becomes "100.0%" and 0.004 becomes ".4%".
                DecimalFormat df = new DecimalFormat("##.0%");
                Integer total = info.getTotal();
                // The cast to double makes this a floating division; with int operands, 3 / 8
                // would give 0 instead of 0.375. For example, a row total of 1 against totals 3
                // gives 0.3333…, which formats as "33.3%".
                vo.setPercentages(df.format((double)total / totals));
                vos.add(vo);
            }
            return Resp.success(vos);
        }else if(lableType ==2){
            // Same steps as branch 1, but with trade rows and BusinessStaffBaseinfoTradeVO.
            List<SmdmBusinessStaffBaseinfoTrade> list = this.businessStaffBaseinfoTradeService.groupLableTotal(startDate,endDate, teamAudienceFlag);
            List<BusinessStaffBaseinfoTradeVO> vos = new ArrayList<>();
            for (SmdmBusinessStaffBaseinfoTrade info : list) {
                BusinessStaffBaseinfoTradeVO vo = new BusinessStaffBaseinfoTradeVO();
                vo.conversion(info);
                DecimalFormat df = new DecimalFormat("##.0%");
                Integer total = info.getTotal();
                vo.setPercentages(df.format((double)total / totals));
                vos.add(vo);
            }
            return Resp.success(vos);
        }else if(lableType ==3){
            // Same steps as branch 1, but with topic rows and BusinessStaffBaseinfoTopicVO.
            List<SmdmBusinessStaffBaseinfoTopic> list = this.businessStaffBaseinfoTopicService.groupLableTotal(startDate,endDate, teamAudienceFlag);
            List<BusinessStaffBaseinfoTopicVO> vos = new ArrayList<>();
            for (SmdmBusinessStaffBaseinfoTopic info : list) {
                BusinessStaffBaseinfoTopicVO vo = new BusinessStaffBaseinfoTopicVO();
                vo.conversion(info);
                DecimalFormat df = new DecimalFormat("##.0%");
                Integer total = info.getTotal();
                vo.setPercentages(df.format((double)total / totals));
                vos.add(vo);
            }
            return Resp.success(vos);
        }
        // Any lableType other than 1, 2 or 3 reaches this line, after the count query has already
        // run. The handler then returns null instead of a Resp.
        return null;
    }


    /**
     * Builds the same rows as staffLableTotal for the chosen label family, then writes them as an
     * Excel sheet instead of returning them. Output goes through the response field inherited from
     * BaseController, and the Resp returned afterwards carries no data. Exceptions from the
     * services or from ExcelTool propagate out of the handler.
     */
    @ResponseBody
    @CommonController(description = "核心观众企业标签分析导出")
    @RequestMapping(value = "/staffLableTotalExport.do")
    public Resp staffLableTotalExport(Integer lableType,Date startDate, Date endDate, Integer teamAudienceFlag) throws Exception {
        if (null == lableType) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        // Computed exactly as in staffLableTotal, so for identical parameters the exported
        // percentages match the JSON ones.
        Integer totals = this.businessStaffBaseinfoService.listStaffInfoTotal(startDate,endDate, teamAudienceFlag);
        if(lableType ==1){
            List<SmdmBusinessStaffBaseinfoIndustry> list = this.businessStaffBaseinfoIndustryService.groupLableTotal(startDate,endDate, teamAudienceFlag);
            List<BusinessStaffBaseinfoIndustryVO> vos = new ArrayList<>();
            for (SmdmBusinessStaffBaseinfoIndustry info : list) {
                BusinessStaffBaseinfoIndustryVO vo = new BusinessStaffBaseinfoIndustryVO();
                vo.conversion(info);
                DecimalFormat df = new DecimalFormat("##.0%");
                Integer total = info.getTotal();
                vo.setPercentages(df.format((double)total / totals));
                vos.add(vo);
            }
            // lableType is 1 in this branch, so mapTitle supplies the IndustryName column for
            // these industry VOs. The literal arguments between vos and the title string are the
            // same in every export call in this controller; only the header map, the rows and the
            // title differ.
            ExcelTool.exportExcel(response, mapTitle(lableType), vos, "", -1, 1, 1, null, "核心观众产业标签分析表");
            return Resp.success();
        }else if(lableType ==2){
            List<SmdmBusinessStaffBaseinfoTrade> list = this.businessStaffBaseinfoTradeService.groupLableTotal(startDate,endDate, teamAudienceFlag);
            List<BusinessStaffBaseinfoTradeVO> vos = new ArrayList<>();
            for (SmdmBusinessStaffBaseinfoTrade info : list) {
                BusinessStaffBaseinfoTradeVO vo = new BusinessStaffBaseinfoTradeVO();
                vo.conversion(info);
                DecimalFormat df = new DecimalFormat("##.0%");
                Integer total = info.getTotal();
                vo.setPercentages(df.format((double)total / totals));
                vos.add(vo);
            }
            // mapTitle(2) leads with TradeName, which matches the trade VOs built in this branch.
            ExcelTool.exportExcel(response, mapTitle(lableType), vos, "", -1, 1, 1, null, "核心观众行业标签分析表");
            return Resp.success();
        }else if(lableType ==3){
            List<SmdmBusinessStaffBaseinfoTopic> list = this.businessStaffBaseinfoTopicService.groupLableTotal(startDate,endDate, teamAudienceFlag);
            List<BusinessStaffBaseinfoTopicVO> vos = new ArrayList<>();
            for (SmdmBusinessStaffBaseinfoTopic info : list) {
                BusinessStaffBaseinfoTopicVO vo = new BusinessStaffBaseinfoTopicVO();
                vo.conversion(info);
                DecimalFormat df = new DecimalFormat("##.0%");
                Integer total = info.getTotal();
                vo.setPercentages(df.format((double)total / totals));
                vos.add(vo);
            }
            // mapTitle(3) leads with TopicName, which matches the topic VOs built in this branch.
            ExcelTool.exportExcel(response, mapTitle(lableType), vos, "", -1, 1, 1, null, "核心观众主题标签分析表");
            return Resp.success();
        }
        // As in staffLableTotal, an unknown lableType makes no exportExcel call and returns null.
        return null;
    }

    /**
     * This builds the export columns for one lableType. Each key names a VO property and each
     * value is its header. LinkedHashMap keeps the insertion order, which is the column order in
     * the sheet. Any lableType other than 1, 2 or 3 yields an empty map.
     */
    private Map<String, String> mapTitle(Integer lableType){
        Map<String, String> map = new LinkedHashMap<>();
        // All three families share the Total and Percentages columns; only the first column, the
        // name column, differs.
        if(lableType == 1){
            map.put("IndustryName", "产业标签");
            map.put("Total", "数量");
            map.put("Percentages", "百分比");
        }else if(lableType == 2){
            map.put("TradeName", "行业标签");
            map.put("Total", "数量");
            map.put("Percentages", "百分比");
        }else if(lableType == 3){
            map.put("TopicName", "主题标签");
            map.put("Total", "数量");
            map.put("Percentages", "百分比");
        }
        return map;
    }

    /**
     * Returns the staff count for each sex group, with each group's share of the overall count for
     * the window and flag. There is no type selector, so every request takes the same path.
     */
    @ResponseBody
    @CommonController(description = "核心观众企业性别分析")
    @RequestMapping(value = "/groupSexTotal.do")
    public Resp groupSexTotal(Date startDate, Date endDate, Integer teamAudienceFlag){
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = this.businessStaffBaseinfoService.listStaffInfoTotal(startDate,endDate, teamAudienceFlag);
        // Both queries get identical arguments. If one of them changed its filters, the
        // percentages would stop being shares of the same set.
        List<SmdmBusinessStaffBaseinfo> list = this.businessStaffBaseinfoService.groupSexTotal( startDate,endDate, teamAudienceFlag);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            // Rounding applies to each row separately, so three groups of one third each show
            // "33.3%" and add up to 99.9% rather than 100%.
            vo.setPercentages(df.format((double)total / totals));
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * Excel counterpart of groupSexTotal: the same rows and percentages, written with the headers
     * from mapSexTitle.
     */
    @ResponseBody
    @CommonController(description = "核心观众企业性别分析导出")
    @RequestMapping(value = "/groupSexTotalExport.do")
    public Resp groupSexTotalExport(Date startDate, Date endDate, Integer teamAudienceFlag) throws Exception {
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = this.businessStaffBaseinfoService.listStaffInfoTotal(startDate,endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> list = this.businessStaffBaseinfoService.groupSexTotal( startDate, endDate, teamAudienceFlag);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double)total / totals));
            vos.add(vo);
        }
        ExcelTool.exportExcel(response, mapSexTitle(), vos, "", -1, 1, 1, null, "核心观众企业性别");
        return Resp.success();
    }

    /**
     * Header map for the sex export, in column order: sex name, count, percentage. Keys follow the
     * same property naming as mapTitle.
     */
    private Map<String, String> mapSexTitle(){
        Map<String, String> map = new LinkedHashMap<>();
        map.put("SexName", "性别");
        map.put("Total", "数量");
        map.put("Percentages", "百分比");
        return map;
    }

    /**
     * Returns the area grouping from groupAreaTotal, with shares of the overall count. A single VO
     * type serves the sex, area, country, province and position groupings; only the service method
     * called decides the grouping.
     */
    @ResponseBody
    @CommonController(description = "国家地区分布-大陆及境外")
    @RequestMapping(value = "/staffArea.do")
    public Resp staffArea(Date startDate, Date endDate, Integer teamAudienceFlag){
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = this.businessStaffBaseinfoService.listStaffInfoTotal(startDate,endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> list = this.businessStaffBaseinfoService.groupAreaTotal( startDate,endDate, teamAudienceFlag);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double)total / totals));
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * Returns the rows of groupCountryIndex converted to VOs, with no overall count query and no
     * Percentages set. The handler passes the whole list through, so any cap on the number of rows
     * comes from the service.
     */
    @ResponseBody
    @CommonController(description = "国家地区分布-前十")
    @RequestMapping(value = "/groupCountryIndex.do")
    public Resp groupCountryIndex(Date startDate, Date endDate, Integer teamAudienceFlag){
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        // Without a denominator, the rows carry only what conversion copies from the entities.
        List<SmdmBusinessStaffBaseinfo> list = this.businessStaffBaseinfoService.groupCountryIndex( startDate,endDate, teamAudienceFlag);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * Full country distribution with shares. groupCountryExport builds the same rows.
     */
    @ResponseBody
    @CommonController(description = "国家地区分布")
    @RequestMapping(value = "/groupCountry.do")
    public Resp groupCountry(Date startDate, Date endDate, Integer teamAudienceFlag){
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = this.businessStaffBaseinfoService.listStaffInfoTotal(startDate,endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> list = this.businessStaffBaseinfoService.groupCountry( startDate,endDate, teamAudienceFlag);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double)total / totals));
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * Exports the groupCountry rows using the headers from mapAreaTitle.
     */
    @ResponseBody
    @CommonController(description = "国家地区分布导出")
    @RequestMapping(value = "/groupCountryExport.do")
    public Resp groupCountryExport(Date startDate, Date endDate, Integer teamAudienceFlag) throws Exception {
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = this.businessStaffBaseinfoService.listStaffInfoTotal(startDate,endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> list = this.businessStaffBaseinfoService.groupCountry( startDate,endDate, teamAudienceFlag);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double)total / totals));
            vos.add(vo);
        }
        // The header map here comes from mapAreaTitle, whose first key is CountryName, so it
        // matches the country rows built above.
        ExcelTool.exportExcel(response, mapAreaTitle(), vos, "", -1, 1, 1, null, "核心观众国家分析表");
        return Resp.success();
    }

    /**
     * Despite the name, this map heads the country export, not the staffArea grouping. Column
     * order is country name, count, percentage.
     */
    private Map<String, String> mapAreaTitle(){
        Map<String, String> map = new LinkedHashMap<>();
        map.put("CountryName", "国家");
        map.put("Total", "数量");
        map.put("Percentages", "百分比");
        return map;
    }

    /**
     * Province list shaped like groupCountryIndex: conversion only, with no totals, no percentages
     * and no trimming of the list.
     */
    @ResponseBody
    @CommonController(description = "省份地区分布-前十")
    @RequestMapping(value = "/groupProvinceIndex.do")
    public Resp groupProvinceIndex(Date startDate, Date endDate, Integer teamAudienceFlag){
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        List<SmdmBusinessStaffBaseinfo> list = this.businessStaffBaseinfoService.groupProvinceIndex( startDate,endDate, teamAudienceFlag);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * Province distribution with each province's share of the overall count. groupProvinceExport
     * builds the same rows.
     */
    @ResponseBody
    @CommonController(description = "省份地区分布")
    @RequestMapping(value = "/groupProvince.do")
    public Resp groupProvince(Date startDate, Date endDate, Integer teamAudienceFlag){
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = this.businessStaffBaseinfoService.listStaffInfoTotal(startDate,endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> list = this.businessStaffBaseinfoService.groupProvince( startDate,endDate, teamAudienceFlag);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double)total / totals));
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * Excel counterpart of groupProvince, using the headers from mapProvinceTitle.
     */
    @ResponseBody
    @CommonController(description = "省份地区分布导出")
    @RequestMapping(value = "/groupProvinceExport.do")
    public Resp groupProvinceExport(Date startDate, Date endDate, Integer teamAudienceFlag) throws Exception {
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = this.businessStaffBaseinfoService.listStaffInfoTotal(startDate,endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> list = this.businessStaffBaseinfoService.groupProvince( startDate,endDate, teamAudienceFlag);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double)total / totals));
            vos.add(vo);
        }
        ExcelTool.exportExcel(response, mapProvinceTitle(), vos, "", -1, 1, 1, null, "核心观众省份分析表");
        return Resp.success();
    }

    /**
     * Column order for the province export: province name, count, percentage.
     */
    private Map<String, String> mapProvinceTitle(){
        Map<String, String> map = new LinkedHashMap<>();
        map.put("ProvinceName", "省份");
        map.put("Total", "数量");
        map.put("Percentages", "百分比");
        return map;
    }

    /**
     * Position list shaped like groupCountryIndex: conversion only, with no totals and no
     * percentages.
     */
    @ResponseBody
    @CommonController(description = "职位分布-前十")
    @RequestMapping(value = "/groupPositionIndex.do")
    public Resp groupPositionIndex(Date startDate, Date endDate, Integer teamAudienceFlag){
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        List<SmdmBusinessStaffBaseinfo> list = this.businessStaffBaseinfoService.groupPositionIndex( startDate,endDate, teamAudienceFlag);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * Position distribution with each position's share of the overall count. groupPositionExport
     * builds the same rows.
     */
    @ResponseBody
    @CommonController(description = "职位分布")
    @RequestMapping(value = "/groupPosition.do")
    public Resp groupPosition(Date startDate, Date endDate, Integer teamAudienceFlag){
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = this.businessStaffBaseinfoService.listStaffInfoTotal(startDate,endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> list = this.businessStaffBaseinfoService.groupPosition( startDate,endDate, teamAudienceFlag);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double)total / totals));
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * Excel counterpart of groupPosition, using the headers from mapPositionTitle.
     */
    @ResponseBody
    @CommonController(description = "职位分布导出")
    @RequestMapping(value = "/groupPositionExport.do")
    public Resp groupPositionExport(Date startDate, Date endDate, Integer teamAudienceFlag) throws Exception {
        if(endDate != null){
            endDate = DateUtil.to24Hour(endDate);
        }
        Integer totals = this.businessStaffBaseinfoService.listStaffInfoTotal(startDate,endDate, teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfo> list = this.businessStaffBaseinfoService.groupPosition( startDate,endDate, teamAudienceFlag);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        for (SmdmBusinessStaffBaseinfo info : list) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            DecimalFormat df = new DecimalFormat("##.0%");
            Integer total = info.getTotal();
            vo.setPercentages(df.format((double)total / totals));
            vos.add(vo);
        }
        ExcelTool.exportExcel(response, mapPositionTitle(), vos, "", -1, 1, 1, null, "核心观众职位分析表");
        return Resp.success();
    }

    /**
     * Unlike the other header maps, the first key here is Position, with no Name suffix. As a
     * property key it has to match the VO property for the position column.
     */
    private Map<String, String> mapPositionTitle(){
        Map<String, String> map = new LinkedHashMap<>();
        map.put("Position", "职位");
        map.put("Total", "数量");
        map.put("Percentages", "百分比");
        return map;
    }
}
