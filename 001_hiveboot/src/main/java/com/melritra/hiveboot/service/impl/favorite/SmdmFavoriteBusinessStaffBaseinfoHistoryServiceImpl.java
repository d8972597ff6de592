/*
 * Passes a day value straight to the history mapper's batch insert, with no parsing or checks
 * here.
 */
package com.melritra.hiveboot.service.impl.favorite;

import com.melritra.hiveboot.dao.favorite.SmdmFavoriteBusinessStaffBaseinfoHistoryMapper;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoHistoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmFavoriteBusinessStaffBaseinfoHistoryServiceImpl implements SmdmFavoriteBusinessStaffBaseinfoHistoryService {

    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoHistoryMapper mapper;

    @Override
    public void batchInsert(String day) {
        mapper.batchInsert(day);
    }
}
