/*
 * Represents one person in a task's call results together with the details of a contact attempt.
 * It carries company, position and contact numbers, the contact and detail status, call duration
 * and recording address, and the contact time. conversion copies the same-named properties of a
 * stored contact record, and the display-only fields are left for the caller to set.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.contact.ContactUser;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 呼叫结果人员/通话记录展示对象
 */
@ApiModel
@Data
public class ContactUserVO extends BaseVO {
    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("任务id")
    private Integer taskId;
    @ApiModelProperty("任务名称")
    private String taskName;
    @ApiModelProperty("人员id")
    private Integer staffId;
    @ApiModelProperty("姓名")
    private String name;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("座机")
    private String telphone;
    @ApiModelProperty("邮箱")
    private String email;
    @ApiModelProperty("类型")
    private Integer type;
    @ApiModelProperty("联络状态")
    private Integer contactStatus;
    @ApiModelProperty("明细状态")
    private Integer detailStatus;
    /**
     * Nothing in this class derives the name from detailStatus; the caller sets it to match.
     */
    @ApiModelProperty("明细状态名称")
    private String detailStatusName;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("联络人")
    private String userName;
    @ApiModelProperty("通话时长")
    private Integer callDuration;
    @ApiModelProperty("录音地址")
    private String recordUrl;
    /**
     * The Date and its text form in contactDateStr are separate fields, and nothing here keeps
     * them in step, so whoever sets one must also set the other.
     */
    @ApiModelProperty("联络时间")
    private Date contactDate;
    @ApiModelProperty("联络时间文本")
    private String contactDateStr;
    /**
     * This Boolean wrapper stays null until it is set, and Lombok names its accessor
     * getUpdateInfoFlag.
     */
    @ApiModelProperty("人员池是否有该号码")
    private Boolean updateInfoFlag;

    /**
     * Copies the same-named properties of the record.
     */
    public void conversion(ContactUser info) {
        // A null record is skipped. The typed parameter makes this an overload, so a call made
        // through a BaseVO reference with an Object argument runs the inherited conversion
        // instead.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
