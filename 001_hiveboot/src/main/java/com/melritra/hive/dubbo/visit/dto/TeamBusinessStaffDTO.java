package com.melritra.hive.dubbo.visit.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * A visiting-group member as the visit Dubbo API (provided by this program) carries it.
 */
@Data
public class TeamBusinessStaffDTO implements Serializable {

    /**
     * Fixed serialization version; changing it makes Java deserialization reject instances written
     * under the old value.
     */
    private static final long serialVersionUID = 1L;

    /** 组成员 id */
    private Integer id;
    private Integer teamBusinessId;
    /**
     * Person id; updateMaster takes this value, not the group-member id above.
     */
    private Integer staffInfoId;
    private String name;
    private Integer sex;
    private String mobile;
    private String email;
    private String company;
    private String department;
    private String position;
    private String cardNo;
    private String visitDate;
    /** 是否负责人 */
    private Boolean master;
}
