/*
 * Request to hand one member's customers over to another member. Its Result has an overall errcode
 * and also a list with one errcode per customer, so a transfer that partly fails can be seen
 * customer by customer.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class AllocateWeCustomerDTO implements Serializable {
    private String handover_userid; // 原跟进成员的userid
    private String takeover_userid; // 接替成员的userid
    private List<String> external_userid; // 客户的external_userid列表
    private String transfer_success_msg; // 转移成功后发给客户的消息
    @Data
    public static class Result extends com.melritra.hiveboot.dto.companywechat.message.WeResultDTO {
        private List<Customer> customer;
    }
    @Data
    public static class Customer {
        private String external_userid;
        /**
         * Outcome for this customer alone, read apart from the Result's own errcode.
         */
        private Integer errcode;
    }
}
