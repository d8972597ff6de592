/*
 * A thin service over the login-IP mapper that handles single-row reads and writes, paged search,
 * and deleting several rows by id in one statement. Paging follows the shared PageParam and
 * PageData pattern, where the filter record also carries the page number and size.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmLoginIp;
import com.melritra.hiveboot.bean.basic.SmdmLoginIpExample;
import com.melritra.hiveboot.dao.basic.SmdmLoginIpMapper;
import com.melritra.hiveboot.service.basic.SmdmLoginIpService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmLoginIpServiceImpl implements SmdmLoginIpService {

    @Autowired
    private SmdmLoginIpMapper loginIpMapper;


    @Override
    public SmdmLoginIp queryObject(Integer id) {
        return loginIpMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmLoginIp smdmLoginIp) {
        int count = loginIpMapper.insertSelective(smdmLoginIp);
        return count > 0;
    }

    @Override
    public boolean update(SmdmLoginIp smdmLoginIp) {
        int count = loginIpMapper.updateByPrimaryKeySelective(smdmLoginIp);
        // Returns true only when exactly one row was updated, and a missing id gives false.
        return count == 1;
    }

    @Override
    public void remove(Integer id) {
        loginIpMapper.deleteByPrimaryKey(id);
    }

    /**
     * 分页查询
     *
     * @param smdmLoginIp
     * @return
     */
    @Override
    public PageData<SmdmLoginIp> selectPageByPageParam(SmdmLoginIp smdmLoginIp) {
        // pageNo, pageSize and dataTotal are read from param after the mapper call, so values set
        // during the query appear in the result.
        PageParam<SmdmLoginIp> param = new PageParam<>(smdmLoginIp, smdmLoginIp.getPageNum(), smdmLoginIp.getPageSize());
        List<SmdmLoginIp> list = loginIpMapper.selectPageByPageParam(param);
        return new PageData<>(param.getPageNo(), param.getPageSize(), param.getDataTotal(), list);
    }

    /**
     * 批量删除ip
     */
    @Override
    public boolean batchRemove(List<Integer> ids){
        SmdmLoginIpExample example = new SmdmLoginIpExample();
        SmdmLoginIpExample.Criteria criteria = example.createCriteria();
        // Runs one delete with an id IN clause. The method then returns true however many rows
        // matched, because the delete count is not checked.
        criteria.andIdIn(ids);
        loginIpMapper.deleteByExample(example);
        return true;
    }
}
