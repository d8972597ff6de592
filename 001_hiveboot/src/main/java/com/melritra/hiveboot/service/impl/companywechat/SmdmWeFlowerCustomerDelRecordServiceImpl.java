/*
 * Records customers lost from Enterprise WeChat members and lists those records a page at a time,
 * removing repeated tags from each returned row.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerDelRecord;
import com.melritra.hiveboot.dao.companywechat.SmdmWeFlowerCustomerDelRecordMapper;
import com.melritra.hiveboot.param.companywechat.FindDelRecordParam;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerDelRecordService;
import com.melritra.hiveboot.vo.companywechat.DelRecordVO;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 企业微信客户流失记录
 */
@Service
public class SmdmWeFlowerCustomerDelRecordServiceImpl implements SmdmWeFlowerCustomerDelRecordService {

    @Autowired
    private SmdmWeFlowerCustomerDelRecordMapper weFlowerCustomerDelRecordMapper;

    @Override
    public void insert(SmdmWeFlowerCustomerDelRecord delRecord) {
        weFlowerCustomerDelRecordMapper.insert(delRecord);
    }

    @Override
    public PageInfo findDelRecord(FindDelRecordParam params)
    {
        // Pages only the query right after it, so findDelRecord must follow directly.
        PageHelper.startPage(params.getPageNum(), params.getPageSize());
        List<DelRecordVO> list = weFlowerCustomerDelRecordMapper.findDelRecord(params);
        // 标签去重
        list.stream().forEach(x -> {
            // Rows with null or empty tags are left unchanged.
            if (StringUtils.isEmpty(x.getTags())) {
                return;
            }
            String[] split = x.getTags().split(",");
            // Splits the comma-joined tags, keeps the first occurrence of each in order and joins
            // them back, so "a,b,a" becomes "a,b".
            x.setTags(CollectionUtil.join(Arrays.stream(split).distinct().collect(Collectors.toList()),","));
        });
        // The rows were changed in place, so the paged list still carries its total and page data
        // for PageInfo.
        return new PageInfo(list);
    }
}
