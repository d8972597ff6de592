/*
 * Handles the callback for a newly added external contact. It fetches the contact's details and
 * caches in Redis the phone taken from the callback state and the contact's unionid. It then sends
 * a welcome message from a template chosen by the state's source key, saves the details, and
 * finally tags and remarks the contact. The state is either "phone::sourceKey" or a single value,
 * and a single value serves as both the phone and the source key. Attachments are built per attach
 * type by uploading temporary material, and a mini program page may get a newly generated redeem
 * code that is cached for four days.
 */
package com.melritra.hiveboot.strategy.callback;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONObject;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.JsonUtil;
import com.melritra.hiveboot.api.WebApi;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeSource;
import com.melritra.hiveboot.common.constant.CompanyWechatConstant;
import com.melritra.hiveboot.common.enums.WeCustomerMessageAttachmentType;
import com.melritra.hiveboot.common.enums.WeMediaType;
import com.melritra.hiveboot.dto.companywechat.customer.ExternalUserDetail;
import com.melritra.hiveboot.dto.companywechat.customer.WeWelcomeMsg;
import com.melritra.hiveboot.dto.companywechat.message.WxCpXmlMessageDTO;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMessageSendTaskService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMsgTlpService;
import com.melritra.hiveboot.service.companywechat.SmdmWeSourceService;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * @desc 添加外部联系人回调事件
 */
@Service
public class WeCallBackAddExternalContactHandler implements WeCallBackEventHandler {

    private static final Logger log = LoggerFactory.getLogger(WeCallBackAddExternalContactHandler.class);
    @Autowired
    private CompanyWechatService companyWechatService;
    @Autowired
    private SmdmWeCustomerService weCustomerService;
    @Autowired
    private SmdmWeMsgTlpService weMsgTlpService;
    @Autowired
    private SmdmWeMessageSendTaskService weMessageSendTaskService;
    @Autowired
    private SmdmWeSourceService weSourceService;
    /**
     * Shared Redis client used for the state phone key, the unionid hash and the redeem code keys.
     */
    @Resource
    private RedisTemplate redisTemplateHelper;
    /**
     * Used as a String.format pattern with two arguments, 0 and the message template id.
     */
    @Value("${wx.cp.weRadarUrl}")
    private String weRadarUrl;
    @Resource
    private WebApi webApi;

    @Override
    public void handle(WxCpXmlMessageDTO messageDTO) {
        // Fetched once and reused by the unionid caching, the welcome message and the save; the
        // first two check it for null.
        ExternalUserDetail externalUserDetail = companyWechatService.getExternalUserDetails(messageDTO.getExternalUserId());

        //回调中如果有state
        String state = messageDTO.getState();
        if (StringUtils.isNotBlank(state)) {
            log.info("wechat add external contract callback state is " + state);

            // With state "p1::s1" the key becomes user:state:phone:p1 and the value p1, with no
            // expiry set.
            String receiverPhone = this.getPhoneByState(state);
            // 将手机号码缓存至redis
            redisTemplateHelper.opsForValue().set("user:state:phone:" + receiverPhone, receiverPhone);
        }

        log.info("WxCpXmlMessageDTO: {}", JsonUtil.toJSONString(messageDTO));
        log.info("externalUserDetail: {}", JsonUtil.toJSONString(externalUserDetail));

        // Without the contact's details only the tagging step runs, by the callback's id.
        if (Objects.nonNull(externalUserDetail) && Objects.nonNull(externalUserDetail.getExternal_contact())
                && StringUtils.isNotBlank(externalUserDetail.getExternal_contact().getUnionid())) {
            // Records the unionid as a field of one shared hash with value 1, so every contact
            // seen with a unionid ends up in the same key.
            redisTemplateHelper.opsForHash().put("we:customer:unionId", externalUserDetail.getExternal_contact().getUnionid(), 1);
        }

        // Runs before saving and tagging, so an exception thrown while building the welcome
        // message stops those later steps.
        this.sendWelcomMsg(messageDTO, externalUserDetail);

        weCustomerService.saveCustomerDetails(externalUserDetail);

        //打标签打备注
        weCustomerService.addTagsAndRemark(messageDTO.getExternalUserId(), messageDTO.getUserId());
    }

    /**
     * Splits on "::" and keeps the first piece, for example "p1::s1" gives p1 and "::s1" gives an
     * empty phone; a state without "::" is returned whole.
     */
    private String getPhoneByState(String state) {
        String separators = "::";
        String phone;
        if (state.contains(separators)) {
            phone = state.split(separators)[0];
        }else {
            phone = state;
        }
        return phone;
    }

    /**
     * Nothing is sent without a welcome code or the contact's details. A template is used only
     * when state resolves to a source that has a message template id set.
     */
    private void sendWelcomMsg(WxCpXmlMessageDTO messageDTO, ExternalUserDetail externalUserDetail) {

        if (StringUtils.isEmpty(messageDTO.getWelcomeCode()) || Objects.isNull(externalUserDetail)
                || Objects.isNull(externalUserDetail.getExternal_contact())) {
            return;
        }
        String name = externalUserDetail.getExternal_contact().getName();

        //根据回调中的state判断是否是配置激活
        String state = messageDTO.getState();
        SmdmWeMsgTlp msgTlp = null;
        if (StringUtils.isNotBlank(state)) {
            // Looks up the source by the part of the state after "::", or by the whole state when
            // no separator is present.
            SmdmWeSource weSource = weSourceService.findBySourceKey(this.getSourceKey(state));

            if (ObjectUtil.isNotNull(weSource)
                    && ObjectUtil.isNotNull(weSource.getMsgTlpId())) {
                Integer msgTlpId = weSource.getMsgTlpId();
                // The template id is stored as an Integer on the source but is looked up as a
                // long.
                msgTlp = weMsgTlpService.findById(msgTlpId.longValue());
            }
        }

        //查询是获取欢迎语
        if (ObjectUtil.isNotNull(msgTlp)) {
            WeWelcomeMsg welcomeMsg = buildWelComeMsgValue(msgTlp, messageDTO.getWelcomeCode(), name, externalUserDetail.getExternal_contact().getUnionid());
            companyWechatService.sendWelcomeMsg(welcomeMsg);
        }
    }

    /**
     * Returns the piece after the first "::": "p1::s1" gives s1, "a::b::c" gives b, and "s1" gives
     * s1.
     */
    private String getSourceKey(String state) {
        String separators = "::";
        String sourceKey;
        if (state.contains(separators)) {
            sourceKey = state.split(separators)[1];
        }else {
            sourceKey = state;
        }
        return sourceKey;
    }


    /**
     * Returns null for null or empty content; otherwise every %NICKNAME% in the content is
     * replaced with the contact's name.
     */
    public String transformTemplate(String content, String name) {
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        return content.replace("%NICKNAME%", name);
    }

    /**
     * Builds the radar link from the configured pattern, with 0 as the first argument and the
     * message template id as the second.
     */
    public String buildUrl(SmdmWeMsgTlp msgTlp) {
        return String.format(weRadarUrl, 0, msgTlp.getId());
    }

    /**
     * Always sets the welcome code. At most one attachment is built: its JSON holds a msgtype and
     * a body stored under the key of the same type name. Each attach type is compared on its own,
     * so a type that matches none of the five cases produces no attachment. Text is added only
     * when the template has content, with the nickname filled in.
     */
    public WeWelcomeMsg buildWelComeMsgValue(SmdmWeMsgTlp msgTlp, String welcomeCode, String name, String unionId) {
        WeWelcomeMsg welComeMsg = new WeWelcomeMsg();
        welComeMsg.setWelcome_code(welcomeCode);

        JSONObject jsonObject = new JSONObject();
        WeCustomerMessageAttachmentType.of(msgTlp.getAttachType());
        if (ObjectUtil.equal(msgTlp.getAttachType(), WeCustomerMessageAttachmentType.IMAGE.getValue())) {
            jsonObject.put("msgtype", WeCustomerMessageAttachmentType.IMAGE.getName());
            // uploadTempMaterial turns the attachment URL into a media id; the image, video, file
            // and mini program cases all take this step, while a link uses the URL directly as its
            // picture.
            WeWelcomeMsg.Image image = WeWelcomeMsg.Image.builder()
                    .media_id(weMessageSendTaskService.uploadTempMaterial(msgTlp.getAttachUrl(), WeMediaType.IMAGE.getType()))
                    .build();
            jsonObject.put(WeCustomerMessageAttachmentType.IMAGE.getName(), image);
        }

        if (ObjectUtil.equal(msgTlp.getAttachType(), WeCustomerMessageAttachmentType.VIDEO.getValue())) {
            jsonObject.put("msgtype", WeCustomerMessageAttachmentType.VIDEO.getName());
            WeWelcomeMsg.Video video =  WeWelcomeMsg.Video.builder()
                    .media_id(weMessageSendTaskService.uploadTempMaterial(msgTlp.getAttachUrl(), WeMediaType.VIDEO.getType()))
                    .build();
            jsonObject.put(WeCustomerMessageAttachmentType.VIDEO.getName(),video);
        }
        if (ObjectUtil.equal(msgTlp.getAttachType(), WeCustomerMessageAttachmentType.FILE.getValue())) {
            // A file attachment is given the file msgtype name, and its body sits under the file
            // key.
            jsonObject.put("msgtype", WeCustomerMessageAttachmentType.FILE.getName());
            WeWelcomeMsg.File file =  WeWelcomeMsg.File.builder()
                    .media_id(weMessageSendTaskService.uploadTempMaterial(msgTlp.getAttachUrl(), WeMediaType.FILE.getType()))
                    .build();
            jsonObject.put(WeCustomerMessageAttachmentType.FILE.getName(), file);
        }
        if (ObjectUtil.equal(msgTlp.getAttachType(), WeCustomerMessageAttachmentType.LINK.getValue())) {
            jsonObject.put("msgtype", WeCustomerMessageAttachmentType.LINK.getName());
            WeWelcomeMsg.Link link =  WeWelcomeMsg.Link.builder()
                    .title(msgTlp.getTitle())
                    .picurl(msgTlp.getAttachUrl())
                    .desc(msgTlp.getDesc())
                    .url(Objects.equals(msgTlp.getGenerateRadarLink(), CompanyWechatConstant.TRUE) ? buildUrl(msgTlp) : msgTlp.getToUrl())
                    .build();
            jsonObject.put(WeCustomerMessageAttachmentType.LINK.getName(), link);
        }
        if (ObjectUtil.equal(msgTlp.getAttachType(), WeCustomerMessageAttachmentType.MINIPROGRAM.getValue())) {
            jsonObject.put("msgtype", WeCustomerMessageAttachmentType.MINIPROGRAM.getName());
            // Only the mini program title and the text content have %NICKNAME% replaced; the link
            // title is used as stored.
            String title = transformTemplate(msgTlp.getTitle(), name);
            // May call the redeem code service; a failure there throws out of the whole callback.
            String page = buildMiniProgramFreeRegisPage(msgTlp.getToUrl(), unionId);

            WeWelcomeMsg.MiniProgram miniProgram = WeWelcomeMsg.MiniProgram.builder()
                    .title(title)
                    .pic_media_id(weMessageSendTaskService.uploadTempMaterial(msgTlp.getAttachUrl(), WeMediaType.IMAGE.getType()))
                    .appid(msgTlp.getAppid())
                    .page(page)
                    .build();
            jsonObject.put(WeCustomerMessageAttachmentType.MINIPROGRAM.getName(), miniProgram);
        }

        if (StringUtils.isNotEmpty(msgTlp.getContent())) {
            String content = transformTemplate(msgTlp.getContent(), name);
            welComeMsg.setText(WeWelcomeMsg.Text.builder().content(content).build());
        }

        // A msgtype is present only when one of the five attach types matched, and the list then
        // holds exactly that one JSON object.
        if (ObjectUtil.isNotNull(jsonObject.get("msgtype"))) {
            welComeMsg.setAttachments(Arrays.asList(jsonObject));
        }
        return welComeMsg;
    }

    /**
     * A code is generated only when the URL equals the pattern string exactly, with the literal %s
     * still in it; any other URL, including null, is returned unchanged.
     */
    public String buildMiniProgramFreeRegisPage(String url, String unionId) {
        if (ObjectUtil.notEqual("pages/register/register?source=ites-register-2023&code=%s", url)) {
            return url;
        }

        //调用获取参会码接口
        Resp resp = webApi.generateRedeemCode(unionId);
        // Any response code other than the string "200" aborts with a RuntimeException, so no page
        // is returned.
        if (!"200".equals(resp.getCode())) {
            throw new RuntimeException("获取免费参观码失败");
        }
        Object code = resp.getData();
        log.info("buildMiniProgramFreeRegisPage-code: {}", code);
        String prefix = "freeRegistCode:";
        // Caches the code under freeRegistCode:<code>, with the code itself as the value, for four
        // days.
        redisTemplateHelper.opsForValue().set(prefix + code, code, 4, TimeUnit.DAYS);
        // Fills the %s of the same pattern with the code, turning the template URL into a concrete
        // page.
        return String.format("pages/register/register?source=ites-register-2023&code=%s", code);
    }

}
