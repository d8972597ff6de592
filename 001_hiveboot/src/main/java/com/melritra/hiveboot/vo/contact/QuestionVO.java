/*
 * Holds one questionnaire question with its content, type and answer, copied from the stored
 * question record by conversion.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.contact.SmdmQuestion;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 问题展示对象
 */
@ApiModel
@Data
public class QuestionVO extends BaseVO {
    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("问题内容")
    private String content;
    @ApiModelProperty("问题类型")
    private String type;
    @ApiModelProperty("答案")
    private String answer;

    /**
     * Copies the same-named properties of the record.
     */
    public void conversion(SmdmQuestion info) {
        // A null record is skipped, so the object keeps its previous values rather than failing.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
