/*
 * Spring service that returns every exhibitor classification through its mapper.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.hiveboot.bean.audience.SmdmExhibitorClassify;
import com.melritra.hiveboot.bean.audience.SmdmExhibitorClassifyExample;
import com.melritra.hiveboot.dao.audience.SmdmExhibitorClassifyMapper;
import com.melritra.hiveboot.service.audience.SmdmExhibitorClassifyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 参展商分类ServiceImpl
 */
@Service
public class SmdmExhibitorClassifyServiceImpl implements SmdmExhibitorClassifyService {

    /**
     * Only mapper used by this service.
     */
    @Autowired
    private SmdmExhibitorClassifyMapper mapper;

    /**
     * 全部参展商分类查询
     */
    @Override
    public List<SmdmExhibitorClassify> exhibitorClassifyAll() {
        // An Example with no criteria and no order clause selects all rows in whatever order the
        // database returns them.
        SmdmExhibitorClassifyExample exhibitorClassifyExample = new SmdmExhibitorClassifyExample();
        return mapper.selectByExample(exhibitorClassifyExample);
    }
}
