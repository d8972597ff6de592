package com.melritra.hiveboot.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

/**
 * 模板下载：把模板文件流作为附件写入响应。
 */
public class DownLoadTemplateUtil {

    private DownLoadTemplateUtil() {
    }

    /**
     * 将输入流写入响应并关闭输入流
     *
     * @param inputStream 模板文件流
     * @param response    响应
     * @param fileName    下载的文件名
     */
    public static void downLoadTemplate(InputStream inputStream, HttpServletResponse response, String fileName) throws IOException {
        // The input stream is closed even when writing fails; the response stream is left for the
        // container to close.
        try (InputStream in = inputStream) {
            // A null fileName fails here. The extension match ignores case, and unknown extensions
            // are sent as octet-stream.
            String lower = fileName.toLowerCase();
            if (lower.endsWith(".xlsx")) {
                response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            } else if (lower.endsWith(".xls")) {
                response.setContentType("application/vnd.ms-excel");
            } else {
                response.setContentType("application/octet-stream");
            }
            response.setCharacterEncoding("utf-8");
            // URLEncoder turns spaces into "+", which filename* does not decode. "a b.xlsx"
            // becomes "a%20b.xlsx".
            String encodedName = URLEncoder.encode(fileName, "UTF-8").replaceAll("\\+", "%20");
            response.setHeader("Content-disposition", "attachment;filename*=utf-8''" + encodedName);
            // Without this header, script on another origin cannot read the file name.
            response.setHeader("Access-Control-Expose-Headers", "Content-disposition");
            OutputStream out = response.getOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        }
    }
}
