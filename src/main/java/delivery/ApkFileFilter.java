/*
 * Filters a directory listing down to names that start with the prefix plus a hyphen and end in
 * ".apk"; a null prefix matches "null-".
 */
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
        return name.startsWith(String.valueOf(prefix).concat("-")) && name.endsWith(".apk");
    }
}
