package com.veltefen.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import com.veltefen.entity.MessageEntity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The Class FileHelper.
 */
public class FileHelper {

	/**
	 * This function is used to get data and put to string base on "@@@" sign.
	 * 
	 * @param assetFile
	 *            filename which is included data
	 * @param contextActivity
	 *            activity
	 * @return list of data after split
	 */
	public static ArrayList<String> getListData(String assetFile,
			Activity contextActivity) {
		// Entries are split on DATA_SIGN_SEPARATE. Each entry loses one leading "\r\n" and always
		// ends with "\r\n". On IOException the list comes back empty or partly filled, never null.
		ArrayList<String> listData = new ArrayList<String>(50);
		try {

			// read file from assets
			AssetManager am = contextActivity.getAssets();
			InputStream is = am.open(assetFile);
			// The whole asset is read in one read() call into a buffer sized by available(), so
			// this relies on available() giving the full length.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// split data before save to string[]
			String str = new String(buffer);

			// split takes a regex, and "@@@" has no special characters, so it splits literally.
			// Trailing empty pieces are dropped. For example, "a@@@\r\nb" gives "a\r\n" and
			// "b\r\n".
			String[] arrTmp = str.split(MyConstants.DATA_SIGN_SEPARATE);

			// put string to list
			for (int i = 0; i < arrTmp.length; i++) {
				String temp = arrTmp[i];

				// replaceFirst also takes a regex; "\r\n" matches literally and only the first
				// occurrence is removed.
				if (temp.startsWith("\r\n")) {
					temp = temp.replaceFirst("\r\n", "");
				}

				if (!temp.endsWith("\r\n")) {
					temp = temp + "\r\n";
				}

				listData.add(temp);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return listData;
	}

	/**
	 * Returns the whole asset as text, or the empty string on IOException.
	 */
	public static String getPlainDataFromFile(String assetFile,
			Activity contextActivity) {
		String str = MyConstants.EMPTY_STRING;
		try {

			// read file from assets
			AssetManager am = contextActivity.getAssets();
			InputStream is = am.open(assetFile);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			str = new String(buffer);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Splits on TITLE_SIGN_SEPARATE and strips one leading "\r\n" or "\n". Unlike getListData, no
	 * trailing line break is added.
	 */
	public static ArrayList<String> getListDataFromFile(String assetFile,
			Activity contextActivity) {
		ArrayList<String> listData = new ArrayList<String>(50);
		try {

			// read file from assets
			AssetManager am = contextActivity.getAssets();
			InputStream is = am.open(assetFile);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// split data before save to string[]
			String str = new String(buffer);

			String[] arrTmp = str.split(MyConstants.TITLE_SIGN_SEPARATE);

			// put string to list
			for (int i = 0; i < arrTmp.length; i++) {
				String temp = arrTmp[i];

				if (temp.startsWith("\r\n")) {
					temp = temp.replaceFirst("\r\n", "");
				} else if (temp.startsWith("\n")) {
					temp = temp.replaceFirst("\n", "");
				}
				listData.add(temp);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return listData;
	}

	/**
	 * Same output as getListData, but an IOException is swallowed without logging.
	 */
	public static ArrayList<String> getDataFromFile(String assetFile,
			Activity contextActivity) {
		ArrayList<String> lstResult = new ArrayList<String>(50);
		
		try {
			// read file from assets
			AssetManager am = contextActivity.getAssets();
			InputStream is = am.open(assetFile);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// split data before save to string[]
			String str = new String(buffer);

			String[] arrTmp = str
					.split(MyConstants.DATA_SIGN_SEPARATE);

			// put string to list
			for (int i = 0; i < arrTmp.length; i++) {
				String temp = arrTmp[i];

				if (temp.startsWith("\r\n")) {
					temp = temp.replaceFirst("\r\n", "");
				}

				if (!temp.endsWith("\r\n")) {
					temp = temp + "\r\n";
				}

				lstResult.add(temp);
			}

		} catch (IOException e) {

		}

		return lstResult;
	}

	/**
	 * Get Cipher base on key and mode.
	 * 
	 * @param myEncryptionKey
	 *            key of app
	 * @param myMode
	 *            mode to encrypt or decrypt
	 * @return cipher
	 */
	private static Cipher getCipher(final String myEncryptionKey,
			final int myMode) {
		// Returns null when building the key or cipher fails for any reason.
		Cipher ecipher = null;
		try {
			// DESKeySpec takes the first 8 bytes of the key and throws if there are fewer; that
			// exception is caught below. getBytes uses the default charset.
			DESKeySpec keySpec = new DESKeySpec(myEncryptionKey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(keySpec);

			// Plain "DES" takes the provider's default mode and padding, so encryptData and
			// descryptData must both build their cipher here to stay compatible.
			ecipher = Cipher.getInstance("DES");
			ecipher.init(myMode, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ecipher;
	}

	/**
	 * This function will decrypt the data.
	 * 
	 * @param assetFile
	 *            filename included data (file is encrypted)
	 * @param contextActivity
	 *            activity
	 * @return list of decrypted data after split
	 */
	public static ArrayList<String> descryptData(String assetFile,
			Activity contextActivity) {
		ArrayList<String> listData = new ArrayList<String>(50);

		// Must equal the key in encryptData, or decryption fails or yields garbage.
		String encryptionKey = "YOUR_DES_KEY";

		try {
			// read file from assets
			AssetManager am = contextActivity.getAssets();
			InputStream is = am.open(assetFile);

			Cipher ecipher = getCipher(encryptionKey, Cipher.DECRYPT_MODE);
			CipherInputStream eis = new CipherInputStream(is, ecipher);

			// The buffer is sized by the encrypted length. Padded plaintext is never longer than
			// the ciphertext, so it fits.
			int size = is.available();
			byte[] buffer = new byte[size];

			size = eis.read(buffer);

			// close file
			eis.close();
			is.close();

			// Uses the count returned by read rather than the buffer length, because the decrypted
			// text is shorter than the buffer. A count of -1 makes this throw, and the catch below
			// handles it.
			String str = new String(buffer, 0, size);

			String[] arrTmp = str.split(MyConstants.DATA_SIGN_SEPARATE);

			// put string to list
			for (int i = 0; i < arrTmp.length; i++) {
				String temp = arrTmp[i];

				if (temp.startsWith("\r\n")) {
					temp = temp.replaceFirst("\r\n", "");
				}

				if (!temp.endsWith("\r\n")) {
					temp = temp + "\r\n";
				}

				listData.add(temp);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return listData;
	}

	/**
	 * This function will encrypt data and save to a new file.
	 * 
	 * @param assetFile
	 *            filename included data (will be encrypted)
	 * @param contextActivity
	 *            activity
	 */
	public static void encryptData(String assetFile, Activity contextActivity) {

		String encryptionKey = "YOUR_DES_KEY";
		try {

			AssetManager am = contextActivity.getAssets();
			InputStream is = am.open(assetFile);
			// The output name is the asset name prefixed with "encrypted_". MODE_PRIVATE
			// overwrites any existing file.
			FileOutputStream out = contextActivity.openFileOutput("encrypted_"
					+ assetFile, Context.MODE_PRIVATE);
			Cipher ecipher = getCipher(encryptionKey, Cipher.ENCRYPT_MODE);
			CipherOutputStream eos = new CipherOutputStream(out, ecipher);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			eos.write(buffer);
			eos.flush();
			// Closing the CipherOutputStream writes the final padded block; without it the file
			// lacks its last block.
			eos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Serializes the whole list in one object, so MessageEntity must be Serializable. Returns
	 * false when the write fails.
	 */
	public static boolean SaveUserData(ArrayList<MessageEntity> list,
			Activity contextActivity, String strFile) {
		try {
			 FileOutputStream fos = contextActivity.openFileOutput(strFile, Context.MODE_PRIVATE);
			ObjectOutput output = new ObjectOutputStream(fos);
			output.writeObject(list);
			output.flush();
			output.close();
			fos.close();
		} catch (IOException ex) {
			return false;
		}
		return true;
	}

	/**
	 * Returns an empty list when the file is missing, unreadable or of another type.
	 */
	public static ArrayList<MessageEntity> LoadUserData(Activity contextActivity,
			String strFile) {
		ArrayList<MessageEntity> list = new ArrayList<MessageEntity>();
		try {
			FileInputStream foi = contextActivity.openFileInput(strFile);
			ObjectInputStream input = new ObjectInputStream(foi);
			list = (ArrayList<MessageEntity>) input.readObject();
			foi.close();
			input.close();
		} catch (Exception ex) {

		}
		return list;
	}

	/**
	 * Reads the "Favorite" file that SaveBookmark writes.
	 */
	public static ArrayList<MessageEntity> LoadBookmark(Activity contextActivity) {
		ArrayList<MessageEntity> list = new ArrayList<MessageEntity>();

		try {
			FileInputStream foi = contextActivity
					.openFileInput("Favorite");
			ObjectInputStream input = new ObjectInputStream(foi);
			list = (ArrayList<MessageEntity>) input.readObject();
			foi.close();
			input.close();
			
		} catch (Exception ex) {

		}
		return list;
	}

	/**
	 * Returns false when the write fails.
	 */
	public static boolean SaveBookmark(ArrayList<MessageEntity> list, Activity mActivity) {
		try {
			FileOutputStream fos = mActivity.openFileOutput("Favorite", Context.MODE_PRIVATE);
			ObjectOutput output = new ObjectOutputStream(fos);
			output.writeObject(list);
			output.flush();
			output.close();
			fos.close(); 
		} catch (IOException ex) {
			return false;
		}
		return true;
	}

}
