/*
 * Declares a single operation that saves one SmdmViewMobile record.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.hiveboot.bean.contact.SmdmViewMobile;

public interface SmdmViewMobileService {

    void save(SmdmViewMobile record);

}
