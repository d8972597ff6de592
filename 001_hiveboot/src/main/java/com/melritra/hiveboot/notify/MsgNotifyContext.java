/*
 * Turns a MsgNotifyDTO into a flat JSON message and posts it over HTTP to the URL in the setting
 * notify.url. sendNotify reads the URL, serializes the map from buildMessage with fastjson and
 * posts it. A blank URL, a non-2xx answer and an exception inside the request are only logged.
 * buildMessage reads the team, bus task, bus detail and staff from the DTO, and any of them may be
 * null. titleOf supplies a title from NotifyPushTypEnum when the DTO has none.
 */
package com.melritra.hiveboot.notify;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import com.alibaba.fastjson.JSON;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.common.enums.NotifyPushTypEnum;
import com.melritra.hiveboot.dto.MsgNotifyDTO;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends a visiting-group notification (bus task saved, driver filled in, day before the show, day
 * before the bus leaves) to the group's master contact. The message is posted as JSON to the
 * notification channel at the setting {@code notify.url}; with no url set nothing is sent.
 */
public final class MsgNotifyContext {

    private static final Logger log = LoggerFactory.getLogger(MsgNotifyContext.class);

    private MsgNotifyContext() {
    }

    /**
     * Builds the message for the DTO's push type and current bus detail and posts it; a failure of
     * the channel is logged, never thrown, so the push log written by the caller stays.
     */
    public static void sendNotify(MsgNotifyDTO msgNotifyDTO) {
        // The URL is looked up on every call, and a blank value means no message is built or sent.
        String url = PropertiesUtil.getConfig("notify.url");
        if (StringUtil.isBlank(url)) {
            log.warn("notify.url is not set, notification of team {} not sent", msgNotifyDTO.getTeamId());
            return;
        }
        // Serialization runs before the try block, so an exception from buildMessage or fastjson
        // reaches the caller instead of being logged.
        String body = JSON.toJSONString(buildMessage(msgNotifyDTO));
        // try-with-resources closes the response, and the 10000 ms timeout caps how long
        // connecting and reading may each wait.
        try (HttpResponse response = HttpRequest.post(url).body(body, "application/json").timeout(10000).execute()) {
            // isOk is true only for 2xx statuses; any other status is logged and otherwise
            // ignored.
            if (!response.isOk()) {
                log.warn("notification of team {} answered {}", msgNotifyDTO.getTeamId(), response.getStatus());
            }
        } catch (Exception e) {
            log.error("notification of team {} failed", msgNotifyDTO.getTeamId(), e);
        }
    }

    /**
     * Has no side effects. The LinkedHashMap keeps insertion order, so the JSON fields appear in
     * the order of the puts. A missing team, bus task or staff leaves its fields null.
     */
    static Map<String, Object> buildMessage(MsgNotifyDTO dto) {
        SmdmTeamBusiness team = dto.getSmdmTeamBusiness();
        SmdmBusTaskBaseinfo busTask = dto.getBusTaskBaseInfo();
        SmdmBusDetail busDetail = dto.getBusDetail();
        SmdmBusinessStaffBaseinfo staff = dto.getStaff();
        String title = StringUtil.isNotBlank(dto.getTitle()) ? dto.getTitle() : titleOf(dto.getPushType());

        // Example: title T, team A with no visit time, and a bus detail with plate P, driver D and
        // no mobile give "T：参观团【A】，车牌 P，司机 D ", which ends in the space placed before the empty
        // mobile.
        StringBuilder content = new StringBuilder();
        content.append(title);
        if (Objects.nonNull(team)) {
            content.append("：参观团【").append(team.getName()).append("】");
            if (StringUtil.isNotBlank(team.getVisitTime())) {
                content.append("，参观日期 ").append(team.getVisitTime());
            }
        }
        // The bus detail takes precedence. The task's start time and address are used only when
        // there is no detail and the task has a start time.
        if (Objects.nonNull(busDetail)) {
            // nullToEmpty keeps StringBuilder from writing the text "null" for missing plate or
            // driver values.
            content.append("，车牌 ").append(nullToEmpty(busDetail.getPlateNumber()))
                    .append("，司机 ").append(nullToEmpty(busDetail.getDriverContact()))
                    .append(" ").append(nullToEmpty(busDetail.getDriverMobile()));
            if (Objects.nonNull(busDetail.getStartTime())) {
                content.append("，发车时间 ").append(DateUtil.toDate(busDetail.getStartTime()));
            }
            String startAddress = StringUtil.isNotBlank(busDetail.getStartAddress()) ? busDetail.getStartAddress()
                    : (Objects.nonNull(busTask) ? busTask.getStartAddress() : null);
            if (StringUtil.isNotBlank(startAddress)) {
                content.append("，上车地点 ").append(startAddress);
            }
        } else if (Objects.nonNull(busTask) && Objects.nonNull(busTask.getStartTime())) {
            content.append("，发车时间 ").append(DateUtil.toDate(busTask.getStartTime()))
                    .append("，上车地点 ").append(nullToEmpty(busTask.getStartAddress()));
        }

        Map<String, Object> message = new LinkedHashMap<>();
        message.put("pushType", dto.getPushType());
        message.put("title", title);
        message.put("teamId", dto.getTeamId());
        message.put("teamName", Objects.nonNull(team) ? team.getName() : null);
        message.put("busTaskBaseInfoId", Objects.nonNull(busTask) ? busTask.getId() : null);
        message.put("busDetailId", dto.getBusDetailId());
        message.put("receiveUserId", Objects.nonNull(staff) ? staff.getId() : null);
        message.put("receiveUserName", Objects.nonNull(staff) ? staff.getName() : null);
        message.put("receiveMobile", Objects.nonNull(staff) ? staff.getMobile() : null);
        message.put("content", content.toString());
        return message;
    }

    /**
     * Returns the description of the first enum constant whose code matches. A null or unmatched
     * type yields the generic "参观团通知" title.
     */
    private static String titleOf(Integer pushType) {
        if (Objects.nonNull(pushType)) {
            for (NotifyPushTypEnum type : NotifyPushTypEnum.values()) {
                if (type.getCode() == pushType) {
                    return type.getDesc();
                }
            }
        }
        return "参观团通知";
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
