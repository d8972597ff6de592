/*
 * Declares one read that returns all SmdmExhibitorClassify records as a list, with no filter
 * argument.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmExhibitorClassify;

import java.util.List;

public interface SmdmExhibitorClassifyService {
    /**
     * 查询全部展商分类
     */
    List<SmdmExhibitorClassify> exhibitorClassifyAll();
}
