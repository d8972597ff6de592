/*
 * Keeps local copies of Enterprise WeChat customers, their follow relations with staff members and
 * each relation's tags in step with the platform through CompanyWechatService. Full sync lists
 * follow members, pages each member's external contacts by cursor, and hands every detail to
 * saveCustomerDetails. That method upserts the customer, saves the relation and replaces the
 * relation's local tags. Tag edits such as add, remove, update, source and trade tags go through
 * doAddTags and doRemoveTag. Those call markTag on the platform first and then mirror the change
 * in the local tag-relation table. The remaining methods are paged queries, counts, customer
 * transfer and lookups by unionid or remark mobile.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoInterest;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomer;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerExample;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerTag;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.dao.label.SmdmTradeMapper;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerRel;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerTagRel;
import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatExample;
import com.melritra.hiveboot.bean.companywechat.SmdmWeSource;
import com.melritra.hiveboot.bean.companywechat.SmdmWeTag;
import com.melritra.hiveboot.bean.companywechat.WeCustomerDetail;
import com.melritra.hiveboot.bean.companywechat.WeFlowerCustomerRelDetail;
import com.melritra.hiveboot.dao.companywechat.SmdmWeCustomerMapper;
import com.melritra.hiveboot.dto.companywechat.customer.AllocateWeCustomerDTO;
import com.melritra.hiveboot.dto.companywechat.customer.CutomerTagEdit;
import com.melritra.hiveboot.dto.companywechat.customer.ExternalUserDetail;
import com.melritra.hiveboot.dto.companywechat.customer.ExternalUserList;
import com.melritra.hiveboot.dto.companywechat.customer.UpdateRemarkDTO;
import com.melritra.hiveboot.dto.companywechat.customer.WeCustomerDTO;
import com.melritra.hiveboot.dto.companywechat.groupchat.GroupChatNameDTO;
import com.melritra.hiveboot.dto.companywechat.message.FollowUserList;
import com.melritra.hiveboot.dto.companywechat.user.UserDetailsDTO;
import com.melritra.hiveboot.param.companywechat.AllotCustomerParam;
import com.melritra.hiveboot.param.companywechat.WeCustomerCountInfo;
import com.melritra.hiveboot.param.companywechat.WeCustomerCountParam;
import com.melritra.hiveboot.param.companywechat.WeCustomerFindPageParam;
import com.melritra.hiveboot.param.companywechat.WeCustomerTagParam;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerTagService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerRelService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerTagRelService;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatMemberService;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeSourceService;
import com.melritra.hiveboot.service.companywechat.SmdmWeTagService;
import com.melritra.hiveboot.vo.companywechat.WeCustomerCountVO;
import com.melritra.hiveboot.vo.companywechat.WeCustomerDetailsVO;
import com.melritra.hiveboot.vo.companywechat.WeTagVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 企业微信客户：与企业微信同步客户、跟进成员和客户标签
 */
@Service
public class SmdmWeCustomerServiceImpl implements SmdmWeCustomerService {

    private static final Logger log = LoggerFactory.getLogger(SmdmWeCustomerServiceImpl.class);

    /** 跟进关系有效 */
    private static final String REL_VALID = "0";
    /** get_by_user 每页条数（企业微信上限 100） */
    private static final int BY_USER_LIMIT = 100;
    /** state 中手机号与来源 key 的分隔符 */
    private static final String STATE_SEPARATOR = "::";

    @Resource
    private SmdmWeCustomerMapper weCustomerMapper;
    @Resource
    private CompanyWechatService companyWechatService;
    @Resource
    private SmdmWeFlowerCustomerRelService weFlowerCustomerRelService;
    @Resource
    private SmdmWeFlowerCustomerTagRelService weFlowerCustomerTagRelService;
    @Resource
    private SmdmWeTagService weTagService;
    @Resource
    private SmdmWeSourceService weSourceService;
    /**
     * Injected as a lazy proxy, so the target bean is resolved on first call instead of when this
     * service is built.
     */
    @Resource
    @Lazy
    private SmdmWeGroupChatService weGroupChatService;
    @Resource
    private SmdmWeGroupChatMemberService weGroupChatMemberService;
    @Resource
    private SmdmUserService userService;
    @Resource
    private SmdmWeCustomerTagService weCustomerTagService;
    @Resource
    private SmdmTradeMapper tradeMapper;

    @Override
    public void syncAllWeCustomer() {
        FollowUserList followUserList = companyWechatService.getFollowUserList();
        if (followUserList == null || followUserList.getFollow_user() == null) {
            return;
        }
        for (String userId : followUserList.getFollow_user()) {
            for (ExternalUserDetail detail : getCustomerInfoByUserId(userId)) {
                saveCustomerDetails(detail);
            }
        }
    }

    @Override
    public void saveOrUpdate(SmdmWeCustomer customer) {
        if (customer == null || StrUtil.isBlank(customer.getExternalUserid())) {
            return;
        }
        SmdmWeCustomer exist = weCustomerMapper.selectByPrimaryKey(customer.getExternalUserid());
        customer.setDelFlag(0);
        customer.setUpdateTime(new Date());
        if (exist == null) {
            customer.setCreateTime(new Date());
            weCustomerMapper.insertSelective(customer);
        } else {
            weCustomerMapper.updateByPrimaryKeySelective(customer);
        }
    }

    @Override
    public void syncCustomerByUserId(String externaluserid) {
        ExternalUserDetail detail = companyWechatService.getExternalUserDetails(externaluserid);
        saveCustomerDetails(detail);
    }

    @Override
    public List<ExternalUserDetail> getCustomerInfoByUserId(String userId) {
        List<ExternalUserDetail> details = new ArrayList<>();
        String cursor = null;
        do {
            Map<String, Object> query = new HashMap<>();
            query.put("userid_list", Arrays.asList(userId));
            query.put("limit", BY_USER_LIMIT);
            if (cursor != null) {
                query.put("cursor", cursor);
            }
            ExternalUserList list = companyWechatService.getByUser(query);
            if (list == null || list.getExternal_contact_list() == null) {
                // A null page ends the loop but keeps the details already gathered.
                break;
            }
            for (ExternalUserDetail detail : list.getExternal_contact_list()) {
                // 批量接口每条只带该成员的 follow_info
                if (detail.getFollow_user() == null && detail.getFollow_info() != null) {
                    // Wraps the single follow_info into a one-item follow_user list, so
                    // saveCustomerDetails handles both response shapes the same way.
                    detail.setFollow_user(new ArrayList<>(Arrays.asList(detail.getFollow_info())));
                }
                details.add(detail);
            }
            cursor = list.getNext_cursor();
        } while (StrUtil.isNotEmpty(cursor));
        return details;
    }

    @Override
    public void saveOrUpdateBatch(List<SmdmWeCustomer> weCustomers) {
        for (SmdmWeCustomer customer : weCustomers) {
            saveOrUpdate(customer);
        }
    }

    @Override
    public List<String> findAllExternalUserId() {
        return weCustomerMapper.findAllExternalUserId();
    }

    @Override
    public WeCustomerCountVO count(WeCustomerCountParam countParam) {
        List<String> externalUserids = weCustomerMapper.selectExternalUseridsByCountParam(countParam);
        WeCustomerCountVO vo = new WeCustomerCountVO();
        vo.setTotal(externalUserids.size());
        return vo;
    }

    @Override
    public PageInfo<WeCustomerDetail> findPage(WeCustomerFindPageParam param) {
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<WeCustomerDetail> list = weCustomerMapper.findPage(param);
        PageInfo<WeCustomerDetail> pageInfo = new PageInfo<>(list);
        List<String> ids = list.stream().map(WeCustomerDetail::getExternalUserid).collect(Collectors.toList());
        // An empty page returns before the two lookups, which would otherwise get an empty id
        // list.
        if (CollUtil.isEmpty(ids)) {
            return pageInfo;
        }
        // Tags are grouped by customer, and a customer without tags gets an empty list.
        Map<String, List<WeTagVO>> tags = weFlowerCustomerTagRelService.findByExternalUserIds(ids).stream()
                .collect(Collectors.groupingBy(WeTagVO::getExternalUserid));
        // Each customer's group chat names arrive as one comma-joined string. Null strings are
        // dropped, and on duplicate keys the first entry wins.
        Map<String, String> chatNames = weCustomerMapper.getGroupChatNames(ids).stream()
                .filter(x -> x.getGroupChatNames() != null)
                .collect(Collectors.toMap(GroupChatNameDTO::getExternalUserid, GroupChatNameDTO::getGroupChatNames, (a, b) -> a));
        for (WeCustomerDetail detail : list) {
            detail.setTags(tags.getOrDefault(detail.getExternalUserid(), new ArrayList<>()));
            String names = chatNames.get(detail.getExternalUserid());
            // For example "A,B" becomes ["A", "B"] as a fixed-size list.
            detail.setGroupChatNames(names == null ? new ArrayList<>() : Arrays.asList(names.split(",")));
        }
        return pageInfo;
    }

    @Override
    public Integer allotCustomer(AllotCustomerParam param) {
        List<String> externalUserIds = param.getExternalUserIds();
        if (CollUtil.isEmpty(externalUserIds)) {
            externalUserIds = weFlowerCustomerRelService.findByUserId(param.getSourceUser());
        }
        if (CollUtil.isEmpty(externalUserIds)) {
            return 0;
        }
        AllocateWeCustomerDTO dto = new AllocateWeCustomerDTO();
        dto.setHandover_userid(param.getSourceUser());
        dto.setTakeover_userid(param.getTargetUser());
        dto.setExternal_userid(externalUserIds);
        companyWechatService.transferCustomer(dto);
        return weFlowerCustomerRelService.updateFollowUserId(param.getSourceUser(), param.getTargetUser(), externalUserIds);
    }

    /**
     * 把标签 id 解析为兴趣记录（interestName 为标签名），field 为客户 id
     */
    @Override
    public List<SmdmAudienceBaseinfoInterest> resolveInterestTag(String field, String[] ware, List<String> stringList) {
        // Builds one interest per tag found by findFullInfoByIds, setting only name, remark and
        // create time. Ids with no tag produce no entry.
        List<SmdmAudienceBaseinfoInterest> interests = new ArrayList<>();
        for (SmdmWeTag tag : weTagService.findFullInfoByIds(stringList)) {
            SmdmAudienceBaseinfoInterest interest = new SmdmAudienceBaseinfoInterest();
            interest.setInterestName(tag.getName());
            interest.setRemark(field);
            interest.setCreateTime(new Date());
            interests.add(interest);
        }
        return interests;
    }

    @Override
    public void addTag(WeCustomerTagParam param) {
        // Applies the tags to every follow relation of each listed customer, whichever member owns
        // it.
        for (SmdmWeFlowerCustomerRel rel : weFlowerCustomerRelService.findByExternalUserIds(param.getExternalUserIds())) {
            doAddTags(rel, param.getTagIds());
        }
    }

    @Override
    public void removeTag(WeCustomerTagParam param) {
        // Removes the tags from every follow relation of each listed customer.
        for (SmdmWeFlowerCustomerRel rel : weFlowerCustomerRelService.findByExternalUserIds(param.getExternalUserIds())) {
            doRemoveTag(rel, param.getTagIds());
        }
    }

    @Override
    public void doRemoveTag(SmdmWeFlowerCustomerRel rel, List<String> tagIds) {
        // An empty list makes no platform call. Otherwise the platform is updated before the local
        // rows, so if markTag throws, the local tags stay.
        if (CollUtil.isEmpty(tagIds)) {
            return;
        }
        CutomerTagEdit edit = new CutomerTagEdit();
        edit.setUserid(rel.getUserId());
        edit.setExternal_userid(rel.getExternalUserid());
        edit.setRemove_tag(tagIds);
        companyWechatService.markTag(edit);
        weFlowerCustomerTagRelService.deleteByUserIdAndExternalUserIdAndTagIds(rel.getUserId(), rel.getExternalUserid(), tagIds);
    }

    @Override
    public void deleteByExternalUserId(String externaluserid) {
        weCustomerMapper.deleteByPrimaryKey(externaluserid);
    }

    @Override
    public PageInfo findUserInfoWithCustomerContact(String name, Integer pageNum, Integer pageSize) {
        FollowUserList followUserList = companyWechatService.getFollowUserList();
        List<String> weixinNos = followUserList == null || followUserList.getFollow_user() == null
                ? new ArrayList<>() : Arrays.asList(followUserList.getFollow_user());
        if (weixinNos.isEmpty()) {
            return new PageInfo<>(new ArrayList<SmdmUser>());
        }
        PageHelper.startPage(pageNum, pageSize);
        List<SmdmUser> users = userService.findByWeixinNosAndName(weixinNos, name);
        PageInfo<SmdmUser> pageInfo = new PageInfo<>(users);
        for (SmdmUser user : users) {
            List<String> customers = weFlowerCustomerRelService.findByUserId(user.getWeixinNo());
            user.setCustomerNum(customers == null ? 0 : customers.size());
        }
        return pageInfo;
    }

    @Override
    public WeCustomerDetailsVO findDetails(String externalUserId) {
        SmdmWeCustomer customer = weCustomerMapper.selectByPrimaryKey(externalUserId);
        if (customer == null) {
            return null;
        }
        WeCustomerDetailsVO vo = new WeCustomerDetailsVO();
        vo.setExternalUserid(customer.getExternalUserid());
        vo.setName(customer.getName());
        vo.setAvatar(customer.getAvatar());
        vo.setType(ObjectUtil.equal(customer.getType(), 2) ? "企业微信用户" : "微信用户");
        vo.setCorpFullName(customer.getCorpFullName());
        vo.setPosition(customer.getPosition());
        vo.setGender(ObjectUtil.equal(customer.getGender(), 1) ? "男" : ObjectUtil.equal(customer.getGender(), 2) ? "女" : "未知");
        // LinkedHashSet merges mobiles and tags across relations, without duplicates and in
        // first-seen order. For example, remark mobiles "a,b" and "b,c" give {a, b, c}.
        Set<String> mobiles = new LinkedHashSet<>();
        Set<String> tags = new LinkedHashSet<>();
        List<WeCustomerDetailsVO.FollowUser> followUsers = new ArrayList<>();
        for (WeFlowerCustomerRelDetail relDetail : weFlowerCustomerRelService.findDetailsByExternalUserId(externalUserId)) {
            if (StrUtil.isNotBlank(relDetail.getRemarkMobiles())) {
                mobiles.addAll(Arrays.asList(relDetail.getRemarkMobiles().split(",")));
            }
            if (StrUtil.isNotBlank(relDetail.getTags())) {
                tags.addAll(Arrays.asList(relDetail.getTags().split(",")));
            }
            WeCustomerDetailsVO.FollowUser followUser = new WeCustomerDetailsVO.FollowUser();
            followUser.setFollowUser(relDetail.getFollowUser());
            followUser.setRemark(relDetail.getRemark());
            followUser.setRemarkMobiles(relDetail.getRemarkMobiles());
            followUser.setRemarkCorpName(relDetail.getRemarkCorpName());
            followUser.setAddWay(relDetail.getAddWay() == null ? null : String.valueOf(relDetail.getAddWay()));
            // hutool formatDateTime renders the add time as yyyy-MM-dd HH:mm:ss.
            followUser.setAddTime(relDetail.getAddTime() == null ? null : DateUtil.formatDateTime(relDetail.getAddTime()));
            followUser.setDescription(relDetail.getDescription());
            followUser.setTags(relDetail.getTags());
            followUsers.add(followUser);
        }
        vo.setMobiles(mobiles);
        vo.setTags(tags);
        vo.setFollowUsers(followUsers);
        return vo;
    }

    @Override
    public void removeAllTag(String externalUserId) {
        // Removes only the tags recorded locally for each relation. A tag that exists on the
        // platform but not in the local table is left in place.
        for (SmdmWeFlowerCustomerRel rel : weFlowerCustomerRelService.findByExternalUserId(externalUserId)) {
            List<String> tagIds = weFlowerCustomerTagRelService.findByUserIdAndExternalUserId(rel.getUserId(), rel.getExternalUserid())
                    .stream().map(SmdmWeFlowerCustomerTagRel::getTagId).collect(Collectors.toList());
            doRemoveTag(rel, tagIds);
        }
    }

    @Override
    public void updateTag(WeCustomerTagParam param) {
        List<String> newTagIds = param.getTagIds() == null ? new ArrayList<>() : param.getTagIds();
        for (SmdmWeFlowerCustomerRel rel : weFlowerCustomerRelService.findByExternalUserIds(param.getExternalUserIds())) {
            List<String> oldTagIds = weFlowerCustomerTagRelService.findByUserIdAndExternalUserId(rel.getUserId(), rel.getExternalUserid())
                    .stream().map(SmdmWeFlowerCustomerTagRel::getTagId).collect(Collectors.toList());
            List<String> remove = oldTagIds.stream().filter(x -> !newTagIds.contains(x)).collect(Collectors.toList());
            List<String> add = newTagIds.stream().filter(x -> !oldTagIds.contains(x)).collect(Collectors.toList());
            // Removal runs before addition; each side is skipped when empty.
            doRemoveTag(rel, remove);
            doAddTags(rel, add);
        }
    }

    @Override
    public FollowUserList getFollowUserList() {
        return companyWechatService.getFollowUserList();
    }

    /**
     * 以企业微信成员信息刷新系统用户的企业微信名称
     */
    @Override
    public void syncAccountInfo() {
        FollowUserList followUserList = companyWechatService.getFollowUserList();
        if (followUserList == null || followUserList.getFollow_user() == null) {
            return;
        }
        for (String weixinNo : followUserList.getFollow_user()) {
            UserDetailsDTO details = companyWechatService.getUserDetails(weixinNo);
            if (details == null || StrUtil.isBlank(details.getName())) {
                continue;
            }
            for (SmdmUser user : userService.findByWeixinNo(weixinNo)) {
                if (!details.getName().equals(user.getWeixinName())) {
                    user.setWeixinName(details.getName());
                    userService.update(user);
                }
            }
        }
    }

    @Override
    public void supplementSourceTag(String externalUserId) {
        for (SmdmWeFlowerCustomerRel rel : weFlowerCustomerRelService.findByExternalUserId(externalUserId)) {
            addSourceTag(rel);
        }
    }

    @Override
    public void addSourceTag(SmdmWeFlowerCustomerRel rel) {
        if (StrUtil.isBlank(rel.getState())) {
            return;
        }
        String state = rel.getState();
        String sourceKey = state.contains(STATE_SEPARATOR) ? state.split(STATE_SEPARATOR)[1] : state;
        SmdmWeSource source = weSourceService.findBySourceKey(sourceKey);
        if (source == null || source.getTagId() == null || source.getTagId().length == 0) {
            return;
        }
        doAddTags(rel, Arrays.asList(source.getTagId()));
    }

    /**
     * 按观众的行业给客户打同名标签
     */
    @Override
    public void addAudienceInfoTags(SmdmWeFlowerCustomerRel rel, SmdmAudienceBaseinfo audience) {
        if (audience == null || CollUtil.isEmpty(audience.getTradeLableList())) {
            return;
        }
        List<String> tagIds = new ArrayList<>();
        for (SmdmAudienceBaseinfoTrade trade : audience.getTradeLableList()) {
            SmdmWeTag tag = weTagService.findByName(trade.getTradeName());
            if (tag != null) {
                tagIds.add(tag.getTagId());
            }
        }
        doAddTags(rel, tagIds);
    }

    @Override
    public void doAddTags(SmdmWeFlowerCustomerRel rel, List<String> tags) {
        if (CollUtil.isEmpty(tags)) {
            return;
        }
        CutomerTagEdit edit = new CutomerTagEdit();
        edit.setUserid(rel.getUserId());
        edit.setExternal_userid(rel.getExternalUserid());
        edit.setAdd_tag(tags);
        companyWechatService.markTag(edit);
        List<SmdmWeFlowerCustomerTagRel> tagRels = new ArrayList<>();
        for (String tagId : tags) {
            SmdmWeFlowerCustomerTagRel tagRel = new SmdmWeFlowerCustomerTagRel();
            tagRel.setFlowerCustomerRelId(rel.getId());
            tagRel.setUserId(rel.getUserId());
            tagRel.setExternalUserid(rel.getExternalUserid());
            tagRel.setTagId(tagId);
            tagRel.setCreateTime(new Date());
            tagRels.add(tagRel);
        }
        weFlowerCustomerTagRelService.saveOrUpdateBatch(tagRels);
    }

    @Override
    public void addAudienceInfoRemark(SmdmWeFlowerCustomerRel rel, SmdmAudienceBaseinfo audience) {
        if (audience == null) {
            return;
        }
        UpdateRemarkDTO dto = new UpdateRemarkDTO();
        dto.setUserid(rel.getUserId());
        dto.setExternal_userid(rel.getExternalUserid());
        dto.setRemark(audience.getName());
        dto.setRemark_company(audience.getBusinessName());
        if (StrUtil.isNotBlank(audience.getMobile())) {
            dto.setRemark_mobiles(Arrays.asList(audience.getMobile()));
        }
        companyWechatService.updateRemark(dto);
        rel.setRemark(audience.getName());
        rel.setRemarkCorpName(audience.getBusinessName());
        rel.setRemarkMobiles(audience.getMobile());
        weFlowerCustomerRelService.update(rel);
    }

    @Override
    public void saveCustomerDetails(ExternalUserDetail detail) {
        if (detail == null || detail.getExternal_contact() == null) {
            return;
        }
        SmdmWeCustomer customer = detail.getExternal_contact();
        saveOrUpdate(customer);
        if (detail.getFollow_user() == null) {
            return;
        }
        for (ExternalUserDetail.FollowUser followUser : detail.getFollow_user()) {
            SmdmWeFlowerCustomerRel rel = new SmdmWeFlowerCustomerRel();
            rel.setUserId(followUser.getUserid());
            rel.setExternalUserid(customer.getExternalUserid());
            rel.setRemark(followUser.getRemark());
            rel.setDescription(followUser.getDescription());
            // The platform time is in seconds. The long literal keeps the multiplication in long
            // arithmetic, so 1000000000 becomes 1000000000000 ms instead of overflowing int. A
            // missing time falls back to now.
            rel.setCreateTime(followUser.getCreatetime() == null ? new Date() : new Date(followUser.getCreatetime() * 1000L));
            rel.setRemarkCorpName(followUser.getRemark_corp_name());
            // Remark mobiles are stored as one comma-joined string, which findDetails later splits
            // again.
            rel.setRemarkMobiles(followUser.getRemark_mobiles() == null ? null : String.join(",", followUser.getRemark_mobiles()));
            rel.setOperUserid(followUser.getOper_userid());
            rel.setAddWay(followUser.getAdd_way() == null ? null : String.valueOf(followUser.getAdd_way()));
            rel.setState(followUser.getState());
            rel.setStatus(REL_VALID);
            weFlowerCustomerRelService.saveIfNotExits(rel);
            // 企业标签（type 1）与本地关系保持一致
            List<String> tagIds = followUser.getTags() == null ? new ArrayList<>() : followUser.getTags().stream()
                    .filter(t -> t.getTag_id() != null && !ObjectUtil.equal(t.getType(), 2))
                    .map(ExternalUserDetail.Tag::getTag_id).collect(Collectors.toList());
            // The relation id is read back by member and customer, because an already stored row's
            // id is not on the new object. If nothing is found, it falls back to rel.getId().
            List<SmdmWeFlowerCustomerRel> saved = weFlowerCustomerRelService.findByUserIdAndExternalUserId(rel.getUserId(), rel.getExternalUserid());
            Long relId = saved.isEmpty() ? rel.getId() : saved.get(0).getId();
            // Delete-then-insert makes the local tags exactly match the platform's list. An empty
            // list leaves the relation with no local tags.
            weFlowerCustomerTagRelService.deleteByUserIdAndExternalUserId(rel.getUserId(), rel.getExternalUserid());
            List<SmdmWeFlowerCustomerTagRel> tagRels = new ArrayList<>();
            for (String tagId : tagIds) {
                SmdmWeFlowerCustomerTagRel tagRel = new SmdmWeFlowerCustomerTagRel();
                tagRel.setFlowerCustomerRelId(relId);
                tagRel.setUserId(rel.getUserId());
                tagRel.setExternalUserid(rel.getExternalUserid());
                tagRel.setTagId(tagId);
                tagRel.setCreateTime(new Date());
                tagRels.add(tagRel);
            }
            weFlowerCustomerTagRelService.saveBatch(tagRels);
        }
    }

    @Override
    public void addTagsAndRemark(String externalUserId, String ownerId) {
        for (SmdmWeFlowerCustomerRel rel : weFlowerCustomerRelService.findByUserIdAndExternalUserId(ownerId, externalUserId)) {
            addSourceTag(rel);
        }
    }

    @Override
    public WeCustomerCountInfo getCustomerCountInfo() {
        SmdmWeCustomerExample example = new SmdmWeCustomerExample();
        example.createCriteria().andDelFlagEqualTo(0);
        DateTime begin = DateUtil.beginOfDay(new Date());
        DateTime end = DateUtil.endOfDay(new Date());
        WeCustomerCountInfo info = new WeCustomerCountInfo();
        info.setCustomerSum(weCustomerMapper.countByExample(example));
        info.setTodaysNewCustomerSum(weFlowerCustomerRelService.countInDuration(begin, end));
        info.setGroupChatSum(weGroupChatService.countByExample(new SmdmWeGroupChatExample()));
        info.setTodaysNewEnterGroupChatSum(weGroupChatMemberService.countInDuration(begin, end));
        return info;
    }

    @Override
    public SmdmWeCustomer findByExternalUserid(String externalUserid) {
        return weCustomerMapper.selectByPrimaryKey(externalUserid);
    }

    @Override
    public SmdmWeCustomer findByUnionid(String unionid) {
        if (StrUtil.isBlank(unionid)) {
            return null;
        }
        SmdmWeCustomerExample example = new SmdmWeCustomerExample();
        example.createCriteria().andUnionidEqualTo(unionid).andDelFlagEqualTo(0);
        List<SmdmWeCustomer> list = weCustomerMapper.selectByExample(example);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<SmdmWeCustomer> findByCreateTimeAndAddWay(DateTime beginOfDay, DateTime endOfDay, int addWay) {
        return weCustomerMapper.findByCreateTimeAndAddWay(beginOfDay, endOfDay, addWay);
    }

    /**
     * 按客户已记录的行业（smdm_we_customer_tag）给各跟进关系补同名企业标签
     */
    @Override
    public void supplementTradeTag() {
        for (String externalUserId : weCustomerMapper.findAllExternalUserId()) {
            SmdmAudienceBaseinfo audience = new SmdmAudienceBaseinfo();
            List<SmdmAudienceBaseinfoTrade> trades = new ArrayList<>();
            for (SmdmWeCustomerTag customerTag : weCustomerTagService.findByExternaelUserid(externalUserId)) {
                SmdmTrade smdmTrade = customerTag.getTradeId() == null ? null : tradeMapper.selectByPrimaryKey(customerTag.getTradeId());
                if (smdmTrade != null) {
                    SmdmAudienceBaseinfoTrade trade = new SmdmAudienceBaseinfoTrade();
                    trade.setTradeName(smdmTrade.getName());
                    trades.add(trade);
                }
            }
            audience.setTradeLableList(trades);
            for (SmdmWeFlowerCustomerRel rel : weFlowerCustomerRelService.findByExternalUserId(externalUserId)) {
                addAudienceInfoTags(rel, audience);
            }
        }
    }

    @Override
    public WeCustomerDTO findBaseInfoByUnionid(String unionid) {
        SmdmWeCustomer customer = findByUnionid(unionid);
        if (customer == null) {
            return null;
        }
        WeCustomerDTO dto = new WeCustomerDTO();
        dto.setExternalUserid(customer.getExternalUserid());
        dto.setName(customer.getName());
        dto.setAvatar(customer.getAvatar());
        dto.setUnionid(customer.getUnionid());
        dto.setCorpName(customer.getCorpName());
        dto.setFollowUserIds(weFlowerCustomerRelService.findByExternalUserId(customer.getExternalUserid()).stream()
                .map(SmdmWeFlowerCustomerRel::getUserId).collect(Collectors.toList()));
        return dto;
    }

    @Override
    public SmdmWeCustomer findByRemarkMobile(String remarkMobile) {
        if (StrUtil.isBlank(remarkMobile)) {
            return null;
        }
        List<SmdmWeFlowerCustomerRel> rels = weFlowerCustomerRelService.findByMobile(remarkMobile);
        for (SmdmWeFlowerCustomerRel rel : rels) {
            SmdmWeCustomer customer = weCustomerMapper.selectByPrimaryKey(rel.getExternalUserid());
            if (customer != null && !ObjectUtil.equal(customer.getDelFlag(), 1)) {
                return customer;
            }
        }
        return null;
    }

    @Override
    public boolean existsByPhone(String mobile) {
        return findByRemarkMobile(mobile) != null;
    }

    @Override
    public void logicDeleteByExternalUserId(String externalUserId) {
        weCustomerMapper.logicDeleteByExternalUserId(externalUserId);
    }

    @Override
    public boolean existsByUnionId(String unionid) {
        return findByUnionid(unionid) != null;
    }

    @Override
    public List<String> findAllUnionId() {
        return weCustomerMapper.findAllUnionId();
    }

    /**
     * 重新从企业微信取有 unionid 的客户详情，按 unionid 批量更新（每批之间稍停，避免触发频率限制）
     */
    @Override
    public void updateWeCustomerByAudienceUnionId() throws InterruptedException {
        List<SmdmWeCustomer> batch = new ArrayList<>();
        for (String externalUserId : weCustomerMapper.findAllExternalUserId()) {
            ExternalUserDetail detail = companyWechatService.getExternalUserDetails(externalUserId);
            if (detail == null || detail.getExternal_contact() == null || StrUtil.isBlank(detail.getExternal_contact().getUnionid())) {
                continue;
            }
            SmdmWeCustomer customer = detail.getExternal_contact();
            customer.setUpdateTime(new Date());
            batch.add(customer);
            if (batch.size() >= BY_USER_LIMIT) {
                weCustomerMapper.batchUpdateByUnionId(batch);
                batch = new ArrayList<>();
                Thread.sleep(200L);
            }
        }
        if (!batch.isEmpty()) {
            weCustomerMapper.batchUpdateByUnionId(batch);
        }
    }

    @Override
    public Boolean existsByUnionIdAndUserId(String unionId, String userId) {
        SmdmWeCustomer customer = findByUnionid(unionId);
        if (customer == null) {
            return false;
        }
        return CollUtil.isNotEmpty(weFlowerCustomerRelService.findByUserIdAndExternalUserId(userId, customer.getExternalUserid()));
    }
}
