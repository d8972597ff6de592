/*
 * Stores and hands out contact-pool rows, each linking one staff id to one task, through
 * SmdmContactPoolMapper. The methods cover create, update, delete, paged queries and bulk insert.
 * Bulk insert splits input into chunks of 1000 rows. getStaffInfo claims one row for the current
 * user by moving it to CONTACT_PROCESS_STATUS_2. saveAudienceContactPoolList and
 * saveBusinessContactPoolList turn staff lists into new rows in CONTACT_PROCESS_STATUS_1 and skip
 * staff already in the task.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.BeanHelper;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.bean.contact.SmdmContactPool;
import com.melritra.hiveboot.bean.contact.SmdmContactPoolExample;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireUser;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.ContactConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.common.utils.UserContext;
import com.melritra.hiveboot.dao.contact.SmdmContactPoolMapper;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.contact.SmdmContactLogService;
import com.melritra.hiveboot.service.contact.SmdmContactPoolService;
import com.melritra.hiveboot.service.contact.SmdmQuestionnaireUserService;
import com.melritra.hiveboot.service.staffpool.SmdmPreStaffBaseInfoService;
import com.melritra.hiveboot.vo.contact.ContactPoolVO;
import com.melritra.hiveboot.vo.contact.QuickQueryVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmContactPoolServiceImpl implements SmdmContactPoolService {

    @Resource
    private SmdmContactPoolMapper contactPoolMapper;

    @Resource
    private SmdmContactLogService smdmContactLogService;

    @Resource
    private SmdmQuestionnaireUserService smdmQuestionnaireUserService;

    @Resource
    private SmdmPreStaffBaseInfoService smdmPreStaffBaseInfoService;
    @Resource
    private SmdmAudienceBaseinfoService audienceBaseinfoService;

    @Resource
    private SmdmBusinessStaffBaseinfoService businessStaffBaseInfoService;
	@Override
	public Boolean createPool(SmdmContactPool pool) {
		// The insert call returns the affected row count, so true means at least one row was
		// written.
		int count = contactPoolMapper.insertSelective(pool);
		if(count>0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean removePool(List<Integer> listId) {
		// Every row whose id is in listId is deleted in one statement, and the method reports true
		// only if at least one row went away.
		SmdmContactPoolExample example = new SmdmContactPoolExample();
		SmdmContactPoolExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andIdIn(listId);
		int count = contactPoolMapper.deleteByExample(example);
		if(count>0) {
			return true;
		}
		return false;
	}

	@Override
	public Boolean modifyPool(SmdmContactPool pool) {
		// Only the non-null fields of pool are written to the row with pool's primary key; the
		// result is false when no row has that key.
		int count = contactPoolMapper.updateByPrimaryKeySelective(pool);
		if(count>0) {
			return true;
		}
		return false;
	}

	@Override
	public SmdmContactPool findPoolById(Integer id) {
		return contactPoolMapper.selectByPrimaryKey(id);
	}


	@Override
	public PageData<SmdmContactPool> selectPageByPageParam(SmdmContactPool pool) {
		// 查询名录
		PageParam<SmdmContactPool> pageParam = new PageParam(pool, pool.getPageNum(), pool.getPageSize());
		List<SmdmContactPool> list = contactPoolMapper.selectPageByPageParam(pageParam);
		return new PageData<>(pageParam.getPageNo().intValue(), pageParam.getPageSize().intValue(), pageParam.getDataTotal().intValue(), list);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void batchInsert(List<SmdmContactPool> list) {
		// Rows go to the mapper in slices of at most 1000. For example, 2500 rows give slices at i
		// = 0, 1000 and 2000 of sizes 1000, 1000 and 500, while exactly 1000 rows take the
		// single-call branch.
		int limit = 1000;
		if (list.size() > limit) {
			for (int i = 0; i < list.size(); i += limit) {
				// Each pass streams the whole list again, skips the first i rows and takes the
				// next limit rows.
				List<SmdmContactPool> subContactPoolList = list.stream().skip(i).limit(limit).collect(Collectors.toList());
				contactPoolMapper.batchInsert(subContactPoolList);
			}
		} else {
			contactPoolMapper.batchInsert(list);
		}
	}

	@Override
	public void delete(List<Integer> list) {
		SmdmContactPoolExample example = new SmdmContactPoolExample();
		SmdmContactPoolExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andIdIn(list);
		contactPoolMapper.deleteByExample(example);
	}

	@Override
	@Transactional
	public void modifyTaskStaff(List<SmdmContactPool> list, Integer[] removeStaffIds, Integer taskId) {
		// New rows are inserted before the removal runs. If a staff id is both in list and in
		// removeStaffIds, its freshly inserted row for this task is deleted too.
		this.batchInsert(list);
		if (ArrayUtil.isNotEmpty(removeStaffIds)) {
			SmdmContactPoolExample example = new SmdmContactPoolExample();
			SmdmContactPoolExample.Criteria createCriteria = example.createCriteria();
			// The delete is limited to taskId, so the same staff ids in other tasks keep their
			// rows.
			createCriteria.andStaffIdIn(Arrays.asList(removeStaffIds));
			createCriteria.andTaskIdEqualTo(taskId);
			contactPoolMapper.deleteByExample(example);
		}
	}

	@Override
	public List<SmdmContactPool> queryListByTaskId(Integer taskId) {
		SmdmContactPoolExample example = new SmdmContactPoolExample();
		SmdmContactPoolExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andTaskIdEqualTo(taskId);
		return contactPoolMapper.selectByExample(example);
	}

	@Override
	public SmdmContactPool getStaffInfo(Integer taskId, UserSession session) {
		// lastUpdateBy joins id and name with a dash, e.g. user 7 named "admin" gives "7-admin".
		Integer userId = session.getUserId();
		//1-管理员
		String lastUpdateBy = userId + "-" + session.getName();
		//查询当前用户是否存在进行中的名录
		SmdmContactPoolExample example = new SmdmContactPoolExample();
		// A row this user already holds in status 2 for the task is returned unchanged. Repeated
		// calls therefore give the same row until its status moves on.
		SmdmContactPoolExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andTaskIdEqualTo(taskId);
		createCriteria.andContactProcessStatusEqualTo(ContactConstant.CONTACT_PROCESS_STATUS_2);
		createCriteria.andContactProcessUserIdEqualTo(userId);
		List<SmdmContactPool> list = contactPoolMapper.selectByExample(example);
		if (ArrayUtil.isNotEmpty(list)) {
			return list.get(0);
		}
		//在领取名录的时候，需要优先给再次联络状态的给
		List<SmdmContactPool> pools = contactPoolMapper.listByStatusAndTime(
				ContactConstant.CONTACT_PROCESS_STATUS_4,new Date(), userId,taskId);
		//当前用户是否存在再次联络的名录
		if (ArrayUtil.isNotEmpty(pools)) {
			// The first row the mapper returns for status 4, the current time, this user and task
			// is reclaimed. It is set back to status 2 under this user before any new row is
			// taken.
			SmdmContactPool pool = pools.get(0);
			pool.setContactProcessStatus(ContactConstant.CONTACT_PROCESS_STATUS_2);
			pool.setContactProcessUserId(userId);
			pool.setLastUpdateBy(lastUpdateBy);
			pool.setLastUpdateTime(new Date());
			contactPoolMapper.updateByPrimaryKeySelective(pool);
			return pool;
		}
		//查询一条新的数据
		synchronized (this) {
			SmdmContactPool pool = contactPoolMapper.selelctOne(taskId,
					ContactConstant.CONTACT_PROCESS_STATUS_1);
			if (null != pool) {
				pool.setContactProcessStatus(ContactConstant.CONTACT_PROCESS_STATUS_2);
				pool.setContactProcessUserId(userId);
				pool.setLastUpdateBy(lastUpdateBy);
				pool.setLastUpdateTime(new Date());
				contactPoolMapper.updateByPrimaryKeySelective(pool);
				return pool;
			}
			return null;
		}
	}

	@Override
	@Transactional
	public boolean saveDeskStaffInfo(SmdmContactPool smdmContactPool,
									 SmdmContactLog smdmContactLog,
									 List<SmdmQuestionnaireUser> questionnaireUserList,
									 SmdmPreStaffBaseInfo smdmPreStaffBaseInfo) {
		// The pool update, the log insert and the questionnaire inserts share one transaction. The
		// return value reflects only the pool update.
		int i = contactPoolMapper.updateByPrimaryKeySelective(smdmContactPool);
		smdmContactLogService.createLog(smdmContactLog);
		smdmQuestionnaireUserService.batchInsert(questionnaireUserList);
		return i > 0;
	}

	@Override
	public boolean updateContactProcessUserId(Integer id, Integer userId) {
		// The row is loaded first and then written back with only the processing user changed.
		SmdmContactPool smdmContactPool = contactPoolMapper.selectByPrimaryKey(id);
		smdmContactPool.setContactProcessUserId(userId);
		int i = contactPoolMapper.updateByPrimaryKeySelective(smdmContactPool);
		return i > 0;
	}

	@Override
	public PageData quickQuery(QuickQueryVO vo) {
		// Totals again come from pageParam after the mapper call.
		PageParam<QuickQueryVO> pageParam = new PageParam(vo,vo.getPageNum(), vo.getPageSize());
		List<SmdmContactPool> smdmContactPools = contactPoolMapper.quickQuery(pageParam);
		List<ContactPoolVO> vos = new ArrayList<>();
		if (ArrayUtil.isNotEmpty(smdmContactPools)) {
			for (SmdmContactPool info : smdmContactPools) {
				ContactPoolVO contactPoolVO = new ContactPoolVO();
				contactPoolVO.conversion(info);
				// Mobile and email are replaced with NumberUtil's masked forms before leaving the
				// service. An empty result still yields a PageData with an empty list.
				contactPoolVO.setMobile(NumberUtil.hiddenMobile(info.getMobile()));
				contactPoolVO.setEmail(NumberUtil.hiddenEmail(info.getEmail()));
				vos.add(contactPoolVO);
			}
		}
		return new PageData<>(pageParam.getPageNo().intValue(), pageParam.getPageSize().intValue(), pageParam.getDataTotal().intValue(),
				vos);
	}

	@Override
	public void deleteByTaskId(Integer taskId) {
		SmdmContactPoolExample example = new SmdmContactPoolExample();
		SmdmContactPoolExample.Criteria criteria = example.createCriteria();
		criteria.andTaskIdEqualTo(taskId);
		contactPoolMapper.deleteByExample(example);
	}

	@Override
	public PageData<SmdmContactPool> reContactQuery(SmdmContactPool pool) {
		// 查询名录
		PageParam<SmdmContactPool> pageParam = new PageParam(pool, pool.getPageNum(), pool.getPageSize());
		// Same paging pattern as selectPageByPageParam, but it uses the mapper's re-contact query.
		List<SmdmContactPool> list = contactPoolMapper.reContactQuery(pageParam);
		return new PageData<>(pageParam.getPageNo().intValue(), pageParam.getPageSize().intValue(), pageParam.getDataTotal().intValue(), list);
	}

	@Override
	public boolean updateReContactUser(Integer[] poolId,Integer userId) {
		// The template has only contactProcessUserId set, so the selective update changes just
		// that column on every row whose id is in poolId.
		SmdmContactPool pool = new SmdmContactPool();
		pool.setContactProcessUserId(userId);
		SmdmContactPoolExample example = new SmdmContactPoolExample();
		SmdmContactPoolExample.Criteria criteria = example.createCriteria();
		criteria.andIdIn(Arrays.asList(poolId));
		int i = contactPoolMapper.updateByExampleSelective(pool,example);
		return i > 0;
	}

	@Override
	public SmdmContactPool findPoolByPoolIdAndTaskId(Integer taskId, Integer staffId) {
		SmdmContactPoolExample example = new SmdmContactPoolExample();
		SmdmContactPoolExample.Criteria criteria = example.createCriteria();
		criteria.andStaffIdEqualTo(staffId);
		criteria.andTaskIdEqualTo(taskId);
		// Only rows with status ENABLE count. The first match is returned, or null when there is
		// none.
		criteria.andStatusEqualTo(HiveConstant.ENABLE);
		List<SmdmContactPool> list = contactPoolMapper.selectByExample(example);
		if (ArrayUtil.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<SmdmContactPool> sameBusinessPerson(Integer taskId, String businessName) {
		SmdmContactPoolExample example = new SmdmContactPoolExample();
		SmdmContactPoolExample.Criteria criteria = example.createCriteria();
		criteria.andBusinessNameEqualTo(businessName);
		criteria.andTaskIdEqualTo(taskId);
		// Only rows of this task with exactly this business name that are still in status 1 are
		// returned. sameBusinessPersonAll drops the status filter.
		criteria.andContactProcessStatusEqualTo(ContactConstant.CONTACT_PROCESS_STATUS_1);
		List<SmdmContactPool> list = contactPoolMapper.selectByExample(example);
		return list;
	}

	@Override
	public Boolean updateContactProcessByIds(List<Integer> ids) {
		SmdmContactPool info = new SmdmContactPool();
		// Every listed row is moved to status 5 in one update. The result is true if any row
		// matched.
		info.setContactProcessStatus(ContactConstant.CONTACT_PROCESS_STATUS_5);
		SmdmContactPoolExample example = new SmdmContactPoolExample();
		SmdmContactPoolExample.Criteria criteria = example.createCriteria();
		criteria.andIdIn(ids);
		int i = contactPoolMapper.updateByExampleSelective(info, example);
		return i > 0;
	}

	@Override
	public List<SmdmContactPool> sameBusinessPersonAll(Integer taskId, String businessName) {
		SmdmContactPoolExample example = new SmdmContactPoolExample();
		SmdmContactPoolExample.Criteria criteria = example.createCriteria();
		criteria.andBusinessNameEqualTo(businessName);
		criteria.andTaskIdEqualTo(taskId);
		return contactPoolMapper.selectByExample(example);
	}

	/**
	 * Selects the task's rows whose staff id is one of the listed ids.
	 */
	@Override
	public List<SmdmContactPool> selectByStaffIdsAndTaskId(Integer taskId, List<Integer> audienceBaseInfoIdList) {
		// An empty or null id list returns an immutable empty list without querying.
		if (CollectionUtils.isEmpty(audienceBaseInfoIdList)) {
			return Collections.emptyList();
		}
		SmdmContactPoolExample example = new SmdmContactPoolExample();
		example.createCriteria().andTaskIdEqualTo(taskId).andStaffIdIn(audienceBaseInfoIdList);
		return contactPoolMapper.selectByExample(example);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveAudienceContactPoolList(Integer taskId, SmdmAudienceBaseinfo audienceBaseInfo) {
		// The service's list is filtered in place by removeIf, so queryInfoList must return a
		// mutable list.
		List<SmdmAudienceBaseinfo> staffList = audienceBaseinfoService.queryInfoList(audienceBaseInfo);
		List<SmdmContactPool> existsContactPoolList = this.queryListByTaskId(taskId);
		// Staff ids already pooled for the task are collected, so a staff member gets at most one
		// new row per call.
		List<Integer> existsStaffIdList = existsContactPoolList.stream().map(SmdmContactPool::getStaffId).collect(Collectors.toList());
		staffList.removeIf(staff -> existsStaffIdList.contains(staff.getId()));
		if (CollectionUtils.isEmpty(staffList)) {
			return;
		}
		List<SmdmContactPool> contactPools = staffList.stream().map(staff -> {
			SmdmContactPool contactPool = new SmdmContactPool();
			// Matching properties are copied first. The fields set after the copy then override
			// any copied values for task, staff id, audit data and both statuses.
			BeanHelper.copyProperties(staff, contactPool);
			contactPool.setTaskId(taskId);
			contactPool.setStaffId(staff.getId());
			SupplementBasicUtil.supplementBasic(contactPool, UserContext.get());
			contactPool.setStatus(HiveConstant.STATUS_NORMAL);
			contactPool.setContactProcessStatus(ContactConstant.CONTACT_PROCESS_STATUS_1);
			return contactPool;
		}).collect(Collectors.toList());
		this.batchInsert(contactPools);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveBusinessContactPoolList(Integer taskId, SmdmBusinessStaffBaseinfo businessStaffBaseInfo) {
		List<SmdmContactPool> existsContactPoolList = this.queryListByTaskId(taskId);
		List<Integer> existsStaffIdList = existsContactPoolList.stream().map(SmdmContactPool::getStaffId).collect(Collectors.toList());
		// groupById is set on the caller's criteria object before the query, which changes that
		// object for the caller too.
		businessStaffBaseInfo.setGroupById(true);
		List<SmdmBusinessStaffBaseinfo> businessStaffBaseInfoList = businessStaffBaseInfoService.queryInfoList(businessStaffBaseInfo);
		businessStaffBaseInfoList.removeIf(staff -> existsStaffIdList.contains(staff.getId()));
		if (CollectionUtils.isEmpty(businessStaffBaseInfoList)) {
			return;
		}
		List<SmdmContactPool> contactPools = businessStaffBaseInfoList.stream().map(staff -> {
			SmdmContactPool contactPool = new SmdmContactPool();
			BeanHelper.copyProperties(staff, contactPool);
			contactPool.setTaskId(taskId);
			contactPool.setStaffId(staff.getId());
			SupplementBasicUtil.supplementBasic(contactPool, UserContext.get());
			contactPool.setStatus(HiveConstant.STATUS_NORMAL);
			contactPool.setContactProcessStatus(ContactConstant.CONTACT_PROCESS_STATUS_1);
			return contactPool;
		}).collect(Collectors.toList());
		this.batchInsert(contactPools);
	}

}
