/*
 * Links a baseinfo id to a topic id and topic name; Lombok generates the accessors, and equals and
 * hashCode also take in the fields inherited from BaseBean.
 */
package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmAudienceBaseinfoTopic extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("人员id")
    private Integer baseinfoId;
    @ApiModelProperty("")
    private Integer topicId;
    @ApiModelProperty("")
    private String topicName;
}
