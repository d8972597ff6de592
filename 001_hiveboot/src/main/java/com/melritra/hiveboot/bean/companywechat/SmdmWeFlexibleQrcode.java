/*
 * Data holder for a flexible QR code record, plus fields used only in requests, such as the ids
 * passed for deletion and a list of actual QR code views; the nested Type enum pairs each code
 * kind with a numeric value and a display name.
 */
package com.melritra.hiveboot.bean.companywechat;

import com.melritra.common.bean.BaseBean;
import com.melritra.hiveboot.vo.companywechat.WeActualQrcodeVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmWeFlexibleQrcode extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private List<WeActualQrcodeVO> actualQrcodeVOS;
    @ApiModelProperty("该成员对此外部联系人的描述")
    private String description;
    @ApiModelProperty("")
    private String guideMsg;
    @ApiModelProperty("")
    private String hint;
    @ApiModelProperty("删除时传的id")
    private List<Integer> ids;
    @ApiModelProperty("logo")
    private String logoUrl;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("")
    private Integer scanNum;
    @ApiModelProperty("")
    private String serviceQrcode;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("")
    private String updateBy;
    @ApiModelProperty("")
    private Date updateTime;
    @ApiModelProperty("")
    private String url;

    /**
     * Kind of flexible QR code: it leads to a staff member or to a customer group chat.
     */
    @Getter
    @AllArgsConstructor
    public enum Type {
        USER_QRCODE(1, "员工活码"),
        GROUPCHAT_QRCODE(2, "群活码");

        /**
         * These final fields are set through the Lombok all-arguments constructor; getValue gives
         * 1 or 2, and getName gives the label.
         */
        private final Integer value;
        private final String name;
    }
}
