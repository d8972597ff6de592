// Stand-in for the public service's business-card recognition (com.melritra.publicservice, an in-house Dubbo provider); plain, not rebuilt.
package stubs.publicservice;

import com.alibaba.dubbo.config.annotation.Service;
import com.melritra.publicservice.export.BusinessCardRecognitionServiceExport;
import com.melritra.publicservice.pojo.BusinessCard;
import com.melritra.publicservice.pojo.Resp;

/**
 * Plain stand-in: no image is read; any image answers a card on which nothing was recognised.
 */
@Service
public class BusinessCardRecognitionServiceStub implements BusinessCardRecognitionServiceExport {

    @Override
    public Resp businessCardRecognition(String img) {
        if (img == null || img.trim().isEmpty()) {
            return Answers.fail("400", "no image");
        }
        return Answers.ok(new BusinessCard());
    }
}
