/*
 * Stores and lists change-log entries for phone agents. save does a selective insert, and
 * listByAgentId returns one agent's entries newest first.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.hiveboot.bean.contact.SmdmPhoneAgentLog;
import com.melritra.hiveboot.bean.contact.SmdmPhoneAgentLogExample;
import com.melritra.hiveboot.dao.contact.SmdmPhoneAgentLogMapper;
import com.melritra.hiveboot.service.contact.SmdmPhoneAgentLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmPhoneAgentLogServiceImpl implements SmdmPhoneAgentLogService {

    @Autowired
    private SmdmPhoneAgentLogMapper mapper;


    @Override
    public void save(SmdmPhoneAgentLog smdmPhoneAgentLog) {
        mapper.insertSelective(smdmPhoneAgentLog);
    }

    @Override
    public List<SmdmPhoneAgentLog> listByAgentId(Integer phoneAgentId) {
        SmdmPhoneAgentLogExample example = new SmdmPhoneAgentLogExample();
        // or() adds a single criteria group, so the only condition is the agent id.
        example.or().andPhoneAgentIdEqualTo(phoneAgentId);
        // The raw clause sorts by create_time descending, so the latest entry comes first.
        example.setOrderByClause(" create_time desc");
        return mapper.selectByExample(example);
    }
}
