/*
 * Records team push logs and sends the matching notifications through MsgNotifyContext. save and
 * batchSave insert log rows and send, one row and one notification per bus detail, or one of each
 * when there are none. save builds its notification data with buildMsgNotifyDTO, which loads the
 * team business, its first task, that task's details and the master contact's staff record.
 * batchSave instead takes that data from each DTO. push(id) resends an existing row after
 * refreshing its push time. push(param) either saves a new log or resends the first match.
 * confirm, updateStatus and queryStatus read and write the status column.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.google.common.collect.Lists;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.audience.TeamPushLog;
import com.melritra.hiveboot.bean.audience.TeamPushLogExample;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.common.enums.PushLogStatusEnum;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.common.utils.UserContext;
import com.melritra.hiveboot.dao.audience.SmdmTeamBusinessMapper;
import com.melritra.hiveboot.dao.audience.TeamPushLogMapper;
import com.melritra.hiveboot.dto.MsgNotifyDTO;
import com.melritra.hiveboot.dto.audience.TeamPushLogDTO;
import com.melritra.hiveboot.notify.MsgNotifyContext;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.audience.TeamPushLogService;
import com.melritra.hiveboot.service.task.SmdmBusDetailService;
import com.melritra.hiveboot.service.task.SmdmBusTaskBaseinfoService;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@AllArgsConstructor
public class TeamPushLogServiceImpl implements TeamPushLogService {

    private static final Logger log = LoggerFactory.getLogger(TeamPushLogServiceImpl.class);

    private final TeamPushLogMapper teamPushLogMapper;

    private final SmdmTeamBusinessMapper teamBusinessMapper;

    private final SmdmBusTaskBaseinfoService busTaskBaseInfoService;

    private final SmdmBusDetailService busDetailService;

    private final SmdmTeamBusinessStaffInfoService teamBusinessStaffInfoService;

    private final SmdmBusinessStaffBaseinfoService businessStaffBaseInfoService;

    @Override
    public List<TeamPushLog> list(TeamPushLog teamPushLog) {
        return teamPushLogMapper.selectByModel(teamPushLog);
    }

    /**
     * 保存和发送通知
     * 如果busDetail为空时，存储一条日志并发送一次通知
     * 如果busDetail不为空时，需要按照每个busDetail生成一条日志及发送
     *
     * @param teamPushLog
     * @return void
     **/
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void save(TeamPushLog teamPushLog) {
        // Content and push time are set before the per-detail copies are made, so every copied row
        // inherits them.
        teamPushLog.setContent("");
        teamPushLog.setPushTime(new Date());
        // A null busDetailId makes the builder load all details of the team's first task, not just
        // one.
        MsgNotifyDTO msgNotifyDTO = this.buildMsgNotifyDTO(teamPushLog.getTeamId(), teamPushLog.getPushType(), null);
        SmdmBusinessStaffBaseinfo staff = msgNotifyDTO.getStaff();
        // The receiver is the team's master contact. If that staff lookup returns null, the row
        // gets a null user id and an empty name.
        teamPushLog.setReceiveUser(Objects.nonNull(staff) ? staff.getId() : null);
        teamPushLog.setReceiveUserName(Objects.nonNull(staff) ? staff.getName() : "");
        // This runs before the loop, so each copy made by BeanUtils.copyProperties carries the
        // same supplemented fields.
        SupplementBasicUtil.supplementBasic(teamPushLog, UserContext.get());
        List<SmdmBusDetail> busDetailList = msgNotifyDTO.getBusDetailList();
        // With no details, a single row keeps whatever busDetailId the caller set, and one
        // notification goes out.
        if (CollectionUtils.isEmpty(busDetailList)) {
            teamPushLogMapper.insertSelective(teamPushLog);
            MsgNotifyContext.sendNotify(msgNotifyDTO);
            return;
        }
        // One row and one send per detail: three details give three rows and three sends. The same
        // msgNotifyDTO object is reused, with its detail fields overwritten on each pass.
        for (SmdmBusDetail smdmBusDetail : busDetailList) {
            TeamPushLog teamPushLogObj = new TeamPushLog();
            BeanUtils.copyProperties(teamPushLog, teamPushLogObj);
            teamPushLogObj.setBusDetailId(smdmBusDetail.getId());
            teamPushLogMapper.insertSelective(teamPushLogObj);
            msgNotifyDTO.setBusDetail(smdmBusDetail);
            msgNotifyDTO.setBusDetailId(smdmBusDetail.getId());
            MsgNotifyContext.sendNotify(msgNotifyDTO);
        }
    }

    private MsgNotifyDTO buildMsgNotifyDTO(Integer teamId, Integer pushType, Integer busDetailId) {
        // The master contact is dereferenced when its staffInfoId is read below, so the team must
        // have one.
        SmdmTeamBusinessStaffInfo masterContact = teamBusinessStaffInfoService.findMasterContact(teamId);
        SmdmTeamBusiness teamBusiness = teamBusinessMapper.selectByPrimaryKey(teamId);
        List<SmdmBusTaskBaseinfo> busTaskInfoList = busTaskBaseInfoService.findInfoByTeamBusinessId(teamId);
        SmdmBusTaskBaseinfo busTaskBaseInfo = null;
        List<SmdmBusDetail> busDetailList = null;
        // When the team has no task info, both the task and the detail list stay null, and callers
        // take the single-notification path.
        if (!CollectionUtils.isEmpty(busTaskInfoList)) {
            // Only the first task info is used, even if the team has several.
            busTaskBaseInfo = busTaskInfoList.get(0);
            // A positive id gives a one-element list with just that detail. A null id, or one of
            // zero or below such as the -3 that batchSave stores, loads every detail of the task.
            if (Objects.nonNull(busDetailId) && busDetailId > 0) {
                busDetailList = Lists.newArrayList(busDetailService.findInfoById(busDetailId));
            } else {
                busDetailList = busDetailService.findByTaskBaseinfoId(busTaskBaseInfo.getId());
            }
        }
        Integer staffInfoId = masterContact.getStaffInfoId();
        SmdmBusinessStaffBaseinfo staff = businessStaffBaseInfoService.findById(staffInfoId);
        return MsgNotifyDTO.builder()
                .pushType(pushType)
                .teamId(teamId)
                .smdmTeamBusiness(teamBusiness)
                .busTaskBaseInfo(busTaskBaseInfo)
                .busDetailList(busDetailList)
                .staff(staff).build();
    }

    /**
     * 发送待办
     *
     * @param id
     */
    @Override
    public void push(Integer id) {
        // The id must exist, because the returned row is used without a null check.
        TeamPushLog teamPushLog = teamPushLogMapper.selectByPrimaryKey(id);
        teamPushLog.setPushTime(new Date());
        teamPushLogMapper.updateByPrimaryKeySelective(teamPushLog);
        // The stored busDetailId is passed on. A row saved for one positive detail id resends only
        // that detail, while a row stored with -3 resends all details of the first task.
        MsgNotifyDTO msgNotifyDTO = this.buildMsgNotifyDTO(teamPushLog.getTeamId(), teamPushLog.getPushType(), teamPushLog.getBusDetailId());
        List<SmdmBusDetail> busDetailList = msgNotifyDTO.getBusDetailList();
        if (CollectionUtils.isEmpty(busDetailList)) {
            MsgNotifyContext.sendNotify(msgNotifyDTO);
            return;
        }
        for (SmdmBusDetail smdmBusDetail : busDetailList) {
            msgNotifyDTO.setBusDetailId(smdmBusDetail.getId());
            msgNotifyDTO.setBusDetail(smdmBusDetail);
            MsgNotifyContext.sendNotify(msgNotifyDTO);
        }
    }

    /**
     * 负责人确认
     *
     * @param teamPushLog
     */
    @Override
    public void confirm(TeamPushLog teamPushLog) {
        // The status is forced to the CONFIRM code before the shared status update, so the
        // caller's status value is ignored.
        teamPushLog.setStatus(PushLogStatusEnum.CONFIRM.getCode());
        teamPushLogMapper.updateStatus(teamPushLog);
    }

    /**
     * 更新状态
     *
     * @param teamPushLog
     * @return void
     **/
    @Override
    public void updateStatus(TeamPushLog teamPushLog) {
        teamPushLogMapper.updateStatus(teamPushLog);
    }

    /**
     * 查询状态
     *
     * @param teamPushLog
     * @return java.lang.Integer
     **/
    @Override
    public Integer queryStatus(TeamPushLog teamPushLog) {
        TeamPushLogExample example = new TeamPushLogExample();
        // All four fields must match, including busDetailId and taskBaseInfoId.
        example.createCriteria()
                .andTeamIdEqualTo(teamPushLog.getTeamId())
                .andPushTypeEqualTo(teamPushLog.getPushType())
                .andBusDetailIdEqualTo(teamPushLog.getBusDetailId())
                .andTaskBaseInfoIdEqualTo(teamPushLog.getTaskBaseInfoId());
        List<TeamPushLog> teamPushLogs = teamPushLogMapper.selectByExample(example);
        if (!CollectionUtils.isEmpty(teamPushLogs)) {
            // When several rows match, only the first row's status is returned.
            return teamPushLogs.get(0).getStatus();
        }
        // A null return means no log was found, which is kept apart from any stored status.
        return null;
    }

    /*
     * 不管是否存在子表数据，都需要存储一条数据到主表
     **/
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchSave(List<TeamPushLogDTO> teamPushLogList) {
        if (CollectionUtils.isEmpty(teamPushLogList)) {
            return;
        }
        // Unlike save, no lookups are done here: each DTO must already carry its team business,
        // task info and staff for sendNotify.
        for (TeamPushLogDTO teamPushLog : teamPushLogList) {
            teamPushLog.setPushTime(new Date());
            teamPushLog.setContent("");
            List<SmdmBusDetail> busDetailList = teamPushLog.getBusDetailList();
            if (CollectionUtils.isEmpty(busDetailList)) {
                // Rows without details are stored with busDetailId -3. sendNotify then passes that
                // same -3 on, because it has no detail to take an id from.
                teamPushLog.setBusDetailId(-3);
                teamPushLogMapper.insertSelective(teamPushLog);
                this.sendNotify(teamPushLog, null);
                continue;
            }
            for (SmdmBusDetail smdmBusDetail : busDetailList) {
                TeamPushLog teamPushLogObj = new TeamPushLog();
                // The stored copy gets the detail id, and sendNotify takes busDetailId from the
                // detail itself.
                BeanUtils.copyProperties(teamPushLog, teamPushLogObj);
                teamPushLogObj.setBusDetailId(smdmBusDetail.getId());
                teamPushLogMapper.insertSelective(teamPushLogObj);
                // sendNotify takes a TeamPushLogDTO, so the original DTO is passed here and not
                // the TeamPushLog copy that was inserted.
                this.sendNotify(teamPushLog, smdmBusDetail);
            }
        }
    }

    /**
     * 发送
     *
     * @param param
     * @return void
     **/
    @Override
    public void push(TeamPushLog param) {
        // If selectByModel finds no log for these parameters, save creates the log and sends.
        // Otherwise the first match is resent by its id, which also refreshes its push time.
        List<TeamPushLog> teamPushLogs = teamPushLogMapper.selectByModel(param);
        if (CollectionUtils.isEmpty(teamPushLogs)) {
            this.save(param);
        } else {
            TeamPushLog teamPushLog = teamPushLogs.get(0);
            this.push(teamPushLog.getId());
        }
    }

    /**
     * Builds the notification from the DTO's own fields, with no database lookups. busDetailList
     * is never set, so each call sends exactly one notification.
     */
    private void sendNotify(TeamPushLogDTO teamPushLog, SmdmBusDetail smdmBusDetail) {
        MsgNotifyDTO msgNotifyDTO = MsgNotifyDTO.builder()
                .smdmTeamBusiness(teamPushLog.getSmdmTeamBusiness())
                .busDetail(smdmBusDetail)
                .busDetailId(Objects.nonNull(smdmBusDetail) ? smdmBusDetail.getId() : teamPushLog.getBusDetailId())
                .busTaskBaseInfo(teamPushLog.getBusTaskBaseInfo())
                .pushType(teamPushLog.getPushType())
                .staff(teamPushLog.getStaff())
                .teamId(teamPushLog.getTeamId())
                .build();
        MsgNotifyContext.sendNotify(msgNotifyDTO);
    }

}
