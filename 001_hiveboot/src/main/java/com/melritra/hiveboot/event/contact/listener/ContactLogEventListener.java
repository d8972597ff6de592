/*
 * Listens for ContactLogEvent and copies a contact made with a visit team's master contact into a
 * team-level contact log. It finds the staff's team entry, checks the master flag, and loads the
 * staff's base info for the contacted person's name and mobile. It then saves the new team log
 * record. Contacts with staff who are not in a team, or who are not the master, produce nothing.
 */
package com.melritra.hiveboot.event.contact.listener;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessContactLog;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.event.contact.ContactLogEvent;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessContactLogService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;

import java.util.Objects;

import lombok.AllArgsConstructor;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class ContactLogEventListener {

    private final SmdmTeamBusinessContactLogService teamBusinessContactLogService;

    private final SmdmTeamBusinessStaffInfoService teamBusinessStaffInfoService;

    private final SmdmBusinessStaffBaseinfoService businessStaffBaseinfoService;

    @EventListener(value = ContactLogEvent.class)
    public void execute(ContactLogEvent contactLogEvent) {
        SmdmContactLog smdmContactLog = contactLogEvent.getSmdmContactLog();
        // A null result means the contacted staff belongs to no visit team.
        SmdmTeamBusinessStaffInfo teamBusinessStaffInfo = teamBusinessStaffInfoService.findByStaffId(smdmContactLog.getStaffId());
        // 拜访团队中的主联系人 在记录拜访记录
        if (Objects.nonNull(teamBusinessStaffInfo) && teamBusinessStaffInfo.getIsMaster().equals(HiveConstant.BOOLEAN_TRUE)) {
            // The base info must exist, because its mobile and name are read without a null check.
            SmdmBusinessStaffBaseinfo businessStaffBaseinfo = businessStaffBaseinfoService.findById(teamBusinessStaffInfo.getStaffInfoId());
            SmdmTeamBusinessContactLog teamBusinessContactLog = SmdmTeamBusinessContactLog.builder()
                    .mode(HiveConstant.CONTACT_MODE_MOBILE)
                    .teamBusinessId(teamBusinessStaffInfo.getTeamBusinessId())
                    .contactResult(smdmContactLog.getContactStatus())
                    .contactDetail(smdmContactLog.getDetailStatus())
                    .remark(smdmContactLog.getRemark())
                    .recordUrl(smdmContactLog.getRecordUrl())
                    .callDuration(smdmContactLog.getCallDuration())
                    .contactUserId(smdmContactLog.getUserId())
                    .contactUserName(smdmContactLog.getUserName())
                    .contactTime(smdmContactLog.getCreateTime())
                    .beContactMode(businessStaffBaseinfo.getMobile())
                    .beContactUserName(businessStaffBaseinfo.getName())
                    .build();
            // The save runs inside the listener, so it happens during event publication unless the
            // listener is made asynchronous elsewhere.
            teamBusinessContactLogService.save(teamBusinessContactLog);
        }
    }
}
