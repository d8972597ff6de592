/*
 * Request bean pairing a business id with a list of cost entries; Lombok @Data supplies accessors,
 * equals and hashCode.
 */
package com.melritra.hiveboot.vo.report;

import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessTeamBusinessCost;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 *
 * 接口请求对象
 * </p>
 */

@Data
public class SmdmTeamBusinessAddCostReqVO implements Serializable {
    Integer businessId;
    List<SmdmTeamBusinessTeamBusinessCost> costs;
}
