package com.melritra.hiveboot.common.utils;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通过 ffmpeg 命令行转换音频文件（需要系统 PATH 中有 ffmpeg）。
 */
public class FfmpegUtil {

    private static final Logger log = LoggerFactory.getLogger(FfmpegUtil.class);

    private FfmpegUtil() {
    }

    /**
     * 转换文件格式，目标格式由目标文件扩展名决定
     *
     * @param sourcePath 源文件路径
     * @param targetPath 目标文件路径（已存在则覆盖）
     * @return ffmpeg 正常结束且目标文件已生成时为 true
     */
    public static boolean conversion(String sourcePath, String targetPath) {
        // A missing source returns false without starting a process.
        if (!new File(sourcePath).isFile()) {
            log.error("ffmpeg conversion: source file not found: {}", sourcePath);
            return false;
        }
        // Arguments go straight to the process without a shell, so paths with spaces need no
        // quoting. -y overwrites the target without asking.
        ProcessBuilder builder = new ProcessBuilder("ffmpeg", "-y", "-i", sourcePath, targetPath);
        builder.redirectErrorStream(true);
        // Output is merged and discarded, so a full pipe cannot block the process while waitFor
        // waits.
        builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        try {
            Process process = builder.start();
            // There is no timeout; a hung ffmpeg blocks the calling thread.
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                log.error("ffmpeg conversion failed ({}): {} -> {}", exitCode, sourcePath, targetPath);
                return false;
            }
            // Exit code 0 alone is not enough; the target file must also exist.
            return new File(targetPath).isFile();
        } catch (IOException e) {
            // Typically reached when ffmpeg is not on the PATH.
            log.error("ffmpeg conversion could not run: {}", e.getMessage());
            return false;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up still see the interruption.
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
