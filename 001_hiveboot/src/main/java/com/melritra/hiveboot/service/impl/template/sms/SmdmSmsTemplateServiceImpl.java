/*
 * Manages SMS templates in the database and sends single SMS messages. Each template method builds
 * a key, bean, criteria example or page parameter and makes one mapper call. sendSms calls a
 * remote SMS export, then records the attempt as a log entry through the log service, with audit
 * fields stamped from the caller's session by supplementBasic. It returns true only if both the
 * send and the log save succeed.
 */
package com.melritra.hiveboot.service.impl.template.sms;

import com.alibaba.dubbo.config.annotation.Reference;
import com.melritra.common.bean.BaseBean;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.template.sms.SmdmSmsLog;
import com.melritra.hiveboot.bean.template.sms.SmdmSmsTemplate;
import com.melritra.hiveboot.bean.template.sms.SmdmSmsTemplateExample;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.template.sms.SmdmSmsTemplateMapper;
import com.melritra.hiveboot.service.template.sms.SmdmSmsLogService;
import com.melritra.hiveboot.service.template.sms.SmdmSmsTemplateService;
import com.melritra.publicservice.export.MengWangSmsServiceExport;
import com.melritra.publicservice.export.SmsServiceExport;
import com.melritra.publicservice.pojo.Resp;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 短信模板Service
 * 
 */
@Service
public class SmdmSmsTemplateServiceImpl implements SmdmSmsTemplateService {

	@Autowired
	private SmdmSmsTemplateMapper smsTemplateMapper;
	@Reference
	private SmsServiceExport smsServiceExport;
	/**
	 * sendSms uses this service to record every send attempt, whether or not the send succeeded.
	 */
	@Autowired
	private SmdmSmsLogService smdmSmsLogService;
    /**
     * sendSms uses this remote Dubbo reference to deliver the message.
     */
    @Reference
    private MengWangSmsServiceExport mengWangSmsServiceExport;
	/**
	 * 根据ID查询短信模板
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public SmdmSmsTemplate queryObject(Integer id) {

		return smsTemplateMapper.selectByPrimaryKey(id);
	}

	/**
	 * 保存短信模板
	 * 
	 * @param SmdmSmsTemplate
	 * @return
	 */
	@Override
	public boolean save(SmdmSmsTemplate SmdmSmsTemplate) {

		int count = smsTemplateMapper.insertSelective(SmdmSmsTemplate);

		return count > 0;
	}

	/**
	 * 根据ID更新短信模板
	 * 
	 * @param SmdmSmsTemplate
	 * @return
	 */
	@Override
	public boolean update(SmdmSmsTemplate SmdmSmsTemplate) {

		int count = smsTemplateMapper.updateByPrimaryKeySelective(SmdmSmsTemplate);

		// Success means exactly one updated row, while save accepts any positive count.
		return count == 1;
	}

	/**
	 * 根据id删除短信模板
	 * 
	 * @param id
	 */
	@Override
	public void deleteById(Integer id) {

		smsTemplateMapper.deleteByPrimaryKey(id);
	}

	/**
	 * 分页查询短信模板
	 * 
	 * @param SmdmSmsTemplate
	 * @return
	 */
	@Override
	public PageData<SmdmSmsTemplate> selectPageByPageParam(SmdmSmsTemplate SmdmSmsTemplate) {

		// Page number and size come from the query bean, which is also passed on as the filter.
		PageParam<SmdmSmsTemplate> pageParam = new PageParam<>(SmdmSmsTemplate, SmdmSmsTemplate.getPageNum(),
				SmdmSmsTemplate.getPageSize());
		List<SmdmSmsTemplate> list = smsTemplateMapper.selectPageByPageParam(pageParam);

		// Totals are read from pageParam after the mapper call. A null page number, size or total
		// would throw on intValue.
		PageData<SmdmSmsTemplate> page = new PageData<SmdmSmsTemplate>(pageParam.getPageNo().intValue(), pageParam
				.getPageSize().intValue(), pageParam.getDataTotal().intValue(), list);
		return page;
	}

	/**
	 * 根据模板名称查询短信模板
	 * 
	 * @param name
	 * @return
	 */
	@Override
	public List<SmdmSmsTemplate> queryListByName(String name) {

		SmdmSmsTemplateExample example = new SmdmSmsTemplateExample();
		SmdmSmsTemplateExample.Criteria criteria = example.createCriteria();
		criteria.andNameEqualTo(name);

		return smsTemplateMapper.selectByExample(example);
	}

	/**
	 * 根据id批量查询短信模板
	 * @param templateIds
	 * @return
	 */
	@Override
	public List<SmdmSmsTemplate> queryListByIds(List<Integer> templateIds) {
		SmdmSmsTemplateExample example = new SmdmSmsTemplateExample();
		SmdmSmsTemplateExample.Criteria criteria = example.createCriteria();
		// All ids are matched with one IN condition, so the list can be shorter than templateIds
		// when some ids have no row.
		criteria.andIdIn(templateIds);
		return smsTemplateMapper.selectByExample(example);
	}

	/**
	 * 批量删除
	 * @param list
	 */
	@Override
	public void deleteBatch(List<Integer> list) {
		SmdmSmsTemplateExample example = new SmdmSmsTemplateExample();
		SmdmSmsTemplateExample.Criteria criteria = example.createCriteria();
		criteria.andIdIn(list);
		
		smsTemplateMapper.deleteByExample(example);
	}

	/**
	 * 查询短信模板列表
	 * @return
	 */
	@Override
	public List<SmdmSmsTemplate> queryList() {
		// A null example adds no filtering criteria.
		return smsTemplateMapper.selectByExample(null);
	}
	
	
	/**
	 * 发送短信
	 * @param content 
	 * @param mobile 
	 * @param userSession 
	 */
	  @Override
	  public boolean sendSms(String mobile, String content, UserSession userSession) {
		  // Tracks whether the remote send succeeded. It stays false unless the response code is
		  // "200".
		  boolean b = false;
	    //发短信
	    Resp resp = mengWangSmsServiceExport.sendMsg(mobile, content);
	    //写日志
	    SmdmSmsLog log = new SmdmSmsLog();
	    // Sender, text and recipient are filled in before the status is known. userSession must
	    // not be null because it is dereferenced here and in supplementBasic.
	    log.setSendUserId(userSession.getUserId());
	    log.setContent(content);
	    log.setRecieverPhone(mobile);
	    supplementBasic(log, userSession);
	    // The code is compared as a string. For example, "200" marks the log SUCCESS, while "500"
	    // or any other value marks FAILURE, and the log is saved in both cases.
	    if("200".equals(resp.getCode())){
	    	log.setSendStatus(HiveConstant.SUCCESS);
	    	b = true;
	    }else {
	    	log.setSendStatus(HiveConstant.FAILURE);
	    }
	    boolean b1 = smdmSmsLogService.save(log);
		// Both flags must hold: a send with code "200" whose log insert reports 0 rows still
		// returns false, as does any failed send.
		return b&&b1;
	  }
	
	  protected void supplementBasic(BaseBean bean, UserSession session) {
			StringBuilder sb = new StringBuilder();
			// Builds the audit name as userId, a hyphen and name, so user 7 named ops becomes
			// "7-ops". StringBuilder appends a null part as the text null.
			sb.append(session.getUserId()).append("-").append(session.getName());
			String str = sb.toString();
			bean.setCreateBy(str);
			bean.setLastUpdateBy(str);
			// Creation and last update times come from two separate Date objects, so they can
			// differ by a millisecond.
			bean.setCreateTime(new Date());
			bean.setLastUpdateTime(new Date());
	    }

}
