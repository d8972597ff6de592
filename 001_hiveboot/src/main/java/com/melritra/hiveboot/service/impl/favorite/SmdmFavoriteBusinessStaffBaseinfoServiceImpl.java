/*
 * Manages the link rows between favorites and business staff base-info records, mostly by
 * delegating to the mapper. Bulk binding splits large lists into chunks of 5000 rows inside one
 * transaction. Deletes and status updates build Example criteria, and conditions in one Criteria
 * are ANDed.
 */
package com.melritra.hiveboot.service.impl.favorite;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfoExample;
import com.melritra.hiveboot.dao.favorite.SmdmFavoriteBusinessStaffBaseinfoMapper;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmFavoriteBusinessStaffBaseinfoServiceImpl implements SmdmFavoriteBusinessStaffBaseinfoService {

    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoMapper favoriteStaffInfoMapper;

    @Autowired
    private SmdmFavoriteService smdmFavoriteService;

    @Override
    public PageData<SmdmFavoriteBusinessStaffBaseinfo> selectPageByPageParam(SmdmFavoriteBusinessStaffBaseinfo smdmFavoriteBusinessStaffBaseinfo) {
        return null;
    }

    /**
     * The transaction covers every chunk, so a runtime failure in a later chunk also rolls back
     * the chunks already inserted.
     */
    @Transactional
    @Override
    public Boolean favoriteStaffInfoBind(List<SmdmFavoriteBusinessStaffBaseinfo> list) {
        // Worked example: 12001 rows give times = 2 with residue 1, so times becomes 3 and the
        // slices are [0,5000), [5000,10000) and [10000,12001).
        int batchCount = 5000;
        if (ArrayUtil.isNotEmpty(list) && list.size() > batchCount) {
            int recCount = list.size();
            int times = recCount / batchCount;
            int residue = recCount % batchCount;
            if (residue > 0) {
                times++;
            }
            List<SmdmFavoriteBusinessStaffBaseinfo> subList = null;
            for (int i = 0; i < times; i++) {
                // The last slice ends at recCount because it may be shorter than batchCount.
                if (i == times - 1) {
                    subList = list.subList(batchCount * i, recCount);
                    favoriteStaffInfoMapper.batchInsert(subList);
                } else {
                    // subList returns a view backed by list, so list must not be changed
                    // structurally while the loop runs.
                    subList = list.subList(batchCount * i, batchCount * (i + 1));
                    favoriteStaffInfoMapper.batchInsert(subList);
                }
            }
            // Both paths return true whatever counts the mapper reports.
            return true;
        }
        // Lists of 5000 rows or fewer, including exactly 5000, are inserted with a single call.
        favoriteStaffInfoMapper.batchInsert(list);
        return true;
    }

    @Override
    public void deleteRepeatData() {

    }

    @Override
    public Integer listCountByFId(Integer favoriteId) {
        return favoriteStaffInfoMapper.listCountByFId(favoriteId);
    }

    /**
     * Removes only rows of this favorite whose business staff id is in ids; the query is the same
     * one bactchDelete builds.
     */
    @Override
    public void delete(Integer favoriteId, List<Integer> ids) {
        SmdmFavoriteBusinessStaffBaseinfoExample example = new SmdmFavoriteBusinessStaffBaseinfoExample();
        SmdmFavoriteBusinessStaffBaseinfoExample.Criteria createCriteria = example
                .createCriteria();
        createCriteria.andFavoriteIdEqualTo(favoriteId);
        createCriteria.andBusinessStaffBaseinfoIdIn(ids);
        favoriteStaffInfoMapper.deleteByExample(example);
    }

    @Override
    public List<SmdmFavoriteBusinessStaffBaseinfo> findByFavoriteId(Integer favoriteId) {
        return favoriteStaffInfoMapper.findByFavoriteId(favoriteId);
    }

    @Override
    public void deleteByFavoriteId(Integer favoriteId) {
        // Only the favorite id is matched, so every link row of that favorite is deleted.
        SmdmFavoriteBusinessStaffBaseinfoExample example = new SmdmFavoriteBusinessStaffBaseinfoExample();
        SmdmFavoriteBusinessStaffBaseinfoExample.Criteria createCriteria = example
                .createCriteria();
        createCriteria.andFavoriteIdEqualTo(favoriteId);
        favoriteStaffInfoMapper.deleteByExample(example);
    }

    @Override
    public void bactchDelete(Integer favoriteId, List<Integer> staffIds) {
        SmdmFavoriteBusinessStaffBaseinfoExample example = new SmdmFavoriteBusinessStaffBaseinfoExample();
        SmdmFavoriteBusinessStaffBaseinfoExample.Criteria createCriteria = example
                .createCriteria();
        createCriteria.andFavoriteIdEqualTo(favoriteId);
        createCriteria.andBusinessStaffBaseinfoIdIn(staffIds);
        favoriteStaffInfoMapper.deleteByExample(example);
    }

    /**
     * Only status is set on record, so with the selective update only that column is written. No
     * favorite id is matched, so the rows change across every favorite that has a matching
     * base-info id and type.
     */
    @Override
    public void updateStatusByBaseInfoIds(List<Integer> ids, Integer type, Integer status) {
        SmdmFavoriteBusinessStaffBaseinfo record = new SmdmFavoriteBusinessStaffBaseinfo();
        record.setStatus(status);
        SmdmFavoriteBusinessStaffBaseinfoExample example = new SmdmFavoriteBusinessStaffBaseinfoExample();
        SmdmFavoriteBusinessStaffBaseinfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andBusinessStaffBaseinfoIdIn(ids);
        createCriteria.andTypeEqualTo(type);
        favoriteStaffInfoMapper.updateByExampleSelective(record, example);
    }

    /**
     * Single-id form of the update above. It likewise sets only status and ignores which favorite
     * a row belongs to.
     */
    @Override
    public void updateStatusByBaseInfoId(Integer id, Integer type, Integer status) {
        SmdmFavoriteBusinessStaffBaseinfo record = new SmdmFavoriteBusinessStaffBaseinfo();
        record.setStatus(status);
        SmdmFavoriteBusinessStaffBaseinfoExample example = new SmdmFavoriteBusinessStaffBaseinfoExample();
        SmdmFavoriteBusinessStaffBaseinfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andBusinessStaffBaseinfoIdEqualTo(id);
        createCriteria.andTypeEqualTo(type);
        favoriteStaffInfoMapper.updateByExampleSelective(record, example);
    }

    @Override
    public List<String> listEmailsByFavoriteId(Integer favoriteId) {
        return favoriteStaffInfoMapper.listEmailsByFavoriteId(favoriteId);
    }

    /**
     * Uses the selective insert, so null fields on the bean are not written.
     */
    @Override
    public void save(SmdmFavoriteBusinessStaffBaseinfo smdmFavoriteBusinessStaffBaseinfo) {
        favoriteStaffInfoMapper.insertSelective(smdmFavoriteBusinessStaffBaseinfo);
    }

    /**
     * Each null argument drops its condition. With all three null the Criteria is empty and the
     * select is not narrowed by any of them.
     */
    @Override
    public List<SmdmFavoriteBusinessStaffBaseinfo> listByFIdAndBIdAndType(Integer smdmFavoriteId, Integer baseInfoId, Integer type) {
        SmdmFavoriteBusinessStaffBaseinfoExample example = new SmdmFavoriteBusinessStaffBaseinfoExample();
        SmdmFavoriteBusinessStaffBaseinfoExample.Criteria criteria = example.createCriteria();
        if (smdmFavoriteId != null) {
            criteria.andFavoriteIdEqualTo(smdmFavoriteId);
        }
        if (baseInfoId != null) {
            criteria.andBusinessStaffBaseinfoIdEqualTo(baseInfoId);
        }
        if (type != null) {
            criteria.andTypeEqualTo(type);
        }

        return favoriteStaffInfoMapper.selectByExample(example);
    }

    @Override
    public void batchDelete(String day) {
        favoriteStaffInfoMapper.batchDelete(day);
    }

    /**
     * Unlike favoriteStaffInfoBind, this passes the whole list to the mapper in one call with no
     * chunking and no transaction of its own.
     */
    @Override
    public void batchInsert(List<SmdmFavoriteBusinessStaffBaseinfo> list) {
        favoriteStaffInfoMapper.batchInsert(list);
    }

}
