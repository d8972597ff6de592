/*
 * Holds one day's statistics row for one team type: counts of new and old teams and of their
 * audiences, plus audit fields. Lombok generates the accessors, builder and constructors, and the
 * Swagger annotations describe the fields in API documentation.
 */
package com.melritra.hiveboot.bean.report;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel
public class SmdmTeamBusinessDayReport extends BaseBean {

    @ApiModelProperty(value = "主键id")
    private Integer id;

    @ApiModelProperty(value = "1：参观团 2：商协会")
    private Integer type;

    /**
     * Nothing in this class keeps countTime and the extra countTimeStr field in step; callers set
     * each separately.
     */
    @ApiModelProperty(value = "统计时间")
    private Date countTime;

    @ApiModelProperty(value = "新团体数量")
    private Integer newTeamNum;

    @ApiModelProperty(value = "旧团体数量")
    private Integer oldTeamNum;

    @ApiModelProperty(value = "新团体观众数量")
    private Integer newAudiencNum;

    @ApiModelProperty(value = "旧团体观众数量")
    private Integer oldAudiencNum;

    @ApiModelProperty(value = "创建人")
    private String createBy;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "最后更新人")
    private String lastUpdateBy;

    @ApiModelProperty(value = "最后更新时间")
    private Date lastUpdateTime;

    @ApiModelProperty(value = "备注")
    private String remark;
    
    //额外------------------------
    private String countTimeStr;

}
