/*
 * Saves company WeChat moment tasks and publishes them through CompanyWechatService as
 * asynchronous jobs. add stores a task and, when it has no send time, calls publishMoment at once.
 * publishMoment builds the visible range, text and attachments, starts the job, and writes the
 * returned job id back onto the same row. getMomentId later asks for that job's result and returns
 * a moment id only once the job reports status 3. findPage uses a stored moment id to fetch each
 * sender's publish status for display.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMomentTask;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMomentTaskExample;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.enums.WeCustomerMessageAttachmentType;
import com.melritra.hiveboot.common.enums.WeMediaType;
import com.melritra.hiveboot.common.exception.companywechat.WeComException;
import com.melritra.hiveboot.common.utils.PageInfoUtil;
import com.melritra.hiveboot.dao.companywechat.SmdmWeMomentTaskMapper;
import com.melritra.hiveboot.dto.companywechat.GetMomentTaskDetailsDTO;
import com.melritra.hiveboot.dto.companywechat.customer.TextMessageDTO;
import com.melritra.hiveboot.dto.companywechat.message.MomentTaskResult;
import com.melritra.hiveboot.dto.companywechat.message.PublishMomentDTO;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMessageSendTaskService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMomentTaskService;
import com.melritra.hiveboot.vo.companywechat.SmdmWeMomentTaskVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmWeMomentTaskServiceImpl implements SmdmWeMomentTaskService {

    @Autowired
    private SmdmWeMomentTaskMapper weMomentTaskMapper;

    @Autowired
    private SmdmWeMessageSendTaskService weMessageSendTaskService;
    @Autowired
    private CompanyWechatService companyWechatService;
    @Autowired
    private SmdmUserService userService;

    @Override
    public void add(SmdmWeMomentTask weMomentTask, UserSession session) {
        // With no senders given, the weixinNo of every user from getFollowUserList becomes a
        // sender, so the task targets all of them rather than nobody.
        if (CollectionUtil.isEmpty(weMomentTask.getSenderList())) {
            List<SmdmUser> followUserList = userService.getFollowUserList();
            weMomentTask.setSenderList(followUserList.stream().map(SmdmUser::getWeixinNo).collect(Collectors.toList()));
        }
        // Senders and tags are stored comma-joined and publishMoment splits them on commas again,
        // so a value that itself contains a comma would come back as two entries.
        weMomentTask.setSenders(CollectionUtil.join(weMomentTask.getSenderList(), ","));
        weMomentTask.setTags(CollectionUtil.join(weMomentTask.getTagList(), ","));
        weMomentTask.setCreateBy(session.getName());
        weMomentTask.setCreateTime(new Date());
        // The row is inserted before publishing because publishMoment later updates this same
        // object by primary key to store the job id.
        weMomentTaskMapper.insertSelective(weMomentTask);
        // A null send time means immediate publishing; tasks with a send time are only saved here
        // and are picked up through findScheduleMomentTask.
        if (weMomentTask.getSendTime()==null){
            //即时发送
            publishMoment(weMomentTask);
        }
    }

    @Override
    public void publishMoment(SmdmWeMomentTask weMomentTask) {
        PublishMomentDTO publishMomentDTO = new PublishMomentDTO();
        // This is a raw list because each element is a JSONObject holding a "msgtype" key plus a
        // key of the same name carrying the DTO, e.g. {"msgtype": image name, image name:
        // ImageDTO}.
        List attachments = new ArrayList<>();
        Integer attachType = weMomentTask.getAttachType();
        //可见范围
        PublishMomentDTO.VisibleRange visibleRange = new PublishMomentDTO.VisibleRange();
        // An empty senders or tags string leaves that part of the visible range unset rather than
        // sending an empty list.
        if (StringUtils.isNotEmpty(weMomentTask.getSenders())) {
            PublishMomentDTO.SendList sendList = new PublishMomentDTO.SendList();
            sendList.setUser_list(Arrays.asList(weMomentTask.getSenders().split(",")));
            visibleRange.setSender_list(sendList);
        }
        if (StringUtils.isNotEmpty(weMomentTask.getTags())) {
            PublishMomentDTO.ContactList contactList = new PublishMomentDTO.ContactList();
            contactList.setTag_list(Arrays.asList(weMomentTask.getTags().split(",")));
            visibleRange.setExternal_contact_list(contactList);
        }
        publishMomentDTO.setVisible_range(visibleRange);

        // 配置文本
        TextMessageDTO textMessageDTO=new TextMessageDTO();
        textMessageDTO.setContent(weMomentTask.getContent());
        publishMomentDTO.setText(textMessageDTO);

        // Each block compares attachType against one enum value; a null attachType, or one
        // matching none of them, sends the text with an empty attachment list.
        if (WeCustomerMessageAttachmentType.IMAGE.getValue().equals(attachType)) {
            //图片
            String[] imageUrls = weMomentTask.getAttachUrl().split(",");
            String msgtype = WeCustomerMessageAttachmentType.IMAGE.getName();
            for (String imageUrl : imageUrls) {
                JSONObject jsonObject = new JSONObject();
                PublishMomentDTO.ImageDTO imageDTO = new PublishMomentDTO.ImageDTO();
                imageDTO.setMedia_id(weMessageSendTaskService.uploadAttachment(imageUrl, WeMediaType.IMAGE.getType(), 1));
                jsonObject.put("msgtype", msgtype);
                jsonObject.put(msgtype, imageDTO);
                attachments.add(jsonObject);
            }
        }
        if (WeCustomerMessageAttachmentType.VIDEO.getValue().equals(attachType)) {
            //视频
            JSONObject jsonObject = new JSONObject();
            PublishMomentDTO.VideoDTO videoDTO=new PublishMomentDTO.VideoDTO();
            // For video, attachUrl is treated as one URL and is not split.
            videoDTO.setMedia_id(weMessageSendTaskService.uploadAttachment(weMomentTask.getAttachUrl(), WeMediaType.VIDEO.getType(), 1));
            String msgtype = WeCustomerMessageAttachmentType.VIDEO.getName();
            jsonObject.put("msgtype", msgtype);
            jsonObject.put(msgtype, videoDTO);
            attachments.add(jsonObject);
        }
        if (WeCustomerMessageAttachmentType.LINK.getValue().equals(attachType)) {
            //链接
            JSONObject jsonObject = new JSONObject();
            PublishMomentDTO.LinkDTO linkDTO=new PublishMomentDTO.LinkDTO();
            linkDTO.setTitle(weMomentTask.getTitle());
            linkDTO.setUrl(weMomentTask.getToUrl());
            // A link's cover is uploaded from attachUrl as image media, while its title and target
            // URL come from the task's title and toUrl.
            linkDTO.setMedia_id(weMessageSendTaskService.uploadAttachment(weMomentTask.getAttachUrl(), WeMediaType.IMAGE.getType(), 1));
            String msgtype = WeCustomerMessageAttachmentType.LINK.getName();
            jsonObject.put("msgtype", msgtype);
            jsonObject.put(msgtype, linkDTO);
            attachments.add(jsonObject);
        }

        // 设置附件
        publishMomentDTO.setAttachments(attachments);

        PublishMomentDTO.Result result = companyWechatService.publishMoment(publishMomentDTO);
        // An empty job id means the async job was not created; throwing here skips the update
        // below, so the row keeps no job id.
        if (StringUtils.isEmpty(result.getJobid())){
            throw new WeComException("创建企业微信发表朋友圈异步任务异常！");
        }
        weMomentTask.setJobId(result.getJobid());
        // The selective update writes only non-null fields, which here adds the job id to the row
        // inserted by add.
        weMomentTaskMapper.updateByPrimaryKeySelective(weMomentTask);
    }

    @Override
    public List<SmdmWeMomentTask> findMomentIdIsNull() {
        return weMomentTaskMapper.findMomentIdIsNull();
    }

    @Override
    public void update(SmdmWeMomentTask weMomentTask) {
        weMomentTaskMapper.updateByPrimaryKeySelective(weMomentTask);
    }

    @Override
    public String getMomentId(SmdmWeMomentTask weMomentTask) {
        MomentTaskResult result = companyWechatService.getMomentId(weMomentTask.getJobId());
        // Only status 3 yields the moment id; any other status returns null, meaning no id is
        // available yet.
        if (result.getStatus().equals(3)) {
            return result.getResult().getMoment_id();
        }
        return null;
    }

    @Override
    public List<SmdmWeMomentTask> findScheduleMomentTask() {
        // The window runs from now to one minute ahead, e.g. a call at 10:00:00 passes 10:00:00 to
        // 10:01:00 to the mapper query.
        Date start = new Date();
        DateTime end = DateUtil.offsetMinute(start, 1);
        return weMomentTaskMapper.findScheduleMomentTask(start, end);
    }

    @Override
    public PageInfo findPage(SmdmWeMomentTask param) {
        // PageHelper.startPage pages the next mapper query on this thread, so findPage must be the
        // query that directly follows it.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<SmdmWeMomentTask> list = weMomentTaskMapper.findPage(param);
        PageInfo<SmdmWeMomentTask> pageInfo = new PageInfo<>(list);
        List<SmdmWeMomentTaskVO> vos=new ArrayList<>();
        for (SmdmWeMomentTask weMomentTask : pageInfo.getList()) {
            SmdmWeMomentTaskVO vo= new SmdmWeMomentTaskVO();
            vo.setId(weMomentTask.getId());
            vo.setContent(weMomentTask.getContent());
            vo.setAttachType(WeCustomerMessageAttachmentType.of(weMomentTask.getAttachType()));
            vo.setPublishType(weMomentTask.getSendTime()==null?"即时发送":"定时发送");
            vo.setSendTime(DateUtil.formatDateTime(weMomentTask.getSendTime()));
            vo.setCreateBy(weMomentTask.getCreateBy());
            vo.setCreateTime(DateUtil.formatDateTime(weMomentTask.getCreateTime()));
            // Each task that has a moment id costs one remote details call while the page is being
            // built.
            if (StringUtils.isNotEmpty(weMomentTask.getMomentId())){
                GetMomentTaskDetailsDTO.Result result = companyWechatService.getMomentTaskDetails(weMomentTask.getMomentId());
                // Tasks are grouped by publish_status: group 0 fills the unsent count and users,
                // and group 1 fills the sent ones. Any other status is ignored, and a missing
                // group leaves its fields unset.
                Map<Integer, List<GetMomentTaskDetailsDTO.Task>> map = result.getTask_list().stream().collect(Collectors.groupingBy(GetMomentTaskDetailsDTO.Task::getPublish_status));
                if (CollectionUtil.isNotEmpty(map.get(0))){
                    vo.setUnsendUserNum(map.get(0).size());
                    List<String> weinNos = map.get(0).stream().map(GetMomentTaskDetailsDTO.Task::getUserid).collect(Collectors.toList());
                    vo.setUnsendUsers(weinNos);
                }
                if (CollectionUtil.isNotEmpty(map.get(1))){
                    vo.setSendUserNum(map.get(1).size());
                    List<String> weinNos = map.get(1).stream().map(GetMomentTaskDetailsDTO.Task::getUserid).collect(Collectors.toList());
                    vo.setSendUsers(weinNos);
                }
            }
            vos.add(vo);
        }
        // The VO list keeps the page order, one VO per task returned by the query.
        return PageInfoUtil.conversion(pageInfo,new PageInfo(),vos);
    }

    @Override
    public void delete(SmdmWeMomentTask weMomentTask) {
        SmdmWeMomentTaskExample example=new SmdmWeMomentTaskExample();
        SmdmWeMomentTaskExample.Criteria criteria = example.createCriteria();
        // Rows are deleted by the ids list only; the task's own id field is not used.
        criteria.andIdIn(weMomentTask.getIds());
        weMomentTaskMapper.deleteByExample(example);
    }
}
