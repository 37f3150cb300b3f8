/*
 * Builds hex checksum strings for a 12-bit length and for an identifier, using two's-complement
 * sums.
 */
package com.belbevo.sc.x.utils;

public class CheckSum {
	public static final short MAX_VALUE = 0xFFF;
	public static final short MIN_VALUE = 0x0;
	
	/**
	 * Lengths outside 0 to 0xFFF return null. For 0x12 the nibbles 0, 1 and 2 sum to 3, and (~3+1)
	 * & 0x0f is 0xD, which gives "D012".
	 */
	public static String checkSumLenght(short lenght) {
		// CHKSUM = ~（SUM[LENID]）+1
		if(lenght > MAX_VALUE || lenght < MIN_VALUE)
			return null;
		byte[] sd = ByteUtils.shortToBytes(lenght);
		
		//( 0b0000 ~ 0b1111 )
		int b0 = sd[0] & 0x0f;
		int b1 = sd[1] >> 4;
		int b2 = sd[1] & 0x0f;
		byte sum = (byte) (b0 + b1 + b2);
		byte sums = (byte) ((~sum + 1) & 0x0f);
		
		String human = ByteUtils.toHexString((byte)( (sums << 4) | sd[0] ));
		human += ByteUtils.toHexString(sd[1]);
		
		return human;
	}
	
	public static String checkSumInfo(String infoId) {
		if(StringUtils.isEmpty(infoId)) {
			return null;
		}
		byte[] bytes = infoId.getBytes();
		int sum = 0;
		for(byte b : bytes) {
			sum += b;
		}
		// Bytes are summed as signed values. For "A" (65), ~65 & 0xffff is 0xFFBE, and adding 1
		// gives "FFBF".
		return Integer.toHexString((~sum & 0xffff) + 1).toUpperCase();
	}
	
	public static void main(String[] args) {
		checkSumLenght((short) 0x12);
	}
}
