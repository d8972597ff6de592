/*
 * Copies the pre-registration source fields of each audience returned by findPreRegisterNotNull
 * into a new record row. Each row is tagged with the number whose time window contains the
 * pre-registration time. All number windows and all audiences are loaded once, the rows are built
 * in memory, and a single batch insert stores them.
 */
package com.melritra.hiveboot.task.report;

import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmPreRegisterRecord;
import com.melritra.hiveboot.bean.basic.SmdmNumbers;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmPreRegisterRecordService;
import com.melritra.hiveboot.service.basic.SmdmNumbersService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CountPreRegisterRecordTask {

    @Autowired
    private SmdmPreRegisterRecordService              smdmPreRegisterRecordService;
    @Autowired
    private SmdmAudienceBaseinfoService               audienceBaseinfoService;
    @Autowired
    private SmdmNumbersService                        smdmNumbersService;

    /**
     * Each call writes a fresh record for every audience, with createTime set to now.
     */
    public void insertPreRegisterRecord() {
        List<SmdmNumbers> numbers = smdmNumbersService.findAll();
        List<SmdmAudienceBaseinfo> audienceBaseinfos = audienceBaseinfoService.findPreRegisterNotNull();

        List<SmdmPreRegisterRecord> records = new ArrayList<>();
        for (SmdmAudienceBaseinfo baseinfo : audienceBaseinfos) {
            //计算number
            Integer number = null;
            // A number matches when start ≤ preRegistTime ≤ end, with both ends inclusive; if
            // windows overlap, the first match in the order findAll returns wins, and a time
            // outside every window stores a null number.
            List<Integer> collect = numbers.stream().filter(x -> x.getStartTime().compareTo(baseinfo.getPreRegistTime()) <= 0
                    && x.getEndTime().compareTo(baseinfo.getPreRegistTime()) >= 0)
                    .map(SmdmNumbers::getNumber).collect(Collectors.toList());

            if(CollectionUtils.isNotEmpty(collect)) {
                number = collect.get(0);
            }

            SmdmPreRegisterRecord record = new SmdmPreRegisterRecord();
            record.setBaseinfoId(baseinfo.getId());
            record.setPreRegistSourceKey(baseinfo.getPreRegistSourceKey());
            record.setPreRegistSource(baseinfo.getPreRegistSource());
            record.setPreRegistSourceUrl(baseinfo.getPreRegistSourceUrl());
            record.setNumber(number);
            record.setCreateTime(new Date());

            records.add(record);
        }

        // All rows go in one batch call after the loop, and the call is made even when no audience
        // was found and the list is empty.
        smdmPreRegisterRecordService.batchInsert(records);
    }
}
