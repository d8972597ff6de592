/*
 * Presents a hive with its name, status, owner and audit fields, copied from the stored hive
 * record by conversion. Lombok's @Data supplies the accessors used by the copy.
 */
package com.melritra.hiveboot.vo.hive;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.hive.SmdmHive;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 蜂巢展示对象
 */
@ApiModel
@Data
public class HiveVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("蜂巢名称")
    private String name;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("创建用户id")
    private Integer userId;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;

    /**
     * A null record leaves the object unchanged. The parameter type makes this an overload of the
     * inherited conversion, not an override.
     */
    public void conversion(SmdmHive bean) {
        if (bean != null) {
            BeanHelper.copyProperties(bean, this);
        }
    }
}
