/*
 * Provides create, delete, list, update, single lookup and paging for task categories. Each method
 * hands its work straight to the category mapper, and no state is shared between calls beyond that
 * injected mapper.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskCategory;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskCategoryExample;
import com.melritra.hiveboot.dao.contact.SmdmContactTaskCategoryMapper;
import com.melritra.hiveboot.service.contact.SmdmContactTaskCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmContactTaskCategoryServiceImpl implements SmdmContactTaskCategoryService {
	@Autowired
	private SmdmContactTaskCategoryMapper smdmContactTaskCategoryMapper;

	@Override
	public Boolean createTaskCategory(SmdmContactTaskCategory target) {
		// The selective insert leaves null fields out of the INSERT; the result is TRUE when at
		// least one row was written.
		int count = smdmContactTaskCategoryMapper.insertSelective(target);
		if (count > 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Override
	public boolean removeTaskCategory(List<Integer> listId) {
		SmdmContactTaskCategoryExample example = new SmdmContactTaskCategoryExample();
		SmdmContactTaskCategoryExample.Criteria createCriteria = example.createCriteria();
		// Deletes every category whose id is in the list; the result is true only if at least one
		// row went, so ids that no longer exist give false.
		createCriteria.andIdIn(listId);
		int count = smdmContactTaskCategoryMapper.deleteByExample(example);
		if (count > 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Override
	public List<SmdmContactTaskCategory> findCategory() {
		// An example with no criteria matches every row, so all categories come back unfiltered.
		SmdmContactTaskCategoryExample example = new SmdmContactTaskCategoryExample();
		return smdmContactTaskCategoryMapper.selectByExample(example);
	}

	@Override
	public Boolean modifyTaskCategory(SmdmContactTaskCategory target) {
		// The selective update by primary key only overwrites stored values with non-null fields,
		// and FALSE means no row had that id.
		int count = smdmContactTaskCategoryMapper.updateByPrimaryKeySelective(target);
		if (count > 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Override
	public SmdmContactTaskCategory findTaskCategoryById(Integer id) {
		return smdmContactTaskCategoryMapper.selectByPrimaryKey(id);
	}

	@Override
	public PageData<SmdmContactTaskCategory> selectPageByPageParam(SmdmContactTaskCategory category) {
		// The category serves as both filter and paging source. Its pageNum and pageSize seed the
		// PageParam, and dataTotal is read only after the mapper query, so the query must run
		// before the PageData is built.
		PageParam<SmdmContactTaskCategory> pageParam = new PageParam<>(category,category.getPageNum(),category.getPageSize());
		List<SmdmContactTaskCategory> list = smdmContactTaskCategoryMapper.selectPageByPageParam(pageParam);
		return new PageData<SmdmContactTaskCategory>(pageParam.getPageNo().intValue(),pageParam.getPageSize().intValue(),pageParam.getDataTotal().intValue(),list);
	}
}
