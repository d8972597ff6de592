/*
 * Adds a join time and status to SmdmAssociationBaseinfoKey; with callSuper=true, equals and
 * hashCode also consult the key class.
 */
package com.melritra.hiveboot.bean.association;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmAssociationBaseinfo extends SmdmAssociationBaseinfoKey {

    @ApiModelProperty("")
    private Date joinTime;
    @ApiModelProperty("状态")
    private Integer status;
}
