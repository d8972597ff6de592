/*
 * Maintains the rows linking tags to follower-customer relations. It saves them in batch or as
 * upserts, and deletes them by ids with a type, by tag id, by relation ids, by external user id,
 * or by user and external user with or without tag ids. Lookups return either raw link rows or
 * WeTagVO views for one or many external users.
 */
package com.melritra.hiveboot.service.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerTagRel;
import com.melritra.hiveboot.vo.companywechat.WeTagVO;

import java.util.List;

public interface SmdmWeFlowerCustomerTagRelService {
    void delete(List<Long> delIds, Integer type);

    void saveOrUpdateBatch(List<SmdmWeFlowerCustomerTagRel> weCropTagRelList);

    void saveBatch(List<SmdmWeFlowerCustomerTagRel> weCustomerTagRelList);

    List<SmdmWeFlowerCustomerTagRel> findByUserIdAndExternalUserIdAndTagId(String userId, String externalUserId,
                                                                           String tagId);

    void deleteByUserIdAndExternalUserIdAndTagIds(String userId, String externaluserid, List<String> tagIds);

    void deleteByUserIdAndExternalUserId(String userId, String remove);

    List<SmdmWeFlowerCustomerTagRel> findByUserIdAndExternalUserId(String userId, String s);

    void deleteByTagId(String id);

    List<WeTagVO> findByExternalUserId(String externalUserId);

    /**
     * Returns only tag id strings, not the WeTagVO views that findByExternalUserId returns.
     */
    List<String> findTagIdByExternalUserId(String externalUserId);

    void deleteByExternalUserId(String externalUserId);

    List<SmdmWeFlowerCustomerTagRel> findByTagId(List<String> ids);

    void deleteByCustomerRelIds(List<Long> longList);

    List<SmdmWeFlowerCustomerTagRel> finByFlowerCustomerRelId(Long id);

    List<WeTagVO> findByExternalUserIds(List<String> externalUserIdList);
}
