package com.melritra.hiveboot.service.label;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.label.SmdmTrade;

import java.util.List;

/**
 *行业Service
 * 
 */
public interface SmdmTradeService {
	
	/**
	 * 根据ID查询行业详情
	 * @param id
	 * @return
	 */
	SmdmTrade queryObject(Integer id);

	/**
	 * 保存行业
	 * @param smdmTrade
	 * @return
	 */
	boolean save(SmdmTrade smdmTrade);

	/**
	 * 根据ID更新行业
	 * @param smdmTrade
	 * @return
	 */
	boolean update(SmdmTrade smdmTrade);
	
	
	/**
	 * 根据id删除行业
	 * @param id
	 */
	void deleteById(Integer id);

	/**
	 * 分页查询行业
	 * @param smdmTrade
	 * @return
	 */
	PageData<SmdmTrade> selectPageByPageParam(SmdmTrade smdmTrade);

	/**
	 * 查询行业列表
	 * @return
	 */
	List<SmdmTrade> queryList();

	/**
	 * 根据行业名称查询
	 * @param name
	 * @return
	 */
	List<SmdmTrade> queryListByName(String name);

	/**
	 * 批量删除行业
	 * @param params
	 * @return
	 */
	boolean batchRemove(Integer[] params);
	
	/**
	 * 根据行业名称查询
	 * 
	 * @param name
	 */
	List<SmdmDataSource> findInfoByName(String name, Integer id);

	/**
	 * 根据行业名称批量查询
	 * @param names
	 * @return
	 */
	List<SmdmTrade> queryListByNames(List<String> names);

	/**
	 * 根据id查询
	 * @param id
	 * @return
	 */
	SmdmTrade findById(Integer id);
	
	/**
	 * 查询所有
	 * @return
	 */
	List<SmdmTrade> findAll();

	/**
	 * 根据名称查询
	 * @param name
	 * @return
	 */
	SmdmTrade findByName(String name);

	/**
	 * 根据id批量查询
	 * @param ids
	 * @return
	 */
	List<SmdmTrade> findByIds(List<Integer> ids);
}
