/*
 * Mirrors group chats from the remote service reached through CompanyWechatService into local chat
 * and member tables, and serves paged listings, counts and an Excel export over them. sync gathers
 * every chat id by following next_cursor page by page, then saveGroupChatInfo fetches each chat's
 * details, upserts the chat row and upserts each member concurrently through saveMemberInfo. Paged
 * reads call PageHelper.startPage right before the one mapper query it should limit. The countBy
 * methods divide each group's member count by the chat's total member count to get a percentage,
 * then sort largest first.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ObjectUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChat;
import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatExample;
import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatMember;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlpScope;
import com.melritra.hiveboot.common.exception.BizException;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.common.utils.PageInfoUtil;
import com.melritra.hiveboot.dao.companywechat.SmdmWeGroupChatMapper;
import com.melritra.hiveboot.dto.companywechat.groupchat.GroupChatDetailsDTO;
import com.melritra.hiveboot.dto.companywechat.groupchat.GroupChatListDTO;
import com.melritra.hiveboot.param.companywechat.GroupChatParam;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerTagRelService;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatMemberService;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMsgTlpScopeService;
import com.melritra.hiveboot.vo.companywechat.GroupChatMemberCountVO;
import com.melritra.hiveboot.vo.companywechat.GroupChatMemberExcelVO;
import com.melritra.hiveboot.vo.companywechat.GroupChatMemberVO;
import com.melritra.hiveboot.vo.companywechat.GroupChatVO;
import com.melritra.hiveboot.vo.companywechat.WeTagVO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 企微群聊表
 */
@Service
public class SmdmWeGroupChatServiceImpl implements SmdmWeGroupChatService {

    @Autowired
    private SmdmWeGroupChatMapper weGroupChatMapper;
    @Autowired
    private CompanyWechatService companyWechatService;
    @Autowired
    private SmdmWeGroupChatMemberService weGroupChatMemberService;
    @Autowired
    private SmdmWeMsgTlpScopeService weMsgTlpScopeService;
    @Autowired
    private SmdmWeFlowerCustomerTagRelService tagRelService;

    @Override
    public void sync() {
        // Ids from every page accumulate in this one list across the recursive calls; a null
        // cursor asks for the first page.
        List<String> groupChatIds = new ArrayList<>();
        getAllGroupChatId(groupChatIds, null);
        if (CollectionUtil.isEmpty(groupChatIds)) {
            return;
        }

        // Chats are fetched and saved one after another; nothing is caught here, so an exception
        // from one chat stops the loop and later chats are not saved.
        for (String groupChatId : groupChatIds) {
            saveGroupChatInfo(groupChatId);
        }
    }

    @Override
    public PageInfo findPage(GroupChatParam params) {
        // startPage only affects the next query run on this thread, so the mapper call must follow
        // it directly.
        PageHelper.startPage(params.getPageNum(), params.getPageSize());
        List<GroupChatVO> list = weGroupChatMapper.findPage(params);
        return new PageInfo(list);
    }

    @Override
    public PageInfo findPageMemberInfo(GroupChatParam params) {
        PageHelper.startPage(params.getPageNum(), params.getPageSize());
        // The paged query runs inside findMemberInfo; the tag lookups in transferToVOS run after
        // the page has been taken, so they are not limited by startPage.
        List<SmdmWeGroupChatMember> list = findMemberInfo(params);
        List<GroupChatMemberVO> vos = transferToVOS(list);
        // The PageInfo over the raw query list carries the paging totals from PageHelper, and the
        // converted VO list is passed beside it.
        return PageInfoUtil.conversion(new PageInfo(list), new PageInfo(), vos);
    }

    @Override
    public List<SmdmWeGroupChatMember> findMemberInfo(GroupChatParam params) {
        return weGroupChatMapper.findMemberInfo(params);
    }

    private List<GroupChatMemberVO> transferToVOS(List<SmdmWeGroupChatMember> list) {
        List<GroupChatMemberVO> vos = new ArrayList<>();
        for (SmdmWeGroupChatMember member : list) {
            // One tag lookup is made per member, so a page of N members costs N extra calls;
            // duplicate tag names are kept here, unlike in the export.
            List<WeTagVO> tagInfo = tagRelService.findByExternalUserId(member.getUserid());
            List<String> tags = tagInfo.stream().map(WeTagVO::getName).collect(Collectors.toList());
            vos.add(GroupChatMemberVO.builder()
                    .id(member.getId())
                    .name(member.getName())
                    .joinTime(DateUtil.formatDateTime(member.getJoinTime()))
                    .joinSence(SmdmWeGroupChatMember.JoinSence.ofValue(member.getJoinScene()))
                    .sourceKey(member.getSourceKey())
                    .sourceName(member.getSourceName())
                    .tags(tags)
                    .build());
        }
        return vos;
    }

    @Override
    public void addWelcomMsg(String chatId, Integer msgTlpId) {
        // The chat's existing template bindings are deleted before the insert, so calling this
        // again replaces the welcome template rather than adding another; msgTlpId must be
        // non-null or longValue throws.
        weMsgTlpScopeService.deleteByChatId(chatId);
        SmdmWeMsgTlpScope msgTlpScope = SmdmWeMsgTlpScope.builder()
                .msgTlpId(msgTlpId.longValue())
                .chatId(chatId)
                .createTime(new Date())
                .build();
        weMsgTlpScopeService.insert(msgTlpScope);
    }

    /**
     * 递归获取所有的群聊id
     */
    public void getAllGroupChatId(List<String> groupChatIds, String cursor) {
        // 获取群聊数据
        GroupChatListDTO.Result result = companyWechatService.getGroupChatList(cursor);
        // Each call reads one remote page; the chat list may be empty while a next cursor is still
        // given, so the cursor is checked separately.
        List<GroupChatListDTO.GroupChat> groupChatList = result.getGroup_chat_list();
        // 格式化群聊id List
        if (CollectionUtil.isNotEmpty(groupChatList)) {
            groupChatIds.addAll(groupChatList.stream()
                    .map(GroupChatListDTO.GroupChat::getChat_id).collect(Collectors.toList()));
        }
        // 下一页cursor
        if (StringUtils.isNotEmpty(result.getNext_cursor())) {
            // Each further page adds one level of recursion, so depth equals the page count; it
            // ends when next_cursor is null or empty, e.g. cursors null, c1, c2 and then an empty
            // cursor give three calls.
            getAllGroupChatId(groupChatIds, result.getNext_cursor());
        }
    }

    @Override
    public void saveGroupChatInfo(String groupChatId) {
        GroupChatDetailsDTO.Result result = companyWechatService.getGroupChatDetails(groupChatId);
        // 保存群聊信息
        GroupChatDetailsDTO.GroupChat groupChatInfo = result.getGroup_chat();
        // An empty remote name is replaced by "群聊"; create_time is in seconds and is turned into
        // milliseconds, e.g. 1600000000 becomes 1600000000000.
        SmdmWeGroupChat groupChat = SmdmWeGroupChat.builder()
                .chatId(groupChatInfo.getChat_id())
                .name(StringUtils.isEmpty(groupChatInfo.getName()) ? "群聊" : groupChatInfo.getName())
                .owner(groupChatInfo.getOwner())
                .notice(groupChatInfo.getNotice())
                .createTime(new Date(groupChatInfo.getCreate_time() * 1000L))
                .build();
        // The chat row is written before any member row, and it is still written when the chat has
        // no members.
        this.insertOrUpdate(groupChat);

        // 判断群成员是否为空
        if (CollectionUtil.isEmpty(groupChatInfo.getMember_list())) {
            // With no members returned, no member rows are written and existing member rows for
            // the chat are left as they are.
            return;
        }
        // 获取所有管理员userid
        List<String> adminUserIds = groupChatInfo.getAdmin_list().stream().map(GroupChatDetailsDTO.UserId::getUserid).collect(Collectors.toList());
        // 通过并行流保存群成员信息
        groupChatInfo.getMember_list().parallelStream().forEach(member -> {
            saveMemberInfo(groupChatInfo, adminUserIds, member);
        });
    }

    @Override
    public void saveMemberInfo(GroupChatDetailsDTO.GroupChat groupChatInfo, List<String> adminUserIds, GroupChatDetailsDTO.Member memberInfo) {
        // 判断是否为管理员
        Integer roleType = adminUserIds.contains(memberInfo.getUserid()) ? SmdmWeGroupChatMember.RoleType.ADMIN.getValue() : SmdmWeGroupChatMember.RoleType.MEMBER.getValue();

        // 保存群成员信息
        SmdmWeGroupChatMember newMember = SmdmWeGroupChatMember.builder()
                .chatId(groupChatInfo.getChat_id())
                .userid(memberInfo.getUserid())
                .groupNickname(memberInfo.getGroup_nickname())
                .name(memberInfo.getName())
                .type(memberInfo.getType())
                .roleType(roleType)
                .unionid(memberInfo.getUnionid())
                .joinTime(new Date(memberInfo.getJoin_time() * 1000L))
                .joinScene(memberInfo.getJoin_scene())
                .state(memberInfo.getState())
                .invitorUserid(memberInfo.getInvitor() == null ? null : memberInfo.getInvitor().getUserid())
                .createTime(new Date())
                .build();
        weGroupChatMemberService.insertOrUpdate(newMember);
    }

    @Override
    public void deleteByChatId(String chatId) {
        // The chat row is deleted first and its members second; the two calls are separate.
        weGroupChatMapper.deleteByPrimaryKey(chatId);
        weGroupChatMemberService.deleteByChatId(chatId);
    }

    @Override
    public SmdmWeGroupChat finById(String chatId) {
        return weGroupChatMapper.selectByPrimaryKey(chatId);
    }

    @Override
    public void update(SmdmWeGroupChat groupChat) {
        weGroupChatMapper.updateByPrimaryKeySelective(groupChat);
    }

    @Override
    public List<String> findAllOwner() {
        return weGroupChatMapper.findAllOwner();
    }

    @Override
    public List<String> findNamesByChatIds(List<String> chatIdList) {
        SmdmWeGroupChatExample example = new SmdmWeGroupChatExample();
        SmdmWeGroupChatExample.Criteria criteria = example.createCriteria();
        // Only ids that have a row give a name, and names come back in query order, so the result
        // can be shorter than chatIdList and does not line up with it by index.
        criteria.andChatIdIn(chatIdList);
        List<SmdmWeGroupChat> weGroupChats = weGroupChatMapper.selectByExample(example);
        List<String> chatNameList = weGroupChats.stream().map(SmdmWeGroupChat::getName).collect(Collectors.toList());
        return chatNameList;
    }

    @Override
    public PageInfo countByTag(GroupChatParam params) {
        // 查询人数总数
        int sum = weGroupChatMemberService.findCountByChatId(params.getChatId());
        // A chat with zero members returns an empty page; this also keeps calcPercentAndSort from
        // dividing by zero.
        if (ObjectUtil.equal(sum, 0)) {
            return new PageInfo<>();
        }
        // 分页查询，需要加上“无标签”项，所以每页减一项
        PageHelper.startPage(params.getPageNum(), params.getPageSize() - 1);
        List<GroupChatMemberCountVO> vos = weGroupChatMapper.countByTag(params);

        // 查无标签人数，追加到当前页数据
        int nonTagNum = weGroupChatMapper.countNonTag(params);
        GroupChatMemberCountVO nonTag = new GroupChatMemberCountVO();
        nonTag.setName("无标签");
        nonTag.setValue(nonTagNum);
        vos.add(nonTag);

        // 重新计算比例，并按降序排序
        vos = calcPercentAndSort(sum, vos);

        return new PageInfo(vos);
    }

    private List<GroupChatMemberCountVO> calcPercentAndSort(int sum, List<GroupChatMemberCountVO> vos) {
        // 重新计算比例
        for (GroupChatMemberCountVO vo : vos) {
            // Each value is divided by the chat's total member count and shown to one decimal,
            // e.g. 3 of 8 is 0.375, which becomes "37.5%".
            double percent = vo.getValue().doubleValue() / sum;
            vo.setPercent(NumberUtil.formatPercent(percent, 1));
        }

        // 按降序排列
        vos = vos.stream().sorted(Comparator.comparing(GroupChatMemberCountVO::getValue).reversed()).collect(Collectors.toList());
        return vos;
    }

    @Override
    public PageInfo countBySource(GroupChatParam params) {
        // 查询人数总数
        int sum = weGroupChatMemberService.findCountByChatId(params.getChatId());
        if (ObjectUtil.equal(sum, 0)) {
            return new PageInfo<>();
        }
        // 分页查询，需要加上“无来源”项，所以每页减一项
        PageHelper.startPage(params.getPageNum(), params.getPageSize() - 1);
        List<GroupChatMemberCountVO> vos = weGroupChatMapper.countBySource(params);

        // 查无来源人数，追加到当前页数据
        int nonSourceNum = weGroupChatMapper.countNonSource(params);
        GroupChatMemberCountVO nonSource = new GroupChatMemberCountVO();
        nonSource.setName("无来源");
        nonSource.setValue(nonSourceNum);
        vos.add(nonSource);

        // 重新计算比例，并按降序排序
        vos = calcPercentAndSort(sum, vos);

        return new PageInfo(vos);
    }

    @Override
    public PageInfo countByJoinScene(GroupChatParam params) {
        // 查询人数总数
        int sum = weGroupChatMemberService.findCountByChatId(params.getChatId());
        if (ObjectUtil.equal(sum, 0)) {
            return new PageInfo<>();
        }
        // 分页查询，每页减一项
        PageHelper.startPage(params.getPageNum(), params.getPageSize() - 1);
        List<GroupChatMemberCountVO> vos = weGroupChatMapper.countByJoinScene(params);

        // 重新计算比例，并按降序排序
        vos = calcPercentAndSort(sum, vos);

        return new PageInfo(vos);
    }

    @Override
    public void exportMemberInfo(GroupChatParam params, HttpServletResponse response) {
        SmdmWeGroupChat groupChat = weGroupChatMapper.selectByPrimaryKey(params.getChatId());
        // An unknown chat id fails with BizException before any member query or response output.
        if (ObjectUtil.isNull(groupChat)) {
            throw new BizException("群聊信息不存在");
        }

        // No startPage is called here, so every matching member is exported.
        List<SmdmWeGroupChatMember> memberInfo = findMemberInfo(params);
        List<GroupChatMemberExcelVO> excelVOS = new ArrayList<>();
        for (SmdmWeGroupChatMember member : memberInfo) {
            List<WeTagVO> tagInfo = tagRelService.findByExternalUserId(member.getUserid());
            // Duplicate tag names are dropped and the rest joined with commas, e.g. A, B, A
            // becomes "A,B".
            List<String> tags = tagInfo.stream().map(WeTagVO::getName).distinct().collect(Collectors.toList());
            excelVOS.add(GroupChatMemberExcelVO.builder()
                    .name(member.getName())
                    .joinTime(DateUtil.formatDateTime(member.getJoinTime()))
                    .joinSence(SmdmWeGroupChatMember.JoinSence.ofValue(member.getJoinScene()))
                    .sourceName(member.getSourceName())
                    .tags(String.join(",", tags))
                    .build());
        }

        // The download name is the chat's name followed by a fixed suffix.
        String fileName = groupChat.getName()+"人员信息";
        String sheetName = "群聊人员信息导出";
        ExcelTool.exportBeansUseEasyExcel(response, GroupChatMemberExcelVO.class, excelVOS, fileName, sheetName);
    }

    @Override
    public int countByExample(SmdmWeGroupChatExample example) {
        return weGroupChatMapper.countByExample(example);
    }

    @Override
    public List<GroupChatVO> findAll() {
        // A blank GroupChatParam with no startPage gives the mapper's full unpaged list.
        List<GroupChatVO> list = weGroupChatMapper.findPage(new GroupChatParam());
        return list;
    }

    /**
     * Looks up by chat id, then does a selective update, which leaves null fields unchanged, or an
     * insert when no row exists.
     */
    public int insertOrUpdate(SmdmWeGroupChat groupChat) {
        // 判断数据库是否存在该条数据
        SmdmWeGroupChat old = weGroupChatMapper.selectByPrimaryKey(groupChat.getChatId());
        if (ObjectUtil.isNotNull(old)) {
            return weGroupChatMapper.updateByPrimaryKeySelective(groupChat);
        }
        return weGroupChatMapper.insertSelective(groupChat);
    }
}
