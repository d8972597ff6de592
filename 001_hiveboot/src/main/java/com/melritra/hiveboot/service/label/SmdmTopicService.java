package com.melritra.hiveboot.service.label;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.label.SmdmTopic;

import java.util.List;

/**
 * 课题 Service<br>
 *
 */
public interface SmdmTopicService {
	
	/**
	 * 根据ID查询课题详情
	 * @param id
	 * @return
	 */
	SmdmTopic queryObject(Integer id);

	/**
	 * 保存课题信息
	 * @param smdmTopic
	 * @return
	 */
	boolean save(SmdmTopic smdmTopic);

	/**
	 * 根据ID更新课题信息
	 * @param smdmTopic
	 * @return
	 */
	boolean update(SmdmTopic smdmTopic);
	
	
	/**
	 * 根据id删除课题信息
	 * @param id
	 */
	void deleteById(Integer id);

	/**
	 * 分页查询课题信息
	 * @param smdmTopic
	 * @return
	 */
	PageData<SmdmTopic> selectPageByPageParam(SmdmTopic smdmTopic);

	/**
	 * 查询课题信息列表
	 * @return
	 */
	List<SmdmTopic> queryList();

	/**
	 * 批量删除
	 * @param params
	 */
	void batchRemove(Integer[] params);

	/**
	 * 根据课题名称查询
	 * @param name
	 * @return
	 */
	List<SmdmTopic> queryListByName(String name);
	
	/**
	 * 根据名称查询课题
	 * @param name
	 * @param id
	 * @return
	 */
	List<SmdmDataSource> findInfoByName(String name,Integer id);

	/**
	 * 根据课题名称批量查询
	 * @param names
	 * @return
	 */
	List<SmdmTopic> queryListByNames(List<String> names);
}
