package com.melritra.hive.dubbo.audience.service;

/**
 * 观众（本程序提供的 Dubbo 接口）；提供方目前不开放任何方法。
 */
public interface AudienceDubboService {
}
