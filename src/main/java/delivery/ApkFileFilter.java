package delivery;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkFileFilter implements java.io.FilenameFilter {
    public final String prefix;

    public ApkFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        androidx.emoji2.text.p_2 logger = ApkStorage.LOGGER;
        // Matches "<prefix>-...apk". A null prefix matches names starting with "null-".
        return name.startsWith(String.valueOf(prefix).concat("-")) && name.endsWith(".apk");
    }
}
