/*
 * Spring MVC handlers under /trrtSeat that maintain seat records through SmdmTrrtSeatService and
 * read a seat's binding history through SmdmTrrtSeatLogService. Each handler checks its required
 * parameters first. A missing one gets Resp.error with code "500" and the message PropertiesUtil
 * looks up for that key, and the service is never called. Read handlers turn entities into
 * TrrtSeatVO or TrrtSeatLogVO through conversion before wrapping them in Resp.success. Save and
 * update hand the current UserSession to the service, and update also fills last-update fields
 * first.
 */
package com.melritra.hiveboot.controller.contact;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.contact.SmdmTrrtSeat;
import com.melritra.hiveboot.bean.contact.SmdmTrrtSeatLog;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.StreamUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmTrrtSeatLogService;
import com.melritra.hiveboot.service.contact.SmdmTrrtSeatService;
import com.melritra.hiveboot.vo.contact.TrrtSeatLogVO;
import com.melritra.hiveboot.vo.contact.TrrtSeatVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = "天润融通坐席API")
@RequestMapping("/trrtSeat")
public class SmdmTrrtSeatController extends BaseController{

    /**
     * Every handler except the history lookup goes through this service.
     */
    @Autowired
    private SmdmTrrtSeatService seatService;
    /**
     * Only the binding-history handler reads from this log service.
     */
    @Autowired
    private SmdmTrrtSeatLogService seatLogService;

    @ResponseBody
    @CommonController(description = "删除坐席")
    @ApiOperation(value = "删除坐席", httpMethod = "GET")
    @RequestMapping("/delete.do")
    public Resp removeSeatById(Integer id) {
        // Spring leaves an Integer parameter null when the request omits it, so this check catches
        // a missing id before remove is reached.
        if (id == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Nothing from remove is inspected; success is returned whenever the call does not throw.
        seatService.remove(id);
        return Resp.success();
    }

    @ResponseBody
    @CommonController(description = "保存坐席")
    @ApiOperation(value = "保存坐席", httpMethod = "POST")
    @RequestMapping("/save.do")
    public Resp createPhoneAgent(SmdmTrrtSeat seat) {
        // The seat is bound from request parameters, and cno is the only field required for
        // creation.
        if (StringUtil.isEmpty(seat.getCno())){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        Boolean result = seatService.save(seat,getSession());
        return result ?  Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "更新坐席")
    @ApiOperation(value = "修改坐席", httpMethod = "POST")
    @RequestMapping("/update.do")
    public Resp updatePhoneAgent(SmdmTrrtSeat seat) {
        // An update needs the cno and also the id of the row to change; a request missing either
        // is rejected as a whole.
        if (StringUtil.isEmpty(seat.getCno()) || seat.getId() == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The last-update fields are set on the bean before the service sees it, so the service
        // receives them with the rest of the fields.
        supplementLastUpdate(seat);
        Boolean result = seatService.update(seat,getSession());

        return result ?  Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "根据登录用户查找坐席")
    @ApiOperation(value = "查询当前用户绑定的坐席", httpMethod = "GET")
    @RequestMapping("/findByUserId.do")
    public Resp findByUserId() {
        // The lookup is keyed by the logged-in user's id from the session, not by any request
        // parameter.
        UserSession session = getSession();
        Integer userId = session.getUserId();
        SmdmTrrtSeat seat = seatService.findByUserId(userId);
        // A user with no bound seat gets a fixed error message saying the account has no seat
        // assigned yet.
        if (seat == null){
            return Resp.error("500","此账号暂无分配坐席");


        }
        TrrtSeatVO vo = new TrrtSeatVO();
        vo.conversion(seat);

        return Resp.success(vo);
    }

    @ResponseBody
    @CommonController(description = "查找坐席")
    @ApiOperation(value = "查找坐席", httpMethod = "GET")
    @RequestMapping("/find.do")
    public Resp find(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The entity is converted to TrrtSeatVO, so the response carries the view shape and not
        // the bean.
        SmdmTrrtSeat seat = seatService.queryObject(id);
        TrrtSeatVO vo = new TrrtSeatVO();
        vo.conversion(seat);
        return Resp.success(vo);
    }

    @ResponseBody
    @CommonController(description = "坐席集合分页")
    @ApiOperation(value = "坐席集合分页", httpMethod = "POST")
    @RequestMapping("/findPage.do")
    public Resp phoneAgentList(SmdmTrrtSeat seat){
        // The same SmdmTrrtSeat bean serves as both the filter and the paging parameters for the
        // query.
        PageData<SmdmTrrtSeat> pageData = seatService.selectPageByPageParam(seat);
        List<TrrtSeatVO> vos = new ArrayList<>();
        // Rows are converted one by one in page order, so vos lines up with the entity page.
        for (SmdmTrrtSeat dt : pageData.getPageData()){
            TrrtSeatVO vo = new TrrtSeatVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        // PageDataUtil builds the response page from the entity page and the converted rows in
        // vos.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    @ResponseBody
    @CommonController(description = "查询坐席号是否存在")
    @ApiOperation(value = "查询坐席号是否存在", httpMethod = "GET")
    @RequestMapping("/isExisbyCno.do")
    public Resp isExisbyCno(String cno,Integer id) {
        // Only cno is checked here; id is passed on to the service even when it is null.
        if (StringUtil.isBlank(cno)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        boolean b = seatService.isExisbyCno(cno,id);
        // The check's outcome travels as the response data, so callers read true or false from the
        // data and not from the status.
        return Resp.success(b);
    }

    @ResponseBody
    @CommonController(description = "修改状态")
    @ApiOperation(value = "修改状态", httpMethod = "GET")
    @RequestMapping("/updateStatus.do")
    public Resp updateStatus(Integer id,Integer enable) {
        // Both values are required, but enable's range is not checked here; it goes straight to
        // the service.
        if (id == null || enable == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        boolean b = seatService.updateStatus(id,enable);
        return Resp.success(b);
    }

    @ResponseBody
    @CommonController(description = "查询坐席绑定历史")
    @ApiOperation(value = "查询坐席绑定历史", httpMethod = "GET")
    @RequestMapping("/fidnHistoryById.do")
    public Resp fidnHistoryById(Integer id) {
        if (id == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // These are all log rows for the one seat.
        List<SmdmTrrtSeatLog> list = seatLogService.listBySeatId(id);
        /**
         * 同一用户id只保留第一条
         */
        list = list.stream().filter(StreamUtil.distinctByKey(SmdmTrrtSeatLog::getUserId)).collect(Collectors.toList());

        // By this point the list holds at most one log per user. For example, logs for users 5, 7,
        // 5 in that order become two entries, for 5 and 7, and which row survives for user 5
        // depends on the order listBySeatId returns.
        List<TrrtSeatLogVO> vos = new ArrayList<>();
        for (SmdmTrrtSeatLog log : list){
            TrrtSeatLogVO vo = new TrrtSeatLogVO();
            vo.conversion(log);
            vos.add(vo);
        }
        return Resp.success(vos);
    }
}
