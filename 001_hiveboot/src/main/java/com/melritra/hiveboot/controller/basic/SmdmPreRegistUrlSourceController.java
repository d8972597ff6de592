/*
 * Serves HTTP endpoints under /v2/preRegisterUrlSource that list, page, create, update, delete and
 * duplicate-check records pairing an original URL with a source key. Read endpoints load entities
 * through SmdmPreRegistUrlSourceService and copy each one into a PreRegistUrlSourceVO before
 * wrapping the result in a Resp. Save and update share one path: they reject a blank sourceKey or
 * oldUrl, build newUrl by appending a query parameter to oldUrl, fill audit fields through
 * BaseController, and then hand the entity to the service. Only listAll carries @ExculdeSecurity.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlSource;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmPreRegistUrlSourceService;
import com.melritra.hiveboot.vo.basic.PreRegistUrlSourceVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/v2/preRegisterUrlSource")
public class SmdmPreRegistUrlSourceController extends BaseController {

    /**
     * Spring injects this service, and every read and write in this controller goes through it.
     */
    @Autowired
    private SmdmPreRegistUrlSourceService preRegistUrlSourceService;

    /**
     * 根据语言类型-类型 集合查询
     */
    @ExculdeSecurity
    @ResponseBody
    @RequestMapping(value = "/listAll.do", method = RequestMethod.GET)
    public Resp listAll(Integer languageType, Integer typeId) {
        // Both filters are null when the request omits them; the service decides what a null
        // filter means.
        List<SmdmPreRegistUrlSource> list = preRegistUrlSourceService.listAll(languageType,typeId);
        List<PreRegistUrlSourceVO> vos = new ArrayList<>();
        // Each entity is copied into a VO in list order, so the response carries VO fields instead
        // of the entity itself.
        for (SmdmPreRegistUrlSource dt : list) {
            PreRegistUrlSourceVO vo = new PreRegistUrlSourceVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    //预登记来源类型分页
    @ResponseBody
    @CommonController(description = "预登记来源类型集合分页")
    @RequestMapping(value = "/pageList.do")
    public Resp pageList(SmdmPreRegistUrlSource smdmPreRegistUrlSource) {
        // The bound entity serves both as the filter and as the paging parameters passed to the
        // service.
        PageData<SmdmPreRegistUrlSource> pageData = preRegistUrlSourceService.selectPageByPageParam(smdmPreRegistUrlSource);
        // 获取模型vo
        List<PreRegistUrlSourceVO> vos = new ArrayList<>();
        for (SmdmPreRegistUrlSource dt : pageData.getPageData()) {
            PreRegistUrlSourceVO vo = new PreRegistUrlSourceVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        // The service page, a fresh PageData and the VO list go to conversionPageDataVo, and its
        // result becomes the response body in place of the entity page.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    //根据id删除
    @ResponseBody
    @CommonController(description = "删除")
    @RequestMapping(value = "/delete.do", method = RequestMethod.POST)
    public Resp delete(Integer id) {
        // The service's Boolean picks between a plain success response and a plain failure
        // response.
        Boolean result = preRegistUrlSourceService.delete(id);
        return result ? Resp.success() : Resp.failure();
    }


    @ResponseBody
    @CommonController(description = "更新")
    @RequestMapping(value = "/update.do", method = RequestMethod.POST)
    public Resp update(SmdmPreRegistUrlSource smdmPreRegistUrlSource) {
        String oldUrl = smdmPreRegistUrlSource.getOldUrl();
        String sourceKey = smdmPreRegistUrlSource.getSourceKey();
        Integer languageType = smdmPreRegistUrlSource.getLanguageType();
        Integer websiteSource = smdmPreRegistUrlSource.getWebsiteSource();
        // These checks must run before newUrl, because newUrl calls indexOf on oldUrl and
        // concatenates sourceKey into the link.
        if (StringUtil.isBlank(sourceKey)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        if (StringUtil.isBlank(oldUrl)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // newUrl is rebuilt from oldUrl on every update, so a changed key, language or website
        // source replaces the stored link instead of stacking onto it.
        String newUrl = newUrl(websiteSource, oldUrl, sourceKey, languageType);

        smdmPreRegistUrlSource.setNewUrl(newUrl);
        // Update fills the last-update audit fields; save uses supplementBasic for the creation
        // fields instead.
        supplementLastUpdate(smdmPreRegistUrlSource);
        Boolean result = preRegistUrlSourceService.update(smdmPreRegistUrlSource);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 获取新生成的链接
     */
    private String newUrl(Integer websiteSource, String oldUrl, String sourceKey, Integer languageType) {
        // The single space is returned when no branch matches, for example websiteSource 3, or
        // websiteSource 1 with languageType 3.
        String newUrl = " ";
        // An existing "?" means the URL already has a query, so the key is joined with "&". For
        // example, "/p?x=1" with source 1, language 1 and key "fb" gives "/p?x=1&origin=fb".
        if (oldUrl.indexOf("?") > -1) {
            // The parameter name depends on the case: source 1 with language 1 uses origin, source
            // 1 with language 2 uses adwKey, and source 2 uses source whatever the language.
            if (websiteSource == 1) {
                if (languageType == 1) {
                    newUrl = oldUrl + "&" + "origin=" + sourceKey;
                } else if (languageType == 2) {
                    newUrl = oldUrl + "&" + "adwKey=" + sourceKey;
                }
            } else if (websiteSource == 2) {
                newUrl = oldUrl + "&" + "source=" + sourceKey;
            }
        } else {
            // With no query present, "?" starts one. For example, "/p" with source 2 and key "g"
            // gives "/p?source=g".
            if (websiteSource == 1) {
                if (languageType == 1) {
                    newUrl = oldUrl + "?" + "origin=" + sourceKey;
                } else if (languageType == 2) {
                    newUrl = oldUrl + "?" + "adwKey=" + sourceKey;
                }
            } else if (websiteSource == 2) {
                newUrl = oldUrl + "?" + "source=" + sourceKey;

            }
        }
        return newUrl;
    }

    @ResponseBody
    @CommonController(description = "新增")
    @RequestMapping(value = "/save.do", method = RequestMethod.POST)
    public Resp save(SmdmPreRegistUrlSource smdmPreRegistUrlSource) {
        String oldUrl = smdmPreRegistUrlSource.getOldUrl();
        String sourceKey = smdmPreRegistUrlSource.getSourceKey();
        Integer websiteSource = smdmPreRegistUrlSource.getWebsiteSource();
        Integer languageType = smdmPreRegistUrlSource.getLanguageType();
        if (StringUtil.isBlank(sourceKey)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        if (StringUtil.isBlank(oldUrl)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Save builds the link exactly as update does, then fills the creation audit fields rather
        // than the last-update ones.
        String newUrl = newUrl(websiteSource, oldUrl, sourceKey, languageType);
        smdmPreRegistUrlSource.setNewUrl(newUrl);
        supplementBasic(smdmPreRegistUrlSource);
        Boolean result = preRegistUrlSourceService.save(smdmPreRegistUrlSource);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 获取 链接来源 是否重复
     *
     * @param sourceKey 链接来源
     * @param id        id
     */
    @ResponseBody
    @CommonController(description = "来源名是否重复")
    @RequestMapping(value = "/isExist.do", method = RequestMethod.POST)
    public Resp isExist(String sourceKey, Integer id) {
        // A blank key is rejected with code 500 before the service is asked.
        if (StringUtil.isBlank(sourceKey)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // id is passed on unchanged and is null when the request omits it.
        Boolean result = preRegistUrlSourceService.isExist(sourceKey, id);
        // The existence flag travels as the success payload, so a duplicate still returns a
        // success response.
        return Resp.success(result);
    }
}
