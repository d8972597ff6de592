/*
 * Maintains rows that link an association to a base info record. Each method builds a
 * SmdmAssociationBaseinfoExample criterion and passes it to the mapper. Reads filter by one
 * association id, a list of association ids or one base info id. Deletes remove either every link
 * of a base info id or chosen base info ids within one association. Inserts go through
 * insertSelective, one row per call.
 */
package com.melritra.hiveboot.service.impl.association;

import com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfo;
import com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfoExample;
import com.melritra.hiveboot.dao.association.SmdmAssociationBaseinfoMapper;
import com.melritra.hiveboot.service.association.SmdmAssociationBaseinfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmAssociationBaseinfoServiceImpl implements SmdmAssociationBaseinfoService {

    @Autowired
    private SmdmAssociationBaseinfoMapper mapper;

    @Override
    public List<SmdmAssociationBaseinfo> listByAssociationIds(List<Integer> ids){
        SmdmAssociationBaseinfoExample example = new SmdmAssociationBaseinfoExample();
        // example.or() opens a criteria group; the result holds the links whose association id is
        // in ids.
        example.or().andAssociationIdIn(ids);
        return mapper.selectByExample(example);
    }

    @Override
    public List<SmdmAssociationBaseinfo> listByAssociateId(Integer id) {
        SmdmAssociationBaseinfoExample example = new SmdmAssociationBaseinfoExample();
        example.or().andAssociationIdEqualTo(id);
        return mapper.selectByExample(example);
    }

    @Override
    public void save(SmdmAssociationBaseinfo smdmAssociationBaseinfo) {
        // insertSelective writes only the non-null fields of the record.
        mapper.insertSelective(smdmAssociationBaseinfo);
    }

    @Override
    public void bacthSave(List<SmdmAssociationBaseinfo> list) {
        // Each row is inserted by its own insertSelective call, so unless the caller runs in a
        // transaction, a failure midway leaves the earlier rows inserted.
        for (SmdmAssociationBaseinfo smdmAssociationBaseinfo : list) {
            mapper.insertSelective(smdmAssociationBaseinfo);
        }
    }

    @Override
    public void deleteByStaffBaseInfoId(Integer id) {
        SmdmAssociationBaseinfoExample example = new SmdmAssociationBaseinfoExample();
        // Matches on base info id alone, so the links of that base info id are removed from every
        // association.
        example.or().andBaseinfoIdEqualTo(id);
        mapper.deleteByExample(example);
    }

    @Override
    public void delete(Integer id, List<Integer> baseinfoIds) {
        SmdmAssociationBaseinfoExample example = new SmdmAssociationBaseinfoExample();
        // Both conditions sit in one criteria group and are ANDed. For example, id 3 with [7, 9]
        // deletes links (3,7) and (3,9) but leaves (4,7).
        example.or().andAssociationIdEqualTo(id).andBaseinfoIdIn(baseinfoIds);
        mapper.deleteByExample(example);
    }

    @Override
    public List<SmdmAssociationBaseinfo> queryListByBaseinfoId(Integer baseinfoId) {
        SmdmAssociationBaseinfoExample example = new SmdmAssociationBaseinfoExample();
        example.or().andBaseinfoIdEqualTo(baseinfoId);
        return mapper.selectByExample(example);
    }
}
