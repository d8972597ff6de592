/*
 * Request bean for a paged customer search, where each field is an optional filter. Lombok
 * generates the accessors, builder and constructors. It extends BaseBean, but Lombok's default
 * equals and hashCode compare only the fields declared here and ignore the base class state.
 */
package com.melritra.hiveboot.param.companywechat;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 客户检索Param
 *
 */
@ApiModel
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class WeCustomerFindPageParam extends BaseBean implements Serializable {

    @ApiModelProperty(value = "客户姓名")
    private String name;

    @ApiModelProperty(value = "公司名")
    private String corpName;

    @ApiModelProperty(value = "跟进人")
    private String followUser;

    @ApiModelProperty(value = "标签")
    private List<String> tagIds;

    /**
     * A single boxed Integer, so one search can pass at most one add-way code, and null leaves
     * this filter unset.
     */
    @ApiModelProperty(value = "添加方式 0：未知来源，1：扫描二维码， 2：搜索手机号，3：名片分享，4：群聊，5：手机通讯录，6：微信联系人，7：来自微信的添加好友申请，8：\t安装第三方应用时自动添加的客服人员，9：搜索邮箱，10：视频号主页添加，201：内部成员共享，202：\t管理员/负责人分配")
    private Integer addWay;

    /**
     * Jackson reads and writes this field as text in the given pattern. No timezone is set on the
     * annotation, so the timezone configured on the mapper applies.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "添加时间范围")
    private Date startTime;

    /**
     * Paired with startTime as the other end of the add-time range, and nothing here checks that
     * startTime comes first.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "添加时间范围")
    private Date endTime;

    @ApiModelProperty(value = "群聊id")
    private List<String> groupChatIds;

    /**
     * A boxed Boolean, so null is a third state separate from true and false.
     */
    @ApiModelProperty(value = "是否在至少一个群聊中")
    private Boolean enterGroupChatFlag;

    @ApiModelProperty(value = "备注")
    private String remark;

}
