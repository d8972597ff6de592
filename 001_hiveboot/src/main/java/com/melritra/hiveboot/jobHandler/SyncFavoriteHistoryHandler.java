/*
 * Moves favorites data into history using a cutoff day one year back, all inside one database
 * transaction. execute computes the cutoff with getYearDay and copies the matching business-staff
 * rows into the history table. It then updates the favorites' status and deletes those rows,
 * committing only when all three calls succeed. The services receive the cutoff as a yyyy-MM-dd
 * string.
 */
package com.melritra.hiveboot.jobHandler;

import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoHistoryService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Component;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

@Component
@JobHandler(value = "syncFavoriteHistoryHandler")
public class SyncFavoriteHistoryHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncFavoriteHistoryHandler.class);

    @Autowired
    private SmdmFavoriteService smdmFavoriteService;

    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService favoriteBusinessStaffBaseinfoService;

    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoHistoryService favoriteBusinessStaffBaseinfoHistoryService;

    @Autowired
    private DataSourceTransactionManager dataSourceTransactionManager;


    /**
     * Gives today's local date minus one calendar year, and the yyyy-MM-dd format drops the time
     * of day.
     */
    private String getYearDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.YEAR, -1); // 一年前
        Date y = c.getTime();
        return format.format(y);
    }

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.debug("每天同步收藏夹的数据到历史表任务执行");
        // PROPAGATION_REQUIRED opens a new transaction, as the scheduler's thread has none.
        TransactionStatus status = dataSourceTransactionManager.getTransaction
                (new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED));
        try {
            // The insert comes first and the delete last, so rows are copied to history before
            // they are removed, and a failure at any step rolls all three back.
            String day = getYearDay();
            // 把所有过期的收藏夹的数据同步到历史表
            favoriteBusinessStaffBaseinfoHistoryService.batchInsert(day);
            // 同步完成后把收藏夹的数据状态更新
            smdmFavoriteService.updateStatus(day);
            // 删除联系人表里的数据
            favoriteBusinessStaffBaseinfoService.batchDelete(day);
            dataSourceTransactionManager.commit(status);
        } catch (Exception e) {
            // The exception is neither rethrown nor logged, so the scheduler still receives
            // SUCCESS after a rollback.
            dataSourceTransactionManager.rollback(status);
        }
        return SUCCESS;
    }
}
