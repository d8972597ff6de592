/*
 * Declares lookup of SmdmInterest by name, as a String-keyed map or as a full list, and single
 * insert.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmInterest;

import java.util.List;
import java.util.Map;

public interface SmdmInterestService {
    SmdmInterest findByInterestName(String ratingname);

    /**
     * Keys are Strings. The signature does not say which field of SmdmInterest supplies them.
     */
    Map<String, SmdmInterest> getInterestMap();

    List<SmdmInterest> findAll();

    void insert(SmdmInterest smdmInterest);
}
