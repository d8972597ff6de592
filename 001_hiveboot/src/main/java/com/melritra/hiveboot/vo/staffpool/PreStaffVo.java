/*
 * Presents one staff-pool person: their contact channels, company, department and position,
 * address, label and association ids, source, status, and audit fields. conversion copies the
 * same-named properties of the stored staff record. Lombok's @Data provides the accessors that the
 * copy reads and writes. Names such as departmentName and sourceName sit beside their ids, and
 * nothing in this class looks either one up from the other.
 */
package com.melritra.hiveboot.vo.staffpool;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 人员池展示对象
 */
@ApiModel
@Data
public class PreStaffVo extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("姓名")
    private String name;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("邮箱")
    private String email;
    @ApiModelProperty("座机")
    private String telphone;
    @ApiModelProperty("传真")
    private String fax;
    @ApiModelProperty("微信")
    private String weixin;
    @ApiModelProperty("QQ")
    private String qq;
    @ApiModelProperty("公司名")
    private String businessName;
    /**
     * The department is kept both as an id and as a name, and nothing in this class keeps the two
     * consistent.
     */
    @ApiModelProperty("部门id")
    private Integer departmentId;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("地址")
    private String address;
    /**
     * The industry, topic, trade and association ids are each held as a single string, not a list,
     * so splitting them is left to callers.
     */
    @ApiModelProperty("行业标签id")
    private String industryIds;
    @ApiModelProperty("话题标签id")
    private String topicIds;
    @ApiModelProperty("商圈标签id")
    private String tradeIds;
    @ApiModelProperty("协会id")
    private String associationIds;
    @ApiModelProperty("来源id")
    private Integer sourceId;
    @ApiModelProperty("来源名称")
    private String sourceName;
    @ApiModelProperty("状态")
    private Integer statuts;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;

    /**
     * Copies the same-named properties of the staff-pool record.
     */
    public void conversion(SmdmPreStaffBaseInfo info) {
        // A null record is skipped. The typed parameter makes this an overload, so a call through
        // a BaseVO reference with an Object argument runs the inherited conversion.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
