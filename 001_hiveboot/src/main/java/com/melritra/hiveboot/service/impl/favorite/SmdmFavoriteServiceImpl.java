/*
 * Manages favorites and their links to staff or audience records. Plain CRUD and lookups go
 * straight to the favorite mapper, while deletes and merges also clear or create link rows through
 * the favorite–staff service. mergeFavorite inserts a new favorite, copies the deduplicated staff
 * ids of the source favorites into it, and may then delete the sources. matchAndCreateFavorite
 * builds a favorite from preRegistNo values and inserts its links in batches of 1000. Both rely on
 * the insert leaving the generated id on the favorite bean before any link rows are built.
 */
package com.melritra.hiveboot.service.impl.favorite;

import cn.hutool.core.util.ObjectUtil;

import com.melritra.common.bean.BaseBean;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.favorite.SmdmFavorite;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfoKey;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteExample;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.favorite.SmdmFavoriteMapper;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 收藏表——服务接口
 */
@Service
public class SmdmFavoriteServiceImpl implements SmdmFavoriteService {

    private static final Logger log = LoggerFactory.getLogger(SmdmFavoriteServiceImpl.class);

    /**
     * mapper类*
     */
    @Autowired
    private SmdmFavoriteMapper favoriteMapper;

    /**
     * 人员收藏详细关联服务类*
     */
    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService favoriteBaseInfoService;

    /**
     * Used only by matchAndCreateFavorite to turn preRegistNo values into the ids stored in the
     * link rows.
     */
    @Autowired
    private SmdmAudienceBaseinfoService audienceBaseinfoService;

    /**
     * 细节——查询实例*
     *
     * @param id 主键——收藏表id
     * @return 收藏表
     */
    @Override
    public SmdmFavorite queryObject(Integer id) {
        return favoriteMapper.selectByPrimaryKey(id);
    }

    /**
     * 创建一个新的collection*
     *
     * @param smdmFavorite 收藏表
     * @return true 创建成功
     */
    @Override
    public boolean save(SmdmFavorite smdmFavorite) {
        int count = favoriteMapper.insertSelective(smdmFavorite);
        // Any positive insert count is success, unlike update, which demands exactly one changed
        // row.
        return count > 0;
    }

    /**
     * 选择性更新collection*
     *
     * @param smdmFavorite 收藏表
     * @return true 更新成功
     */
    @Override
    public boolean update(SmdmFavorite smdmFavorite) {
        int count = favoriteMapper.updateByPrimaryKeySelective(smdmFavorite);
        return count == 1;
    }

    /**
     * 删除collection by id *
     *
     * @param id 主键——收藏表id
     */
    @Override
    @Transactional
    public void deleteById(Integer id) {
        // The favorite row and its link rows are deleted in one transaction, so a failure in the
        // second delete also undoes the first.
        favoriteMapper.deleteByPrimaryKey(id);
        favoriteBaseInfoService.deleteByFavoriteId(id);
    }

    /**
     * 分页显示*
     *
     * @param smdmFavorite 收藏表
     * @return 分页后返回的数据
     */
    @Override
    public PageData<SmdmFavorite> selectPageByPageParam(SmdmFavorite smdmFavorite) {
        PageParam<SmdmFavorite> pageParam = new PageParam<SmdmFavorite>(smdmFavorite, smdmFavorite.getPageNum(), smdmFavorite.getPageSize());
        List<SmdmFavorite> list = favoriteMapper.selectPageByPageParam(pageParam);
        // Page number, size and total are read back from pageParam after the query, not from the
        // request bean.
        return new PageData<SmdmFavorite>(pageParam.getPageNo().intValue(), pageParam.getPageSize().intValue(), pageParam.getDataTotal().intValue(), list);
    }

    /**
     * 显示所有的收藏列表*
     *
     * @return 所有collection 列表
     */
    @Override
	public List<SmdmFavorite> queryList() {

		SmdmFavoriteExample example = new SmdmFavoriteExample();
		// The most recently updated favorites come first.
		example.setOrderByClause(" last_update_time desc ");
		return favoriteMapper.selectByExample(example);
	}

    /**
     * 批量删除collection *
     *
     * @param list 主键——收藏表id列表
     */
    @Override
    @Transactional
    public void deleteBatch(List<Integer> list) {
        SmdmFavoriteExample example = new SmdmFavoriteExample();
        SmdmFavoriteExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(list);
        // All the favorites go in one statement; their link rows are then removed one favorite id
        // at a time, inside the same transaction.
        favoriteMapper.deleteByExample(example);
        for (Integer id : list) {
            favoriteBaseInfoService.deleteByFavoriteId(id);
        }
    }

    /**
     * 按名称查找收藏*
     *
     * @param name 收藏的名称
     * @return 按名称搜索的收藏列表（理论上应该只有一个）
     */
    @Override
    public List<SmdmFavorite> findFavoriteByName(String name) {
        SmdmFavoriteExample example = new SmdmFavoriteExample();
        SmdmFavoriteExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        return favoriteMapper.selectByExample(example);
    }

    @Override
    public List<SmdmFavorite> findFavoriteByNameAndNotId(String name, Integer id) {
        SmdmFavoriteExample example = new SmdmFavoriteExample();
        SmdmFavoriteExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        // This matches the name while excluding one id. For name X and id 5, it returns every X
        // favorite except row 5.
        criteria.andIdNotEqualTo(id);
        return favoriteMapper.selectByExample(example);
    }

    /**
     * 合并两个或多个收藏*
     * @param favoriteIds         被合并的收藏Id数组
     * @param smdmFavorite        合并后的收藏
     * @param operationType       合并操作后对原有收藏的处理方式，覆盖或保留
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void mergeFavorite(Integer[] favoriteIds ,SmdmFavorite smdmFavorite,Integer operationType,UserSession session) {
        // 创建新的收藏夹
        favoriteMapper.insertSelective(smdmFavorite);

        // 合并原来收藏夹中的关联人员 并创建对应关联人员
        Set<Integer> staffInfoIds = new HashSet<>() ;
        // The HashSet drops staff shared by several sources. Merging favorites that hold staff
        // {1,2} and {2,3} yields links for 1, 2 and 3 only.
        for(Integer favoriteId:favoriteIds){
            List<SmdmFavoriteBusinessStaffBaseinfo> list =  favoriteBaseInfoService.findByFavoriteId(favoriteId);
            List<Integer> staffIds = list.stream().map(SmdmFavoriteBusinessStaffBaseinfoKey::getBusinessStaffBaseinfoId).collect(Collectors.toList());
            staffInfoIds.addAll(staffIds);
        }
        List<SmdmFavoriteBusinessStaffBaseinfo> list =  new ArrayList<>();
        SmdmFavoriteBusinessStaffBaseinfo info = null;
        for(Integer staffInfoId:staffInfoIds){
            info = new SmdmFavoriteBusinessStaffBaseinfo();
            info.setBusinessStaffBaseinfoId(staffInfoId);
            // This needs the id that the insert above set on smdmFavorite. Every link also takes
            // the new favorite's type and the normal status.
            info.setFavoriteId(smdmFavorite.getId());
            info.setStatus(HiveConstant.STATUS_NORMAL);
            info.setType(smdmFavorite.getType());
            // Stamps the creator, the updater and both times from the session user.
            this.supplementBasic(info, session);
            list.add(info);
        }

        // All links are bound in one call after the loop. If the sources have no staff, the list
        // is empty.
        favoriteBaseInfoService.favoriteStaffInfoBind(list);

		// operationType 如果为2则覆盖原来的收藏夹
        if(operationType== 2){
			// Only operationType 2 removes the sources, each through deleteById so its links go
			// too; any other value keeps them. operationType is unboxed in the comparison, so it
			// must not be null.
			for (Integer favoriteId : favoriteIds) {
				this.deleteById(favoriteId);
			}
		}

    }


	/*****************************
	 * Description:补充基础字段
	 * param1: [baseBean, session]
	 * return: void
	 **************************/
	private void supplementBasic(BaseBean baseBean, UserSession session) {
		StringBuilder sb = new StringBuilder();
		// The audit name is the user id, a dash, then the name; for example, id 7 and name ops
		// give "7-ops".
		sb.append(session.getUserId());
		sb.append("-");
		sb.append(session.getName());
		String str = sb.toString();
		baseBean.setCreateBy(str);
		baseBean.setLastUpdateBy(str);
		// Two separate Date objects are created, so the create and update times can differ by a
		// millisecond.
		baseBean.setCreateTime(new Date());
		baseBean.setLastUpdateTime(new Date());
	}

	@Override
	public List<SmdmFavorite> findAllByUserIdAndType(Integer type, Integer userId) {
		return favoriteMapper.findAllByUserIdAndType(type, userId);
	}

	@Override
	public List<SmdmFavorite> findAllWithRelated(Integer userId) {
		return favoriteMapper.findAllWithRelated(userId);
	}

	@Override
	public void updateStatus(String day) {
		favoriteMapper.updateStatus(day);
	}

	@Override
	public void matchAndCreateFavorite(List<Integer> preRegistNo, String favoriteName) {
		SmdmFavorite favorite = new SmdmFavorite();
		favorite.setName(favoriteName);
		// The owner, type, statuses and creator are fixed values, not taken from a session.
		favorite.setUserId(1);
		favorite.setType(2);
		favorite.setOpenStatus(1);
		favorite.setStatus(1);
		favorite.setCreateBy("1-admin");
		favorite.setCreateTime(new Date());
		// save must leave the generated id on favorite, because every link row below copies it.
		this.save(favorite);
		log.info("preRegistNo.size: {}", preRegistNo.size());
		List<Integer> audienceIds = audienceBaseinfoService.findIdByPreRegistNo(preRegistNo);
		log.info("audienceIds.size: {}", audienceIds.size());
		SmdmFavoriteBusinessStaffBaseinfo favoriteAudience = null;
		// Links are inserted 1000 at a time to bound the size of each batch statement.
		int cacheSzie = 1000;
		Date date = new Date();
		List<SmdmFavoriteBusinessStaffBaseinfo> list = new ArrayList<>(cacheSzie);
		for(int i=0; i< audienceIds.size();i++){
			Integer audienceId = audienceIds.get(i);
			favoriteAudience = new SmdmFavoriteBusinessStaffBaseinfo();
			favoriteAudience.setFavoriteId(favorite.getId());
			favoriteAudience.setBusinessStaffBaseinfoId(audienceId);
			favoriteAudience.setCreateTime(date);
			favoriteAudience.setCreateBy("1-admin");
			favoriteAudience.setType(2);
			favoriteAudience.setStatus(1);
			list.add(favoriteAudience);
			// A batch is flushed when it reaches 1000 entries or at the last index, whichever
			// comes first. For 2500 ids, it flushes at i = 999, 1999 and 2499, with 1000, 1000 and
			// 500 rows. With no ids the loop never runs, and the favorite is left without links.
			if(ObjectUtil.equal(list.size(), cacheSzie) || ObjectUtil.equal(i, audienceIds.size() - 1)){
				favoriteBaseInfoService.batchInsert(list);
				log.info("list.size: {}", list.size());
				// A new list starts the next batch.
				list = new ArrayList<>(cacheSzie);
			}
		}
	}
}
