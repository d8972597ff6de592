package com.melritra.hiveboot.dto.ites;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * The site's user base ({@code /basic/user/findExistsUnionidAndMobile}): the page asked for and one user answered.
 */
public class BasicUserDTO {

    @Data
    public static class Params {
        private Integer pageNum;
        private Integer pageSize;
        /**
         * No zone is sent, so both sides must agree on which local clock it refers to.
         */
        private LocalDateTime createTime;
    }

    @Data
    public static class Result {
        private String mobile;
        private String unionid;
    }
}
