/*
 * Holds one call task's report row for one edition number: counts at each stage, from calls placed
 * through connection, intention, pre-registration, arrival and WeChat adds, plus a rejection
 * word-cloud image URL. transformToVO turns the row into a display SmdmCallTaskReportVO. Lombok
 * generates the accessors, and because of callSuper = true, equality also compares the fields
 * inherited from BaseBean.
 */
package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;
import com.melritra.common.utils.DateUtil;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.vo.contact.SmdmCallTaskReportVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmCallTaskReport extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("任务Id")
    private Integer taskId;
    @ApiModelProperty("")
    private String taskName;
    @ApiModelProperty("届数")
    private Integer number;
    /**
     * Start and end of the calling period. transformToVO formats each one only when it is
     * non-null; otherwise the VO field stays null.
     */
    @ApiModelProperty("")
    private Date callStartDate;
    @ApiModelProperty("")
    private Date callEndDate;
    @ApiModelProperty("呼叫总量")
    private Integer callNum;
    @ApiModelProperty("接通量")
    private Integer callCompletingNum;
    @ApiModelProperty("有意向量")
    private Integer intentionNum;
    @ApiModelProperty("预登记数")
    private Integer preRegistNum;
    /**
     * Arrivals are the numerator of the arrival rate, whose base is preRegistNum rather than the
     * connected calls.
     */
    @ApiModelProperty("")
    private Integer arrivedNum;
    @ApiModelProperty("意向加微信数")
    private Integer intentionWeixinNum;
    /**
     * Total WeChat adds. The company and personal counts below are separate fields, and nothing
     * here checks that they sum to this total.
     */
    @ApiModelProperty("成功加微信总数")
    private Integer addWeixinNum;
    @ApiModelProperty("成功加微信数（企微）")
    private Integer addWeixinCompanyNum;
    @ApiModelProperty("成功加微信数（个人微信）")
    private Integer addWeixinPersonalNum;
    @ApiModelProperty("拒绝场景词云图url")
    private String rejectSceneUrl;

    /**
     * The row as shown in the report: dates as yyyy-MM-dd HH:mm:ss and each rate as a percentage
     * string such as "12.50%". Connected, intention, pre-registration and intention-to-add-WeChat
     * rates are taken against the connected calls, the arrival rate against the pre-registrations
     * and the WeChat add rate against the intentions to add WeChat, as in the daily call report.
     */
    public SmdmCallTaskReportVO transformToVO() {
        // Each rate passes a count and a base count to NumberUtil.calculateRate and appends "%" to
        // whatever it returns. The connected rate uses callNum as its base and the WeChat add rate
        // uses intentionWeixinNum. The company and personal add counts are copied without a rate,
        // and taskId is not copied into the VO at all.
        return SmdmCallTaskReportVO.builder()
                .id(id)
                .taskName(taskName)
                .number(number)
                .callStartDate(callStartDate == null ? null : DateUtil.toDate(callStartDate))
                .callEndDate(callEndDate == null ? null : DateUtil.toDate(callEndDate))
                .callNum(callNum)
                .callCompletingNum(callCompletingNum)
                .callCompletingRate(NumberUtil.calculateRate(callCompletingNum, callNum) + "%")
                .intentionNum(intentionNum)
                .intentionRate(NumberUtil.calculateRate(intentionNum, callCompletingNum) + "%")
                .preRegistNum(preRegistNum)
                .preRegistRate(NumberUtil.calculateRate(preRegistNum, callCompletingNum) + "%")
                .arrivedNum(arrivedNum)
                .arrivedRate(NumberUtil.calculateRate(arrivedNum, preRegistNum) + "%")
                .intentionWeixinNum(intentionWeixinNum)
                .intentionWeixinRate(NumberUtil.calculateRate(intentionWeixinNum, callCompletingNum) + "%")
                .addWeixinNum(addWeixinNum)
                .addWeixinCompanyNum(addWeixinCompanyNum)
                .addWeixinPersonalNum(addWeixinPersonalNum)
                .addWeixinRate(NumberUtil.calculateRate(addWeixinNum, intentionWeixinNum) + "%")
                .rejectSceneUrl(rejectSceneUrl)
                .build();
    }
}
