/*
 * Shapes one edition of an exhibition for API responses: exhibitName, year and edition number, a
 * span from startTime to endTime, and audit fields, all filled from an SmdmNumbers record in
 * conversion.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.basic.SmdmNumbers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 展会届数展示对象
 */
@ApiModel
@Data
public class NumbersVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    /**
     * endTime and startTime share one description and together bound a period; the class keeps no
     * order between them.
     */
    @ApiModelProperty("添加时间范围")
    private Date endTime;
    @ApiModelProperty("")
    private String exhibitName;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("添加时间范围")
    private Date startTime;
    @ApiModelProperty("")
    private Integer year;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;

    /**
     * Copies the same-named properties of the SmdmNumbers record.
     */
    public void conversion(SmdmNumbers info) {
        // Null input is ignored.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
