package com.melritra.hive.dubbo.visit.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * A visiting group as the visit Dubbo API (provided by this program) carries it.
 */
@Data
public class TeamBusinessDTO implements Serializable {

    /**
     * Fixed serialization version; changing it makes Java deserialization reject instances written
     * under the old value.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    /** 团组名称 */
    private String name;
    /** 所属行业名称 */
    private String industry;
    private Integer tradeId;
    private String tradeName;
    /** 参观时间 */
    private String visitTime;
}
