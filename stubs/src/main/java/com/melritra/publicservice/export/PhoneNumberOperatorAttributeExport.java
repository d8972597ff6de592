// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): phone-number attribution.
package com.melritra.publicservice.export;

import com.melritra.publicservice.pojo.aliyun.PhoneNumberAttribute;

public interface PhoneNumberOperatorAttributeExport {

    /** Where the mobile is registered; null when unknown. */
    PhoneNumberAttribute queryPhoneAttribute(String mobile);
}
