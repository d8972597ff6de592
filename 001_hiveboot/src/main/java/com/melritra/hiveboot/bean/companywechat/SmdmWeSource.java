/*
 * Carries one source record: a key, a display name, the id of the message template it belongs to,
 * and its tag ids. Lombok generates the accessors, and equals/hashCode also compare the BaseBean
 * fields.
 */
package com.melritra.hiveboot.bean.companywechat;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmWeSource extends BaseBean {

    @ApiModelProperty("主键id")
    private Long id;
    @ApiModelProperty("we_msg_tlp.id")
    private Integer msgTlpId;
    @ApiModelProperty("预登记来源key")
    private String sourceKey;
    @ApiModelProperty("来源名称")
    private String sourceName;
    /**
     * tagId is a flat array, while tagIds nests arrays one level deeper; nothing here keeps the
     * two in step.
     */
    @ApiModelProperty("标签id")
    private String[] tagId;
    @ApiModelProperty("标签")
    private String[][] tagIds;
}
