/*
 * Calls the external-contact HTTP endpoints at apiHost and maps their JSON replies onto DTOs. Each
 * endpoint method formats a URL with the contact token from CompanyWechatManager.getContactToken,
 * which refills itself when missing. It then sends its argument or a small params object as a JSON
 * body through HttpUtil and parses the response. getToken and setToken handle a separate token
 * whose refresh happens here rather than in the manager. getGroupMessageResult pages by recursion
 * into a caller-owned list. Only markTag and updateRemark catch exceptions; elsewhere an exception
 * from HttpUtil or JsonUtil reaches the caller.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.melritra.common.utils.JsonUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.common.constant.CompanyWechatConstant;
import com.melritra.hiveboot.common.utils.CompanyWechatUtil;
import com.melritra.common.utils.HttpUtil;
import com.melritra.hiveboot.dto.companywechat.GetMomentTaskDetailsDTO;
import com.melritra.hiveboot.dto.companywechat.customer.AllocateWeCustomerDTO;
import com.melritra.hiveboot.dto.companywechat.customer.CutomerTagEdit;
import com.melritra.hiveboot.dto.companywechat.customer.ExternalUserDetail;
import com.melritra.hiveboot.dto.companywechat.customer.ExternalUserList;
import com.melritra.hiveboot.dto.companywechat.customer.GroupMessageRequesttDTO;
import com.melritra.hiveboot.dto.companywechat.customer.GroupMessageResulttDTO;
import com.melritra.hiveboot.dto.companywechat.customer.SendMessageResultDTO;
import com.melritra.hiveboot.dto.companywechat.customer.UpdateRemarkDTO;
import com.melritra.hiveboot.dto.companywechat.customer.UserSendResultDTO;
import com.melritra.hiveboot.dto.companywechat.customer.WeCustomerMessagePushDTO;
import com.melritra.hiveboot.dto.companywechat.customer.WeWelcomeMsg;
import com.melritra.hiveboot.dto.companywechat.groupchat.AddGroupChatMsgTplDTO;
import com.melritra.hiveboot.dto.companywechat.groupchat.GroupChatDetailsDTO;
import com.melritra.hiveboot.dto.companywechat.groupchat.GroupChatListDTO;
import com.melritra.hiveboot.dto.companywechat.message.FollowUserList;
import com.melritra.hiveboot.dto.companywechat.message.MomentTaskResult;
import com.melritra.hiveboot.dto.companywechat.message.PublishMomentDTO;
import com.melritra.hiveboot.dto.companywechat.message.WeResultDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeCropGropTagDtlDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeCropGroupTagListDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeFindCropTagParam;
import com.melritra.hiveboot.dto.companywechat.tag.WeTagDelDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeTagGroupAddDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeTagUpdateDTO;
import com.melritra.hiveboot.dto.companywechat.user.AddContactWayDTO;
import com.melritra.hiveboot.dto.companywechat.user.AddJoinWayDTO;
import com.melritra.hiveboot.dto.companywechat.user.GetJoinWayDTO;
import com.melritra.hiveboot.dto.companywechat.user.UpdateContactWayDTO;
import com.melritra.hiveboot.dto.companywechat.user.UserDetailsDTO;
import com.melritra.hiveboot.service.companywechat.CompanyWechatManager;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CompanyWechatServiceImpl implements CompanyWechatService {
    private static final Logger log = LoggerFactory.getLogger(CompanyWechatServiceImpl.class);
    @Autowired
    private CompanyWechatManager companyWechatManager;
    /**
     * Base for every URL below; the property overrides the built-in default, and its text becomes
     * part of each String.format pattern.
     */
    @Value("${wx.cp.api-host:https://qyapi.weixin.qq.com}")
    private String apiHost;

    /**
     * Cache-first: a blank cached value triggers a fetch from CompanyWechatUtil and a write-back
     * through setToken, which the shown manager stores for 3600 seconds. No endpoint method in
     * this class uses this token; they all use the contact token.
     */
    @Override
    public String getToken() {
        String token = this.companyWechatManager.getToken();
        if (StringUtil.isBlank(token)) {
            token = CompanyWechatUtil.getToken();
            this.setToken(token);
        }
        return token;
    }

    @Override
    public void setToken(String token) {
        this.companyWechatManager.setToken(token);
    }

    /**
     * 获取配置了客户联系功能的成员列表
     */
    @Override
    public FollowUserList getFollowUserList() {
        // The one-argument HttpUtil overload sends no body, so the token in the query string is
        // the only input.
        String url = String.format(apiHost + "/cgi-bin/externalcontact/get_follow_user_list?access_token=%s",
                companyWechatManager.getContactToken());
        String response = HttpUtil.httpConnectCompanyWechat(url);
        // The reply is parsed straight into the DTO with no error-code check in this method.
        FollowUserList followUserList = JsonUtil.parseObject(response, FollowUserList.class);
        return followUserList;
    }

    /**
     * 按成员批量获取客户详情
     */
    @Override
    public ExternalUserList getByUser(Map<String, Object> query) {
        // The map is serialized as-is, so its keys must already use the field names the endpoint
        // reads.
        String url = String.format(apiHost + "/cgi-bin/externalcontact/batch/get_by_user?access_token=%s",
                companyWechatManager.getContactToken());
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(query), HttpUtil.HttpMethodEnum.POST);
        return JsonUtil.parseObject(response, ExternalUserList.class);
    }

    /**
     * 获取标签列表
     */
    @Override
    public WeCropGroupTagListDTO getCorpTagListByTagIds(WeFindCropTagParam weFindCropTagParam) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/get_corp_tag_list?access_token=%s",
                companyWechatManager.getContactToken());
        // A null filter is passed on as a null body rather than serialized, so the request carries
        // no filter fields.
        String param = weFindCropTagParam == null ? null:JsonUtil.toJSONString(weFindCropTagParam);
        String response = HttpUtil.httpConnectCompanyWechat(url, param, HttpUtil.HttpMethodEnum.POST);
        return JsonUtil.parseObject(response, WeCropGroupTagListDTO.class);
    }

    /**
     * 给客户发送消息
     */
    @Override
    public SendMessageResultDTO sendCustomerMessage(WeCustomerMessagePushDTO pushDTO) {
        // The whole push payload is logged before the request, so a failed send still leaves a
        // record of what was attempted.
        log.info("新增群发记录======================================================");
        log.info(JSON.toJSONString(pushDTO));
        String url = String.format(apiHost + "/cgi-bin/externalcontact/add_msg_template?access_token=%s",
                companyWechatManager.getContactToken());
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(pushDTO), HttpUtil.HttpMethodEnum.POST);
        SendMessageResultDTO sendMessageResultDTO = JsonUtil.parseObject(response, SendMessageResultDTO.class);
        return sendMessageResultDTO;
    }

    /**
     * Gathers every task entry for msgid into userSendResultDTOS, one page per call. The cursor
     * argument picks the page, each reply's cursor drives the next recursive call, and recursion
     * ends when that cursor is empty. The caller owns the list and this method only appends to it,
     * so entries already there stay. Each page adds a stack frame: three pages mean three
     * requests, three addAll calls on the same list and three nested calls.
     */
    @Override
    public void getGroupMessageResult(String msgid, List<UserSendResultDTO> userSendResultDTOS, String cursor) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/get_groupmsg_task?access_token=%s",
                companyWechatManager.getContactToken());
        // Built fresh for each page; only the cursor changes between recursive calls.
        GroupMessageRequesttDTO requesttDTO = GroupMessageRequesttDTO.builder()
                .msgid(msgid)
                .cursor(cursor)
                .build();
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(requesttDTO), HttpUtil.HttpMethodEnum.POST);
        GroupMessageResulttDTO result = JsonUtil.parseObject(response, GroupMessageResulttDTO.class);
        // A reply whose task_list is null makes addAll throw, and a null parse result fails on the
        // getter.
        userSendResultDTOS.addAll(result.getTask_list());
        // StringUtils.isEmpty counts null and the empty string alike, so either one ends the
        // paging.
        if (StringUtils.isEmpty(result.getCursor())) {
            return;
        }
        this.getGroupMessageResult(msgid, userSendResultDTOS, result.getCursor());
    }

    /**
     * Sends the update DTO unchanged and returns the parsed status reply. editCorpTag, delCopTag
     * and addCoprTag share this pattern and differ only in endpoint and reply type.
     */
    @Override
    public WeResultDTO editCorpTag(WeTagUpdateDTO updateDTO) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/edit_corp_tag?access_token=%s",
                companyWechatManager.getContactToken());
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(updateDTO), HttpUtil.HttpMethodEnum.POST);
        return JsonUtil.parseObject(response, WeResultDTO.class);
    }

    @Override
    public WeResultDTO delCopTag(WeTagDelDTO delDTO) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/del_corp_tag?access_token=%s",
                companyWechatManager.getContactToken());
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(delDTO), HttpUtil.HttpMethodEnum.POST);
        return JsonUtil.parseObject(response, WeResultDTO.class);
    }

    /**
     * Unlike edit and delete, the reply is parsed into a tag-group detail DTO rather than a bare
     * status.
     */
    @Override
    public WeCropGropTagDtlDTO addCoprTag(WeTagGroupAddDTO addDTO) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/add_corp_tag?access_token=%s",
                companyWechatManager.getContactToken());
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(addDTO), HttpUtil.HttpMethodEnum.POST);
        return JsonUtil.parseObject(response, WeCropGropTagDtlDTO.class);
    }

    /**
     * Posts the allocation DTO and returns nothing, so a failed transfer reaches the caller only
     * if HttpUtil or JsonUtil throws.
     */
    @Override
    public void transferCustomer(AllocateWeCustomerDTO allocateWeCustomerDTO) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/transfer_customer?access_token=%s",
                companyWechatManager.getContactToken());
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(allocateWeCustomerDTO), HttpUtil.HttpMethodEnum.POST);
        AllocateWeCustomerDTO.Result result = JsonUtil.parseObject(response, AllocateWeCustomerDTO.Result.class);
    }

    @Override
    public WeResultDTO markTag(CutomerTagEdit tagEdit) {
        // When both tag lists are empty there is nothing to change, so no request is sent and null
        // comes back; CollUtil.isEmpty treats a null list as empty too.
        if(CollUtil.isEmpty(tagEdit.getAdd_tag()) && CollUtil.isEmpty(tagEdit.getRemove_tag())){
            return null;
        }
        WeResultDTO resultDTO= null;
        try {
            String url = String.format(apiHost + "/cgi-bin/externalcontact/mark_tag?access_token=%s",
                    companyWechatManager.getContactToken());
            // tagEdit is sent whole, so additions and removals travel in one request.
            String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(tagEdit), HttpUtil.HttpMethodEnum.POST);
            resultDTO = JsonUtil.parseObject(response, WeResultDTO.class);
            return resultDTO;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public ExternalUserDetail getExternalUserDetails(String externalUserId) {
        // externalUserId goes into the query string exactly as given; this method does no URL
        // encoding.
        String url = String.format(apiHost + "/cgi-bin/externalcontact/get?access_token=%s&external_userid=%s",
                companyWechatManager.getContactToken(), externalUserId);
        String response = HttpUtil.httpConnectCompanyWechat(url);
        ExternalUserDetail externalUserDetail = JsonUtil.parseObject(response, ExternalUserDetail.class);
        return externalUserDetail;
    }

    @Override
    public WeResultDTO sendWelcomeMsg(WeWelcomeMsg welcomeMsg) {
        // The welcome message DTO is sent whole and the parsed reply is returned without checking
        // its status.
        String url = String.format(apiHost + "/cgi-bin/externalcontact/send_welcome_msg?access_token=%s",
                companyWechatManager.getContactToken());
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(welcomeMsg), HttpUtil.HttpMethodEnum.POST);
        WeResultDTO resultDTO = JsonUtil.parseObject(response, WeResultDTO.class);
        return resultDTO;
    }

    /**
     * Fetches a single page starting at cursor; unlike getGroupMessageResult, looping over pages
     * is left to the caller.
     */
    @Override
    public GroupChatListDTO.Result getGroupChatList(String cursor) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/groupchat/list?access_token=%s",
                companyWechatManager.getContactToken());
        GroupChatListDTO.Params params = new GroupChatListDTO.Params();
        // LIMIT fixes the page size for every call; callers cannot change it through this method.
        params.setLimit(CompanyWechatConstant.LIMIT);
        params.setCursor(cursor);
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(params), HttpUtil.HttpMethodEnum.POST);
        return JsonUtil.parseObject(response, GroupChatListDTO.Result.class);
    }

    @Override
    public GroupChatDetailsDTO.Result getGroupChatDetails(String groupChatId) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/groupchat/get?access_token=%s",
                companyWechatManager.getContactToken());
        // The params object is built fresh per call, with need_name set from
        // CompanyWechatConstant.TRUE on every request.
        GroupChatDetailsDTO.Params params = new GroupChatDetailsDTO.Params();
        params.setChat_id(groupChatId);
        params.setNeed_name(CompanyWechatConstant.TRUE);
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(params), HttpUtil.HttpMethodEnum.POST);
        return JsonUtil.parseObject(response, GroupChatDetailsDTO.Result.class);
    }

    /**
     * The reply is parsed into PublishMomentDTO.Result. getMomentId takes a job id and
     * getMomentTaskDetails a moment id, each in a separate request.
     */
    @Override
    public PublishMomentDTO.Result publishMoment(PublishMomentDTO publishMomentDTO) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/add_moment_task?access_token=%s",
                companyWechatManager.getContactToken());
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(publishMomentDTO), HttpUtil.HttpMethodEnum.POST);
        return JsonUtil.parseObject(response,PublishMomentDTO.Result.class);
    }

    @Override
    public MomentTaskResult getMomentId(String jobId) {
        // jobId is appended to the query string unencoded, and the request carries no body.
        String url = String.format(apiHost + "/cgi-bin/externalcontact/get_moment_task_result?access_token=%s&jobid=%s",
                companyWechatManager.getContactToken(),jobId);
        String response = HttpUtil.httpConnectCompanyWechat(url);
        return JsonUtil.parseObject(response,MomentTaskResult.class);
    }

    @Override
    public String addGroupChatMsgTpl(AddGroupChatMsgTplDTO addGroupChatMsgTplDTO) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/group_welcome_template/add?access_token=%s",
                companyWechatManager.getContactToken());
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(addGroupChatMsgTplDTO), HttpUtil.HttpMethodEnum.POST);
        AddGroupChatMsgTplDTO.Result result = JsonUtil.parseObject(response,AddGroupChatMsgTplDTO.Result.class);
        // Only template_id is returned and the rest of the reply is dropped; a null parse result
        // throws here.
        return result.getTemplate_id();
    }

    @Override
    public void deleteGroupChatMsgTpl(String templateId) {
        // The endpoint takes a one-field JSON object built from a map, and the reply is not read.
        // deleteContactWay, getJoinWay and delJoinWay build their bodies the same way, keyed by
        // config_id.
        Map<String,String> map = new HashMap<>();
        map.put("template_id",templateId);
        String url = String.format(apiHost + "/cgi-bin/externalcontact/group_welcome_template/del?access_token=%s",
                companyWechatManager.getContactToken());
        HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(map), HttpUtil.HttpMethodEnum.POST);
    }

    @Override
    public GetMomentTaskDetailsDTO.Result getMomentTaskDetails(String momentId) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/get_moment_task?access_token=%s",
                companyWechatManager.getContactToken());
        // The Param object wraps momentId as moment_id in the JSON body.
        GetMomentTaskDetailsDTO.Param param = new GetMomentTaskDetailsDTO.Param();
        param.setMoment_id(momentId);
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(param), HttpUtil.HttpMethodEnum.POST);
        return JsonUtil.parseObject(response,GetMomentTaskDetailsDTO.Result.class);
    }
    
    @Override
    public UserDetailsDTO getUserDetails(String weixinUserId) {
        String url = String.format(apiHost + "/cgi-bin/user/get?access_token=%s&userid=%s",
                companyWechatManager.getContactToken(), weixinUserId);
        // Uses the three-argument overload with a null body and an explicit GET, unlike the
        // one-argument calls elsewhere; weixinUserId is appended unencoded.
        String response = HttpUtil.httpConnectCompanyWechat(url,null, HttpUtil.HttpMethodEnum.GET);
        return JsonUtil.parseObject(response, UserDetailsDTO.class);
    }
    
    @Override
    public AddContactWayDTO.Result addContactWay(AddContactWayDTO.Params params) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/add_contact_way?access_token=%s",
                companyWechatManager.getContactToken());
        // Params go out unchanged and the reply is parsed into AddContactWayDTO.Result.
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(params), HttpUtil.HttpMethodEnum.POST);
        return JsonUtil.parseObject(response, AddContactWayDTO.Result.class);
    }

    @Override
    public void deleteContactWay(String configId) {
        Map<String,String> params = new HashMap<>();
        params.put("config_id",configId);
        String url = String.format(apiHost + "/cgi-bin/externalcontact/del_contact_way?access_token=%s",
                companyWechatManager.getContactToken());
        HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(params), HttpUtil.HttpMethodEnum.POST);
    }

    @Override
    public void updateContactWay(UpdateContactWayDTO.Params params) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/update_contact_way?access_token=%s",
                companyWechatManager.getContactToken());
        // The reply is discarded, as in updateJoinWay, delJoinWay and deleteContactWay.
        HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(params), HttpUtil.HttpMethodEnum.POST);
    }

    @Override
    public AddJoinWayDTO.Result addJoinWay(AddJoinWayDTO.Params params) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/groupchat/add_join_way?access_token=%s",
                companyWechatManager.getContactToken());
        String response = HttpUtil.httpConnectCompanyWechat(url, JsonUtil.toJSONString(params), HttpUtil.HttpMethodEnum.POST);
        return JsonUtil.parseObject(response,AddJoinWayDTO.Result.class);
    }

    @Override
    public GetJoinWayDTO getJoinWay(String configId) {
        Map<String,String> params = new HashMap<>();
        params.put("config_id",configId);
        String url = String.format(apiHost + "/cgi-bin/externalcontact/groupchat/get_join_way?access_token=%s",
                companyWechatManager.getContactToken());
        String response = HttpUtil.httpConnectCompanyWechat(url,JsonUtil.toJSONString(params),HttpUtil.HttpMethodEnum.POST);
        // Parsed into GetJoinWayDTO itself rather than a nested Result; updateJoinWay takes its
        // JoinWay type as input.
        return JsonUtil.parseObject(response,GetJoinWayDTO.class);
    }

    @Override
    public void delJoinWay(String configId) {
        Map<String,String> params = new HashMap<>();
        params.put("config_id",configId);
        String url = String.format(apiHost + "/cgi-bin/externalcontact/groupchat/del_join_way?access_token=%s",
                companyWechatManager.getContactToken());
        HttpUtil.httpConnectCompanyWechat(url,JsonUtil.toJSONString(params),HttpUtil.HttpMethodEnum.POST);
    }

    @Override
    public void updateJoinWay(GetJoinWayDTO.JoinWay params) {
        String url = String.format(apiHost + "/cgi-bin/externalcontact/groupchat/update_join_way?access_token=%s",
                companyWechatManager.getContactToken());
        HttpUtil.httpConnectCompanyWechat(url,JsonUtil.toJSONString(params),HttpUtil.HttpMethodEnum.POST);
    }

    /**
     * Failures inside the try are logged and swallowed, so callers see no difference between
     * success and failure.
     */
    @Override
    public void updateRemark(UpdateRemarkDTO params) {
        // The URL, and with it the contact-token fetch, is built outside the try, so a token
        // failure still propagates.
        String url = String.format(apiHost + "/cgi-bin/externalcontact/remark?access_token=%s",
                companyWechatManager.getContactToken());
        try {
            HttpUtil.httpConnectCompanyWechat(url,JsonUtil.toJSONString(params),HttpUtil.HttpMethodEnum.POST);
        }catch (Exception e){
            log.error(" updateRemark error ==> ",e);
        }
    }
}
