// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): ID-card check.
package com.melritra.publicservice.export;

import com.melritra.publicservice.pojo.Resp;

public interface IdentityCardServiceExport {

    /** Checks that the ID-card number belongs to the name; code "200" when it does. */
    Resp identityCard(String identityCard, String name);
}
