/*
 * Reads device memory figures. Total memory in kB is parsed from the first line of /proc/meminfo
 * and cached after a successful parse. Available memory is cached plus free bytes from
 * MemInfoReader. getUsedMemoryPercentage combines the two after converting bytes to kB.
 */
package com.tools.func.process;

import android.text.TextUtils;

import com.android.internal.util.MemInfoReader;

import java.io.BufferedReader;
import java.io.FileReader;

public class KProcessInfoHelper {
    private static long sTotalMemOfKB = -1;

    public static int getAvailMem() {
        // Caps the byte count at Integer.MAX_VALUE so the int cast cannot wrap.
        return (int) Math.min(getAvailMemBytes(), Integer.MAX_VALUE);
    }

    private static long getAvailMemBytes() {
        MemInfoReader reader = new MemInfoReader();
        reader.readMemInfo();
        return reader.getCachedSize() + reader.getFreeSize();
    }

    public static long getTotalMem() {
        if (sTotalMemOfKB > 1) {
            return sTotalMemOfKB;
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String readLine = bufferedReader.readLine();
            String substring = readLine.substring(readLine.indexOf(":") + 1, readLine.indexOf("kB")).trim();
            if (!TextUtils.isEmpty(substring) && TextUtils.isDigitsOnly(substring)) {
                int totalKB = Integer.parseInt(substring);
                bufferedReader.close();
                sTotalMemOfKB = totalKB;
                return sTotalMemOfKB;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed parse returns 1 without caching it, so the next call reads the file again.
        return 1;
    }

    public static int getUsedMemoryPercentage() {
        long totalMem = getTotalMem();
        if (totalMem <= 0) {
            totalMem = 1073741824;
        }
        // With a total of 4000000 kB and 1000000000 available bytes (976562 kB), this gives
        // (3023438*100)/4000000 = 75.
        return (int) (((totalMem - (getAvailMemBytes() / 1024)) * 100) / totalMem);
    }
}
