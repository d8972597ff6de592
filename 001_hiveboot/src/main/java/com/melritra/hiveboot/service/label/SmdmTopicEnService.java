package com.melritra.hiveboot.service.label;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.label.SmdmTopicEn;

import java.util.List;

/**
 * 英文观众课题 Service<br>
 *
 */
public interface SmdmTopicEnService {
	
	/**
	 * 根据ID查询课题详情
	 * @param id
	 * @return
	 */
	SmdmTopicEn queryObject(Integer id);

	/**
	 * 保存课题信息
	 * @param smdmTopicEn
	 * @return
	 */
	boolean save(SmdmTopicEn smdmTopicEn);

	/**
	 * 根据ID更新课题信息
	 * @param smdmTopicEn
	 * @return
	 */
	boolean update(SmdmTopicEn smdmTopicEn);
	
	/**
	 * 根据id删除课题信息
	 * @param id
	 */
	void deleteById(Integer id);

	/**
	 * 分页查询课题信息
	 * @param smdmTopicEn
	 * @return
	 */
	PageData<SmdmTopicEn> selectPageByPageParam(SmdmTopicEn smdmTopicEn);

	/**
	 * 查询课题信息列表
	 * @return
	 */
	List<SmdmTopicEn> queryList();

	/**
	 * 批量删除
	 * @param params
	 */
	void batchRemove(Integer[] params);

	/**
	 * 根据英文课题名称查询
	 * @param name
	 * @return
	 */
	List<SmdmTopicEn> queryListByName(String name);
	
	/**
	 * 根据英文课题名称查询
	 * @param name
	 * @param id 
	 * @return
	 */
	List<SmdmTopicEn> findInfoByName(String name,Integer id);

	/**
	 * 根据英文课题名称批量查询
	 * @param names
	 * @return
	 */
	List<SmdmTopicEn> queryListByNames(List<String> names);
}
