/*
 * Holds a QR code's name, description, guide message and image URL for API responses.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

@ApiModel
@Data
public class SmdmWeFlexibleQrcodeVO implements Serializable {
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("描述")
    private String description;
    @ApiModelProperty("引导语")
    private String guideMsg;
    /**
     * imgUrl is text, not image data.
     */
    @ApiModelProperty("二维码图片")
    private String imgUrl;
}
