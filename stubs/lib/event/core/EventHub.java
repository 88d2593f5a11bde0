// Stand-in for the renamed EventBus "lib.event.core.EventHub": a private de.greenrobot EventBus.
package lib.event.core;

import de.greenrobot.event.EventBus;

public class EventHub extends EventBus {
}
