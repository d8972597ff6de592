/*
 * Declares read-only lookups of cities: by id, by province id, by name, and full lists.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.hiveboot.bean.basic.SmdmCity;

import java.util.List;

public interface SmdmCityService {

    SmdmCity queryObject(Integer cityId);

    List<SmdmCity> queryList();

    List<SmdmCity> findCityByPid(Integer provinceId);

    SmdmCity findByName(String cityName);

    List<SmdmCity> findAll();
}
