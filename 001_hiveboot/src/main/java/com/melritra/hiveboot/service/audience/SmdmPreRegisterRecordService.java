/*
 * Declares storage and lookup of SmdmPreRegisterRecord entries. It covers batch insert, single
 * save and update, removal by id, id list or mobile list, and finders by base-info id, web user
 * id, mobile, card number, order number, identity card, agent register id, invite user id and
 * invite number. It also declares counts by source and date or by mobile and number, and a
 * per-source statistic returned as Dubbo VisitRegisterDTO objects.
 */
package com.melritra.hiveboot.service.audience;

import cn.hutool.core.date.DateTime;

import com.melritra.hive.dubbo.visit.dto.VisitRegisterDTO;
import com.melritra.hiveboot.bean.audience.SmdmPreRegisterRecord;

import java.util.List;
import java.util.Map;

public interface SmdmPreRegisterRecordService {

    Integer batchInsert(List<SmdmPreRegisterRecord> recordList);



    SmdmPreRegisterRecord findNewestRecordByBaseinfoId(Integer baseInfoId);

    /**
     * Takes hutool's DateTime, which extends java.util.Date, so a plain Date must be wrapped
     * before the call. Returns a primitive int.
     */
    int countBySourceAndDate(List<String> source, DateTime date);

    List<Integer> findExistsBaseinfoId(List<Integer> integers);


    /**
     * Returns a map keyed by Integer, so it holds at most one record per key. The public modifier
     * adds nothing, since interface methods are public anyway.
     */
    public Map<Integer, SmdmPreRegisterRecord> findNewestRecordByBaseInfoIds(List<Integer> baseInfoIds);

    Integer countByMobileAndNumber(String mobile, Integer number);

    void save(SmdmPreRegisterRecord record);

    void update(SmdmPreRegisterRecord smdmPreRegisterRecord);

    SmdmPreRegisterRecord findByWebUserId(Integer webUserId);
    /**
     * Returns one record for a mobile, while findByMobiles below returns a list for several
     * mobiles.
     */
    SmdmPreRegisterRecord findByMobile(String mobile);

    List<SmdmPreRegisterRecord> findByMobiles(List<String> mobiles);

    SmdmPreRegisterRecord findById(Integer id);

    SmdmPreRegisterRecord findByCardNo(String cardNo);

    List<SmdmPreRegisterRecord> findByAgentRegisterId(Integer agentRegisterId);

    void removeById(Integer id);


    List<SmdmPreRegisterRecord> findByInviteUserId(Integer id);

    void removeByMobiles(List<String> mobiles);


    /**
     * Also returns one record for a mobile, beside findByMobile. The interface does not state how
     * their choice of record differs.
     */
    SmdmPreRegisterRecord findLastRegisterInfoByMobile(String mobile);

    /**
     * The String comes first and the id second. Their types differ, so swapping them is a compile
     * error.
     */
    void updateSmsStatueById(String s, Integer id);

    void removeByIds(List<Integer> ids);

    SmdmPreRegisterRecord findByOrderSn(String orderSn);

    SmdmPreRegisterRecord findByIdentityCard(String identityCard);

    /**
     * 根据不同的来源获取不同的访客扫边统计
     * @param source
     * @return
     */
    public List<VisitRegisterDTO> findInviteCountBySource(String  source);

    /**
     * Returns an Integer count for the same source and invite number pair that
     * findBySourceAndExhibitorInviteNo returns as a list.
     */
    Integer countBySourceAndExhibitorInviteNo(String source, String exhibitorInviteNo);

    /**
     * 根据邀请码查询待邀约记录
     * @return
     */
    List<SmdmPreRegisterRecord> findBySourceAndExhibitorInviteNo(String source, String exhibitorInviteNo);
}
