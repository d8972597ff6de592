/*
 * Looks up provinces through the injected mapper: all rows, one row by primary key, or the first
 * row whose province column matches a LIKE pattern.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.hiveboot.bean.basic.SmdmProvince;
import com.melritra.hiveboot.bean.basic.SmdmProvinceExample;
import com.melritra.hiveboot.dao.basic.SmdmProvinceMapper;
import com.melritra.hiveboot.service.basic.SmdmProvinceService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmProvinceServiceImpl implements SmdmProvinceService {

	@Autowired
	private SmdmProvinceMapper provinceMapper;

	@Override
	public List<SmdmProvince> provinceAll() {

		// A null example means no filter is applied by this method.
		return provinceMapper.selectByExample(null);
	}

	@Override
	public SmdmProvince selectByPrimaryKey(Integer id) {
		return provinceMapper.selectByPrimaryKey(id);
	}

	/**
	 * 根据省份名称查询
	 * 
	 * @param province
	 * @return
	 */
	@Override
	public SmdmProvince findByName(String province) {
		if (StringUtils.isEmpty(province)) {
			return null;
		}
		SmdmProvinceExample example = new SmdmProvinceExample();
		SmdmProvinceExample.Criteria createCriteria = example.createCriteria();
		// The argument is used as the LIKE pattern as given, and no wildcards are added here.
		createCriteria.andProvinceLike(province);
		List<SmdmProvince> list = provinceMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		// When several provinces match, the first in the mapper's result order is returned.
		return list.get(0);
	}
}
