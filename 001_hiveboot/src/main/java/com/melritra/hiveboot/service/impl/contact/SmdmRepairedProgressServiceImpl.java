/*
 * Spring service for repair-progress statistics stored through SmdmRepairedProgressMapper. The two
 * date queries, one paged and one unpaged, first move the filter's end date to the midnight that
 * follows it. Each then runs its query and enriches every row with the user's name from
 * SmdmUserService and a total of repaired plus waiting-for-repair counts. The unpaged query also
 * copies its rows into Excel VOs. The remaining methods pass straight through to the mapper for
 * inserts, updates, counts and a per-user lookup within a date window.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.contact.SmdmRepairedProgress;
import com.melritra.hiveboot.bean.contact.SmdmRepairedProgressExample;
import com.melritra.hiveboot.dao.contact.SmdmRepairedProgressMapper;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.contact.SmdmRepairedProgressService;
import com.melritra.hiveboot.vo.contact.SmdmRepairedProgressExcelVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc :修复进度统计
 */

@Service
public class SmdmRepairedProgressServiceImpl implements SmdmRepairedProgressService {

    @Autowired
    SmdmUserService userService;

    @Autowired
    SmdmRepairedProgressMapper smdmRepairedProgressMapper;

    @Override
    public PageData<SmdmRepairedProgress> findPageByDate(SmdmRepairedProgress smdmRepairedProgress) {
        // 时间加一天,取时间最末
        Calendar instance = Calendar.getInstance();
        // The end date is taken from endDate, else startDate, else the current time. For example,
        // an endDate of 14:30 on day D has its hour, minute and second zeroed and one day added,
        // giving 00:00:00 on day D+1, so all of day D lies before the bound.
        if (smdmRepairedProgress.getEndDate() == null) {
            if (smdmRepairedProgress.getStartDate() == null) {
                instance.setTime(new Date());
            } else {
                instance.setTime(smdmRepairedProgress.getStartDate());
            }
        } else {
            instance.setTime(smdmRepairedProgress.getEndDate());
        }
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.add(Calendar.DATE, 1);
        smdmRepairedProgress.setEndDate(instance.getTime());

        System.out.println("smdmRepairedProgress..." + smdmRepairedProgress);
        // The page total is read from page after selectPageByDate, so any values the query sets on
        // it reach PageData.
        PageParam<SmdmRepairedProgress> page = new PageParam<>(smdmRepairedProgress, smdmRepairedProgress.getPageNum(), smdmRepairedProgress.getPageSize());
        List<SmdmRepairedProgress> smdmRepairedProgresses = smdmRepairedProgressMapper.selectPageByDate(page);
        System.out.println("pageData..." + page);
        // One user lookup per row: the username comes from the first user returned and stays unset
        // when no user matches.
        smdmRepairedProgresses = smdmRepairedProgresses.stream().map(x -> {
            List<SmdmUser> users = userService.findUserByUserIds(Arrays.asList(x.getUserId()));
            if (!users.isEmpty()) {
                x.setUsername(users.get(0).getName());
            }
            // The total is repaired plus waiting; for example, 3 repaired and 2 waiting gives 5.
            x.setCountRepairedNum(x.getRepairedNum() + x.getWaitRepairedNum());
            return x;
        }).collect(Collectors.toList());
        return new PageData(page.getPageNo(), page.getPageSize(), page.getDataTotal(), smdmRepairedProgresses);
    }

    @Override
    public List<SmdmRepairedProgressExcelVO> findByDate(SmdmRepairedProgress smdmRepairedProgress) {
        // 时间加一天,取时间最末
        Calendar instance = Calendar.getInstance();
        // Applies the same end-date rule as findPageByDate and likewise overwrites the caller's
        // endDate.
        if (smdmRepairedProgress.getEndDate() == null) {
            if (smdmRepairedProgress.getStartDate() == null) {
                instance.setTime(new Date());
            } else {
                instance.setTime(smdmRepairedProgress.getStartDate());
            }
        } else {
            instance.setTime(smdmRepairedProgress.getEndDate());
        }
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.add(Calendar.DATE, 1);
        smdmRepairedProgress.setEndDate(instance.getTime());

        // Unpaged query over the same filter. Rows are enriched exactly as in findPageByDate, then
        // copied property by property into SmdmRepairedProgressExcelVO objects.
        List<SmdmRepairedProgress> smdmRepairedProgresses = smdmRepairedProgressMapper.selectByDate(smdmRepairedProgress);
        List<SmdmRepairedProgressExcelVO> vos = new ArrayList<>();
        smdmRepairedProgresses = smdmRepairedProgresses.stream().map(x -> {
            List<SmdmUser> users = userService.findUserByUserIds(Arrays.asList(x.getUserId()));
            if (!users.isEmpty()) {
                x.setUsername(users.get(0).getName());
            }
            x.setCountRepairedNum(x.getRepairedNum() + x.getWaitRepairedNum());
            return x;
        }).collect(Collectors.toList());
        smdmRepairedProgresses.stream().forEach(x -> {
            SmdmRepairedProgressExcelVO vo = new SmdmRepairedProgressExcelVO();
            BeanHelper.copyProperties(x, vo);
            vos.add(vo);
        });

        return vos;

    }

    @Override
    public List<SmdmRepairedProgress> selectCountInfo(SmdmRepairedProgress smdmRepairedProgress) {
        List<SmdmRepairedProgress> smdmRepairedProgresses = smdmRepairedProgressMapper.selectCountInfo(smdmRepairedProgress);

        return smdmRepairedProgresses;
    }

    @Override
    public int insert(SmdmRepairedProgress record) {
        return smdmRepairedProgressMapper.insert(record);
    }

    @Override
    public SmdmRepairedProgress selectByUserIdAndDate(Integer userId, Date startDate, Date endDate) {
        SmdmRepairedProgressExample example = new SmdmRepairedProgressExample();
        SmdmRepairedProgressExample.Criteria criteria = example.createCriteria();
        criteria.andUserIdEqualTo(userId)
                .andLastUpdateTimeGreaterThanOrEqualTo(startDate)
                .andLastUpdateTimeLessThanOrEqualTo(endDate);
        List<SmdmRepairedProgress> smdmRepairedProgresses = smdmRepairedProgressMapper.selectByExample(example);
        if (smdmRepairedProgresses.isEmpty()) {
            return null;
        }
        return smdmRepairedProgresses.get(0);
    }

    @Override
    public int updateByPrimaryKeySelective(SmdmRepairedProgress record) {

        return smdmRepairedProgressMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public void batchInsert(List<SmdmRepairedProgress> smdmRepairedProgresses) {
        smdmRepairedProgressMapper.batchInsert(smdmRepairedProgresses);
    }

}
