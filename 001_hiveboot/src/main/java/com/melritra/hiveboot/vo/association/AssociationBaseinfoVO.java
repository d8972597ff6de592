/*
 * Pairs one association id with one person id, adding the association's name and the person's
 * type, as a plain mutable bean whose getters and setters only store and return values; the
 * Swagger annotations describe the fields in generated API docs and change no behavior.
 */
package com.melritra.hiveboot.vo.association;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModelProperty;

public class AssociationBaseinfoVO extends BaseVO {

    @ApiModelProperty(value = "社群id(smdm_association.id)")
    private Integer associationId;

    /**
     * Has no Swagger description, unlike the other three fields.
     */
    private String associationName;

    @ApiModelProperty(value = "人员id")
    private Integer baseinfoId;

    @ApiModelProperty(value = "企业人员类型（1：核心，2：普通）")
    private Integer type;

    public Integer getAssociationId() {
        return associationId;
    }

    public void setAssociationId(Integer associationId) {
        this.associationId = associationId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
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

    /**
     * Stores any Integer, including null or values other than the documented 1 and 2; nothing here
     * checks the range.
     */
    public void setType(Integer type) {
        this.type = type;
    }
}
