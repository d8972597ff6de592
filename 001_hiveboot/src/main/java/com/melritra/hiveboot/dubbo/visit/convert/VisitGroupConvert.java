/*
 * Converts visit-team Dubbo DTOs into persistence entities and back, using CglibUtil to copy
 * properties with matching names and then setting values the DTOs don't supply. These values are
 * the team type, exhibition name, number constant, timestamps and the "1-admin" creator. Every
 * method is static and returns a new object. One staff DTO feeds four builders: business, staff,
 * department and position.
 */
package com.melritra.hiveboot.dubbo.visit.convert;

import cn.hutool.extra.cglib.CglibUtil;

import com.melritra.hive.dubbo.visit.dto.TeamBusinessDTO;
import com.melritra.hive.dubbo.visit.dto.TeamBusinessStaffDTO;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.common.constant.HiveConstant;

import java.util.Date;
import java.util.Objects;

public class VisitGroupConvert {

    /**
     * dto转entity
     *
     * @param teamBusinessDTO dto
     * @return entity
     */
    public static SmdmTeamBusiness convert(TeamBusinessDTO teamBusinessDTO) {
        // A null DTO returns null instead of reaching the property copy.
        if (teamBusinessDTO == null) {
            return null;
        }
        // The copy runs first, so the setters below overwrite any same-named values copied from
        // the DTO.
        SmdmTeamBusiness teamBusiness = CglibUtil.copy(teamBusinessDTO, SmdmTeamBusiness.class);
        teamBusiness.setType(HiveConstant.TEAM_TYPE_VISIT);
        teamBusiness.setExhibitionName("ITES深圳工业展");
        // Creation and update times come from two separate Date calls, so they can differ by a
        // millisecond.
        teamBusiness.setCreateTime(new Date());
        teamBusiness.setLastUpdateTime(new Date());
        teamBusiness.setNumber(HiveConstant.NUMBER);
        return teamBusiness;
    }

    /**
     * 转换
     *
     * @param dto 入参
     * @return 实体
     */
    public static SmdmBusinessBaseInfo convertBusiness(TeamBusinessStaffDTO dto) {
        SmdmBusinessBaseInfo businessBaseInfo = CglibUtil.copy(dto, SmdmBusinessBaseInfo.class);
        // The business name comes from the DTO's company field, not from a field named name.
        businessBaseInfo.setName(dto.getCompany());
        businessBaseInfo.setTeamAudienceFlag(HiveConstant.STATUS_NORMAL);
        businessBaseInfo.setCreateTime(new Date());
        businessBaseInfo.setCreateBy("1-admin");
        businessBaseInfo.setLastUpdateTime(new Date());
        businessBaseInfo.setLastUpdateBy("1-admin");
        return businessBaseInfo;
    }

    /**
     * dto -> entity
     *
     * @param teamBusinessStaffDTO dto
     * @return entity
     */
    public static SmdmBusinessStaffBaseinfo convert(TeamBusinessStaffDTO teamBusinessStaffDTO) {
        SmdmBusinessStaffBaseinfo businessStaffBaseinfo = CglibUtil.copy(teamBusinessStaffDTO, SmdmBusinessStaffBaseinfo.class);
        businessStaffBaseinfo.setTeamAudienceFlag(HiveConstant.STATUS_NORMAL);
        // Sex is stored as the text form of the DTO value, and a null value stays null instead of
        // becoming "null".
        businessStaffBaseinfo.setSex(Objects.nonNull(teamBusinessStaffDTO.getSex()) ? teamBusinessStaffDTO.getSex().toString() : null);
        return businessStaffBaseinfo;
    }

    /**
     * dto -> 部门entity
     */
    public static SmdmBusinessDepartment convertDepartment(TeamBusinessStaffDTO dto) {
        // A new, empty department is built, so it carries no id and has only its name and creation
        // fields set.
        SmdmBusinessDepartment smdmBusinessDepartment = new SmdmBusinessDepartment();
        smdmBusinessDepartment.setName(dto.getDepartment());
        smdmBusinessDepartment.setCreateTime(new Date());
        smdmBusinessDepartment.setCreateBy("1-admin");
        return smdmBusinessDepartment;
    }

    /**
     * dto -> 职位entity
     */
    public static SmdmPosition convertPosition(TeamBusinessStaffDTO dto) {
        SmdmPosition smdmPosition = new SmdmPosition();
        smdmPosition.setName(dto.getPosition());
        smdmPosition.setCreateTime(new Date());
        smdmPosition.setCreateBy("1-admin");
        return smdmPosition;
    }

    public static TeamBusinessDTO convert(SmdmTeamBusiness smdmTeamBusiness) {
        // This is a plain property copy in the reverse direction, with no fixed values added.
        return CglibUtil.copy(smdmTeamBusiness, TeamBusinessDTO.class);
    }
}
