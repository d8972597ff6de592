/*
 * Declares no fields of its own. All its state comes from
 * SmdmFavoriteBusinessStaffBaseinfoHistoryKey, which Lombok's equals and hashCode include.
 */
package com.melritra.hiveboot.bean.favorite;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmFavoriteBusinessStaffBaseinfoHistory extends SmdmFavoriteBusinessStaffBaseinfoHistoryKey {


}
