// Stand-in for the public service's ID-card check (com.melritra.publicservice, an in-house Dubbo provider); plain, not rebuilt.
package stubs.publicservice;

import com.alibaba.dubbo.config.annotation.Service;
import com.melritra.publicservice.export.IdentityCardServiceExport;
import com.melritra.publicservice.pojo.Resp;

/**
 * Plain stand-in: no identity register is asked; a name and an 18-character ID-card number whose check
 * character is right (GB 11643) pass.
 */
@Service
public class IdentityCardServiceStub implements IdentityCardServiceExport {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    @Override
    public Resp identityCard(String identityCard, String name) {
        if (name == null || name.trim().isEmpty() || identityCard == null
                || !identityCard.toUpperCase().matches("\\d{17}[0-9X]")) {
            return Answers.fail("400", "身份证号或姓名格式不正确");
        }
        String id = identityCard.toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECKS.charAt(sum % 11) != id.charAt(17)) {
            return Answers.fail("400", "身份证号校验不通过");
        }
        return Answers.ok(null);
    }
}
