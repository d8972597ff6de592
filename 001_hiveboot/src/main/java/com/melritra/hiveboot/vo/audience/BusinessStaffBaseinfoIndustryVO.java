/*
 * Holds one row of an industry breakdown for a business staff member's baseinfo: the industry id
 * and name, a count, and a share kept as text. It is a plain mutable bean whose getters and
 * setters only store and return values.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.vo.BaseVO;

/**
 * 商务人员 联系的客户关注的行业 信息表
 */
public class BusinessStaffBaseinfoIndustryVO extends BaseVO {

    /**
     * Java serialization checks this id; changing it makes data serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = -2973696470280703068L;

    private Integer id;

    /**
     * 商务人员baseinfoId
     */
    private Integer baseinfoId;


    /**
     * 行业id
     */
    private Integer industryId;

    /**
     * 行业名称
     */
    private String industryName;

    /**
     * 总条数
     */
    private Integer total;

    /**
     * Text rather than a number, and nothing here derives it from total; whoever fills both must
     * keep them consistent.
     */
    private String percentages;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBaseinfoId() {
        return baseinfoId;
    }

    public void setBaseinfoId(Integer baseinfoId) {
        this.baseinfoId = baseinfoId;
    }


    public Integer getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Integer industryId) {
        this.industryId = industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public String getPercentages() {
        return percentages;
    }

    public void setPercentages(String percentages) {
        this.percentages = percentages;
    }
}
