/*
 * Plain Lombok data holder for one follow user's relation to a customer, with a builder and both
 * constructors.
 */
package com.melritra.hiveboot.bean.companywechat;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WeFlowerCustomerRelDetail {
    private String followUser;
    private String remark;
    private String remarkMobiles;
    private String remarkCorpName;
    private Integer addWay;
    private Date addTime;
    private String description;
    /**
     * Tags are held here as one String, not as a list.
     */
    private String tags;
}
