package com.melritra.hiveboot.vo.audience;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 描述：组团单位基本信息
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TeamBusinessVO extends BaseVO {

    /**
     * 主键
     */
    private Integer id;

    /**
     * 名称
     */
    private String name;

    /**
     * 所属展会名称
     */
    private String exhibitionName;

    /**
     * 参会人数
     */
    private Integer number;

    /**
     * 类型
     */
    private Integer type;

    /**
     *头像
     */
    private String logoUrl;

    /**
     *    性质
     */
    private String associationNature;

    /**
     *网址
     */
    private String website;

    /**
     *    电话
     */
    private String tel;

    /**
     *    邮箱
     */
    private String email;

    /**
     *合作内容
     */
    private String cooperationContent;

    /**
     *赞助记录
     */
    private String sponsorRecord;

    /**
     *国家id
     */
    private Integer countryId;

    /**
     * 国家名称
     */
    private String countryName;

    /**
     *省id
     */
    private Integer provinceId;

    /**
     * 省名称
     */
    private String provinceName;

    /**
     *    市id
     */
    private Integer cityId;

    /**
     * 市名称
     */
    private String cityName;

    /**
     *区id
     */
    private Integer areaId;

    /**
     * 区名称
     */
    private String areaName;

    /**
     * 地址
     */
    private String address;

    /**
     *所属行业id
     */
    private Integer tradeId;

    /**
     * 所属行业名称
     */
    private String tradeName;

    /**
     * 拜访时间
     */
    private String visitTime;

    /**
     * 参展状态
     */
    private String exhibitionState;

    /**
     * 是否寄送车辆
     */
    private Integer sendCar;

    /**
     * 是否寄送展商卡
     */
    private Integer sendCard;


    /**
     * 跟进人id
     */
    private Integer followUpId;

    /**
     * 跟进人name
     */
    private String followUpName;

    /**
     * 新老团体标识（1：新，2：老）
     */
    @ApiModelProperty(value = "新老团体标识（1：新，2：老）")
    private Integer teamFlag;

    /**
     * 主联系人信息姓名
     */
    @ApiModelProperty(value = "主联系人信息姓名")
    private String masterStaffInfoName;

    /**
     * 主联系人信息手机号码
     */
    @ApiModelProperty(value = "主联系人信息手机号码")
    private String masterStaffInfoMobile;

    /**
     * 主联系人信息邮箱
     */
    @ApiModelProperty(value = "主联系人信息邮箱")
    private String masterStaffInfoEmail;

    /**
     * 核心人员数量
     */
    @ApiModelProperty(value = "核心人员数量")
    private Integer staffInfoCount;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 联系时间
     */
    private String contactTime;

    /**
     * 下次联系时间
     */
    private String nextContactTime;

    /**
     * 锁定标识
     */
    private Integer locked;

    /**
     * 观众分组id
     */
    private Integer visitGroupId;


}
