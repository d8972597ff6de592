/*
 * Records one check-in made on a bus task for a visiting team: boarding a vehicle, a group photo,
 * a meal voucher or a headcount. Lombok generates the accessors, a builder, both constructors, and
 * equals/hashCode that include BaseBean's fields. The NotNull and NotBlank rules only take effect
 * where a caller validates the object, for example with @Valid.
 */
package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Sign extends BaseBean {

    @ApiModelProperty("")
    private Integer id;
    @ApiModelProperty("关联id")
    @NotNull(message = "参观团id不能为空")
    private Integer teamId;
    @ApiModelProperty("巴士任务基本信息id")
    @NotNull(message = "巴士任务基本信息id不能为空")
    private Integer taskBaseInfoId;
    @ApiModelProperty("巴士详情id")
    @NotNull(message = "巴士详情id不能为空")
    private Integer busDetailId;
    @ApiModelProperty("签到类型：1-车辆签到 2-合影 3-餐券 4-人数")
    @NotNull(message = "签到类型不能为空")
    private Integer signType;
    @ApiModelProperty("签到内容")
    @NotBlank(message = "签到内容不能为空")
    private String content;
    /**
     * The status and confirmer fields have no constraints, so a new sign passes validation without
     * them.
     */
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("确认用户id")
    private Integer confirmUserId;
    @ApiModelProperty("确认用户姓名")
    private String confirmUserName;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后更新人")
    private String lastUpdateBy;
    @ApiModelProperty("最后更新时间")
    private Date lastUpdateTime;
}
