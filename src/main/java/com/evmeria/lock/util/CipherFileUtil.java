/*
 * Encrypts files and decrypts streams with AES in CBC mode with PKCS5 padding, copying through a
 * 51,200-byte buffer. Both directions get their Cipher from createCipher, which turns the key
 * string into a 16-byte key. When setup or I/O fails, each method prints the stack trace and
 * returns without an error. encryptFile writes the encrypted copy to the given path. decryptStream
 * writes plaintext to one shared temp file and returns a FileInputStream over it.
 */
package com.evmeria.lock.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.evmeria.lock.config.StoragePaths;

public class CipherFileUtil {
	private static String algorithm = "AES";
	private static int ivLength = 16;
	/**
	 * Chunk size for both copy loops: 50 * 1024 = 51,200 bytes per read.
	 */
	private static int bufferSize = 50 * 1024;

	/**
	 * Every decryptStream call rewrites this same file, so a later call replaces plaintext that an
	 * earlier caller may still be reading.
	 */
	public static File getDecodeTempFile() {
		return new File(StoragePaths.tempDir, "tmp_decode_strings");
	}

	/**
	 * Creates any missing parent directories, then the file; an existing file is left as it is,
	 * with its content kept.
	 */
	private static File createFile(String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (!parent.exists())
			parent.mkdirs();
		file.createNewFile();
		return file;
	}

	/**
	 * Returns null if the cipher can't be built or the copy throws; otherwise the returned stream
	 * reads the full plaintext from the temp file.
	 */
	public static FileInputStream decryptStream(Context context,
			InputStream encryptStream, String key) {
		BufferedOutputStream bos = null;
		CipherInputStream cis = null;
		FileInputStream result = null;
		int readLength = 0;
		byte[] buf = new byte[bufferSize];
		Cipher cipher = createCipher(Cipher.DECRYPT_MODE, key);
		if (cipher == null)
			return result;
		try {
			File decodeTempFile = getDecodeTempFile();
			if (decodeTempFile != null && decodeTempFile.exists())
				decodeTempFile.delete();
			decodeTempFile.createNewFile();

			cis = new CipherInputStream(new BufferedInputStream(encryptStream),
					cipher);
			bos = new BufferedOutputStream(new FileOutputStream(decodeTempFile));

			while (true) {
				readLength = cis.read(buf, 0, bufferSize);
				if (readLength < 0)
					break;
				bos.write(buf, 0, readLength);
			}
			bos.flush();
			result = new FileInputStream(decodeTempFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (cis != null)
				try {
					// Closing the CipherInputStream also closes the caller's encryptStream, so the
					// caller gets it back closed.
					cis.close();
				} catch (IOException e) {
				}
			if (bos != null) {
				try {
					bos.flush();
				} catch (IOException e) {
				}
				try {
					bos.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	// The IV stays all zeros; the key is the key string's bytes, padded or cut to 16 bytes
	private static Cipher createCipher(int mode, String key) {
		byte[] iv = new byte[ivLength];
		IvParameterSpec ivparams = new IvParameterSpec(iv);

		byte[] keyData = key.getBytes();
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
			// ivparams was built before this loop and IvParameterSpec keeps its own copy, so
			// writing key bytes into iv here leaves the IV unchanged. For example, key "abc" gives
			// its 3 bytes followed by 13 zero bytes, and a 20-byte key keeps only its first 16.
			for (int i = 0; i < ivLength; i++)
				if (i < (keyData.length)) {
					iv[i] = keyData[i];
				} else {
					iv[i] = 0;
				}
			cipher.init(mode, new SecretKeySpec(iv, algorithm), ivparams);
			return cipher;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A missing source file is created empty by createFile, and even empty input still yields one
	 * 16-byte padding block in the output.
	 */
	public static void encryptFile(String sourcePath, String resultPath,
			String key) {
		BufferedInputStream bis = null;
		CipherOutputStream cos = null;
		int readLength = 0;
		byte[] buf = new byte[bufferSize];
		Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, key);
		if (cipher == null)
			return;
		try {
			cos = new CipherOutputStream(new BufferedOutputStream(
					new FileOutputStream(resultPath)), cipher);
			bis = new BufferedInputStream(new FileInputStream(
					createFile(sourcePath)));

			while (true) {
				readLength = bis.read(buf, 0, bufferSize);
				if (readLength < 0)
					break;
				cos.write(buf, 0, readLength);
			}
			// flush does not emit the final padded block; cos.close() in the finally writes it, so
			// that close must stay.
			cos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bis != null)
				try {
					bis.close();
				} catch (IOException e) {
				}
			if (cos != null) {
				try {
					cos.flush();
				} catch (IOException e) {
				}
				try {
					cos.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
