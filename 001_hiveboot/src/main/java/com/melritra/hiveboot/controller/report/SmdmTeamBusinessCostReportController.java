/*
 * Serves a team cost report through two POST endpoints: one writes an Excel workbook to the
 * response, and the other returns a paged JSON result. Both run the same paged query for team
 * businesses, load each team's cost rows and split them by cost type: bus, express, hotel, meal
 * fee, gift and advert. The export flattens each category into slash-joined price and quantity
 * strings with a summed total, then derives a grand total and per-registration and per-check-in
 * averages. The paged view keeps each cost row as its own entry through assembleResultData and
 * assembleList. When a team has no cost rows, both paths take pre-registration and check-in counts
 * from the team service.
 */
package com.melritra.hiveboot.controller.report;

import cn.hutool.core.collection.CollectionUtil;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCostReport;
import com.melritra.hiveboot.common.enums.HiveApiEnum;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.report.SmdmTeamBusinessCostReportService;
import com.melritra.hiveboot.vo.report.ResultVO;
import com.melritra.hiveboot.vo.report.SmdmTeamBusinessCostReportExcelVO;
import com.melritra.hiveboot.vo.report.SmdmTeamBusinessCostReportResVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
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

/**
 * @Description 团体成本报表
 */
@RestController
@RequestMapping("/teamBusinessCostReport")
public class SmdmTeamBusinessCostReportController extends BaseController {

    /**
     * Supplies the paged team query and the live pre-registration and check-in counts used when a
     * team has no cost rows.
     */
    @Autowired
    private SmdmTeamBusinessService smdmTeamBusinessService;
    /**
     * Loads cost rows, in a batch by a list of team ids for the export and one team at a time for
     * the paged view.
     */
    @Autowired
    private SmdmTeamBusinessCostReportService smdmTeamBusinessCostReportService;
    @Autowired
    private SmdmTeamBusinessStaffInfoService smdmTeamBusinessStaffInfoService;




    /**
     * 导出
     * @param smdmTeamBusiness
     */
    @ExculdeSecurity
    @PostMapping("export")
    public void export(@RequestBody SmdmTeamBusiness smdmTeamBusiness){

        // Used as both the download file name and the sheet name of the final export.
        String fileName = "团体成本报表";
        //查询团队信息List
        PageData<SmdmTeamBusiness> pageData = smdmTeamBusinessService.selectPageByPageParam(smdmTeamBusiness);
        // Only the page chosen by the paging fields in the request body is exported, not every
        // matching team.
        List<SmdmTeamBusiness> teamBusinesses = pageData.getPageData();

        // An empty page still produces an export call, with no rows, and the method returns before
        // any cost lookup.
        if ( CollectionUtils.isEmpty(teamBusinesses) ){
            // 导出
            ExcelTool.exportBeansUseEasyExcel(response, SmdmTeamBusinessCostReportExcelVO.class, null,
                    fileName, "团体成本报表");
            return;
        }
        // Collecting the ids allows one batched cost query for the whole page instead of one query
        // per team.
        List<Integer> teamBusinessIds = teamBusinesses.parallelStream().map(SmdmTeamBusiness::getId).collect(Collectors.toList());

        List<SmdmTeamBusinessCostReport> reports = smdmTeamBusinessCostReportService.findByBusinessIds(teamBusinessIds);

        // If no team on the page has cost rows, the export is written with no rows and the loop
        // below is skipped, so none of these teams appear even with their counts.
        if ( CollectionUtils.isEmpty(reports) ){
            // 导出
            ExcelTool.exportBeansUseEasyExcel(response, SmdmTeamBusinessCostReportExcelVO.class, null,
                    "团体成本报表", "团体成本报表");
            return;
        }

        List<SmdmTeamBusinessCostReportExcelVO> vos = new ArrayList<>();

        // Grouping by team id lets each team find its rows without scanning the full list;
        // groupingBy keeps the service's row order inside each group, and that order decides the
        // order of the slash-joined values.
        Map<Integer, List<SmdmTeamBusinessCostReport>> groupResult =
                reports.parallelStream().collect(Collectors.groupingBy(SmdmTeamBusinessCostReport::getBusinessId));

        // Rows are built in page order, so the sheet lists teams in the same order as the paged
        // query.
        for (SmdmTeamBusiness teamBusiness : teamBusinesses) {

            // A team with no cost rows gets an empty list, so every category below falls into its
            // zero branch.
            List<SmdmTeamBusinessCostReport> costReports = groupResult.getOrDefault(teamBusiness.getId(), new ArrayList<>());

            Integer registerNum;
            Integer presentNum;
            // Without stored rows the counts come from the live service queries; otherwise they
            // are read from the first cost row only.
            if (costReports.isEmpty()) {
                registerNum = smdmTeamBusinessService.countPreRegisterNum(teamBusiness.getId());
                presentNum = smdmTeamBusinessService.countPresentNum(teamBusiness.getId());
            } else {
                // Only the first row's counts are used; counts on the team's other rows are
                // ignored.
                registerNum = costReports.get(0).getRegisterNum();
                presentNum = costReports.get(0).getPresentNum();
            }
            SmdmTeamBusinessCostReportExcelVO excelVO = new SmdmTeamBusinessCostReportExcelVO();
            excelVO.setBusinessName(teamBusiness.getName());//团体名称
            // Written as registrations, a slash, then check-ins, for example 50 and 42 give
            // "50/42".
            excelVO.setPreRegisterAndPresentNum( registerNum + "/" + presentNum);//前置注册量/签到量
            //大巴车
            List<SmdmTeamBusinessCostReport> busCostReports = costReports.stream().filter(report ->
                    report.getType() == HiveApiEnum.TeamBusinessCostType.bus.getValue()
            ).collect(Collectors.toList());

            // An empty category still gets "0" strings and a zero total, so the grand-total sum
            // below never sees a missing category value.
            if ( CollectionUtils.isEmpty(busCostReports) ){
                excelVO.setBus( "0" );//大巴车价格
                excelVO.setBusNum( "0" );//大巴车数量
                excelVO.setBusTotalPrice( new BigDecimal( 0 ) );//大巴车总计
            }else{
                List<BigDecimal> busPrices = busCostReports.stream().map(
                        SmdmTeamBusinessCostReport::getPrice
                ).collect(Collectors.toList());
                // Prices are joined with BigDecimal.toString, so their scale carries through, for
                // example rows priced 120.00 and 80.00 give "120.00/80.00".
                String pricesStr = StringUtils.join(busPrices, "/");
                excelVO.setBus( pricesStr );//大巴车价格
                //数量
                List<Integer> busNum = busCostReports.stream().map(
                        SmdmTeamBusinessCostReport::getNum
                ).collect(Collectors.toList());
                // Quantities are joined in the same row order as the prices, so quantities 2 and 1
                // give "2/1" and each position matches a price.
                String numStr = StringUtils.join(busNum, "/");
                excelVO.setBusNum( numStr );//大巴车数量
                // Sums each row's stored total rather than recomputing price times quantity, so
                // rows of 240.00 and 80.00 give 320.00.
                BigDecimal totalPrice = new BigDecimal( 0 );
                for (SmdmTeamBusinessCostReport busCostReport : busCostReports) {
                    totalPrice = totalPrice.add(busCostReport.getTotalPrice());
                }
                excelVO.setBusTotalPrice( totalPrice );//大巴车总计
            }

            // 快递
            List<SmdmTeamBusinessCostReport> expressCostReports = costReports.stream().filter(report ->
                    report.getType() == HiveApiEnum.TeamBusinessCostType.express.getValue()
            ).collect(Collectors.toList());

            // Express rows follow the bus pattern: slash-joined prices and quantities plus the sum
            // of the row totals, or "0" strings and a zero total when there are none.
            if ( CollectionUtils.isEmpty(expressCostReports) ){
                excelVO.setExpress( "0" );//快递价格
                excelVO.setExpressNum( "0" );//快递数量
                excelVO.setExpressTotalPrice( new BigDecimal( 0 ) );//快递总计
            }else{
                List<BigDecimal> prices = expressCostReports.stream().map(
                        SmdmTeamBusinessCostReport::getPrice
                ).collect(Collectors.toList());

                String pricesStr = StringUtils.join(prices, "/");
                excelVO.setExpress( pricesStr );//快递价格

                List<Integer> expressNum = expressCostReports.stream().map(
                        SmdmTeamBusinessCostReport::getNum
                ).collect(Collectors.toList());
                String numStr =StringUtils.join(expressNum, "/");

                excelVO.setExpressNum( numStr );//快递数量

                // Starts at zero and adds each express row's stored total.
                BigDecimal totalPrice = new BigDecimal( 0 );
                for (SmdmTeamBusinessCostReport busCostReport : expressCostReports) {
                    totalPrice = totalPrice.add(busCostReport.getTotalPrice());
                }
                excelVO.setExpressTotalPrice( totalPrice );//快递总计
            }
            //酒店
            List<SmdmTeamBusinessCostReport> hotelCostReports = costReports.stream().filter(report ->
                    report.getType() == HiveApiEnum.TeamBusinessCostType.hotel.getValue()
            ).collect(Collectors.toList());
            // Hotel rows use the same flatten-and-sum pattern, with zeros when the team has no
            // hotel cost.
            if ( CollectionUtils.isEmpty(hotelCostReports) ){
                excelVO.setHotel( "0" );//酒店价格
                excelVO.setHotelNum( "0" );//酒店数量
                excelVO.setHotelTotalPrice( new BigDecimal( 0 ) );//酒店总计
            }else{
                List<BigDecimal> prices = hotelCostReports.stream().map(
                        SmdmTeamBusinessCostReport::getPrice
                ).collect(Collectors.toList());
                String pricesStr = StringUtils.join(prices, "/");
                excelVO.setHotel( pricesStr );//酒店价格

                List<Integer> num = hotelCostReports.stream().map(
                        SmdmTeamBusinessCostReport::getNum
                ).collect(Collectors.toList());
                String numStr = StringUtils.join(num, "/");
                excelVO.setHotelNum( numStr );//酒店数量

                // Hotel total is the sum of stored row totals in list order.
                BigDecimal totalPrice = new BigDecimal( 0 );
                for (SmdmTeamBusinessCostReport busCostReport : hotelCostReports) {
                    totalPrice = totalPrice.add(busCostReport.getTotalPrice());
                }
                excelVO.setHotelTotalPrice( totalPrice );//酒店总计
            }
            //餐费
            List<SmdmTeamBusinessCostReport> mealFeeCostReports = costReports.stream().filter(report ->
                    report.getType() == HiveApiEnum.TeamBusinessCostType.mealFee.getValue()
            ).collect(Collectors.toList());

            // Meal fee rows are flattened the same way, and zeros are set when none exist so the
            // grand total can still add this category.
            if ( CollectionUtils.isEmpty(mealFeeCostReports) ){
                excelVO.setMealFee( "0" );//餐费价格
                excelVO.setMealFeeNum( "0" );//餐费数量
                excelVO.setMealFeeTotalPrice( new BigDecimal( 0 ) );//餐费总计
            }else{
                List<BigDecimal> prices = mealFeeCostReports.stream().map(
                        SmdmTeamBusinessCostReport::getPrice
                ).collect(Collectors.toList());
                String pricesStr = StringUtils.join(prices, "/");
                excelVO.setMealFee( pricesStr );//餐费价格

                List<Integer> num = mealFeeCostReports.stream().map(
                        SmdmTeamBusinessCostReport::getNum
                ).collect(Collectors.toList());
                String numStr = StringUtils.join(num, "/");
                excelVO.setMealFeeNum( numStr );//餐费数量
                // Meal fee total accumulates each row's stored total.
                BigDecimal totalPrice = new BigDecimal( 0 );
                for (SmdmTeamBusinessCostReport busCostReport : mealFeeCostReports) {
                    totalPrice = totalPrice.add(busCostReport.getTotalPrice());
                }
                excelVO.setMealFeeTotalPrice( totalPrice );//餐费总计
            }
            //礼品
            List<SmdmTeamBusinessCostReport> giftCostReports = costReports.stream().filter(report ->
                    report.getType() == HiveApiEnum.TeamBusinessCostType.gift.getValue()
            ).collect(Collectors.toList());

            // Gift rows get the same treatment: joined prices and quantities, summed totals, or
            // zeros.
            if ( CollectionUtils.isEmpty(giftCostReports) ){
                excelVO.setGift( "0" );//礼品价格
                excelVO.setGiftNum( "0" );//礼品数量
                excelVO.setGiftTotalPrice( new BigDecimal( 0 ) );//礼品总计
            }else{
                List<BigDecimal> prices = giftCostReports.stream().map(
                        SmdmTeamBusinessCostReport::getPrice
                ).collect(Collectors.toList());
                String pricesStr = StringUtils.join(prices, "/");
                excelVO.setGift( pricesStr );//礼品价格

                List<Integer> num = giftCostReports.stream().map(
                        SmdmTeamBusinessCostReport::getNum
                ).collect(Collectors.toList());
                String numStr = StringUtils.join(num, "/");
                excelVO.setGiftNum( numStr );//礼品数量
                // Gift total is the sum of the stored totals of the gift rows.
                BigDecimal totalPrice = new BigDecimal( 0 );
                for (SmdmTeamBusinessCostReport busCostReport : giftCostReports) {
                    totalPrice = totalPrice.add(busCostReport.getTotalPrice());
                }
                excelVO.setGiftTotalPrice( totalPrice );//礼品总计
            }
            //广告
            List<SmdmTeamBusinessCostReport> advertCostReports = costReports.stream().filter(report ->
                    report.getType() == HiveApiEnum.TeamBusinessCostType.advert.getValue()
            ).collect(Collectors.toList());

            // Advert rows finish the six categories; their total goes through the setter spelled
            // setAdvertTtotalPrice, which the grand total reads back below.
            if ( CollectionUtils.isEmpty(advertCostReports) ){
                excelVO.setAdvert( "0" );//广告价格
                excelVO.setAdvertNum( "0" );//广告数量
                excelVO.setAdvertTtotalPrice( new BigDecimal( 0 ) );//广告总计
            }else{
                List<BigDecimal> prices = advertCostReports.stream().map(
                        SmdmTeamBusinessCostReport::getPrice
                ).collect(Collectors.toList());
                String pricesStr = StringUtils.join(prices, "/");
                excelVO.setAdvert( pricesStr );//广告价格

                List<Integer> num = advertCostReports.stream().map(
                        SmdmTeamBusinessCostReport::getNum
                ).collect(Collectors.toList());
                String numStr = StringUtils.join(num, "/");
                excelVO.setAdvertNum( numStr );//广告数量
                // Advert total accumulates stored row totals like the other categories.
                BigDecimal totalPrice = new BigDecimal( 0 );
                for (SmdmTeamBusinessCostReport busCostReport : advertCostReports) {
                    totalPrice = totalPrice.add(busCostReport.getTotalPrice());
                }
                excelVO.setAdvertTtotalPrice( totalPrice );//广告总计
            }

            //项目总费用
            excelVO.setTotalPrice(
                    excelVO.getBusTotalPrice().add(
                            excelVO.getExpressTotalPrice()
                    ).add(
                            excelVO.getHotelTotalPrice()
                    ).add(
                            excelVO.getMealFeeTotalPrice()
                    ).add(
                            excelVO.getGiftTotalPrice()
                    ).add(
                            excelVO.getAdvertTtotalPrice()
                    )
            );

            // Divides the grand total by the registration count to four decimal places with
            // half-up rounding, for example 1000 over 3 gives "333.3333"; a zero count gives "0"
            // instead of dividing.
            String registerNumAvg = 0 == registerNum ? "0"
                    : excelVO.getTotalPrice().divide(
                            new BigDecimal(registerNum), 4, RoundingMode.HALF_UP
                    ).toString();

            // Same calculation per check-in, for example 1000 over 8 gives "125.0000"; a zero
            // count again gives "0".
            String preSentNumAvg = 0 == presentNum ? "0"
                    : excelVO.getTotalPrice().divide(
                            new BigDecimal(presentNum), 4, RoundingMode.HALF_UP
                    ).toString();
            // Combines both averages, so the example above gives "333.3333/125.0000".
            excelVO.setAverage(registerNumAvg + "/" + preSentNumAvg);//单注册均本/单签到均本

            // Each team on the page adds exactly one row, including teams whose categories are all
            // zero.
            vos.add(excelVO);
        }

        // 导出
        ExcelTool.exportBeansUseEasyExcel(response, SmdmTeamBusinessCostReportExcelVO.class, vos,
                fileName, fileName);
    }

    /**
     * Returns the team page with each team replaced by its structured cost view, keeping the
     * original paging numbers.
     */
    @ExculdeSecurity
    @PostMapping("findPage")
    public Resp findPage(@RequestBody SmdmTeamBusiness smdmTeamBusiness){

        //查询团队信息List
        PageData<SmdmTeamBusiness> pageData = smdmTeamBusinessService.selectPageByPageParam(smdmTeamBusiness);
        // An empty page is returned as it is, without building any view objects.
        if (CollectionUtils.isEmpty(pageData.getPageData())){
            return Resp.success(pageData);
        }
        List<SmdmTeamBusinessCostReportResVO> vos = assembleResultData(pageData.getPageData());

        // Rebuilds the page with the same page number, size and total count but with the assembled
        // views as data.
        PageData result = new PageData<>(
                pageData.getPageNo(),
                pageData.getPageSize(),
                pageData.getDataTotal(),
                vos);
        return Resp.success(result);
    }

    /**
     * Builds one view per team in input order, filling counts and the six cost-type lists for each
     * team.
     */
    public List<SmdmTeamBusinessCostReportResVO> assembleResultData(List<SmdmTeamBusiness> teamBusinesses){
        List<SmdmTeamBusinessCostReportResVO> vos = new ArrayList<>();
        for (SmdmTeamBusiness teamBusiness : teamBusinesses) {
            SmdmTeamBusinessCostReportResVO vo = new SmdmTeamBusinessCostReportResVO();
            // Queries cost rows one team at a time, so a page of n teams issues n queries here.
            List<SmdmTeamBusinessCostReport> reports =
                    smdmTeamBusinessCostReportService.findByBusinessId(teamBusiness.getId());

            // With no cost rows the view gets the name and live counts only; its cost lists stay
            // as the view object creates them, and the loop moves to the next team.
            if (CollectionUtils.isEmpty(reports)){
                Integer preRegisterNum = smdmTeamBusinessService.countPreRegisterNum(teamBusiness.getId());
                Integer presentNum = smdmTeamBusinessService.countPresentNum(teamBusiness.getId());
                vo.setBusinessName(teamBusiness.getName());
                vo.setRegisterNum(preRegisterNum);
                vo.setPresentNum(presentNum);
                vos.add(vo);
                continue;
            }
            // Groups rows by type, so a type with no rows has no key and get returns null, which
            // assembleList treats as empty.
            Map<Integer, List<SmdmTeamBusinessCostReport>> collect = reports.stream()
                    .collect(Collectors.groupingBy(SmdmTeamBusinessCostReport::getType));

            // Counts come from the first row only, matching the export's choice of counts.
            SmdmTeamBusinessCostReport smdmTeamBusinessCostReport = reports.get(0);
            vo.setRegisterNum(smdmTeamBusinessCostReport.getRegisterNum());
            vo.setPresentNum(smdmTeamBusinessCostReport.getPresentNum());

            // Appends into the list returned by the view's getter, so each category list must
            // already exist on a new view object.
            assembleList(vo.getBus(), collect.get(HiveApiEnum.TeamBusinessCostType.bus.getValue()));

            assembleList(vo.getExpress(), collect.get(HiveApiEnum.TeamBusinessCostType.express.getValue()));

            assembleList(vo.getHotel(), collect.get(HiveApiEnum.TeamBusinessCostType.hotel.getValue()));

            assembleList(vo.getMealFee(), collect.get(HiveApiEnum.TeamBusinessCostType.mealFee.getValue()));

            assembleList(vo.getGift(), collect.get(HiveApiEnum.TeamBusinessCostType.gift.getValue()));

            assembleList(vo.getAdvert(), collect.get(HiveApiEnum.TeamBusinessCostType.advert.getValue()));

            // The name is set after the lists, but ordering has no effect here because the fields
            // are independent.
            vo.setBusinessName(teamBusiness.getName());

            vos.add(vo);
        }
        return vos;
    }

    /**
     * Converts cost rows to result entries and appends them to the caller's list, keeping the
     * rows' order.
     */
    public void assembleList(List<ResultVO> list, List<SmdmTeamBusinessCostReport> costReports){
        // A null or empty row list leaves the target list untouched.
        if (CollectionUtil.isEmpty(costReports)){
            return;
        }
        for (SmdmTeamBusinessCostReport report : costReports) {
            ResultVO vo = new ResultVO();
            vo.setPrice(report.getPrice());
            vo.setNum(report.getNum());
            vo.setTotalPrice(report.getTotalPrice());
            // Seat count and city are copied only for bus rows; other types leave those fields
            // unset.
            if (report.getType() == HiveApiEnum.TeamBusinessCostType.bus.getValue()){
                vo.setBusSeatNum(report.getBusSeatNum());
                vo.setCityName(report.getCityName());
            }
            // Adds to the list passed in, so the change shows on the view that owns that list.
            list.add(vo);
        }
    }


}
