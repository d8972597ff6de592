/*
 * Holds one meeting-session row as a Lombok bean. @Data generates accessors, equals and hashCode,
 * @Builder builds instances through the all-args constructor, and the no-args constructor allows
 * create-then-set use.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * <p>
 * 场次表
 * </p>
 */

@Data
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel
public class SmdmTeamMeetingVO extends BaseBean {

    /**
     * The order of the fields here fixes the all-args constructor's parameter order (id, serialNo,
     * name, number, applyNum). The generated equals and hashCode ignore inherited BaseBean state.
     */
    @ApiModelProperty(value = "id")
    private Integer id;
    /**
     * 会议序号
     */
    @ApiModelProperty(value = "会议序号")
    private Integer serialNo;

    /**
     * 会议名称
     */
    @ApiModelProperty(value = "会议名称")
    private String name;

    /**
     * 届数
     */
    @ApiModelProperty(value = "届数")
    private Integer number;

    /**
     * 申请人数
     */
    private Integer applyNum;
}
