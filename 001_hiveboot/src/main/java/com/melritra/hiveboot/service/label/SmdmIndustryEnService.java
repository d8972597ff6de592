package com.melritra.hiveboot.service.label;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.label.SmdmIndustryEn;

import java.util.List;

/**
 * CRUD and name lookups for English industry labels.
 */
public interface SmdmIndustryEnService {
	
	/**
	 * 根据ID查询英文行业详情
	 * @param id
	 * @return
	 */
	SmdmIndustryEn queryObject(Integer id);

	/**
	 * 保存英文行业信息
	 * @param smdmIndustryEn
	 * @return
	 */
	boolean save(SmdmIndustryEn smdmIndustryEn);

	/**
	 * 根据ID更新英文行业信息
	 * @param smdmIndustryEn
	 * @return
	 */
	boolean update(SmdmIndustryEn smdmIndustryEn);
	
	
	/**
	 * 根据id删除英文行业信息
	 * @param id
	 */
	void deleteById(Integer id);

	/**
	 * 分页查询英文行业信息
	 * @param smdmIndustryEn
	 * @return
	 */
	PageData<SmdmIndustryEn> selectPageByPageParam(SmdmIndustryEn smdmIndustryEn);

	/**
	 * 查询英文行业信息列表
	 * @return
	 */
	List<SmdmIndustryEn> queryList();

	/**
	 * 批量删除
	 * @param params
	 * @return
	 */
	boolean batchRemove(Integer[] params);
	
	/**
	 * 根据英文行业名称查询
	 * @param name
	 * @return
	 */
	List<SmdmIndustryEn> queryListByName(String name);
	
	/**
	 * 根据英文行业名称查询
	 * @param name
	 * @param id 
	 * @return
	 */
	List<SmdmIndustryEn> findInfoByName(String name,Integer id);

	/**
	 * 根据英文行业名称批量查询
	 * @param names
	 * @return
	 */
	List<SmdmIndustryEn> queryListByNames(List<String> names);
}
