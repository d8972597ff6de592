package com.melritra.hiveboot.service.label;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.label.SmdmTradeEn;

import java.util.List;

/**
 *英文行业Service
 *
 */
public interface SmdmTradeEnService {
	
	/**
	 * 根据ID查询行业详情
	 * @param id
	 * @return
	 */
	SmdmTradeEn queryObject(Integer id);

	/**
	 * 保存英文行业
	 * @param smdmTradeEn
	 * @return
	 */
	boolean save(SmdmTradeEn smdmTradeEn);

	/**
	 * 根据ID更新英文行业
	 * @param smdmTradeEn
	 * @return
	 */
	boolean update(SmdmTradeEn smdmTradeEn);
	
	
	/**
	 * 根据id删除英文行业
	 * @param id
	 */
	void deleteById(Integer id);

	/**
	 * 分页查询英文行业
	 * @param smdmTradeEn
	 * @return
	 */
	PageData<SmdmTradeEn> selectPageByPageParam(SmdmTradeEn smdmTradeEn);

	/**
	 * 查询英文行业列表
	 * @return
	 */
	List<SmdmTradeEn> queryList();

	/**
	 * 根据英文行业名称查询
	 * @param name
	 * @return
	 */
	List<SmdmTradeEn> queryListByName(String name);

	/**
	 * 批量删除英文行业
	 * @param params
	 * @return
	 */
	boolean batchRemove(Integer[] params);

	/**
	 * 根据英文行业名称查询
	 * 
	 * @param name
	 * @param id
	 * @return
	 */
	List<SmdmTradeEn> findInfoByName(String name, Integer id);

	/**
	 * 根据英文行业名称批量查询
	 * @param names
	 * @return
	 */
	List<SmdmTradeEn> queryListByNames(List<String> names);
}
