/*
 * A Random subclass that SelectFragment uses to shuffle its quick source list.
 */
package com.ralvavex.main.diy.fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class ShuffleRandom2 extends Random {
    final SelectFragment fragment;
    private Map cachedResults = new HashMap();

    ShuffleRandom2(SelectFragment fragment) {
        this.fragment = fragment;
    }

    // Returns the same value for the same bound, so shuffles stay stable
    @Override
    public int nextInt(int bound) {
        int value;
        // For example, shuffling 3 items calls nextInt(3) and then nextInt(2). The first answers
        // are stored per bound, so every later shuffle of a 3-item list makes the same swaps. Only
        // nextInt(int) is cached.
        if(cachedResults.containsKey(Integer.valueOf(bound))) {
            value = ((Integer)cachedResults.get(Integer.valueOf(bound))).intValue();
        } else {
            value = super.nextInt(bound);
            cachedResults.put(Integer.valueOf(bound), Integer.valueOf(value));
        }

        return value;
    }
}
