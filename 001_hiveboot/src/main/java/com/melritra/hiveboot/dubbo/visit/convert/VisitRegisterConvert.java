/*
 * Maps visit pre-registration and team-staff data between Dubbo DTOs and entities. Fields with
 * different names, such as userId/webUserId and numbers/number, are mapped by hand after a
 * CglibUtil copy. The question list is serialized to JSON text and parsed back. The master flag is
 * converted between a boolean and an integer. convertToAudienceInfo is the only method that fills
 * an existing entity in place; the others return new objects.
 */
package com.melritra.hiveboot.dubbo.visit.convert;

import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.extra.cglib.CglibUtil;

import com.alibaba.fastjson.JSON;
import com.melritra.hive.dubbo.visit.dto.TeamBusinessStaffDTO;
import com.melritra.hive.dubbo.visit.dto.VisitRegisterDTO;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmPreRegisterRecord;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.common.constant.HiveConstant;

import java.util.Date;
import java.util.Objects;

/**
 * 观展预登记转换类
 */
public class VisitRegisterConvert {
  

    
    /**
     * 
     * <p>Title: convertToAudienceInfo</p>  
     * <p>Description: 参观预登记信息到参观基本信息</p>  
     * @param dto
     * @param info
     */
    public static void convertToAudienceInfo(VisitRegisterDTO dto, SmdmAudienceBaseinfo info) {
    	
    	//参观基本信息
    	info.setUnionid(dto.getUnionId());
    	info.setPositionName(dto.getPosition());
    	info.setDepartmentName(dto.getDepartment());
    	info.setBusinessName(dto.getCompany());
    	info.setName(dto.getName());
    	// Sex becomes text by string concatenation, and a null value stays null.
    	info.setSex(Objects.isNull(dto.getSex())?null:dto.getSex()+"");
    	info.setAddress(dto.getAddress());
    	info.setMobile(dto.getMobile());
    	info.setEmail(dto.getEmail());
    	// Protection level, follow-up owner and status are reset on each call, even when info
    	// already exists.
    	info.setProtectionLevel(HiveConstant.PROTECTION_LEVEL_NORMAL);
    	
    	//参观预登记信息
    	info.setCountryId(dto.getCountryId());
    	info.setCountryName(dto.getCountry());
    	info.setProvinceId(dto.getProvinceId());
    	info.setProvinceName(dto.getProvince());
    	info.setCityId(dto.getCityId());
    	info.setCityName(dto.getCity());
    	info.setAreaId(dto.getAreaId());
    	info.setAreaName(dto.getArea());
    	info.setRemark(dto.getRemark());
    	
    	info.setPreRegistSourceKey(dto.getSource());
    	info.setPreRegistSourceUrl(dto.getPreRegistUrl());
    	// A new record with no id yet gets the current time as its pre-registration time. An
    	// existing record keeps its earlier time, so updating a registration does not move it.
    	info.setPreRegistTime(Objects.isNull(info.getId())?new Date():info.getPreRegistTime());
      info.setLastUpdateTime(new Date());
    	//预登记统一分配给admin用户
    	info.setFollowUpId(1);
    	info.setFollowUpName("1-admin");
    	info.setStatuts(HiveConstant.STATUS_NORMAL);
    }

    /**
     * DO -> DTO
     */
    public static VisitRegisterDTO convertToVisitRegisterDTO(SmdmPreRegisterRecord preRegisterRecord) {
        if (Objects.isNull(preRegisterRecord)) {
            return null;
        }
        // After the copy, the fields whose names differ between the two classes are set
        // explicitly.
        VisitRegisterDTO visitRegisterDTO = CglibUtil.copy(preRegisterRecord, VisitRegisterDTO.class);
        visitRegisterDTO.setUserId(preRegisterRecord.getWebUserId());
        visitRegisterDTO.setNumbers(preRegisterRecord.getNumber());
        // The entity's Date creation time is converted to the LocalDateTime the DTO uses.
        visitRegisterDTO.setCreateTime(LocalDateTimeUtil.of(preRegisterRecord.getCreateTime()));
        // The question is stored as JSON array text and is parsed here into a list of untyped
        // objects.
        visitRegisterDTO.setQuestion(JSON.parseArray(preRegisterRecord.getQuestion(), Object.class));
        return visitRegisterDTO;
    }

    /**
     * DTO -> DO
     */
    public static SmdmPreRegisterRecord convertToPreRegisterRecord(VisitRegisterDTO visitRegisterDTO) {
        if (Objects.isNull(visitRegisterDTO)) {
            return null;
        }
        SmdmPreRegisterRecord preRegisterRecord = CglibUtil.copy(visitRegisterDTO, SmdmPreRegisterRecord.class);
        preRegisterRecord.setWebUserId(visitRegisterDTO.getUserId());
        preRegisterRecord.setNumber(visitRegisterDTO.getNumbers());
        // This is the reverse of the parsing in convertToVisitRegisterDTO, turning the question
        // list into JSON text.
        preRegisterRecord.setQuestion(JSON.toJSONString(visitRegisterDTO.getQuestion()));
        return preRegisterRecord;
    }

    /**
     * DTO -> DO
     */
    public static SmdmTeamBusinessStaffInfo convertToTeamBusinessStaff(TeamBusinessStaffDTO dto) {
        SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo = CglibUtil.copy(dto, SmdmTeamBusinessStaffInfo.class);
        smdmTeamBusinessStaffInfo.setTeamBusinessId(dto.getTeamBusinessId());
        smdmTeamBusinessStaffInfo.setNumber(HiveConstant.NUMBER);
        // The boolean master flag is stored as 1 for true and 0 for false.
        smdmTeamBusinessStaffInfo.setIsMaster(dto.getMaster() ? 1 : 0);
        return smdmTeamBusinessStaffInfo;
    }

    /**
     * DO -> DTO
     */
    public static TeamBusinessStaffDTO convert(SmdmTeamBusinessStaffInfo teamBusinessStaffInfo) {
        TeamBusinessStaffDTO businessStaffDTO = CglibUtil.copy(teamBusinessStaffInfo, TeamBusinessStaffDTO.class);
        // isMaster must be non-null. master is true only when isMaster equals STATUS_NORMAL.
        businessStaffDTO.setMaster(teamBusinessStaffInfo.getIsMaster().equals(HiveConstant.STATUS_NORMAL));
        return businessStaffDTO;
    }
}
