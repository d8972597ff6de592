/*
 * Holds one pre-registration link source: id, language type, old and new URL, source key and name,
 * type id and website source; Lombok @Data writes the accessors and equality includes BaseBean.
 */
package com.melritra.hiveboot.bean.basic;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmPreRegistUrlSource extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    /**
     * The label documents the codes as 1 for cn and 2 for en; the field is a plain Integer, so
     * nothing here rejects other values.
     */
    @ApiModelProperty("语言类型（1：cn，2：en）")
    private Integer languageType;
    @ApiModelProperty("转换后新链接")
    private String newUrl;
    @ApiModelProperty("旧链接")
    private String oldUrl;
    @ApiModelProperty("预登记来源key")
    private String sourceKey;
    @ApiModelProperty("来源名称")
    private String sourceName;
    @ApiModelProperty("来源类型")
    private Integer typeId;
    @ApiModelProperty("")
    private Integer websiteSource;
}
