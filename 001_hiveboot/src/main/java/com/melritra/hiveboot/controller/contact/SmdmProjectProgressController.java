/*
 * Endpoints under /v2/projectProgress that create, update, delete and list project progress
 * records. Create and update require a project name, and update also requires an id. They fill
 * base or last-update fields through BaseController before calling SmdmProjectProgressService.
 * list carries @ExculdeLogin and @ExculdeSecurity. It loads every record, turns each into a VO
 * with short dates and a completion percentage, then builds a tree: entries whose pid is null or 0
 * become roots, and iterate attaches their descendants by pid.
 */
package com.melritra.hiveboot.controller.contact;

import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.contact.SmdmProjectProgress;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmProjectProgressService;
import com.melritra.hiveboot.vo.contact.ProjectProgressVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* @Description: 项目进度
*/
@Controller
@Api(tags = "项目进度")
@RequestMapping("/v2/projectProgress")
public class SmdmProjectProgressController extends BaseController {

    @Autowired
    private SmdmProjectProgressService projectProgressService;

    @ResponseBody
    @CommonController(description = "新增")
    @RequestMapping(value = "/create.do", method = RequestMethod.POST)
    @ApiOperation(value = "新增", httpMethod = "POST", notes = "新增")
    public Resp create(SmdmProjectProgress smdmProjectProgress) {
        if (StringUtil.isEmpty(smdmProjectProgress.getProjectName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Runs before create so fields it sets on the entity are saved with it.
        supplementBasic(smdmProjectProgress);
        Boolean result = projectProgressService.create(smdmProjectProgress);
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "更新")
    @RequestMapping(value = "/update.do", method = RequestMethod.POST)
    @ApiOperation(value = "更新", httpMethod = "POST", notes = "更新")
    public Resp update(SmdmProjectProgress smdmProjectProgress) {
        if (StringUtil.isEmpty(smdmProjectProgress.getProjectName()) || smdmProjectProgress.getId() == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        supplementLastUpdate(smdmProjectProgress);
        Boolean result = projectProgressService.update(smdmProjectProgress);
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "删除")
    @RequestMapping(value = "/delete.do", method = RequestMethod.POST)
    @ApiOperation(value = "删除", httpMethod = "POST", notes = "删除")
    public Resp delete(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        Boolean result = projectProgressService.delete(id);
        return result ? Resp.success() : Resp.failure();
    }

    @ExculdeLogin
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "列表")
    @RequestMapping(value = "/list.do", method = RequestMethod.POST)
    @ApiOperation(value = "列表", httpMethod = "POST", notes = "列表")
    public Resp list() {
        // All records are loaded once, and the tree is built in memory from this single list.
        List<SmdmProjectProgress> list = projectProgressService.queryList();
        List<ProjectProgressVO> vos = new ArrayList<>();
        for (SmdmProjectProgress smdmProjectProgress : list) {
            ProjectProgressVO vo = new ProjectProgressVO();
            vo.conversion(smdmProjectProgress);
            // The VO's dates are replaced with short-format strings of the entity's start and end
            // times.
            vo.setProjectStartTime(DateUtil.toDateShort(smdmProjectProgress.getProjectStartTime()));
            vo.setProjectEndTime(DateUtil.toDateShort(smdmProjectProgress.getProjectEndTime()));
            // "0.0%" multiplies by 100 and keeps one decimal. For example, current 45 and target
            // 120 give 0.375, which formats as "37.5%".
            DecimalFormat df = new DecimalFormat("0.0%");
            Integer projectCurrentValue = vo.getProjectCurrentValue();
            // A missing or zero current value or target yields the literal "0%", with no decimal.
            // This also keeps the division from running with a zero or null target.
            if (projectCurrentValue == null || projectCurrentValue == 0
                    || vo.getProjectTarget() == null || vo.getProjectTarget() == 0) {
                vo.setCompletePercent("0%");
            } else {
                // doubleValue forces floating division; Integer division would give 0 for any
                // value below the target.
                vo.setCompletePercent(df.format(vo.getProjectCurrentValue().doubleValue() / vo.getProjectTarget()));
            }
            vos.add(vo);
        }
        List<ProjectProgressVO> projectProgressVos = new ArrayList<>();
        for (ProjectProgressVO projectProgressVO : vos) {
            // Only roots go into the response. Every other entry appears only inside its parent's
            // list.
            if (projectProgressVO.getPid() == null || projectProgressVO.getPid() == 0) {
                List<ProjectProgressVO> listVo = iterate(vos, projectProgressVO.getId());
                projectProgressVO.setList(listVo);
                projectProgressVos.add(projectProgressVO);
            }
        }
        return Resp.success(projectProgressVos);
    }

    /**
     * Scans the whole list for VOs whose pid equals id and recursively gives each one its own
     * children, so every level costs a full scan. For example, A(id 1, pid 0), B(id 2, pid 1) and
     * C(id 3, pid 2) give [A] with A→[B], B→[C], C→[].
     */
    private List<ProjectProgressVO> iterate(List<ProjectProgressVO> vos, Integer id) {
        List<ProjectProgressVO> list = new ArrayList<>();
        for (ProjectProgressVO projectProgressVO : vos) {
            Integer pid = projectProgressVO.getPid();
            // The null check avoids unboxing a missing pid, and equals compares Integer values
            // rather than object identity.
            if (null != pid && pid.equals(id)) {
                List<ProjectProgressVO> listVO = iterate(vos, projectProgressVO.getId());
                projectProgressVO.setList(listVO);
                list.add(projectProgressVO);
            }
        }
        return list;
    }
}
