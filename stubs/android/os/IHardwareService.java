// Compile-only stand-in for the hidden binder interface android.os.IHardwareService (service "hardware"),
// removed from AOSP and absent from android-all. asInterface gives no proxy for a remote binder.
package android.os;

public interface IHardwareService extends IInterface {

	void setFlashlightEnabled(boolean on) throws RemoteException;

	class Stub {
		public static IHardwareService asInterface(IBinder binder) {
			return binder == null ? null : (IHardwareService) binder.queryLocalInterface("android.os.IHardwareService");
		}
	}
}
