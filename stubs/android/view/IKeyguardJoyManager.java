// Compile-only stand-in for the custom-ROM binder interface "keyguard_joy" (not in AOSP or android-all).
// The app only reaches it when AppGlobals.initialized is set; asInterface gives no proxy for a remote binder.
package android.view;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IKeyguardJoyManager extends IInterface {

	void setJoyCallback(IKeyguardJoyCallBack callback) throws RemoteException;

	void forceControlJoyClient(IBinder client) throws RemoteException;

	void joyLockLoadStart() throws RemoteException;

	void joyLockLoadOver() throws RemoteException;

	void isJoyLockUnlocked(boolean unlocked) throws RemoteException;

	void isJoyLockShowing(boolean showing) throws RemoteException;

	void setJoyLockDefault(boolean isDefault, boolean apply) throws RemoteException;

	class Stub {
		public static IKeyguardJoyManager asInterface(IBinder binder) {
			return binder == null ? null : (IKeyguardJoyManager) binder.queryLocalInterface("android.view.IKeyguardJoyManager");
		}
	}
}
