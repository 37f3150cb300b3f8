package com.belbevo.sc.x.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * FIFO byte buffer: writes go to mOutput, reads drain mInput, and mOutput is moved into mInput
 * only once mInput has run out.
 */
public class ByteStream {
	private ByteArrayOutputStream mOutput;
	private ByteArrayInputStream mInput;

	public ByteStream() {
		mOutput = new ByteArrayOutputStream();
		// Starts with an empty input stream, so the first read or skip takes its bytes from
		// mOutput.
		mInput = new ByteArrayInputStream(mOutput.toByteArray());
	}

	public void write(byte[] buffer) {
		mOutput.write(buffer, 0, buffer.length);
	}

	public void write(byte[] buffer, int offset, int count) {
		mOutput.write(buffer, offset, count);
	}

	/**
	 * read buffer from ByteStream
	 * 
	 * <p>
	 * DO NOT use any count byte of destination buffer, unless it read some
	 * bytes from ByteStream.
	 * </p>
	 * 
	 * @param buffer
	 *            destination buffer
	 * @param offset
	 *            offset to put buffer
	 * @param count
	 *            length of buffer
	 * @return total byte count read from ByteStream
	 */
	public int read(byte[] buffer, int offset, int count) {
		int bytesRead = 0;
	
		if (mInput.available() > 0) {
			bytesRead = mInput.read(buffer, offset, count);
			
			offset += bytesRead;
			count -= bytesRead;
			
			// Marks the new read position so that peek can reset back to it.
			mInput.mark(0);
		}
		
		// Once mInput is drained, all pending written bytes become the new mInput and mOutput is
		// emptied, keeping the bytes in write order.
		if (count > 0 && mOutput.size() > 0) {
			byte[] temp = mOutput.toByteArray();					

			mInput = new ByteArrayInputStream(temp);
			bytesRead += mInput.read(buffer, offset, count);
			mOutput.reset();
			mInput.mark(0);
		}

		return bytesRead;
	}

	/**
	 * read buffer from ByteStream without truly removed from ByteStream.
	 * 
	 * it just take a copy from ByteStream and do not change ByteInputS position.
	 * 
	 * <p>
	 * DO NOT use any count byte of destination buffer, unless it read some
	 * bytes from ByteStream.
	 * </p>
	 * 
	 * @param buffer
	 *            destination buffer
	 * @param offset
	 *            offset to put buffer
	 * @param count
	 *            length of buffer
	 * @return total byte count read from ByteStream
	 */
	public int peek(byte[] buffer, int offset, int count) {
		int bytesRead = 0;

		if (mInput.available() > 0) {
			bytesRead = mInput.read(buffer, offset, count);
			
			offset += bytesRead;
			count -= bytesRead;
			
			// Rewinds to the last mark, so the bytes stay unread.
			mInput.reset();
		}
		
		// Reads pending bytes from a throwaway copy and leaves mOutput untouched.
		if (count > 0 && mOutput.size() > 0) {
			byte[] temp = mOutput.toByteArray();					
			ByteArrayInputStream input = new ByteArrayInputStream(temp);

			bytesRead += input.read(buffer, offset, count);
		}

		return bytesRead;
	}

	public long skip(long byteCount) {
		long bytesSkip = 0;

	
		if (mInput.available() > 0) {
			bytesSkip = mInput.skip(byteCount);
			mInput.mark(0);
			byteCount -= bytesSkip;
		}
		
		if (byteCount > 0 && mOutput.size() > 0) {
			byte[] temp = mOutput.toByteArray();
			mInput = new ByteArrayInputStream(temp);
			bytesSkip += mInput.skip(byteCount);
			mOutput.reset();
			mInput.mark(0);
		}

		return bytesSkip;
	}

	/**
	 * Unread bytes in mInput plus bytes written but not yet moved into it.
	 */
	public int available() {
		return mInput.available() + mOutput.size();
	}

}
