/*
 * Represents a questionnaire: questionIds keeps the linked questions as one string, and listVo
 * carries the loaded question objects for display.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaire;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 问卷展示对象
 */
@ApiModel
@Data
public class QuestionnaireVO extends BaseVO {
    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("问卷名称")
    private String name;
    @ApiModelProperty("问题ids")
    private String questionIds;
    /**
     * conversion in this class does not fill this list, so the caller attaches the QuestionVO
     * objects.
     */
    @ApiModelProperty("问题")
    private List<QuestionVO> listVo;

    /**
     * Copies the same-named properties of the record.
     */
    public void conversion(SmdmQuestionnaire info) {
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
