/*
 * Keeps the links between contact tasks and SMS templates in the same way as the email template
 * service: bulk inserts, a transactional insert-then-delete edit, and deletion and lookup by task
 * id.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskSmsTemplate;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskSmsTemplateExample;
import com.melritra.hiveboot.dao.contact.SmdmContactTaskSmsTemplateMapper;
import com.melritra.hiveboot.service.contact.SmdmContactTaskSmsTemplateService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmContactTaskSmsTemplateServiceImpl implements SmdmContactTaskSmsTemplateService {
	@Autowired
	private SmdmContactTaskSmsTemplateMapper taskSmsTemplateMapper;

	@Override
	@Transactional
	public void modifyTaskSmsTemplate(List<SmdmContactTaskSmsTemplate> list, Integer[] removeUserIds,
			Integer taskId) {
		// Insertion comes before deletion, so a template id present both in list and in
		// removeUserIds for this task ends up deleted. The removeUserIds array is matched against
		// template ids, and both steps roll back together on a runtime failure.
		batchInsert(list);
		if (ArrayUtil.isNotEmpty(removeUserIds)) {
			SmdmContactTaskSmsTemplateExample example = new SmdmContactTaskSmsTemplateExample();
			SmdmContactTaskSmsTemplateExample.Criteria createCriteria = example.createCriteria();
			createCriteria.andTemplateIdIn(Arrays.asList(removeUserIds));
			createCriteria.andTaskIdEqualTo(taskId);
			taskSmsTemplateMapper.deleteByExample(example);
		}
	}

	@Override
	public boolean batchInsert(List<SmdmContactTaskSmsTemplate> list) {
		boolean result = false;
		// A null or empty list skips the mapper and returns false; otherwise the result is true
		// regardless of the mapper's row count.
		if (!CollectionUtils.isEmpty(list)) {
			taskSmsTemplateMapper.batchInsert(list);
			result = true;
		}
		return result;
	}

	@Override
	public void deleteByTaskIds(List<Integer> taskIds) {
		SmdmContactTaskSmsTemplateExample example = new SmdmContactTaskSmsTemplateExample();
		SmdmContactTaskSmsTemplateExample.Criteria createCriteria = example.createCriteria();
		// Matching any of several task ids lets one call clear the links for a whole batch of
		// removed tasks.
		createCriteria.andTaskIdIn(taskIds);
		taskSmsTemplateMapper.deleteByExample(example);
	}

	@Override
	public List<SmdmContactTaskSmsTemplate> findTemplateByTaskId(Integer taskId) {
		SmdmContactTaskSmsTemplateExample example = new SmdmContactTaskSmsTemplateExample();
		SmdmContactTaskSmsTemplateExample.Criteria createCriteria = example.createCriteria();
		// Returns the SMS template links of one task only.
		createCriteria.andTaskIdEqualTo(taskId);
		return taskSmsTemplateMapper.selectByExample(example);
	}

}
