/*
 * Carries call-task query and filter values as a plain mutable bean built on BaseBean, with one
 * getter and setter per field and no logic between them. Contact dates and task ids each come in
 * two independent forms, so whatever fills one form must fill the other itself.
 */
package com.melritra.hiveboot.dto;

import com.melritra.common.bean.BaseBean;

import java.util.Date;
import java.util.List;

public class CallTaskDTO extends BaseBean {
    /**
     * Fixed serialization id; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -5209342664429207326L;
    
    
    private String exhibitName;
    private Integer number;
    private Integer targetId;
    /**
     * Stored as given; nothing here splits it into taskIdList or keeps the two in step.
     */
    private String taskIds;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter.
     */
    private List<Integer> taskIdList;
    /**
     * The String and Date forms of each contact bound are separate fields; no setter parses or
     * formats the other form.
     */
    private String startContactDate;
    private Date  sContactDate;
    private String endContactDate;
    private Date  eContactDate;
    private Integer detailStatus;
    private Integer userId;
    private Integer callDuration;
    private Integer questionnnaireStatus;
    
    /**
     * The lowercase letter after get keeps this accessor matched to the field name under JavaBeans
     * naming, while getSContactDate would yield a different property name.
     */
    public Date getsContactDate() {
        return sContactDate;
    }
    public void setsContactDate(Date sContactDate) {
        this.sContactDate = sContactDate;
    }
    public Date geteContactDate() {
        return eContactDate;
    }
    public void seteContactDate(Date eContactDate) {
        this.eContactDate = eContactDate;
    }
    public String getExhibitName() {
        return exhibitName;
    }
    public void setExhibitName(String exhibitName) {
        this.exhibitName = exhibitName;
    }
    public Integer getNumber() {
        return number;
    }
    public void setNumber(Integer number) {
        this.number = number;
    }
    public Integer getTargetId() {
        return targetId;
    }
    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }
    public String getTaskIds() {
        return taskIds;
    }
    public void setTaskIds(String taskIds) {
        this.taskIds = taskIds;
    }
    public String getStartContactDate() {
        return startContactDate;
    }
    public void setStartContactDate(String startContactDate) {
        this.startContactDate = startContactDate;
    }
    public String getEndContactDate() {
        return endContactDate;
    }
    public void setEndContactDate(String endContactDate) {
        this.endContactDate = endContactDate;
    }
    public Integer getDetailStatus() {
        return detailStatus;
    }
    public void setDetailStatus(Integer detailStatus) {
        this.detailStatus = detailStatus;
    }
    public Integer getUserId() {
        return userId;
    }
    public void setUserId(Integer userId) {
        this.userId = userId;
    }
    public Integer getCallDuration() {
        return callDuration;
    }
    public void setCallDuration(Integer callDuration) {
        this.callDuration = callDuration;
    }
    public Integer getQuestionnnaireStatus() {
        return questionnnaireStatus;
    }
    public void setQuestionnnaireStatus(Integer questionnnaireStatus) {
        this.questionnnaireStatus = questionnnaireStatus;
    }
    public List<Integer> getTaskIdList() {
        return taskIdList;
    }
    public void setTaskIdList(List<Integer> taskIdList) {
        this.taskIdList = taskIdList;
    }
   
    
}
