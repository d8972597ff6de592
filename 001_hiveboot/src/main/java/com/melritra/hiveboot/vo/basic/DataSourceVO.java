/*
 * Shapes a data source row for API responses; its fields match DataSourceEnVO one for one, but
 * conversion reads from an SmdmDataSource record.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 数据来源展示对象
 */
@ApiModel
@Data
public class DataSourceVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer isDefault;
    @ApiModelProperty("名称")
    private String name;
    /**
     * Codes arrive as text, "1" for a visiting group and "2" for a trade association, as the
     * annotation documents.
     */
    @ApiModelProperty("1：参观团 2：商协会")
    private String type;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;

    /**
     * Copies the same-named properties of the SmdmDataSource record.
     */
    public void conversion(SmdmDataSource info) {
        // A null record is ignored, and every field stays as it was.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
