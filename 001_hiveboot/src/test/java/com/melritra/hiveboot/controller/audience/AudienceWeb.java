/*
 * Signs in like ScopeWeb but grants, under the single auth name audience-test, both the domestic
 * and the overseas audience page URLs, so new AudienceWeb(rest, jdbc) gives a test both sets.
 * ScopeWeb joins the two space-separated lists with one more space, which yields a single flat
 * list in the auth's url.
 */
package com.melritra.hiveboot.controller.audience;

import com.melritra.hiveboot.controller.ScopeWeb;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * {@link ScopeWeb} with the URLs of the audience pages granted.
 */
public class AudienceWeb extends ScopeWeb {

    /**
     * Package-private, so tests in this package can reuse the list.
     */
    static final String URLS_AUDIENCE = String.join(" ",
            "/audienceBaseinfo/delete.do", "/audienceBaseinfo/save.do", "/audienceBaseinfo/update.do",
            "/audienceBaseinfo/find.do", "/audienceBaseinfo/audienceBaseinfoList.do", "/audienceBaseinfo/audienceToStaff.do",
            "/audienceBaseinfo/batchAudienceToStaff.do", "/audienceBaseinfo/batchUpdateFollowInfo.do",
            "/audienceBaseinfo/batchUpdateLable.do", "/audienceBaseinfo/batchUpdateBusinessName.do",
            "/audienceBaseInfoExcel/importAudienceBaseInfo.do", "/audienceBaseInfoExcel/downloadTemplateAudienceBaseInfo.do",
            "/audienceBaseInfoExcel/exportAudienceBaseInfo.do", "/audienceBaseInfoExcel/importAudienceSpectacleLog.do",
            "/audienceBaseInfoExcel/listByExcel.do", "/audienceSpectacleLog/queryList.do",
            "/audienceBaseinfo/importExhibitionMasterContact");

    /**
     * The overseas pages sit under /v2/ and include emailIsExists.
     */
    static final String URLS_ABROAD = String.join(" ",
            "/v2/abroadAudienceBaseinfo/delete.do", "/v2/abroadAudienceBaseinfo/save.do", "/v2/abroadAudienceBaseinfo/update.do",
            "/v2/abroadAudienceBaseinfo/find.do", "/v2/abroadAudienceBaseinfo/audienceBaseinfoList.do",
            "/v2/abroadAudienceBaseinfo/batchUpdateFollowInfo.do", "/v2/abroadAudienceBaseinfo/batchUpdateLable.do",
            "/v2/abroadAudienceBaseinfo/emailIsExists.do",
            "/v2/abroadAudienceBaseInfoExcel/downloadTemplateAudienceBaseInfo.do", "/v2/abroadAudienceBaseInfoExcel/importAudienceBaseInfo.do",
            "/v2/abroadAudienceBaseInfoExcel/exportAudienceBaseInfo.do", "/v2/abroadAudienceBaseInfoExcel/listByExcel.do",
            "/v2/abroadAudienceBaseInfoExcel/downloadExcel.do");

    /**
     * Every instance writes the same auth name, so ScopeWeb updates the url of one shared auth row
     * instead of adding a new auth each time.
     */
    public AudienceWeb(TestRestTemplate rest, JdbcTemplate jdbc) {
        super(rest, jdbc, "audience-test", URLS_AUDIENCE, URLS_ABROAD);
    }
}
