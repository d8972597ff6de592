/*
 * Declares one query from a BehaviorDataParam to a WeBehaviorDataVO list; it throws Exception, so
 * callers must catch or rethrow.
 */
package com.melritra.hiveboot.service.companywechat;

import com.melritra.hiveboot.param.companywechat.BehaviorDataParam;
import com.melritra.hiveboot.vo.companywechat.WeBehaviorDataVO;

import java.util.List;

public interface WeBehaviorDataService {
    /**
     * 获取用户行为数据
     *
     * @param behaviorDataParam
     * @return
     */
    List<WeBehaviorDataVO> getBehaviorDate(BehaviorDataParam behaviorDataParam) throws Exception;
}
