/*
 * Declares CRUD, paging and name lookups for SmdmFavorite, plus merging several records into one
 * and listing by user and type. It also declares a category-wide status update and creating
 * favorites from a list of invite letter ids.
 */
package com.melritra.hiveboot.service.favorite;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.favorite.SmdmFavorite;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

public interface SmdmFavoriteService {

    SmdmFavorite queryObject(Integer id);

    boolean save(SmdmFavorite smdmFavorite);

    boolean update(SmdmFavorite smdmFavorite);

    void deleteById(Integer id);

    PageData<SmdmFavorite> selectPageByPageParam(SmdmFavorite smdmFavorite);

    List<SmdmFavorite> queryList();

    void deleteBatch(List<Integer> id);

    List<SmdmFavorite> findFavoriteByName(String name);

    List<SmdmFavorite> findFavoriteByNameAndNotId(String name, Integer id);

    /**
     * Same parameter shape as the SmdmFavoriteEn merge: an id array, the target record, a user id
     * and a UserSession.
     */
    void mergeFavorite(Integer[] ids, SmdmFavorite smdmFavorite, Integer userId, UserSession userSession);

    List<SmdmFavorite> findAllByUserIdAndType(Integer userId, Integer type);

    List<SmdmFavorite> findAllWithRelated(Integer userInfo);

    void updateStatus(String category);

    /**
     * Takes invite letter ids and a category string; updateStatus takes the same kind of category
     * string.
     */
    void matchAndCreateFavorite(List<Integer> inviteLetterIds, String category);
}
