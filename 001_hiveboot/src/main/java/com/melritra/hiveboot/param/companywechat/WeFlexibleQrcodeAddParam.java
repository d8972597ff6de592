/*
 * Request parameter to add or edit a flexible QR code: name, type (1 staff code, 2 group code),
 * description, guide text, a hint when no code is available, a default service QR code, a logo,
 * and the nested actual codes.
 */
package com.melritra.hiveboot.param.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.List;
import lombok.Data;

@ApiModel
@Data
public class WeFlexibleQrcodeAddParam {
    @ApiModelProperty("id")
    private Integer id;
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("类型 1:员工活码 2:群活码")
    private Integer type;
    @ApiModelProperty("描述")
    private String description;
    @ApiModelProperty("引导语")
    private String guideMsg;
    @ApiModelProperty("无可用码时提示")
    private String hint;
    @ApiModelProperty("默认客服二维码")
    private String serviceQrcode;
    @ApiModelProperty("二维码logo")
    private String logoUrl;
    @ApiModelProperty("实际二维码")
    private List<SmdmWeActualQrcodeAddParam> actualQrcodes;
}
