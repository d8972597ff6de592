/*
 * Data holder for one team record, either a visiting group or an association, with location,
 * follow-up, contact, count and flag fields. Lombok's @Data generates the accessors and toString.
 * @EqualsAndHashCode(callSuper = true) makes equals and hashCode also include the result of
 * BaseBean's own equals and hashCode.
 */
package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmTeamBusiness extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("详细地址")
    private String address;
    @ApiModelProperty("区县id")
    private Integer areaId;
    @ApiModelProperty("区县名称")
    private String areaName;
    @ApiModelProperty("")
    private Integer arrivedNumber;
    /**
     * This code and the codes in locked, sendCar, sendCard and teamFlag are Integer, so null is
     * possible besides the listed codes.
     */
    @ApiModelProperty("是否已到场 1是 0否")
    private Integer arrived;
    /**
     * Equality compares this list element by element through List.equals, and a null list differs
     * from an empty one.
     */
    @ApiModelProperty("")
    private List<SmdmBusDetail> busDetailList;
    @ApiModelProperty("市(city.id)")
    private Integer cityId;
    @ApiModelProperty("城市名称")
    private String cityName;
    @ApiModelProperty("")
    private Integer countryId;
    @ApiModelProperty("国家")
    private String countryName;
    @ApiModelProperty("展会名")
    private String exhibitionName;
    @ApiModelProperty("跟进人id")
    private Integer followUpId;
    @ApiModelProperty("跟进人姓名")
    private String followUpName;
    @ApiModelProperty("是否锁定")
    private Integer locked;
    @ApiModelProperty("主联系人信息手机号码")
    private String masterStaffInfoMobile;
    @ApiModelProperty("主联系人信息姓名")
    private String masterStaffInfoName;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("省(province.id)")
    private Integer provinceId;
    @ApiModelProperty("省份名称")
    private String provinceName;
    @ApiModelProperty("是否派车（0：否，1：是，2：不限）")
    private Integer sendCar;
    @ApiModelProperty("是否寄证（0：否，1：是）")
    private Integer sendCard;
    @ApiModelProperty("")
    private List<Sign> signList;
    @ApiModelProperty("")
    private Integer startRowNum;
    @ApiModelProperty("状态")
    private Integer status;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    @ApiModelProperty("是否同步")
    private Boolean sync;
    @ApiModelProperty("新老团体标识（1：新，2：老）")
    private Integer teamFlag;
    /**
     * The four count fields are independent Integers; nothing here keeps them consistent with each
     * other or with the lists.
     */
    @ApiModelProperty("行业团体回表数量")
    private Integer tradeBusinessNum;
    @ApiModelProperty("行业团体到场数量")
    private Integer tradeBusinessPresentNum;
    @ApiModelProperty("行业核心观众回表数量")
    private Integer tradeBusinessStaffNum;
    @ApiModelProperty("行业核心观众到场数量")
    private Integer tradeBusinessStaffPresentNum;
    @ApiModelProperty("行业标签id(smdm_trade.id)")
    private Integer tradeId;
    @ApiModelProperty("行业名称")
    private String tradeName;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("")
    private Integer visitGroupId;
    /**
     * Kept as text, not a Date, so no date parsing happens in this class.
     */
    @ApiModelProperty("参观时间")
    private String visitTime;
}
