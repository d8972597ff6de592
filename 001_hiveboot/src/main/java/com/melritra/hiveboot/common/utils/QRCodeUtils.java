/*
 * Renders a 300-pixel QR code for a string in one of two ways. One way uploads a PNG and returns
 * what the upload returns; the other returns JPG bytes directly. The upload path reads the bucket
 * name through SpringUtil, so it needs a running Spring context.
 */
package com.melritra.hiveboot.common.utils;

import cn.hutool.core.img.ImgUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.extra.qrcode.QrCodeUtil;
import cn.hutool.extra.qrcode.QrConfig;
import cn.hutool.extra.spring.SpringUtil;

import com.melritra.common.utils.OssUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 二维码生成（hutool QrCodeUtil，依赖 com.google.zxing:core）
 */
public class QRCodeUtils {

    private static final int SIZE = 300;

    private QRCodeUtils() {
    }

    /**
     * 生成二维码图片（PNG，logoUrl 非空时在中间放置该图片），上传到 OSS 并返回图片地址
     *
     * @param content 二维码内容
     * @param logoUrl logo 图片地址，可为空
     * @return OSS 上的图片地址
     */
    public static String generate(String content, String logoUrl) {
        QrConfig config = QrConfig.create().setWidth(SIZE).setHeight(SIZE);
        // A blank or whitespace-only logo URL gives a plain code with no image in the centre.
        if (StringUtils.isNotBlank(logoUrl)) {
            try {
                config.setImg(ImgUtil.read(new URL(logoUrl)));
            } catch (MalformedURLException e) {
                // Only URL syntax errors are caught here, and they are rethrown unchecked so
                // callers need no throws clause.
                throw new IllegalArgumentException("invalid logo url: " + logoUrl, e);
            }
        }
        byte[] png = QrCodeUtil.generatePng(content, config);
        // A fresh 32-character UUID per call means identical content still gets a separate object,
        // e.g. hive/qrcode/{yyyyMMdd}/{uuid}.png.
        String key = "hive/qrcode/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + IdUtil.fastSimpleUUID() + ".png";
        return OssUtil.uploadObject(new ByteArrayInputStream(png), key, SpringUtil.getProperty("bucketName"));
    }

    /**
     * 生成二维码图片（JPG）字节
     *
     * @param content 二维码内容
     */
    public static byte[] generateByteArray(String content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        QrCodeUtil.generate(content, QrConfig.create().setWidth(SIZE).setHeight(SIZE), ImgUtil.IMAGE_TYPE_JPG, out);
        return out.toByteArray();
    }
}
