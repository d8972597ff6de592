package com.melritra.hiveboot.vo.audience;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A row of name, company and mobile. The all-argument constructor takes them in that order, and
 * the no-argument one leaves all three null for the setters to fill.
 */
@ApiModel
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PotentialAddWxAudienceExcelVO implements Serializable {
    @ApiModelProperty("姓名")
    private String name;
    @ApiModelProperty("公司")
    private String businessName;
    @ApiModelProperty("手机号")
    private String mobile;
}
