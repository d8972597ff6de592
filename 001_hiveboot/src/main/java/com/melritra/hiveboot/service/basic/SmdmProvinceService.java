/*
 * Declares read-only province lookups: all provinces, by primary key, or by name.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.hiveboot.bean.basic.SmdmProvince;

import java.util.List;

public interface SmdmProvinceService {
    List<SmdmProvince> provinceAll();

    SmdmProvince selectByPrimaryKey(Integer id);

    SmdmProvince findByName(String provinceName);
}
