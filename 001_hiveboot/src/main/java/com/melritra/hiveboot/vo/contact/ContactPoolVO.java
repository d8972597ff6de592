/*
 * Shapes one person in a contact task's pool for API responses: company, department, position,
 * contact details, and province, city and area each as an id plus a name, along with contact and
 * processing status, a scheduled contact time, trade tag ids and per-field verification flags, all
 * filled from an SmdmContactPool record in conversion.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.contact.SmdmContactPool;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 人员池展示对象
 */
@ApiModel
@Data
public class ContactPoolVO extends BaseVO {
    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("任务id")
    private Integer taskId;
    @ApiModelProperty("人员id")
    private Integer staffId;
    @ApiModelProperty("公司id")
    private Integer businessId;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("部门id")
    private Integer departmentId;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("姓名")
    private String name;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("座机")
    private String telphone;
    @ApiModelProperty("邮箱")
    private String email;
    @ApiModelProperty("地址")
    private String address;
    /**
     * Each place is held twice, as an id and as a name, and the class does not derive one from the
     * other.
     */
    @ApiModelProperty("省id")
    private Integer provinceId;
    @ApiModelProperty("省")
    private String provinceName;
    @ApiModelProperty("市id")
    private Integer cityId;
    @ApiModelProperty("市")
    private String cityName;
    @ApiModelProperty("区id")
    private Integer areaId;
    @ApiModelProperty("区")
    private String areaName;
    @ApiModelProperty("联络状态")
    private Integer contactStatus;
    @ApiModelProperty("联络处理状态")
    private Integer contactProcessStatus;
    /**
     * contactProcessStatusName is the display text for contactProcessStatus, and it is set
     * separately.
     */
    @ApiModelProperty("联络处理状态名称")
    private String contactProcessStatusName;
    @ApiModelProperty("处理人id")
    private Integer contactProcessUserId;
    @ApiModelProperty("联络时间")
    private Date contactTime;
    /**
     * appointContactTime is the Date, and appointContactTimeStr is its text form, kept as a field
     * of its own.
     */
    @ApiModelProperty("预约联络时间")
    private Date appointContactTime;
    @ApiModelProperty("预约联络时间文本")
    private String appointContactTimeStr;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("商圈标签id")
    private List<Integer> tradeIds;
    @ApiModelProperty("是否已预登记")
    private Integer preRegisterStatus;
    /**
     * These flags are Boolean wrappers, so Lombok writes getters such as getNameIsCheck and each
     * flag may be null; eamilIsCheck keeps its spelling in both accessor and property names.
     */
    @ApiModelProperty("姓名已核实")
    private Boolean nameIsCheck;
    @ApiModelProperty("公司已核实")
    private Boolean businessIsCheck;
    @ApiModelProperty("邮箱已核实")
    private Boolean eamilIsCheck;
    @ApiModelProperty("手机已核实")
    private Boolean mobileIsCheck;
    @ApiModelProperty("地址已核实")
    private Boolean addressIsCheck;
    @ApiModelProperty("座机已核实")
    private Boolean telphoneIsCheck;

    /**
     * Copies the same-named properties of the record.
     */
    public void conversion(SmdmContactPool info) {
        // A null record is skipped.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
