/*
 * Builds the object-storage key for an uploaded enterprise WeChat material file from its media
 * type, today's date and the current millisecond; it only assembles a string and uploads nothing.
 */
package com.melritra.hiveboot.common.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * OSS 存储路径
 */
public class OssUrlUtil {

    private OssUrlUtil() {
    }

    /**
     * 企业微信素材在 OSS 上的存储路径：hive/weMaterial/{mediaType}/yyyyMMdd/{时间戳}/{文件名}
     *
     * @param originalFilename 上传文件名
     * @param mediaType        素材类型（image、voice、video、file）
     */
    public static String getWeMaterialFilePath(String originalFilename, String mediaType) {
        // 只取文件名部分，避免路径穿越
        String fileName = new File(originalFilename).getName();
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Example: "a/b/photo.jpg" with "image" gives
        // hive/weMaterial/image/{day}/{millis}/photo.jpg.
        return "hive/weMaterial/" + mediaType + "/" + day + "/" + System.currentTimeMillis() + "/" + fileName;
    }
}
