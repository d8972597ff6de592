/*
 * Creates and sends enterprise WeChat mass customer messages, and reports on them. add saves the
 * message content, then a task that points to its id. In one transaction, a task with no send time
 * is sent at once and gets its msgid and checkStatus 1. sendMessage builds the attachments,
 * uploading media to the API host for temporary media ids. It then pushes either to external users
 * in batches of at most 10000 or to each sender's customer groups, joining the returned msgids
 * with commas. findUnsentMessageTask selects tasks with checkStatus 0 that are due within the next
 * minute. findPageByParam splits the stored msgids and queries each one's send results to fill in
 * counts and member names.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerMessage;
import com.melritra.hiveboot.bean.companywechat.SmdmWeLinkOpenRecord;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMessageSendTask;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMessageSendTaskExample;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.CompanyWechatConstant;
import com.melritra.hiveboot.common.enums.WeCustomerMessageAttachmentType;
import com.melritra.hiveboot.common.enums.WeMediaType;
import com.melritra.common.utils.HttpUtil;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.dao.companywechat.SmdmWeMessageSendTaskMapper;
import com.melritra.hiveboot.dto.companywechat.customer.ImageMessageDTO;
import com.melritra.hiveboot.dto.companywechat.customer.LinkMessageDTO;
import com.melritra.hiveboot.dto.companywechat.customer.MiniprogramMessageDTO;
import com.melritra.hiveboot.dto.companywechat.customer.SendMessageResultDTO;
import com.melritra.hiveboot.dto.companywechat.customer.TextMessageDTO;
import com.melritra.hiveboot.dto.companywechat.customer.UserSendResultDTO;
import com.melritra.hiveboot.dto.companywechat.customer.VideoDTO;
import com.melritra.hiveboot.dto.companywechat.customer.WeCustomerMessagePushDTO;
import com.melritra.hiveboot.param.companywechat.WeMessageSendTaskAddParam;
import com.melritra.hiveboot.param.companywechat.WeMessageSendTaskParam;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.companywechat.CompanyWechatManager;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerMessageService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerTagRelService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMessageSendTaskService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMsgTlpService;
import com.melritra.hiveboot.vo.companywechat.RadarInfoVO;
import com.melritra.hiveboot.vo.companywechat.WeCustomerFindPageVO;
import com.melritra.hiveboot.vo.companywechat.WeMessageTaskResultVO;
import com.melritra.hiveboot.vo.companywechat.WeTagVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业微信群发消息任务service实现类
 */
@Service
public class SmdmWeMessageSendTaskServiceImpl implements SmdmWeMessageSendTaskService {


    private static final Logger log = LoggerFactory.getLogger(SmdmWeMessageSendTaskServiceImpl.class);

    @Autowired
    private SmdmWeMessageSendTaskMapper weMessageSendTaskMapper;

    @Autowired
    private SmdmWeCustomerMessageService weCustomerMessageService;

    @Autowired
    private CompanyWechatService companyWechatService;

    @Autowired
    private CompanyWechatManager companyWechatManager;
    
    @Autowired
	private SmdmUserService userService;
    
    @Autowired
    private SmdmWeMsgTlpService weMsgTlpService;
    
    @Autowired
	private SmdmWeFlowerCustomerTagRelService weFlowerCustomerTagRelService;

    /**
     * This host is used when the property is absent, and the upload paths are appended to it.
     */
    @Value("${wx.cp.api-host:https://qyapi.weixin.qq.com}")
    private String apiHost;
    /**
     * This is a format pattern that buildUrl fills with 1 and the customer message id.
     */
    @Value("${wx.cp.weRadarUrl}")
    private String weRadarUrl;

    @Override
    public void insert(SmdmWeMessageSendTask weMessageSendTask) {
        weMessageSendTaskMapper.insertSelective(weMessageSendTask);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void add(WeMessageSendTaskAddParam param, UserSession session) {
        // 1.保存客户消息
        SmdmWeCustomerMessage weCustomerMessage = SmdmWeCustomerMessage.builder()
                .attachType(param.getAttachType())
                .externalUserid(param.getExternalUserIdStr())
                .sender(param.getSenderStr())
                .content(param.getContent())
                .title(param.getTitle())
                .desc(param.getDesc())
                .attachUrl(param.getAttachUrl())
                .appid(param.getAppid())
                .toUrl(param.getToUrl())
                .generateRadarLink(param.getGenerateRadarLink())
                .build();
        // The task built next reads weCustomerMessage.getId(), so the insert must populate the
        // generated key on this object.
        SupplementBasicUtil.supplementBasic(weCustomerMessage, session);
        weCustomerMessageService.insert(weCustomerMessage);

        // 2.保存定时消息
        Integer taskSendType = param.getSendTime() == null ? 0 : 1;
        SmdmWeMessageSendTask weMessageSendTask = SmdmWeMessageSendTask.builder()
                .customerMessageId(weCustomerMessage.getId())
                .sendTime(param.getSendTime())
                .sendType(taskSendType)
                .build();
        SupplementBasicUtil.supplementBasic(weMessageSendTask, session);
        // The task row is inserted before sending and updated selectively afterwards with the
        // msgid.
        insert(weMessageSendTask);

        // 3.马上发送消息
        if (taskSendType == 0){
            // Because of rollbackFor = Exception, an exception thrown while sending rolls back
            // both inserts.
            String msgId = sendMessage(weMessageSendTask, weCustomerMessage);
            weMessageSendTask.setMsgid(msgId);
            // checkStatus 1 keeps this task out of findUnsentMessageTask, which selects only
            // checkStatus 0.
            weMessageSendTask.setCheckStatus(1);
            weMessageSendTaskMapper.updateByPrimaryKeySelective(weMessageSendTask);
        }


    }

    @Override
    public String uploadTempMaterial(String fileUrl, Integer mediaType) {
        String contactToken = companyWechatManager.getContactToken();
        File file = new File(fileUrl);
        // The type parameter is the string form of WeMediaType.of(mediaType).
        String requestUrl = String.format(apiHost + "/cgi-bin/media/upload?access_token=%s&type=%s", contactToken, WeMediaType.of(mediaType));

        try {
            CloseableHttpClient client = HttpClients.createDefault();
            HttpPost post = new HttpPost(requestUrl);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(Charset.forName("utf-8"));
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            // The bytes are downloaded from fileUrl. File is used only to take the last path
            // segment as the part name and filename.
            builder.addBinaryBody(file.getName(), HttpUtil.getByteArrayForRemoteFile(fileUrl), ContentType.APPLICATION_OCTET_STREAM, file.getName());

            HttpEntity entity = builder.build();
            post.setEntity(entity);
            // Content-Type is copied from the built entity so that the multipart boundary in the
            // header matches the body.
            post.setHeader("Content-Type", entity.getContentType().getValue());
            post.setHeader("Content-Disposition", "form-data; name=media;filename="+file.getName()+";");

            CloseableHttpResponse response = client.execute(post);

            JSONObject jsonObject = JSONObject.parseObject(EntityUtils.toString(response.getEntity()));
            return jsonObject.get("media_id").toString();
        }catch (IOException e){
            // On an IOException this returns null, which callers then set as the media id.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String uploadAttachment(String fileUrl, Integer mediaType, Integer type) {
        String contactToken = companyWechatManager.getContactToken();
        File file = new File(fileUrl);
        // Same flow as uploadTempMaterial, but it calls the upload_attachment endpoint with
        // media_type and attachment_type set to type.
        String requestUrl = String.format(apiHost + "/cgi-bin/media/upload_attachment?access_token=%s&media_type=%s&attachment_type=%s", contactToken, WeMediaType.of(mediaType), type);

        try {
            CloseableHttpClient client = HttpClients.createDefault();
            HttpPost post = new HttpPost(requestUrl);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(Charset.forName("utf-8"));
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            builder.addBinaryBody(file.getName(), HttpUtil.getByteArrayForRemoteFile(fileUrl), ContentType.APPLICATION_OCTET_STREAM, file.getName());

            HttpEntity entity = builder.build();
            post.setEntity(entity);
            post.setHeader("Content-Type", entity.getContentType().getValue());
            post.setHeader("Content-Disposition", "form-data; name=media;filename="+file.getName()+";");

            CloseableHttpResponse response = client.execute(post);

            JSONObject jsonObject = JSONObject.parseObject(EntityUtils.toString(response.getEntity()));
            return jsonObject.get("media_id").toString();
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
	public PageInfo findPageRadar(WeMessageSendTaskParam param) {
		PageInfo pageInfo = null;
		// The message type chooses the source: welcome-message radar data comes from the template
		// service, group-message data from this mapper. Any other value returns null.
		if(param.getMsgType().equals(SmdmWeLinkOpenRecord.MsgType.WELCOME_MSG.getValue())) {
			pageInfo = weMsgTlpService.findPageRadarInfo(param);
		} else if(param.getMsgType().equals(SmdmWeLinkOpenRecord.MsgType.GROUP_MESSAGE.getValue())) {
			pageInfo = findPageRadarInfo(param);
		}
		return pageInfo;
	}
    
    @Override
   	public PageInfo findRadarDetails(Integer msgId, Integer msgType, String searchKey, Integer pageNum, Integer pageSize) {
   		// startPage is consumed by findRadarDetails only, so the tag queries in the loop below are
   		// not paged. They run one per row of the page.
   		PageHelper.startPage(pageNum, pageSize);
   		List<WeCustomerFindPageVO> list = weMessageSendTaskMapper.findRadarDetails(msgId, msgType, searchKey);
   		if(CollectionUtil.isNotEmpty(list)) {
   			for (WeCustomerFindPageVO weCustomerFindPageVO : list) {
   				List<WeTagVO> tags = weFlowerCustomerTagRelService.findByExternalUserId(weCustomerFindPageVO.getExternalUserid());
   				weCustomerFindPageVO.setTags(tags);
   			}
   		}
   		return new PageInfo(list);
   	}
    
    private PageInfo findPageRadarInfo(WeMessageSendTaskParam param) {
		PageHelper.startPage(param.getPageNum(), param.getPageSize());
		List<RadarInfoVO> list = weMessageSendTaskMapper.findPageRadarInfo(param);
		return new PageInfo(list);
	}

    @Override
    public String sendMessage(SmdmWeMessageSendTask sendTask, SmdmWeCustomerMessage weCustomerMessage) {
        // 1.定义消息内容
        List<JSONObject> attachments = getAttachments(sendTask, weCustomerMessage);

        TextMessageDTO textMessageDTO = new TextMessageDTO(weCustomerMessage.getContent());

        // 2.群发消息
        String externalUserid = weCustomerMessage.getExternalUserid();
        int maxSize = 10000;
        // 2.1 根据外部联系人群发
        if (StringUtils.isNotEmpty(externalUserid)){
            String[] split = externalUserid.split(",");
            // 大于10000条客户的话，需要分批发送
            if (split.length > 10000){
            	StringJoiner joiner = new StringJoiner(",");
                // Ceiling division. For example, 25000 ids gives 2 + 1 = 3 batches of 10000, 10000
                // and 5000. Exactly 10000 ids skips this branch and goes out as one push.
                int sendNum = split.length / maxSize + (split.length % maxSize == 0 ? 0 : 1);
                for (int i = 0; i < sendNum; i++){
                    // The skip offset is cast to long before the multiply.
                    List<String> externalUserIdList = Arrays.stream(split).skip((long) i * maxSize).limit(maxSize).collect(Collectors.toList());
                    WeCustomerMessagePushDTO pushDTO = WeCustomerMessagePushDTO.builder()
                            .chat_type("single")
                            .external_userid(externalUserIdList)
                            .text(textMessageDTO)
                            .attachments(attachments)
                            .build();

                    SendMessageResultDTO sendMessageResultDTO = companyWechatService.sendCustomerMessage(pushDTO);
                    // Batch msgids are joined with commas; findPageByParam splits them again to
                    // query results.
                    joiner.add(sendMessageResultDTO.getMsgid());
                }
                return joiner.toString();
            }
            // 最多发送10000个客户
            WeCustomerMessagePushDTO pushDTO = WeCustomerMessagePushDTO.builder()
                    .chat_type("single")
                    .external_userid(Arrays.stream(split).collect(Collectors.toList()))
                    .text(textMessageDTO)
                    .attachments(attachments)
                    .build();

            SendMessageResultDTO sendMessageResultDTO = companyWechatService.sendCustomerMessage(pushDTO);
            return sendMessageResultDTO.getMsgid();
        }

        // 2.2 按发送成员群发到客户群
        if (StringUtils.isNotEmpty(weCustomerMessage.getSender())){
        	List<String> msgIds = new ArrayList<>();
            String[] senders = weCustomerMessage.getSender().split(",");
            for (String sender : senders){
                WeCustomerMessagePushDTO pushDTO = WeCustomerMessagePushDTO.builder()
                        .chat_type("group")
                        .sender(sender)
                        .text(textMessageDTO)
                        .attachments(attachments)
                        .build();

                SendMessageResultDTO sendMessageResultDTO = companyWechatService.sendCustomerMessage(pushDTO);
                
                msgIds.add(sendMessageResultDTO.getMsgid());
            }
            return CollectionUtil.join(msgIds, ",");
        }
        // With neither external users nor senders set, no push is made and the task's msgid stays
        // null.
        return null;
    }

    /**
     * Produces at most one attachment. A null attachType gives an empty list. A type that matches
     * none of the five branches still adds an empty JSONObject.
     */
    public List<JSONObject> getAttachments(SmdmWeMessageSendTask sendTask, SmdmWeCustomerMessage weCustomerMessage){
        List<JSONObject> attachments = new ArrayList<>();
        Integer attachType = weCustomerMessage.getAttachType();
        if (ObjectUtil.isNull(attachType)){
            return attachments;
        }
        // 1.发送附件
        JSONObject jsonObject = new JSONObject();
        // 图片
        if (WeCustomerMessageAttachmentType.IMAGE.getValue().equals(attachType)){
            ImageMessageDTO imageMessageDTO = new ImageMessageDTO();
            // The image at attachUrl is uploaded as temporary media, and its media_id is attached.
            imageMessageDTO.setMedia_id(uploadTempMaterial(weCustomerMessage.getAttachUrl(), WeMediaType.IMAGE.getType()));

            String msgtype = WeCustomerMessageAttachmentType.IMAGE.getName();
            jsonObject.put("msgtype", msgtype);
            jsonObject.put(msgtype, imageMessageDTO);
        }
        // 视频
        else if (WeCustomerMessageAttachmentType.VIDEO.getValue().equals(attachType)){
            VideoDTO videoDTO = new VideoDTO();
            videoDTO.setMedia_id(uploadTempMaterial(weCustomerMessage.getAttachUrl(), WeMediaType.VIDEO.getType()));

            String msgtype = WeCustomerMessageAttachmentType.VIDEO.getName();
            jsonObject.put("msgtype", msgtype);
            jsonObject.put(msgtype, videoDTO);
        }
        // 文件
        else if (WeCustomerMessageAttachmentType.FILE.getValue().equals(attachType)){
            LinkMessageDTO linkMessageDTO = new LinkMessageDTO();
            String attachUrl = weCustomerMessage.getAttachUrl();
            // The link title is the last path segment of the attach URL, so ".../docs/report.pdf"
            // becomes "report.pdf".
            linkMessageDTO.setTitle(attachUrl.substring(attachUrl.lastIndexOf("/") + 1));
            // A file is sent as a link. When generateRadarLink equals TRUE the link is the radar
            // URL; otherwise it is the file URL itself.
            linkMessageDTO.setUrl(weCustomerMessage.getGenerateRadarLink().equals(CompanyWechatConstant.TRUE) ? buildUrl(weCustomerMessage) : attachUrl);

            String msgtype = WeCustomerMessageAttachmentType.LINK.getName();
            jsonObject.put("msgtype",  msgtype);
            jsonObject.put(msgtype, linkMessageDTO);

        }
        // 链接
        else if (WeCustomerMessageAttachmentType.LINK.getValue().equals(attachType)){
            LinkMessageDTO linkMessageDTO = new LinkMessageDTO();
            linkMessageDTO.setTitle(weCustomerMessage.getTitle());
            linkMessageDTO.setDesc(weCustomerMessage.getDesc());
            // For links, attachUrl is the preview picture and toUrl is the target unless a radar
            // link is generated.
            linkMessageDTO.setPicurl(weCustomerMessage.getAttachUrl());
            linkMessageDTO.setUrl(weCustomerMessage.getGenerateRadarLink().equals(CompanyWechatConstant.TRUE) ?  buildUrl(weCustomerMessage) : weCustomerMessage.getToUrl());

            String msgtype = WeCustomerMessageAttachmentType.LINK.getName();
            jsonObject.put("msgtype",  msgtype);
            jsonObject.put(msgtype, linkMessageDTO);
        }
        // 小程序
        else if (WeCustomerMessageAttachmentType.MINIPROGRAM.getValue().equals(attachType)){
            MiniprogramMessageDTO miniprogramMessageDTO = new MiniprogramMessageDTO();
            miniprogramMessageDTO.setTitle(weCustomerMessage.getTitle());
            // The mini program cover is uploaded as an image, and toUrl is used as the page path.
            miniprogramMessageDTO.setPic_media_id(uploadTempMaterial( weCustomerMessage.getAttachUrl(),WeMediaType.IMAGE.getType()));
            miniprogramMessageDTO.setAppid(weCustomerMessage.getAppid());
            miniprogramMessageDTO.setPage(weCustomerMessage.getToUrl());

            String msgtype = WeCustomerMessageAttachmentType.MINIPROGRAM.getName();
            jsonObject.put("msgtype",  msgtype);
            jsonObject.put(msgtype, miniprogramMessageDTO);
        }

        attachments.add(jsonObject);

        return attachments;
    }

    public String buildUrl(SmdmWeCustomerMessage weCustomerMessage){
        // The configured pattern must take two placeholders, in this order: the constant 1, then
        // the message id.
        return String.format(weRadarUrl, 1, weCustomerMessage.getId());
    }

    @Override
    public List<SmdmWeMessageSendTask> findUnsentMessageTask() {
        Date start = new Date();
        Date end = DateUtil.offsetMinute(start, 1);
        SmdmWeMessageSendTaskExample example = new SmdmWeMessageSendTaskExample();
        SmdmWeMessageSendTaskExample.Criteria criteria = example.createCriteria();
        // The due window is sendTime up to one minute ahead. At 10:00:30, for example, tasks
        // scheduled up to 10:01:30 are returned if checkStatus is still 0.
        criteria.andSendTimeLessThanOrEqualTo(end).andCheckStatusEqualTo(0);

        List<SmdmWeMessageSendTask> tasks = weMessageSendTaskMapper.selectByExample(example);
        return tasks;

    }

    @Override
    public void updateByPrimaryKey(SmdmWeMessageSendTask task) {
        // Unlike the selective update in add, this writes every column from the object, so null
        // fields are stored as null.
        weMessageSendTaskMapper.updateByPrimaryKey(task);
    }

    @Override
    public void updateTaskResult(Long taskId) {

    }

    @Override
    public PageInfo findPageByParam(WeMessageSendTaskParam param) {
        // Only the task query is paged; the remote result lookups below run once per returned row.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<WeMessageTaskResultVO> resultVOS = weMessageSendTaskMapper.findPageByParam(param);
        for (WeMessageTaskResultVO resultVO : resultVOS) {
            String msgid = resultVO.getMsgid();
            if (StringUtils.isEmpty(msgid)){
                continue;
            }
            // A stored msgid may hold several comma-joined ids from batched or per-sender sends.
            // Results from all of them are collected into one list.
            String[] msgIds = msgid.split(",");
            List<UserSendResultDTO> userSendResultDTOS = new ArrayList<>();
            for (String msgId : msgIds){
                companyWechatService.getGroupMessageResult(msgId, userSendResultDTOS, null);
            }
            if (CollectionUtil.isEmpty(userSendResultDTOS)){
                continue;
            }
            // followUserNum counts every result collected across all msgids, whatever its status.
            resultVO.setFollowUserNum(userSendResultDTOS.size());
            // Results are grouped by status; only "0" (unsent) and "2" (sent) are counted
            // separately below.
            Map<String, List<UserSendResultDTO>> collect = userSendResultDTOS.stream().collect(Collectors.groupingBy(UserSendResultDTO::getStatus));
            List<UserSendResultDTO> unsend = collect.get("0");
            List<UserSendResultDTO> send = collect.get("2");

            // 未发送
            if (CollectionUtil.isNotEmpty(unsend)){
                resultVO.setUnsendNum(unsend.size());
                List<String> userIds = unsend.stream().map(UserSendResultDTO::getUserid).collect(Collectors.toList());
                // Member user ids are turned into names through the user service, for both the
                // unsent and sent lists.
                List<String> unsendUsers = userService.findNameByWeixinNos(userIds);
                resultVO.setUnsendUsers(unsendUsers);
            }
            // 已发送
            if (CollectionUtil.isNotEmpty(send)){
                resultVO.setSendNum(send.size());
                List<String> userIds = send.stream().map(UserSendResultDTO::getUserid).collect(Collectors.toList());
                List<String> sendUsers = userService.findNameByWeixinNos(userIds);
                resultVO.setSendUsers(sendUsers);
            }

        }
        return new PageInfo(resultVOS);
    }

}
