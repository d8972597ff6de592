/*
 * Extends a team push-log record with the related data that goes with it: the team business row,
 * task info, the WeCom staff member, and customer details held both as a list and as one entry.
 */
package com.melritra.hiveboot.dto.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.TeamPushLog;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import lombok.Data;

import java.util.List;

@Data
public class TeamPushLogDTO extends TeamPushLog {
    /**
     * 从表业务
     */
    private SmdmTeamBusiness smdmTeamBusiness;

    /**
     * 任务信息
     */
    private SmdmBusTaskBaseinfo busTaskBaseInfo;

    /**
     * 客户信息
     */
    private List<SmdmBusDetail> busDetailList;

    /**
     * 单个客户信息
     */
    private SmdmBusDetail busDetail;

    /**
     * 企微人员信息
     */
    private SmdmBusinessStaffBaseinfo staff;
}
