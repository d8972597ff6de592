/*
 * Maintains favorite records and their links to abroad base-info rows, which are held by the link
 * service. Deleting favorites removes the favorite rows first and then their link rows, inside one
 * transaction. Merging inserts a new favorite and links it to the union of the source favorites'
 * members. It can then delete the sources. Audit fields on new link rows are filled from the
 * session user.
 */
package com.melritra.hiveboot.service.impl.favorite;

import com.melritra.common.bean.BaseBean;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteAbroadBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteEn;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteEnExample;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.favorite.SmdmFavoriteEnMapper;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteAbroadBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteEnService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmFavoriteEnServiceImpl implements SmdmFavoriteEnService {

    @Autowired
    private SmdmFavoriteEnMapper favoriteEnMapper;
    @Autowired
    private SmdmFavoriteAbroadBaseinfoService favoriteBaseInfoService;


    @Override
    public SmdmFavoriteEn queryObject(Integer id) {
        return favoriteEnMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmFavoriteEn SmdmFavoriteEn) {
        int count = favoriteEnMapper.insertSelective(SmdmFavoriteEn);
        return count > 0;
    }

    @Override
    public boolean update(SmdmFavoriteEn SmdmFavoriteEn) {
        // Returns true only when exactly one row changed; an id that matches no row gives false.
        int count = favoriteEnMapper.updateByPrimaryKeySelective(SmdmFavoriteEn);
        return count == 1;
    }

    /**
     * The favorite row and its link rows are deleted in one transaction, so a failure in either
     * step rolls back both.
     */
    @Transactional
    @Override
    public void deleteById(Integer id) {
        favoriteEnMapper.deleteByPrimaryKey(id);
        favoriteBaseInfoService.deleteByFavoriteId(id);
    }

    @Override
    public PageData<SmdmFavoriteEn> selectPageByPageParam(SmdmFavoriteEn SmdmFavoriteEn) {
        // Page number and size come from the bean itself, and the bean also serves as the query
        // filter.
        PageParam<SmdmFavoriteEn> pageParam =
                new PageParam<>(SmdmFavoriteEn, SmdmFavoriteEn.getPageNum(), SmdmFavoriteEn.getPageSize());
        List<SmdmFavoriteEn> list = favoriteEnMapper.selectPageByPageParam(pageParam);
        // The total is read from pageParam after the select, not from the size of list.
        return new PageData<>(pageParam.getPageNo().intValue(), pageParam.getPageSize().intValue(), pageParam.getDataTotal().intValue(), list);
    }

    @Override
    public List<SmdmFavoriteEn> queryList() {
        // Passes no example, so the select applies no filter criteria.
        return favoriteEnMapper.selectByExample(null);
    }

    /**
     * All favorites go in one delete statement, then their link rows are removed one favorite at a
     * time, all within a single transaction.
     */
    @Transactional
    @Override
    public void deleteBatch(List<Integer> list) {
        SmdmFavoriteEnExample example = new SmdmFavoriteEnExample();
        SmdmFavoriteEnExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(list);
        favoriteEnMapper.deleteByExample(example);
        for (Integer id : list) {
            favoriteBaseInfoService.deleteByFavoriteId(id);
        }
    }

    @Override
    public List<SmdmFavoriteEn> findFavoriteByName(String name) {
        SmdmFavoriteEnExample example = new SmdmFavoriteEnExample();
        SmdmFavoriteEnExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);

        return favoriteEnMapper.selectByExample(example);
    }

    @Override
    public List<SmdmFavoriteEn> findFavoriteByNameAndNotId(String name, Integer id) {
        SmdmFavoriteEnExample example = new SmdmFavoriteEnExample();
        SmdmFavoriteEnExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        // Finds other favorites with this name by leaving out the row whose id is given.
        criteria.andIdNotEqualTo(id);

        return favoriteEnMapper.selectByExample(example);
    }

    /**
     * The new favorite is inserted first because the link rows read smdmFavorite.getId(), which
     * must be set by the time of that read.
     */
    @Transactional
    @Override
    public void mergeFavorite(Integer[] favoriteIds, SmdmFavoriteEn smdmFavorite, Integer operationType, UserSession session) {
        favoriteEnMapper.insertSelective(smdmFavorite);

        // A HashSet drops duplicates: sources holding {10,11} and {11,12} give three link rows,
        // for 10, 11 and 12, in no fixed order.
        Set<Integer> staffInfoIds = new HashSet<>();
        for (Integer favoriteId : favoriteIds) {
            List<SmdmFavoriteAbroadBaseinfo> list = favoriteBaseInfoService.findByFavoriteId(favoriteId);
            List<Integer> staffIds = list.stream().map(SmdmFavoriteAbroadBaseinfo::getAbroadBaseinfoId).collect(Collectors.toList());
            staffInfoIds.addAll(staffIds);
        }
        List<SmdmFavoriteAbroadBaseinfo> list = new ArrayList<>();
        SmdmFavoriteAbroadBaseinfo info = null;
        for (Integer staffInfoId : staffInfoIds) {
            info = new SmdmFavoriteAbroadBaseinfo();
            info.setAbroadBaseinfoId(staffInfoId);
            info.setFavoriteId(smdmFavorite.getId());
            info.setStatus(HiveConstant.STATUS_NORMAL);
            supplementBasic(info, session);
            list.add(info);
        }
        favoriteBaseInfoService.favoriteStaffInfoBind(list);
        // operationType is unboxed for the comparison, so null throws NullPointerException. Values
        // other than 2 keep the source favorites, and 2 deletes each one and its links after the
        // new links exist.
        if (operationType == 2) {
            for (Integer favoriteId : favoriteIds) {
                deleteById(favoriteId);
            }
        }
    }

    /**
     * Writes "userId-name" into both creator and updater. For example, user 7 named admin gives
     * "7-admin". The two timestamps come from separate Date calls and can differ by a millisecond.
     */
    private void supplementBasic(BaseBean bean, UserSession session) {
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append("-");
        sb.append(session.getName());
        String str = sb.toString();
        bean.setCreateBy(str);
        bean.setLastUpdateBy(str);
        bean.setCreateTime(new Date());
        bean.setLastUpdateTime(new Date());
    }

    @Override
    public List<SmdmFavoriteEn> findAllWithRelated(Integer userId) {
        return favoriteEnMapper.findAllWithRelated(userId);
    }

    @Override
    public List<SmdmFavoriteEn> findAllByUserId(Integer userId) {
        // Returns only favorites whose user id equals userId, with no related rows loaded.
        SmdmFavoriteEnExample example = new SmdmFavoriteEnExample();
        SmdmFavoriteEnExample.Criteria criteria = example.createCriteria();
        criteria.andUserIdEqualTo(userId);
        return favoriteEnMapper.selectByExample(example);
    }
}
