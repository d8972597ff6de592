/*
 * Serves HTTP endpoints under /numbers for SmdmNumbers records, each carrying an exhibition name,
 * a year and a number. It offers a full list, batch delete, create, modify and a paged list.
 * Create and modify reject requests that lack the exhibition name, year or number, and modify also
 * needs the id. Both then stamp audit data through BaseController and report the service's Boolean
 * result as success or failure. findNumbersAll returns the entities themselves, while listByPage
 * converts each to a NumbersVO.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.basic.SmdmNumbers;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmNumbersService;
import com.melritra.hiveboot.vo.basic.NumbersVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 届数标签
 */
@Controller
@RequestMapping("/numbers")
public class SmdmNumbersController extends BaseController {

    @Autowired
    private SmdmNumbersService smdmNumbersService;

    /**
     * 查询所有届数
     *
     * @param exhibitName
     * @return
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询所有届数")
    @RequestMapping("/findNumbersAll.do")
    public Resp findNumbersAll(String exhibitName) {

        // exhibitName goes to the service unchecked, and the entity list is returned without VO
        // conversion.
        List<SmdmNumbers> list = smdmNumbersService.findNumbersAll(exhibitName);
        return Resp.success(list);
    }

    /***
     * 删除数据
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "删除届数")
    @RequestMapping("/remove.do")
    public Resp remove(Integer[] id) {
        // The ids arrive as an Integer array; ArrayUtil.isEmpty rejects an unusable array before
        // any delete is attempted.
        if (ArrayUtil.isEmpty(id)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // When batchRemove returns false, the client gets a failure whose message asks them to
        // first remove the companies that reference this tag.
        return smdmNumbersService.batchRemove(id) ? Resp.success() : Resp.failure("删除失败,请先移除引用此标签的公司");
    }

    /**
     * 新增数据
     *
     * @param smdmNumbers
     * @return
     */
    @ResponseBody
    @CommonController(description = "新增届数")
    @RequestMapping("/create.do")
    public Resp create(SmdmNumbers smdmNumbers) {
        // All three of exhibitName, year and number must be present before creation audit data is
        // added and the record is saved.
        if (StringUtil.isEmpty(smdmNumbers.getExhibitName()) ||
                null == smdmNumbers.getYear() || null == smdmNumbers.getNumber()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        supplementBasic(smdmNumbers);
        Boolean result = smdmNumbersService.save(smdmNumbers);

        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 修改展会届数信息
     *
     * @param smdmNumbers
     * @return
     */
    @ResponseBody
    @CommonController(description = "修改展会届数信息")
    @RequestMapping("/modify.do")
    public Resp modify(SmdmNumbers smdmNumbers) {

        // Modify adds the id to the required fields and stamps last-update data through
        // supplementLastUpdate instead of supplementBasic.
        if (StringUtil.isEmpty(smdmNumbers.getExhibitName()) ||
                null == smdmNumbers.getId() || null == smdmNumbers.getYear()
                || null == smdmNumbers.getNumber()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        supplementLastUpdate(smdmNumbers);

        Boolean result = smdmNumbersService.update(smdmNumbers);

        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 届数列表分页
     *
     * @return
     */
    @ResponseBody
    @CommonController(description = "届数列表-分页")
    @RequestMapping("/listByPage.do")
    public Resp listByPage(SmdmNumbers smdmNumbers) {
        PageData<SmdmNumbers> pageData = smdmNumbersService.selectPageByPageParam(smdmNumbers);

        List<NumbersVO> vos = new ArrayList<>();
        // Each entity on the current page becomes a NumbersVO, and the paged wrapper is then
        // rebuilt around the VO list by PageDataUtil.
        for (SmdmNumbers is : pageData.getPageData()) {
            NumbersVO vo = new NumbersVO();
            vo.conversion(is);
            vos.add(vo);
        }
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }
}
