package cn.com.ellatix.utils.constantutils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 对称加密(缓存文件用)：type 为 "DES"，密钥取 pass 的 UTF-8 字节补足 8 字节
 */
public class SymEncrypt {

	public static byte[] encrypt(String text, String pass, String type) throws Exception {
		Cipher cipher = Cipher.getInstance(type);
		cipher.init(Cipher.ENCRYPT_MODE, key(pass, type));
		return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String decrypt(byte[] data, String pass, String type) {
		try {
			Cipher cipher = Cipher.getInstance(type);
			cipher.init(Cipher.DECRYPT_MODE, key(pass, type));
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static javax.crypto.SecretKey key(String pass, String type) throws Exception {
		byte[] keyBytes = Arrays.copyOf(pass.getBytes(StandardCharsets.UTF_8), 8);
		return SecretKeyFactory.getInstance(type).generateSecret(new DESKeySpec(keyBytes));
	}
}
