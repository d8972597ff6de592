/*
 * Create, list, update and delete for project progress rows. Each write returns true when the
 * mapper reports at least one affected row.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.hiveboot.bean.contact.SmdmProjectProgress;
import com.melritra.hiveboot.dao.contact.SmdmProjectProgressMapper;
import com.melritra.hiveboot.service.contact.SmdmProjectProgressService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmProjectProgressServiceImpl implements SmdmProjectProgressService {

    @Autowired
    private SmdmProjectProgressMapper mapper;
    @Override
    public Boolean create(SmdmProjectProgress smdmProjectProgress) {
        int i = mapper.insertSelective(smdmProjectProgress);
        return i>0;
    }
    @Override
    public List<SmdmProjectProgress> queryList() {
        // A null model is passed as the filter, so every row the mapper's selectByModel yields for
        // an empty filter is returned.
        return mapper.selectByModel(null);
    }

    @Override
    public Boolean update(SmdmProjectProgress smdmProjectProgress) {
        // Selective update, so null fields on the argument are left unchanged.
        int i = mapper.updateByPrimaryKeySelective(smdmProjectProgress);
        return i>0;
    }

    @Override
    public Boolean delete(Integer id) {
        int i = mapper.deleteByPrimaryKey(id);
        return i>0;
    }
}
