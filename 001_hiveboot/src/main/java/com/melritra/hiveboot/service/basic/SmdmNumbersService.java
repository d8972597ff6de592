/*
 * Declares listing, paging and CRUD for numbers records.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmNumbers;

import java.util.List;

public interface SmdmNumbersService
{
    /**
     * Filters by a String numberCode, whereas findAll takes no filter.
     */
    List<SmdmNumbers> findNumbersAll(String numberCode);
    SmdmNumbers queryObject(Integer numberId);
    /**
     * Takes an array of ids, whereas findByNumber below takes a List.
     */
    boolean batchRemove(Integer[] numberId);
    Boolean save(SmdmNumbers smdmNumbers);
    Boolean update(SmdmNumbers smdmNumbers);
    PageData<SmdmNumbers> selectPageByPageParam(SmdmNumbers smdmNumbers);

    List<SmdmNumbers> findAll();

    List<SmdmNumbers> findByNumber(List<Integer> numbers);
}
