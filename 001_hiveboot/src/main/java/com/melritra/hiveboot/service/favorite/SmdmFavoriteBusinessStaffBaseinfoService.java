/*
 * Declares the operations on SmdmFavoriteBusinessStaffBaseinfo rows, keyed by favorite id and base
 * info id. They cover paged search, binding and saving, several deletes, and status updates for
 * one or many base info ids. Emails and row counts can be listed per favorite, and there is a
 * duplicate cleanup plus a batch delete and batch insert selected by type.
 */
package com.melritra.hiveboot.service.favorite;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;

import java.util.List;

public interface SmdmFavoriteBusinessStaffBaseinfoService {

    PageData<SmdmFavoriteBusinessStaffBaseinfo> selectPageByPageParam(SmdmFavoriteBusinessStaffBaseinfo searchParam);

    Boolean  favoriteStaffInfoBind(List<SmdmFavoriteBusinessStaffBaseinfo> infoList);

    void delete(Integer id, List<Integer> ids);

    List<SmdmFavoriteBusinessStaffBaseinfo> findByFavoriteId(Integer favoriteId);

    void deleteByFavoriteId(Integer id);

    void bactchDelete(Integer id, List<Integer> ids);

    void updateStatusByBaseInfoIds(List<Integer> baseInfoIds, Integer status, Integer favoriteId);

    void updateStatusByBaseInfoId(Integer baseInfoId, Integer status, Integer favoriteId);

    List<String> listEmailsByFavoriteId(Integer favoriteId);

    void save(SmdmFavoriteBusinessStaffBaseinfo f);

    /**
     * The first parameter is named ids but is a single Integer, matched together with baseinfoId
     * and type.
     */
    List<SmdmFavoriteBusinessStaffBaseinfo> listByFIdAndBIdAndType(Integer ids, Integer baseinfoId, Integer type);

    void deleteRepeatData();

    Integer listCountByFId(Integer favoriteId);

    /**
     * Takes a String type, matching the single String parameter of the history service's
     * batchInsert.
     */
    void batchDelete(String type);

    void batchInsert(List<SmdmFavoriteBusinessStaffBaseinfo> infoList);
}
