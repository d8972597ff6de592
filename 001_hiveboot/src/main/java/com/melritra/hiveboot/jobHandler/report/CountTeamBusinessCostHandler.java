/*
 * Builds cost report rows for each team business in a scheduled job: each business selected by
 * HiveConstant.NUMBER goes through six calculators, one per cost type, and each calculator writes
 * SmdmTeamBusinessCostReport rows through insertOrUpdate. The full cost-type list is loaded once
 * in execute, and each calculator gets only the entries of its own type. Advert, gift and meal
 * rows take quantity and price from the business's own cost rows. Hotel takes quantity from those
 * rows but price from the matched cost-type entry, while express and bus derive quantity from
 * send-card tasks and bus details. Every row also carries registered and present staff counts,
 * queried again for each row.
 */
package com.melritra.hiveboot.jobHandler.report;

import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCost;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCostReport;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmSendCardTaskBaseinfo;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.enums.HiveApiEnum;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.report.SmdmTeamBusinessCostReportService;
import com.melritra.hiveboot.service.report.SmdmTeamBusinessCostService;
import com.melritra.hiveboot.service.task.SmdmBusDetailService;
import com.melritra.hiveboot.service.task.SmdmBusTaskBaseinfoService;
import com.melritra.hiveboot.service.task.SmdmSendCardTaskBaseinfoService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered with the job framework as countTeamBusinessCostHandler; execute is the entry point
 * and its param is not read.
 */
@Component
@JobHandler("countTeamBusinessCostHandler")
public class CountTeamBusinessCostHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(CountTeamBusinessCostHandler.class);

    @Autowired
    private SmdmTeamBusinessCostService teamBusinessCostService;

    @Autowired
    private SmdmTeamBusinessService teamBusinessService;

    @Autowired
    private SmdmBusTaskBaseinfoService busTaskBaseinfoService;

    @Autowired
    private SmdmBusDetailService busDetailService;

    @Autowired
    private SmdmTeamBusinessCostReportService teamBusinessCostReportService;

    @Autowired
    private SmdmSendCardTaskBaseinfoService sendCardTaskBaseinfoService;

    @Autowired
    private SmdmTeamBusinessStaffInfoService smdmTeamBusinessStaffInfoService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {

        log.info("countTeamBusinessCostHandler executed...");

        //1.获取团商数据
        List<SmdmTeamBusiness> teamBusinesses = teamBusinessService.findByNumbers(HiveConstant.NUMBER);
        //2.获取费用类型的数据
        List<SmdmTeamBusinessCost> costs = teamBusinessCostService.findAll();

        //3.根据费用类型的不同填充数据
        for (SmdmTeamBusiness teamBusiness : teamBusinesses) {

            // The same costs list is filtered six times per business, once per type. A type with
            // no entries gives an empty list, which makes that calculator return at once without
            // writing anything.
            countBusInfo(teamBusiness, costs.stream().filter(x ->
                    x.getType() == HiveApiEnum.TeamBusinessCostType.bus.getValue()).collect(Collectors.toList()));

            countExpressInfo(teamBusiness, costs.stream().filter(x ->
                    x.getType() == HiveApiEnum.TeamBusinessCostType.express.getValue()).collect(Collectors.toList()));

            countHotelInfo(teamBusiness, costs.stream().filter(x ->
                    x.getType() == HiveApiEnum.TeamBusinessCostType.hotel.getValue()).collect(Collectors.toList()));

            countMealFee(teamBusiness, costs.stream().filter(x ->
                    x.getType() == HiveApiEnum.TeamBusinessCostType.mealFee.getValue()).collect(Collectors.toList()));

            countGiftInfo(teamBusiness, costs.stream().filter(x ->
                    x.getType() == HiveApiEnum.TeamBusinessCostType.gift.getValue()).collect(Collectors.toList()));

            countAdvertInfo(teamBusiness, costs.stream().filter(x ->
                    x.getType() == HiveApiEnum.TeamBusinessCostType.advert.getValue()).collect(Collectors.toList()));

        }

        // SUCCESS is returned even when some inserts failed, because the calculators catch and
        // print those exceptions.
        return SUCCESS;
    }

    /**
     * Called once per report row, so a business with several cost rows runs the same count query
     * repeatedly; it passes only the id, while getPresentNum passes the whole entity.
     */
    public Integer getPreRegisterNum(SmdmTeamBusiness teamBusiness) {
        return smdmTeamBusinessStaffInfoService.findPreRegisterNum(teamBusiness.getId());
    }

    public Integer getPresentNum(SmdmTeamBusiness teamBusiness) {
        return smdmTeamBusinessStaffInfoService.findPresentNum(teamBusiness);
    }

    /**
     * Writes one report per advert cost row of this business. The costs argument only acts as a
     * guard: if no advert cost types exist, nothing is written even when the business has advert
     * rows. totalPrice is the row's own price times its num, e.g. price 12.50 and num 4 give
     * 50.00.
     */
    public void countAdvertInfo(SmdmTeamBusiness teamBusiness, List<SmdmTeamBusinessCost> costs) {
        List<SmdmTeamBusinessCost> list = teamBusinessCostService.findCostInfoByBusinessIdAndType(teamBusiness.getId(), HiveApiEnum.TeamBusinessCostType.advert.getValue());

        if (CollectionUtils.isEmpty(list) || CollectionUtils.isEmpty(costs)) {
            return;
        }

        for (SmdmTeamBusinessCost smdmTeamBusinessCost : list) {
            SmdmTeamBusinessCostReport report = new SmdmTeamBusinessCostReport();

            report.setBusinessId(teamBusiness.getId());
            report.setBusinessName(teamBusiness.getName());
            report.setCostId(smdmTeamBusinessCost.getId());
            report.setNum(smdmTeamBusinessCost.getNum());
            // num becomes a scale-0 BigDecimal through intValue, so the product keeps the scale of
            // price.
            BigDecimal num = new BigDecimal(smdmTeamBusinessCost.getNum().intValue());
            report.setTotalPrice(smdmTeamBusinessCost.getPrice().multiply(num));
            report.setRegisterNum(getPreRegisterNum(teamBusiness));
            report.setPresentNum(getPresentNum(teamBusiness));

            // A failed insert is printed and skipped, so the remaining rows and cost types still
            // run.
            try {
                teamBusinessCostReportService.insertOrUpdate(report);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as countAdvertInfo, applied to the gift cost rows of this business.
     */
    public void countGiftInfo(SmdmTeamBusiness teamBusiness, List<SmdmTeamBusinessCost> costs) {
        List<SmdmTeamBusinessCost> list = teamBusinessCostService.findCostInfoByBusinessIdAndType(teamBusiness.getId(), HiveApiEnum.TeamBusinessCostType.gift.getValue());

        if (CollectionUtils.isEmpty(list) || CollectionUtils.isEmpty(costs)) {
            return;
        }

        for (SmdmTeamBusinessCost smdmTeamBusinessCost : list) {
            SmdmTeamBusinessCostReport report = new SmdmTeamBusinessCostReport();

            report.setBusinessId(teamBusiness.getId());
            report.setBusinessName(teamBusiness.getName());
            report.setCostId(smdmTeamBusinessCost.getId());
            report.setNum(smdmTeamBusinessCost.getNum());
            BigDecimal num = new BigDecimal(smdmTeamBusinessCost.getNum().intValue());
            report.setTotalPrice(smdmTeamBusinessCost.getPrice().multiply(num));
            report.setRegisterNum(getPreRegisterNum(teamBusiness));
            report.setPresentNum(getPresentNum(teamBusiness));

            try {
                teamBusinessCostReportService.insertOrUpdate(report);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as countAdvertInfo, applied to the meal-fee cost rows of this business.
     */
    public void countMealFee(SmdmTeamBusiness teamBusiness, List<SmdmTeamBusinessCost> costs) {
        List<SmdmTeamBusinessCost> list = teamBusinessCostService.findCostInfoByBusinessIdAndType(teamBusiness.getId(), HiveApiEnum.TeamBusinessCostType.mealFee.getValue());

        if (CollectionUtils.isEmpty(list) || CollectionUtils.isEmpty(costs)) {
            return;
        }

        for (SmdmTeamBusinessCost smdmTeamBusinessCost : list) {
            SmdmTeamBusinessCostReport report = new SmdmTeamBusinessCostReport();

            report.setBusinessId(teamBusiness.getId());
            report.setBusinessName(teamBusiness.getName());
            report.setCostId(smdmTeamBusinessCost.getId());
            report.setNum(smdmTeamBusinessCost.getNum());
            BigDecimal num = new BigDecimal(smdmTeamBusinessCost.getNum().intValue());
            report.setTotalPrice(smdmTeamBusinessCost.getPrice().multiply(num));
            report.setRegisterNum(getPreRegisterNum(teamBusiness));
            report.setPresentNum(getPresentNum(teamBusiness));

            try {
                teamBusinessCostReportService.insertOrUpdate(report);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other per-row calculators, quantity comes from the business's hotel row but price
     * comes from the hotel cost-type entry with the same id in costs, e.g. num 3 with a matched
     * price of 200 gives 600.
     */
    public void countHotelInfo(SmdmTeamBusiness teamBusiness, List<SmdmTeamBusinessCost> costs) {
        List<SmdmTeamBusinessCost> list = teamBusinessCostService.findCostInfoByBusinessIdAndType(teamBusiness.getId(), HiveApiEnum.TeamBusinessCostType.hotel.getValue());

        if (CollectionUtils.isEmpty(list) || CollectionUtils.isEmpty(costs)) {
            return;
        }

        for (SmdmTeamBusinessCost cost : list) {
            SmdmTeamBusinessCostReport report = new SmdmTeamBusinessCostReport();

            // Linear search by id: the first match fills the report and break stops the scan, so
            // later entries with a duplicate id are never used.
            for (SmdmTeamBusinessCost smdmTeamBusinessCost : costs) {
                if (!Objects.equals(cost.getId(), smdmTeamBusinessCost.getId())) {
                    continue;
                }

                report.setBusinessId(teamBusiness.getId());
                report.setBusinessName(teamBusiness.getName());
                report.setCostId(cost.getId());
                report.setNum(cost.getNum());
                BigDecimal totalPrice = smdmTeamBusinessCost.getPrice().multiply(new BigDecimal(cost.getNum().intValue()));
                report.setTotalPrice(totalPrice);
                report.setRegisterNum(getPreRegisterNum(teamBusiness));
                report.setPresentNum(getPresentNum(teamBusiness));

                break;
            }

            try {
                teamBusinessCostReportService.insertOrUpdate(report);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Charges one express item per send-card task of this business and uses only the first express
     * cost entry, even if several exist, e.g. 3 tasks at price 8.00 give num 3 and totalPrice
     * 24.00. At most one report is written per business.
     */
    public void countExpressInfo(SmdmTeamBusiness teamBusiness, List<SmdmTeamBusinessCost> costs) {
        List<SmdmSendCardTaskBaseinfo> sendCardTaskBaseinfo = sendCardTaskBaseinfoService.findByTeamBusinessId(teamBusiness.getId());

        if (CollectionUtils.isEmpty(sendCardTaskBaseinfo) || CollectionUtils.isEmpty(costs)) {
            return;
        }

        SmdmBusTaskBaseinfo smdmBusTaskBaseinfo = null;
        SmdmTeamBusinessCost expressCost = costs.get(0);

        SmdmTeamBusinessCostReport report = new SmdmTeamBusinessCostReport();
        report.setBusinessId(teamBusiness.getId());
        report.setBusinessName(teamBusiness.getName());
        report.setCostId(expressCost.getId());
        report.setNum(sendCardTaskBaseinfo.size());
        BigDecimal totalPrice = expressCost.getPrice().multiply(new BigDecimal(sendCardTaskBaseinfo.size()));
        report.setTotalPrice(totalPrice);
        report.setRegisterNum(getPreRegisterNum(teamBusiness));
        report.setPresentNum(getPresentNum(teamBusiness));

        try {
            teamBusinessCostReportService.insertOrUpdate(report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prices buses by seat count for this business. Only the first bus task returned is used; its
     * details are grouped by operatingPassenger, and each group is priced with the bus cost whose
     * busSeatNum equals that key.
     */
    public void countBusInfo(SmdmTeamBusiness teamBusiness, List<SmdmTeamBusinessCost> costs) {
        List<SmdmBusTaskBaseinfo> infoByTeamBusinessId = busTaskBaseinfoService.findInfoByTeamBusinessId(teamBusiness.getId());

        if (CollectionUtils.isEmpty(infoByTeamBusinessId) || CollectionUtils.isEmpty(costs)) {
            return;
        }

        SmdmBusTaskBaseinfo smdmBusTaskBaseinfo = infoByTeamBusinessId.get(0);

        List<SmdmBusDetail> details = busDetailService.findByTaskBaseinfoId(smdmBusTaskBaseinfo.getId());

        if (CollectionUtils.isEmpty(details)) {
            return;
        }

        // Details with a null operatingPassenger are dropped first because groupingBy rejects null
        // keys. Example: keys 45, 45, 33 give groups 45→2 and 33→1; a cost with seat number 45 and
        // price 800 then yields num 2 and totalPrice 1600.
        Map<Integer, List<SmdmBusDetail>> collect = details.stream().filter(x -> x.getOperatingPassenger() != null).collect(Collectors.groupingBy(SmdmBusDetail::getOperatingPassenger));
        for (Map.Entry<Integer, List<SmdmBusDetail>> entry : collect.entrySet()) {

            SmdmTeamBusinessCostReport report = new SmdmTeamBusinessCostReport();
            boolean matched = false;
            for (SmdmTeamBusinessCost cost : costs) {
                // Seat numbers are compared by value. When nothing matches, no report is written
                // for this group.
                if (!Objects.equals(cost.getBusSeatNum(), entry.getKey())) {
                    continue;
                }

                report.setBusinessId(teamBusiness.getId());
                report.setBusinessName(teamBusiness.getName());
                report.setCostId(cost.getId());
                report.setNum(entry.getValue().size());
                BigDecimal totalPrice = cost.getPrice().multiply(new BigDecimal(entry.getValue().size()));
                report.setTotalPrice(totalPrice);
                report.setRegisterNum(getPreRegisterNum(teamBusiness));
                report.setPresentNum(getPresentNum(teamBusiness));

                // matched records that the report was filled; break keeps the first cost with that
                // seat number.
                matched = true;
                break;
            }

            if (!matched) {
                continue;
            }

            try {
                teamBusinessCostReportService.insertOrUpdate(report);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
