/*
 * Declares the pre-registration operations this program offers over Dubbo, all exchanging
 * VisitRegisterDTO. They save single or batched entries and update the SMS status. They look up by
 * user id, mobile, id, card number, order number, identity card, agent, inviter or channel code,
 * and remove by id, ids or mobiles.
 */
package com.melritra.hive.dubbo.visit.service;

import com.github.pagehelper.PageInfo;
import com.melritra.hive.dubbo.visit.dto.VisitRegisterDTO;

import java.util.List;

/**
 * 观展预登记（本程序提供的 Dubbo 接口）
 */
public interface VisitRegisterDubboService {

    /** 保存预登记：按手机号找到或新建观众，问卷答案写入行业和企业规模，记下预登记记录 */
    void saveRegisterInfo(VisitRegisterDTO visitRegisterDTO);

    /** 批量添加同行人，每人按预登记保存 */
    void batchAddPartner(List<VisitRegisterDTO> list);

    void updateSmsStatueById(String smsStatus, Integer id);

    VisitRegisterDTO findByUserId(Integer userId);

    VisitRegisterDTO findByMobile(String mobile);

    List<VisitRegisterDTO> findByMobiles(List<String> mobiles);

    VisitRegisterDTO findLastRegisterInfoByMobile(String mobile);

    VisitRegisterDTO findById(Integer id);

    VisitRegisterDTO findByCardNo(String cardNo);

    VisitRegisterDTO findByOrderSn(String orderSn);

    VisitRegisterDTO findByIdentityCard(String identityCard);

    List<VisitRegisterDTO> findByAgentRegisterId(Integer agentRegisterId);

    List<VisitRegisterDTO> findByInviteUserId(Integer inviteUserId);

    List<VisitRegisterDTO> findInviteCountBySource(String source);

    Integer countBySourceAndExhibitorInviteNo(String source, String exhibitorInviteNo);

    List<VisitRegisterDTO> findBySourceAndExhibitorInviteNo(String source, String exhibitorInviteNo);

    /**
     * PageInfo is PageHelper's page wrapper, holding one page's rows together with paging figures
     * such as the total.
     */
    PageInfo<VisitRegisterDTO> findByPage(Integer pageNum, Integer pageSize, String source, String exhibitorInviteNo);

    void removeById(Integer id);

    void removeByIds(List<Integer> ids);

    void removeByMobiles(List<String> mobiles);
}
