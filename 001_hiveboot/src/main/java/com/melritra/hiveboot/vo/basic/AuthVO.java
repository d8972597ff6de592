/*
 * A permission or menu node that can hold its children in list. A tree can be built by putting
 * each AuthVO into the list of the node whose id equals its pid, and children nest to any depth
 * because each child is again an AuthVO.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.basic.SmdmAuth;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 权限/菜单展示对象
 */
@ApiModel
@Data
public class AuthVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("权限名称")
    private String name;
    @ApiModelProperty("是否启用(1:启用;-1:禁用)")
    private Integer enable;
    @ApiModelProperty("")
    private Integer isMenu;
    @ApiModelProperty("父级id")
    private Integer pid;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("")
    private String url;
    @ApiModelProperty("")
    private String validKey;
    @ApiModelProperty("")
    private Integer sort;
    @ApiModelProperty("下级权限/菜单")
    private List<AuthVO> list;

    /**
     * Copies the same-named properties of the SmdmAuth record.
     */
    public void conversion(SmdmAuth info) {
        if (info != null) {
            // A null record leaves the node unchanged, including any children already placed in
            // list.
            BeanHelper.copyProperties(info, this);
        }
    }
}
