/*
 * Shapes one contact history entry for API responses: the task and pool it belongs to, the staff
 * member contacted, the method and content, status codes, call details, and who made the contact
 * and when, all filled from an SmdmContactLog record in conversion.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 联络历史展示对象
 */
@ApiModel
@Data
public class ContactLogVO extends BaseVO {
    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("任务id")
    private Integer taskId;
    @ApiModelProperty("任务名称")
    private String taskName;
    @ApiModelProperty("人员池id")
    private Integer poolId;
    /**
     * staffId and staffName identify the person who was contacted, while userId and userName
     * further down identify the contact person.
     */
    @ApiModelProperty("人员id")
    private Integer staffId;
    @ApiModelProperty("人员姓名")
    private String staffName;
    @ApiModelProperty("类型")
    private Integer type;
    @ApiModelProperty("通讯方式")
    private String mode;
    @ApiModelProperty("通讯内容")
    private String modeInformation;
    @ApiModelProperty("联络状态")
    private Integer contactStatus;
    @ApiModelProperty("明细状态")
    private Integer detailStatus;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("录音地址")
    private String recordUrl;
    @ApiModelProperty("通话时长")
    private Integer callDuration;
    @ApiModelProperty("呼叫目标")
    private String callGoal;
    @ApiModelProperty("平台")
    private String platform;
    @ApiModelProperty("联络人id")
    private Integer userId;
    @ApiModelProperty("联络人")
    private String userName;
    /**
     * contactTime is text while createTime is a Date, so only createTime can be compared as a time
     * without parsing.
     */
    @ApiModelProperty("联络时间")
    private String contactTime;
    @ApiModelProperty("创建时间")
    private Date createTime;

    /**
     * Copies the same-named properties of the record.
     */
    public void conversion(SmdmContactLog info) {
        // Null input leaves the entry unchanged.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
