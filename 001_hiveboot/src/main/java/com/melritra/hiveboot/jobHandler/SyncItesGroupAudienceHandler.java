/*
 * Scheduled job that pulls pending group-visitor users from a web API, files each one as a staff
 * member of a team record, and then reports the handled user ids back to the API. execute fetches
 * the users and hands them to conversionAndInsert, which groups them by group id, resolves each
 * group through the API, and finds or creates a type-1 team for it. batchInsert then walks the
 * group's users: it builds a staff record (finding or creating its company, department and
 * position), upserts the staff by mobile and company, links the staff to the team once, and
 * records the team's trade against the staff. Every find-or-create helper reuses the first match
 * and otherwise saves a new row stamped "1-admin".
 */
package com.melritra.hiveboot.jobHandler;

import com.alibaba.fastjson.JSONObject;
import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.HttpUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.api.WebApi;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.dto.preregistration.ItesGroupDTO;
import com.melritra.hiveboot.dto.preregistration.ItesGroupUserDTO;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.basic.SmdmCardNoService;
import com.melritra.hiveboot.service.basic.SmdmPositionService;
import com.melritra.hiveboot.service.label.SmdmTradeService;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Registered as a job handler under the name in the annotation; all state is the injected
 * collaborators, so a run keeps nothing between calls.
 */
@JobHandler(value = "syncItesGroupAudienceHandler")
@Component
public class SyncItesGroupAudienceHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncItesGroupAudienceHandler.class);


    /**
     * Persistence services for teams, companies, staff, positions, departments, team-staff links,
     * trades and staff-trade links, all set once in the constructor.
     */
    private final SmdmTeamBusinessService smdmTeamBusinessService;
    private final SmdmBusinessBaseInfoService smdmBusinessBaseInfoService;
    private final SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;
    private final SmdmPositionService smdmPositionService;
    private final SmdmBusinessDepartmentService smdmBusinessDepartmentService;
    private final SmdmCardNoService smdmCardNoService;
    private final SmdmTeamBusinessStaffInfoService smdmTeamBusinessStaffInfoService;
    private final SmdmTradeService smdmTradeService;
    private final SmdmBusinessStaffBaseinfoTradeService smdmBusinessStaffBaseinfoTradeService;
    /**
     * Remote source of the pending users and their groups, and the target of the sync-status
     * callback.
     */
    private final WebApi webApi;


    /**
     * Returns SUCCESS without calling updateSyncStatus when the API yields no users or none could
     * be placed in a resolved group; an exception thrown while storing propagates, so the status
     * update is not reached for that run.
     */
    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.debug("syncItesGroupAudienceHandler ====");
        List<ItesGroupUserDTO> list = webApi.syncVisitGroupUser();
        if(CollectionUtils.isEmpty(list)){
            return ReturnT.SUCCESS;
        }
        // Empty when every group in the batch was skipped because the API could not resolve it.
        List<Integer> ids = conversionAndInsert(list);
        if (ArrayUtil.isEmpty(ids)){
            return SUCCESS;
        }
        // Ids are sent as one comma-separated string, e.g. users 7, 9 and 12 become "7,9,12".
        webApi.updateSyncStatus(ids.stream()
                .map(Object::toString)
                .collect(Collectors.joining(",")));
        return SUCCESS;
    }


    /**
     * Groups the users by group id so each group is looked up and matched to a team once. The
     * returned list is the id of every user in the input list whose group was resolved, in input
     * order.
     */
    public List<Integer>  conversionAndInsert(List<ItesGroupUserDTO> list){
        // Collectors.groupingBy rejects a null key, so a user with no group id makes the stream
        // throw; the map's iteration order is not the input order.
        Map<Integer, List<ItesGroupUserDTO>> map = list.stream()
                .collect(Collectors.groupingBy(ItesGroupUserDTO::getGroupId));
        // Collects unresolved group ids so their users can be left out of the returned id list.
        Set<Integer> skippedGroupIds = new HashSet<>();
        for (Map.Entry<Integer, List<ItesGroupUserDTO>> entry:map.entrySet()){
            Integer groupId = entry.getKey();
            ItesGroupDTO itesGroupDTO = webApi.findGroupById(groupId);
            // A group the API cannot resolve is skipped, and none of its users are stored or
            // reported.
            if(itesGroupDTO==null){
                skippedGroupIds.add(groupId);
                continue;
            }

            List<ItesGroupUserDTO> dtos = entry.getValue();

            // Matches an existing team by the group's name and number with type 1, the same type
            // installTeamBusiness writes, so teams created by this job are found again on later
            // runs.
            SmdmTeamBusiness smdmTeamBusiness = smdmTeamBusinessService.findByNameAndNumberAndType(itesGroupDTO.getName(), itesGroupDTO.getNumber(), 1);

            // A new team is filled (including its trade) and saved before batchInsert, because
            // batchInsert reads the team's id for each staff link.
            if(smdmTeamBusiness==null){
                SmdmTeamBusiness info = new SmdmTeamBusiness();
                installTeamBusiness(itesGroupDTO, info);
                info.setSync(true);
                info.setVisitGroupId(groupId);
                smdmTeamBusinessService.save(info);
                batchInsert(dtos, info);
                continue;
            }
            // Only an empty visit group id is filled in; a team already bound to another group id
            // keeps it.
            if(smdmTeamBusiness.getVisitGroupId()==null){
                smdmTeamBusiness.setVisitGroupId(groupId);
                smdmTeamBusinessService.update(smdmTeamBusiness);
            }
            // For an existing team, the trade stored on that team is what batchInsert links to
            // each staff member; the group's industry is not looked up again.
            batchInsert(dtos, smdmTeamBusiness);
        }
        // Example: users a(group 1), b(group 2), c(group 1) with group 2 unresolved give the ids
        // of a and c, in that order.
        return list.stream().filter(u -> !skippedGroupIds.contains(u.getGroupId()))
                .map(ItesGroupUserDTO::getId).collect(Collectors.toList());
    }

    /**
     * Builds the request URL from the "ItesGroupByIdUrl" config value plus "/" and the group id,
     * issues a GET, and maps a blank response to null, otherwise parsing the JSON into an
     * ItesGroupDTO.
     */
    private ItesGroupDTO findByGroupId(Integer groupId) {
        StringBuilder sb = new StringBuilder(PropertiesUtil.getConfig("ItesGroupByIdUrl"));
        String result = HttpUtil.HttpConnect(sb.toString() + "/" + groupId, "", HttpUtil.HttpMethodEnum.GET);
        if(StringUtil.isBlank(result)){
            return null;
        }
        return JSONObject.parseObject(result, ItesGroupDTO.class);
    }

    /**
     * Per user the order matters: the staff record must be stored to obtain its id before the team
     * link and trade link, which both reference that id. Two users with the same mobile in the
     * same company resolve to one staff row, and the second team link is skipped by
     * insertTeamStaff.
     */
    private void batchInsert(List<ItesGroupUserDTO> dtos, SmdmTeamBusiness info) {
        for (ItesGroupUserDTO dto:dtos){
            SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = installmdmBusinessStaffBaseinfo(dto);
            Integer staffId = getStaffId(smdmBusinessStaffBaseinfo);
            insertTeamStaff(info, dto, staffId);
            insertStaffIndusty(staffId,info.getTradeId(), info.getTradeName());
        }
    }

    /**
     * Nothing is written when the team has no trade id; otherwise saveOrUpdate stores a link
     * between the staff id and the trade.
     */
    private void insertStaffIndusty(Integer staffId,Integer tradeId, String tradeName) {
        if(tradeId!=null){
            SmdmBusinessStaffBaseinfoTrade smdmBusinessStaffBaseinfoTrade = new SmdmBusinessStaffBaseinfoTrade();
            smdmBusinessStaffBaseinfoTrade.setTradeId(tradeId);
            smdmBusinessStaffBaseinfoTrade.setTradeName(tradeName);
            smdmBusinessStaffBaseinfoTrade.setBaseinfoId(staffId);
            smdmBusinessStaffBaseinfoTrade.setCreateTime(new Date());
            smdmBusinessStaffBaseinfoTrade.setCreateBy("1-admin");

            smdmBusinessStaffBaseinfoTradeService.saveOrUpdate(smdmBusinessStaffBaseinfoTrade);

        }

    }

    /**
     * Builds an unsaved staff record from the user; companies, departments and positions it needs
     * are saved here, but the staff row itself is persisted later by getStaffId.
     */
    private SmdmBusinessStaffBaseinfo installmdmBusinessStaffBaseinfo(ItesGroupUserDTO dto) {
        SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = new SmdmBusinessStaffBaseinfo();
        smdmBusinessStaffBaseinfo.setName(dto.getName());
        // Sex code 1 maps to "0" and 2 to "1"; null or any other code leaves sex unset.
        if(dto.getSex()!=null) {
            if(dto.getSex()==1){
                smdmBusinessStaffBaseinfo.setSex("0");
            }else if(dto.getSex()==2){
                smdmBusinessStaffBaseinfo.setSex("1");
            }
        }
        smdmBusinessStaffBaseinfo.setMobile(dto.getMobile());
        smdmBusinessStaffBaseinfo.setEmail(dto.getEmail());
        smdmBusinessStaffBaseinfo.setTeamAudienceFlag(1);
        smdmBusinessStaffBaseinfo.setAddress(dto.getAddress());
        smdmBusinessStaffBaseinfo.setOpenId(dto.getOpenId());
        smdmBusinessStaffBaseinfo.setIdentityCard(dto.getIdentityCard());
        smdmBusinessStaffBaseinfo.setCountryId(dto.getCountryId());
        smdmBusinessStaffBaseinfo.setCountryName(dto.getCountryName());
        smdmBusinessStaffBaseinfo.setIdentityCardType(dto.getIdentityCardType());
        smdmBusinessStaffBaseinfo.setProvinceId(dto.getProvinceId());
        smdmBusinessStaffBaseinfo.setProvinceName(dto.getProvinceName());
        smdmBusinessStaffBaseinfo.setCityId(dto.getCityId());
        smdmBusinessStaffBaseinfo.setCityName(dto.getCityName());
        smdmBusinessStaffBaseinfo.setAreaId(dto.getAreaId());
        smdmBusinessStaffBaseinfo.setAreaName(dto.getAreaName());
        String comFullName = dto.getCompany();
        String department = dto.getDepartment();
        String position = dto.getPosition();
        // Companies are matched by full name only; the user's location fields are used just when a
        // new company has to be created.
        SmdmBusinessBaseInfo smdmBusinessBaseInfo = smdmBusinessBaseInfoService.getBaseinfoByName(comFullName);
        if(smdmBusinessBaseInfo!=null){
            SmdmBusinessDepartment smdmBusinessDepartment = saveOrUpdateDepartment(department, smdmBusinessBaseInfo);
            smdmBusinessStaffBaseinfo.setBusinessId(smdmBusinessBaseInfo.getId());
            smdmBusinessStaffBaseinfo.setDepartmentId(smdmBusinessDepartment.getId());
        }else{
            // The new company is saved inside installBusiness before its id is used here and for
            // the department lookup.
            SmdmBusinessBaseInfo businessBaseInfo = installBusiness(dto);
            smdmBusinessStaffBaseinfo.setBusinessId(businessBaseInfo.getId());
            SmdmBusinessDepartment smdmBusinessDepartment = saveOrUpdateDepartment(department, businessBaseInfo);
            smdmBusinessStaffBaseinfo.setDepartmentId(smdmBusinessDepartment.getId());

        }

        // Positions are matched by name across all companies, unlike departments, which are scoped
        // to the company id.
        SmdmPosition smdmPosition = saveOrUpdatePosition(position);
        smdmBusinessStaffBaseinfo.setPositionId(smdmPosition.getId());
        smdmBusinessStaffBaseinfo.setStatuts(HiveConstant.ENABLE);
        return smdmBusinessStaffBaseinfo;
    }


    /**
     * Upserts the staff record keyed by mobile and company id and returns the stored row's id. A
     * match is updated in place; otherwise the new record is saved with create and update stamps.
     */
    private Integer getStaffId(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        Integer staffId=null;
        SmdmBusinessStaffBaseinfo businessStaffBaseinfo = smdmBusinessStaffBaseinfoService.findStaffInfoByMobileAndBusinessId(smdmBusinessStaffBaseinfo.getMobile(), smdmBusinessStaffBaseinfo.getBusinessId());
        if(businessStaffBaseinfo!=null){
            // Every property except id is copied from the freshly built record onto the stored
            // one, so the stored row takes on the new record's values.
            BeanUtils.copyProperties(smdmBusinessStaffBaseinfo,businessStaffBaseinfo,"id");
            businessStaffBaseinfo.setLastUpdateTime(new Date());
            businessStaffBaseinfo.setLastUpdateBy("1-admin");
            smdmBusinessStaffBaseinfoService.modify(businessStaffBaseinfo);
            staffId = businessStaffBaseinfo.getId();
        }else{
            smdmBusinessStaffBaseinfo.setCreateTime(new Date());
            smdmBusinessStaffBaseinfo.setCreateBy("1-admin");
            smdmBusinessStaffBaseinfo.setLastUpdateTime(new Date());
            smdmBusinessStaffBaseinfo.setLastUpdateBy("1-admin");
            smdmBusinessStaffBaseinfoService.save(smdmBusinessStaffBaseinfo);
            staffId = smdmBusinessStaffBaseinfo.getId();
        }
        return staffId;
    }

    /**
     * Skips the insert when the team already has a link to this staff id, so re-running the job
     * for the same user adds no duplicate link.
     */
    private void insertTeamStaff(SmdmTeamBusiness info, ItesGroupUserDTO dto, Integer staffId) {
        List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfos = smdmTeamBusinessStaffInfoService.findByTeamIdAndStaffId(info.getId(), staffId);
        if(ArrayUtil.isNotEmpty(teamBusinessStaffInfos)){
            return;
        }


        //团队人员表
        SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo = new SmdmTeamBusinessStaffInfo();
        smdmTeamBusinessStaffInfo.setTeamBusinessId(info.getId());
        smdmTeamBusinessStaffInfo.setStaffInfoId(staffId);
        // The link carries the team's number and the source user's id and card number, tying it
        // back to the API record.
        smdmTeamBusinessStaffInfo.setNumber(info.getNumber());
        smdmTeamBusinessStaffInfo.setSync(true);
        smdmTeamBusinessStaffInfo.setCardNo(dto.getCardNo());
        smdmTeamBusinessStaffInfo.setCreateTime(new Date());
        smdmTeamBusinessStaffInfo.setVisitGroupUserId(dto.getId());
        smdmTeamBusinessStaffInfo.setCreateBy("1-admin");
        // isMaster is set to 1 only for an explicit true; false or null leaves it unset.
        if(dto.getMaster()!=null&&dto.getMaster()){
            smdmTeamBusinessStaffInfo.setIsMaster(1);
        }
        smdmTeamBusinessStaffInfoService.save(smdmTeamBusinessStaffInfo);
    }

    /**
     * Returns the first position with this name, or saves and returns a new one; a null name is
     * passed to the lookup and, if nothing matches, stored as is.
     */
    private SmdmPosition saveOrUpdatePosition(String position) {
        List<SmdmPosition> smdmPositions = smdmPositionService.findPositionByName(position);
        if(ArrayUtil.isNotEmpty(smdmPositions)){
            return smdmPositions.get(0);
        }
        SmdmPosition smdmPosition = new SmdmPosition();
        smdmPosition.setName(position);
        smdmPosition.setCreateTime(new Date());
        smdmPosition.setCreateBy("1-admin");
        smdmPositionService.save(smdmPosition);
        return smdmPosition;
    }


    /**
     * Departments are looked up by name within one company, so the same department name under two
     * companies gives two rows.
     */
    private SmdmBusinessDepartment saveOrUpdateDepartment(String department ,SmdmBusinessBaseInfo smdmBusinessBaseInfo) {
        List<SmdmBusinessDepartment> SmdmBusinessDepartments = smdmBusinessDepartmentService.findDepartmentByNameAndBusinessId(department, smdmBusinessBaseInfo.getId());
        if(ArrayUtil.isNotEmpty(SmdmBusinessDepartments)){
            return SmdmBusinessDepartments.get(0);
        }
        SmdmBusinessDepartment smdmBusinessDepartment = new SmdmBusinessDepartment();
        smdmBusinessDepartment.setBusinessId(smdmBusinessBaseInfo.getId());
        smdmBusinessDepartment.setName(department);
        smdmBusinessDepartment.setCreateTime(new Date());
        smdmBusinessDepartment.setCreateBy("1-admin");
        smdmBusinessDepartmentService.save(smdmBusinessDepartment);
        return smdmBusinessDepartment;


    }

    /**
     * Creates a company named after the user's company field, taking its location and address from
     * that user, flagged as a team-audience company.
     */
    private SmdmBusinessBaseInfo installBusiness(ItesGroupUserDTO dto) {
        SmdmBusinessBaseInfo newSmdmBusinessBaseInfo = new SmdmBusinessBaseInfo();
        newSmdmBusinessBaseInfo.setName(dto.getCompany());
        newSmdmBusinessBaseInfo.setCountryId(dto.getCountryId());
        newSmdmBusinessBaseInfo.setCountryId(dto.getCountryId());
        newSmdmBusinessBaseInfo.setCountryName(dto.getCountryName());
        newSmdmBusinessBaseInfo.setProvinceId(dto.getProvinceId());
        newSmdmBusinessBaseInfo.setProvinceName(dto.getProvinceName());
        newSmdmBusinessBaseInfo.setCityId(dto.getCityId());
        newSmdmBusinessBaseInfo.setCityName(dto.getCityName());
        newSmdmBusinessBaseInfo.setAreaId(dto.getAreaId());
        newSmdmBusinessBaseInfo.setAreaName(dto.getAreaName());
        newSmdmBusinessBaseInfo.setCreateTime(new Date());
        newSmdmBusinessBaseInfo.setCreateBy("1-admin");
        newSmdmBusinessBaseInfo.setLastUpdateTime(new Date());
        newSmdmBusinessBaseInfo.setLastUpdateBy("1-admin");
        newSmdmBusinessBaseInfo.setTeamAudienceFlag(1);
        newSmdmBusinessBaseInfo.setAddress(dto.getAddress());
        smdmBusinessBaseInfoService.save(newSmdmBusinessBaseInfo);
        return newSmdmBusinessBaseInfo;
    }

    /**
     * Fills a new team from the group: type 1, a fixed exhibition name, sendCard 0, the visit time
     * and the group's mail address as its address.
     */
    private void installTeamBusiness(ItesGroupDTO itesGroupDTO, SmdmTeamBusiness info) {
        info.setName(itesGroupDTO.getName());
        info.setType(1);
        info.setNumber(itesGroupDTO.getNumber());
        info.setExhibitionName("ITES深圳工业展");
        info.setCountryId(itesGroupDTO.getCountryId());
        info.setCountryName(itesGroupDTO.getCountryName());
        info.setProvinceId(itesGroupDTO.getProvinceId());
        info.setProvinceName(itesGroupDTO.getProvinceName());
        info.setCityId(itesGroupDTO.getCityId());
        info.setCityName(itesGroupDTO.getCityName());
        info.setAreaId(itesGroupDTO.getAreaId());
        info.setAreaName(itesGroupDTO.getAreaName());
        info.setCreateTime(new Date());
        info.setCreateBy("1-admin");
        info.setSendCard(0);
        info.setLastUpdateTime(new Date());
        info.setLastUpdateBy("1-admin");
        info.setVisitTime(itesGroupDTO.getVisitTime());
        info.setAddress(itesGroupDTO.getMailAddress());
        String industry = itesGroupDTO.getIndustry();
        // The group's industry is resolved to a trade by name, reusing the first match or saving a
        // new trade, so the team always gets a trade id and name from this branch.
        List<SmdmTrade> smdmTrades = smdmTradeService.queryListByName(industry);
        if (ArrayUtil.isNotEmpty(smdmTrades)) {
            SmdmTrade smdmTrade = smdmTrades.get(0);

            info.setTradeId(smdmTrade.getId());
            info.setTradeName(smdmTrade.getName());
        } else {
            SmdmTrade smdmTrade = new SmdmTrade();
            smdmTrade.setName(industry);
            smdmTrade.setCreateTime(new Date());
            smdmTrade.setCreateBy("1-admin");
            smdmTradeService.save(smdmTrade);
            info.setTradeId(smdmTrade.getId());
            info.setTradeName(smdmTrade.getName());
        }
    }


    /**
     * Constructor injection of every collaborator; the fields are final, so each is assigned
     * exactly once here.
     */
    public SyncItesGroupAudienceHandler(final SmdmTeamBusinessService smdmTeamBusinessService,
                                        final SmdmBusinessBaseInfoService smdmBusinessBaseInfoService,
                                        final SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService,
                                        final SmdmPositionService smdmPositionService,
                                        final SmdmBusinessDepartmentService smdmBusinessDepartmentService,
                                        final SmdmCardNoService smdmCardNoService,
                                        final SmdmTeamBusinessStaffInfoService smdmTeamBusinessStaffInfoService,
                                        final SmdmTradeService smdmTradeService,
                                        final SmdmBusinessStaffBaseinfoTradeService smdmBusinessStaffBaseinfoTradeService,
                                        final WebApi webApi) {
        this.smdmTeamBusinessService = smdmTeamBusinessService;
        this.smdmBusinessBaseInfoService = smdmBusinessBaseInfoService;
        this.smdmBusinessStaffBaseinfoService = smdmBusinessStaffBaseinfoService;
        this.smdmPositionService = smdmPositionService;
        this.smdmBusinessDepartmentService = smdmBusinessDepartmentService;
        this.smdmCardNoService = smdmCardNoService;
        this.smdmTeamBusinessStaffInfoService = smdmTeamBusinessStaffInfoService;
        this.smdmTradeService = smdmTradeService;
        this.smdmBusinessStaffBaseinfoTradeService = smdmBusinessStaffBaseinfoTradeService;
        this.webApi = webApi;
    }
}
