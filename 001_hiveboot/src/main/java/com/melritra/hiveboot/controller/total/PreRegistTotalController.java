/*
 * Serves two statistics endpoints over audience pre-registration data, each picking a breakdown by
 * an integer type. findCountInfo calls the service's query for the chosen breakdown. When an
 * exhibition is given, it adds a 到场数量 attendance value to each row by matching that row's label
 * against a second query's rows. total.do instead loads raw audience records for a date range and
 * counts them in memory by source, department, position or province, or returns the service's own
 * trade-label or date/pre-type aggregates. Both endpoints wrap their payload in Resp and return
 * Resp.failure only when type is null.
 */
package com.melritra.hiveboot.controller.total;

import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.vo.audience.AudienceBaseinfoVO;
import com.melritra.hiveboot.vo.report.GetCountInfoVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Holds no state of its own beyond the injected service, so each request is handled independently.
 */
@Controller
@RequestMapping("/preRegist")
public class PreRegistTotalController extends BaseController {
    @Autowired
    private SmdmAudienceBaseinfoService smdmAudienceBaseinfoService;


    /**
     * Type picks the breakdown: 1 source, 2 department, 3 position, 4 province, 5 trade label. Any
     * other non-null value skips every branch and returns success wrapping the newly built empty
     * PageData, not a failure. The whole request body is passed on so each helper reads the
     * exhibition and date range from it.
     */
    @ExculdeLogin
    @ExculdeSecurity
    @ResponseBody
    @PostMapping("/findCountInfo")
    public Resp findTradeBusinessStaffNum(@RequestBody GetCountInfoVO vo){
        Integer type = vo.getType();
        // Must come before the type==N comparisons, which unbox type and would throw
        // NullPointerException on null.
        if (vo.getType()==null){
            return Resp.failure("参数不正确");
        }
        List<Map<String,String>> list = new ArrayList<>();
        PageData pageData = new PageData();
        if (type==1){
            pageData = countPreRegisterInfo(vo);
        }else if (type==2){
            pageData = countDepartmentInfo(vo);
        }else if (type==3){
            pageData = countPositionInfo(vo);
        }else if (type==4){
            pageData = countProvinceInfo(vo);
        }else if (type==5){
            pageData = countTradeInfo(vo);
        }
        return Resp.success(pageData);
    }

    // 根据行业标签统计预登记人数和到场人数
    private PageData countTradeInfo(GetCountInfoVO vo) {
        // The trade query returns a plain list rather than a PageData, so the result is wrapped
        // below.
        List<Map<String,String>> trades = smdmAudienceBaseinfoService.findPreRegisterNumOfTrade(vo);
        if (vo.getExhibition()!=null){
            // Unlike the other breakdowns, attendance here is fetched for the whole exhibition and
            // date range without passing the row labels. It is then matched to each row by 行业标签.
            List<Map<String,String>> present = smdmAudienceBaseinfoService.findSpectacleNumOfTrade(vo.getExhibition(),vo.getStartDate(),vo.getEndDate());
            for (Map<String,String> map:trades){
                String source = map.get("行业标签");
                // Defaults to 0 before the search so unmatched rows still carry the key, and only
                // the first matching attendance row is used. Example: trades [A, B] with present
                // [A→5] give A 5 and B 0.
                map.put("到场数量","0");
                for (Map<String,String> presetMap:present){
                    if (source.equals(presetMap.get("行业标签"))){
                        map.put("到场数量",presetMap.get("到场数量"));
                        break;
                    }
                }
            }
        }
        // The first two arguments are constants here, and the third is the actual row count.
        return new PageData(1,10,trades.size(),trades);
    }

    // 根据省内/省外统计预登记人数和到场人数
    private PageData countProvinceInfo(GetCountInfoVO vo) {
        // Builds exactly two rows, 省内 then 省外, passing service flag 1 for the first and 2 for the
        // second. LinkedHashMap keeps 类型, 预登记数量 and 到场数量 in insertion order within each row. When
        // no exhibition is given, 到场数量 is left out entirely rather than set to 0.
        List<Map<String,String>> maps = new ArrayList<>();
        Map<String,String> map1 = new LinkedHashMap<>();
        Integer num1 = smdmAudienceBaseinfoService.findPreRegisterNumOfProvince(vo.getStartDate(),vo.getEndDate(),1);
        map1.put("类型","省内");
        map1.put("预登记数量",num1.toString());
        if (vo.getExhibition()!=null){
            Integer num2 = smdmAudienceBaseinfoService.findPresentNumOfProvince(vo.getExhibition(),vo.getStartDate(),vo.getEndDate(),1);
            map1.put("到场数量",num2.toString());
        }
        Map<String,String> map2 = new LinkedHashMap<>();
        Integer num3 = smdmAudienceBaseinfoService.findPreRegisterNumOfProvince(vo.getStartDate(),vo.getEndDate(),2);
        map2.put("类型","省外");
        map2.put("预登记数量",num3.toString());
        if (vo.getExhibition()!=null){
            Integer num4 = smdmAudienceBaseinfoService.findPresentNumOfProvince(vo.getExhibition(),vo.getStartDate(),vo.getEndDate(),2);
            map2.put("到场数量",num4.toString());
        }
        maps.add(map1);
        maps.add(map2);
        // The total is fixed at 2 to match the two rows built above.
        return new PageData(1,10,2,maps);
    }

    // 根据职位统计预登记人数和到场人数
    private PageData countPositionInfo(GetCountInfoVO vo) {
        // The attendance merge writes into the maps obtained from getPageData and then returns
        // pageData itself.
        PageData pageData = smdmAudienceBaseinfoService.findPageOfPositionName(vo);
        List<Map<String,String>> positions = pageData.getPageData();
        if (vo.getExhibition()!=null){
            // Attendance is queried only for the names in this result, and the lookup below
            // matches by name, so the order of the attendance rows does not matter.
            List<String> names = positions.stream().map(x->x.get("职位名称")).collect(Collectors.toList());
            List<Map<String,String>> present = smdmAudienceBaseinfoService.findSpectacleNumOfPosition(names,vo.getExhibition(),vo.getStartDate(),vo.getEndDate());
            for (Map<String,String> map:positions){
                String source = map.get("职位名称");
                map.put("到场数量","0");
                for (Map<String,String> presetMap:present){
                    if (source.equals(presetMap.get("职位名称"))){
                        map.put("到场数量",presetMap.get("到场数量"));
                        break;
                    }
                }
            }
        }
        return pageData;
    }

    // 根据部门统计预登记人数和到场人数
    private PageData countDepartmentInfo(GetCountInfoVO vo) {
        // Same merge pattern as the position breakdown, keyed on 部门名称: a default of 0, then the
        // first matching attendance value.
        PageData pageData = smdmAudienceBaseinfoService.findPageOfDepartmentName(vo);
        List<Map<String,String>> departments = pageData.getPageData();
        if (vo.getExhibition()!=null){
            List<String> names = departments.stream().map(x->x.get("部门名称")).collect(Collectors.toList());
            List<Map<String,String>> present = smdmAudienceBaseinfoService.findSpectacleNumOfDepartment(names,vo.getExhibition(),vo.getStartDate(),vo.getEndDate());
            for (Map<String,String> map:departments){
                String source = map.get("部门名称");
                map.put("到场数量","0");
                for (Map<String,String> presetMap:present){
                    if (source.equals(presetMap.get("部门名称"))){
                        map.put("到场数量",presetMap.get("到场数量"));
                        break;
                    }
                }
            }
        }
        return pageData;
    }


    // 根据预登记来源统计预登记人数和到场人数
    private PageData countPreRegisterInfo(GetCountInfoVO vo) {
        // Same merge pattern keyed on 预登记来源, with attendance queried only for the sources in this
        // result.
        PageData pageData = smdmAudienceBaseinfoService.findPageOfPreRegisterSource(vo);
        List<Map<String,String>> preRegister = pageData.getPageData();
        if (vo.getExhibition()!=null){
            List<String> sources = preRegister.stream().map(x->x.get("预登记来源")).collect(Collectors.toList());
            List<Map<String,String>> present = smdmAudienceBaseinfoService.findSpectacleNumOfSource(sources,vo.getExhibition(),vo.getStartDate(),vo.getEndDate());
            for (Map<String,String> map:preRegister){
                String source = map.get("预登记来源");
                map.put("到场数量","0");
                for (Map<String,String> presetMap:present){
                    if (source.equals(presetMap.get("预登记来源"))){
                        map.put("到场数量",presetMap.get("到场数量"));
                        break;
                    }
                }
            }
        }
        return pageData;
    }


    /**
     * Takes startDate, endDate and type as request parameters rather than a JSON body. When
     * present, endDate goes through DateUtil.to24Hour before any query, while startDate is used as
     * given. Types 1 to 4 load the same raw record list via listByData and differ only in the
     * in-memory grouping. Types 5 and 6 rely on service-side aggregation. A type outside 1 to 6
     * returns success with no data.
     */
    @ResponseBody
    @CommonController(description = "统计")
    @RequestMapping("/total.do")
    public Resp total(Date startDate, Date endDate, Integer type) throws Exception {
        if (type == null){
            return Resp.failure("参数不正确");
        }
        if (endDate!=null){
            endDate = DateUtil.to24Hour(endDate);
        }
        HashMap<Object, Object> result = new HashMap<>();

        if (type == 1) {
            List<SmdmAudienceBaseinfo> list =  smdmAudienceBaseinfoService.listByData(startDate, endDate);
            List<AudienceBaseinfoVO> vos = getPreRegistSource(list);
            return Resp.success(vos);
        }else if (type == 2) {
            List<SmdmAudienceBaseinfo> list =  smdmAudienceBaseinfoService.listByData(startDate, endDate);
            List<AudienceBaseinfoVO> vos = getDepartmentName(list);
            return Resp.success(vos);
        }else if (type == 3) {
            List<SmdmAudienceBaseinfo> list =  smdmAudienceBaseinfoService.listByData(startDate, endDate);
            List<AudienceBaseinfoVO> vos = getPositionName(list);
            return Resp.success(vos);
        }else if (type == 4) {
            List<SmdmAudienceBaseinfo> list =  smdmAudienceBaseinfoService.listByData(startDate, endDate);
            List<AudienceBaseinfoVO> vos = getProvinceName(list);
            return Resp.success(vos);
        }else if (type == 5) {
            // Does not use listByData, because the counting is already done by tradeLabelTotal.
            List<AudienceBaseinfoVO> vos = getTradeLabelTotal(startDate, endDate);
            return Resp.success(vos);
        }else if (type == 6) {
            // Returns the service entities as they are, with no VO mapping.
            List<SmdmAudienceBaseinfo> vos =  smdmAudienceBaseinfoService.groupByDataAndPreType(startDate, endDate);
            return Resp.success(vos);
        }
        return Resp.success();
    }

    /**
     * Copies each aggregated row's trade label and total into a VO, one VO per row in service
     * order. No counting happens here.
     */
    private List<AudienceBaseinfoVO> getTradeLabelTotal(Date startDate, Date endDate) {
        List<AudienceBaseinfoVO> vos = new ArrayList<>();
        List<SmdmAudienceBaseinfo> list = smdmAudienceBaseinfoService.tradeLabelTotal(startDate, endDate);

        for (SmdmAudienceBaseinfo info : list) {
            AudienceBaseinfoVO vo = new AudienceBaseinfoVO();
            vo.setTradeLable(info.getTradeLabel());
            vo.setTotal(info.getTotal());
            vos.add(vo);
        }

        return vos;
    }

    // 省内、省外
    private List<AudienceBaseinfoVO> getProvinceName(List<SmdmAudienceBaseinfo> list) {
        // Always returns two rows, 省内 first. A record counts as 省内 only if its provinceId equals
        // 440000. Calling equals on Integer.valueOf tolerates a null provinceId, so such records
        // fall into 省外. Example: 10 records, 3 of them with provinceId 440000, give 省内 3 and 省外 7.
        List<AudienceBaseinfoVO> vos = new ArrayList<>();
        AudienceBaseinfoVO vo = new AudienceBaseinfoVO();
        List<SmdmAudienceBaseinfo> collect = list.stream().filter(v -> Integer.valueOf(440000).equals(v.getProvinceId()))
                .collect(Collectors.toList());
        vo.setProvinceName("省内");
        vo.setTotal(collect.size());
        vos.add(vo);

        AudienceBaseinfoVO vo1 = new AudienceBaseinfoVO();
        vo1.setProvinceName("省外");
        // 省外 is derived by subtraction rather than a second filter, so the two totals always add
        // up to list.size().
        vo1.setTotal(list.size() - collect.size());
        vos.add(vo1);

        return vos;
    }

    // 职位
    private List<AudienceBaseinfoVO> getPositionName(List<SmdmAudienceBaseinfo> list) {
        // Records with a blank position name are pooled into one 暂无 row placed first, and the rest
        // are grouped by exact name. Example: positions ["", 经理, 经理, "", 工程师] give 暂无 2, then 经理 2
        // and 工程师 1. The named groups come out in the grouping map's iteration order, not input
        // order.
        List<AudienceBaseinfoVO> vos = new ArrayList<>();
        List<SmdmAudienceBaseinfo> badList = list.stream().filter(v -> StringUtil.isBlank(v.getPositionName()))
                .collect(Collectors.toList());

        // When no record is blank, the 暂无 row is left out entirely rather than shown with 0.
        if (ArrayUtil.isNotEmpty(badList)) {
            AudienceBaseinfoVO vo = new AudienceBaseinfoVO();
            vo.setPositionName("暂无");
            vo.setTotal(badList.size());
            vos.add(vo);
        }

        // Blank names are filtered out before groupingBy, which throws on a null key, so grouping
        // only sees names that passed isNotBlank.
        list = list.stream().filter(v -> StringUtil.isNotBlank(v.getPositionName())).collect(Collectors.toList());
        Map<String, List<SmdmAudienceBaseinfo>> collect = list.stream()
                .collect(Collectors.groupingBy(SmdmAudienceBaseinfo::getPositionName));

        for (Map.Entry<String, List<SmdmAudienceBaseinfo>> map : collect.entrySet()) {
            AudienceBaseinfoVO vo = new AudienceBaseinfoVO();
            vo.setPositionName(map.getKey());
            vo.setTotal(map.getValue().size());
            vos.add(vo);
        }

        return vos;
    }

    /**
     * Same blank-then-group counting as the position breakdown, keyed on departmentName, with the
     * 暂无 row first when any department is blank.
     */
    private List<AudienceBaseinfoVO> getDepartmentName(List<SmdmAudienceBaseinfo> list) {
        List<AudienceBaseinfoVO> vos = new ArrayList<>();
        List<SmdmAudienceBaseinfo> badList = list.stream().filter(v -> StringUtil.isBlank(v.getDepartmentName()))
                .collect(Collectors.toList());

        if (ArrayUtil.isNotEmpty(badList)) {
            AudienceBaseinfoVO vo = new AudienceBaseinfoVO();
            vo.setDepartmentName("暂无");
            vo.setTotal(badList.size());
            vos.add(vo);
        }

        list = list.stream().filter(v -> StringUtil.isNotBlank(v.getDepartmentName())).collect(Collectors.toList());
        Map<String, List<SmdmAudienceBaseinfo>> collect = list.stream()
                .collect(Collectors.groupingBy(SmdmAudienceBaseinfo::getDepartmentName));

        for (Map.Entry<String, List<SmdmAudienceBaseinfo>> map : collect.entrySet()) {
            AudienceBaseinfoVO vo = new AudienceBaseinfoVO();
            vo.setDepartmentName(map.getKey());
            vo.setTotal(map.getValue().size());
            vos.add(vo);
        }

        return vos;
    }

    /**
     * Same blank-then-group counting keyed on preRegistSource. The 暂无 row leads when any source is
     * blank, followed by one row per distinct non-blank source in map order.
     */
    private List<AudienceBaseinfoVO> getPreRegistSource(List<SmdmAudienceBaseinfo> list) {
        List<AudienceBaseinfoVO> vos = new ArrayList<>();
        List<SmdmAudienceBaseinfo> badList = list.stream().filter(v -> StringUtil.isBlank(v.getPreRegistSource()))
                .collect(Collectors.toList());
        if (ArrayUtil.isNotEmpty(badList)) {
            AudienceBaseinfoVO vo = new AudienceBaseinfoVO();
            vo.setPreRegistSource("暂无");
            vo.setTotal(badList.size());
            vos.add(vo);
        }

        list = list.stream().filter(v -> StringUtil.isNotBlank(v.getPreRegistSource())).collect(Collectors.toList());
        Map<String, List<SmdmAudienceBaseinfo>> collect = list.stream()
                .collect(Collectors.groupingBy(SmdmAudienceBaseinfo::getPreRegistSource));

        for (Map.Entry<String, List<SmdmAudienceBaseinfo>> map : collect.entrySet()) {
            AudienceBaseinfoVO vo = new AudienceBaseinfoVO();
            vo.setPreRegistSource(map.getKey());
            vo.setTotal(map.getValue().size());
            vos.add(vo);
        }

        return vos;
    }




}
