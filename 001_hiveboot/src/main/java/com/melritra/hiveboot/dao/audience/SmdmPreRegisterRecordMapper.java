/*
 * Declares the MyBatis mapper for pre-registration records. Beside Example-driven CRUD and
 * query-by-model, it provides a latest-record lookup per base-info id and counts by mobile and
 * number or by source keys and date. It also has a named batch insert and per-source invite
 * figures returned as VisitRegisterDTO.
 */
package com.melritra.hiveboot.dao.audience;

import cn.hutool.core.date.DateTime;

import com.melritra.hive.dubbo.visit.dto.VisitRegisterDTO;
import com.melritra.hiveboot.bean.audience.SmdmPreRegisterRecord;
import com.melritra.hiveboot.bean.audience.SmdmPreRegisterRecordExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmPreRegisterRecordMapper extends BaseMapper {
    int countByExample(SmdmPreRegisterRecordExample example);

    int deleteByExample(SmdmPreRegisterRecordExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmPreRegisterRecord record);

    int insertSelective(SmdmPreRegisterRecord record);

    List<SmdmPreRegisterRecord> selectByExample(SmdmPreRegisterRecordExample example);

    SmdmPreRegisterRecord selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmPreRegisterRecord record, @Param("example") SmdmPreRegisterRecordExample example);

    int updateByExample(@Param("record") SmdmPreRegisterRecord record, @Param("example") SmdmPreRegisterRecordExample example);

    int updateByPrimaryKeySelective(SmdmPreRegisterRecord record);

    int updateByPrimaryKey(SmdmPreRegisterRecord record);

    List<SmdmPreRegisterRecord> selectByModel(SmdmPreRegisterRecord smdmPreRegisterRecord);

    /**
     * The return type is a list, so callers read the entries they need from it; an id with no
     * records gives an empty list.
     */
    List<SmdmPreRegisterRecord> findNewestRecordByBaseinfoId(Integer baseinfoId);

    /**
     * Returns a boxed Integer, so a select with no row yields null, which must be checked before
     * unboxing.
     */
    Integer countByMobileAndNumber(@Param("mobile") String mobile, @Param("number") Integer number);

    /**
     * Hutool's DateTime extends java.util.Date, so a plain Date cannot be passed here without
     * converting it first. An int return would fail on a null result.
     */
    int countBySourceAndDate(@Param("preSourceKeys") List<String> preSourceKeys, @Param("preRegistTime") DateTime preRegistTime);

    Integer batchInsert(@Param("records") List<SmdmPreRegisterRecord> preRegisterRecordList);

    /**
     * Results map into the VisitRegisterDTO type, so the statement's columns must line up with
     * that DTO's fields.
     */
    List<VisitRegisterDTO> findInviteCountBySource(@Param("source") String source, @Param("number") Integer number);
}
