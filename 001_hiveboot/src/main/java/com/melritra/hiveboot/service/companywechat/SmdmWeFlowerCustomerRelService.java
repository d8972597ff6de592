/*
 * Stores and queries SmdmWeFlowerCustomerRel rows, which pair a user id with an external user id.
 * It covers batch save, insert, update and save-if-absent. Deletes go by ids or by user and
 * external user. It can also change the user id, look up rows by external user id, user id, mobile
 * or id list, and count rows between two hutool DateTime bounds.
 */
package com.melritra.hiveboot.service.companywechat;

import cn.hutool.core.date.DateTime;

import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerRel;
import com.melritra.hiveboot.bean.companywechat.WeFlowerCustomerRelDetail;

import java.util.List;

public interface SmdmWeFlowerCustomerRelService {
    /**
     * Takes the external user id first and the user id second.
     */
    List<SmdmWeFlowerCustomerRel> findByUserIdAndExternalUserId(String externaluserid, String userId);

    void deleteByIds(List<Long> delIds);

    void saveBatch(List<SmdmWeFlowerCustomerRel> addWeCustomerRelList);

    List<String> findByUserId(String userId);

    Integer updateUserId(String externalUserId, String userId);

    List<SmdmWeFlowerCustomerRel> findByExternalUserId(String externalUserId);

    void insert(SmdmWeFlowerCustomerRel rel);

    void update(SmdmWeFlowerCustomerRel existRel);

    void deleteByUserIdAndExternalUserId(String userId, String externaluserid);

    Integer updateFollowUserId(String externaluserid, String this_is_a_sync, List<String> returnExternalIds);

    void saveIfNotExits(SmdmWeFlowerCustomerRel rel);

    List<WeFlowerCustomerRelDetail> findDetailsByExternalUserId(String externalUserId);

    /**
     * 统计新增好友数
     * @param startTime
     * @param endTime
     * @return
     */
    int countInDuration(DateTime startTime, DateTime endTime);
    
    /**
     * 判断是否已经关联过微信小程序
     * @param externalUserId
     * @return
     */
    Boolean isAddWx(String externalUserId);

    List<SmdmWeFlowerCustomerRel> findByMobile(String phone);

    List<SmdmWeFlowerCustomerRel> findByExternalUserIds(List<String> externalUserIds);
}
