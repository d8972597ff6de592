/*
 * Holds one day's call-campaign statistics, such as call, connection, hang-up, intention,
 * pre-registration and WeChat-add counts and rates, plus audit fields. It converts itself into a
 * display object through transfromToVO. That method copies the matching properties first and then
 * overwrites the date and the rate fields with formatted text. No state is shared beyond the
 * instance's own fields.
 */
package com.melritra.hiveboot.bean.contact;

import cn.hutool.core.date.DateUtil;

import com.melritra.common.bean.BaseBean;
import com.melritra.hiveboot.vo.contact.SmdmCallDayReportVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.beans.BeanUtils;

@ApiModel
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SmdmCallDayReport extends BaseBean {

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    private Integer id;

    /**
     * 日期
     */
    @ApiModelProperty(value = "日期")
    private Date date;

    /**
     * 来源预登记总数
     */
    @ApiModelProperty(value = "来源预登记总数")
    private Integer sourcePreRegistNum;

    /**
     * 和本月目标的差
     */
    @ApiModelProperty(value = "和本月目标的差")
    private Integer distanceOfTarget;

    /**
     * 呼叫目标
     */
    @ApiModelProperty(value = "呼叫目标")
    private String callGoal;

    /**
     * 呼叫总量
     */
    @ApiModelProperty(value = "呼叫总量")
    private Integer callNum;

    /**
     * 接通量
     */
    @ApiModelProperty(value = "接通量")
    private Integer callCompletingNum;

    /**
     * 接通率
     */
    @ApiModelProperty(value = "接通率")
    private BigDecimal callCompletingRate;

    /**
     * 挂断量
     */
    @ApiModelProperty(value = "挂断量")
    private Integer abandonNum;

    /**
     * 挂断率
     */
    @ApiModelProperty(value = "挂断率")
    private BigDecimal abandonRate;

    /**
     * 挂断平均时长
     */
    @ApiModelProperty(value = "挂断平均时长")
    private BigDecimal abandonAverageDuration;

    /**
     * 无意向量
     */
    @ApiModelProperty(value = "无意向量")
    private Integer noIntentionNum;

    /**
     * 无意向率
     */
    @ApiModelProperty(value = "无意向率")
    private BigDecimal noIntentionRate;

    /**
     * 有意向量
     */
    @ApiModelProperty(value = "有意向量")
    private Integer intentionNum;

    /**
     * 有意向率
     */
    @ApiModelProperty(value = "有意向率")
    private BigDecimal intentionRate;

    /**
     * 意向强烈平均通话时长
     */
    @ApiModelProperty(value = "意向强烈平均通话时长")
    private BigDecimal intentionStrongAverageDuration;

    /**
     * 意向一般平均通话时长
     */
    @ApiModelProperty(value = "意向一般平均通话时长")
    private BigDecimal intentionGeneralAverageDuration;

    /**
     * 拒绝场景
     */
    @ApiModelProperty(value = "拒绝场景")
    private String rejectScene;

    /**
     * 拒绝场景词云图url
     */
    @ApiModelProperty(value = "拒绝场景词云图url")
    private String rejectSceneUrl;

    /**
     * 预登记数
     */
    @ApiModelProperty(value = "预登记数")
    private Integer preRegistNum;

    /**
     * 往届预登记数
     */
    @ApiModelProperty(value = "往届预登记数")
    private Integer previousPreRegistNum;

    /**
     * 未接通数
     */
    @ApiModelProperty(value = "未接通数")
    private Integer accessFailureNum;

    /**
     * 接通预登记率
     */
    @ApiModelProperty(value = "接通预登记率")
    private BigDecimal callPreRegistRate;

    /**
     * 意向加微信数
     */
    @ApiModelProperty(value = "意向加微信数")
    private Integer intentionWeixinNum;

    /**
     * 意向加微信率
     */
    @ApiModelProperty(value = "意向加微信率")
    private BigDecimal intentionWeixinRate;

    /**
     * 成功加微信总数
     */
    @ApiModelProperty(value = "成功加微信总数")
    private Integer addWeixinNum;

    /**
     * 成功加微信数（企微）
     */
    @ApiModelProperty(value = "成功加微信数（企微）")
    private Integer addWeixinCompanyNum;

    /**
     * 成功加微信数（个人微信）
     */
    @ApiModelProperty(value = "成功加微信数（个人微信）")
    private Integer addWeixinPersonalNum;

    /**
     * 成功加微信率
     */
    @ApiModelProperty(value = "成功加微信率")
    private BigDecimal addWeixinRate;

    /**
     * 通过率
     */
    @ApiModelProperty(value = "通过率")
    private BigDecimal passRate;

    /**
     * 完善措施
     */
    @ApiModelProperty(value = "完善措施")
    private String perfectionOfMeasure;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * 最后更新人
     */
    @ApiModelProperty(value = "最后更新人")
    private String lastUpdateBy;

    /**
     * 最后更新时间
     */
    @ApiModelProperty(value = "最后更新时间")
    private Date lastUpdateTime;

    /**
     * Builds a new view object on each call and leaves this entity unchanged. this.date must be
     * set, because both the weekday and the date text are derived from it.
     */
    public SmdmCallDayReportVO transfromToVO() {
        SmdmCallDayReportVO smdmCallDayReportVO = new SmdmCallDayReportVO();
        // Spring copies only properties whose name matches and whose getter type can be assigned
        // to the setter type. The BigDecimal rates and the Date date are passed to String setters
        // below, so they are not covered by this copy and are filled explicitly afterwards.
        BeanUtils.copyProperties(this, smdmCallDayReportVO);
        // Hutool maps the date to its Week enum and renders the weekday name in Chinese. The
        // source is this.date rather than the view's field, which by now holds or will hold text.
        smdmCallDayReportVO.setWeekDate(DateUtil.dayOfWeekEnum(this.date).toChinese());
        // Hutool's formatDate yields the date part only, as yyyy-MM-dd, so any time of day is
        // dropped.
        smdmCallDayReportVO.setDate(DateUtil.formatDate(this.date));
        // Eight rate fields go through the same conversion, from callCompletingRate down to
        // passRate. A new rate field would need its own line here to reach the view as text.
        smdmCallDayReportVO.setCallCompletingRate(toRateString(this.callCompletingRate));
        smdmCallDayReportVO.setAbandonRate(toRateString(this.abandonRate));
        smdmCallDayReportVO.setNoIntentionRate(toRateString(this.noIntentionRate));
        smdmCallDayReportVO.setIntentionRate(toRateString(this.intentionRate));
        smdmCallDayReportVO.setCallPreRegistRate(toRateString(this.callPreRegistRate));
        smdmCallDayReportVO.setIntentionWeixinRate(toRateString(this.intentionWeixinRate));
        smdmCallDayReportVO.setAddWeixinRate(toRateString(this.addWeixinRate));
        smdmCallDayReportVO.setPassRate(toRateString(this.passRate));

        return smdmCallDayReportVO;
    }

    /**
     * Appends a percent sign to the decimal's string form without scaling it. The stored value
     * must therefore already be in percent units: 35.20 becomes "35.20%", while 0.352 would become
     * "0.352%". Trailing zeros in the BigDecimal's scale are kept.
     */
    private String toRateString(BigDecimal rate) {
        return rate + "%";
    }

}
