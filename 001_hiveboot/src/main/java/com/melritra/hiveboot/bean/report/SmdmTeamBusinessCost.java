package com.melritra.hiveboot.bean.report;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 团队业务费用(SmdmTeamBusinessCost)实体类
 *
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel
public class SmdmTeamBusinessCost extends BaseBean {
    /**
     * 主键id
     */
    @ApiModelProperty(value = "主键id")
    private Integer id;
    /**
     * 1: 巴士费用  2: 快递费用  3: 酒店费用
     */
    @ApiModelProperty(value = "1: 巴士费用  2: 快递费用  3: 酒店费用")
    private Integer type;
    /**
     * 名称
     */
    @ApiModelProperty(value = "名称")
    private String costName;
    /**
     * 价格
     */
    @ApiModelProperty(value = "价格")
    private BigDecimal price;
    /**
     * 巴士座位数
     */
    @ApiModelProperty(value = "巴士座位数")
    private Integer busSeatNum;
    /**
     * 城市id
     */
    @ApiModelProperty(value = "城市id")
    private Integer cityId;
    /**
     * 城市id集合
     */
    @ApiModelProperty(value = "城市id集合")
    private List<Integer> cityIds;
    /**
     * 城市
     */
    @ApiModelProperty(value = "城市")
    private String cityName;
    /**
     * 是否删除 1 未删除  2：已删除
     */
    @ApiModelProperty(value = "是否删除 1 未删除  2：已删除")
    private Integer isDeleted;
    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    private String createBy;
    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;
    /**
     * 最后更新人
     */
    @ApiModelProperty(value = "最后更新人")
    private String lastUpdateBy;
    /**
     * 最后更新时间
     */
    @ApiModelProperty(value = "最后更新时间")
    private Date lastUpdateTime;
    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String remark;
    /**
     * 数量
     */
    private Integer num;
}
