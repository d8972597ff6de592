/*
 * Declares batch insert, delete by id and listing of SmdmBusinessBaseinfoSupplier relations, with
 * separate list methods keyed by business id and by supplier id.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseinfoSupplier;

import java.util.List;

public interface SmdmBusinessBaseinfoSupplierService {
    /**
     * Takes the relation objects, a currentId and a separate id list together.
     * batchInsertDownRelation shares this shape, and both return void.
     */
    void batchInsertSupplierRelation( List<SmdmBusinessBaseinfoSupplier> relations, Integer currentId,  List<Integer> ids);

    Integer deleteSupplierRelation(Integer id);

    Integer deleteDownRelation(Integer id);

    void batchInsertDownRelation(List<SmdmBusinessBaseinfoSupplier> relations, Integer currentId, List<Integer> ids);

    List<SmdmBusinessBaseinfoSupplier> listBaseinfoSupplierByBusinessId(Integer businessId);


    List<SmdmBusinessBaseinfoSupplier> listBaseinfoSupplierBySupplierId(Integer currentId);
}
