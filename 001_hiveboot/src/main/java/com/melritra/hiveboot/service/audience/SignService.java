package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.Sign;

import java.util.List;
import java.util.Map;

/**
 * list returns sign logs grouped into a map keyed by string; listByTeamIds looks them up by CP
 * team id.
 */
public interface SignService {

    /**
     * 查询签到日志
     *
     * @param sign 查询参数
     * @return 签到日志信息
     */
    Map<String, List<Sign>> list(Sign sign);

    /**
     * 添加签到日志
     *
     * @param sign 添加参数
     */
    void save(Sign sign);

    /**
     * 通过CP团队ID查询签到信息
     *
     * @param teamIds CP团队ID
     * @return 签到信息
     */
    List<Sign> listByTeamIds(List<Integer> teamIds);
}
