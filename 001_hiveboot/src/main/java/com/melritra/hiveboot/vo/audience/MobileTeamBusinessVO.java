/*
 * Mobile-facing view object that flattens a visiting team or trade association record, with its
 * region names, follow-up contact, arrival flag and assigned bus trip details, into one bean for
 * the API. Lombok @Data generates its accessors, equals, hashCode and toString, and the swagger
 * annotations supply the field descriptions shown in the generated API docs.
 */
package com.melritra.hiveboot.vo.audience;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * The generated equals and hashCode compare every field, so two objects for the same team but with
 * different bus details are unequal.
 */
@Data
public class MobileTeamBusinessVO {
    @ApiModelProperty("主键")
    private Integer id;

    @ApiModelProperty("团体名称")
    private String name;

    @ApiModelProperty("展会名")
    private String exhibitionName;

    @ApiModelProperty("届数")
    private Integer number;

    /**
     * Plain numeric code; nothing in this class checks that the value is 1 or 2.
     */
    @ApiModelProperty("团体类型（1：参观团，2：商协会）")
    private Integer type;

    @ApiModelProperty("logo")
    private String logoUrl;

    @ApiModelProperty("协会性质")
    private String associationNature;

    @ApiModelProperty("协会官网")
    private String website;

    @ApiModelProperty("协会座机")
    private String tel;

    @ApiModelProperty("协会邮箱")
    private String email;

    @ApiModelProperty("合作内容")
    private String cooperationContent;

    @ApiModelProperty("主办方记录")
    private String sponsorRecord;

    @ApiModelProperty("")
    private Integer countryId;

    @ApiModelProperty("国家")
    private String countryName;

    @ApiModelProperty("省(province.id)")
    private Integer provinceId;

    @ApiModelProperty("省份名称")
    private String provinceName;

    @ApiModelProperty("市(city.id)")
    private Integer cityId;

    @ApiModelProperty("城市名称")
    private String cityName;

    @ApiModelProperty("区县id")
    private Integer areaId;

    @ApiModelProperty("区县名称")
    private String areaName;

    @ApiModelProperty("详细地址")
    private String address;

    @ApiModelProperty("行业标签id(smdm_trade.id)")
    private Integer tradeId;

    @ApiModelProperty("参观时间")
    private String visitTime;

    @ApiModelProperty("观展状态")
    private String exhibitionState;

    /**
     * Unlike the 0/1 flags, this field has a third value, 2, so it cannot be treated as a boolean.
     */
    @ApiModelProperty("是否派车（0：否，1：是，2：不限）")
    private Integer sendCar;

    @ApiModelProperty("是否寄证（0：否，1：是）")
    private Integer sendCard;

    @ApiModelProperty("跟进人id")
    private Integer followUpId;

    @ApiModelProperty("跟进人姓名")
    private String followUpName;

    @ApiModelProperty("新老团体标识（1：新，2：老）")
    private Integer teamFlag;

    @ApiModelProperty("创建人")
    private String createBy;

    /**
     * Lombok getters return the stored Date instance itself, so a caller who changes it also
     * changes this object.
     */
    @ApiModelProperty("创建时间")
    private Date createTime;

    @ApiModelProperty("最后更新人")
    private String lastUpdateBy;

    @ApiModelProperty("最后更新时间")
    private Date lastUpdateTime;

    @ApiModelProperty("备注")
    private String remark;

    /**
     * These boxed Booleans default to null rather than false, so readers must handle three states.
     */
    @ApiModelProperty("是否锁定")
    private Boolean locked;

    @ApiModelProperty("是否同步")
    private Boolean sync;

    @ApiModelProperty("状态 1-正常 0-异常")
    private Boolean status;

    @ApiModelProperty("0 未到达 1 已到达")
    private Integer arrived;

    /**
     * The bus task fields below default to null until they are set.
     */
    @ApiModelProperty("巴士任务id")
    private Integer busTaskInfoId;

    @ApiModelProperty("参观人数")
    private Integer visitCount;

    @ApiModelProperty("上车时间")
    private Date startTime;

    @ApiModelProperty("上车地址")
    private String startAddress;

    @ApiModelProperty("司机手机")
    private String driverMobile;

    @ApiModelProperty("车牌号码")
    private String plateNumber;

    @ApiModelProperty("司机姓名")
    private String driverContact;
}
