/*
 * Spring MVC endpoints that create, update, list, look up, delete and check the existence of
 * survey questions. Create and update first require content and type, then hand the question to
 * answer(). answer() stamps common fields from the session and turns the JSON answer text into
 * answer rows, which go to the service together with the question. Read endpoints turn each
 * SmdmQuestion into a QuestionVO through conversion() before wrapping it in Resp. Id-list
 * endpoints take comma-separated strings, drop the commas at the ends, and parse each piece to
 * Integer.
 */
package com.melritra.hiveboot.controller.contact;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.contact.SmdmQuestion;
import com.melritra.hiveboot.bean.contact.SmdmQuestionAnswer;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmQuestionService;
import com.melritra.hiveboot.vo.contact.QuestionVO;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 问题 controller
 */
@Controller
@RequestMapping("/question")
public class SmdmQuestionController extends BaseController {

    /**
     * 问题类型
     */
    /**
     * 单选
     */
    private static final String R = "radio";

    /**
     * 多选
     */
    private static final String MS = "multiselect";

    /**
     * 问答
     */
    private static final String IL = "interlocution";

    /**
     * 单选+问答
     */
    private static final String RAL = "radioAndinterlocution";

    /**
     * 多选+问答
     */
    private static final String MSAL = "multiselectAndinterlocution";

    /**
     * 正文+选择
     */
    private static final String C = "choose";

    /**
     * 正文+选择+其他
     */
    private static final String CO = "choose-other";

    /**
     * 正文+填空
     */
    private static final String V = "vacancy";

    /**
     * Used by every endpoint here. Create and update pass it the question together with its answer
     * rows, so it stores both.
     */
    @Autowired
    private SmdmQuestionService questionService;


    /**
     * 创建问题
     *
     * @param question
     * @return
     */
    @SuppressWarnings("unchecked")
    @ResponseBody
    @CommonController(description = "新增问题")
    @RequestMapping(value = "/create.do", method = RequestMethod.POST)
    public Resp createQuestion(SmdmQuestion question) {
        // The type must be non-empty because answer() switches on it, and a switch on a null
        // String throws NullPointerException.
        if (StringUtil.isEmpty(question.getContent()) || StringUtil.isEmpty(question.getType())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // answer() also applies supplementBasic to the question itself, so the question gets its
        // session fields here. A null result means the type matched none of the five question
        // types, but only when at least one answer was sent.
        List<SmdmQuestionAnswer> list = answer(question);
        if (list == null) {
            return Resp.error("500", "未匹配问题类型");
        }
        // The service's int result counts as success only when it is positive, so 0 gives
        // Resp.failure().
        int result = questionService.createQuestion(question, list);
        return (result > 0) ? Resp.success() : Resp.failure();
    }

    /**
     * Parses question.getAnswer(), a JSON array such as [{"no":"A","answer":"Yes"}], into one
     * SmdmQuestionAnswer per element. Each row's type follows from the question type: radio and
     * multiselect give choose, interlocution gives vacancy, and the two AndInterlocution types
     * give choose-other. Any other type returns null at the first element.
     */
    private List<SmdmQuestionAnswer> answer(SmdmQuestion question) {
        List<SmdmQuestionAnswer> list = new ArrayList<SmdmQuestionAnswer>();
        // The session is read once and reused, so the question and all its answers carry the same
        // basic fields.
        UserSession session = this.getSession();
        // 补充公共字段
        supplementBasic(question, session);
        String answer = question.getAnswer();
        // With a blank answer an empty list comes back before the type is checked. A question of
        // any type with no answers therefore passes.
        if (StringUtil.isBlank(answer)) {
            return list;
        }
        JSONArray jsonArray = JSONArray.fromObject(answer);
        String type = question.getType();
        for (int i = 0; i < jsonArray.size(); i++) {
            SmdmQuestionAnswer questionAnswer = new SmdmQuestionAnswer();
            supplementBasic(questionAnswer, session);
            JSONObject json = JSONObject.fromObject(jsonArray.get(i));
            // The casts need "no" and "answer" to be JSON strings; a numeric value would throw
            // ClassCastException.
            String answerNo = (String) json.get("no");
            String answerContent = (String) json.get("answer");
            questionAnswer.setAnswerNo(answerNo);
            questionAnswer.setAnswerContent(answerContent);
            switch (type) {
                case R:
                    questionAnswer.setAnswerType(C);
                    break;
                case MS:
                    questionAnswer.setAnswerType(C);
                    break;
                case IL:
                    questionAnswer.setAnswerType(V);
                    break;
                case RAL:
                    questionAnswer.setAnswerType(CO);
                    break;
                case MSAL:
                    questionAnswer.setAnswerType(CO);
                    break;
                default:
                    // Returning null drops any rows already built, and callers report "未匹配问题类型".
                    return null;
            }
            list.add(questionAnswer);
        }
        return list;
    }


    /**
     * 问题列表
     *
     * @param Question
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "问题列表")
    @RequestMapping("/questionList.do")
    public Resp QuestionList(SmdmQuestion Question) {
        List<QuestionVO> vos = new ArrayList<QuestionVO>();
        PageData<SmdmQuestion> pageData = questionService.selectPageByPageParam(Question);
        for (SmdmQuestion sr : pageData.getPageData()) {
            QuestionVO vo = new QuestionVO();
            vo.conversion(sr);
            vos.add(vo);
        }
        // Builds a new PageData from the service's page and the converted VOs, so the client
        // receives VOs instead of beans.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 查询问题
     *
     * @param id
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "查找问题")
    @RequestMapping("/find.do")
    public Resp find(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmQuestion SmdmQuestion = questionService.queryObject(id);
        if (null != SmdmQuestion) {
            QuestionVO vo = new QuestionVO();
            vo.conversion(SmdmQuestion);
            return Resp.success(vo);
        }
        // When no question has this id, the response is still a success, with null data rather
        // than an error.
        return Resp.success(SmdmQuestion);
    }

    @ResponseBody
    @CommonController(description = "删除问题")
    @RequestMapping("/delete.do")
    public Resp delete(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The delete result is not checked, so the response is success even if no row matched.
        questionService.delete(id);
        return Resp.success();
    }

    @ResponseBody
    @CommonController(description = "批量删除问题")
    @RequestMapping("/deleteBatch.do")
    public Resp deleteBatch(String ids) {
        if (StringUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // For example, ",3,5," becomes "3,5" and gives [3, 5]. An inner empty piece such as "3,,5"
        // makes Integer.valueOf("") throw NumberFormatException.
        ids = StringUtil.abandonStartEndStr(ids, ",");
        // 切割
        String[] split = ids.split(",");
        List<Integer> list = new ArrayList<Integer>();
        for (String str : split) {
            list.add(Integer.valueOf(str));
        }
        questionService.deleteBatch(list);
        return Resp.success();
    }

    /**
     * 更新问题
     *
     * @param question
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "更新问题")
    @RequestMapping("/update.do")
    public Resp updateQuestion(SmdmQuestion question) {
        if (StringUtil.isEmpty(question.getContent()) || StringUtil.isEmpty(question.getType())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Last-update fields are set before answer(), which then also applies supplementBasic to
        // the same question.
        this.supplementLastUpdate(question);
        List<SmdmQuestionAnswer> list = this.answer(question);
        if (list == null) {
            return Resp.error("500", "未匹配问题类型");
        }
        Boolean result = questionService.updateQuestion(question, list);
        // The Boolean from the service is unboxed here to pick success or failure.
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "根据问题查找答案")
    @RequestMapping("/findAnswerByQId.do")
    public Resp findAnswerByQId(String qIds) {
        if (StringUtil.isBlank(qIds)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<Integer> list = new ArrayList<Integer>();
        // Parsed the same way as deleteBatch, so ",4,9," queries ids 4 and 9.
        qIds = StringUtil.abandonStartEndStr(qIds, ",");
        String[] split = qIds.split(",");
        for (String qId : split) {
            list.add(Integer.valueOf(qId));
        }
        List<SmdmQuestion> qList = questionService.queryListByQIds(list);
        List<QuestionVO> vos = new ArrayList<QuestionVO>();
        for (SmdmQuestion SmdmQuestion : qList) {
            QuestionVO vo = new QuestionVO();
            vo.conversion(SmdmQuestion);
            vos.add(vo);
        }
        return Resp.success(vos);
    }
    
    @ResponseBody
    @CommonController(description = "查询所有问题")
    @RequestMapping("/questionAll.do")
    public Resp questionAll(SmdmQuestion Question) {
        List<QuestionVO> vos = new ArrayList<QuestionVO>();
        // Unlike questionList, this fetches every matching question unpaged.
        List<SmdmQuestion> list = questionService.questionAll(Question);
        for (SmdmQuestion sr : list) {
            QuestionVO vo = new QuestionVO();
            vo.conversion(sr);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    @ResponseBody
    @ExculdeSecurity
    @CommonController(description = "查询问题内容是否存在")
    @RequestMapping("/isExisbyContent.do")
    public Resp isExisbyContent(String content){
        if(StringUtil.isBlank(content)){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The response is true when at least one question has exactly this content. A null or
        // empty list both give false.
        List<SmdmQuestion> list = questionService.findInfoByContent(content);
        if(list != null && !list.isEmpty()){
            return Resp.success(true);
        }
        return Resp.success(false);
    }
}
