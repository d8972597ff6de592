/*
 * Persists an SMS log record through one injected mapper and reports whether the selective insert
 * affected at least one row.
 */
package com.melritra.hiveboot.service.impl.template.sms;

import com.melritra.hiveboot.bean.template.sms.SmdmSmsLog;
import com.melritra.hiveboot.dao.template.sms.SmdmSmsLogMapper;
import com.melritra.hiveboot.service.template.sms.SmdmSmsLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *短信日志表Service
 *
 */
@Service
public class SmdmSmsLogServiceImpl  implements SmdmSmsLogService {

	@Autowired
	private SmdmSmsLogMapper SmsLogMapper;
	/**
	 * 保存短信日志表
	 * @param smdmSmsLog
	 * @return
	 */
	@Override
	public boolean save(SmdmSmsLog smdmSmsLog) {
		int i = SmsLogMapper.insertSelective(smdmSmsLog);
		// One inserted row yields true, and a row count of 0 yields false.
		return i > 0;
	}
	
}
