// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): business-card recognition.
package com.melritra.publicservice.export;

import com.melritra.publicservice.pojo.Resp;

public interface BusinessCardRecognitionServiceExport {

    /** Reads a business-card image (data: BusinessCard). */
    Resp businessCardRecognition(String img);
}
