/*
 * Manages call-center cost records and reports them against visitor counts for pre-registration
 * links of the call-center source type. export and findByDate follow the same order: count
 * pre-registrations, and attendees only when an exhibition is set, then let useExhibitionDates
 * replace the request's time range with that exhibition's dates, then load the costs in range and
 * group them by type into communication, part-time and lease. export writes each group with a
 * subtotal, followed by a grand total, the counts and per-person averages, as an Excel sheet.
 * findByDate fills the three lists of its response object. The remaining endpoints page, insert,
 * update and delete cost records.
 */
package com.melritra.hiveboot.controller.report;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmNumbers;
import com.melritra.hiveboot.bean.report.SmdmCallCenterCost;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.enums.HiveApiEnum;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.basic.SmdmNumbersService;
import com.melritra.hiveboot.service.report.SmdmCallCenterCostService;
import com.melritra.hiveboot.vo.report.CostVO;
import com.melritra.hiveboot.vo.report.SmdmCallCenterCostFindByDateReqVO;
import com.melritra.hiveboot.vo.report.SmdmCallCenterCostFindByDateRespVO;
import com.melritra.hiveboot.vo.report.SmdmCallCenterCostVO;
import com.melritra.hiveboot.vo.report.SmdmCallCenterExcelVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 呼叫中心成本表(SmdmCallCenterCost)表控制层
 *
 */
@RestController
@RequestMapping("/callCenterCost")
public class SmdmCallCenterCostController extends BaseController {

    @Autowired
    SmdmCallCenterCostService smdmCallCenterCostService;
    /**
     * 服务对象
     */
    @Autowired
    private SmdmAudienceBaseinfoService smdmAudienceBaseinfoService;
    @Autowired
    private SmdmNumbersService smdmNumbersService;

    @ExculdeSecurity
    @PostMapping(value = "/export")
    public void export(@RequestBody SmdmCallCenterCostFindByDateReqVO vo) {
        List<SmdmCallCenterExcelVO> vos = new ArrayList<>();

        // Both counts are taken before useExhibitionDates runs, so they see the request's own
        // start and end times rather than the exhibition's dates.
        Integer preRegisterNum = smdmAudienceBaseinfoService.findPreRegisterNumOfSourceKeys(vo, HiveConstant.PRE_REGIST_URL_SOURCE_TYPE_CALL);
        Integer presentNum = 0;
        // Without an exhibition the present count stays 0, so the present-side average below
        // becomes "0".
        if (vo.getExhibition() != null) {
            presentNum = smdmAudienceBaseinfoService.findPresentNumOfSourceKeys(vo, HiveConstant.PRE_REGIST_URL_SOURCE_TYPE_CALL);
        }

        useExhibitionDates(vo);
        List<SmdmCallCenterCost> costs = smdmCallCenterCostService.findByStartTimeAndEndTime(vo);
        // With no costs in range, the sheet is written with no rows, and the counts computed above
        // are not included.
        if (CollectionUtils.isEmpty(costs)) {
            ExcelTool.exportBeansUseEasyExcel(response, SmdmCallCenterExcelVO.class, vos, "呼叫中心成本报表", "呼叫中心成本报表");
            return;
        }
        // Collectors.groupingBy throws if any cost has a null type. Types other than the three
        // read below are grouped but never written.
        Map<Integer, List<SmdmCallCenterCost>> groupResult = costs.stream().collect(Collectors.groupingBy(SmdmCallCenterCost::getType));
        List<SmdmCallCenterCost> communications = groupResult.get(HiveApiEnum.CallCenterCostType.communication.getValue());
        // Each call appends that group's rows and a subtotal row to vos and returns the subtotal.
        // An absent group adds nothing and returns zero, so sections appear in the order
        // communication, part-time, lease.
        BigDecimal communicationSum = setSmdmCallCenterExcelVO(vos, communications, HiveApiEnum.CallCenterCostType.communication.getName());
        List<SmdmCallCenterCost> partTimes = groupResult.get(HiveApiEnum.CallCenterCostType.partTime.getValue());
        BigDecimal partTimeSum = setSmdmCallCenterExcelVO(vos, partTimes, HiveApiEnum.CallCenterCostType.partTime.getName());
        List<SmdmCallCenterCost> leases = groupResult.get(HiveApiEnum.CallCenterCostType.lease.getValue());
        BigDecimal leaseSum = setSmdmCallCenterExcelVO(vos, leases, HiveApiEnum.CallCenterCostType.lease.getName());
        SmdmCallCenterExcelVO total = new SmdmCallCenterExcelVO();
        total.setDateStr("总计");
        BigDecimal sum = communicationSum.add(partTimeSum).add(leaseSum);
        total.setPrice(sum.toString());

        SmdmCallCenterExcelVO preRegisterAndPresent = new SmdmCallCenterExcelVO();
        preRegisterAndPresent.setDateStr("人数(预登记/到场)");
        preRegisterAndPresent.setPrice(preRegisterNum + " / " + presentNum);


        SmdmCallCenterExcelVO average = new SmdmCallCenterExcelVO();
        average.setDateStr("人均(预登记/到场)");

        // Divides to 4 decimal places, rounding half-up. For example, a sum of 1000 over 3
        // pre-registrations gives 333.3333. A zero count yields "0" instead of dividing by zero.
        String preRegisterAvg = preRegisterNum == 0 ? "0" : sum.divide(new BigDecimal(preRegisterNum), 4, RoundingMode.HALF_UP).toString();
        String presentAvg = presentNum == 0 ? "0" : sum.divide(new BigDecimal(presentNum), 4, RoundingMode.HALF_UP).toString();
        average.setPrice(preRegisterAvg + " / " +presentAvg);

        // The summary rows go after all group rows, in the order total, counts, averages.
        vos.add(total);
        vos.add(preRegisterAndPresent);
        vos.add(average);
        ExcelTool.exportBeansUseEasyExcel(response, SmdmCallCenterExcelVO.class, vos, "呼叫中心成本报表", "呼叫中心成本报表");
    }

    /**
     * 当指定了届数时，需要将时间范围修改为该届的开始时间和结束时间
     */
    private void useExhibitionDates(SmdmCallCenterCostFindByDateReqVO vo) {
        // Only the first record returned for the exhibition number is used, and get(0) requires
        // that findByNumber returns at least one.
        if (vo.getExhibition() != null) {
            List<SmdmNumbers> numbersList = smdmNumbersService.findByNumber(Arrays.asList(vo.getExhibition()));
            SmdmNumbers smdmNumbers = numbersList.get(0);

            // Mutates the request in place, so the findByStartTimeAndEndTime call that follows
            // filters on the exhibition's range.
            vo.setStartTime(smdmNumbers.getStartTime());
            vo.setEndTime(smdmNumbers.getEndTime());
        }
    }

    /**
     * Appends one row per cost, newest start time first, each labelled with type, then an
     * unlabelled "小计" row, and returns the sum. For example, costs of 200 and 300 give two rows
     * and a subtotal row of 500. A null or empty list adds no rows, not even a subtotal.
     */
    public BigDecimal setSmdmCallCenterExcelVO(List<SmdmCallCenterExcelVO> vos, List<SmdmCallCenterCost> list, String type) {
        if (CollectionUtil.isEmpty(list)) {
            return new BigDecimal(0);
        }
        // Sorting in reverse by start time puts the latest period first. A null start time makes
        // the comparator throw.
        list = list.stream().sorted(Comparator.comparing(SmdmCallCenterCost::getStartTime).reversed()).collect(Collectors.toList());
        BigDecimal sum = new BigDecimal(0);
        for (SmdmCallCenterCost cost : list) {
            SmdmCallCenterExcelVO excelVO = new SmdmCallCenterExcelVO();
            excelVO.setType(type);
            // Hutool's formatDate drops the time of day, so each period shows as two dates joined
            // by " / ".
            excelVO.setDateStr(DateUtil.formatDate(cost.getStartTime()) + " / " + DateUtil.formatDate(cost.getEndTime()));
            excelVO.setPrice(cost.getPrice().toString());
            excelVO.setRemark(cost.getRemark());
            vos.add(excelVO);
            sum = sum.add(cost.getPrice());
        }
        SmdmCallCenterExcelVO total = new SmdmCallCenterExcelVO();
        total.setDateStr("小计");
        total.setPrice(sum.toString());
        vos.add(total);
        return sum;
    }

    /**
     * 分页查询
     *
     * @param smdmCallCenterCost
     * @return
     */
    @ExculdeSecurity
    @PostMapping("/findPageByType")
    public Resp findPageByType(@RequestBody SmdmCallCenterCost smdmCallCenterCost) {

        PageData pageData = smdmCallCenterCostService.findPageByType(smdmCallCenterCost);
        return Resp.success(pageData);

    }

    /**
     * 按日期或届数查询成本，再根据type进行分组
     *
     * @return Resp
     */
    @ExculdeSecurity
    @PostMapping("/findByDate")
    public Resp findByDate(@RequestBody SmdmCallCenterCostFindByDateReqVO vo) {

        SmdmCallCenterCostFindByDateRespVO result = new SmdmCallCenterCostFindByDateRespVO();

        // Same order as in export: the counts are taken while the request still holds its own
        // dates.
        Integer preRegisterNum = smdmAudienceBaseinfoService.findPreRegisterNumOfSourceKeys(vo, HiveConstant.PRE_REGIST_URL_SOURCE_TYPE_CALL);
        result.setRegisterNum(preRegisterNum);
        Integer presentNum = 0;
        if (vo.getExhibition() != null) {
            presentNum = smdmAudienceBaseinfoService.findPresentNumOfSourceKeys(vo, HiveConstant.PRE_REGIST_URL_SOURCE_TYPE_CALL);
        }
        result.setPresentNum(presentNum);

        useExhibitionDates(vo);
        List<SmdmCallCenterCost> costs = smdmCallCenterCostService.findByStartTimeAndEndTime(vo);
        if (CollectionUtils.isEmpty(costs)) {
            return Resp.success(result);
        }
        Map<Integer, List<SmdmCallCenterCost>> collect = costs.stream().collect(Collectors.groupingBy(SmdmCallCenterCost::getType));
        // setValue adds into the lists returned by the result's getters, so those getters must
        // return existing mutable lists.
        setValue(result.getCommunications(), collect.get(HiveApiEnum.CallCenterCostType.communication.getValue()));
        setValue(result.getPartTimes(), collect.get(HiveApiEnum.CallCenterCostType.partTime.getValue()));
        setValue(result.getLeases(), collect.get(HiveApiEnum.CallCenterCostType.lease.getValue()));

        return Resp.success(result);
    }

    /**
     * Unlike the export helper, this sorts oldest start first and adds no subtotal. A null or
     * empty costs list leaves the target list unchanged.
     */
    public void setValue(List<CostVO> list, List<SmdmCallCenterCost> costs) {
        if (CollectionUtils.isEmpty(costs)) {
            return;
        }
        costs = costs.stream().sorted(Comparator.comparing(SmdmCallCenterCost::getStartTime)).collect(Collectors.toList());
        for (SmdmCallCenterCost cost : costs) {
            CostVO vo = new CostVO();
            vo.setDateStr(DateUtil.formatDate(cost.getStartTime()) + " / " + DateUtil.formatDate(cost.getEndTime()) );
            vo.setPrice(cost.getPrice());
            list.add(vo);
        }
    }

    @ExculdeSecurity
    @PostMapping("/add")
    public Resp add(@RequestBody SmdmCallCenterCost smdmCallCenterCost) {
        Integer result = smdmCallCenterCostService.insert(smdmCallCenterCost);
        // A positive service result counts as success; zero or less returns a plain failure.
        if (result > 0) {
            return Resp.success();
        }
        return Resp.failure();
    }

    @ExculdeSecurity
    @PostMapping("/update")
    public Resp update(@RequestBody SmdmCallCenterCost smdmCallCenterCost) {
        // An id is required, since update targets an existing record.
        if (smdmCallCenterCost.getId() == null) {
            return Resp.failure("id 不能为空");
        }
        Integer result = smdmCallCenterCostService.update(smdmCallCenterCost);
        if (result > 0) {
            return Resp.success();
        }
        return Resp.failure();
    }

    @ExculdeSecurity
    @PostMapping("/delete")
    public Resp update(@RequestBody SmdmCallCenterCostVO vo) {
        if (vo.getIds() == null) {
            return Resp.failure("id 不能为空");
        }
        for (Integer id : vo.getIds()) {
            smdmCallCenterCostService.delete(id);
        }
        return Resp.success();
    }
}
