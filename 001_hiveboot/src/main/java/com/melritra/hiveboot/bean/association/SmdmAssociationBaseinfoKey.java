/*
 * Bean that links a community (association) to a person by their ids, with a type that marks the
 * person as core (1) or ordinary (2). Each field has a plain getter and setter.
 */
package com.melritra.hiveboot.bean.association;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModelProperty;

public class SmdmAssociationBaseinfoKey extends BaseBean {

    /**
     * Together with baseinfoId, this pairs one association with one person.
     */
    @ApiModelProperty("社群id(smdm_association.id)")
    private Integer associationId;

    @ApiModelProperty("人员id")
    private Integer baseinfoId;

    @ApiModelProperty("企业人员类型（1：核心，2：普通）")
    private Integer type;

    public Integer getAssociationId() {
        return associationId;
    }

    public void setAssociationId(Integer associationId) {
        this.associationId = associationId;
    }

    public Integer getBaseinfoId() {
        return baseinfoId;
    }

    public void setBaseinfoId(Integer baseinfoId) {
        this.baseinfoId = baseinfoId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
