/*
 * Declares a single batch insert operation selected by a String type.
 */
package com.melritra.hiveboot.service.favorite;

public interface SmdmFavoriteBusinessStaffBaseinfoHistoryService {
    void batchInsert(String type);
}
