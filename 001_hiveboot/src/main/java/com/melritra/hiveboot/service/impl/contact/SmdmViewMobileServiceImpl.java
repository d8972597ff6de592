/*
 * Saves records of mobile-number views with a single selective insert.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.hiveboot.bean.contact.SmdmViewMobile;
import com.melritra.hiveboot.dao.contact.SmdmViewMobileMapper;
import com.melritra.hiveboot.service.contact.SmdmViewMobileService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmViewMobileServiceImpl implements SmdmViewMobileService {

    @Autowired
    private SmdmViewMobileMapper mapper;

    @Override
    public void save(SmdmViewMobile smdmViewMobile) {
        // Null fields are skipped, so their columns take database defaults.
        mapper.insertSelective(smdmViewMobile);
    }
}
