/*
 * Writes cost report rows for each team business under the HiveConstant.NUMBER number, one row per
 * billable item, through SmdmTeamBusinessCostReportService.insertOrUpdate. countTeamBusinessCost
 * loads every cost entry once, splits it by cost type, and hands each slice to six counters: bus,
 * express, hotel, meal fee, gift and advert. The advert, gift and meal counters, and the hotel
 * counter, query the business's own cost rows by id and type. Express counts the business's
 * send-card tasks, and bus groups the details of its first bus task by passenger count. Each row
 * also carries registered and present head counts from the staff info service. Each write catches
 * its own exception, so later rows are still written.
 */
package com.melritra.hiveboot.task.report;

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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 *  根据贸易商对应的消费记录计算报表信息
 */
@Component
public class CountTeamBusinessCostTask {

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




    public void countTeamBusinessCost() {

        // Only team businesses under the HiveConstant.NUMBER number are reported on; any other
        // business gets no rows from this task.
        List<SmdmTeamBusiness> teamBusinesses = teamBusinessService.findByNumbers(HiveConstant.NUMBER);

        //费用基础信息
        List<SmdmTeamBusinessCost> costs = teamBusinessCostService.findAll();
        // The cost list is read once before the loop and filtered by type for every business, so
        // one query serves all of them. For each business the six counters run one after another
        // and write independently.
        for (SmdmTeamBusiness teamBusiness:teamBusinesses) {

            //是否有巴士
            countBusInfo(teamBusiness,costs.stream().filter(x->x.getType()==HiveApiEnum.TeamBusinessCostType.bus.getValue()).collect(Collectors.toList()));

            //是否有快递

            countExpressInfo(teamBusiness,costs.stream().filter(x->x.getType()==HiveApiEnum.TeamBusinessCostType.express.getValue()).collect(Collectors.toList()));
            //是否有酒店
            countHotelInfo(teamBusiness,costs.stream().filter(x->x.getType()==HiveApiEnum.TeamBusinessCostType.hotel.getValue()).collect(Collectors.toList()));
            //是否有餐费
            countMealFee(teamBusiness,costs.stream().filter(x->x.getType()==HiveApiEnum.TeamBusinessCostType.mealFee.getValue()).collect(Collectors.toList()));
            //是否有礼品
            countGiftInfo(teamBusiness,costs.stream().filter(x->x.getType()==HiveApiEnum.TeamBusinessCostType.gift.getValue()).collect(Collectors.toList()));
            //是否有广告
            countAdvertInfo(teamBusiness,costs.stream().filter(x->x.getType()==HiveApiEnum.TeamBusinessCostType.advert.getValue()).collect(Collectors.toList()));

        }
    }

    /*
    依据用户统计报表信息  获取人数信息
     */
    public Integer getPreRegisterNum(SmdmTeamBusiness teamBusiness){
        // Looks up the registered head count by business id. It is called once for every report
        // row written, so each row costs one query.
        return smdmTeamBusinessStaffInfoService.findPreRegisterNum(teamBusiness.getId());
    }

    public Integer getPresentNum(SmdmTeamBusiness teamBusiness){

        // Unlike the registered count, this passes the whole business object to the staff info
        // service.
        return smdmTeamBusinessStaffInfoService.findPresentNum(teamBusiness);
    }

    /*
    广告消费记录,根据当前用户id找到对应的消费记录  统计报表
     */
    public void countAdvertInfo(SmdmTeamBusiness teamBusiness, List<SmdmTeamBusinessCost> costs) {

        //根据贸易商id以及type类型找到所有的广告消费记录
        List<SmdmTeamBusinessCost> list = teamBusinessCostService.findCostInfoByBusinessIdAndType(teamBusiness.getId(), HiveApiEnum.TeamBusinessCostType.advert.getValue());

        // If the business has no advert cost rows, nothing is written for this type.
        if(CollectionUtils.isEmpty(list)){
            return;
        }

        // Each cost row becomes its own report row.
        for(SmdmTeamBusinessCost smdmTeamBusinessCost :list){
            SmdmTeamBusinessCostReport report = new SmdmTeamBusinessCostReport();
            report.setBusinessId(teamBusiness.getId());
            report.setBusinessName(teamBusiness.getName());
            report.setCostId(smdmTeamBusinessCost.getId());
            report.setNum(smdmTeamBusinessCost.getNum());
            // The quantity is cut to an int before multiplying. For example, num 3 at price 50.00
            // gives a totalPrice of 150.00.
            BigDecimal num =new BigDecimal(smdmTeamBusinessCost.getNum().intValue());
            report.setTotalPrice(smdmTeamBusinessCost.getPrice().multiply(num));
            // The same head counts are fetched again for each row, which adds two queries per row.
            report.setRegisterNum(getPreRegisterNum(teamBusiness));

            report.setPresentNum(getPresentNum(teamBusiness));
            // A failed write is printed and the loop moves on, so one bad row does not stop the
            // rest.
            try {
                teamBusinessCostReportService.insertOrUpdate(report);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /*
    礼品消费记录,根据当前用户id找到对应的消费记录  统计报表
     */
    public void countGiftInfo(SmdmTeamBusiness teamBusiness, List<SmdmTeamBusinessCost> costs) {
        //根据贸易商id以及type类型找到所有的礼品消费记录
        List<SmdmTeamBusinessCost> list = teamBusinessCostService.findCostInfoByBusinessIdAndType(teamBusiness.getId(), HiveApiEnum.TeamBusinessCostType.gift.getValue());

        // Skips the business when it has no gift cost rows.
        if(CollectionUtils.isEmpty(list)){
            return;
        }

        // Uses the same per-row calculation as the advert counter, with quantity times price and
        // head counts fetched per row.
        for(SmdmTeamBusinessCost smdmTeamBusinessCost :list){
            SmdmTeamBusinessCostReport report = new SmdmTeamBusinessCostReport();
            report.setBusinessId(teamBusiness.getId());
            report.setBusinessName(teamBusiness.getName());
            report.setCostId(smdmTeamBusinessCost.getId());
            report.setNum(smdmTeamBusinessCost.getNum());
            BigDecimal num =new BigDecimal(smdmTeamBusinessCost.getNum().intValue());
            report.setTotalPrice(smdmTeamBusinessCost.getPrice().multiply(num));
            report.setRegisterNum(getPreRegisterNum(teamBusiness));

            report.setPresentNum(getPresentNum(teamBusiness));
            // A failed write is printed and skipped, and the next gift row is still processed.
            try {
                teamBusinessCostReportService.insertOrUpdate(report);
            }catch (Exception e){
                e.printStackTrace();
            }
        }



    }


    /*
    餐费消费记录,根据当前用户id找到对应的消费记录  统计报表
     */
    public void countMealFee(SmdmTeamBusiness teamBusiness, List<SmdmTeamBusinessCost> costs) {
        //根据贸易商id以及type类型找到所有的餐费消费记录
        List<SmdmTeamBusinessCost> list = teamBusinessCostService.findCostInfoByBusinessIdAndType(teamBusiness.getId(), HiveApiEnum.TeamBusinessCostType.mealFee.getValue());

        // Skips the business when it has no meal-fee cost rows.
        if(CollectionUtils.isEmpty(list)){
            return;
        }

        // Uses the same per-row calculation as the advert counter, applied to the meal-fee cost
        // rows.
        for(SmdmTeamBusinessCost smdmTeamBusinessCost :list){
            SmdmTeamBusinessCostReport report = new SmdmTeamBusinessCostReport();
            report.setBusinessId(teamBusiness.getId());
            report.setBusinessName(teamBusiness.getName());
            report.setCostId(smdmTeamBusinessCost.getId());
            report.setNum(smdmTeamBusinessCost.getNum());
            BigDecimal num =new BigDecimal(smdmTeamBusinessCost.getNum().intValue());
            report.setTotalPrice(smdmTeamBusinessCost.getPrice().multiply(num));
            report.setRegisterNum(getPreRegisterNum(teamBusiness));

            report.setPresentNum(getPresentNum(teamBusiness));
            // A failed write is printed and skipped, and the next meal-fee row is still processed.
            try {
                teamBusinessCostReportService.insertOrUpdate(report);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /*
    酒店消费记录,根据当前用户id找到对应的消费记录  统计报表
     */
    public void countHotelInfo(SmdmTeamBusiness teamBusiness, List<SmdmTeamBusinessCost> costs) {

        //根据贸易商id以及type类型找到所有的酒店消费记录
        List<SmdmTeamBusinessCost> list = teamBusinessCostService.findCostInfoByBusinessIdAndType(teamBusiness.getId(), HiveApiEnum.TeamBusinessCostType.hotel.getValue());

        // Skips the business when it has no hotel cost rows.
        if(CollectionUtils.isEmpty(list)){
            return;
        }

        // For each queried hotel row, the loop below finds the entry with the same id in the
        // preloaded hotel costs. The price and cost id come from that entry, while the quantity
        // comes from the queried row.
        for(SmdmTeamBusinessCost smdmTeamBusinessCost :list){
            SmdmTeamBusinessCostReport report = new SmdmTeamBusinessCostReport();
            for(SmdmTeamBusinessCost cost:costs){
                // Ids are compared by value.
                if(!Objects.equals(smdmTeamBusinessCost.getId(), cost.getId())){
                    continue;
                }
                report.setBusinessId(teamBusiness.getId());
                report.setBusinessName(teamBusiness.getName());
                report.setCostId(cost.getId());
                report.setNum(smdmTeamBusinessCost.getNum());
                // For example, a quantity of 2 with a matching price of 300.00 gives 600.00.
                BigDecimal totalPrice=cost.getPrice().multiply(new BigDecimal(smdmTeamBusinessCost.getNum().intValue()));
                report.setTotalPrice(totalPrice);
                report.setRegisterNum(getPreRegisterNum(teamBusiness));
                report.setPresentNum(getPresentNum(teamBusiness));
                // Stops at the first entry with a matching id.
                break;
            }

            // One write is made per queried hotel row, after the id search.
            try {
                teamBusinessCostReportService.insertOrUpdate(report);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /*
    快递消费记录,根据当前用户id找到对应的消费记录  统计报表
     */
    public void countExpressInfo(SmdmTeamBusiness teamBusiness, List<SmdmTeamBusinessCost> costs) {
        //根据贸易商id找到所有的寄卡任务记录
        List<SmdmSendCardTaskBaseinfo> sendCardTaskBaseinfo = sendCardTaskBaseinfoService.findByTeamBusinessId(teamBusiness.getId());

        SmdmBusTaskBaseinfo smdmBusTaskBaseinfo = null;

        // A business with no send-card tasks gets no express report.
        if(CollectionUtils.isEmpty(sendCardTaskBaseinfo)){
            return;
        }
        // Only the first express cost entry supplies the price; with no express cost configured
        // no express report is written.
        if(CollectionUtils.isEmpty(costs)){
            return;
        }
        // The cost id and unit price come from this first entry.
        SmdmTeamBusinessCost expressCost = costs.get(0);

        // Express produces at most one report row per business.
        SmdmTeamBusinessCostReport report = new SmdmTeamBusinessCostReport();
        report.setBusinessId(teamBusiness.getId());
        report.setBusinessName(teamBusiness.getName());
        report.setCostId(expressCost.getId());
        // The quantity is the number of send-card tasks. For example, 4 tasks at 12.00 give a
        // totalPrice of 48.00.
        report.setNum(sendCardTaskBaseinfo.size());
        BigDecimal totalPrice=expressCost.getPrice().multiply(new BigDecimal(sendCardTaskBaseinfo.size()));
        report.setTotalPrice(totalPrice);
        report.setRegisterNum(getPreRegisterNum(teamBusiness));
        report.setPresentNum(getPresentNum(teamBusiness));
        // A failed write is printed and the method returns normally.
        try {
            teamBusinessCostReportService.insertOrUpdate(report);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /*
    巴士消费记录,根据当前用户id找到对应的消费记录  统计报表
     */
    public void countBusInfo(SmdmTeamBusiness teamBusiness, List<SmdmTeamBusinessCost> costs) {

        //根据贸易商id找到所有的巴士消费记录
        List<SmdmBusTaskBaseinfo> infoByTeamBusinessId = busTaskBaseinfoService.findInfoByTeamBusinessId(teamBusiness.getId());

        SmdmBusTaskBaseinfo smdmBusTaskBaseinfo = null;
        // A business with no bus task gets no bus report.
        if(CollectionUtils.isEmpty(infoByTeamBusinessId)){
            return;
        }else {
            // Only the first bus task is used; details of any later tasks are not counted.
            smdmBusTaskBaseinfo = infoByTeamBusinessId.get(0);
        }

        // Each detail belongs to this task; the details are then grouped by their operating
        // passenger value.
        List<SmdmBusDetail> details = busDetailService.findByTaskBaseinfoId(smdmBusTaskBaseinfo.getId());

        //根据该贸易商需求坐多少座位以及乘坐多少次  进行分类
        Map<Integer, List<SmdmBusDetail>> collect = details.stream().collect(Collectors.groupingBy(SmdmBusDetail::getOperatingPassenger));

        // Each group is priced by the bus cost whose busSeatNum equals the group key, and the
        // quantity is the group size. For example, 3 details at 45 and 2 at 30 form two groups; a
        // 45-seat cost at 800.00 gives num 3 and a total of 2400.00.
        for (Map.Entry<Integer,List<SmdmBusDetail>> entry:collect.entrySet()) {
            SmdmTeamBusinessCostReport report = new SmdmTeamBusinessCostReport();
            for(SmdmTeamBusinessCost cost:costs){
                if(cost.getBusSeatNum()!=entry.getKey()){
                    continue;
                }
                report.setBusinessId(teamBusiness.getId());
                report.setBusinessName(teamBusiness.getName());
                report.setCostId(cost.getId());
                report.setNum(entry.getValue().size());
                BigDecimal totalPrice=cost.getPrice().multiply(new BigDecimal(entry.getValue().size()));
                report.setTotalPrice(totalPrice);
                report.setRegisterNum(getPreRegisterNum(teamBusiness));
                report.setPresentNum(getPresentNum(teamBusiness));
                // Stops at the first bus cost matching the group's seat number.
                break;
            }

            // One write is made per seat-number group.
            try {
                teamBusinessCostReportService.insertOrUpdate(report);
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }
}
