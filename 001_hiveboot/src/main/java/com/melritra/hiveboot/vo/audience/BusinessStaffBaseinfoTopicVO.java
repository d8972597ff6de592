/*
 * Holds one row of a topic breakdown for a business staff member's baseinfo: the topic id and
 * name, a count, and a share kept as text. It is a plain mutable bean whose accessors only store
 * and return values.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.vo.BaseVO;

/**
 * 商务人员 baseinfo关注的话题 信息表
 */
public class BusinessStaffBaseinfoTopicVO extends BaseVO {

    /**
     * Java serialization checks this id; changing it makes data serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = 7600030505840225411L;

    private Integer id;

    /**
     * 商务人员baseinfoId
     */
    private Integer baseinfoId;

    /**
     * 关注话题id
     */
    private Integer topicId;

    /**
     * 关注话题名称
     */
    private String topicName;

    /**
     * 总条数
     */
    private Integer total;

    /**
     * Text that is set independently of total; nothing here computes or checks one from the other.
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

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getPercentages() {
        return percentages;
    }

    public void setPercentages(String percentages) {
        this.percentages = percentages;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
