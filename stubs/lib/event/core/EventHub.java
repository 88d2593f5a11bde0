// Stand-in for the renamed EventBus "lib.event.core.EventHub": a private de.greenrobot EventBus plus postDelayed.
package lib.event.core;

import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;

public class EventHub extends EventBus {
	public void postDelayed(final Object event, int delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(() -> post(event), delayMs);
	}
}
