/*
 * Declares the same tag operations as the industry-tag service, applied to
 * SmdmBusinessStaffBaseinfoTopic rows and keyed by topic ids. The operations are listing, batch
 * save, delete by staff base-info id, rename, batch remove, lookup, date-range grouping and
 * relabelling.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTopic;
import com.melritra.hiveboot.common.UserSession;

import java.util.Date;
import java.util.List;

public interface SmdmBusinessStaffBaseinfoTopicService {
    List<SmdmBusinessStaffBaseinfoTopic> queryListByBaseinfoId(int id);

    /**
     * Returns void, so a caller gets no count back from the batch save.
     */
    void saveBaseInfo(List<SmdmBusinessStaffBaseinfoTopic> industrys);

    void deleteByStaffBaseInfoId(Integer id);

    void updateTopicName(Integer topicId, String topic);

    void batchRemoveByTopicId(List<Integer> ids);

    List<SmdmBusinessStaffBaseinfoTopic> queryListByTopics(List<Integer> topicIds);

    /**
     * Parameter order is startTime, endTime, then the tag id, the same as in the industry and
     * trade versions.
     */
    List<SmdmBusinessStaffBaseinfoTopic> groupLableTotal(Date startTime, Date endTime, Integer topicId);

    void batchUpdateLable(Integer[] ids, Integer[] lableIds,UserSession user);
}
