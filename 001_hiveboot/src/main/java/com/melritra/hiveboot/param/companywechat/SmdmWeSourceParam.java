/*
 * Request parameter for a source entry: id, welcome template id, source key and name, tag ids, and
 * a flag for creating a same-named tag. transformToWeSource turns it into the SmdmWeSource entity.
 */
package com.melritra.hiveboot.param.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel
@Data
public class SmdmWeSourceParam {
    @ApiModelProperty("id")
    private Long id;
    @ApiModelProperty("欢迎语模板id")
    private Integer msgTlpId;
    @ApiModelProperty("来源key")
    private String sourceKey;
    @ApiModelProperty("来源名称")
    private String sourceName;
    @ApiModelProperty("标签id")
    private String[] tagId;
    @ApiModelProperty("是否自动创建同名标签")
    private Boolean createTagFlag;
    /**
     * Spring BeanUtils.copyProperties copies only properties whose names match and whose types are
     * assignable. Properties the entity has no matching setter for are skipped without error.
     */
    public com.melritra.hiveboot.bean.companywechat.SmdmWeSource transformToWeSource() {
        com.melritra.hiveboot.bean.companywechat.SmdmWeSource weSource = new com.melritra.hiveboot.bean.companywechat.SmdmWeSource();
        org.springframework.beans.BeanUtils.copyProperties(this, weSource);
        return weSource;
    }
}
