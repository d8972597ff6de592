/*
 * Registers visiting groups and their members by turning incoming DTOs into stored records and
 * reading them back as DTOs. Saving a group matches an existing one by name under a fixed number
 * and the visit team type, then finds its industry (trade) by name and creates the trade if none
 * exists. Saving a member runs as one transaction in a fixed order: company, then department
 * inside that company, then position, then the staff record, then the staff-to-trade link, and
 * last the group-staff row. Lookups return null, or an empty list, when nothing matches, and
 * removals pass straight to the services.
 */
package com.melritra.hiveboot.dubbo.visit;

import com.alibaba.dubbo.config.annotation.Service;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.hive.dubbo.visit.dto.TeamBusinessDTO;
import com.melritra.hive.dubbo.visit.dto.TeamBusinessStaffDTO;
import com.melritra.hive.dubbo.visit.service.VisitRegisterGroupDubboService;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dubbo.visit.convert.VisitGroupConvert;
import com.melritra.hiveboot.dubbo.visit.convert.VisitRegisterConvert;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.basic.SmdmPositionService;
import com.melritra.hiveboot.service.label.SmdmTradeService;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Exposed as a Dubbo service; Lombok builds a constructor for every final field, so all the
 * services below are injected through it.
 */
@Service
@RequiredArgsConstructor
public class VisitRegisterGroupDubboServiceImpl implements VisitRegisterGroupDubboService {

    private final SmdmTeamBusinessService teamBusinessService;

    private final SmdmTradeService tradeService;

    private final SmdmBusinessBaseInfoService businessBaseInfoService;

    private final SmdmBusinessDepartmentService businessDepartmentService;

    private final SmdmPositionService positionService;

    private final SmdmBusinessStaffBaseinfoService businessStaffBaseInfoService;

    private final SmdmTeamBusinessStaffInfoService teamBusinessStaffInfoService;

    private final SmdmBusinessStaffBaseinfoTradeService smdmBusinessStaffBaseinfoTradeService;

    /**
     * 新增团组
     *
     * @param teamBusinessDTO
     * @return
     */
    @Override
    public Integer saveTeamBusiness(TeamBusinessDTO teamBusinessDTO) {
        // 根据团组名称获取团组
        SmdmTeamBusiness smdmTeamBusiness = teamBusinessService.findByNameAndNumberAndType(teamBusinessDTO.getName(),
                HiveConstant.NUMBER, HiveConstant.TEAM_TYPE_VISIT);

        // Reusing the id of a group with the same name means a repeat registration updates that
        // group rather than inserting a second one.
        if (Objects.nonNull(smdmTeamBusiness)) {
            teamBusinessDTO.setId(smdmTeamBusiness.getId());
        }

        // The insert-or-update choice at the end reads the id from this converted entity, so the
        // id has to be on the DTO before this call.
        SmdmTeamBusiness teamBusiness = VisitGroupConvert.convert(teamBusinessDTO);

        // 根据名称获取所属行业
        List<SmdmTrade> smdmTrades = tradeService.queryListByName(teamBusinessDTO.getIndustry());
        // When several trades share the name, the first one returned is used.
        if (ArrayUtil.isNotEmpty(smdmTrades)) {
            SmdmTrade smdmTrade = smdmTrades.get(0);
            teamBusiness.setTradeId(smdmTrade.getId());
            teamBusiness.setTradeName(smdmTrade.getName());
        } else {
            // No trade has this name, so one is created with a fixed creator string; reading its
            // id after save relies on save filling in the generated key.
            SmdmTrade smdmTrade = new SmdmTrade();
            smdmTrade.setName(teamBusinessDTO.getIndustry());
            smdmTrade.setCreateTime(new Date());
            smdmTrade.setCreateBy("1-admin");
            tradeService.save(smdmTrade);

            teamBusiness.setTradeId(smdmTrade.getId());
            teamBusiness.setTradeName(smdmTrade.getName());
        }
        // A null id means no group with this name was found, so a new row is inserted; otherwise
        // the matched group is updated.
        if (Objects.isNull(teamBusiness.getId())) {
            teamBusinessService.save(teamBusiness);
        } else {
            teamBusinessService.update(teamBusiness);
        }
        return teamBusiness.getId();
    }

    /**
     * 清除团组
     *
     * @param teamBusinessId
     */
    @Override
    public void removeTeamBusiness(Integer teamBusinessId) {
        // Only the group record is removed here; any member rows linked to it are not touched by
        // this method.
        teamBusinessService.remove(teamBusinessId);
    }

    /**
     * 通过名称查找团组
     *
     * @param name
     * @return
     */
    @Override
    public TeamBusinessDTO findByName(String name) {
        // Uses the same fixed number and type as saveTeamBusiness, so groups saved there can be
        // found here by name.
        SmdmTeamBusiness smdmTeamBusiness = teamBusinessService.findByNameAndNumberAndType(name,
                HiveConstant.NUMBER, HiveConstant.TEAM_TYPE_VISIT);
        if (Objects.isNull(smdmTeamBusiness)) {
            return null;
        }
        return VisitGroupConvert.convert(smdmTeamBusiness);
    }

    /**
     * 获取团队
     *
     * @param teamBusinessId
     * @return
     */
    @Override
    public TeamBusinessDTO getTeamBusinessById(Integer teamBusinessId) {
        SmdmTeamBusiness smdmTeamBusiness = teamBusinessService.findById(teamBusinessId);
        if (Objects.isNull(smdmTeamBusiness)) {
            return null;
        }
        return VisitGroupConvert.convert(smdmTeamBusiness);
    }

    /**
     * 新增团队成员
     *
     * @param dto
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Integer saveTeamBusinessMember(TeamBusinessStaffDTO dto) {

        // The mobile number identifies the person: a second registration with the same number
        // updates the existing staff record.
        SmdmBusinessStaffBaseinfo dbStaffInfo = businessStaffBaseInfoService.findStaffInfoByMobile(dto.getMobile());

        SmdmBusinessStaffBaseinfo businessStaffBaseInfo = VisitGroupConvert.convert(dto);
        // Copying the stored id makes the later saveOrUpdate an update, not a new row.
        if (Objects.nonNull(dbStaffInfo)) {
            // 人员信息 id
            businessStaffBaseInfo.setId(dbStaffInfo.getId());
        }
        // 保存企业信息
        saveBusinessInfo(dto, businessStaffBaseInfo);

        // 保存部门信息
        saveDepartmentInfo(dto, businessStaffBaseInfo);

        // 保存职位信息
        savePositionInfo(dto, businessStaffBaseInfo);

        // 保存人员信息
        businessStaffBaseInfoService.saveOrUpdate(businessStaffBaseInfo);

        // 所属行业
        insertStaffIndustry(businessStaffBaseInfo.getId(), dto.getTeamBusinessId());

        // 保存到组信息表
        return saveTeamBusinessStaff(dto, businessStaffBaseInfo.getId());
    }

    /**
     * Links the staff member to the trade of the group they join. The link is added only when that
     * staff and trade pair does not exist yet, so joining two groups in the same industry adds one
     * link, not two.
     */
    private void insertStaffIndustry(Integer staffId, Integer teamBusinessId) {
        // The group is loaded again so its trade id and name can be read; the group is expected to
        // exist.
        SmdmTeamBusiness teamBusiness = teamBusinessService.findById(teamBusinessId);
        SmdmBusinessStaffBaseinfoTrade smdmBusinessStaffBaseinfoTrade = smdmBusinessStaffBaseinfoTradeService.findByStaffIdAndTradeId(staffId, teamBusiness.getTradeId());
        if (Objects.isNull(smdmBusinessStaffBaseinfoTrade)) {
            smdmBusinessStaffBaseinfoTrade = new SmdmBusinessStaffBaseinfoTrade();
            smdmBusinessStaffBaseinfoTrade.setTradeId(teamBusiness.getTradeId());
            smdmBusinessStaffBaseinfoTrade.setTradeName(teamBusiness.getTradeName());
            smdmBusinessStaffBaseinfoTrade.setBaseinfoId(staffId);
            smdmBusinessStaffBaseinfoTrade.setCreateTime(new Date());
            smdmBusinessStaffBaseinfoTrade.setCreateBy("1-admin");
            smdmBusinessStaffBaseinfoTradeService.saveOrUpdate(smdmBusinessStaffBaseinfoTrade);
        }

    }

    /**
     * 保存到组信息表
     *
     * @param dto
     * @param staffId
     * @return
     */
    private Integer saveTeamBusinessStaff(TeamBusinessStaffDTO dto, Integer staffId) {
        // dto.getId() is the group-staff row id, not the staff id, so it decides whether the
        // membership row is new.
        SmdmTeamBusinessStaffInfo teamBusinessStaffInfo = VisitRegisterConvert.convertToTeamBusinessStaff(dto);
        teamBusinessStaffInfo.setStaffInfoId(staffId);
        if (Objects.isNull(dto.getId())) {
            // The create time is set only on insert, so an update keeps the original value and
            // changes only the last update time.
            teamBusinessStaffInfo.setCreateTime(new Date());
            teamBusinessStaffInfo.setLastUpdateTime(new Date());
            teamBusinessStaffInfoService.save(teamBusinessStaffInfo);
        } else {
            teamBusinessStaffInfo.setLastUpdateTime(new Date());
            teamBusinessStaffInfoService.update(teamBusinessStaffInfo);
        }
        // This id, generated or existing, is what saveTeamBusinessMember returns to the caller.
        return teamBusinessStaffInfo.getId();
    }

    /**
     * 保存职位信息
     *
     * @param dto
     * @param smdmBusinessStaffBaseinfo
     */
    private void savePositionInfo(TeamBusinessStaffDTO dto, SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        // Positions are matched by name alone across all companies. The first match is used, and a
        // new position is created only when none exists.
        List<SmdmPosition> positionList = positionService.findPositionByName(dto.getPosition());
        if (CollectionUtils.isEmpty(positionList)) {
            SmdmPosition smdmPosition = VisitGroupConvert.convertPosition(dto);
            positionService.save(smdmPosition);
            smdmBusinessStaffBaseinfo.setPositionName(dto.getPosition());
            smdmBusinessStaffBaseinfo.setPositionId(smdmPosition.getId());
        } else {
            smdmBusinessStaffBaseinfo.setPositionName(dto.getPosition());
            smdmBusinessStaffBaseinfo.setPositionId(positionList.get(0).getId());
        }
    }

    /**
     * 保存部门信息
     *
     * @param dto
     * @param smdmBusinessStaffBaseinfo
     */
    private void saveDepartmentInfo(TeamBusinessStaffDTO dto, SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        // Departments are matched by name inside one company, which is why saveBusinessInfo must
        // run first to set businessId. For example, a "Sales" department in company 3 and one in
        // company 7 are two separate rows.
        List<SmdmBusinessDepartment> businessDepartments = businessDepartmentService
                .findDepartmentByNameAndBusinessId(dto.getDepartment(), smdmBusinessStaffBaseinfo.getBusinessId());

        // No department with this name exists in the company, so one is created and tied to it
        // before its generated id is taken.
        if (CollectionUtils.isEmpty(businessDepartments)) {
            SmdmBusinessDepartment smdmBusinessDepartment = VisitGroupConvert.convertDepartment(dto);
            smdmBusinessDepartment.setBusinessId(smdmBusinessStaffBaseinfo.getBusinessId());
            businessDepartmentService.save(smdmBusinessDepartment);
            smdmBusinessStaffBaseinfo.setDepartmentName(dto.getDepartment());
            smdmBusinessStaffBaseinfo.setDepartmentId(smdmBusinessDepartment.getId());
        } else {
            smdmBusinessStaffBaseinfo.setDepartmentName(dto.getDepartment());
            smdmBusinessStaffBaseinfo.setDepartmentId(businessDepartments.get(0).getId());
        }
    }

    /**
     * 保存企业信息
     *
     * @param dto
     * @param smdmBusinessStaffBaseinfo
     */
    private void saveBusinessInfo(TeamBusinessStaffDTO dto, SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        // Companies are matched by exact name. A missing company is created from the DTO, and its
        // id is then set on the staff record for the department lookup that follows.
        SmdmBusinessBaseInfo smdmBusinessBaseInfo = businessBaseInfoService.getBaseinfoByName(dto.getCompany());
        if (Objects.isNull(smdmBusinessBaseInfo)) {
            smdmBusinessBaseInfo = VisitGroupConvert.convertBusiness(dto);
            businessBaseInfoService.save(smdmBusinessBaseInfo);
        }
        smdmBusinessStaffBaseinfo.setBusinessId(smdmBusinessBaseInfo.getId());
    }

    /**
     * 根据手机号查找人员信息
     *
     * @param mobile
     * @return
     */
    @Override
    public TeamBusinessStaffDTO getByMobile(String mobile) {
        // Searches the group-staff rows, not the staff records, so a person who has never joined a
        // group gives null even if a staff record has this mobile.
        SmdmTeamBusinessStaffInfo teamBusinessStaffInfo = teamBusinessStaffInfoService.findByMobile(mobile);
        if (Objects.isNull(teamBusinessStaffInfo)) {
            return null;
        }
        return VisitRegisterConvert.convert(teamBusinessStaffInfo);
    }

    /**
     * 获取团组成员
     *
     * @param teamBusinessId
     * @return
     */
    @Override
    public List<TeamBusinessStaffDTO> getByTeamBusinessId(Integer teamBusinessId) {

        List<SmdmTeamBusinessStaffInfo> businessStaffInfoList = teamBusinessStaffInfoService.findByTeamId(teamBusinessId);
        // An empty list is returned instead of null, so callers can iterate without a null check.
        if (CollectionUtils.isEmpty(businessStaffInfoList)) {
            return Collections.emptyList();
        }

        return businessStaffInfoList.stream()
                .map(VisitRegisterConvert::convert).collect(Collectors.toList());
    }

    /**
     * 更新负责人
     *
     * @param teamBusinessStaffId
     * @param teamBusinessId
     */
    @Override
    public void updateMaster(Integer teamBusinessStaffId, Integer teamBusinessId) {
        // The service takes the group id first and the group-staff id second, the reverse of this
        // method's parameters.
        teamBusinessStaffInfoService.setMaster(teamBusinessId, teamBusinessStaffId);
    }

    /**
     * 获取人员信息
     *
     * @param id
     * @return
     */
    @Override
    public TeamBusinessStaffDTO getById(Integer id) {
        // The id is the group-staff row id, the same one that saveTeamBusinessMember returns.
        SmdmTeamBusinessStaffInfo teamBusinessStaffInfo = teamBusinessStaffInfoService.findById(id);
        if (Objects.isNull(teamBusinessStaffInfo)) {
            return null;
        }
        return VisitRegisterConvert.convert(teamBusinessStaffInfo);
    }

    /**
     * 清除人员信息
     *
     * @param id
     */
    @Override
    public void removeById(Integer id) {
        // Removes only the group-staff row. The staff, company, department, position and trade
        // link records created during registration remain.
        teamBusinessStaffInfoService.removeById(id);
    }
}
