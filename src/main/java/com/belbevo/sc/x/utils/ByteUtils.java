/*
 * Converts between ints, shorts, floats, big-endian byte arrays and uppercase hex strings,
 * including hex text that encodes floats and ASCII characters. The array encoders write the most
 * significant byte first, and the decoders read bytes back in the same order. toHexString2 and
 * ascString2Float instead treat the low byte as first, so float2String and ascString2Float undo
 * each other.
 */
package com.belbevo.sc.x.utils;

public class ByteUtils {
	private static final char REPLACEMENT_CHAR = (char) 0xfffd;

	public static byte[] intToBytes(int value) {
		return intToBytes(value, new byte[4], 0);
	}

	public static byte[] intToBytes(int value, byte[] dest) {
		return intToBytes(value, dest, 0);
	}

	/**
	 * Writes big-endian: 0x12345678 at offset 0 gives {0x12,0x34,0x56,0x78}. dest must hold
	 * offset+4 bytes, and it is returned so the wrapper overloads can hand back either a fresh
	 * array or the caller's own.
	 */
	public static byte[] intToBytes(int value, byte[] dest, int offset) {
		dest[offset + 3] = (byte) (value & 0xff);
		dest[offset + 2] = (byte) ((value >> 8) & 0xff);
		dest[offset + 1] = (byte) ((value >> 16) & 0xff);
		dest[offset] = (byte) ((value >> 24) & 0xff);

		return dest;
	}

	/**
	 * 
	 * @param value
	 * @return
	 */
	public static byte[] shortToBytes(short value) {
		return shortToBytes(value, new byte[2], 0);
	}

	/**
	 * short（2byte）转bytes
	 * @param value
	 * @param dest
	 * @return
	 */
	public static byte[] shortToBytes(short value, byte[] dest) {
		return shortToBytes(value, dest, 0);
	}

	/**
	 * 
	 * @param value
	 * @param dest
	 * @param offset
	 * @return
	 */
	public static byte[] shortToBytes(short value, byte[] dest, int offset) {
		// (short)0x0102 gives {0x01,0x02}; the & 0xff drops the sign bits that >> carries in from
		// a negative short.
		dest[offset + 1] = (byte) (value & 0xff);
		dest[offset] = (byte) ((value >> 8) & 0xff);

		return dest;
	}

	/**
	 * [bytesToInt]<BR>
	 * 
	 * @param src
	 * @return
	 */
	public static int bytesToInt(byte[] src) {
		return bytesToInt(src, 0);
	}

	/**
	 * 
	 * @param src
	 * @param offset
	 * @return
	 */
	public static int bytesToInt(byte[] src, int offset) {
		// Each byte is sign-extended to int before shifting, so the masks clear the extra ones.
		// {0x00,0x00,0x01,0x80} gives 0x180 = 384, not a negative value.
		return (src[offset] << 24 & 0xff000000)
				| (src[offset + 1] << 16 & 0xff0000)
				| (src[offset + 2] << 8 & 0xff00) | (src[offset + 3] & 0xff);
	}

	/**
	 * 
	 * @param src
	 * @return
	 */
	public static int bytesToShort(byte[] src) {
		return bytesToShort(src, 0);
	}

	/**
	 * 
	 * @param src
	 * @param offset
	 * @return
	 */
	public static int bytesToShort(byte[] src, int offset) {
		// Returns an unsigned value from 0 to 65535: {0xFF,0xFE} gives 65534, not -2.
		return (src[offset + 1] & 0xff) | ((src[offset] & 0xff) << 8);

	}

	/**
	 * 
	 * @param value
	 * @return
	 */
	public static String short2String(short value) {
		return toHexString(shortToBytes(value));
	}
	
	/**
	 * 
	 * @param value
	 * @return
	 */
	public static String short2Stringl(short value) {
		// Prints only the low byte, so (short)0x1234 gives "34".
		return toHexString(shortToBytes(value)[1]);
	}
	
	/**
	 * 
	 * @param value
	 * @return
	 */
	public static String int2String(int value) {
		return toHexString(intToBytes(value));
	}
	
	/**
	 * 
	 * @param value
	 * @return
	 */
	public static String intBit2String(int value) {
		// Uses the same bytes as int2String, printed low byte first: 0x12345678 gives "78563412".
		return toHexString2(intToBytes(value));
	}
	
	/**
	 * 
	 * @param input
	 * @return
	 */
	public static String float2String(float input) {
		return intBit2String(Float.floatToIntBits(input));
	}
	
	/**
	 * 
	 * @param ascString
	 * @return
	 */
	public static float ascString2Float(String ascString) {
		// Any string that is not exactly 8 characters long returns 0f. "0000803F" gives bytes
		// 00,00,80,3F, which become bits 0x3F800000, which is 1.0f.
		if(ascString.length() == 8) {
			byte dibyte = ascString2byte(ascString.substring(0, 2));
			byte diqbyte = ascString2byte(ascString.substring(2, 4));
			byte sibyte = ascString2byte(ascString.substring(4, 6));
			byte siqbyte = ascString2byte(ascString.substring(6, 8));
			
			// 低字节在前
			return Float.intBitsToFloat((dibyte & 0xff) 
							  | ((diqbyte & 0xff) << 8)
							  | ((sibyte & 0xff) << 16)
							  | ((siqbyte & 0xff) << 24));
		} 	
		return 0f;
	}
	
	/**
	 * 
	 * @param ascString
	 * @return
	 */
	public static byte ascString2byte(String ascString) {
		// Pairs from 80 to ff wrap to negative bytes, so "ff" gives -1.
		return (byte) Integer.parseInt(ascString, 16);
	}
	
	/**
	 * 
	 * @param ascString
	 * @return
	 */
	public static int ascString2Int(String ascString) {
		return Integer.parseInt(ascString, 16);
	}

	/**
	 * 
	 * @param ascString
	 * @return
	 */
	public static short ascString2Short(String ascString) {
		// Short.parseShort rejects values above 0x7FFF, so "8000" throws NumberFormatException.
		return Short.parseShort(ascString, 16);
	}
	
	/**
	 * 
	 * @param ascString
	 * @return
	 */
	public static String ascString2String(String ascString) {
		StringBuffer sb = new StringBuffer();
		char[] asciiChar = ascString.toCharArray();
		char[] byteChar = new char[2];
		// Each two hex digits form one character, so "4142" gives "AB"; a trailing odd digit is
		// never appended.
		for(int i = 0; i < asciiChar.length; i ++) {
			if(i % 2 == 0)
				byteChar[0] = asciiChar[i];
			else {
				byteChar[1] = asciiChar[i];
				sb.append((char) ascString2Int(new String(byteChar)));
			}
		}
		
		return sb.toString();
	}

	public static String toHexString(byte b) {
		// b & 0xff makes negative bytes print as 80 to FF instead of a sign-extended int.
		String h = Integer.toHexString(b & 0xff).toUpperCase();
		if(h.length() == 1)
			return "0" + h;
		return h;
	}
	
	/**
	 * byte array to hex string
	 * @param b
	 * @return
	 */
	public static String toHexString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			String h = Integer.toHexString(b[i] & 0xFF);
			if (h.length() == 1)
				h = "0" + h;
			sb.append(h.toUpperCase());
		}
		return sb.toString();
	}
	
	/**
	 * 
	 * @param b
	 * @return
	 */
	public static String toHexString2(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = b.length - 1; i >= 0; i--) {
			String h = Integer.toHexString(b[i] & 0xFF);
			if (h.length() == 1)
				h = "0" + h;
			sb.append(h.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * hex string to byte array
	 * @param hex
	 * @return
	 */
	public static byte[] toBytes(String hex) {
		// An odd-length string gets a leading zero, so "abc" becomes {0x0A,0xBC}.
		if (hex.length() % 2 != 0) {
			hex = "0" + hex;
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < hex.length(); i += 2) {
			b[i / 2] = (byte) (Integer.parseInt(hex.substring(i, i + 2), 16) & 0xff);
		}
		
		return b;
	}

	public static char byteToChar(byte[] b) {
		// b[0] is the high byte, so {0x00,0x41} gives 'A'.
		char c = (char) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
		return c;
	}

}
