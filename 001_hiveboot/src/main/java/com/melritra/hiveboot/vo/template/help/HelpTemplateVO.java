/*
 * Carries one script template to the API, with its creation and last-change stamps, and can fill
 * itself from the stored template bean.
 */
package com.melritra.hiveboot.vo.template.help;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.template.help.SmdmHelpTemplate;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 话术模板展示对象
 */
@ApiModel
@Data
public class HelpTemplateVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;

    /**
     * A null bean leaves every field as it was. Otherwise BeanHelper.copyProperties is called with
     * the bean first and this object second.
     */
    public void conversion(SmdmHelpTemplate bean) {
        if (bean != null) {
            BeanHelper.copyProperties(bean, this);
        }
    }
}
