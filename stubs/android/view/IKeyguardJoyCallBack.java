// Compile-only stand-in for the callback of the custom-ROM binder "keyguard_joy" (not in AOSP or android-all).
package android.view;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IKeyguardJoyCallBack extends IInterface {

	abstract class Stub extends Binder implements IKeyguardJoyCallBack {
		public IBinder asBinder() {
			return this;
		}
	}
}
