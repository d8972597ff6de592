/*
 * Spring service for potential exhibitor companies that tracks a boolean sync flag.
 * findListBySyncStatus reads rows still marked unsynced, and updateSyncStatusByIds then marks the
 * given ids as synced. save inserts a new record and reports whether a row was written, and
 * selectByBusinessName finds rows by exact business name.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.hiveboot.bean.audience.SmdmExhibitorPotential;
import com.melritra.hiveboot.bean.audience.SmdmExhibitorPotentialExample;
import com.melritra.hiveboot.dao.audience.SmdmExhibitorPotentialMapper;
import com.melritra.hiveboot.service.audience.SmdmExhibitorPotentialService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 参展商潜在参展企业 service
 */
@Service
public class SmdmExhibitorPotentialServiceImpl implements SmdmExhibitorPotentialService {

    @Autowired
    private SmdmExhibitorPotentialMapper exhibitorPotentialMapper;

    @Override
    public List<SmdmExhibitorPotential> findListBySyncStatus() {
        SmdmExhibitorPotentialExample example = new SmdmExhibitorPotentialExample();
        // Fixed to false, so only records not yet marked synced are returned.
        example.or().andSyncStatusEqualTo(false);
        return exhibitorPotentialMapper.selectByExample(example);
    }

    @Override
    public void updateSyncStatusByIds(Integer[] ids) {
        SmdmExhibitorPotentialExample example = new SmdmExhibitorPotentialExample();
        // Arrays.asList wraps the array, so a null array throws NullPointerException before any
        // query runs.
        example.or().andIdIn(Arrays.asList(ids));
        SmdmExhibitorPotential exhibitorPotential = new SmdmExhibitorPotential();
        // Only syncStatus is set, so the selective update sets that one flag to true on every
        // matched row.
        exhibitorPotential.setSyncStatus(true);
        exhibitorPotentialMapper.updateByExampleSelective(exhibitorPotential, example);
    }

    @Override
    public boolean save(SmdmExhibitorPotential smdmExhibitorPotential) {
        int i = exhibitorPotentialMapper.insertSelective(smdmExhibitorPotential);
        // Reports success when the insert affected at least one row.
        return i > 0;
    }

    @Override
    public List<SmdmExhibitorPotential> selectByBusinessName(String businessName) {
        SmdmExhibitorPotentialExample example = new SmdmExhibitorPotentialExample();
        // Exact match on business name; several rows may come back.
        example.or().andBusinessNameEqualTo(businessName);
        return exhibitorPotentialMapper.selectByExample(example);
    }

}
