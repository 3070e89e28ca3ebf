/*
 * Reads and writes little-endian and big-endian integers and strings in byte arrays through two
 * separate cursors, nLoadFilePos for reads and nSaveFilePos for writes. It also moves whole files
 * between those arrays and the app's raw resources, assets and private files directory. Every
 * reader, and every writer except fsWriteBuff, goes through readByte or writeByte. Those two
 * advance their cursor even when the index is outside the array, so a short or null buffer reads
 * as zeros and out-of-range writes are dropped instead of throwing. fsSaveFILE stores only the
 * first nSaveFilePos bytes, and loadStringData resets the read cursor before it starts.
 */
package com.cyvotec.LibOpenGL;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

// 바이트 배열 읽기/쓰기 (J 가 붙은 것은 빅엔디안, 나머지는 리틀엔디안), 리소스와 저장 파일
public class LibFile
{
	/**
	 * Next index to read. It is never checked against an array length, so it can run past the end,
	 * and callers set it back by hand.
	 */
	public int			nLoadFilePos;
	/**
	 * Next index to write; fsSaveFILE also uses it as the number of bytes to store.
	 */
	public int			nSaveFilePos;

	Context				mContext;

	public LibFile(Context context)
	{
		mContext = context;
	}

	/**
	 * Returns the byte at the cursor as 0..255, or 0 when data is null or the cursor is out of
	 * range. The cursor advances in both cases, so later fields keep their offsets.
	 */
	private int readByte(byte[] data)
	{
		if (data == null || nLoadFilePos < 0 || nLoadFilePos >= data.length) {
			nLoadFilePos++;
			return 0;
		}
		return data[nLoadFilePos++] & 0xFF;
	}

	/**
	 * Assembles size bytes, lowest first: bytes 01 02 give 0x0201. There is no sign extension, so
	 * callers cast to a narrower type to get signed values.
	 */
	private long readLE(byte[] data, int size)
	{
		long v = 0;
		for (int i = 0; i < size; i++)
			v |= (long)readByte(data) << (8 * i);
		return v;
	}

	/**
	 * Highest byte first: bytes 00 00 00 05 give 5.
	 */
	private long readBE(byte[] data, int size)
	{
		long v = 0;
		for (int i = 0; i < size; i++)
			v = (v << 8) | readByte(data);
		return v;
	}

	/**
	 * A write outside the array is dropped but still moves the cursor, so nSaveFilePos ends at the
	 * full size the record needs.
	 */
	private void writeByte(byte[] data, int v)
	{
		if (data != null && nSaveFilePos >= 0 && nSaveFilePos < data.length)
			data[nSaveFilePos] = (byte)v;
		nSaveFilePos++;
	}

	/**
	 * Emits the low size bytes of v, lowest first; bits above size*8 are discarded.
	 */
	private void writeLE(byte[] data, long v, int size)
	{
		for (int i = 0; i < size; i++)
			writeByte(data, (int)(v >> (8 * i)));
	}

	/**
	 * Same bytes as writeLE in reverse order; fsWriteStringJ uses it for its 4-byte length prefix.
	 */
	private void writeBE(byte[] data, long v, int size)
	{
		for (int i = size - 1; i >= 0; i--)
			writeByte(data, (int)(v >> (8 * i)));
	}

	/**
	 * The casts set the signedness. (byte) turns 255 into -1, while fsReadUint8 keeps 0..255 by
	 * returning a short.
	 */
	public byte fsReadSint8(byte[] data)		{ return (byte)readByte(data); }
	public short fsReadUint8(byte[] data)		{ return (short)readByte(data); }
	/**
	 * Bytes FF FE give 0xFEFF, which the (short) cast turns into -257.
	 */
	public short fsReadSint16(byte[] data)		{ return (short)readLE(data, 2); }
	public int fsReadUint16(byte[] data)		{ return (int)readLE(data, 2); }
	public int fsReadSint32(byte[] data)		{ return (int)readLE(data, 4); }
	/**
	 * Returned as a long so that values above 0x7FFFFFFF stay positive.
	 */
	public long fsReadUint32(byte[] data)		{ return readLE(data, 4); }
	public long fsReadUint64(byte[] data)		{ return readLE(data, 8); }
	public int fsReadSint32J(byte[] data)		{ return (int)readBE(data, 4); }

	private byte[] readBytes(byte[] data, int len)
	{
		// A negative length reads nothing and leaves the cursor where it was.
		byte[] b = new byte[Math.max(len, 0)];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte)readByte(data);
		return b;
	}

	/**
	 * Consumes exactly len bytes but keeps only those before the first zero byte, so a zero-padded
	 * fixed-width field decodes as its text.
	 */
	public String fsReadString(byte[] data, int len)
	{
		byte[] b = readBytes(data, len);
		int n = 0;
		while (n < b.length && b[n] != 0)
			n++;
		return new String(b, 0, n, StandardCharsets.US_ASCII);
	}

	// s32J 길이 + UTF-8
	public String fsReadStringJ(byte[] data)
	{
		// The length is read first and then that many bytes. With a null array the length reads as
		// 0, so the result is empty.
		return new String(readBytes(data, fsReadSint32J(data)), StandardCharsets.UTF_8);
	}

	public void fsWriteUint8(byte[] data, int v)		{ writeByte(data, v); }
	public void fsWriteUint16(byte[] data, int v)		{ writeLE(data, v, 2); }
	public void fsWriteUint32(byte[] data, int v)		{ writeLE(data, v, 4); }
	public void fsWriteSint32(byte[] data, int v)		{ writeLE(data, v, 4); }
	public void fsWriteUint64(byte[] data, long v)		{ writeLE(data, v, 8); }

	public void fsWriteStringJ(byte[] data, String str)
	{
		// A null string is written as length 0 with no bytes, so it reads back as the empty
		// string.
		byte[] b = str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8);
		// The length counts UTF-8 bytes, not characters, which is what fsReadStringJ expects.
		writeBE(data, b.length, 4);
		for (byte c : b)
			writeByte(data, c);
	}

	public void fsWriteBuff(byte[] dst, byte[] src, int len, int srcPos)
	{
		System.arraycopy(src, srcPos, dst, nSaveFilePos, len);
		nSaveFilePos += len;
	}

	/**
	 * Drains the stream into memory in 8 KB chunks and closes it even when a read throws.
	 */
	private static byte[] readAll(InputStream in) throws IOException
	{
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Any failure, such as an unknown id, is logged and returned as null.
	 */
	public byte[] loadFileFromRes(int resId)
	{
		try {
			return readAll(mContext.getResources().openRawResource(resId));
		} catch (Exception e) {
			LibCommon.println("loadFileFromRes " + resId + " : " + e);
			return null;
		}
	}

	/**
	 * Tries an asset with that exact name first. If that fails, it cuts the name at the first dot
	 * and looks up a raw resource, so "sound.mp3" falls back to the raw name "sound". It returns
	 * null when neither exists.
	 */
	public byte[] loadFileFromRes(String name)
	{
		try {
			return readAll(mContext.getAssets().open(name));
		} catch (Exception e) {
			String raw = name.indexOf('.') < 0 ? name : name.substring(0, name.indexOf('.'));
			int id = mContext.getResources().getIdentifier(raw, "raw", mContext.getPackageName());
			return id == 0 ? null : loadFileFromRes(id);
		}
	}

	public byte[] fsLoadFILE(String name)
	{
		try {
			// A missing file gives null.
			return readAll(new FileInputStream(mContext.getFileStreamPath(name)));
		} catch (IOException e) {
			return null;
		}
	}

	public void fsSaveFILE(String name, byte[] data)
	{
		try (FileOutputStream out = mContext.openFileOutput(name, Context.MODE_PRIVATE)) {
			// Writes only the bytes up to the save cursor, clamped to the array. A 99999-byte
			// buffer with the cursor at 4 saves 4 bytes, and a cursor of 4 on a 1-byte array saves
			// 1.
			out.write(data, 0, Math.max(0, Math.min(nSaveFilePos, data.length)));
		} catch (IOException e) {
			LibCommon.println("fsSaveFILE " + name + " : " + e);
		}
	}

	// s32J 개수 + 문자열(fsReadStringJ) 목록
	public LibCommon.STRINGDATA loadStringData(int resId)
	{
		LibCommon.STRINGDATA strData = new LibCommon.STRINGDATA();
		byte[] data = loadFileFromRes(resId);
		// Resets the read cursor so the count comes from the start of the resource; a missing
		// resource gives an empty list.
		nLoadFilePos = 0;
		int count = data == null ? 0 : fsReadSint32J(data);
		strData.str = new String[count];
		for (int i = 0; i < count; i++)
			strData.str[i] = fsReadStringJ(data);
		return strData;
	}
}
