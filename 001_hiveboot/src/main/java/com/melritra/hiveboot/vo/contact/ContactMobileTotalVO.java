/*
 * Pairs an average call duration with one page of contact records; Lombok generates the accessors,
 * equals, hashCode, a builder and both constructors.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.utils.page.PageData;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ContactMobileTotalVO implements Serializable {
    /**
     * 平均拨打时长
     */
    private Double avgCallDuration;

    /**
     * 联系列表
     */
    private PageData pageData;
}
