/*
 * Stores seat log entries and lists a seat's entries through the generated example-criteria
 * mapper.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.hiveboot.bean.contact.SmdmTrrtSeatLog;
import com.melritra.hiveboot.bean.contact.SmdmTrrtSeatLogExample;
import com.melritra.hiveboot.dao.contact.SmdmTrrtSeatLogMapper;
import com.melritra.hiveboot.service.contact.SmdmTrrtSeatLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmTrrtSeatLogServiceImpl implements SmdmTrrtSeatLogService {

    @Autowired
    private SmdmTrrtSeatLogMapper mapper;

    @Override
    public void save(SmdmTrrtSeatLog t) {
        // Selective insert, so null fields are left to column defaults.
        mapper.insertSelective(t);
    }

    @Override
    public List<SmdmTrrtSeatLog> listBySeatId(Integer seatId) {
        SmdmTrrtSeatLogExample example = new SmdmTrrtSeatLogExample();
        SmdmTrrtSeatLogExample.Criteria criteria = example.or();
        criteria.andSeatIdEqualTo(seatId);
        // Ordering by create_time descending puts the latest entry first.
        example.setOrderByClause(" create_time desc");
        return mapper.selectByExample(example);
    }
}
