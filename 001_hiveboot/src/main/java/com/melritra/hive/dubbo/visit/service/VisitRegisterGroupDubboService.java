/*
 * Declares the Dubbo operations for visiting groups and their members. Groups are saved, read by
 * name or id, and removed. Members are saved, read by mobile, group or id, and removed, and one
 * member can be marked as the group's leader. Group fields travel as TeamBusinessDTO and member
 * fields as TeamBusinessStaffDTO.
 */
package com.melritra.hive.dubbo.visit.service;

import com.melritra.hive.dubbo.visit.dto.TeamBusinessDTO;
import com.melritra.hive.dubbo.visit.dto.TeamBusinessStaffDTO;

import java.util.List;

/**
 * 参观团组登记（本程序提供的 Dubbo 接口）
 */
public interface VisitRegisterGroupDubboService {

    /** 新增团组（同名参观团组则更新），返回团组 id */
    Integer saveTeamBusiness(TeamBusinessDTO teamBusinessDTO);

    void removeTeamBusiness(Integer teamBusinessId);

    TeamBusinessDTO findByName(String name);

    TeamBusinessDTO getTeamBusinessById(Integer teamBusinessId);

    /** 新增团组成员（企业、部门、职位、人员、组成员、行业），返回组成员 id */
    Integer saveTeamBusinessMember(TeamBusinessStaffDTO dto);

    TeamBusinessStaffDTO getByMobile(String mobile);

    List<TeamBusinessStaffDTO> getByTeamBusinessId(Integer teamBusinessId);

    /** 设为团组负责人：teamBusinessStaffId 为人员 id（组成员的 staffInfoId） */
    void updateMaster(Integer teamBusinessStaffId, Integer teamBusinessId);

    TeamBusinessStaffDTO getById(Integer id);

    void removeById(Integer id);
}
