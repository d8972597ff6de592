/*
 * Declares the calls this application makes to the enterprise WeChat platform, grouped by concern:
 * tokens, follow users and external customers, corporate tags, customer and group messaging, group
 * chats, moments, contact ways and join ways. Most methods take a DTO or an id and return a result
 * DTO. Several deletes and updates return void, so they report nothing through a return value.
 */
package com.melritra.hiveboot.service.companywechat;

import com.melritra.hiveboot.dto.companywechat.GetMomentTaskDetailsDTO;
import com.melritra.hiveboot.dto.companywechat.customer.AllocateWeCustomerDTO;
import com.melritra.hiveboot.dto.companywechat.customer.CutomerTagEdit;
import com.melritra.hiveboot.dto.companywechat.customer.ExternalUserDetail;
import com.melritra.hiveboot.dto.companywechat.customer.ExternalUserList;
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

import java.util.List;
import java.util.Map;

public interface CompanyWechatService {
    String getToken();

    void setToken(String token);

    FollowUserList getFollowUserList();

    /**
     * Takes an untyped map, so the compiler does not enforce the keys this query needs; they must
     * match what the implementation reads.
     */
    ExternalUserList getByUser(Map<String, Object> params);

    WeCropGroupTagListDTO getCorpTagListByTagIds(WeFindCropTagParam param);

    SendMessageResultDTO sendCustomerMessage(WeCustomerMessagePushDTO param);

    /**
     * Has no return value, so per-user send results can reach the caller only through the list it
     * passes in with the message id and content.
     */
    void getGroupMessageResult(String msgId, List<UserSendResultDTO> list, String weContent);

    /**
     * Editing and deleting tags return the generic WeResultDTO, while adding returns the detail of
     * the created tag group.
     */
    WeResultDTO editCorpTag(WeTagUpdateDTO param);

    WeResultDTO delCopTag(WeTagDelDTO param);

    WeCropGropTagDtlDTO addCoprTag(WeTagGroupAddDTO param);

    /**
     * 转移离职/在职下用户到新用户名下
     * @param allocateWeCustomerDTO
     */
    void transferCustomer(AllocateWeCustomerDTO allocateWeCustomerDTO);

    WeResultDTO markTag(CutomerTagEdit cutomerTagEdit);

    ExternalUserDetail getExternalUserDetails(String externalUserId);

    WeResultDTO sendWelcomeMsg(WeWelcomeMsg msg);

    /**
     * Group chat list and details return the nested Result type of their DTOs, so callers receive
     * the inner object, not the outer DTO.
     */
    GroupChatListDTO.Result getGroupChatList(String ownerId);

    GroupChatDetailsDTO.Result getGroupChatDetails(String chatId);

    PublishMomentDTO.Result publishMoment(PublishMomentDTO dto);

    MomentTaskResult getMomentId(String momentId);

    String addGroupChatMsgTpl(AddGroupChatMsgTplDTO addGroupChatMsgTplDTO);

    void deleteGroupChatMsgTpl(String tplId);

    GetMomentTaskDetailsDTO.Result getMomentTaskDetails(String momentTaskId);

    UserDetailsDTO getUserDetails(String userId);

    /**
     * A contact way is added from a Params object and returns a Result, while its delete by config
     * id and update from Params return nothing.
     */
    AddContactWayDTO.Result addContactWay(AddContactWayDTO.Params params);

    void deleteContactWay(String configId);

    void updateContactWay(UpdateContactWayDTO.Params params);

    /**
     * Join ways follow the same pattern, except that getJoinWay returns the whole GetJoinWayDTO
     * and updateJoinWay takes its nested JoinWay, so a fetched value can be edited and passed
     * back.
     */
    AddJoinWayDTO.Result addJoinWay(AddJoinWayDTO.Params params);

    GetJoinWayDTO getJoinWay(String configId);

    void delJoinWay(String configId);

    void updateJoinWay(GetJoinWayDTO.JoinWay joinWayInfo);

    void updateRemark(UpdateRemarkDTO dto);
}
