/*
 * Carries a contact task category's id and name for API responses; conversion fills it from the
 * stored category record, and Lombok's @Data supplies the accessors.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskCategory;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 联络任务分类展示对象
 */
@ApiModel
@Data
public class ContactTaskCategoryVo extends BaseVO {
    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("分类名称")
    private String name;

    /**
     * Copies the same-named properties of the record.
     */
    public void conversion(SmdmContactTaskCategory info) {
        // A null record is ignored, so the object keeps the values it already held instead of
        // failing.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
