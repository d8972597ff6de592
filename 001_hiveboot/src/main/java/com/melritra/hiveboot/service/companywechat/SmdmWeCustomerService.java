/*
 * Declares the customer side of the enterprise WeChat integration. It syncs external customers
 * into local storage, counts and pages them, and hands customers to another follow user. It also
 * adds, removes or replaces tags, source tags and remarks. Some pairs take a request parameter in
 * one method and a single SmdmWeFlowerCustomerRel plus tag ids in the other, such as removeTag
 * with doRemoveTag and addAudienceInfoTags with doAddTags. The remaining methods are lookups by
 * external user id, union id, remark mobile or creation window, plus existence checks and deletes.
 */
package com.melritra.hiveboot.service.companywechat;

import cn.hutool.core.date.DateTime;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoInterest;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomer;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerRel;
import com.melritra.hiveboot.bean.companywechat.WeCustomerDetail;
import com.melritra.hiveboot.dto.companywechat.customer.ExternalUserDetail;
import com.melritra.hiveboot.dto.companywechat.customer.WeCustomerDTO;
import com.melritra.hiveboot.dto.companywechat.message.FollowUserList;
import com.melritra.hiveboot.param.companywechat.AllotCustomerParam;
import com.melritra.hiveboot.param.companywechat.WeCustomerCountInfo;
import com.melritra.hiveboot.param.companywechat.WeCustomerCountParam;
import com.melritra.hiveboot.param.companywechat.WeCustomerFindPageParam;
import com.melritra.hiveboot.param.companywechat.WeCustomerTagParam;
import com.melritra.hiveboot.vo.companywechat.WeCustomerCountVO;
import com.melritra.hiveboot.vo.companywechat.WeCustomerDetailsVO;

import java.util.List;

public interface SmdmWeCustomerService {
    void syncAllWeCustomer();

    void saveOrUpdate(SmdmWeCustomer customer);

    void syncCustomerByUserId(String externaluserid);

    /**
     * Returns a list, so one id can yield zero or more external user details.
     */
    List<ExternalUserDetail> getCustomerInfoByUserId(String userId);

    /**
     * Batch form of saveOrUpdate, taking a list of SmdmWeCustomer instead of one.
     */
    void saveOrUpdateBatch(List<SmdmWeCustomer> weCustomers);

    List<String> findAllExternalUserId();

    /**
     * 根据条件统计客户数量信息
     * @param countParam
     * @return
     */
    WeCustomerCountVO count(WeCustomerCountParam countParam);

    /**
     * Returns a PageInfo typed to WeCustomerDetail, unlike findUserInfoWithCustomerContact, which
     * returns a raw PageInfo.
     */
    PageInfo<WeCustomerDetail> findPage(WeCustomerFindPageParam param);

    /**
     * 移交用户
     * @param allotCustomerParam
     * @return 失败数量
     */
    Integer allotCustomer(AllotCustomerParam allotCustomerParam);

    List<SmdmAudienceBaseinfoInterest> resolveInterestTag(String field, String[] ware, List<String> stringList);

    void addTag(WeCustomerTagParam param);
    /**
     * 删除标签
     * @param param param
     */
    void removeTag(WeCustomerTagParam param);

    /**
     * Works on one SmdmWeFlowerCustomerRel and an explicit list of tag ids, not on the
     * request-level WeCustomerTagParam that removeTag takes.
     */
    void doRemoveTag(SmdmWeFlowerCustomerRel smdmWeFlowerCustomerRel, List<String> tagIds);

    void deleteByExternalUserId(String externaluserid);

    /**
     * 成员所拥有的用户
     * @param userId
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo findUserInfoWithCustomerContact(String userId, Integer pageNum, Integer pageSize);

    WeCustomerDetailsVO findDetails(String externalUserId);

    /**
     * 移除所有标签
     * @param externalUserId
     */
    void removeAllTag(String externalUserId);

    /**
     * Takes the same WeCustomerTagParam as addTag and removeTag.
     */
    void updateTag(WeCustomerTagParam param);
    /**
     * 
     *  功能：获取跟进人列表，方便后续修改客户所属跟进人
     * @return
     */
    public FollowUserList getFollowUserList();

    void syncAccountInfo();

    void supplementSourceTag(String externalUserId);

    /**
     * Takes one SmdmWeFlowerCustomerRel, while supplementSourceTag takes only an external user id.
     */
    void addSourceTag(SmdmWeFlowerCustomerRel smdmWeFlowerCustomerRel);

    /**
     * 通过手机号或者unionId查询到客户，为客户添加标签
     * @param flowerCustomerRel
     * @param smdmAudienceBaseinfo
     */
    void addAudienceInfoTags(SmdmWeFlowerCustomerRel flowerCustomerRel, SmdmAudienceBaseinfo smdmAudienceBaseinfo);

    /**
     * Takes tags as a list of strings against one SmdmWeFlowerCustomerRel, the add-side
     * counterpart of doRemoveTag.
     */
    void doAddTags(SmdmWeFlowerCustomerRel smdmWeFlowerCustomerRel, List<String> tags);

    /**
     * 添加客户备注信息
     * @param flowerCustomerRel
     * @param smdmAudienceBaseinfo
     */
    void addAudienceInfoRemark(SmdmWeFlowerCustomerRel flowerCustomerRel, SmdmAudienceBaseinfo smdmAudienceBaseinfo);

    void saveCustomerDetails(ExternalUserDetail externalUserDetail);

    /**
     * 各种类型的客户添加添加来源标签和备注
     * @param externalUserId
     * @param ownerId
     */
    void addTagsAndRemark(String externalUserId, String ownerId);

    /**
     * 返回最后同步时间
     * @return
     */
    WeCustomerCountInfo getCustomerCountInfo();

    SmdmWeCustomer findByExternalUserid(String senderId);

    SmdmWeCustomer findByUnionid(String cutomerUnionId);

    /**
     * Takes two hutool DateTime bounds, not java.time types, plus an int passed as i.
     */
    List<SmdmWeCustomer> findByCreateTimeAndAddWay(DateTime yesterdayStartTime,DateTime yesterdayEndTime,int i);

    void supplementTradeTag();

    WeCustomerDTO findBaseInfoByUnionid(String cutomerUnionId);

    SmdmWeCustomer findByRemarkMobile(String remarkMobile);

    /**
     * existsByPhone and existsByUnionId return a primitive boolean, so they always yield true or
     * false, never null.
     */
    boolean existsByPhone(String mobile);

    void logicDeleteByExternalUserId(String externalUserId);

    boolean existsByUnionId(String unionid);

    /**
     * Returns bare union id strings, as findAllExternalUserId does for external user ids.
     */
    List<String> findAllUnionId();

    /**
     * Declares InterruptedException, so callers must catch or rethrow it; a catching caller should
     * restore the thread's interrupt flag.
     */
    void updateWeCustomerByAudienceUnionId() throws InterruptedException;


    /**
     * Returns the Boolean wrapper, unlike the other existence checks, so unboxing this result
     * needs a non-null value.
     */
    Boolean existsByUnionIdAndUserId(String unionId,String userId);
}
