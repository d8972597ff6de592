/*
 * Status of an asynchronous moment-creation task; the nested Result, with its own errcode, carries
 * the moment_id.
 */
package com.melritra.hiveboot.dto.companywechat.message;

import lombok.Data;

@Data
public class MomentTaskResult extends WeResultDTO {
    private Integer status; // 任务状态，整型，1表示开始创建任务，2表示正在创建任务中，3表示创建任务已完成
    private String type; // 操作类型，字节串，此处固定为add_moment_task
    private Result result; // 详细的处理结果
    @Data
    public static class Result {
        private Integer errcode;
        private String errmsg;
        private String moment_id;
    }
}
