/*
 * Gives staff and audience exhibition-visit logs one shape. Each conversion overload copies
 * same-named fields from its own log bean, and Java picks the overload by the argument's static
 * type. Because both overloads accept null, a bare null argument does not compile without a cast.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoSpectacleLog;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 观展日志展示对象（人员或观众的观展记录）
 */
@ApiModel
@Data
public class BaseinfoSpectacleLogVO extends BaseVO {
    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("展会名称")
    private String exhibitionName;
    @ApiModelProperty("届数")
    private Integer numbers;
    @ApiModelProperty("年份")
    private Integer year;

    /**
     * Copies the same-named properties of a staff member's spectacle log.
     */
    public void conversion(SmdmBusinessStaffBaseinfoSpectacleLog info) {
        // Null input leaves the fields untouched.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }

    /**
     * Copies the same-named properties of an audience member's spectacle log.
     */
    public void conversion(SmdmAudienceBaseinfoSpectacleLog info) {
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
