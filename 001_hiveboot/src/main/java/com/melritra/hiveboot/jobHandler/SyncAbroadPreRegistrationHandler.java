/*
 * Pulls pre-registration entries from a configured remote endpoint, stores them as overseas
 * audience records and acknowledges them back. execute fetches and parses the JSON reply.
 * conversionAndInsert maps each entry onto a SmdmAbroadAudienceBaseinfo and inserts or updates it,
 * keyed by email. It then may attach one industry label, which installTradeLabel and getNameById
 * build. The unique numbers gathered during conversion go to a second configured URL, and every
 * early exit in execute returns SUCCESS without calling that URL.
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
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.basic.SmdmDataSourceEn;
import com.melritra.hiveboot.bean.label.SmdmTradeEn;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.dto.preregistration.AbroadPreRegistrationDTO;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.basic.SmdmDataSourceEnService;
import com.melritra.hiveboot.service.label.SmdmTradeEnService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 国外预注册同步
 */
@Component
@JobHandler("syncAbroadPreRegistrationHandler")
public class SyncAbroadPreRegistrationHandler extends IJobHandler {

	private static final Logger log = LoggerFactory.getLogger(SyncAbroadPreRegistrationHandler.class);

	@Resource
	private SmdmAbroadAudienceBaseinfoService abroadAudienceBaseinfoService;

	@Resource
	private SmdmAbroadAudienceBaseinfoTradeService abroadAudienceBaseinfoTradeService;

	@Resource
	private SmdmTradeEnService smdmTradeEnService;

	@Resource
	private SmdmDataSourceEnService smdmDataSourceEnService;

	public ReturnT<String> execute(String param) throws Exception {
		log.debug("syncAbroadPreRegistrationHandler ====");
		// The source URL comes from the syncAbroadAudienceUrl config key, and an empty reply ends
		// the run without error.
		String result = HttpUtil.HttpConnect(PropertiesUtil.getConfig("syncAbroadAudienceUrl"), "", HttpUtil.HttpMethodEnum.GET);
		if(StringUtil.isEmpty(result)){
			return SUCCESS;
		}
		JSONObject json = JSONObject.parseObject(result);
		// The reply must carry status 1; the cast unboxes the value, so a missing status key
		// throws instead of returning.
		if (1!=(int)json.get("status")) {
			return SUCCESS;
		}
		// The obj value is turned back into text so that parseArray can read it as a JSON array of
		// pre-registration entries.
		String data = json.get("obj").toString();
		if (StringUtil.isEmpty(data)) {
			return SUCCESS;
		}
		List<AbroadPreRegistrationDTO> list = JSONArray.parseArray(data, AbroadPreRegistrationDTO.class);
		log.debug("SyncAbroadPreRegistrationTask=============>list===>" + list.size());
		// Records are written before the acknowledgement is sent, so an exception during
		// conversion leaves the whole batch unacknowledged even though earlier entries were
		// already stored.
		List<String> cardNos = conversionAndInsert(list);
		String ackUrl = PropertiesUtil.getConfig("ackAbroadAudienceUrl");
		String s = String.join(",", cardNos);
		// The numbers are comma-joined into one query value: ["A1", "B2"] gives
		// ackUrl?cardNo=A1,B2, and an empty list still sends ?cardNo= with nothing after it.
		String url = ackUrl + "?cardNo=" + s;
		log.debug("SyncAbroadPreRegistrationTask=============>url===>" + url);
		HttpUtil.HttpConnect(url, "", HttpUtil.HttpMethodEnum.GET);
		return SUCCESS;
	}

	/**
	 * 把采集的预注册数据转化入现有系统受众基础信息数据库
	 * @param list
	 * @return
	 */
	public List<String> conversionAndInsert(List<AbroadPreRegistrationDTO> list) {
		List<String> cardNos = new ArrayList<>();
		for (AbroadPreRegistrationDTO dto: list) {
			SmdmAbroadAudienceBaseinfo info = new SmdmAbroadAudienceBaseinfo();
			info.setPosition(dto.getPosition());
			info.setDepartment(dto.getDepartment());
			info.setCompany(dto.getCompany());
			info.setFirstName(dto.getFirstName());
			info.setLastName(dto.getLastName());
			String sex = dto.getSex();
			// Only the exact trimmed values Sir and Madame set a sex code (0 and 1); any other
			// text, including different casing, leaves sex unset.
			if (StringUtil.isNotBlank(sex)) {
				sex = sex.trim();
				if ("Sir".equals(sex)) {
					info.setSex(0);
				} else if ("Madame".equals(sex)) {
					info.setSex(1);
				}
			}
			info.setAddress(dto.getAddress());
			info.setTel(dto.getTelephone());
			info.setMobile(dto.getMobile());
			info.setEmail(dto.getEmail());
			info.setCountryName(dto.getCountry());
			info.setIp(dto.getIp());
			info.setPreRegistSource(dto.getAdwKey());
			info.setPreRegistSourceUrl(dto.getPreRegistUrl());
			info.setPreRegistTime(dto.getCreateTime());
			info.setLastUpdateTime(new Date());
			//数据来源
			SmdmDataSourceEn sourceEn = smdmDataSourceEnService.findDefault();
			if (sourceEn != null) {
				info.setSourceId(sourceEn.getId());
				info.setSourceName(sourceEn.getName());
			} else {
				info.setSourceId(5);
				info.setSourceName(HiveConstant.NUMBER + "官网预登记");
			}
			info.setFollowUpId(1);
			info.setFollowUpName("1-admin");
			info.setStatus(HiveConstant.STATUS_NORMAL);
			info.setDataLevel(1);
			//根据受众邮箱查询是否数据已经存在，如果存在则更新
			String email = info.getEmail();
			// Email is the match key. An existing row is updated by email and its id is copied
			// onto info, so the label saved below points at that row. A new row keeps whatever id
			// saveInfo leaves on info.
			SmdmAbroadAudienceBaseinfo abroadAudienceBaseinfo = abroadAudienceBaseinfoService.findAudienceInfoByEmail(email);
			if (abroadAudienceBaseinfo == null) {
				info.setCreateTime(new Date());
				abroadAudienceBaseinfoService.saveInfo(info);
			} else {
				abroadAudienceBaseinfoService.updateByEmail(info);
				info.setId(abroadAudienceBaseinfo.getId());
			}
			// The unique number is recorded before label handling, so entries whose label lookup
			// fails are still acknowledged.
			cardNos.add(dto.getUniqueNo());
			//我们未来从事的行业JSONArray
			String questionContent = dto.getQuestionContent();
			if(StringUtil.isNotBlank(questionContent)){
				//先处理一下行业标签
				SmdmAbroadAudienceBaseinfoTrade smdmAbroadAudienceBaseinfoTrade = installTradeLabel(questionContent);
				if (smdmAbroadAudienceBaseinfoTrade == null) {
					// continue only skips the label, because the audience row above is already
					// saved.
					continue;
				}
				smdmAbroadAudienceBaseinfoTrade.setBaseinfoId(info.getId());
				smdmAbroadAudienceBaseinfoTrade.setCreateTime(new Date());
				smdmAbroadAudienceBaseinfoTrade.setLastUpdateTime(new Date());
				// A label row is saved on every sync of a labelled entry, even when the audience
				// row was only updated.
				abroadAudienceBaseinfoTradeService.save(smdmAbroadAudienceBaseinfoTrade);
			}
		}
		return cardNos;
	}

	/**
	 * @Description: 行业标签
	 * @param questionContent
	 * @return SmdmAbroadAudienceBaseinfoTrade
	 */
	private SmdmAbroadAudienceBaseinfoTrade installTradeLabel(String questionContent) {
		//我们未来从事的行业JSONArray
		JSONArray array = JSONArray.parseArray(questionContent);
		// These are the industry ids accepted as labels, and each one has a name in getNameById.
		String[] bigClass = {"1020", "1021", "1022", "1023", "1024", "1025", "1026", "1027", "1028", "1029", "1030", "1031", "1032"};
		// The industry answer is read from the third question entry. Fewer than three entries yield
		// no label; a non-object entry throws.
		if (array.size() < 3) {
			return null;
		}
		Object o = array.get(2);
		JSONObject jsonTrade = (JSONObject) o;
		String answer = (String) jsonTrade.get("answer");
		String[] split = answer.split(",");
		String tradeName = null;
		// The first answer id found in bigClass decides the label and returns at once. Ids are
		// compared as exact strings, so "999,1023,1028" picks 1023, while " 1023" with a leading
		// space never matches.
		for (String id: split) {
			if(Arrays.asList(bigClass).contains(id)){
				tradeName = getNameById(Integer.valueOf(id));
				if(StringUtil.isBlank(tradeName)){
					return null;
				}
				// The English name is matched against SmdmTradeEn names, and the first hit
				// supplies the id and name; no hit gives no label.
				List<SmdmTradeEn> list = smdmTradeEnService.queryListByName(tradeName);
				if(ArrayUtil.isEmpty(list)) {
					return null;
				}
				SmdmTradeEn smdmTradeEn = list.get(0);
				SmdmAbroadAudienceBaseinfoTrade smdmAbroadAudienceBaseinfoTrade = new SmdmAbroadAudienceBaseinfoTrade();
				smdmAbroadAudienceBaseinfoTrade.setTradeId(smdmTradeEn.getId());
				smdmAbroadAudienceBaseinfoTrade.setTradeName(smdmTradeEn.getName());
				return smdmAbroadAudienceBaseinfoTrade;
			}
		}
		return null;
	}

	/**
	 * @Description: 行业id获取name
	 * @param id
	 * @return String
	 */
	private String getNameById(Integer id){
		// Stays null for any id without a case.
		String result = null;
		switch (id) {
			case 1020:
				result = "Automobile, motorcycle and parts manufacturing";
				break;
			case 1021:
				result = "Metalworking/precision component manufacturing/machining";
				break;
			case 1022:
				result = "3C products manufacturing (computer, communication & consumer electronics)";
				break;
			case 1023:
				result = "Medical apparatus & instruments";
				break;
			case 1024:
				result = "Horologe/jewelry/glasses manufacturing";
				break;
			case 1025:
				result = "Mold & die industry";
				break;
			case 1026:
				result = "Machine tool and related industries (tools & machine tool accessories)";
				break;
			case 1027:
				result = "Non-standard equipment & automation integration";
				break;
			case 1028:
				result = "New energy technology";
				break;
			case 1029:
				result = "Optical communication/semiconductor/lightning";
				break;
			case 1030:
				result = "Aerospace/unmanned aerial vehicle/drone";
				break;
			case 1031:
				result = "Logistics & packaging industry";
				break;
			case 1032:
				result = "Industrial Internet/IIoT";
				break;
		}
		return result;
	}

}
