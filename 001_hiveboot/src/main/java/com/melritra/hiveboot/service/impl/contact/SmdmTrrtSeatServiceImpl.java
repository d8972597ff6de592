/*
 * Manages call-center seat records keyed by cno. Each change made through save or update(seat,
 * user) also appends a seat log entry within the same transaction. save works as an upsert: it
 * updates the existing seat with the same cno or inserts a new one. The lookup helpers return the
 * first match, or null when nothing matches.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmTrrtSeat;
import com.melritra.hiveboot.bean.contact.SmdmTrrtSeatExample;
import com.melritra.hiveboot.bean.contact.SmdmTrrtSeatLog;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.dao.contact.SmdmTrrtSeatMapper;
import com.melritra.hiveboot.service.contact.SmdmTrrtSeatLogService;
import com.melritra.hiveboot.service.contact.SmdmTrrtSeatService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmTrrtSeatServiceImpl implements SmdmTrrtSeatService {

    @Autowired
    private SmdmTrrtSeatMapper seatMapper;
    @Autowired
    private SmdmTrrtSeatLogService seatLogService;

    @Override
    public SmdmTrrtSeat queryObject(Integer id) {
        return seatMapper.selectByPrimaryKey(id);
    }

    @Transactional
    @Override
    public boolean save(SmdmTrrtSeat trrtSeat, UserSession user) {
        int count = 0;

        // When a seat with this cno exists, only user, password, userId and userName are copied
        // onto it; other fields of the input are ignored.
        SmdmTrrtSeat byCno = findByCno(trrtSeat.getCno());
        if (byCno != null) {
            byCno.setUser(trrtSeat.getUser());
            byCno.setPassword(trrtSeat.getPassword());
            byCno.setUserId(trrtSeat.getUserId());
            byCno.setUserName(trrtSeat.getUserName());
            SupplementBasicUtil.supplementLastUpdate(byCno, user);
            count = seatMapper.updateByPrimaryKeySelective(byCno);
            // Copies the existing id back so the log entry below points to the updated row.
            trrtSeat.setId(byCno.getId());
        }else{
            SupplementBasicUtil.supplementBasic(trrtSeat, user);
            // The log entry reads trrtSeat.getId() next, so it relies on this insert setting the
            // generated id on the object.
            count = seatMapper.insertSelective(trrtSeat);
        }

        // The log is written in both branches; under @Transactional a runtime failure here also
        // rolls back the seat change.
        SmdmTrrtSeatLog trrtSeatLog = new SmdmTrrtSeatLog();
        trrtSeatLog.setSeatId(trrtSeat.getId());
        trrtSeatLog.setUserId(trrtSeat.getUserId());
        trrtSeatLog.setUserName(trrtSeat.getUserName());
        SupplementBasicUtil.supplementBasic(trrtSeatLog, user);
        seatLogService.save(trrtSeatLog);

        return count > 0;
    }

    @Transactional
    @Override
    public boolean update(SmdmTrrtSeat trrtSeat, UserSession user) {
        // The log entry is inserted even when no row matched the id; in that case count is 0 and
        // the method returns false.
        int count = seatMapper.updateByPrimaryKeySelective(trrtSeat);

        SmdmTrrtSeatLog trrtSeatLog = new SmdmTrrtSeatLog();
        trrtSeatLog.setSeatId(trrtSeat.getId());
        trrtSeatLog.setUserId(trrtSeat.getUserId());
        trrtSeatLog.setUserName(trrtSeat.getUserName());
        SupplementBasicUtil.supplementBasic(trrtSeatLog, user);
        seatLogService.save(trrtSeatLog);

        return count == 1;
    }

    @Override
    public void remove(Integer id) {
        seatMapper.deleteByPrimaryKey(id);
    }

    /**
     * 分页
     *
     * @param trrtSeat
     * @return
     */
    @Override
    public PageData<SmdmTrrtSeat> selectPageByPageParam(SmdmTrrtSeat trrtSeat) {
        // The total is read from pageParam only after the query runs, so the query must come
        // before building PageData.
        PageParam<SmdmTrrtSeat> pageParam = new PageParam<>(trrtSeat, trrtSeat.getPageNum(), trrtSeat.getPageSize());
        List<SmdmTrrtSeat> list = seatMapper.selectPageByPageParam(pageParam);
        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    /**
     * 根据cno查询坐席业务是存在
     *
     * @param cno
     * @param id
     * @return
     */
    @Override
    public boolean isExisbyCno(String cno, Integer id) {
        SmdmTrrtSeatExample example = new SmdmTrrtSeatExample();
        SmdmTrrtSeatExample.Criteria criteria = example.createCriteria();
        criteria.andCnoEqualTo(cno);
        // Excluding the given id lets an edited seat keep its own cno; with a null id, every seat
        // is checked.
        if (id != null) {
            criteria.andIdNotEqualTo(id);
        }
        List<SmdmTrrtSeat> list = seatMapper.selectByExample(example);
        return ArrayUtil.isNotEmpty(list);
    }

    @Override
    public boolean updateStatus(Integer id, Integer enable) {
        // A missing id returns null here, and the next line then throws NullPointerException.
        SmdmTrrtSeat trrtSeat = seatMapper.selectByPrimaryKey(id);
        trrtSeat.setEnable(enable);
        int i = seatMapper.updateByPrimaryKeySelective(trrtSeat);
        return i > 0 ? true : false;
    }

    @Override
    public SmdmTrrtSeat findByUserId(Integer userId) {
        SmdmTrrtSeatExample example = new SmdmTrrtSeatExample();
        SmdmTrrtSeatExample.Criteria criteria = example.createCriteria();
        criteria.andUserIdEqualTo(userId);
        List<SmdmTrrtSeat> list = seatMapper.selectByExample(example);

        // If several seats share the userId, only the first one returned is used.
        return ArrayUtil.isNotEmpty(list) ? list.get(0) : null;
    }

    @Override
    public SmdmTrrtSeat findByCno(String cno) {
        SmdmTrrtSeatExample example = new SmdmTrrtSeatExample();
        SmdmTrrtSeatExample.Criteria criteria = example.createCriteria();
        criteria.andCnoEqualTo(cno);
        List<SmdmTrrtSeat> list = seatMapper.selectByExample(example);
        // Used by save for the upsert; when cno values repeat, only the first match is updated.
        return ArrayUtil.isNotEmpty(list) ? list.get(0) : null;
    }

    @Override
    public void update(SmdmTrrtSeat trrtSeat) {
        // Unlike update(seat, user), this writes no log entry and reports no row count.
        seatMapper.updateByPrimaryKeySelective(trrtSeat);
    }


}
