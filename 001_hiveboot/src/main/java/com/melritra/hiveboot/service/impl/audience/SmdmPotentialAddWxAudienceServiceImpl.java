/*
 * Manages records of contacts queued to be added as WeChat friends under a task. Creation goes
 * through add, which resolves a contact pool entry to its customer, rejects a repeat for the same
 * task and customer, and stores the contact as either a mobile or a WeChat number. Staff can then
 * claim follow-up, reassign it or mark the add status, and the external user id is written back by
 * mobile once known. saveAndSendAddFriendApi runs add and sends an add-friend request in one
 * transaction. Exporting unclaimed rows also claims them for the exporting user.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.api.BotoRangeApi;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmPotentialAddWxAudience;
import com.melritra.hiveboot.bean.audience.SmdmPotentialAddWxAudienceExample;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlp;
import com.melritra.hiveboot.bean.contact.SmdmContactPool;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.common.utils.UserContext;
import com.melritra.hiveboot.dao.audience.SmdmPotentialAddWxAudienceMapper;
import com.melritra.hiveboot.dto.botorange.AddFriendDTO;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmPotentialAddWxAudienceService;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMsgTlpService;
import com.melritra.hiveboot.service.contact.SmdmContactPoolService;
import com.melritra.hiveboot.vo.audience.PotentialAddWxAudienceExcelVO;
import com.melritra.hiveboot.vo.audience.PotentialAddWxAudienceVO;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmPotentialAddWxAudienceServiceImpl implements SmdmPotentialAddWxAudienceService {

    /**
     * Every read and write in this class on the potential add-wx table goes through this mapper.
     */
    @Resource
    private SmdmPotentialAddWxAudienceMapper smdmPotentialAddWxAudienceMapper;
    @Resource
    private SmdmAudienceBaseinfoService smdmAudienceBaseinfoService;
    @Resource
    private SmdmContactPoolService smdmContactPoolService;
    @Resource
    private SmdmAudienceBaseinfoTradeService smdmAudienceBaseinfoTradeService;
    @Resource
    private SmdmUserService userService;
    /**
     * Receives the add-friend request built in saveAndSendAddFriendApi.
     */
    @Resource
    private BotoRangeApi botoRangeApi;
    /**
     * Supplies the greeting text for the add-friend request, looked up by its description.
     */
    @Resource
    private SmdmWeMsgTlpService weMsgTlpService;

    @Override
    public SmdmPotentialAddWxAudience add(SmdmPotentialAddWxAudience potentialAddWxAudience, UserSession session) {
        // The customer is found indirectly: the pool entry's staffId is used as the base info id.
        Integer contactPoolId = potentialAddWxAudience.getPoolId();
        SmdmContactPool contactPool = smdmContactPoolService.findPoolById(contactPoolId);
        SmdmAudienceBaseinfo audienceBaseInfo = smdmAudienceBaseinfoService.selectById(contactPool.getStaffId());
        if(ObjectUtil.isNull(audienceBaseInfo)){
            throw new RuntimeException("客户不存在");
        }
        // One row per task and customer, so a second add for the same pair fails here before
        // anything is inserted.
        if(this.isExist(potentialAddWxAudience.getTaskId(), audienceBaseInfo.getId())){
            throw new RuntimeException("客户已存在");
        }
        // Treats the contact as a phone number when it matches a landline with area code (0 plus
        // 2-3 digits, then 7-8 digits) or an 11-digit mobile starting 13x, 17x, 18x, 19x or
        // 150/151/152/155/158/159. For
        // example, "13812345678" goes to mobile and "abc_wx" goes to weNo. When it does not match,
        // the customer's stored mobile is used instead.
        boolean isMobile = ReUtil.isMatch("0\\d{2,3}[-]?\\d{7,8}|0\\d{2,3}\\s?\\d{7,8}|13[0-9]\\d{8}|15[012589]\\d{8}|1[789]\\d{9}", potentialAddWxAudience.getContact());
        // Name, business, department and position are copied from the customer's base info rather
        // than the request. Only type, remark, task and follow-up fields come from the caller.
        SmdmPotentialAddWxAudience build = SmdmPotentialAddWxAudience.builder()
                .baseinfoId(audienceBaseInfo.getId())
                .taskId(potentialAddWxAudience.getTaskId())
                .remark(potentialAddWxAudience.getRemark())
                .type(potentialAddWxAudience.getType())
                .name(audienceBaseInfo.getName())
                .followUpId(potentialAddWxAudience.getFollowUpId())
                .followUpName(potentialAddWxAudience.getFollowUpName())
                .businessName(audienceBaseInfo.getBusinessName())
                .departmentName(audienceBaseInfo.getDepartmentName())
                .positionName(audienceBaseInfo.getPositionName())
                .mobile(isMobile ? potentialAddWxAudience.getContact() : audienceBaseInfo.getMobile())
                .weNo(isMobile ? null : potentialAddWxAudience.getContact())
                .createTime(new Date())
                .createBy(session.getUserName())
                .build();
        // A selective insert, so null builder fields such as weNo for a mobile contact are left
        // out of the INSERT.
        smdmPotentialAddWxAudienceMapper.insertSelective(build);
        return build;
    }

    private boolean isExist(Integer taskId, Integer baseinfoId){
        // A non-empty result means a row already exists for this task and customer.
        List<SmdmPotentialAddWxAudience> list = smdmPotentialAddWxAudienceMapper.findByTaskIdAndBaseinfoId(taskId, baseinfoId);
        return CollectionUtil.isNotEmpty(list);
    }

    @Override
    public int delete(List<Integer> ids) {
        // Sums per-row delete counts, so ids that no longer exist add 0. An empty list returns 0
        // without touching the mapper.
        int del = 0;
        for (Integer id : ids) {
            del += smdmPotentialAddWxAudienceMapper.deleteByPrimaryKey(id);
        }
        return del;
    }

    @Override
    public PageInfo findPage(SmdmPotentialAddWxAudience potentialAddWxAudience) {
        // PageHelper applies only to the next query on this thread, so this call must stay
        // directly before findPage with nothing between them.
        PageHelper.startPage(potentialAddWxAudience.getPageNum(), potentialAddWxAudience.getPageSize());
        List<PotentialAddWxAudienceVO> vos = smdmPotentialAddWxAudienceMapper.findPage(potentialAddWxAudience);
        for (PotentialAddWxAudienceVO vo : vos) {
            // One trade lookup per row on the page, so a page of 20 rows makes 20 extra queries.
            List<SmdmAudienceBaseinfoTrade> trades = smdmAudienceBaseinfoTradeService.queryListByBaseinfoId(vo.getBaseinfoId());
            vo.setTradeNames(trades.stream().map(SmdmAudienceBaseinfoTrade::getTradeName).collect(Collectors.toList()));
        }
        // PageInfo reads the total and page numbers from the list PageHelper returned. Replacing
        // vos with a new list would lose them.
        return new PageInfo(vos);
    }

    @Override
    public synchronized boolean follow(SmdmPotentialAddWxAudience param, UserSession session) {
        SmdmPotentialAddWxAudience potentialAddWxAudience = smdmPotentialAddWxAudienceMapper.selectByPrimaryKey(param.getId());
        // A row that already has a follow-up user is never overwritten here. Reassignment goes
        // through changeFollowUser.
        if(ObjectUtil.isNotNull(potentialAddWxAudience.getFollowUpId())){
            return false;
        }
        potentialAddWxAudience.setFollowUpId(session.getUserId());
        potentialAddWxAudience.setFollowUpName(session.getUserName());
        potentialAddWxAudience.setFollowUpTime(new Date());
        potentialAddWxAudience.setUpdateBy(session.getUserName());
        potentialAddWxAudience.setLastUpdateTime(new Date());
        int i = smdmPotentialAddWxAudienceMapper.updateByPrimaryKeySelective(potentialAddWxAudience);
        return i > 0;
    }

    /**
     * 根据mobile更新potentialAddWxAudience
     *
     * @param mobile
     * @param externalUserid
     */
    @Override
    public void updateExternalUseridByMobile(String mobile, String externalUserid) {
        SmdmPotentialAddWxAudienceExample example = new SmdmPotentialAddWxAudienceExample();
        SmdmPotentialAddWxAudienceExample.Criteria criteria = example.createCriteria();
        criteria.andMobileEqualTo(mobile);
        // Sorting by id descending makes get(0) the newest row with this mobile. Only that row is
        // updated, and older duplicates keep their old value.
        example.setOrderByClause("id desc");
        List<SmdmPotentialAddWxAudience> smdmPotentialAddWxAudiences = smdmPotentialAddWxAudienceMapper.selectByExample(example);
        if(CollectionUtil.isNotEmpty(smdmPotentialAddWxAudiences)){
            SmdmPotentialAddWxAudience smdmPotentialAddWxAudience = smdmPotentialAddWxAudiences.get(0);
            smdmPotentialAddWxAudience.setExternalUserid(externalUserid);
            smdmPotentialAddWxAudience.setUpdateTime(new Date());
            smdmPotentialAddWxAudienceMapper.updateByPrimaryKeySelective(smdmPotentialAddWxAudience);
        }
    }

    @Override
    public int changeFollowUser(SmdmPotentialAddWxAudience potentialAddWxAudience, String name) {
        int result = 0;
        // The new follow-up user is resolved first. If that id matches no user, the method returns
        // 0 and no row is changed.
        List<SmdmUser> users = userService.findUserByUserIds(Arrays.asList(potentialAddWxAudience.getNewFollowUpId()));
        if (CollectionUtil.isEmpty(users)) {
            return result;
        }
        SmdmUser user = users.get(0);
        // Unlike follow, this overwrites any existing follow-up user. The return value is the
        // total of rows updated across all ids.
        for (Integer id : potentialAddWxAudience.getIds()) {
            SmdmPotentialAddWxAudience obj = smdmPotentialAddWxAudienceMapper.selectByPrimaryKey(id);
            obj.setFollowUpId(user.getId());
            obj.setFollowUpName(user.getName());
            obj.setFollowUpTime(new Date());
            obj.setUpdateTime(new Date());
            obj.setUpdateBy(name);
            result += smdmPotentialAddWxAudienceMapper.updateByPrimaryKeySelective(obj);
        }
        return result;
    }

    @Override
    public int changeAddStatus(SmdmPotentialAddWxAudience potentialAddWxAudience, String name) {
        SmdmPotentialAddWxAudience obj = smdmPotentialAddWxAudienceMapper.selectByPrimaryKey(potentialAddWxAudience.getId());
        // Only a row with no external user id gets the "-1" marker, so repeat calls, or calls
        // after a real id arrived, return 0.
        if (ObjectUtil.isNull(obj.getExternalUserid())) {
            obj.setExternalUserid("-1");
            obj.setUpdateBy(name);
            obj.setUpdateTime(new Date());
            return smdmPotentialAddWxAudienceMapper.updateByPrimaryKeySelective(obj);
        }
        return 0;
    }

    /**
     * 有多条时，返回第一条
     * @param mobile
     * @return
     */
    @Override
    public SmdmPotentialAddWxAudience findByMobile(String mobile) {
        // A null or empty mobile returns null without querying.
        if(StringUtils.isNotEmpty(mobile)){
            List<SmdmPotentialAddWxAudience> list = smdmPotentialAddWxAudienceMapper.findByMobile(mobile);
            if(CollUtil.isNotEmpty(list)){
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 查询任务的潜在加粉客户
     *
     * @param taskId
     * @return
     */
    @Override
    public List<SmdmPotentialAddWxAudience> findByTaskId(Integer taskId) {
        // Reuses the same mapper query as isExist, with a null baseinfoId.
        List<SmdmPotentialAddWxAudience> list = smdmPotentialAddWxAudienceMapper
                .findByTaskIdAndBaseinfoId(taskId, null);
        return list;
    }

    /**
     * 导出未认领客户列表
     *
     * @param response
     * @param ids
     * @param userId
     */
    @Override
    public void exportNoClaimList(HttpServletResponse response, String ids, Integer userId) {
        SmdmPotentialAddWxAudienceExample example = new SmdmPotentialAddWxAudienceExample();
        SmdmPotentialAddWxAudienceExample.Criteria criteria = example.createCriteria();
        // Only rows with no follow-up user are selected. Without ids, every unclaimed row is
        // exported.
        criteria.andFollowUpIdIsNull();
        if (StringUtils.isNotBlank(ids)) {
            // Ids come as a comma-separated string such as "3,7,9". A non-numeric entry makes
            // Integer.valueOf throw before any query runs.
            criteria.andIdIn(Arrays.stream(ids.split(",")).map(Integer::valueOf).collect(Collectors.toList()));
        }
        List<SmdmPotentialAddWxAudience> list = smdmPotentialAddWxAudienceMapper.selectByExample(example);
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        List<Integer> idList = list.stream().map(SmdmPotentialAddWxAudience::getId).collect(Collectors.toList());
        // Selected rows are claimed for userId before the file is written, so exporting them
        // removes them from the unclaimed set on later calls.
        smdmPotentialAddWxAudienceMapper.updateFollowUpIdByIds(idList, userId, new Date());

        List<PotentialAddWxAudienceExcelVO> data = list.stream().map(
                potentialAddWxAudience -> new PotentialAddWxAudienceExcelVO(potentialAddWxAudience.getName(),
                        potentialAddWxAudience.getBusinessName(), potentialAddWxAudience.getMobile())
        ).collect(Collectors.toList());
        // The Excel rows carry just name, business name and mobile, in that order.
        ExcelTool.exportBeansUseEasyExcel(response, PotentialAddWxAudienceExcelVO.class, data,
                "未认领客户列表", "未认领客户");
    }

    @Override
    public SmdmPotentialAddWxAudience findById(Integer id) {
        return smdmPotentialAddWxAudienceMapper.selectByPrimaryKey(id);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveAndSendAddFriendApi(SmdmPotentialAddWxAudience potentialAddWxAudience) {
        // The user comes from the request context rather than a parameter, so this needs a session
        // bound to the current thread.
        UserSession session = UserContext.get();
        potentialAddWxAudience.setFollowUpId(session.getUserId());
        // The follow-up name is taken from getName, while add records createBy from getUserName.
        potentialAddWxAudience.setFollowUpName(session.getName());
        // add is called on this, not through the proxy, so it joins this method's transaction. If
        // the template lookup or addFriend throws, the inserted row is rolled back.
        SmdmPotentialAddWxAudience smdmPotentialAddWxAudience = this.add(potentialAddWxAudience, session);
        if(Objects.nonNull(smdmPotentialAddWxAudience)){
            SmdmWeMsgTlp weMsgTlp = weMsgTlpService.findByDesc("JZHD");
            // The phone number is the stored mobile, which for a WeChat-number contact is the
            // customer's base info mobile. extraInfo carries the row's id as a string.
            AddFriendDTO addFriendDTO = AddFriendDTO.builder()
                    .phoneNum(smdmPotentialAddWxAudience.getMobile())
                    .helloMsg(weMsgTlp.getContent())
                    .extraInfo(smdmPotentialAddWxAudience.getId().toString())
                    .build();
            botoRangeApi.addFriend(addFriendDTO);
        }
    }

    @Override
    public List<SmdmPotentialAddWxAudience> findInDuration(Date beginOfDay, Date endOfDay) {
        SmdmPotentialAddWxAudienceExample example = new SmdmPotentialAddWxAudienceExample();
        // Both dates are passed unchanged as the bounds of the create-time criterion.
        example.createCriteria().andCreateTimeBetween(beginOfDay, endOfDay);
        return smdmPotentialAddWxAudienceMapper.selectByExample(example);
    }

    @Override
    public void update(SmdmPotentialAddWxAudience potentialAddWxAudience) {
        // Selective update, so null fields on the argument leave their columns as they are.
        smdmPotentialAddWxAudienceMapper.updateByPrimaryKeySelective(potentialAddWxAudience);
    }

}
