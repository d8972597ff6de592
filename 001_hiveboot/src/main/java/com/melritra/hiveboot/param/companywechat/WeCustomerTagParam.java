/*
 * Request bean for tagging many customers at once, pairing the list of customer ids with the list
 * of tag ids to apply. Lombok generates the accessors, builder and both constructors.
 */
package com.melritra.hiveboot.param.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 批量给客户打标签Param
 *
 */
@ApiModel
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WeCustomerTagParam implements Serializable {

    @ApiModelProperty(value = "客户id")
    private List<String> externalUserIds;

    @ApiModelProperty(value = "标签id")
    private List<String> tagIds;

}
