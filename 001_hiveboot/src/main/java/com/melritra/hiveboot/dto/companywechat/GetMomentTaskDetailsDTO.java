/*
 * Groups the request and reply shapes for listing a moment task's per-member publish state: Param
 * names the moment and the page, and Result returns one page of Task entries plus the cursor for
 * the next page.
 */
package com.melritra.hiveboot.dto.companywechat;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class GetMomentTaskDetailsDTO implements Serializable {
    @Data
    public static class Param {
        private String moment_id;
        private String cursor;
        private Integer limit;
    }
    @Data
    public static class Task {
        private String userid;
        private Integer publish_status;
    }
    @Data
    public static class Result extends com.melritra.hiveboot.dto.companywechat.message.WeResultDTO {
        private String next_cursor;
        private List<Task> task_list;
    }
}
