// Stand-in for RxHttp's global cache settings: folder, size limit, mode and keys left out of the cache key.
package j;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class e_2 {
    static File dir;
    static long maxSize;
    public static j.f.b.b mode = j.f.b.b.ONLY_NETWORK;
    public static final Set<String> excluded = new HashSet<>();

    public static void h(File cacheDir, long size, j.f.b.b cacheMode) {
        dir = cacheDir;
        maxSize = size;
        mode = cacheMode;
    }

    public static void j(String... keys) {
        excluded.addAll(Arrays.asList(keys));
    }

    /** The cache file for a key, or null when no folder is set. */
    public static File file(String key) {
        if (dir == null) return null;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(dir, new BigInteger(1, d).toString(16));
        } catch (Exception e) {
            return new File(dir, Integer.toHexString(key.hashCode()));
        }
    }

    /** Drops the oldest files while the folder is over its size limit. */
    public static synchronized void trim() {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || maxSize <= 0) return;
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        for (int i = 0; i < files.length - 1 && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
