/*
 * Presents a topic label with its name and audit fields for both the Chinese and English label
 * tables. Each conversion overload copies the same-named properties from its own record type.
 */
package com.melritra.hiveboot.vo.label;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.label.SmdmTopic;
import com.melritra.hiveboot.bean.label.SmdmTopicEn;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 话题标签展示对象（中文、英文标签共用）
 */
@ApiModel
@Data
public class TopicVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("标签名称")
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
     * Copies a Chinese topic label; a null label leaves the object as it was.
     */
    public void conversion(SmdmTopic topic) {
        if (topic != null) {
            BeanHelper.copyProperties(topic, this);
        }
    }

    /**
     * Performs the same copy for an English topic label, so one response type serves both
     * languages; a null label is skipped.
     */
    public void conversion(SmdmTopicEn topic) {
        if (topic != null) {
            BeanHelper.copyProperties(topic, this);
        }
    }
}
