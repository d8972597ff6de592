/*
 * Swagger-documented value object for a pre-registration link source: its type, source key, old
 * and converted URLs, language, edition number and registration count.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@ApiModel
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PreRegistUrlSourceVO extends BaseVO {
    @ApiModelProperty(value = "")
    private Integer id;
    @ApiModelProperty(value = "来源类型")
    private Integer typeId;

    @ApiModelProperty(value = "类型名")
    private String typeName;

    @ApiModelProperty(value = "预登记来源key")
    private String sourceKey;
    @ApiModelProperty(value = "")
    private String sourceName;
    @ApiModelProperty(value = "旧链接")
    private String oldUrl;
    @ApiModelProperty(value = "转换后新链接")
    private String newUrl;
    /**
     * Only 1 (cn) and 2 (en) are documented, and nothing here rejects other values.
     */
    @ApiModelProperty(value = "语言类型（1：cn，2：en）")
    private Integer languageType;
    @ApiModelProperty(value = "届数")
    private Integer number;
    @ApiModelProperty(value = "预登记人数")
    private Integer count;
}
