/*
 * Random whose nextInt(bound) repeats its first result for each bound. Collections.shuffle calls
 * nextInt(i) for i from the size down to 2, so every list of a given length gets the same
 * permutation.
 */
package com.ralvavex.main.diy.fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class ShuffleRandom extends Random {
    final FastSelectFragment fragment;

    ShuffleRandom(FastSelectFragment fragment) {
        this.fragment = fragment;
    }

    /** 固定每个数字所对应的值,避免每次排序结果不一样 */
    private Map cache = new HashMap<>();
    @Override
    public int nextInt(int bound) {// Collections.shuffle方法调用此方法用于顺序交换
        int rt = 0;
        // Example: the first nextInt(5) draws, say, 2 and caches it, and every later nextInt(5)
        // returns 2.
        if (cache.containsKey(bound)) {
            // 若这个数字交换过.则读取之前的值
            rt = (Integer) cache.get(bound);
        } else {
            // 若这个数字第一次交换.则使用随机值
            rt = super.nextInt(bound);
            cache.put(bound, rt);
        }
        return rt;
    }
}
