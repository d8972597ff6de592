package com.melritra.hiveboot.service.impl.hive;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.hive.SmdmHive;
import com.melritra.hiveboot.bean.hive.SmdmHiveExample;
import com.melritra.hiveboot.bean.hive.SmdmHiveUser;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.hive.SmdmHiveMapper;
import com.melritra.hiveboot.dao.hive.SmdmHiveUserMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.hive.SmdmHiveService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Hive信息表——服务接口
 */
@Service
public class SmdmHiveServiceImpl implements SmdmHiveService {

    /**
     * mapper类*
     */
    @Autowired
    private SmdmHiveMapper hiveMapper;

    /**
     * hive用户表 mapper类*
     */
    @Autowired
    private SmdmHiveUserMapper hiveUserMapper;

    /**
     * 商业人员基础信息服务*
     */
    @Autowired
    private SmdmBusinessBaseInfoService smdmBusinessBaseInfoService;

    /**
     * 查询所有*
     *
     * @return List<SmdmHive>   Hive
     **/
	@Override
    public List<SmdmHive> findAll() {
        // A null example selects every row with no filter.
        return hiveMapper.selectByExample(null);
    }

	/***
	* 通过hive名称 找到对应hive
	* @param name hive名称
	* @return
	*/
    @Override
    public List<SmdmHive> findByName(String name) {
        SmdmHiveExample example = new SmdmHiveExample();
        SmdmHiveExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andNameEqualTo(name);
        return hiveMapper.selectByExample(example);
    }

	/***
	* 通过hive状态，findHiveByStatus 找到hive中状态为 status
	* @param status hive状态
	* @return
	*/
    @Override
    public List<SmdmHive> findHiveByStatus(Integer status) {
        SmdmHiveExample example = new SmdmHiveExample();
        SmdmHiveExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andStatusEqualTo(status);
        return hiveMapper.selectByExample(example);
    }

	/***
	* 根据hive对象和hive用户对象 创建hive
	* @param hive
	* @param user
	* @return
	*/
    @Override
    public boolean createHive(SmdmHive hive,SmdmHiveUser user){
    	//hive插入
        int i = hiveMapper.insertSelective(hive);
        // Depends on insertSelective writing the generated key back into hive before the manager
        // row is linked.
        user.setHiveId(hive.getId());
        user.setName(hive.getName());
        //创建人设置为hive管理者
        hiveUserMapper.insertSelective(user);
        // The result reflects only the hive insert; the hive user insert is not checked.
        return i > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

	/***
	* 分页查询
	* @param hive
	* @return
	*/
    @Override
    public PageData<SmdmHive> selectPageByPageParam(SmdmHive hive) {
        PageParam<SmdmHive> pageParam = new PageParam<SmdmHive>(hive, hive.getPageNum(), hive.getPageSize());
        List<SmdmHive> list = hiveMapper.selectPageByPageParam(pageParam);
        return new PageData<SmdmHive>(pageParam.getPageNo().intValue(), pageParam.getPageSize().intValue(), pageParam.getDataTotal().intValue(), list);
    }

	/***
	* 更改hive信息 同时更新商业人员基础信息中的hive名称
	* @param hive
	* @return
	*/
	@Override
	public boolean modifyHive(SmdmHive hive) {
		// Both updates run with no transaction here, so the hive can change even when the business
		// info update returns false.
		boolean modifyHiveFlag = hiveMapper.updateByPrimaryKeySelective(hive)>0 ? true : false;
		smdmBusinessBaseInfoService.updateHiveNameByHiveId(hive.getId(), hive.getName());
		// Returns true when the hive row was updated; a hive that no business info uses has no
		// hive name to update there.
		return modifyHiveFlag;
	}

	/***
	* 批量移除hive 将状态信息改为异常
	* @param hiveIds
	* @return
	*/
	@Override
	public boolean batchRemoveHive(List<Integer> hiveIds) {
		SmdmHive hive = new SmdmHive();
		hive.setStatus(HiveConstant.STATUS_EXCEPTION);
		SmdmHiveExample exmaple = new SmdmHiveExample();
		SmdmHiveExample.Criteria createCriteria = exmaple.createCriteria();
		createCriteria.andIdIn(hiveIds);
		// Soft removal: rows are kept and their status is set to the exception value. The result
		// is true if at least one id matched.
		return hiveMapper.updateByExampleSelective(hive, exmaple)>0? Boolean.TRUE :Boolean.FALSE;
	}

	/***
	* 通过hive id 获取hive对象
	* @param id
	* @return
	*/
    @Override
    public SmdmHive findById(Integer id) {
        return hiveMapper.selectByPrimaryKey(id);
    }

	/***
	* 获取用户拥有的hive
	* @param userId
	* @return
	*/
    @Override
    public List<SmdmHive> selectByUserId(Integer userId) {
        return hiveMapper.selectByUserId(userId);
    }

}
