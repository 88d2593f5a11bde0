/*
 * Holds int ids for four array resources; diy_type_array has the lowest id and advices the
 * highest.
 */
package com.ralvavex.screen.lock.screenlock;

public final class R$array {
        public static final int advices = 2131361795;
        public static final int channel_names = 2131361793;
        public static final int diy_type_array = 2131361792;
        public static final int tags = 2131361794;

        public R$array() {
            super();
        }
}
