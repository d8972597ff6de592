/*
 * Serves English topic-tag records under /v2/topicEn, following the same flow as
 * SmdmTopicController. Spring binds the parameters, SmdmTopicEnService performs each operation,
 * and the outcome returns wrapped in a Resp. Entities are converted into the shared TopicVO, so
 * English and Chinese topics reach clients in one view shape. Create and update check the name
 * (and the id for updates), let BaseController supplement the entity, and map the service's
 * Boolean to success or failure. Missing required input gives error code "500".
 */
package com.melritra.hiveboot.controller.label;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.label.SmdmTopicEn;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.label.SmdmTopicEnService;
import com.melritra.hiveboot.vo.label.TopicVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**  
 * @Description: 英文版主题标签
 */
@Controller
@RequestMapping("/v2/topicEn")
public class SmdmTopicEnController extends BaseController {

    /**
     * This is the only service the controller uses; every endpoint delegates to it.
     */
    @Autowired
    private SmdmTopicEnService smdmTopicEnService;

    /**
     * 按ID查找
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "按id查找主题标签")
    @RequestMapping(value = "/findSmdmTopicById.do", method = RequestMethod.GET)
    public Resp findSmdmTopicById(Integer id) {
        // A missing id binds to null and returns the "500" error without querying.
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmTopicEn smdmTopic = smdmTopicEnService.queryObject(id);
        TopicVO vo = new TopicVO();
        // SmdmTopicEn goes through the same TopicVO.conversion as the Chinese entity.
        vo.conversion(smdmTopic);
        return Resp.success(vo);
    }


    /**
     * 批量删除
     */
    @ResponseBody
    @CommonController(description = "删除主题标签")
    @RequestMapping(value = "/removeTopic.do", method = RequestMethod.POST)
    public Resp removeTopic(Integer[] id) {
        // Parameters such as id=3&id=8 bind to [3, 8]; an array that ArrayUtil reports empty is
        // rejected before deleting.
        if (ArrayUtil.isEmpty(id)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Success is returned once batchRemove completes without throwing; no result from it is
        // inspected.
        smdmTopicEnService.batchRemove(id);
        return Resp.success();
    }

    /**
     * 新建主题标签
     *
     * @param smdmTopic
     * @return
     */
    @ResponseBody
    @CommonController(description = "新增主题标签")
    @RequestMapping(value = "/createTopic.do", method = RequestMethod.POST)
    public Resp createTopic(SmdmTopicEn smdmTopic) {
        // Only the name is checked before creating.
        if (StringUtil.isEmpty(smdmTopic.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Supplementing happens before save so the added fields are persisted together with the
        // bound ones.
        supplementBasic(smdmTopic);

        Boolean result = smdmTopicEnService.save(smdmTopic);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 修改主题标签
     *
     * @param smdmTopic
     * @return
     */
    @ResponseBody
    @CommonController(description = "修改主题标签")
    @RequestMapping(value = "/modifyTopic.do", method = RequestMethod.POST)
    public Resp modifyTopic(SmdmTopicEn smdmTopic) {
        // Both name and id must be present, because the id identifies the row to update.
        if (StringUtil.isEmpty(smdmTopic.getName()) || null == smdmTopic.getId()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Update adds only the last-update data, unlike the basic data added on create.
        supplementLastUpdate(smdmTopic);
        Boolean result = smdmTopicEnService.update(smdmTopic);

        return result ? Resp.success() : Resp.failure();
    }


    /**
     * 查询主题标签列表(分页)
     *
     * @return
     */
    @SuppressWarnings("unlikely-arg-type")
    @ResponseBody
    @CommonController(description = "主题标签列表-分页")
    @RequestMapping(value = "/topicListByPage.do", method = RequestMethod.GET)
    public Resp topicListByPage(SmdmTopicEn smdmTopic) {
        // The bound entity supplies both the filters and the paging parameters to the service.
        PageData<SmdmTopicEn> pageData = smdmTopicEnService.selectPageByPageParam(smdmTopic);
        List<TopicVO> vos = new ArrayList<>();
        for (SmdmTopicEn topic : pageData.getPageData()) {
            TopicVO vo = new TopicVO();
            vo.conversion(topic);
            vos.add(vo);
        }
        // The client receives a page built by PageDataUtil from the entity page, a new PageData
        // and the converted views.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 查询主题标签列表
     *
     * @return
     */
    @SuppressWarnings("unlikely-arg-type")
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "主题标签列表")
    @RequestMapping(value = "/topicList.do", method = RequestMethod.GET)
    public Resp topicList() {
        // Returns all English topics, unpaged, each converted to TopicVO.
        List<SmdmTopicEn> pageData = smdmTopicEnService.queryList();
        List<TopicVO> vos = new ArrayList<>();
        for (SmdmTopicEn topic : pageData) {
            TopicVO vo = new TopicVO();
            vo.conversion(topic);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * @Title: isExisbyName
     * @Description: 查询名称是否存在
     * @param name
     * @param id(可为空)
     * @return
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询名称是否存在")
    @RequestMapping("/isExisbyName.do")
    public Resp isExisbyName(String name, Integer id) {
        // A blank name, including one made only of whitespace, gets the "500" error.
        if (StringUtil.isBlank(name)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The id is optional and passed on as received, including null.
        List<SmdmTopicEn> list = smdmTopicEnService.findInfoByName(name, id);
        // At least one match yields TRUE; a null or empty list yields FALSE.
        if (list != null && !list.isEmpty()) {
            return Resp.success(Boolean.TRUE);
        }
        return Resp.success(Boolean.FALSE);
    }
}
