/*
 * REST endpoints under /v2/teamBusiness for visiting groups (team businesses): their records, cost
 * lists, locking and release, members, favourites, merging, and queries for the mobile mini
 * program. Most handlers check required parameters, return Resp.error("500", ...) or Resp.failure
 * when a check fails, and otherwise pass the work to an injected service. A few handlers combine
 * results from several services: the detail view joins trade and master-contact data, and member
 * or favourite insertion skips IDs that are already linked. The only state is the injected
 * services; handlers that create records read the caller's UserSession from
 * BaseController.getSession to fill base fields. Handlers marked ExculdeLogin or ExculdeSecurity
 * (getCost, list, findTeamAndBusInfo, updateVisitTime, settingMaster and others) carry those
 * annotations, while the rest do not.
 */
package com.melritra.hiveboot.controller.audience;

import com.github.pagehelper.PageInfo;
import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.api.WebApi;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessTeamBusinessCost;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfoKey;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCost;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.dto.teamStaffInfo.TeamBusinessIdDto;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessTeamBusinessCostService;
import com.melritra.hiveboot.service.basic.SmdmCardNoService;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.hiveboot.vo.audience.MobileTeamBusinessVO;
import com.melritra.hiveboot.vo.audience.TeamBusinessVO;
import com.melritra.hiveboot.vo.report.SmdmTeamBusinessAddCostReqVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v2/teamBusiness")
@Api(tags = "团体企业基本信息",description = "团体企业基本信息")
public class SmdmTeamBusinessController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(SmdmTeamBusinessController.class);

    @Autowired
    private SmdmTeamBusinessService smdmTeamBusinessService;
    @Autowired
    private SmdmTeamBusinessStaffInfoService smdmTeamBusinessStaffInfoService;
    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService smdmFavoriteStaffInfoService;
    @Autowired
    private SmdmFavoriteService smdmFavoriteService;
    @Autowired
    private SmdmTradeService smdmTradeService;
    @Autowired
    private SmdmUserService smdmUserService;
    @Autowired
    private SmdmCardNoService smdmCardNoService;
    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;
    @Autowired
    private SmdmTeamBusinessTeamBusinessCostService teamBusinessTeamBusinessCostService;
    @Resource
    private WebApi webApi;

    @PostMapping("/addCost")
    public Resp addCost(@RequestBody SmdmTeamBusinessAddCostReqVO vo) {
        // The team ID is checked first because it is both the lookup key and the key for the
        // delete that follows.
        if (vo.getBusinessId() == null) {
            return Resp.failure("参观团id不能为空");
        }
        SmdmTeamBusiness smdmTeamBusiness = smdmTeamBusinessService.queryObject(vo.getBusinessId());
        if (smdmTeamBusiness == null) {
            return Resp.failure("参观团不存在");
        }
        // Each cost line gets its business ID and name from the stored team, which overrides any
        // values the client sent. vo.getCosts() must be non-null, since the loop and batchInsert
        // both read it.
        for (SmdmTeamBusinessTeamBusinessCost cost : vo.getCosts()) {
            cost.setBusinessId(smdmTeamBusiness.getId());
            cost.setBusinessName(smdmTeamBusiness.getName());
        }

        // The delete runs before the insert, so the request replaces the team's whole cost list
        // rather than adding to it. Sending an empty list therefore leaves the team with no costs.
        teamBusinessTeamBusinessCostService.deleteByBusinessId(vo.getBusinessId());
        teamBusinessTeamBusinessCostService.batchInsert(vo.getCosts());

        return Resp.success();
    }

    @ExculdeLogin
    @ExculdeSecurity
    @PostMapping("/getCost")
    public Resp getCost(@RequestBody SmdmTeamBusinessAddCostReqVO vo) {
        if (vo.getBusinessId() == null) {
            return Resp.failure("参观团id不能为空");
        }
        List<SmdmTeamBusinessCost> costs = teamBusinessTeamBusinessCostService.findByBusinessId(vo.getBusinessId());

        return Resp.success(costs);
    }


    @CommonController(description = "删除团体企业")
    @ApiOperation(value = "删除团体企业", notes = "删除团体企业")
    @RequestMapping(value = "/remove.do")
    public Resp remove(@RequestParam Integer id) {

        this.smdmTeamBusinessService.remove(id);
        return Resp.success();
    }

    @CommonController(description = "保存团体企业")
    @RequestMapping(value = "/save.do")
    public Resp createSmdmTeamBusiness(SmdmTeamBusiness smdmTeamBusiness) {
        // A blank name is the only validation before saving. supplementBasic fills the base fields
        // from BaseController before the service saves the record.
        if (StringUtil.isEmpty(smdmTeamBusiness.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        this.supplementBasic(smdmTeamBusiness);
        boolean result = smdmTeamBusinessService.save(smdmTeamBusiness);
        return result ? Resp.success() : Resp.failure();
    }

    @CommonController(description = "更新团体企业")
    @RequestMapping(value = "/update.do")
    public Resp modifySmdmTeamBusiness(SmdmTeamBusiness smdmTeamBusiness) {
        // The ID is required because the service updates an existing row. supplementLastUpdate
        // stamps only the last-update fields, not the creation fields.
        if (null == smdmTeamBusiness.getId()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        this.supplementLastUpdate(smdmTeamBusiness);
        Boolean result = this.smdmTeamBusinessService.update(smdmTeamBusiness);
        return result ? Resp.success() : Resp.failure();
    }

    @CommonController(description = "查找团体企业")
    @RequestMapping(value = "/findSmdmTeamBusiness.do")
    public Resp findSmdmTeamBusiness(@RequestParam Integer id) {
        SmdmTeamBusiness smdmTeamBusiness = this.smdmTeamBusinessService.queryObject(id);
        // A missing team still returns success, but with no payload, so callers must handle an
        // empty data field.
        if (Objects.isNull(smdmTeamBusiness)) return Resp.success();
        TeamBusinessVO vo = new TeamBusinessVO();
        vo.conversion(smdmTeamBusiness);
        // The trade name is resolved from tradeId. If the trade record is missing, tradeName is
        // simply left unset.
        SmdmTrade smdmTrade = smdmTradeService.queryObject(smdmTeamBusiness.getTradeId());
        if (smdmTrade != null) {
            vo.setTradeName(smdmTrade.getName());
        }
        //负责人手机号、姓名
        SmdmTeamBusinessStaffInfo staffInfo = smdmTeamBusinessStaffInfoService.listMasterByTeamId(id);
        if (staffInfo != null) {
            // The link row gives only the staff ID, so a second lookup fetches the contact's
            // mobile and name. If that base record is gone, both fields are set to null.
            SmdmBusinessStaffBaseinfo businessStaffBaseinfo = smdmBusinessStaffBaseinfoService.queryObject(
                    staffInfo.getStaffInfoId());
            vo.setMasterStaffInfoMobile(businessStaffBaseinfo == null ? null : businessStaffBaseinfo
                    .getMobile());
            vo.setMasterStaffInfoName(businessStaffBaseinfo == null ? null : businessStaffBaseinfo
                    .getName());
        }

        return Resp.success(vo);
    }

    @CommonController(description = "团体企业集合-分页")
    @RequestMapping(value = "/businessBaseInfoPage.do")
    public Resp businessBaseInfoPage(SmdmTeamBusiness smdmTeamBusiness) {
        // The service builds the page and the TeamBusinessVO conversion. The raw entity is passed
        // as the filter object.
        PageInfo<TeamBusinessVO> page = this.smdmTeamBusinessService.selectPage(smdmTeamBusiness);
        return Resp.success(page);
    }

    @PostMapping("/lock")
    @ApiOperation("锁定")
    public Resp lock(@RequestBody List<Integer> idList) {
        // lock, unLock and release all hand the posted ID list straight to the service and always
        // return success. An empty list is passed through as-is.
        smdmTeamBusinessService.lock(idList);
        return Resp.success();
    }

    @PostMapping("/unLock")
    @ApiOperation("解锁")
    public Resp unLock(@RequestBody List<Integer> idList) {
        smdmTeamBusinessService.unLock(idList);
        return Resp.success();
    }

    @PostMapping("/release")
    @ApiOperation("释放参观团")
    public Resp release(@RequestBody List<Integer> idList) {
        smdmTeamBusinessService.releaseTeam(idList);
        return Resp.success();
    }

    @CommonController(description = "团体企业集合")
    @RequestMapping(value = "/businessBaseInfoList.do")
    public Resp businessBaseInfoList(Integer type) {
        List<SmdmTeamBusiness> list = this.smdmTeamBusinessService.businessBaseInfoList(type);
        List<TeamBusinessVO> vos = new ArrayList<>();
        for (SmdmTeamBusiness smdmTeamBusiness : list) {
            TeamBusinessVO vo = new TeamBusinessVO();
            vo.conversion(smdmTeamBusiness);
            // The mobile number is set after conversion, so the response carries the
            // NumberUtil.hiddenMobile result rather than whatever conversion copied.
            vo.setMasterStaffInfoMobile(NumberUtil.hiddenMobile(smdmTeamBusiness.getMasterStaffInfoMobile()));
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    @CommonController(description = "团体企业人员数量")
    @RequestMapping(value = "/businessStaffBaseInfoCount.do")
    public Resp businessStaffBaseInfoCount(SmdmTeamBusiness smdmTeamBusiness) {
        // The service returns the IDs of the teams that match the filter. An empty result returns
        // a count of 0 and skips the member queries.
        List<Integer> list = this.smdmTeamBusinessService.businessStaffBaseInfoCount(smdmTeamBusiness);
        log.info("参观团id集合" + list.size());
        if (CollectionUtils.isEmpty(list)) {
            return Resp.success(0);
        }
        // When arrivedNumber is given, staff IDs are deduplicated before counting. For example,
        // three returned IDs "4","4","9" count as 2.
        if (smdmTeamBusiness.getArrivedNumber() != null) {
            List<String> ids = smdmTeamBusinessStaffInfoService.selectArrivedStaffByTeamId(list, smdmTeamBusiness.getArrivedNumber());
            ids = ids.stream().distinct().collect(Collectors.toList());
            log.debug("参观团result： " + ids.size());
            return Resp.success(ids.size());
        }
        // Without arrivedNumber, the count is the number of link rows, so a staff member who
        // belongs to two of the matched teams counts twice.
        List<SmdmTeamBusinessStaffInfo> infos = smdmTeamBusinessStaffInfoService.listByTeamIds(list);
        return Resp.success(infos.size());
    }

    @ExculdeSecurity
    @CommonController(description = "查询团体企业名称是否存在")
    @RequestMapping(value = "/isExisbyName.do")
    public Resp isExisbyName(String name, String exhibitionName, Integer number, Integer type, Integer id) {
        // name, exhibitionName, number and type are required, while id may be null. The service's
        // boolean is returned as data, so an existence check that returns false is still a
        // successful response.
        if (StringUtil.isBlank(name) || StringUtil.isBlank(exhibitionName) || number == null || type == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        boolean result = smdmTeamBusinessService.isExisbyName(name, exhibitionName, number, type, id);
        return Resp.success(result);
    }

    @CommonController(description = "加入收藏夹")
    @RequestMapping(value = "/teamToFavorite.do")
    public Resp teamToFavorite(Integer[] teamBusinessIds, Integer favoriteId) {
        if (ArrayUtil.isEmpty(teamBusinessIds)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Staff IDs are collected from every member row of the selected teams. The favourite's
        // existing entries are then loaded, so staff already in that favourite are skipped.
        List<SmdmTeamBusinessStaffInfo> list = smdmTeamBusinessStaffInfoService.listByTeamIds(Arrays.asList(teamBusinessIds));
        List<Integer> staffIds = list.stream().map(SmdmTeamBusinessStaffInfo::getStaffInfoId).collect(Collectors.toList());
        List<SmdmFavoriteBusinessStaffBaseinfo> infoList = smdmFavoriteStaffInfoService.findByFavoriteId(favoriteId);
        List<Integer> ids = infoList.stream().map(SmdmFavoriteBusinessStaffBaseinfoKey::getBusinessStaffBaseinfoId).collect(Collectors.toList());
        UserSession session = this.getSession();
        List<SmdmFavoriteBusinessStaffBaseinfo> favoriteBusinessStaffBaseinfoList = new ArrayList<>();
        for (Integer staffInfoId : staffIds) {
            // The skip only compares against entries that existed before this request. Example: if
            // the favourite holds staff 5 and the teams contain 5 and 8, only staff 8 gets a new
            // row.
            if (ids.contains(staffInfoId)) {
                continue;
            }
            SmdmFavoriteBusinessStaffBaseinfo info = new SmdmFavoriteBusinessStaffBaseinfo();
            info.setFavoriteId(favoriteId);
            info.setBusinessStaffBaseinfoId(staffInfoId);
            info.setStatus(HiveConstant.STATUS_NORMAL);
            // Each new favourite row is marked with STATUS_NORMAL and type 1, and its base fields
            // are filled from the session read once above.
            info.setType(1);
            this.supplementBasic(info, session);
            favoriteBusinessStaffBaseinfoList.add(info);
        }
        // When the teams have no members at all, the method returns success without calling the
        // bind service.
        if (list.size() < 1) return Resp.success();
        Boolean result = smdmFavoriteStaffInfoService.favoriteStaffInfoBind(favoriteBusinessStaffBaseinfoList);
        return result ? Resp.success() : Resp.failure();
    }

    @CommonController(description = "设置为主联系人")
    @RequestMapping(value = "/setMaster.do")
    public Resp setMaster(@RequestParam Integer teamBusinessId, @RequestParam Integer staffInfoId) {
        // The service decides how the master flag moves between members. Its boolean is returned
        // as data inside a success response.
        boolean result = smdmTeamBusinessStaffInfoService.setMaster(teamBusinessId, staffInfoId);
        return Resp.success(result);
    }

    @GetMapping("/findTeamHaveMaster")
    @ApiOperation("查询参观团是否有主联系人")
    @ExculdeSecurity
    public Resp findTeamHaveMaster(@RequestParam Integer teamBusinessId) {
        // A team has a master contact exactly when findMasterContact returns a non-null row.
        SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo = smdmTeamBusinessStaffInfoService.findMasterContact(teamBusinessId);
        return Resp.success(Objects.nonNull(smdmTeamBusinessStaffInfo));
    }

    @GetMapping("/settingMaster/{visitGroupUserId}")
    @ApiOperation("通过官网参观团id设置主联系人")
    @ExculdeSecurity
    @ExculdeLogin
    public Resp settingMasterByVisitGroupUserId(@PathVariable("visitGroupUserId") Integer visitGroupUserId) {
        // The visitGroupUserId path value is passed to the service unchanged. The response is
        // always success unless the service throws.
        smdmTeamBusinessStaffInfoService.settingMasterByVisitGroupUserId(visitGroupUserId);
        return Resp.success();
    }

    @CommonController(description = "移除团体企业的人员")
    @RequestMapping(value = "/removeTeamStaffInfo.do")
    public Resp removeTeamStaffInfo(Integer teamBusinessId, Integer staffInfoId) {
        if (teamBusinessId == null || staffInfoId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Both IDs are required because one link row is identified by the team and staff pair.
        boolean result = smdmTeamBusinessStaffInfoService.removeTeamStaffInfo(teamBusinessId, staffInfoId);
        return Resp.success(result);
    }

    @CommonController(description = "批量更改跟进人")
    @RequestMapping(value = "/batchUpdateFollowInfo.do")
    public Resp batchUpdateFollowInfo(Integer[] ids, Integer followUpId) {
        if (ArrayUtil.isEmpty(ids) || null == followUpId) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The follow-up user's name is looked up here so the service can store it next to
        // followUpId. An unknown user ID returns failure before any update runs.
        SmdmUser smdmUser = smdmUserService.queryObject(followUpId);
        if (smdmUser == null) return Resp.failure();
        String followUpName = smdmUser.getName();
        Boolean result = smdmTeamBusinessService.batchUpdateFollowInfo(Arrays.asList(ids), followUpId, followUpName);
        return result ? Resp.success() : Resp.failure();
    }

    @CommonController(description = "团体观众拉入参观团")
    @RequestMapping(value = "/staffInfoToTeam.do")
    public Resp staffInfoToTeam(Integer teamBusinessId,
                                String staffInfoIds) {
        if (teamBusinessId == null || StringUtil.isBlank(staffInfoIds)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        UserSession session = this.getSession();
        // The comma-separated ID string is normalised with abandonStartEndStr and then split.
        // Example: "3,5,7" gives "3","5","7". Each piece goes through Integer.valueOf, so a
        // non-numeric piece throws NumberFormatException.
        staffInfoIds = StringUtil.abandonStartEndStr(staffInfoIds, ",");
        List<String> staffInfoIdsList = Arrays.asList(staffInfoIds.split(","));
        List<SmdmTeamBusinessStaffInfo> list = new ArrayList<>();
        List<SmdmTeamBusinessStaffInfo> infoList = smdmTeamBusinessStaffInfoService.listByTeamId(teamBusinessId);
        List<Integer> ids = infoList.stream().map(SmdmTeamBusinessStaffInfo::getStaffInfoId).collect(Collectors.toList());
        // The team must exist, because its number is copied onto every new member row.
        SmdmTeamBusiness smdmTeamBusiness = smdmTeamBusinessService.queryObject(teamBusinessId);
        for (String staffInfoId : staffInfoIdsList) {
            // Staff who already belong to the team are skipped. A staff ID that appears twice in
            // the input is added twice, because ids is not updated inside the loop.
            if (ids.contains(Integer.valueOf(staffInfoId))) {
                continue;
            }
            SmdmTeamBusinessStaffInfo info = new SmdmTeamBusinessStaffInfo();
            info.setTeamBusinessId(teamBusinessId);
            info.setStaffInfoId(Integer.valueOf(staffInfoId));
            // Each new member gets its own card number from smdmCardNoService, one call per
            // inserted row.
            info.setCardNo(smdmCardNoService.getCardNo());
            info.setNumber(smdmTeamBusiness.getNumber());
            this.supplementBasic(info, session);
            list.add(info);
        }
        this.smdmTeamBusinessStaffInfoService.batchInsert(list);
        return Resp.success();
    }

    @CommonController(description = "修改新老团体标识")
    @RequestMapping(value = "/updateTeamFlag.do")
    public Resp updateTeamFlag(Integer teamFlag, Integer[] ids) {
        if (teamFlag == null || ArrayUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // teamFlag is passed through without range checks, and the result decides between success
        // and failure.
        Boolean result = smdmTeamBusinessService.updateTeamFlag(teamFlag, Arrays.asList(ids));
        return result ? Resp.success() : Resp.failure();
    }

    @CommonController(description = "合并参观团")
    @RequestMapping(value = "/mergeTeamBusiness.do")
    public Resp mergeTeamBusiness(Integer[] teamBusinessIds, Integer teamBusinessId) {
        if (ArrayUtil.isEmpty(teamBusinessIds) || teamBusinessId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The service merges teamBusinessIds into teamBusinessId using the current session.
        Boolean result = smdmTeamBusinessService.mergeTeamBusiness(teamBusinessIds, teamBusinessId, this.getSession());
        return result ? Resp.success() : Resp.failure();
    }

    @CommonController(description = "批量合并参观团")
    @RequestMapping(value = "/batchMergeTeamBusiness.do")
    public Resp batchMergeTeamBusiness(@RequestBody List<TeamBusinessIdDto> list) {
        if (ArrayUtil.isEmpty(list)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Each DTO is merged independently and its result is ignored, so the endpoint returns
        // success even if some merges return false.
        for (TeamBusinessIdDto dto : list) {
            smdmTeamBusinessService.mergeTeamBusiness(dto.getTeamBusinessIds(), dto.getTeamBusinessId(), this.getSession());
        }
        return Resp.success();
    }

    @CommonController(description = "找出参观团名相似比较高的")
    @RequestMapping(value = "/findSame.do")
    public Resp findSame() {
        // Only teams with HiveConstant.NUMBER and type 1 are compared.
        List<SmdmTeamBusiness> list = smdmTeamBusinessService.listByNumberAndType(HiveConstant.NUMBER, 1);
        List<List<SmdmTeamBusiness>> total = new ArrayList<>();
        // Each team i is compared only with later teams j. A group is formed from team i plus
        // every later team whose name similarity ratio is at least 75. Example: if A, B and C are
        // all similar, the result holds [B, C, A] and [C, B], so a team can appear in more than
        // one group.
        for (int i = 0; i < list.size(); i++) {
            List<SmdmTeamBusiness> single = new ArrayList<>();
            boolean flag = false;
            for (int j = i + 1; j < list.size(); j++) {
                float v = NumberUtil.getSimilarityRatio(list.get(i).getName(), list.get(j).getName());
                if (v >= 75) {
                    flag = true;
                    single.add(list.get(j));
                    System.out.println(list.get(i).getName() + "============" + list.get(j).getName());
                }
            }
            // Team i is added last, and only when at least one match was found, so a group always
            // has two or more entries.
            if (flag) {
                single.add(list.get(i));
                total.add(single);
            }
        }
        return Resp.success(total);
    }

    @GetMapping("/list")
    @ApiOperation("小程序参观团列表")
    @ExculdeSecurity
    @ExculdeLogin
    public Resp list(SmdmTeamBusiness smdmTeamBusiness) {
        // The entity works as the query filter, and the full unpaged list is returned.
        List<SmdmTeamBusiness> teamBusinesses = smdmTeamBusinessService.selectList(smdmTeamBusiness);
        return Resp.success(teamBusinesses);
    }

    @GetMapping("/findTeamAndBusInfo")
    @ApiOperation("小程序查询参观团以及巴士信息")
    @ExculdeSecurity
    @ExculdeLogin
    public Resp findTeamAndBusInfo(@RequestParam Integer teamId, @RequestParam Integer busDetailId) {
        // The service assembles both the team and the bus-detail data for the mini program, keyed
        // by the two required IDs.
        MobileTeamBusinessVO mobileTeamBusinessVO = smdmTeamBusinessService.findTeamAndBusInfo(teamId, busDetailId);
        return Resp.success(mobileTeamBusinessVO);
    }

    @GetMapping("/updateVisitTime")
    @ApiOperation("修改参观时间")
    @ExculdeSecurity
    @ExculdeLogin
    public Resp updateVisitTime(@RequestParam Integer teamId, @RequestParam String visitTime) {
        // visitTime is passed to the service as a raw string without parsing or validation here.
        smdmTeamBusinessService.updateVisitTime(teamId, visitTime);
        return Resp.success();
    }
}
