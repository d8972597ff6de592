/*
 * Request bean carrying the id, tag and phone-number lists for a customer-count query. Lombok
 * generates the accessors, equality, a builder and both constructors, and every list may be null.
 */
package com.melritra.hiveboot.param.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 客户总数统计Param
 *
 */
@ApiModel
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WeCustomerCountParam implements Serializable {

    @ApiModelProperty(value = "跟进人id集合")
    private List<String> followUserIds;

    @ApiModelProperty(value = "收藏夹id集合")
    private List<Integer> favoriteIds;

    @ApiModelProperty(value = "企业微信标签id")
    private List<String> weTagIds;

    /**
     * Kept separate from weTagIds, and nothing in this class stops the same tag id from appearing
     * in both lists.
     */
    @ApiModelProperty(value = "要排除的企业微信标签id")
    private List<String> excludeWeTagIds;

    @ApiModelProperty(value = "手机号码")
    private List<String> mobiles;

}
