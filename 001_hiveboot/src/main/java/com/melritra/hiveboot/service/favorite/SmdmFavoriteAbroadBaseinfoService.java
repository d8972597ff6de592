/*
 * Declares how SmdmFavoriteAbroadBaseinfo rows are bound to a favorite, listed for it and removed
 * from it, either as all rows of a favorite id or as a chosen id list.
 */
package com.melritra.hiveboot.service.favorite;

import com.melritra.hiveboot.bean.favorite.SmdmFavoriteAbroadBaseinfo;

import java.util.List;

public interface SmdmFavoriteAbroadBaseinfoService {

    Boolean  favoriteStaffInfoBind(List<SmdmFavoriteAbroadBaseinfo> baseinfoList);

    List<SmdmFavoriteAbroadBaseinfo> findByFavoriteId(Integer favoriteId);

    void deleteByFavoriteId(Integer id);

    void bactchDelete(Integer id, List<Integer> ids);

}
