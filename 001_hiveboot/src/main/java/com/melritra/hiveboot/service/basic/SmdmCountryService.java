/*
 * Declares country listing, lookup by name, paging, and Boolean-returning writes.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmCountry;

import java.util.List;

public interface SmdmCountryService {
    List<SmdmCountry> countryAll();

    SmdmCountry findByName(String name);

    PageData<SmdmCountry> selectPageByPageParam(SmdmCountry smdmCountry);

    Boolean delete(Integer id);

    Boolean update(SmdmCountry smdmCountry);

    Boolean save(SmdmCountry smdmCountry);
}
