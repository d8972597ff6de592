/*
 * Spring MVC endpoints for questionnaires, which are ordered sets of existing questions. Create
 * and update check the name, set common fields, and turn a comma-separated questionIds string into
 * link rows whose sort follows the string order. The service then saves the questionnaire with
 * those links. find builds a QuestionnaireVO and then fills its question list in two steps: link
 * rows by questionnaire id, then questions by the collected ids. Listing, delete and name-check
 * endpoints pass service results through QuestionnaireVO conversion.
 */
package com.melritra.hiveboot.controller.contact;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.contact.SmdmQuestion;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaire;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireQuestion;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmQuestionService;
import com.melritra.hiveboot.service.contact.SmdmQuestionnaireQuestionService;
import com.melritra.hiveboot.service.contact.SmdmQuestionnaireService;
import com.melritra.hiveboot.vo.contact.QuestionVO;
import com.melritra.hiveboot.vo.contact.QuestionnaireVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 问卷 controller
 */
@Controller
@RequestMapping("/questionnaire")
public class SmdmQuestionnaireController extends BaseController {

    /**
     * Stores questionnaires and, on create and update, their question links.
     */
    @Autowired
    private SmdmQuestionnaireService questionnaireService;

    /**
     * Read only in find, to load the link rows that connect a questionnaire to its questions.
     */
    @Autowired
    private SmdmQuestionnaireQuestionService smdmQuestionnaireQuestionService;

    /**
     * Loads full questions for the ids taken from those link rows.
     */
    @Autowired
    private SmdmQuestionService smdmQuestionService;
    /**
     * 创建问卷
     *
     * @param questionnaire
     * @return
     */
    @SuppressWarnings("unchecked")
    @ResponseBody
    @CommonController(description = "新增问卷")
    @RequestMapping(value = "/create.do", method = RequestMethod.POST)
    public Resp createQuestionnaire(SmdmQuestionnaire questionnaire) {
        //param validate
        if (StringUtil.isEmpty(questionnaire.getName())) {
            // Only the name is required; questionIds may be blank.
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        UserSession session = this.getSession();
        //补充公共字段
        this.supplementBasic(questionnaire, session);

        // The links share the questionnaire's session fields. A blank questionIds gives an empty
        // list, so a questionnaire can be saved with no questions.
        List<SmdmQuestionnaireQuestion> list = questionList(questionnaire.getQuestionIds(), session);

        int result = questionnaireService.createQuestionnaire(questionnaire, list);
        return result > 0 ? Resp.success() : Resp.failure();
    }

    /**
     * One question link per comma-separated id, sorted in the given order; blank ids give none.
     */
    private List<SmdmQuestionnaireQuestion> questionList(String questionIds, UserSession session) {
        List<SmdmQuestionnaireQuestion> list = new ArrayList<SmdmQuestionnaireQuestion>();
        if (StringUtil.isNotBlank(questionIds)) {
            //截取逗号
            questionIds = StringUtil.abandonStartEndStr(questionIds, ",");
            //切割字符串
            String[] split = questionIds.split(",");
            // Sort is the 1-based position in the string: "7,3,9" gives question 7 sort 1, 3 sort
            // 2 and 9 sort 3. A repeated id gives two links with different sorts, and a
            // non-numeric piece throws NumberFormatException.
            for (int i = 0; i < split.length; i++) {
                String str = split[i];
                SmdmQuestionnaireQuestion sqq = new SmdmQuestionnaireQuestion();
                sqq.setQuestionId(Integer.valueOf(str));
                sqq.setSort(i + 1);
                //补充公共字段
                this.supplementBasic(sqq, session);
                list.add(sqq);
            }
        }
        return list;
    }

    /**
     * 问卷列表
     *
     * @param questionnaire
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "问卷列表")
    @RequestMapping("/questionnaireList.do")
    public Resp questionnaireList(SmdmQuestionnaire questionnaire) {
        List<QuestionnaireVO> vos = new ArrayList<QuestionnaireVO>();
        PageData<SmdmQuestionnaire> pageData = questionnaireService.selectPageByPageParam(questionnaire);
        for (SmdmQuestionnaire sr : pageData.getPageData()) {
            QuestionnaireVO vo = new QuestionnaireVO();
            vo.conversion(sr);
            vos.add(vo);
        }
        // Copies the paging from the service page into a fresh PageData holding the VOs.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 查找问卷
     *
     * @param id
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "查找问卷")
    @RequestMapping("/find.do")
    public Resp findDepartment(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmQuestionnaire smdmQuestionnaire = questionnaireService.queryObject(id);
        QuestionnaireVO questionnaireVO = new QuestionnaireVO();
        // The VO is built straight from queryObject's result, with no null check before
        // conversion.
        questionnaireVO.conversion(smdmQuestionnaire);
        //获取问卷的其他信息
        questionnaireVO = questionnaireInfo(questionnaireVO);
        return Resp.success(questionnaireVO);
    }

    /**
     * Fills listVo with the questionnaire's questions. It collects question ids from the link
     * rows, loads those questions in one call and converts each one. When there are no links,
     * listVo is left untouched. The order comes from queryListByQIds; the links' sort values are
     * not applied here.
     */
    private QuestionnaireVO questionnaireInfo(QuestionnaireVO questionnaireVO) {
        //获取问卷问题
        List<SmdmQuestionnaireQuestion> questionnaireQuestionList = smdmQuestionnaireQuestionService.queryListByQId(questionnaireVO.getId());
        if (ArrayUtil.isNotEmpty(questionnaireQuestionList)) {
            List<Integer> questionIds = new ArrayList<Integer>();
            for (SmdmQuestionnaireQuestion smdmQuestionnaireQuestion : questionnaireQuestionList) {
                questionIds.add(smdmQuestionnaireQuestion.getQuestionId());
            }
            //查询问题列表
            List<com.melritra.hiveboot.bean.contact.SmdmQuestion> smdmQuestions = smdmQuestionService.queryListByQIds(questionIds);
            List<com.melritra.hiveboot.vo.contact.QuestionVO> smdmQuestionVos = new ArrayList<com.melritra.hiveboot.vo.contact.QuestionVO>();
            for (SmdmQuestion SmdmQuestion : smdmQuestions) {
                QuestionVO questionVO = new QuestionVO();
                questionVO.conversion(SmdmQuestion);
                smdmQuestionVos.add(questionVO);
            }
            questionnaireVO.setListVo(smdmQuestionVos);
        }
        return questionnaireVO;
    }


    /**
     * 删除问卷
     *
     * @param id
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "删除问卷")
    @RequestMapping("/delete.do")
    public Resp delete(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The result is not checked, so the response is success whether or not a row was removed.
        questionnaireService.delete(id);
        return Resp.success();
    }

    /**
     * 批量删除问卷
     *
     * @param ids
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "批量删除问卷")
    @RequestMapping("/deleteBatch.do")
    public Resp deleteBatch(String ids) {
        if (StringUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Parsed like the question ids: ",2,8," deletes 2 and 8, and an empty inner piece throws
        // NumberFormatException.
        ids = StringUtil.abandonStartEndStr(ids, ",");
        //切割
        String[] split = ids.split(",");
        List<Integer> list = new ArrayList<Integer>();
        for (String str : split) {
            list.add(Integer.valueOf(str));
        }

        questionnaireService.deleteBatch(list);
        return Resp.success();
    }

    @SuppressWarnings("unchecked")
    @ResponseBody
    @CommonController(description = "更新问卷")
    @RequestMapping("/update.do")
    public Resp updateQuestionnaire(SmdmQuestionnaire questionnaire) {
        if (StringUtil.isEmpty(questionnaire.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Update stamps last-update fields on the questionnaire but builds the links with
        // supplementBasic, because they are passed as new rows.
        this.supplementLastUpdate(questionnaire);
        UserSession session = this.getSession();
        List<SmdmQuestionnaireQuestion> list = questionList(questionnaire.getQuestionIds(), session);
        // The service's Boolean is unboxed to pick success or failure.
        Boolean result = questionnaireService.updateQuestionnaire(questionnaire, list);
        return result ? Resp.success() : Resp.failure();
    }

    @SuppressWarnings("unchecked")
    @ResponseBody
    @ExculdeSecurity
    @CommonController(description = "问卷集合")
    @RequestMapping("/qList.do")
    public Resp queryList(SmdmQuestionnaire questionnaire) {
        List<QuestionnaireVO> vos = new ArrayList<QuestionnaireVO>();
        // An unpaged list filtered by the bound questionnaire. A null or empty result gives an
        // empty list in the response.
        List<SmdmQuestionnaire> list = questionnaireService.queryList(questionnaire);
        if (!ArrayUtil.isEmpty(list)) {
            for (SmdmQuestionnaire sr : list) {
                QuestionnaireVO vo = new QuestionnaireVO();
                vo.conversion(sr);
                vos.add(vo);
            }
        }
        return Resp.success(vos);
    }

    @ResponseBody
    @ExculdeSecurity
    @CommonController(description = "查询问卷名称是否存在")
    @RequestMapping("/isExisbyName.do")
    public Resp isExisbyName(String name){
        if(StringUtil.isBlank(name)){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The response is true when at least one questionnaire has exactly this name, and false
        // for a null or empty list.
        List<SmdmQuestionnaire> list = questionnaireService.findInfoByName(name);
        if(list != null && !list.isEmpty()){
            return Resp.success(true);
        }
        return Resp.success(false);
    }
}
