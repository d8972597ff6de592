package com.melritra.hiveboot.vo.audience;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * One potential audience entry within a task. baseinfoId links the customer record and taskId the
 * task. weNo and externalUserid hold the WeChat number and the external contact id, while
 * followUpId, followUpName and followUpTime record the follow-up. tradeNames carries plain trade
 * names rather than tag objects.
 */
@ApiModel
@Data
public class PotentialAddWxAudienceVO implements Serializable {
    @ApiModelProperty("id")
    private Integer id;
    @ApiModelProperty("客户id")
    private Integer baseinfoId;
    @ApiModelProperty("任务id")
    private Integer taskId;
    @ApiModelProperty("姓名")
    private String name;
    @ApiModelProperty("公司")
    private String businessName;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("手机号")
    private String mobile;
    @ApiModelProperty("微信号")
    private String weNo;
    @ApiModelProperty("外部联系人id")
    private String externalUserid;
    @ApiModelProperty("类型")
    private Integer type;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("跟进人id")
    private Integer followUpId;
    @ApiModelProperty("跟进人")
    private String followUpName;
    @ApiModelProperty("跟进时间")
    private Date followUpTime;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("行业")
    private List<String> tradeNames;
}
