/*
 * Serializable holder for customer and group-chat counts, with accessors generated by Lombok.
 */
package com.melritra.hiveboot.param.companywechat;

import lombok.Data;

import java.io.Serializable;

@Data
public class WeCustomerCountInfo implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after the class is recompiled.
     */
    private static final long serialVersionUID = 5458801675831887274L;
    /** 客户总数 */
    private Integer customerSum;
    /** 员工当日添加的客户数 */
    private Integer todaysNewCustomerSum;
    /** 客户群总数 */
    private Integer groupChatSum;
    /** 当日入群客户数 */
    private Integer todaysNewEnterGroupChatSum;
}
