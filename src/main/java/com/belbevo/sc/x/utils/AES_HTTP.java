/*
 * Encrypts and decrypts byte arrays with AES/CBC/PKCS5Padding. The IV and the key are both derived
 * from an enterprise code, an optional phone number and a timestamp string. Each public call
 * builds the 16-byte IV first, then builds the key from that IV, then runs a new Cipher.
 * Decryption needs the same three strings that were used to encrypt. Static helpers convert
 * between bytes and uppercase hex, and main runs a sample round trip.
 */
package com.belbevo.sc.x.utils;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES_HTTP {

    private static volatile AES_HTTP instance ;

    public static AES_HTTP getInstance(){
        if (instance == null) {
            synchronized (AES_HTTP.class){
                if (instance == null) {
                    instance = new AES_HTTP();
                }
            }
        }
        return instance;
    }

    public AES_HTTP(){}

    final String KEY_ALGORITHM = "AES";
    final String algorithmStr = "AES/CBC/PKCS5Padding";

    private Cipher cipher;

    /**
     * The key bytes are the code followed by the phone number, in the default charset. The result
     * is null when the code or timestamp is empty.
     */
    private Key initKey(final byte[] iv, final String phoneNum, final String code, final String timeStamp) {
        String cipherKey;
        if (StringUtils.isEmpty(code) || StringUtils.isEmpty(timeStamp)) {
            System.out.println("initKey failed : miss enterprise_code or miss timeStamp");
            return null;
        }

        cipherKey = StringUtils.isEmpty(phoneNum) ? code : (code + phoneNum);

        byte[] key = cipherKey.getBytes();
        byte[] arrayOfTimeStamp = timeStamp.getBytes();
        byte[] resultOfSecondStep;

        // A key that is already a multiple of 16 bytes is used as it is; any other length is
        // padded up to the next multiple of 16.
        if (key.length % 16 == 0) {
            resultOfSecondStep = key;
        } else {
            // Example: a 5-byte key gives a 16-byte buffer. A 13-byte timestamp fills indexes
            // 3..15, then the key overwrites 0..4, which leaves timestamp bytes 2..12 at indexes
            // 5..15.
            resultOfSecondStep = new byte[(key.length / 16 + (key.length % 16 != 0 ? 1 : 0)) * 16];

            if (arrayOfTimeStamp == null) {
                Arrays.fill(resultOfSecondStep, (byte) 0);
            } else if (resultOfSecondStep.length >= arrayOfTimeStamp.length) {
                System.arraycopy(arrayOfTimeStamp, 0, resultOfSecondStep, resultOfSecondStep.length - arrayOfTimeStamp.length, arrayOfTimeStamp.length);
            } else {
                // A timestamp longer than the buffer contributes only its last bytes.
                System.arraycopy(arrayOfTimeStamp, arrayOfTimeStamp.length - resultOfSecondStep.length, resultOfSecondStep, 0, resultOfSecondStep.length);
            }

            System.arraycopy(key, 0, resultOfSecondStep, 0, key.length);// 第二步


        }

        // Each byte is ORed with the IV byte at the same index modulo 16, so the key depends on
        // the IV and has to be built after it.
        for (int index = 0; index < resultOfSecondStep.length; index++) {
            // 第三步
            resultOfSecondStep[index] = (byte) (resultOfSecondStep[index] | iv[index % 16]);
        }

        return new SecretKeySpec(resultOfSecondStep, KEY_ALGORITHM);
    }

    /**
     * The IV starts with the code's last 12 bytes, or all of them if there are fewer. It ends with
     * the timestamp's last pos bytes, where pos = 16 minus the code length and is at least 4.
     * Example: a 5-byte code fills 0..4 and the timestamp's last 11 bytes fill 5..15. A timestamp
     * shorter than pos makes arraycopy throw.
     */
    private byte[] initIV(final String enterpriseCode, final String timeStamp) {
        if (StringUtils.isEmpty(enterpriseCode) || StringUtils.isEmpty(timeStamp)) {
            System.out.println("initIV failed : miss enterprise_code or miss timeStamp");
            return null;
        }

        byte[] arrayOfEnterpriseCode = enterpriseCode.getBytes();
        byte[] arrayOfTimeStamp = timeStamp.getBytes();
        byte[] iv = new byte[16];
        int pos = 0;

        if (arrayOfEnterpriseCode.length <= 12) {
            pos = 16 - arrayOfEnterpriseCode.length;
            System.arraycopy(arrayOfEnterpriseCode, 0, iv, 0, arrayOfEnterpriseCode.length);
        } else {
            pos = 4;
            System.arraycopy(arrayOfEnterpriseCode, arrayOfEnterpriseCode.length - 12, iv, 0, 12);
        }

        System.arraycopy(arrayOfTimeStamp, arrayOfTimeStamp.length - pos, iv, iv.length - pos, pos);

        return iv;
    }

    /**
     * If the code or timestamp is empty, the key and IV are null. The cipher setup then throws
     * inside the private encrypt, which prints the error and returns null.
     */
    public synchronized byte[] encrypt(byte[] data, final String phoneNum, final String enterpriseCode, final String signTime) {

        byte[] iv = initIV(enterpriseCode, signTime);
        Key key = initKey(iv, phoneNum, enterpriseCode, signTime);
        return encrypt(data, key, iv);
    }

    /**
     * A new Cipher is created on every call; any exception is printed and null is returned.
     */
    private byte[] encrypt(byte[] data, Key key, byte[] iv) {
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(algorithmStr);
            //设置加密向量
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            //执行加密操作
            result = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A failure in doFinal, for example from mismatched phone, code or time, is caught below and
     * yields null.
     */
    public synchronized byte[] decrypt(byte[] data, final String phoneNum, final String enterpriseCode, final String signTime) {
        byte[] iv = initIV(enterpriseCode, signTime);
        Key key = initKey(iv, phoneNum, enterpriseCode, signTime);
        return decrypt(data, key, iv);
    }

    private byte[] decrypt(byte[] data, Key key, byte[] iv) {
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(algorithmStr);
            //设置解密向量
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            //执行解密操作
            result = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Each byte is masked with 0xFF so negative values print correctly, for example -1 gives FF. A
     * single digit gains a leading zero, so 10 gives 0A.
     */
    public static String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }


    /**
     * Empty input returns null. Runs of non-word characters are removed before the digits are
     * paired, and an odd last digit is dropped. A non-hex letter makes parseInt throw. Example: FF
     * gives 15*16+15 = 255, stored as byte -1.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {

        if (hexStr.length() < 1) {
            return null;
        }
        hexStr = hexStr.replaceAll("[^\\w]+", "");
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }


    /**
     * Encrypts a sample string, prints the ciphertext as hex, then decrypts it and prints the
     * recovered text.
     */
    public static void main(String[] args) {
        String inputStr = "yjs+bb001583500e3b";
        String encryptKey = "13800000000";
        String enterpriseCode = "10086";
        String timeStamp = "1450842466320";
        AES_HTTP engine = new AES_HTTP();

        byte[] input = inputStr.getBytes();
        System.out.println("加密前：" + inputStr);
        byte[] result = engine.encrypt(input, encryptKey, enterpriseCode, timeStamp);
        String tmp = parseByte2HexStr(result);
        System.out.println("加密后：" + tmp);
        result = engine.decrypt(result, encryptKey, enterpriseCode, timeStamp);
        System.out.println("解密后：" + new String(result));
    }

}
