/*
 * Keeps per-user repair progress counts for today and yesterday on a half-hour schedule. Each pass
 * asks the progress service for counts in a date window and resolves each row's last-updated-by
 * text to a user id. It then updates that user's stored row for the window or queues a new one,
 * and batch-inserts the queued rows at the end. Yesterday's window is recounted on every run
 * alongside today's.
 */
package com.melritra.hiveboot.task;

import cn.hutool.core.util.ObjectUtil;

import com.melritra.common.utils.DateUtil;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.contact.SmdmRepairedProgress;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.contact.SmdmRepairedProgressService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Component
public class CountRepairedProgressTask {
  // 8点到20点每30分钟统计一次今天和昨天的数据

  @Autowired
  SmdmRepairedProgressService smdmRepairedProgressService;

  @Autowired
  private SmdmUserService userService;
  
  /**
   * Cron fields are seconds, minutes, hours: runs at minute 0 and 30 from 08:00 through 20:30.
   */
  @Scheduled(cron = "0 0/30 8-20 * * ?")
  public void countRepairedProgress() {
    System.out.println("CountRepairedProgressTask....");
    // 统计今天的数据
    Date startDate = DateUtil.getCurrDateStartTime();
    Date endDate = DateUtil.getCurrDateEndTime();
    count(startDate, endDate, new Date());
    
    // 统计昨天的数据
    Date lastStartDate = DateUtil.addDays(startDate,-1);
    Date lastEndDate = DateUtil.addDays(endDate,-1);
    // Yesterday's rows are stamped one hour before yesterday's end time instead of the current
    // time.
    Date date = DateUtil.addHour(lastEndDate, -1);
    count(lastStartDate, lastEndDate, date);
  }
  
  public void count(Date startDate,Date endDate, Date lastUpdateDate) {
    SmdmRepairedProgress smdmRepairedProgress = new SmdmRepairedProgress();
    smdmRepairedProgress.setStartDate(startDate);
    smdmRepairedProgress.setEndDate(endDate);
    // Each returned row carries repaired, waiting and error counts, with the last-updated-by text
    // naming whose counts they are.
    List<SmdmRepairedProgress> countInfo = smdmRepairedProgressService.selectCountInfo(smdmRepairedProgress);
    // 维护 userId
    List<SmdmRepairedProgress> smdmRepairedProgresses = new ArrayList<>();
    for(SmdmRepairedProgress repairedProgress: countInfo){
      if(StringUtils.isEmpty(repairedProgress.getLastUpdateBy())) {
        continue;
      }
      Integer userId;
      // A last-updated-by value of the form "12-name" takes the part before the first hyphen as
      // the user id; a non-numeric prefix skips the row.
      if(repairedProgress.getLastUpdateBy().contains("-")){
        String s = repairedProgress.getLastUpdateBy().split("-")[0];
        try{
          userId = Integer.parseInt(s);
        }catch (NumberFormatException e){
          userId = null;
        }
      }else{
        // A value without a hyphen is treated as a user name; an unknown name skips the row.
        SmdmUser user = userService.findByName(repairedProgress.getLastUpdateBy());
        userId = user == null ? null : user.getId();
      }
      if(ObjectUtil.isNull(userId)) continue;
      // 判断是否存在数据，存在修改数据，不存在，新增数据
      SmdmRepairedProgress progress = smdmRepairedProgressService.selectByUserIdAndDate(userId,startDate,endDate);
      if(progress!=null){
        progress.setRepairedNum(repairedProgress.getRepairedNum());
        progress.setWaitRepairedNum(repairedProgress.getWaitRepairedNum());
        progress.setErrorNum(repairedProgress.getErrorNum());
        progress.setLastUpdateTime(lastUpdateDate);
        // Existing rows are updated at once, one by one, while new rows wait for the batch insert
        // below.
        smdmRepairedProgressService.updateByPrimaryKeySelective(progress);
      }else{
        // Two count rows that resolve to the same user with no stored row both get queued, since
        // the lookup only sees rows already saved.
        SmdmRepairedProgress newProgress = new SmdmRepairedProgress();
        newProgress.setUserId(userId);
        newProgress.setRepairedNum(repairedProgress.getRepairedNum());
        newProgress.setWaitRepairedNum(repairedProgress.getWaitRepairedNum());
        newProgress.setErrorNum(repairedProgress.getErrorNum());
        newProgress.setCreateTime(lastUpdateDate);
        newProgress.setLastUpdateTime(lastUpdateDate);
        smdmRepairedProgresses.add(newProgress);
      }
    }
    if(!CollectionUtils.isEmpty(smdmRepairedProgresses)){
      // A batch insert failure is printed and swallowed, so updates already made in this pass stay
      // and the next run tries the inserts again.
      try{
        smdmRepairedProgressService.batchInsert(smdmRepairedProgresses);
      }catch (Exception e){
        e.printStackTrace();
        System.out.println(e);
      }
    }
  }
}
