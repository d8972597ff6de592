/*
 * Spring service over the interest table. findByInterestName returns one row by exact name, or
 * null for a blank name or no match. getInterestMap loads all rows keyed by name, findAll lists
 * them newest id first, and insert writes a new row.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollUtil;

import com.melritra.hiveboot.bean.audience.SmdmInterest;
import com.melritra.hiveboot.bean.audience.SmdmInterestExample;
import com.melritra.hiveboot.dao.audience.SmdmInterestMapper;
import com.melritra.hiveboot.service.audience.SmdmInterestService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * smdm_interest ServiceImpl
 */
@Service
public class SmdmInterestServiceImpl implements SmdmInterestService {

    /**
     * Only mapper used by this service.
     */
    @Resource
    private SmdmInterestMapper interestMapper;

    @Override
    public SmdmInterest findByInterestName(String interestName) {
        // Blank or null names return null without querying.
        if (StringUtils.isBlank(interestName)) {
            return null;
        }

        SmdmInterestExample example = new SmdmInterestExample();
        SmdmInterestExample.Criteria criteria = example.createCriteria();
        criteria.andInterestNameEqualTo(interestName);

        List<SmdmInterest> list = interestMapper.selectByExample(example);
        // When several rows share the name, the first one the mapper returns is used.
        if(CollUtil.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    @Override
    public Map<String, SmdmInterest> getInterestMap() {
        List<SmdmInterest> list = interestMapper.selectByExample(new SmdmInterestExample());
        // Duplicate names keep the first row seen; e.g. two rows named "AI" map to whichever the
        // query returned first.
        return list.stream().collect(Collectors.toMap(SmdmInterest::getInterestName, x -> x, (a, b) -> a));
    }

    @Override
    public List<SmdmInterest> findAll() {
        SmdmInterestExample example = new SmdmInterestExample();
        // Orders by descending id, so the highest id comes first.
        example.setOrderByClause(" id desc");
        return interestMapper.selectByExample(example);
    }

    @Override
    public void insert(SmdmInterest interest) {
        // Selective insert writes only the non-null fields of the given object.
        interestMapper.insertSelective(interest);
    }

}
