package com.melritra.hiveboot.dto.audience;

import lombok.Data;

import java.io.Serializable;

/**
 * 数据补充-待补充数据接收实体
 */
@Data
public class SupplementAudienceDTO implements Serializable {

    /**
     * 客户数据平台对应的数据id
     */
    private Integer audienceId;
    /**
     * 客户的externalUserId
     */
    private String externalUserid;
    /**
     * 所属行业
     */
    private String tradeNames;
    /**
     * 企业规模
     */
    private String companyScale;
}
