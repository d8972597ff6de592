/*
 * Scheduled job that pulls group visitor records from a configured remote endpoint, writes them
 * into the local team, company, department, position, staff, membership and trade tables, and then
 * sends the processed record ids back to a second configured endpoint. execute fetches and checks
 * the JSON response, and conversionAndInsert groups the records by their group id and finds or
 * creates one team per group. For each record, batchInsert builds a staff row, finds or creates
 * its company, department and position, and inserts or updates the staff by mobile and company. It
 * then links the staff to the team once and tags it with a trade. Most helpers look up by name,
 * take the first match and create a row only when nothing matches, so re-running the job on the
 * same data mostly reuses existing rows.
 */
package com.melritra.hiveboot.jobHandler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.HttpUtil;
import com.melritra.common.utils.StringUtil;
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
import com.melritra.hiveboot.dto.preregistration.GroupTeamDTO;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

//@JobHandler注解用于标记SyncGroupAudienceHandler类，方便通过反射找到SyncGroupAudienceHandler类
@Component
@JobHandler("syncGroupAudienceHandler")
public class SyncGroupAudienceHandler extends IJobHandler{

	private static final Logger log = LoggerFactory.getLogger(SyncGroupAudienceHandler.class);

	@Autowired
	private SmdmTeamBusinessService smdmTeamBusinessService;
	@Autowired
	private SmdmBusinessBaseInfoService smdmBusinessBaseInfoService;
	@Autowired
	private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;
	@Autowired
	private SmdmPositionService smdmPositionService;
	@Autowired
	private SmdmBusinessDepartmentService smdmBusinessDepartmentService;
	/**
	 * Supplies the card number given to each newly created team membership row.
	 */
	@Autowired
	private SmdmCardNoService smdmCardNoService;
	@Autowired
	private SmdmTeamBusinessStaffInfoService smdmTeamBusinessStaffInfoService;
	@Autowired
	private SmdmTradeService smdmTradeService;
	@Autowired
	private SmdmBusinessStaffBaseinfoTradeService smdmBusinessStaffBaseinfoTradeService;



    /**
     * 成员方法, 用于实现定时任务类
     */
    @Override
    public ReturnT<String> execute(String param) throws Exception {
    	log.debug("syncGroupAudienceHandler ====");
        //读取团队观众接口地址
    	StringBuilder sb = new StringBuilder(PropertiesUtil.getConfig("GroupAudienceUrl"));
    	//如果是本地环境直接结束
      if(sb.indexOf("localhost")>0){
      	return SUCCESS;
      }
      //远程请求team接口
      String result = HttpUtil.HttpConnect(sb.toString(), "", HttpUtil.HttpMethodEnum.GET);
      // The GET is sent with an empty body, and the response must be a JSON object carrying a
      // numeric status and an obj array.
      JSONObject json = JSONObject.parseObject(result);
      // Any status other than 1 is treated as nothing to sync and still reports SUCCESS, so the
      // scheduler does not record the run as failed.
      if(1 != (Integer) json.get("status")){
      	  return SUCCESS;
        }
      //获取团队信息
      List<GroupTeamDTO> list = JSONArray.parseArray(json.get("obj").toString(), GroupTeamDTO.class);
      
      // With no records there is nothing to acknowledge, so the ack endpoint is not called.
      if(CollectionUtils.isEmpty(list)){
    	  return SUCCESS;
      }
      // The returned ids are those of every received record, whether its rows were newly created
      // or already existed.
      List<Integer> ids = conversionAndInsert(list);
      
      if(ArrayUtil.isEmpty(ids)){
    	  return SUCCESS;
      }
      // The ack is a GET with the ids joined by commas; ids 5 and 9 give "?ids=5,9". Its response
      // is ignored.
      StringBuilder ackUrl = new StringBuilder(PropertiesUtil.getConfig("ackGroupAudienceUrl"));
      List<String> collect = ids.stream().map(x-> x+"").collect(Collectors.toList());
	  String s = String.join(",", collect);
	  log.debug("SyncGroupAudienceTask=============>url===>"+ackUrl.toString()+"?ids="+s);
	  HttpUtil.HttpConnect(ackUrl.toString()+"?ids="+s, "", HttpUtil.HttpMethodEnum.GET);
      return SUCCESS;
    }

	/**
	 * Writes all records and returns their ids in input order. Teams are handled group by group,
	 * and the record order inside each group is kept.
	 */
	public List<Integer> conversionAndInsert(List<GroupTeamDTO> list){
		//根据团队进行分组
		Map<String, List<GroupTeamDTO>> map = list.stream().collect(Collectors.groupingBy(GroupTeamDTO::getGroupUniqudId));
		// groupingBy builds a hash map by default, so groups are not processed in input order.
		Iterator<Map.Entry<String, List<GroupTeamDTO>>> iterator = map.entrySet().iterator();
		
		while(iterator.hasNext()){
			Map.Entry<String, List<GroupTeamDTO>> next = iterator.next();
			String teamName = next.getKey();
			// The group id doubles as the team name, with only plain spaces removed; "Team A 01"
			// becomes "TeamA01".
			teamName = teamName.replace(" ","");
			List<GroupTeamDTO> dtos = next.getValue();
			// The first record of a group supplies every team-level field (number, region,
			// exhibition, visit time, industry); the other records in the group only add staff.
			GroupTeamDTO groupTeamDTO = dtos.get(0);
			// Type 1 is the value installTeamBusiness stores, so a later run with the same name
			// and number finds the team created here.
			SmdmTeamBusiness smdmTeamBusiness = smdmTeamBusinessService.findByNameAndNumberAndType(teamName,groupTeamDTO.getNumbers(),1);
			if(smdmTeamBusiness==null){
				SmdmTeamBusiness info = new SmdmTeamBusiness();
				installTeamBusiness(teamName, groupTeamDTO, info);
				// The team is saved before batchInsert, because every membership row takes its
				// team id from info.getId().
				smdmTeamBusinessService.save(info);
				batchInsert(dtos, info);
			}else{
				batchInsert(dtos, smdmTeamBusiness);
			}
			
		}
		return list.stream().map(v->v.getId()).collect(Collectors.toList());
	}

	/**
	 * For each record, the staff must be built and stored first, since both the membership row and
	 * the trade tag need the resulting staff id.
	 */
	private void batchInsert(List<GroupTeamDTO> dtos, SmdmTeamBusiness info) {
		for (GroupTeamDTO dto : dtos) {
			SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = installmdmBusinessStaffBaseinfo(dto);
			Integer staffId = getStaffId(smdmBusinessStaffBaseinfo);
			insertTeamStaff(info, dto, staffId);
			//插入标签
			insertStaffIndusty(dto, staffId);
		}
	}

	/**
	 * Blank industries are skipped, and so is an industry with no matching trade, because this
	 * method never creates a trade. Only the first trade with that name is used.
	 */
	private void insertStaffIndusty(GroupTeamDTO dto, Integer staffId) {
		String industry = dto.getIndustry();
		if(StringUtil.isNotBlank(industry)){
			List<SmdmTrade> smdmTrades = smdmTradeService.queryListByName(industry);
			if(ArrayUtil.isNotEmpty(smdmTrades)){
				SmdmTrade smdmTrade = smdmTrades.get(0);
				
				SmdmBusinessStaffBaseinfoTrade smdmBusinessStaffBaseinfoTrade = new SmdmBusinessStaffBaseinfoTrade();
				smdmBusinessStaffBaseinfoTrade.setTradeId(smdmTrade.getId());
				smdmBusinessStaffBaseinfoTrade.setTradeName(smdmTrade.getName());
				smdmBusinessStaffBaseinfoTrade.setBaseinfoId(staffId);
				smdmBusinessStaffBaseinfoTrade.setCreateTime(new Date());
				smdmBusinessStaffBaseinfoTrade.setCreateBy("1-admin");
				smdmBusinessStaffBaseinfoTradeService.saveOrUpdate(smdmBusinessStaffBaseinfoTrade);
			}
		}
	}

	/**
	 * Returns an unsaved staff bean, but it can save new company, department and position rows
	 * along the way. The team-audience flag is set to 1 on the staff.
	 */
	private SmdmBusinessStaffBaseinfo installmdmBusinessStaffBaseinfo(GroupTeamDTO dto) {
		SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = new SmdmBusinessStaffBaseinfo();
		smdmBusinessStaffBaseinfo.setName(dto.getName());
		smdmBusinessStaffBaseinfo.setSex(dto.getSex());
		smdmBusinessStaffBaseinfo.setMobile(dto.getPhone());
		smdmBusinessStaffBaseinfo.setEmail(dto.getEmail());
		smdmBusinessStaffBaseinfo.setTeamAudienceFlag(1);
		smdmBusinessStaffBaseinfo.setAddress(dto.getMailAddress());
		String comFullName = dto.getComFullName();
		String department = dto.getDepartment();
		String position = dto.getPosition();
		// The company is matched only by its full name. When none exists, a new one is built from
		// this record's region and address fields.
		SmdmBusinessBaseInfo smdmBusinessBaseInfo = smdmBusinessBaseInfoService.getBaseinfoByName(comFullName);
		if(smdmBusinessBaseInfo!=null){
			// The department is looked up within the matched company, so the same department name
			// under two companies gives two rows.
			SmdmBusinessDepartment smdmBusinessDepartment = saveOrUpdateDepartment(department, smdmBusinessBaseInfo);
			smdmBusinessStaffBaseinfo.setBusinessId(smdmBusinessBaseInfo.getId());
			smdmBusinessStaffBaseinfo.setDepartmentId(smdmBusinessDepartment.getId());
		}else{
			SmdmBusinessBaseInfo businessBaseInfo = installBusiness(dto);
			smdmBusinessStaffBaseinfo.setBusinessId(businessBaseInfo.getId());
			SmdmBusinessDepartment smdmBusinessDepartment = saveOrUpdateDepartment(department, businessBaseInfo);
			smdmBusinessStaffBaseinfo.setDepartmentId(smdmBusinessDepartment.getId());
		}
		// The position is found or created by name alone, with no company scope.
		SmdmPosition smdmPosition = saveOrUpdatePosition(position);
		smdmBusinessStaffBaseinfo.setPositionId(smdmPosition.getId());
		smdmBusinessStaffBaseinfo.setStatuts(HiveConstant.ENABLE);
		return smdmBusinessStaffBaseinfo;
	}

	/**
	 * A staff member is identified by mobile number plus company id, so the same mobile under
	 * another company becomes a separate staff row.
	 */
	private Integer getStaffId(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
		Integer staffId = null;
		SmdmBusinessStaffBaseinfo businessStaffBaseinfo = smdmBusinessStaffBaseinfoService.findStaffInfoByMobileAndBusinessId(smdmBusinessStaffBaseinfo.getMobile(),smdmBusinessStaffBaseinfo.getBusinessId());
		if(businessStaffBaseinfo!=null){
			// BeanUtils copies every matching property except id from the freshly built bean onto
			// the stored row. The incoming record's values replace the stored ones, and the stored
			// id is kept.
			BeanUtils.copyProperties(smdmBusinessStaffBaseinfo, businessStaffBaseinfo, "id");
			businessStaffBaseinfo.setLastUpdateTime(new Date());
			businessStaffBaseinfo.setLastUpdateBy("1-admin");
			smdmBusinessStaffBaseinfoService.modify(businessStaffBaseinfo );
			staffId = businessStaffBaseinfo.getId();
		}else{
			smdmBusinessStaffBaseinfo.setCreateTime(new Date());
			smdmBusinessStaffBaseinfo.setCreateBy("1-admin");
			smdmBusinessStaffBaseinfo.setLastUpdateTime(new Date());
			smdmBusinessStaffBaseinfo.setLastUpdateBy("1-admin");
			smdmBusinessStaffBaseinfoService.save(smdmBusinessStaffBaseinfo);
			// On the insert path, the id is read from the bean that was just saved.
			staffId = smdmBusinessStaffBaseinfo.getId();
		}
		return staffId;
	}

	/**
	 * An existing link between this team and staff ends the method early, so a repeated sync
	 * neither adds a second membership nor draws another card number.
	 */
	private void insertTeamStaff(SmdmTeamBusiness info, GroupTeamDTO dto, Integer staffId) {
		List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfos = smdmTeamBusinessStaffInfoService.findByTeamIdAndStaffId(info.getId(), staffId);
		if(ArrayUtil.isNotEmpty(teamBusinessStaffInfos)){
			return;
		}
		SmdmTeamBusinessStaffInfo smdmTeamBusinessStaffInfo = new SmdmTeamBusinessStaffInfo();
		smdmTeamBusinessStaffInfo.setTeamBusinessId(info.getId());
		smdmTeamBusinessStaffInfo.setStaffInfoId(staffId);
		// The membership number is copied from the team, not from the record.
		smdmTeamBusinessStaffInfo.setNumber(info.getNumber());
		String cardNo = smdmCardNoService.getCardNo();
		smdmTeamBusinessStaffInfo.setCardNo(cardNo);
		smdmTeamBusinessStaffInfo.setCreateTime(new Date());
		smdmTeamBusinessStaffInfo.setCreateBy("1-admin");
		// The master flag comes from the individual record, so each member keeps its own value.
		smdmTeamBusinessStaffInfo.setIsMaster(dto.getIsMaster());
		smdmTeamBusinessStaffInfoService.save(smdmTeamBusinessStaffInfo );
	}

	/**
	 * Returns the first position with this name, or saves and returns a new one when none exists.
	 */
	private SmdmPosition saveOrUpdatePosition(String position) {
		List<SmdmPosition> smdmPositions = smdmPositionService.findPositionByName(position);
		if(ArrayUtil.isNotEmpty(smdmPositions)){
			return smdmPositions.get(0);
		}else{
			SmdmPosition smdmPosition = new SmdmPosition();
			smdmPosition.setName(position);
			smdmPosition.setCreateTime(new Date());
			smdmPosition.setCreateBy("1-admin");
			smdmPositionService.save(smdmPosition );
			return smdmPosition;
		}
	}

	/**
	 * Returns the first department with this name under the given company, or saves a new one for
	 * that company.
	 */
	private SmdmBusinessDepartment saveOrUpdateDepartment(String department, SmdmBusinessBaseInfo smdmBusinessBaseInfo) {
		List<SmdmBusinessDepartment> SmdmBusinessDepartments = 
		smdmBusinessDepartmentService.findDepartmentByNameAndBusinessId(department, smdmBusinessBaseInfo.getId());
		if(ArrayUtil.isNotEmpty(SmdmBusinessDepartments)){
			return SmdmBusinessDepartments.get(0);
		}else{
			SmdmBusinessDepartment smdmBusinessDepartment = new SmdmBusinessDepartment();
			smdmBusinessDepartment.setBusinessId(smdmBusinessBaseInfo.getId());
			smdmBusinessDepartment.setName(department);
			smdmBusinessDepartment.setCreateTime(new Date());
			smdmBusinessDepartment.setCreateBy("1-admin");
			smdmBusinessDepartmentService.save(smdmBusinessDepartment );
			return smdmBusinessDepartment;
		}
	}

	private SmdmBusinessBaseInfo installBusiness(GroupTeamDTO dto) {
		SmdmBusinessBaseInfo newSmdmBusinessBaseInfo = new SmdmBusinessBaseInfo();
		newSmdmBusinessBaseInfo.setName(dto.getComFullName());
		if(dto.getCountryId()!=null){
			// A country id of 1 is stored as 37 and any other non-null id is kept as is; 1 becomes
			// 37 and 5 stays 5. A null id leaves the field unset while the country name is still
			// copied.
			newSmdmBusinessBaseInfo.setCountryId(dto.getCountryId()==1?37:dto.getCountryId());
		}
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
		newSmdmBusinessBaseInfo.setAddress(dto.getMailAddress());
		smdmBusinessBaseInfoService.save(newSmdmBusinessBaseInfo );
		return newSmdmBusinessBaseInfo;
	}

	/**
	 * Fills the unsaved team from the group's first record, with type 1 and send-card 0. The trade
	 * is found or created from the industry.
	 */
	private void installTeamBusiness(String teamName, GroupTeamDTO groupTeamDTO, SmdmTeamBusiness info) {
		info.setName(teamName);
		info.setType(1);
		info.setNumber(groupTeamDTO.getNumbers());
		info.setExhibitionName(groupTeamDTO.getExhibitionName());
		if(groupTeamDTO.getCountryId()!=null){
			// Applies the same country id mapping as installBusiness, so a team and a company
			// built from one record carry the same country id.
			info.setCountryId(groupTeamDTO.getCountryId()==1?37:groupTeamDTO.getCountryId());
		}
		info.setCountryName(groupTeamDTO.getCountryName());
		info.setProvinceId(groupTeamDTO.getProvinceId());
		info.setProvinceName(groupTeamDTO.getProvinceName());
		info.setCityId(groupTeamDTO.getCityId());
		info.setCityName(groupTeamDTO.getCityName());
		info.setAreaId(groupTeamDTO.getAreaId());
		info.setAreaName(groupTeamDTO.getAreaName());
		info.setCreateTime(new Date());
		info.setCreateBy("1-admin");
		info.setSendCard(0);
		info.setLastUpdateTime(new Date());
		info.setLastUpdateBy("1-admin");
		info.setVisitTime(groupTeamDTO.getVisitTime());
		info.setAddress(groupTeamDTO.getMailAddress());
		String industry = groupTeamDTO.getIndustry();
		// Unlike insertStaffIndusty, this lookup has no blank check, and a missing trade is
		// created under the industry text as given.
		List<SmdmTrade> smdmTrades = smdmTradeService.queryListByName(industry);
		if(ArrayUtil.isNotEmpty(smdmTrades)){
			SmdmTrade smdmTrade = smdmTrades.get(0);
			info.setTradeId(smdmTrade.getId());
			info.setTradeName(smdmTrade.getName());
		}else{
			SmdmTrade smdmTrade = new SmdmTrade();
			smdmTrade.setName(industry);
			smdmTrade.setCreateTime(new Date());
			smdmTrade.setCreateBy("1-admin");
			smdmTradeService.save(smdmTrade );
			info.setTradeId(smdmTrade.getId());
			info.setTradeName(smdmTrade.getName());
		}
	}
}
