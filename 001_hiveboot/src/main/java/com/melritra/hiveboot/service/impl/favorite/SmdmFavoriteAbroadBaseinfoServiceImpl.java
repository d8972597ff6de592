/*
 * Stores and removes the links between a favorite and its abroad base-info records through the
 * generated mapper. Inserts are passed through as one batch. Each lookup and delete builds an
 * Example whose criteria always include the favorite id.
 */
package com.melritra.hiveboot.service.impl.favorite;

import com.melritra.hiveboot.bean.favorite.SmdmFavoriteAbroadBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteAbroadBaseinfoExample;
import com.melritra.hiveboot.dao.favorite.SmdmFavoriteAbroadBaseinfoMapper;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteAbroadBaseinfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmFavoriteAbroadBaseinfoServiceImpl implements SmdmFavoriteAbroadBaseinfoService {

    @Autowired
    private SmdmFavoriteAbroadBaseinfoMapper favoriteStaffInfoMapper;

    /**
     * Runs in a transaction; when called from another transactional method it joins that caller's
     * transaction under Spring's default propagation.
     */
    @Transactional
    @Override
    public Boolean favoriteStaffInfoBind(List<SmdmFavoriteAbroadBaseinfo> list) {
        // Gives true only when the mapper reports at least one affected row.
        int result = favoriteStaffInfoMapper.batchInsert(list);
        return result > 0;
    }

    @Override
    public List<SmdmFavoriteAbroadBaseinfo> findByFavoriteId(Integer favoriteId) {
        // Only one condition is set, so the query returns every link row of the favorite.
        SmdmFavoriteAbroadBaseinfoExample example = new SmdmFavoriteAbroadBaseinfoExample();
        SmdmFavoriteAbroadBaseinfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andFavoriteIdEqualTo(favoriteId);
        return favoriteStaffInfoMapper.selectByExample(example);
    }

    @Override
    public void deleteByFavoriteId(Integer favoriteId) {
        // Deletes every link row of the favorite and leaves the abroad records themselves
        // untouched.
        SmdmFavoriteAbroadBaseinfoExample example = new SmdmFavoriteAbroadBaseinfoExample();
        SmdmFavoriteAbroadBaseinfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andFavoriteIdEqualTo(favoriteId);
        favoriteStaffInfoMapper.deleteByExample(example);
    }

    @Override
    public void bactchDelete(Integer favoriteId, List<Integer> staffIds) {
        SmdmFavoriteAbroadBaseinfoExample example = new SmdmFavoriteAbroadBaseinfoExample();
        SmdmFavoriteAbroadBaseinfoExample.Criteria createCriteria = example.createCriteria();
        // Both conditions sit in one Criteria and are ANDed, so only rows of this favorite whose
        // abroad id is in staffIds are removed.
        createCriteria.andFavoriteIdEqualTo(favoriteId);
        createCriteria.andAbroadBaseinfoIdIn(staffIds);
        favoriteStaffInfoMapper.deleteByExample(example);
    }
}
