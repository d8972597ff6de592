/*
 * Exposes, as a Dubbo service, a check for whether a WeChat customer exists for a union id,
 * answered by the injected SmdmWeCustomerService.
 */
package com.melritra.hiveboot.dubbo.wechat;

import com.alibaba.dubbo.config.annotation.Service;
import com.melritra.hive.dubbo.wechat.service.WeCustomerDubboService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;

import javax.annotation.Resource;

@Service
public class WeCustomerDubboServiceImpl implements WeCustomerDubboService {

    @Resource
    private SmdmWeCustomerService weCustomerService;
    @Override
    public boolean existsByUnionId(String unionId) {
        // The id is passed through unchanged.
        return weCustomerService.existsByUnionId(unionId);
    }
}
