/*
 * Describes one project in a progress tree: pid points to the parent and list holds child projects
 * of the same type, so a tree of any depth can be returned. conversion fills only the node's own
 * record. Nothing in this class builds the children or computes the completion percentage.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.contact.SmdmProjectProgress;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 项目进度展示对象
 */
@ApiModel
@Data
public class ProjectProgressVO extends BaseVO {
    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("上级id")
    private Integer pid;
    @ApiModelProperty("项目名称")
    private String projectName;
    @ApiModelProperty("开始时间")
    private String projectStartTime;
    @ApiModelProperty("结束时间")
    private String projectEndTime;
    @ApiModelProperty("项目描述")
    private String projectDescribe;
    /**
     * The current and target values are integers, and nothing here computes completePercent from
     * them, so it must be set along with them.
     */
    @ApiModelProperty("当前值")
    private Integer projectCurrentValue;
    @ApiModelProperty("目标值")
    private Integer projectTarget;
    @ApiModelProperty("完成百分比")
    private String completePercent;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("下级项目")
    private List<ProjectProgressVO> list;

    /**
     * Copies the same-named properties of the record.
     */
    public void conversion(SmdmProjectProgress info) {
        // A null record leaves the node unchanged, including any children already attached in
        // list.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
