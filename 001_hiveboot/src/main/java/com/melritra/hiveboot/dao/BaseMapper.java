package com.melritra.hiveboot.dao;

/**
 *<p>标记接口</p>
 */
public interface BaseMapper {
}
