/*
 * Fetches follow-up behavior statistics for a time range from the WxJava external contact API for
 * every follower user, turns each statistics row into a view object and returns them newest first.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import com.melritra.hiveboot.param.companywechat.BehaviorDataParam;
import com.melritra.hiveboot.service.companywechat.WeBehaviorDataService;
import com.melritra.hiveboot.vo.companywechat.WeBehaviorDataVO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import me.chanjar.weixin.cp.api.WxCpService;
import me.chanjar.weixin.cp.bean.external.WxCpUserExternalUserBehaviorStatistic;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeBehaviorDataServiceImpl implements WeBehaviorDataService {


    @Autowired
    private WxCpService wxCpService;

    @Override
    public List<WeBehaviorDataVO> getBehaviorDate(BehaviorDataParam param) throws Exception {


        // Every follower id is passed as the user filter, and the party filter is an empty array.
        List<String> userList = wxCpService.getExternalContactService().listFollowers();

        String[] userArr = userList.toArray(new String[userList.size()]);

        WxCpUserExternalUserBehaviorStatistic userBehaviorStatistic = wxCpService.getExternalContactService().getUserBehaviorStatistic(param.getStartTime(), param.getEndTime(), userArr, new String[0]);
        List<WxCpUserExternalUserBehaviorStatistic.Behavior> behaviorList = userBehaviorStatistic.getBehaviorList();

        List<WeBehaviorDataVO> vos = new ArrayList<>();
        for (WxCpUserExternalUserBehaviorStatistic.Behavior behavior : behaviorList) {
            WeBehaviorDataVO vo = new WeBehaviorDataVO();
            BeanUtils.copyProperties(behavior, vo);
            // statTime is in seconds and is multiplied by 1000, so a value of 60 becomes a Date
            // 60000 ms after the epoch.
            vo.setStartTime(new Date(behavior.getStatTime().longValue() * 1000L));
            vos.add(vo);
        }

        // Sorted in descending order of startTime, so the most recent period comes first.
        vos = vos.stream().sorted(Comparator.comparing(WeBehaviorDataVO::getStartTime).reversed()).collect(Collectors.toList());
        return vos;
    }
}
