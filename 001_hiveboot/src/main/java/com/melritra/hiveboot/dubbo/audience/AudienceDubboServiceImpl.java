/*
 * Exposes AudienceDubboService as a Dubbo service; Lombok's constructor injects the audience
 * base-info service, and the class declares no methods of its own.
 */
package com.melritra.hiveboot.dubbo.audience;

import com.alibaba.dubbo.config.annotation.Service;
import com.melritra.hive.dubbo.audience.service.AudienceDubboService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import lombok.AllArgsConstructor;

@Service
@AllArgsConstructor
public class AudienceDubboServiceImpl implements AudienceDubboService {
    private final SmdmAudienceBaseinfoService audienceBaseinfoService;
}
