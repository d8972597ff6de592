/*
 * Bundles the parts of one notification message: push type, title, team and detail ids, and the
 * related team, task, detail and staff records.
 */
package com.melritra.hiveboot.dto;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * Builder needs the all-args constructor once a no-args one is declared, so dropping
 * AllArgsConstructor stops the builder from compiling.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MsgNotifyDTO {
    
    private Integer pushType;
    private String title;
    
    private Integer teamId;
    
    private Integer busDetailId;

    private SmdmTeamBusiness smdmTeamBusiness;
    
    private SmdmBusTaskBaseinfo busTaskBaseInfo;
    
    private List<SmdmBusDetail> busDetailList;
    
    private SmdmBusDetail busDetail;
    
    private SmdmBusinessStaffBaseinfo staff;
}
