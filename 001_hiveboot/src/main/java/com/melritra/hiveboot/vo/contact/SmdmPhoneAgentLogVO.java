/*
 * Records one use of a phone agent seat: which seat, which user and when, copied from the stored
 * log record by conversion.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.contact.SmdmPhoneAgentLog;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 电话坐席使用记录展示对象
 */
@ApiModel
@Data
public class SmdmPhoneAgentLogVO extends BaseVO {
    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("坐席id")
    private Integer phoneAgentId;
    @ApiModelProperty("用户id")
    private Integer userId;
    @ApiModelProperty("用户名")
    private String userName;
    @ApiModelProperty("创建时间")
    private Date createTime;

    /**
     * Copies the same-named properties of the record.
     */
    public void conversion(SmdmPhoneAgentLog info) {
        // A null record leaves the object unchanged. The typed parameter means a call through a
        // BaseVO reference with an Object argument runs the inherited conversion instead.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
