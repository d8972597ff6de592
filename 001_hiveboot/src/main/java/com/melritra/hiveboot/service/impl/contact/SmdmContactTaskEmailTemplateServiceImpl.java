/*
 * Keeps the links between contact tasks and email templates: bulk inserts of link rows, removal by
 * task or by template within a task, and listing for one task. modifyTaskEmailTemplate runs an
 * insert and a targeted delete together in one transaction.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskEmailTemplate;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskEmailTemplateExample;
import com.melritra.hiveboot.dao.contact.SmdmContactTaskEmailTemplateMapper;
import com.melritra.hiveboot.service.contact.SmdmContactTaskEmailTemplateService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmContactTaskEmailTemplateServiceImpl implements SmdmContactTaskEmailTemplateService {
	@Autowired
	private SmdmContactTaskEmailTemplateMapper taskEmailTemplateMapper;

	@Override
	@Transactional
	public void modifyTaskEmailTemplate(List<SmdmContactTaskEmailTemplate> list, Integer[] removeTemplateIds,
			Integer taskId) {
		// The insert runs before the delete, so a template id found both in list and in
		// removeTemplateIds for this task is removed again; adding template 5 and removing 5
		// leaves no row for 5. Both steps share one transaction, so a runtime failure in the
		// delete also undoes the insert.
		batchInsert(list);
		if (ArrayUtil.isNotEmpty(removeTemplateIds)) {
			SmdmContactTaskEmailTemplateExample example = new SmdmContactTaskEmailTemplateExample();
			SmdmContactTaskEmailTemplateExample.Criteria createCriteria = example.createCriteria();
			createCriteria.andTemplateIdIn(Arrays.asList(removeTemplateIds));
			createCriteria.andTaskIdEqualTo(taskId);
			taskEmailTemplateMapper.deleteByExample(example);
		}
	}

	@Override
	public boolean batchInsert(List<SmdmContactTaskEmailTemplate> list) {
		boolean result = false;
		// Returns true whenever the list has entries, without checking the row count the mapper
		// reports; a null or empty list skips the mapper.
		if (!CollectionUtils.isEmpty(list)) {
			taskEmailTemplateMapper.batchInsert(list);
			result = true;
		}
		return result;
	}

	@Override
	public void deleteByTaskIds(List<Integer> taskIds) {
		SmdmContactTaskEmailTemplateExample example = new SmdmContactTaskEmailTemplateExample();
		SmdmContactTaskEmailTemplateExample.Criteria createCriteria = example.createCriteria();
		// Removes each link row that belongs to any of the given tasks; the task service calls
		// this both when deleting tasks and when replacing a task's templates.
		createCriteria.andTaskIdIn(taskIds);
		taskEmailTemplateMapper.deleteByExample(example);
	}

	@Override
	public List<SmdmContactTaskEmailTemplate> findTemplateByTaskId(Integer taskId) {
		SmdmContactTaskEmailTemplateExample example = new SmdmContactTaskEmailTemplateExample();
		SmdmContactTaskEmailTemplateExample.Criteria createCriteria = example.createCriteria();
		// Returns the email template links of one task only.
		createCriteria.andTaskIdEqualTo(taskId);
		return taskEmailTemplateMapper.selectByExample(example);
	}

}
