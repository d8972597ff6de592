/*
 * Declares reading SmdmExhibitorPotential rows by sync status, updating sync status by an id
 * array, saving one row and finding rows by business name.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmExhibitorPotential;

import java.util.List;

public interface SmdmExhibitorPotentialService {
    /**
     * Takes no argument, so the status it filters on is fixed inside the implementation.
     */
    List<SmdmExhibitorPotential> findListBySyncStatus();

    void updateSyncStatusByIds(Integer[] ids);

    boolean save(SmdmExhibitorPotential smdmApplyPotential);

    List<SmdmExhibitorPotential> selectByBusinessName(String supplier);
}
