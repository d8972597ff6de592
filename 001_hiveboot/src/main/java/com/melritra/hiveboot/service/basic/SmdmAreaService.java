/*
 * Declares read-only lookups of areas: full lists, by id, by parent id and by name.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.hiveboot.bean.basic.SmdmArea;

import java.util.List;

public interface SmdmAreaService {
    List<SmdmArea> areaAll();

    SmdmArea findAreaById(Integer id);

    List<SmdmArea> findAreaByPid(Integer id);

    SmdmArea findByName(String areaName);

    List<SmdmArea> findAll();
}
