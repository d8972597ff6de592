/*
 * Declares CRUD, paging and name lookups for SmdmFavoriteEn, plus merging several records into one
 * and listing records by user id. The name lookups come in two forms: one by name alone and one
 * that leaves out a given id.
 */
package com.melritra.hiveboot.service.favorite;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteEn;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

public interface SmdmFavoriteEnService {
    SmdmFavoriteEn queryObject(Integer id);

    boolean save(SmdmFavoriteEn smdmFavoriteEn);

    boolean update(SmdmFavoriteEn smdmFavoriteEn);

    void deleteById(Integer id);

    PageData<SmdmFavoriteEn> selectPageByPageParam(SmdmFavoriteEn smdmFavoriteEn);

    List<SmdmFavoriteEn> queryList();

    void deleteBatch(List<Integer> id);

    List<SmdmFavoriteEn> findFavoriteByName(String name);

    List<SmdmFavoriteEn> findFavoriteByNameAndNotId(String name, Integer id);

    /**
     * Takes the ids to merge as an array, the target SmdmFavoriteEn, and both a user id and a
     * UserSession.
     */
    void mergeFavorite(Integer[] ids, SmdmFavoriteEn smdmFavoriteEn, Integer userId, UserSession userSession);

    List<SmdmFavoriteEn> findAllWithRelated(Integer userId);

    List<SmdmFavoriteEn> findAllByUserId(Integer userId);
}
