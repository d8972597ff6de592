/*
 * Maintains link rows in one business–supplier table that is read and written from two sides. The
 * supplier side filters on the businessId column. The down side puts the given id in the
 * supplierId column and, when deleting, puts the id list in the businessId column. Each batch
 * method first deletes the listed links and then batch-inserts the new rows. Every query builds a
 * fresh Example with one criteria group and hands it to the mapper.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseinfoSupplier;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseinfoSupplierExample;
import com.melritra.hiveboot.dao.audience.SmdmBusinessBaseinfoSupplierMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseinfoSupplierService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmBusinessBaseinfoSupplierServiceImpl implements SmdmBusinessBaseinfoSupplierService {
    @Autowired
    private SmdmBusinessBaseinfoSupplierMapper smdmBusinessBaseinfoSupplierMapper;

    @Override
    public void batchInsertSupplierRelation(List<SmdmBusinessBaseinfoSupplier> list, Integer businessId, List<Integer> deleteSupplierIdList) {
        if (!deleteSupplierIdList.isEmpty()) {
            deleteSupplier(businessId, deleteSupplierIdList);
        }
        if (!list.isEmpty()) {
            smdmBusinessBaseinfoSupplierMapper.batchInsert(list);
        }
    }

    /**
     * Removes rows whose businessId equals the given id and whose supplierId is in the list;
     * criteria in one group are ANDed.
     */
    private void deleteSupplier(Integer businessId, List<Integer> deleteSupplierIdList) {
        SmdmBusinessBaseinfoSupplierExample example = new SmdmBusinessBaseinfoSupplierExample();

        SmdmBusinessBaseinfoSupplierExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andBusinessIdEqualTo(businessId);
        createCriteria.andSupplierIdIn(deleteSupplierIdList);

        smdmBusinessBaseinfoSupplierMapper.deleteByExample(example);
    }

    @Override
    public void batchInsertDownRelation(List<SmdmBusinessBaseinfoSupplier> list, Integer businessId, List<Integer> deleteSupplierIdList) {
        if (!deleteSupplierIdList.isEmpty()) {
            deleteDown(businessId, deleteSupplierIdList);
        }
        if (!list.isEmpty()) {
            smdmBusinessBaseinfoSupplierMapper.batchInsert(list);
        }
    }

    /**
     * The columns are reversed from deleteSupplier. With businessId 10 and list [3, 4], this
     * deletes rows where supplierId = 10 and businessId is 3 or 4.
     */
    private void deleteDown(Integer businessId, List<Integer> deleteSupplierIdList) {
        SmdmBusinessBaseinfoSupplierExample example = new SmdmBusinessBaseinfoSupplierExample();

        SmdmBusinessBaseinfoSupplierExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andBusinessIdIn(deleteSupplierIdList);
        createCriteria.andSupplierIdEqualTo(businessId);

        smdmBusinessBaseinfoSupplierMapper.deleteByExample(example);
    }

    @Override
    public List<SmdmBusinessBaseinfoSupplier> listBaseinfoSupplierByBusinessId(Integer businessId) {
        SmdmBusinessBaseinfoSupplierExample example = new SmdmBusinessBaseinfoSupplierExample();
        SmdmBusinessBaseinfoSupplierExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andBusinessIdEqualTo(businessId);
        return smdmBusinessBaseinfoSupplierMapper.selectByExample(example);
    }

    @Override
    public List<SmdmBusinessBaseinfoSupplier> listBaseinfoSupplierBySupplierId(Integer businessId) {
        SmdmBusinessBaseinfoSupplierExample example = new SmdmBusinessBaseinfoSupplierExample();
        SmdmBusinessBaseinfoSupplierExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andSupplierIdEqualTo(businessId);
        return smdmBusinessBaseinfoSupplierMapper.selectByExample(example);
    }

    @Override
    public Integer deleteSupplierRelation(Integer businessId) {
        SmdmBusinessBaseinfoSupplierExample example = new SmdmBusinessBaseinfoSupplierExample();
        SmdmBusinessBaseinfoSupplierExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andBusinessIdEqualTo(businessId);
        return smdmBusinessBaseinfoSupplierMapper.deleteByExample(example);
    }

    @Override
    public Integer deleteDownRelation(Integer businessId) {
        SmdmBusinessBaseinfoSupplierExample example = new SmdmBusinessBaseinfoSupplierExample();
        SmdmBusinessBaseinfoSupplierExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andSupplierIdEqualTo(businessId);
        return smdmBusinessBaseinfoSupplierMapper.deleteByExample(example);
    }

}
