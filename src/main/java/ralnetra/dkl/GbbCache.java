/*
 * Holds process-wide static values in memory only: the application context, account, password and
 * a byte array. Nothing is saved to disk, so every value is lost when the process ends. clear
 * resets the account and password, while clearData resets only the byte array.
 */
package ralnetra.dkl;

import android.content.Context;

public class GbbCache {



	private static Context context;

	private static String phone_number;
	private static String pwd;

	private static byte[] ble_data;

	public  static void  clearData(){

		ble_data = null;
	}
	public static void clear() {
		phone_number = null;
		pwd = null;

	}


	public static String getAccount() {
		return phone_number;
	}

	public static void setAccount(String phone_no) {

		phone_number = phone_no;
	}

	public static   void setBleData(byte[] data){
		ble_data = data;
	}


	public static byte[] getBleData(){
		return ble_data;
	}
	
	public static Context getContext() {
		return context;
	}

	public static void setContext(Context mcontext) {
		// Keeps the application context rather than the one passed in, so the static field never
		// holds an Activity; a null argument throws a NullPointerException.
		context = mcontext.getApplicationContext();
	}

	/**
	 * @return the pwd
	 */
	public static String getPassword() {
		return pwd;
	}

	/**
	 * @param password
	 *            the pwd to set
	 */
	public static void setPassword(String password) {
		pwd = password;
	}
}
