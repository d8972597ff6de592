/*
 * Manages permission records over HTTP: list, create, edit, soft-delete one or many, and return
 * them as a tree. Every handler works through SmdmAuthService and converts entities to AuthVO for
 * output; writes answer Resp.success or Resp.failure from the service's Boolean. Removal never
 * deletes a row here; it sets the enable flag to HiveConstant.DISABLED or passes ids to a batch
 * disable. Create and edit first stamp audit fields through the BaseController helpers
 * supplementBasic or supplementLastUpdate.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.basic.SmdmAuth;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.HiveAPIUtil;
import com.melritra.hiveboot.common.utils.UUIDUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmAuthService;
import com.melritra.hiveboot.vo.basic.AuthVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 权限 前端控制器
 * </p>
 *
 */
@Controller
@RequestMapping("/auth")
public class SmdmAuthController extends BaseController {

    /**
     * 权限业务接口
     */
    @Autowired
    private SmdmAuthService authService;

    /**
     * 查询所有权限
     *
     * @return 查询的权限
     */
    @ResponseBody
    @CommonController(description = "查询所有权限")
    @RequestMapping("/findAuthAll.do")
    public Resp findAuthAll() {
        // Returns every permission as a flat list, in the order the service gives.
        List<SmdmAuth> auths = authService.findAll();
        List<AuthVO> vos = new ArrayList<AuthVO>();
        for (SmdmAuth auth : auths) {
            AuthVO vo = new AuthVO();
            vo.conversion(auth);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * 新增权限
     *
     * @param auth 权限实例
     * @return 创建成功或失败
     */
    @ResponseBody
    @CommonController(description = "新增权限")
    @RequestMapping(value = "/createAuth.do", method = RequestMethod.POST)
    public Resp createAuth(SmdmAuth auth) {
        // Creation stamps base fields, then gives the record a fresh validKey from UUIDUtil, so
        // the key never comes from the request.
        supplementBasic(auth);
        auth.setValidKey(UUIDUtil.generatorUUID());
        Boolean result = authService.createAuth(auth);
        if (result) {
            return Resp.success();
        } else {
            return Resp.failure();
        }
    }

    /**
     * 修改权限
     *
     * @param auth 权限实例
     * @return 修改成功或失败
     */
    @ResponseBody
    @CommonController(description = "修改权限")
    @RequestMapping(value = "/modifyAuth.do", method = RequestMethod.POST)
    public Resp modifyAuth(SmdmAuth auth) {
        // Only the last-update fields are stamped on edit; creation fields and validKey stay as
        // bound from the request.
        supplementLastUpdate(auth);
        Boolean result = authService.modifyAuth(auth);
        if (result) {
            return Resp.success();
        } else {
            return Resp.failure();
        }
    }

    /**
     * 删除权限
     *
     * @param auth 权限实例
     * @return 删除成功或失败
     */
    @ResponseBody
    @CommonController(description = "删除权限")
    @RequestMapping(value = "/removeAuth.do", method = RequestMethod.POST)
    public Resp removeAuth(SmdmAuth auth) {
        // Soft delete: the bound entity is marked DISABLED and handed to disabledAuth rather than
        // removed.
        auth.setEnable(HiveConstant.DISABLED);
        Boolean result = authService.disabledAuth(auth);
        if (result) {
            return Resp.success();
        } else {
            return Resp.failure();
        }
    }

    /**
     * 批量删除权限
     *
     * @param ids 权限id,逗号分隔
     * @return 删除成功或失败
     */
    @ResponseBody
    @CommonController(description = "批量删除权限")
    @RequestMapping(value = "/batchRemoveAuth.do", method = RequestMethod.POST)
    public Resp batchRemoveAuth(String ids) {
        if (StringUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // An id list that contains a part that is not a whole number, such as "3,,5" yielding an
        // empty string, makes Integer.valueOf throw NumberFormatException below.
        ids = StringUtil.abandonStartEndStr(ids, ",");
        List<String> asList = Arrays.asList(ids.split(","));
        List<Integer> idList = new ArrayList<Integer>();
        // CollectionUtils.collect runs the transformer over each string and appends each result to
        // idList, so "3,5" becomes [3, 5].
        CollectionUtils.collect(asList, new Transformer() {
            @Override
            public Object transform(Object o) {
                return Integer.valueOf(o.toString());
            }
        }, idList);
        Boolean result = authService.batchDisabledAuth(idList);
        if (result) {
            return Resp.success();
        } else {
            return Resp.failure();
        }
    }

    /**
     * Builds the permission tree: roots are entries whose pid is null or 0, and each root gets its
     * children from HiveAPIUtil.iterateAuths, which is given the whole flat VO list and the root
     * id.
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询所有权限分层级")
    @RequestMapping("/findAuthAllLevel.do")
    public Resp findAuthAllLevel() {
        // 查询所有权限列表
        List<SmdmAuth> auths = authService.findAll();
        // 结果集转换
        List<AuthVO> vos = new ArrayList<>();
        // All entities are converted before grouping, so iterateAuths can search the complete VO
        // list, not only the roots.
        for (SmdmAuth auth : auths) {
            AuthVO vo = new AuthVO();
            vo.conversion(auth);
            vos.add(vo);
        }
        // 最终返回集合,分层级
        List<AuthVO> authVos = new ArrayList<>();
        for (AuthVO authVO:vos){
            // 如果该权限父id不为空且不为0则不作为基础权限查询子集
            if(!(authVO.getPid() == null || authVO.getPid() == 0)){
                continue;
            }
            // 基础权限,查询子集
            List<AuthVO> list = HiveAPIUtil.iterateAuths(vos,authVO.getId());
            // setList changes the root VO in place; that same object is also held in vos.
            authVO.setList(list);
            authVos.add(authVO);
        }
        // Only roots are returned at top level; a permission whose pid is neither null nor 0 never
        // appears there, even if its parent id matches no row.
        return Resp.success(authVos);
    }
}
