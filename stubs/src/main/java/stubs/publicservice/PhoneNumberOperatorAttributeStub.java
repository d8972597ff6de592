// Stand-in for the public service's phone-number attribution (com.melritra.publicservice, an in-house Dubbo provider).
package stubs.publicservice;

import com.alibaba.dubbo.config.annotation.Service;
import com.melritra.publicservice.export.PhoneNumberOperatorAttributeExport;
import com.melritra.publicservice.pojo.aliyun.PhoneNumberAttribute;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement attribution: looks the number's 7-digit prefix (its number block) up in a small table of
 * blocks; unknown blocks give null.
 */
@Service
public class PhoneNumberOperatorAttributeStub implements PhoneNumberOperatorAttributeExport {

    private static final Map<String, String[]> BLOCKS = new LinkedHashMap<>();

    static {
        BLOCKS.put("1380013", new String[]{"北京", "北京"});
        BLOCKS.put("1391000", new String[]{"北京", "北京"});
        BLOCKS.put("1380021", new String[]{"上海", "上海"});
        BLOCKS.put("1390210", new String[]{"上海", "上海"});
        BLOCKS.put("1380200", new String[]{"广东", "广州"});
        BLOCKS.put("1382345", new String[]{"广东", "深圳"});
        BLOCKS.put("1371234", new String[]{"广东", "东莞"});
        BLOCKS.put("1381234", new String[]{"浙江", "杭州"});
        BLOCKS.put("1395700", new String[]{"浙江", "宁波"});
        BLOCKS.put("1390510", new String[]{"江苏", "苏州"});
        BLOCKS.put("1358000", new String[]{"四川", "成都"});
        BLOCKS.put("1387100", new String[]{"湖北", "武汉"});
    }

    @Override
    public PhoneNumberAttribute queryPhoneAttribute(String mobile) {
        if (mobile == null) {
            return null;
        }
        String digits = mobile.replaceAll("\\D", "");
        if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        if (digits.length() != 11) {
            return null;
        }
        String[] place = BLOCKS.get(digits.substring(0, 7));
        if (place == null) {
            return null;
        }
        PhoneNumberAttribute attribute = new PhoneNumberAttribute();
        attribute.setProvince(place[0]);
        attribute.setCity(place[1]);
        return attribute;
    }
}
