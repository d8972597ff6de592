/*
 * Stores and queries the rows that link a flexible qrcode to its actual qrcodes, each row holding
 * a qrcodeId that points back to the flexible code. Most methods pass straight through to the
 * MyBatis mapper. The qrcodeId lookups and deletes build Example criteria, and add and update
 * stamp the creator or updater name and time from the UserSession.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.melritra.hiveboot.bean.companywechat.SmdmWeActualQrcode;
import com.melritra.hiveboot.bean.companywechat.SmdmWeActualQrcodeExample;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dao.companywechat.SmdmWeActualQrcodeMapper;
import com.melritra.hiveboot.service.companywechat.SmdmWeActualQrcodeService;
import com.melritra.hiveboot.vo.companywechat.WeActualQrcodeVO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 渠道码关联实际码
 */
@Service
public class SmdmWeActualQrcodeServiceImpl implements SmdmWeActualQrcodeService {

    @Autowired
    private SmdmWeActualQrcodeMapper weActualQrcodeMapper;

    @Override
    public void batchInsert(List<SmdmWeActualQrcode> actualQrcodes) {
        if (CollectionUtil.isEmpty(actualQrcodes)) {
            return;
        }
        // Inserts one row per call, so a list of n rows makes n statements; insertSelective writes
        // only the non-null fields.
        for (SmdmWeActualQrcode actualQrcode : actualQrcodes) {
            weActualQrcodeMapper.insertSelective(actualQrcode);
        }
    }

    @Override
    public void insert(SmdmWeActualQrcode actualQrcode) {
        weActualQrcodeMapper.insertSelective(actualQrcode);
    }

    @Override
    public void deleteByQrcodeId(List<Integer> ids) {
        // A null or empty id list returns early, so no delete with an empty IN list is issued.
        if (CollectionUtil.isEmpty(ids)) {
            return;
        }
        SmdmWeActualQrcodeExample example = new SmdmWeActualQrcodeExample();
        SmdmWeActualQrcodeExample.Criteria criteria = example.createCriteria();
        criteria.andQrcodeIdIn(ids);
        weActualQrcodeMapper.deleteByExample(example);
    }

    @Override
    public List<WeActualQrcodeVO> findByFlexibleQrcodeId(Integer flexibleQrcodeId, Integer type) {
        return weActualQrcodeMapper.findByFlexibleQrcodeId(flexibleQrcodeId, type);
    }

    @Override
    public void delete(Integer id) {
        weActualQrcodeMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void update(SmdmWeActualQrcode actualQrcode,
                       UserSession session) {
        // A null record is ignored; session must be non-null because its name is read before the
        // update.
        if (ObjectUtil.isNotNull(actualQrcode)) {
            actualQrcode.setUpdateBy(session.getName());
            actualQrcode.setUpdateTime(new Date());
            weActualQrcodeMapper.updateByPrimaryKeySelective(actualQrcode);
        }
    }

    @Override
    public void add(SmdmWeActualQrcode actualQrcode, UserSession session) {
        // Unlike update there is no null check here, so both the record and the session must be
        // non-null.
        actualQrcode.setCreateBy(session.getName());
        actualQrcode.setCreateTime(new Date());
        weActualQrcodeMapper.insertSelective(actualQrcode);
    }

    @Override
    public List<SmdmWeActualQrcode> findByQrcodeId(Integer id) {
        SmdmWeActualQrcodeExample example = new SmdmWeActualQrcodeExample();
        SmdmWeActualQrcodeExample.Criteria criteria = example.createCriteria();
        // Returns every actual qrcode row linked to the given flexible code id, or an empty list
        // if there are none.
        criteria.andQrcodeIdEqualTo(id);
        return weActualQrcodeMapper.selectByExample(example);
    }
}
