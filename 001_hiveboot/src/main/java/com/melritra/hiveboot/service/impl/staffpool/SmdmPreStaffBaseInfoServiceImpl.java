/*
 * Turns a business-card recognition result into a pre-staff record, and stores, pages, looks up
 * and deletes pre-staff rows through the pre-staff mapper. The card path calls the remote
 * recognition service, checks the response and its data for null, then copies the first value of
 * each list field, preferring the non-En list and falling back to its En counterpart. The
 * spreadsheet import passes the sheet to the audience service, which splits rows into qualified
 * and unqualified lists. It then flattens each qualified row's label lists into comma-joined id
 * strings with installIds, batch-inserts the qualified rows and returns the unqualified ones.
 */
package com.melritra.hiveboot.service.impl.staffpool;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.dubbo.config.annotation.Reference;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfoExample;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.AudienceConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.staffpool.SmdmPreStaffBaseInfoMapper;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.staffpool.SmdmPreStaffBaseInfoService;
import com.melritra.publicservice.export.BusinessCardRecognitionServiceExport;
import com.melritra.publicservice.pojo.BusinessCard;
import com.melritra.publicservice.pojo.Resp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmPreStaffBaseInfoServiceImpl implements SmdmPreStaffBaseInfoService {

    private static final Logger log = LoggerFactory.getLogger(SmdmPreStaffBaseInfoServiceImpl.class);

    /**
     * Remote recognition service injected through the Dubbo reference; getInfoByCard is the only
     * method here that calls it.
     */
    @Reference
    private BusinessCardRecognitionServiceExport businessCardRecognitionServiceExport;

	@Autowired
	private SmdmPreStaffBaseInfoMapper smdmPreStaffBaseInfoMapper;
	@Autowired
	private SmdmAudienceBaseinfoService smdmAudienceBaseinfoService;
	protected final static Logger logger = LoggerFactory.getLogger(SmdmPreStaffBaseInfoServiceImpl.class);

    @Override
    public SmdmPreStaffBaseInfo getInfoByCard(String img) {
        SmdmPreStaffBaseInfo smdmPreStaffBaseInfo = new SmdmPreStaffBaseInfo();
        log.debug("=============================>" + img);
        Resp resp = businessCardRecognitionServiceExport.businessCardRecognition(img);
        log.debug("=============================>Resp" + resp);
        if (resp == null) {
            return null;
        }
        // The cast throws ClassCastException if the response data is any type other than
        // BusinessCard.
        BusinessCard businessCard = (BusinessCard) resp.getData();
        log.debug("=============================>businessCard" + businessCard);
        if (businessCard == null) {
            return null;
        }
        // Only a null name triggers the fallback, so an empty Chinese name is kept and the English
        // name is ignored.
        if (businessCard.getName() != null) {
            smdmPreStaffBaseInfo.setName(businessCard.getName());
        } else {
            smdmPreStaffBaseInfo.setName(businessCard.getEnName());
        }

        //固定电话
        smdmPreStaffBaseInfo.setTelphone(businessCard.getPhone());
        //传真
        smdmPreStaffBaseInfo.setFax(businessCard.getFax());
        smdmPreStaffBaseInfo.setQq(businessCard.getQq());
        smdmPreStaffBaseInfo.setWeixin(businessCard.getWechat());
        //来源id
        smdmPreStaffBaseInfo.setSourceId(AudienceConstant.PRE_SOURCE_ID_2);
        //来源name
        smdmPreStaffBaseInfo.setSourceName("名片扫描");

        // Only the first mobile is used: hyphens and spaces are removed, then a leading +86 is
        // cut, so "+86 138-0000-0000" becomes "+8613800000000" and then "13800000000".
        if (businessCard.getMobile().size() > 0) {
            String mobile = businessCard.getMobile().get(0);
            mobile = mobile.replaceAll("-", "").replace(" ", "");
            if (mobile.startsWith("+86")) {
                mobile = mobile.substring(3);
            }
            smdmPreStaffBaseInfo.setMobile(mobile);
        }
        // Company, address, department and position each prefer the first non-En entry, then the
        // first En entry; when both lists are empty the field stays unset.
        if (businessCard.getCompany().size() > 0) {
            smdmPreStaffBaseInfo.setBusinessName(businessCard.getCompany().get(0));
        } else if (businessCard.getEnCompany().size() > 0) {
            smdmPreStaffBaseInfo.setBusinessName(businessCard.getEnCompany().get(0));
        }

        if (businessCard.getAddress().size() > 0) {
            smdmPreStaffBaseInfo.setAddress(businessCard.getAddress().get(0));
        } else if (businessCard.getEnAddress().size() > 0) {
            smdmPreStaffBaseInfo.setAddress(businessCard.getEnAddress().get(0));
        }

        if (businessCard.getEmail().size() > 0) {
            smdmPreStaffBaseInfo.setEmail(businessCard.getEmail().get(0));
        }

        if (businessCard.getDepartment().size() > 0) {
            smdmPreStaffBaseInfo.setDepartmentName(businessCard.getDepartment().get(0));
        } else if (businessCard.getEnDepartment().size() > 0) {
            smdmPreStaffBaseInfo.setDepartmentName(businessCard.getEnDepartment().get(0));
        }

        if (businessCard.getPosition().size() > 0) {
            smdmPreStaffBaseInfo.setPositionName(businessCard.getPosition().get(0));
        } else if (businessCard.getEnPosition().size() > 0) {
            smdmPreStaffBaseInfo.setPositionName(businessCard.getEnPosition().get(0));
        }
        return smdmPreStaffBaseInfo;
    }

	@Override
	public SmdmPreStaffBaseInfo queryObject(Integer id) {
		return smdmPreStaffBaseInfoMapper.selectByPrimaryKey(id);
	}

	@Override
	public boolean save(SmdmPreStaffBaseInfo smdmPreStaffBaseInfo) {
		// True when at least one row was inserted; the selective insert writes only the non-null
		// properties.
		int count = smdmPreStaffBaseInfoMapper.insertSelective(smdmPreStaffBaseInfo);
		return count > 0;
	}

	@Override
	public boolean update(SmdmPreStaffBaseInfo smdmPreStaffBaseInfo) {
		int count = smdmPreStaffBaseInfoMapper.updateByPrimaryKeySelective(smdmPreStaffBaseInfo);
		// Unlike saveOrUpdate, which accepts any positive count, this returns true only when
		// exactly one row was updated.
		return count == 1;
	}

	@Override
	public void deleteById(Integer id) {
		smdmPreStaffBaseInfoMapper.deleteByPrimaryKey(id);
	}

	@Override
    public PageData<SmdmPreStaffBaseInfo> selectPageByPageParam(SmdmPreStaffBaseInfo smdmPreStaffBaseInfo) {
        // The record serves both as the query filter and as the source of page number and size;
        // the total is read from pageParam after the mapper call.
        PageParam<SmdmPreStaffBaseInfo> pageParam = new PageParam(smdmPreStaffBaseInfo, smdmPreStaffBaseInfo.getPageNum(), smdmPreStaffBaseInfo.getPageSize());
        List<SmdmPreStaffBaseInfo> list = smdmPreStaffBaseInfoMapper.selectPageByPageParam(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

	@Override
	public List<SmdmPreStaffBaseInfo> queryList() {
		// A null example puts no criteria on the select, so every row is returned regardless of
		// status.
		return smdmPreStaffBaseInfoMapper.selectByExample(null);
	}

	@Override
	public void batchRemove(Integer[] id) {
		SmdmPreStaffBaseInfoExample example = new SmdmPreStaffBaseInfoExample();
		SmdmPreStaffBaseInfoExample.Criteria createCriteria = example.createCriteria();
		// All ids go into one IN clause and one delete; a null array makes Arrays.asList throw
		// NullPointerException.
		createCriteria.andIdIn(Arrays.asList(id));
		smdmPreStaffBaseInfoMapper.deleteByExample(example);
	}


    @Override
    public SmdmPreStaffBaseInfo queryObjectByMobile(String mobile) {
        SmdmPreStaffBaseInfoExample example = new SmdmPreStaffBaseInfoExample();
        SmdmPreStaffBaseInfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andMobileEqualTo(mobile);
        // Only normal-status rows match; when several share the mobile the first returned row
        // wins, and null is returned when none match.
        createCriteria.andStatutsEqualTo(HiveConstant.STATUS_NORMAL);
        List<SmdmPreStaffBaseInfo> list = smdmPreStaffBaseInfoMapper.selectByExample(example);
		if (ArrayUtil.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
    }


	@Override
	public boolean saveOrUpdate(SmdmPreStaffBaseInfo smdmPreStaffBaseInfo) {
		//判断信息
		if(smdmPreStaffBaseInfo == null){
			// A null record counts as success with nothing written.
			return true;
		}
		// A null id means a new row is inserted; otherwise the row with that id is updated with
		// its non-null fields.
		if (smdmPreStaffBaseInfo.getId() == null ) {
			int insertSelective = smdmPreStaffBaseInfoMapper.insertSelective(smdmPreStaffBaseInfo);
			return insertSelective > 0;
		} 
		
		int insertSelective = smdmPreStaffBaseInfoMapper.updateByPrimaryKeySelective(smdmPreStaffBaseInfo);
		return insertSelective > 0;
	}


	@Override
	public void batchUpdate(List<SmdmPreStaffBaseInfo> preList) {
		//判断信息
		if(ArrayUtil.isNotEmpty(preList)) {
			for (SmdmPreStaffBaseInfo smdmPreStaffBaseInfo : preList) {
				smdmPreStaffBaseInfoMapper.updateByPrimaryKeySelective(smdmPreStaffBaseInfo);
			}
		}
	}

	@Override
    public List<SmdmAudienceBaseinfo> importExcel(Sheet sheet, UserSession session){
		List<SmdmAudienceBaseinfo> qualified = new ArrayList<>();//有效数据
		List<SmdmAudienceBaseinfo> unqualified = new ArrayList<>();//无效数据及信息
		// Both lists are handed to the audience service, which fills them; any list the caller
		// reads back comes from this step.
		smdmAudienceBaseinfoService.installSheetData(sheet,session,qualified,unqualified);
		// Must run before batchInsert so the inserted rows carry the joined label strings.
		installIds(qualified);
		smdmPreStaffBaseInfoMapper.batchInsert(qualified);
		return unqualified;
    }
    
    /**
     * For each of the four label lists (trade, industry, topic, association), the ids are joined
     * with commas. For example, trade ids 3 and 7 give "3,7". When a list is null or empty the
     * label is set to null, so any text already on the record is cleared.
     */
    public void installIds(List<SmdmAudienceBaseinfo> list){
    	for(SmdmAudienceBaseinfo audienceBaseinfo:list){
    		List<SmdmAudienceBaseinfoTrade> tradeLableList=audienceBaseinfo.getTradeLableList();
    		if(CollectionUtil.isNotEmpty(tradeLableList)){
    			List<Integer> tradeIdList=tradeLableList.stream().map(x->x.getTradeId()).collect(Collectors.toList());
    			String tradeLabel=CollectionUtil.join(tradeIdList,",");
    			audienceBaseinfo.setTradeLabel(tradeLabel);
    		}else{
    			audienceBaseinfo.setTradeLabel(null);
    		}
    		List<SmdmAudienceBaseinfoIndustry> industyLableList=audienceBaseinfo.getIndustyLableList();
    		if(CollectionUtil.isNotEmpty(industyLableList)){
    			List<Integer> industryIdList=industyLableList.stream().map(x->x.getIndustryId()).collect(Collectors.toList());
    			String industryLabel=CollectionUtil.join(industryIdList,",");
    			audienceBaseinfo.setIndustyLabel(industryLabel);
    		}else{
    			audienceBaseinfo.setIndustyLabel(null);
    		}
    		List<SmdmAudienceBaseinfoTopic> topicLableList=audienceBaseinfo.getTopicLableList();
    		if(CollectionUtil.isNotEmpty(topicLableList)){
    			List<Integer> topicIdList=topicLableList.stream().map(x->x.getTopicId()).collect(Collectors.toList());
    			String topicLabel=CollectionUtil.join(topicIdList,",");
    			audienceBaseinfo.setTopicLabel(topicLabel);
    		}else{
    			audienceBaseinfo.setTopicLabel(null);
    		}
    		List<SmdmAssociationBaseinfo> associationLableList=audienceBaseinfo.getAssociationLableList();
    		if(CollectionUtil.isNotEmpty(associationLableList)){
    			List<Integer> associationIdList=associationLableList.stream().map(x->x.getAssociationId()).collect(Collectors.toList());
    			String associationLabel=CollectionUtil.join(associationIdList,",");
    			audienceBaseinfo.setAssociationLabel(associationLabel);
    		}else{
    			audienceBaseinfo.setAssociationLabel(null);
    		}
    	}
    }
}
