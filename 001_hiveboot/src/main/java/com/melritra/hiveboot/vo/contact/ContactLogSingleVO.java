/*
 * Holds one row of contact statistics: a contact person, a detail status code and a total.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.vo.BaseVO;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 联络统计的单项（联络人与数量）
 */
@ApiModel
@Data
public class ContactLogSingleVO extends BaseVO {
    @ApiModelProperty("联络人")
    private String userName;
    @ApiModelProperty("明细状态")
    private Integer detailStatus;
    /**
     * This is a boxed Integer, so a missing count is null rather than 0.
     */
    @ApiModelProperty("数量")
    private Integer total;
}
