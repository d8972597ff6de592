/*
 * Records sign-ins and reads them back grouped by vehicle plate number. The list method collects
 * task base-info ids, either all tasks of a team or one given task, then loads the bus detail rows
 * for those ids and the Sign rows matching the query object, and joins them in memory on bus
 * detail id. Saving inserts a sign and, for the car sign type, marks the referenced bus detail as
 * arrived in the same transaction. Team lookups filter signs by relation id and the team visit
 * type. The three mappers are set once by the constructor.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.melritra.hiveboot.bean.audience.Sign;
import com.melritra.hiveboot.bean.audience.SignExample;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfoExample;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.enums.SignTypeEnum;
import com.melritra.hiveboot.common.enums.VisitTypeEnum;
import com.melritra.hiveboot.dao.audience.SignMapper;
import com.melritra.hiveboot.dao.task.SmdmBusDetailMapper;
import com.melritra.hiveboot.dao.task.SmdmBusTaskBaseinfoMapper;
import com.melritra.hiveboot.service.audience.SignService;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SignServiceImpl implements SignService {

    private final SignMapper signMapper;
    private final SmdmBusDetailMapper busDetailMapper;
    private final SmdmBusTaskBaseinfoMapper taskBaseInfoMapper;

    /**
     * Returns an empty map when neither teamId nor taskBaseInfoId is set, or when no bus detail
     * matches the collected ids; otherwise every matched bus detail becomes a key, even one with
     * no signs.
     */
    @Override
    public Map<String, List<Sign>> list(Sign sign) {
        // Both filters may be set at once; the team's task ids and the single task id are merged
        // into one list, which can then hold the same id twice.
        List<Integer> taskBaseInfoIds = Lists.newArrayList();

        // 代表查看某个组详情
        if (Objects.nonNull(sign.getTeamId())) {
            SmdmBusTaskBaseinfoExample example = new SmdmBusTaskBaseinfoExample();
            example.createCriteria().andTeamBusinessIdEqualTo(sign.getTeamId());
            List<SmdmBusTaskBaseinfo> busTaskBaseInfos = taskBaseInfoMapper.selectByExample(example);
            // 组员对应的所有签到任务ID
            List<Integer> taskBaseInfoIdList =
                    busTaskBaseInfos.stream().map(SmdmBusTaskBaseinfo::getId).collect(Collectors.toList());
            taskBaseInfoIds.addAll(taskBaseInfoIdList);
        }

        // 查看某一个人的哦
        if (Objects.nonNull(sign.getTaskBaseInfoId())) {
            taskBaseInfoIds.add(sign.getTaskBaseInfoId());
        }

        if (CollectionUtils.isEmpty(taskBaseInfoIds)) {
            return Collections.emptyMap();
        }

        List<SmdmBusDetail> busDetailList = busDetailMapper.selectByTaskBaseInfoIds(taskBaseInfoIds);

        if (CollectionUtils.isEmpty(busDetailList)) {
            return Collections.emptyMap();
        }

        // The sign query filters on the whole input object, not on the collected task ids, so
        // signs of bus details outside busDetailList are grouped below but never reach the result;
        // groupingBy needs a non-null bus detail id on every sign.
        List<Sign> signList = signMapper.selectByModel(sign);

        // 最终的车和签到信息对应关系
        Map<Integer, List<Sign>> signMap = signList.stream().collect(Collectors.groupingBy(Sign::getBusDetailId));

        Map<String, List<Sign>> result = Maps.newHashMap();
        // Keys are plate numbers, so bus details sharing a plate overwrite one another and the
        // last in list order wins: details 5 and 7 both with plate A, signs only on 5, give A an
        // empty list when 7 comes last.
        for (SmdmBusDetail busDetail : busDetailList) {
            result.put(busDetail.getPlateNumber(), signMap.getOrDefault(busDetail.getId(), Collections.emptyList()));
        }
        return result;
    }

    /**
     * With rollbackFor Exception, a failure in the arrival update also undoes the insert, checked
     * exceptions included; the sign type must be non-null because equals is called on it.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void save(Sign sign) {
        signMapper.insertSelective(sign);

        // 上车签到的时候站改变车辆的到站信息
        if (sign.getSignType().equals(SignTypeEnum.CAR.getCode())) {
            // Only the car sign type touches bus detail state; other sign types are insert-only.
            busDetailMapper.updateArrived(sign.getBusDetailId(), HiveConstant.BOOLEAN_TRUE);
        }
    }

    /**
     * 根据团队id获取签到对象
     * 
     * @param teamIdList
     * @return
     */
    @Override
    public List<Sign> listByTeamIds(List<Integer> teamIdList) {
        // A null or empty list returns an empty list without querying, so no empty IN clause is
        // ever built.
        if (CollectionUtils.isEmpty(teamIdList)) {
            return Collections.emptyList();
        }
        SignExample example = new SignExample();
        example.createCriteria().andRelationIdIn(teamIdList).andTypeEqualTo(VisitTypeEnum.TEAM.getCode());
        return signMapper.selectByExample(example);
    }

    /**
     * Constructor injection keeps all three mappers final and required at creation.
     */
    public SignServiceImpl(final SignMapper signMapper,
            final SmdmBusDetailMapper busDetailMapper,
            final SmdmBusTaskBaseinfoMapper taskBaseInfoMapper) {
        this.signMapper = signMapper;
        this.busDetailMapper = busDetailMapper;
        this.taskBaseInfoMapper = taskBaseInfoMapper;
    }
}
