package com.melritra.hiveboot.service.label;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.label.SmdmIndustry;

import java.util.List;

/**
 * Same contract as the English variant, plus a lookup by trade ids.
 */
public interface SmdmIndustryService {
	
	/**
	 * 根据ID查询行业详情
	 * @param id
	 * @return
	 */
	SmdmIndustry queryObject(Integer id);

	/**
	 * 保存行业信息
	 * @param SmdmIndustry
	 * @return
	 */
	boolean save(SmdmIndustry SmdmIndustry);

	/**
	 * 根据ID更新行业信息
	 * @param SmdmIndustry
	 * @return
	 */
	boolean update(SmdmIndustry SmdmIndustry);
	
	
	/**
	 * 根据id删除行业信息
	 * @param id
	 */
	void deleteById(Integer id);

	/**
	 * 分页查询行业信息
	 * @param SmdmIndustry
	 * @return
	 */
	PageData<SmdmIndustry> selectPageByPageParam(SmdmIndustry SmdmIndustry);

	/**
	 * 查询行业信息列表
	 * @return
	 */
	List<SmdmIndustry> queryList();

	/**
	 * 批量删除
	 * @param params
	 * @return
	 */
	boolean batchRemove(Integer[] params);
	
	/**
	 * 根据行业名称查询
	 * @param name
	 * @return
	 */
	List<SmdmIndustry> queryListByName(String name);
	
	/**
	 * 根据行业名称查询
	 * @param name
	 * @param id 
	 * @return
	 */
	List<SmdmIndustry> findInfoByName(String name,Integer id);

	/**
	 * 根据行业名称批量查询
	 * @param names
	 * @return
	 */
	List<SmdmIndustry> queryListByNames(List<String> names);

	/**
	 * The trade ids used for the lookup are carried inside the industry bean rather than passed as
	 * a separate list.
	 */
	List<SmdmIndustry> findIndustryByTradeIds(SmdmIndustry industry);
}
