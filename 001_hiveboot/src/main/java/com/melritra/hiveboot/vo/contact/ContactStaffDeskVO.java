/*
 * Bundles what one staff desk view shows for a contact: the pool entry, task and full contact-log
 * lists, a pre-registration questionnaire, a help template, on-site exchange logs, a type code and
 * a WeChat flag. Each field is set and read through plain accessors with no checks. Any of them
 * may therefore be null unless the code that fills the object sets it.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.vo.audience.BaseinfoSpectacleLogVO;
import com.melritra.hiveboot.vo.template.help.HelpTemplateVO;

import java.util.List;

public class ContactStaffDeskVO extends BaseVO {

    /**
     * An explicit serialVersionUID keeps the serialized form stable across compatible changes.
     */
    private static final long serialVersionUID = -5946472386868545742L;
    /**
     * 联系池
     */
    private ContactPoolVO poolVO;
    /**
     * 任务联系记录
     */
    private List<ContactLogVO> logListTaskVO;
    /**
     * 全部联系记录
     */
    private List<ContactLogVO> logListAllVO;
    /**
     * 预登记表
     */
    private QuestionnaireVO questionnaireVO;
    /**
     * 沟通助手模板
     */
    private HelpTemplateVO helpTemplateVO;

    /**
     * 现场交流记录列表
     */
    private List<BaseinfoSpectacleLogVO> logListSpectacleVO;

    /**
     * 类型
     */
    private Integer type;
    /**
     * 加微信状态
     */
    private Boolean addWxFlag;

    /**
     * addWxFlag is a boxed Boolean, so the getter can return null as well as true or false. A
     * caller that uses it directly in a condition must test for null first, or unboxing throws.
     */
    public Boolean getAddWxFlag() {
        return addWxFlag;
    }

    public void setAddWxFlag(Boolean addWxFlag) {
        this.addWxFlag = addWxFlag;
    }

    public List<BaseinfoSpectacleLogVO> getLogListSpectacleVO() {
        return logListSpectacleVO;
    }

    public void setLogListSpectacleVO(List<BaseinfoSpectacleLogVO> logListSpectacleVO) {
        this.logListSpectacleVO = logListSpectacleVO;
    }

    /**
     * type is a boxed Integer whose values this class does not limit, and it is null until set.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public HelpTemplateVO getHelpTemplateVO() {
        return helpTemplateVO;
    }

    public void setHelpTemplateVO(HelpTemplateVO helpTemplateVO) {
        this.helpTemplateVO = helpTemplateVO;
    }

    public ContactPoolVO getPoolVO() {
        return poolVO;
    }

    public void setPoolVO(ContactPoolVO poolVO) {
        this.poolVO = poolVO;
    }

    public List<ContactLogVO> getLogListTaskVO() {
        return logListTaskVO;
    }

    public void setLogListTaskVO(List<ContactLogVO> logListTaskVO) {
        this.logListTaskVO = logListTaskVO;
    }

    public List<ContactLogVO> getLogListAllVO() {
        return logListAllVO;
    }

    public void setLogListAllVO(List<ContactLogVO> logListAllVO) {
        this.logListAllVO = logListAllVO;
    }

    public QuestionnaireVO getQuestionnaireVO() {
        return questionnaireVO;
    }

    public void setQuestionnaireVO(QuestionnaireVO questionnaireVO) {
        this.questionnaireVO = questionnaireVO;
    }

}
