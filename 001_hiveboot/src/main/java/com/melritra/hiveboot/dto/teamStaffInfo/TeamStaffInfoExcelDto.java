package com.melritra.hiveboot.dto.teamStaffInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * One staff row of a group staff import sheet, with the sheet's common head (company, address,
 * trade) copied in. Rows that fail validation carry the reasons in remark and are written back to
 * the "incomplete" workbook through the getters named in the title list.
 */
@Data
@ApiModel
public class TeamStaffInfoExcelDto {

    @ApiModelProperty("公司名称")
    private String businessName;
    @ApiModelProperty("姓名")
    private String name;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("证件类型 1身份证 2军官证 3护照 4港澳台居住证/通行证")
    private Integer identityCardType;
    @ApiModelProperty("证件号")
    private String identityCard;
    @ApiModelProperty("手机号")
    private String mobile;
    @ApiModelProperty("邮箱")
    private String email;
    /**
     * Region ids sit beside the names; both are plain fields and nothing here checks that they
     * match.
     */
    @ApiModelProperty("省份id")
    private Integer provinceId;
    @ApiModelProperty("省份")
    private String province;
    @ApiModelProperty("城市id")
    private Integer cityId;
    @ApiModelProperty("城市")
    private String city;
    @ApiModelProperty("区域id")
    private Integer areaId;
    @ApiModelProperty("区域")
    private String area;
    @ApiModelProperty("地址")
    private String address;
    @ApiModelProperty("行业标签")
    private String tradeLabel;
    @ApiModelProperty("行业名称")
    private String tradeName;
    @ApiModelProperty("跟进人")
    private String followUpName;
    @ApiModelProperty("证号")
    private String cardNo;
    /**
     * Team flag, visit date and car need stay as text read from the sheet, not parsed values.
     */
    @ApiModelProperty("新老团体标识")
    private String teamFlag;
    @ApiModelProperty("参观日期")
    private String visitTime;
    @ApiModelProperty("是否需要派车")
    private String sendCar;
    /**
     * Several meeting serial numbers may share this one cell, separated by commas.
     */
    @ApiModelProperty("会议序号(逗号分隔)")
    private String meetingSerialNoStr;
    /**
     * Integer 1 or 0 here, unlike the Boolean master flag of the site records.
     */
    @ApiModelProperty("是否主联系人 1是 0否")
    private Integer isMaster;
    @ApiModelProperty("备注(不完整原因)")
    private String remark;
}
