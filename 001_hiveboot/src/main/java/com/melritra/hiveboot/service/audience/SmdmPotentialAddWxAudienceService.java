/*
 * Declares the service for SmdmPotentialAddWxAudience records. It covers adding, deleting by id
 * list, paging, follow-up, lookup and update by mobile, changes of follow user and add status
 * keyed by an external user id, date-range, task and id lookups, and an export written to an
 * HttpServletResponse. add returns the record and delete returns an int, while most other writes
 * return a boolean, an int or nothing.
 */
package com.melritra.hiveboot.service.audience;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.audience.SmdmPotentialAddWxAudience;
import com.melritra.hiveboot.common.UserSession;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public interface SmdmPotentialAddWxAudienceService {

    /**
     * @Description 潜在观众添加微信好友记录-新增
     */
    SmdmPotentialAddWxAudience add(SmdmPotentialAddWxAudience audience, UserSession user);

    /**
     * @Description 批量删除
     */
    int delete(List<Integer> ids);

    /**
     * Returns a raw PageHelper PageInfo, so the element type is unchecked. The single record
     * argument carries the filters and any paging values.
     */
    PageInfo findPage(SmdmPotentialAddWxAudience smdmPotentialAddWxAudience);

    /**
     * Returns a primitive boolean, so the result is never null.
     */
    boolean follow(SmdmPotentialAddWxAudience audience, UserSession user);

    /**
     * Both parameters are Strings, so their order must be kept. Swapping them still compiles.
     */
    void updateExternalUseridByMobile(String account, String profile);
    /**
     *  更变跟进人
     * @param potentialAddWxAudience
     * @param externalUserid
     * @return
     */
    int changeFollowUser(SmdmPotentialAddWxAudience potentialAddWxAudience, String externalUserid);
    /**
     *  更变好友添加状态
     * @param potentialAddWxAudience
     * @param externalUserid
     * @return
     */
    int changeAddStatus(SmdmPotentialAddWxAudience potentialAddWxAudience, String externalUserid);

    /**
     * Returns a single record for a mobile, not a list.
     */
    SmdmPotentialAddWxAudience findByMobile(String mobile);

    void update(SmdmPotentialAddWxAudience accountAudience);

    /**
     * start and end are java.util.Date bounds, and the implementation decides whether they are
     * inclusive.
     */
    List<SmdmPotentialAddWxAudience> findInDuration(Date start, Date end);

    /**
     * 根据团队营销id找到信息
     * @param taskId
     * @return
     */
    List<SmdmPotentialAddWxAudience> findByTaskId(Integer taskId);

    /**
     * 根据团队营销id导出待认领记录
     * @param response
     * @param accountNow
     * @param taskId
     */
    void exportNoClaimList(HttpServletResponse response, String accountNow, Integer taskId);

    /**根据id找到信息*/
    SmdmPotentialAddWxAudience findById(Integer id);

    /**
     * 添加加好友记录并发送加好友api
     * @param audience
     */
    void saveAndSendAddFriendApi(SmdmPotentialAddWxAudience audience);
}
