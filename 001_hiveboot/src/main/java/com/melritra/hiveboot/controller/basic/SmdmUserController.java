/*
 * Spring MVC controller under /user for signing in through an SSO ticket cookie, logging out,
 * changing passwords and maintaining user records. Both sign-in handlers turn the ticket into a
 * user id, load that user, and stop if the user has no role or the role has no authorities.
 * Otherwise they build a flat authority list and a menu tree, store a UserSession through
 * SessionUtil, and return both lists inside a UserAndAuthsVO. The request and response used
 * throughout are inherited from BaseController, and modifyPasswd reads the session that sign-in
 * stored.
 */
package com.melritra.hiveboot.controller.basic;

import cn.hutool.core.lang.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirel.sso.helper.SsoLoginHelper;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.api.OaApi;
import com.melritra.hiveboot.bean.basic.SmdmAuth;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.enums.HiveApiEnum;
import com.melritra.hiveboot.common.exception.companywechat.CookieException;
import com.melritra.hiveboot.common.utils.HiveAPIUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.common.utils.SessionUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.dto.OaUserDTO;
import com.melritra.hiveboot.service.basic.SmdmAuthService;
import com.melritra.hiveboot.service.basic.SmdmRoleAuthService;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.vo.basic.AuthVO;
import com.melritra.hiveboot.vo.basic.UserAndAuthsVO;
import com.melritra.hiveboot.vo.basic.UserVO;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.Cookie;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/user")
public class SmdmUserController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(SmdmUserController.class);

    @Autowired
    public SmdmUserService userService;

    @Autowired
    private SmdmRoleAuthService roleAuthService;

    @Autowired
    private SmdmAuthService authService;

    /**
     * Used only by createUser, which copies each newly created account to this API after the local
     * insert.
     */
    @Resource
    private OaApi oaApi;




    /**
     * Resolves the user id with SsoLoginHelper from the ticket cookie. The bound SmdmUser only
     * carries that id into the lookup, so any other request fields are replaced by the stored
     * record.
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "login")
    @RequestMapping(value = "/login.do")
    public Resp login(SmdmUser user) throws IOException {
        Resp resp = new Resp();
        String ticket = getCookie();
        Integer userId = SsoLoginHelper.userId(ticket);
        // A missing cookie or unknown ticket ends here with CookieException, before any database
        // or session work.
        if (Objects.isNull(userId)) {
            throw new CookieException();
        }
        user.setId(userId);

        user = userService.queryObject(user.getId());

        if (user == null)
            return Resp.failure("用户不存在");

        // A null or non-positive roleId counts as no role. If cleanTicket reports a non-"0" code
        // the caller gets 501; otherwise the stored session is cleared before the message is
        // returned.
        if (user.getRoleId() == null || user.getRoleId() < 1)
        {
            if (cleanTicket(ticket))
            {
                return Resp.error("501", "校验失败！");
            }
            SessionUtil.setLogined(request, response, null);
            return Resp.failure("请联系管理员给本账号分配角色");
        }
        List<Integer> list = roleAuthService.findAuthIdByRoleId(user.getRoleId());
        // An empty authority list returns before any session is written, so a previous session
        // stays as it was.
        if (CollectionUtils.isEmpty(list))
            return Resp.failure("本账号暂不具备权限,请联系管理员开通权限");
        List<SmdmAuth> auths = authService.findByIds(list);
        List<AuthVO> authVos = new ArrayList<>();
        for(SmdmAuth auth : auths)
        {
            AuthVO vo = new AuthVO();
            vo.conversion(auth);
            authVos.add(vo);
        }

        // Menu entries come from a separate query over the same ids, so the flat list and the menu
        // tree can differ.
        List<SmdmAuth> menuAuths = authService.findMenuByIds(list);
        List<AuthVO> vos = new ArrayList<>();
        List<AuthVO> menus = new ArrayList<>();
        for(SmdmAuth auth : menuAuths)
        {
            AuthVO vo = new AuthVO();
            vo.conversion(auth);
            vos.add(vo);
        }

        for(AuthVO vo : vos)
        {
            // Only entries whose pid is null or at most zero become roots. For example, pid null
            // and pid 0 are both roots and pid 5 is not. HiveAPIUtil.iterateMenus attaches each
            // root's children from the same list.
            if (vo.getPid() == null || vo.getPid() <= 0)
            {
                List<AuthVO> iterateMenus = HiveAPIUtil.iterateMenus(vos, vo.getId());
                vo.setList(iterateMenus);
                menus.add(vo);
            }
        }
        // The session keeps the SmdmAuth entities themselves, while the response carries the
        // AuthVO copies.
        UserSession userSession = user.conversion();
        userSession.setAuths(auths);

        UserSession session = SessionUtil.getLogined(request, response);
        // Overwrites whatever session was stored before for this request.
        SessionUtil.setLogined(request, response, userSession);

        UserVO userVo = new UserVO();
        userVo.conversion(user);
        UserAndAuthsVO vo = new UserAndAuthsVO();
        vo.setUser(userVo);
        vo.setAuths(authVos);
        vo.setMenuAuths(menus);

        return Resp.success(vo);
    }

    /**
     * Follows the same steps as login, but gets the user id by POSTing the ticket with action=auth
     * to the configured ssoAuth URL. With no cookie, concatenation sends the text "null" as the
     * token.
     */
    @ResponseBody
    @CommonController(description = "loginBack")
    @RequestMapping(value = "/loginBack.do")
    public Resp loginBack(SmdmUser user) throws IOException {

        String ticket = getCookie();
        URL url = new URL(PropertiesUtil.getConfig("ssoAuth"));
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setUseCaches(false);
        httpConn.setRequestMethod("POST");
        String param = "Access-Token=" + ticket + "&action=auth";
        DataOutputStream dos = new DataOutputStream(httpConn.getOutputStream());
        // writeBytes writes only the low byte of each char, so the body is sent as single-byte
        // text.
        dos.writeBytes(param);
        dos.flush();
        dos.close();

        BufferedReader rd = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "UTF-8"));

        // Only the first line of the reply is read and parsed, so the JSON must arrive on one
        // line.
        String result = rd.readLine();
        log.debug("result================>" + result);
        rd.close();

        JSONObject resultObj = JSON.parseObject(result);
        Resp resp = JSON.toJavaObject(resultObj, Resp.class);
        // Any code other than the string "200" ends the request with code 600 and its configured
        // message.
        if (!"200".equals(resp.getCode())) {
            return Resp.error("600",
                    com.melritra.common.utils.PropertiesUtil.getMessage("600"));
        }

        // The reply's data must deserialize as an Integer, or the cast throws ClassCastException.
        user.setId((Integer) resp.getData());
        user = userService.queryObject(user.getId());

        if (user == null)
            return Resp.failure("用户不存在");

        // Same role and authority checks as login, with cleanTicket deciding between 501 and
        // clearing the session.
        if (user.getRoleId() == null || user.getRoleId() < 1)
        {
            if (cleanTicket(ticket))
            {
                return Resp.error("501", "校验失败！");
            }
            SessionUtil.setLogined(request, response, null);
            return Resp.failure("请联系管理员给本账号分配角色");
        }
        List<Integer> list = roleAuthService.findAuthIdByRoleId(user.getRoleId());
        if (CollectionUtils.isEmpty(list))
            return Resp.failure("本账号暂不具备权限,请联系管理员开通权限");
        List<SmdmAuth> auths = authService.findByIds(list);
        List<AuthVO> authVos = new ArrayList<>();
        for(SmdmAuth auth : auths)
        {
            AuthVO vo = new AuthVO();
            vo.conversion(auth);
            authVos.add(vo);
        }

        List<SmdmAuth> menuAuths = authService.findMenuByIds(list);
        List<AuthVO> vos = new ArrayList<>();
        List<AuthVO> menus = new ArrayList<>();
        for(SmdmAuth auth : menuAuths)
        {
            AuthVO vo = new AuthVO();
            vo.conversion(auth);
            vos.add(vo);
        }

        for(AuthVO vo : vos)
        {
            if (vo.getPid() == null || vo.getPid() <= 0)
            {
                List<AuthVO> iterateMenus = HiveAPIUtil.iterateMenus(vos, vo.getId());
                vo.setList(iterateMenus);
                menus.add(vo);
            }
        }
        UserSession userSession = user.conversion();
        userSession.setAuths(auths);

        SessionUtil.setLogined(request, response, userSession);

        UserVO userVo = new UserVO();
        userVo.conversion(user);
        UserAndAuthsVO vo = new UserAndAuthsVO();
        vo.setUser(userVo);
        vo.setAuths(authVos);
        vo.setMenuAuths(menus);
        return Resp.success(vo);
    }

    /**
     * @return the SSO ticket cookie value, or null if absent
     */
    private String getCookie() {
        // The servlet API returns null rather than an empty array when the request carries no
        // cookies.
        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            return null;
        }
        for (Cookie cookie : cookies) {
            // The first cookie whose name matches the ticket name wins.
            if (HiveApiEnum.CookieName.ticket.getValue().equals(cookie.getName())) {
                return cookie.getValue();
            }
        }
        return null;
    }

    /**
     * Calls the SSO logout for the ticket cookie and leaves the local SessionUtil session
     * unchanged. A false result maps to 501 with its configured message.
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "logout")
    @RequestMapping(value = "/logout.do", method = RequestMethod.POST)
    public Resp logout() throws IOException {
        String token = getCookie();
        boolean result = SsoLoginHelper.logout(token);
        return result ?
                Resp.success() :
                Resp.error("501",
                        com.melritra.common.utils.PropertiesUtil.getMessage("501"));
    }

    /**
     * Posts the ticket, without an action parameter, to the same ssoAuth URL that loginBack uses.
     * It returns true when the reply's code is not "0", which callers read as a failed check.
     */
    private boolean cleanTicket(String ticket) throws IOException {

        URL url = new URL(PropertiesUtil.getConfig("ssoAuth"));
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setUseCaches(false);
        httpConn.setRequestMethod("POST");
        String param = "Access-Token=" + ticket;
        DataOutputStream dos = new DataOutputStream(httpConn.getOutputStream());
        dos.writeBytes(param);
        dos.flush();
        dos.close();

        BufferedReader rd = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "UTF-8"));

        String result = rd.readLine();
        log.debug("result================>" + result);
        rd.close();

        JSONObject json = JSON.parseObject(result);
        // Converting the code with toString makes a numeric 0 and a string "0" compare the same
        // way. A reply without a code field throws NullPointerException here.
        String code = json.get("code").toString();

        // Example: {"code":0} gives "0", so the result is false and the caller clears the session.
        // {"code":1} gives true, and the caller returns 501.
        return "0".equals(code) == false;
    }

    /**
     * Both passwords are required and must differ. The new one is set on the entity and the old
     * one is passed separately, so userService.modifyPasswd can check it.
     */
    @ResponseBody
    @CommonController(description = "modifyPasswd")
    @RequestMapping(value = "/modifyPasswd.do", method = RequestMethod.POST)
    public Resp modifyPasswd(String password, String newPassword) {

        if (StringUtil.isEmpty(password) || StringUtil.isEmpty(newPassword))
            return Resp.error("500",
                    com.melritra.common.utils.PropertiesUtil.getMessage("500"));

        if (password.equals(newPassword))
            return Resp.error("500",
                    "新密码与旧密码不能一致");

        // The user id comes from the stored session, so this handler needs an earlier successful
        // sign-in.
        UserSession session = SessionUtil.getLogined(request, response);

        SmdmUser user = new SmdmUser();
        user.setId(session.getUserId());
        user.setPassword(newPassword);
        Boolean result = userService.modifyPasswd(user, password);

        return !result ? Resp.failure() : Resp.success();
    }

    @ResponseBody
    @CommonController(description = "重置密码")
    @RequestMapping(value = "/resetPasswd.do", method = RequestMethod.GET)
    public Resp resetPasswd(SmdmUser user) {

        // Only the id is checked. The whole bound user object is then passed to resetPasswd.
        if (user.getId() == null)
            return Resp.error("500",
                    com.melritra.common.utils.PropertiesUtil.getMessage("500"));

        Boolean result = userService.resetPasswd(user);

        return !result ? Resp.failure() : Resp.success();
    }

    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "检查账号是否存在")
    @RequestMapping(value = "/isExist.do", method = RequestMethod.GET)
    public Resp isExist(SmdmUser user) {

        // An empty username returns 500. Otherwise the answer is always success, carrying true
        // when any match is found and false when none is.
        if (StringUtil.isEmpty(user.getUsername()))
            return Resp.error("500",
                    com.melritra.common.utils.PropertiesUtil.getMessage("500"));

        List<SmdmUser> users = userService.selectBySmdmUser(user);

        if (!CollectionUtils.isEmpty(users))
            return Resp.success(true);

        return Resp.success(false);
    }

    @ResponseBody
    @CommonController(description = "新增用户")
    @RequestMapping(value = "/createUser.do", method = RequestMethod.POST)
    public Resp createUser(SmdmUser user) {

        // username, name and departmentId are required. Uniqueness is then checked by querying on
        // username alone.
        if (StringUtil.isEmpty(user.getUsername()) || StringUtil.isEmpty(user.getName())
            || user.getDepartmentId() == null)
            return Resp.error("500",
                    com.melritra.common.utils.PropertiesUtil.getMessage("500"));

        SmdmUser userName = new SmdmUser();
        userName.setUsername(user.getUsername());
        List<SmdmUser> users = userService.selectBySmdmUser(userName);

        if (!CollectionUtils.isEmpty(users))
            return Resp.error("500"
                    , "账号已经存在,请重新输入");

        // supplementBasic, inherited from BaseController, fills shared fields before the insert.
        supplementBasic(user);

        int result = userService.createUser(user);
        // Reads user.getId() after createUser, so it depends on the insert setting the generated
        // id on this object. The department, duty and sex are fixed, and postId is a fresh UUID in
        // its dash-free form.
        OaUserDTO oaUserDTO = OaUserDTO.builder()
                .id(user.getId().toString())
                .email(user.getEmail())
                .phone(user.getMobile())
                .departmentId("cc6a6508f89146148c4d7960ffc18903")
                .username(user.getUsername())
                .password(user.getPassword())
                .postId(UUID.fastUUID().toString(true))
                .duty("专员")
                .sex(2)
                .name(user.getName())
                .build();

        // The remote call runs whatever the insert count was, and the response depends only on
        // that local count.
        oaApi.addUser(oaUserDTO);
        return result > 0 ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "删除用户")
    @RequestMapping(value = "/removeUser.do", method = RequestMethod.GET)
    public Resp removeUser(Integer id) {

        if (null == id)
            return Resp.error("500",
                    com.melritra.common.utils.PropertiesUtil.getMessage("500"));

        // Calls disabledUser rather than a delete, matching the DISABLED filter in disabledList.
        Boolean result = userService.disabledUser(id);

        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "批量删除用户")
    @RequestMapping(value = "/batchRemove.do", method = RequestMethod.POST)
    public Resp batchRemove(Integer ids[])
    {
        if (ArrayUtil.isEmpty(ids))
            return Resp.error("500",
                    com.melritra.common.utils.PropertiesUtil.getMessage("500"));

        // Arrays.asList passes a fixed-size view backed by the request array.
        Boolean result = userService.batchDisabledUser(Arrays.asList(ids));

        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "修改用户")
    @RequestMapping(value = "/modifyUser.do", method = RequestMethod.POST)
    public Resp modifyUser(SmdmUser user) {

        if (user.getId() == null)
            return Resp.error("500",
                    com.melritra.common.utils.PropertiesUtil.getMessage("500"));

        // supplementLastUpdate, inherited from BaseController, sets the update fields before the
        // service call.
        supplementLastUpdate(user);

        Boolean result = userService.modifyUser(user);

        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "用户列表-分页")
    @RequestMapping(value = "/userList.do", method = RequestMethod.GET)
    public Resp userList(SmdmUser user) {

        // Sets enable to ENABLE whatever value the client bound, so this list only covers enabled
        // users.
        user.setEnable(HiveConstant.ENABLE);
        PageData<SmdmUser> pageData =  userService.selectPageByPageParam(user);

        List<UserVO> vos = new ArrayList<>();
        for(SmdmUser dt : pageData.getPageData())
        {
            UserVO vo = new UserVO();
            vo.conversion(dt);
            vos.add(vo);
        }

        // Copies the paging data from the entity page into a new PageData whose rows are the
        // converted UserVOs.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);

        return Resp.success(pageDataVo);
    }

    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "用户列表")
    @RequestMapping(value = "/userAll.do", method = RequestMethod.GET)
    public Resp userAll(SmdmUser user) {
        // Same ENABLE filter as userList, but unpaged.
        user.setEnable(HiveConstant.ENABLE);
        List<SmdmUser> users =  userService.selectBySmdmUser(user);

        List<UserVO> vos = new ArrayList<>();
        for(SmdmUser dt : users)
        {
            UserVO vo = new UserVO();
            vo.conversion(dt);
            vos.add(vo);
        }

        return Resp.success(vos);
    }

    /**
     * @Description: 已经删除用户数列表回收站 列表
     **/
    @ResponseBody
    @CommonController(description = "已删除用户列表")
    @RequestMapping(value = "/disabledList.do", method = RequestMethod.GET)
    public Resp disabledList(SmdmUser user) {

        // Sets the filter to DISABLED, so only users removed through removeUser or batchRemove
        // appear here, with the same paging conversion as userList.
        user.setEnable(HiveConstant.DISABLED);
        PageData<SmdmUser> pageData =  userService.selectPageByPageParam(user);

        List<UserVO> vos = new ArrayList<>();
        for(SmdmUser dt : pageData.getPageData())
        {
            UserVO vo = new UserVO();
            vo.conversion(dt);
            vos.add(vo);
        }

        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);

        return Resp.success(pageDataVo);
    }
}
