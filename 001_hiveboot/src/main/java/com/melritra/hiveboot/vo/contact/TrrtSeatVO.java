/*
 * Represents a seat, its login number, its assigned user and whether it is enabled, copied from
 * the stored seat record by conversion.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.contact.SmdmTrrtSeat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 天润坐席展示对象
 */
@ApiModel
@Data
public class TrrtSeatVO extends BaseVO {
    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("座席号")
    private String cno;
    @ApiModelProperty("密码")
    private String password;
    @ApiModelProperty("用户id")
    private Integer userId;
    @ApiModelProperty("用户名")
    private String userName;
    @ApiModelProperty("是否启用")
    private Integer enable;

    /**
     * Copies the same-named properties of the record.
     */
    public void conversion(SmdmTrrtSeat info) {
        // A null record leaves the object unchanged. The typed parameter makes this an overload,
        // so calls made with an Object-typed argument reach the inherited conversion instead.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
