/*
 * Reads and writes the contact target id, which is held as a text value in the configuration table
 * under the key from ConfigEnum.CONTACT_TARGET_ID.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.hiveboot.bean.basic.SmdmConfig;
import com.melritra.hiveboot.bean.basic.SmdmConfigExample;
import com.melritra.hiveboot.common.enums.ConfigEnum;
import com.melritra.hiveboot.dao.basic.SmdmConfigMapper;
import com.melritra.hiveboot.service.basic.SmdmConfigService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 配置表
 */
@Service
public class SmdmConfigServiceImpl implements SmdmConfigService {

    @Autowired
    private SmdmConfigMapper configMapper;


    @Override
    public Integer getContactTargetId() {
        String value = getValueByEnum(ConfigEnum.CONTACT_TARGET_ID);
        // The stored text must parse as an integer, or parseInt throws NumberFormatException; a
        // stored 42 returns 42.
        return Integer.parseInt(value);
    }

    @Override
    public void updateContactTargetId(Integer targetId) {
        SmdmConfig config = new SmdmConfig();
        config.setValue(String.valueOf(targetId));
        SmdmConfigExample example = new SmdmConfigExample();
        SmdmConfigExample.Criteria criteria = example.createCriteria();
        criteria.andConfigKeyEqualTo(ConfigEnum.CONTACT_TARGET_ID.getKey());
        // Only the value column changes, on every row carrying the key. If no row has the key,
        // nothing is written and no error is raised.
        configMapper.updateByExampleSelective(config, example);
    }

    private String getValueByEnum(ConfigEnum configEnum) {
        SmdmConfigExample example = new SmdmConfigExample();
        SmdmConfigExample.Criteria criteria = example.createCriteria();
        criteria.andConfigKeyEqualTo(configEnum.getKey());
        List<SmdmConfig> configs = configMapper.selectByExample(example);
        // At least one row must exist for the key, since get(0) on an empty result throws. With
        // several rows, the first one returned wins.
        return configs.get(0).getValue();
    }
}
