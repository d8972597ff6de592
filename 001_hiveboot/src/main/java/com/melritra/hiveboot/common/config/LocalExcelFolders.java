package com.melritra.hiveboot.common.config;

import java.io.File;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Makes sure, at start, that the fixed local folders the Excel imports write their "incomplete rows" workbooks into
 * (before uploading them) exist. The list is the setting {@code hive.local-excel-folders}.
 */
@Component
public class LocalExcelFolders {

    private static final Logger log = LoggerFactory.getLogger(LocalExcelFolders.class);

    /**
     * Spring splits the comma-separated value into the array, and each entry is trimmed, so spaces
     * after commas are fine.
     */
    @Value("${hive.local-excel-folders:/home/simm/excel/audience/abroad,/home/simm/excel/staff}")
    private String[] folders;

    @PostConstruct
    public void ensureFolders() {
        for (String folder : folders) {
            File dir = new File(folder.trim());
            // Existing folders are skipped first, since mkdirs returns false for them as well. A
            // failure is only logged and start-up goes on.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                log.warn("local Excel folder {} could not be created; imports writing there will fail", dir);
            }
        }
    }
}
