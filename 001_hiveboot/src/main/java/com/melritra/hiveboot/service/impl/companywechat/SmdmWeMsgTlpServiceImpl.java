/*
 * Manages welcome-message templates: it stores template rows through the mapper and keeps a scope
 * table that ties WeChat user ids to a template. For templates of the group-chat type, it mirrors
 * each change to a remote template through CompanyWechatService. add and update first write the
 * local row, then build a group-chat DTO from that row, register it remotely, and save the
 * returned template id with a second selective update. batchDelete removes remote templates before
 * deleting rows and scopes. Listing runs one paged query, then loads scope user ids and user names
 * for each row.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlpExample;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlpScope;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.CompanyWechatConstant;
import com.melritra.hiveboot.common.enums.WeCustomerMessageAttachmentType;
import com.melritra.hiveboot.common.enums.WeMediaType;
import com.melritra.hiveboot.common.utils.PageInfoUtil;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.dao.companywechat.SmdmWeMsgTlpMapper;
import com.melritra.hiveboot.dto.companywechat.customer.ImageMessageDTO;
import com.melritra.hiveboot.dto.companywechat.customer.LinkMessageDTO;
import com.melritra.hiveboot.dto.companywechat.customer.MiniprogramMessageDTO;
import com.melritra.hiveboot.dto.companywechat.customer.TextMessageDTO;
import com.melritra.hiveboot.dto.companywechat.customer.VideoDTO;
import com.melritra.hiveboot.dto.companywechat.groupchat.AddGroupChatMsgTplDTO;
import com.melritra.hiveboot.param.companywechat.WeMessageSendTaskParam;
import com.melritra.hiveboot.param.companywechat.WeMsgTlpParam;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMessageSendTaskService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMsgTlpScopeService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMsgTlpService;
import com.melritra.hiveboot.vo.companywechat.RadarInfoVO;
import com.melritra.hiveboot.vo.companywechat.WeMsgTlpVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class SmdmWeMsgTlpServiceImpl implements SmdmWeMsgTlpService {
    @Autowired
    private SmdmWeMsgTlpMapper weMsgTlpMapper;
    @Autowired
    private SmdmWeMsgTlpScopeService weMsgTlpScopeService;
    @Autowired
    private SmdmWeMessageSendTaskService weMessageSendTaskService;
    @Autowired
    private CompanyWechatService companyWechatService;
    @Autowired
    private SmdmUserService userService;
    /**
     * Format string used by buildUrl, which passes it 0 and the template id as format arguments.
     */
    @Value("${wx.cp.weRadarUrl}")
    private String weRadarUrl;

    @Override
    public int insert(SmdmWeMsgTlp weMsgTlp) {
        return weMsgTlpMapper.insert(weMsgTlp);
    }

    @Override
    public int add(WeMsgTlpParam param, UserSession session) {
        // The type is copied from param, so the stored row keeps the requested type. The
        // group-chat check below also reads the type from param.
        SmdmWeMsgTlp weMsgTlp = SmdmWeMsgTlp.builder().welcomeMsgTplType(param.getWelcomeMsgTplType()).attachType(param.getAttachType())
                .title(param.getTitle()).content(param.getContent()).desc(param.getDesc()).attachUrl(param.getAttachUrl()).appid(param.getAppid())
                .toUrl(param.getToUrl()).generateRadarLink(param.getGenerateRadarLink())
                .build();
        // Session data is applied before the insert so that it is persisted with the new row.
        SupplementBasicUtil.supplementBasic(weMsgTlp, session);
        //1.增加欢迎语模板
        insert(weMsgTlp);
        //往客户群发送消息
        if ((SmdmWeMsgTlp.MsgType.GROUPCHATMSG.getValue()).equals(param.getWelcomeMsgTplType())) {
            // This must run after the insert, because radar links in the DTO are built from
            // weMsgTlp.getId().
            String templateId = addGroupChatMsgTlp(weMsgTlp);
            weMsgTlp.setTemplateId(templateId);
            // The selective update writes only non-null fields, so this second write mainly stores
            // the remote template id on the existing row.
            weMsgTlpMapper.updateByPrimaryKeySelective(weMsgTlp);
        }
        //2.维护欢迎语模板作用范围
        replaceScopes(weMsgTlp.getId(), param.getWeixinNos());
        // Returns 1 whatever the insert count was; failures surface only as exceptions.
        return 1;
    }

    /**
     * The listed users are removed from any other template and given this one. When weixinNos is
     * empty, existing scopes are left as they are.
     */
    private void replaceScopes(Long msgTlpId, List<String> wexinNos) {
        // After deleteByUserUserIds, each listed user has a scope row only for msgTlpId, which is
        // why findByUseUserId can take the first scope it finds.
        if (CollectionUtil.isNotEmpty(wexinNos)) {
            //清理该欢迎语的作用范围
            weMsgTlpScopeService.deleteByUserUserIds(wexinNos);
            //2.1 为该欢迎语添加新的作用范围
            List<SmdmWeMsgTlpScope> msgTlpScopes = new ArrayList<>();
            for (String weinNo : wexinNos) {
                SmdmWeMsgTlpScope msgTlpScope = SmdmWeMsgTlpScope.builder()
                        .msgTlpId(msgTlpId)
                        .useUserId(weinNo)
                        .createTime(new Date())
                        .build();
                msgTlpScopes.add(msgTlpScope);
            }
            weMsgTlpScopeService.batchInsertOrUpdate(msgTlpScopes);
        }
    }

    private String addGroupChatMsgTlp(SmdmWeMsgTlp weMsgTlp) {
        return companyWechatService.addGroupChatMsgTpl(buildAddGroupChatMsgTlpDTO(weMsgTlp));
    }

    /**
     * Text is always set from content, and at most one attachment is added according to
     * attachType; an unknown or null type yields a text-only DTO. VIDEO and MINIPROGRAM upload
     * attachUrl as temporary material and use the returned media id, so building this DTO can make
     * remote calls.
     */
    public AddGroupChatMsgTplDTO buildAddGroupChatMsgTlpDTO(SmdmWeMsgTlp weMsgTlp) {
        AddGroupChatMsgTplDTO addGroupChatMsgTplDTO = new AddGroupChatMsgTplDTO();
        addGroupChatMsgTplDTO.setText(TextMessageDTO.builder().content(weMsgTlp.getContent()).build());
        //消息类型 ：图片、视频、文件、链接、小程序
        if (WeCustomerMessageAttachmentType.IMAGE.getValue().equals(weMsgTlp.getAttachType())) {
            addGroupChatMsgTplDTO.setImage(ImageMessageDTO.builder().pic_url(weMsgTlp.getAttachUrl()).build());
        } else if (WeCustomerMessageAttachmentType.VIDEO.getValue().equals(weMsgTlp.getAttachType())) {
            addGroupChatMsgTplDTO.setVideo(VideoDTO.builder().media_id(weMessageSendTaskService.uploadTempMaterial(weMsgTlp.getAttachUrl(), WeMediaType.VIDEO.getType())).build());
        } else if (WeCustomerMessageAttachmentType.FILE.getValue().equals(weMsgTlp.getAttachType())) {
            // For FILE and LINK, a radar link is used only when generateRadarLink is TRUE.
            addGroupChatMsgTplDTO.setLink(LinkMessageDTO.builder().url(Objects.equals(weMsgTlp.getGenerateRadarLink(), CompanyWechatConstant.TRUE) ? buildUrl(weMsgTlp.getId()) : weMsgTlp.getAttachUrl()).build());
        } else if (WeCustomerMessageAttachmentType.LINK.getValue().equals(weMsgTlp.getAttachType())) {
            addGroupChatMsgTplDTO.setLink(LinkMessageDTO.builder().title(weMsgTlp.getTitle()).desc(weMsgTlp.getDesc()).picurl(weMsgTlp.getAttachUrl())
                    .url(Objects.equals(weMsgTlp.getGenerateRadarLink(), CompanyWechatConstant.TRUE) ? buildUrl(weMsgTlp.getId()) : weMsgTlp.getToUrl()).build());
        } else if (WeCustomerMessageAttachmentType.MINIPROGRAM.getValue().equals(weMsgTlp.getAttachType())) {
            addGroupChatMsgTplDTO.setMiniprogram(MiniprogramMessageDTO.builder().title(weMsgTlp.getTitle())
                    .appid(weMsgTlp.getAppid())
                    .page(weMsgTlp.getToUrl())
                    .pic_media_id(weMessageSendTaskService.uploadTempMaterial(weMsgTlp.getAttachUrl(), WeMediaType.IMAGE.getType()))
                    .build());
        }
        return addGroupChatMsgTplDTO;
    }

    /**
     * 构建雷达链接
     */
    public String buildUrl(Long msgTlpId) {
        // For example, with a format of "%d/%d" and template id 15, the result is "0/15".
        return String.format(weRadarUrl, 0, msgTlpId);
    }


    @Override
    public PageInfo searchByKey(String key, Integer pageNum, Integer pageSize) {
        // PageHelper paging applies to the next mapper query only, so searchByKey must follow
        // startPage directly.
        PageHelper.startPage(pageNum, pageSize);
        List<SmdmWeMsgTlp> weMsgTlps = weMsgTlpMapper.searchByKey(key);
        // The PageInfo is built from the mapper's list to capture totals, then conversion swaps in
        // the VO list.
        com.github.pagehelper.PageInfo pageInfo = new com.github.pagehelper.PageInfo(weMsgTlps);
        List<WeMsgTlpVO> vos = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(weMsgTlps)) {
            for (SmdmWeMsgTlp weMsgTlp : weMsgTlps) {
                WeMsgTlpVO vo = new WeMsgTlpVO();
                BeanUtils.copyProperties(weMsgTlp, vo);
                //水滴操作用户工号
                List<SmdmWeMsgTlpScope> weMsgTlpScopes = weMsgTlpScopeService.findByMsgTlpId(weMsgTlp.getId());
                List<String> weixinNos = weMsgTlpScopes.stream().map(SmdmWeMsgTlpScope::getUseUserId).collect(Collectors.toList());
                vo.setWeixinNos(weixinNos);
                //操作用户名称
                List<String> usernames = userService.findNameByWeixinNos(weixinNos);
                vo.setUsernames(usernames);
                // The timestamp is sent as a "yyyy-MM-dd HH:mm:ss" string rather than a Date.
                vo.setCreateTime(DateUtil.formatDateTime(weMsgTlp.getCreateTime()));
                vos.add(vo);
            }
        }
        return PageInfoUtil.conversion(pageInfo, new com.github.pagehelper.PageInfo(), vos);
    }

    @Override
    public int update(SmdmWeMsgTlp param, UserSession session) {
        // Fields copied from param drive the update, and null fields are left unchanged by the
        // selective update.
        SmdmWeMsgTlp weMsgTlp = new SmdmWeMsgTlp();
        BeanUtils.copyProperties(param, weMsgTlp);
        SupplementBasicUtil.supplementLastUpdate(weMsgTlp, session);
        //1.更新欢迎语模板
        int updateNum = weMsgTlpMapper.updateByPrimaryKeySelective(weMsgTlp);
        // The type is read from the request, so a request without welcomeMsgTplType skips remote
        // syncing.
        if ((SmdmWeMsgTlp.MsgType.GROUPCHATMSG.getValue()).equals(weMsgTlp.getWelcomeMsgTplType())) {
            // The remote template is replaced, not edited: the id carried in the request is
            // deleted first, then a new template is added and its id stored.
            companyWechatService.deleteGroupChatMsgTpl(weMsgTlp.getTemplateId());
            String templateId = companyWechatService.addGroupChatMsgTpl(buildAddGroupChatMsgTlpDTO(weMsgTlp));
            weMsgTlp.setTemplateId(templateId);
            weMsgTlpMapper.updateByPrimaryKeySelective(weMsgTlp);
        }
        //2.清理该欢迎语的作用范围
        replaceScopes(weMsgTlp.getId(), param.getWeixinNos());
        // Reports only the first update's count; the template-id write and the scope changes are
        // not counted.
        return updateNum;
    }

    @Override
    public int batchDelete(List<Integer> ids) {
        for (Integer id : ids) {
            // Each template is loaded so that group-chat templates can have their remote copy
            // deleted before the local rows go.
            SmdmWeMsgTlp weMsgTlp = weMsgTlpMapper.selectByPrimaryKey(id.longValue());
            if (SmdmWeMsgTlp.MsgType.GROUPCHATMSG.getValue().equals(weMsgTlp.getWelcomeMsgTplType())) {
                companyWechatService.deleteGroupChatMsgTpl(weMsgTlp.getTemplateId());
            }
        }
        int deleteNum = weMsgTlpMapper.batchDelete(ids);
        // Scopes are removed after the templates, using the same id list.
        weMsgTlpScopeService.deleteByMsgTlpId(ids);
        return deleteNum;
    }

    @Override
    public SmdmWeMsgTlp findByUseUserId(String userid) {
        // When a user has several scope rows, the template of the first one is returned.
        List<SmdmWeMsgTlpScope> msgTlpScopes = weMsgTlpScopeService.findByUseUserId(userid);
        if (CollectionUtil.isEmpty(msgTlpScopes)) {
            return null;
        }
        SmdmWeMsgTlp weMsgTlp = weMsgTlpMapper.selectByPrimaryKey(msgTlpScopes.get(0).getMsgTlpId());
        return weMsgTlp;
    }

    @Override
    public SmdmWeMsgTlp selectById(Integer msgId) {
        return weMsgTlpMapper.selectByPrimaryKey(msgId.longValue());
    }

    @Override
    public PageInfo findPageRadarInfo(WeMessageSendTaskParam param) {
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<RadarInfoVO> list = weMsgTlpMapper.findPageRadarInfo(param);
        return new PageInfo<>(list);
    }

    @Override
    public SmdmWeMsgTlp findById(Long msgTlpId) {
        return weMsgTlpMapper.selectByPrimaryKey(msgTlpId);
    }

    @Override
    public List<SmdmWeMsgTlp> findAll() {
        // An example with no criteria selects every template row.
        return weMsgTlpMapper.selectByExample(new SmdmWeMsgTlpExample());
    }

    @Override
    public SmdmWeMsgTlp findByDesc(String desc) {
        return weMsgTlpMapper.selectByDesc(desc);
    }

}
