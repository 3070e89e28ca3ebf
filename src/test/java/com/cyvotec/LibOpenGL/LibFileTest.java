/*
 * Checks LibFile's byte order, cursor movement and private-file round trips under Robolectric. The
 * first test reads the same ten bytes as little-endian and big-endian values. The second writes a
 * mixed record and reads it back with the matching readers. The third checks that saving stores
 * only the bytes up to the save cursor. JUnit makes a new instance for each test, so both cursors
 * start at 0.
 */
package com.cyvotec.LibOpenGL;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibFileTest {
	LibFile file = new LibFile(RuntimeEnvironment.getApplication());

	@Test
	public void plainReadersAreLittleEndianAndJReadersBigEndian() {
		byte[] data = { 0x01, 0x02, 0x03, 0x04, (byte) 0xFF, (byte) 0xFE, 0x00, 0x00, 0x00, 0x05 };
		// Bytes 01 02 03 04 read lowest first give 0x04030201.
		assertEquals(0x04030201, file.fsReadSint32(data));
		assertEquals(4, file.nLoadFilePos);
		assertEquals(255, file.fsReadUint8(data));
		assertEquals(-2, file.fsReadSint8(data));
		file.nLoadFilePos = 4;
		// Bytes FF FE at offsets 4 and 5 give 0xFEFF, which is -257 as a short; the big-endian
		// read then takes 00 00 00 05.
		assertEquals(-257, file.fsReadSint16(data));
		assertEquals(5, file.fsReadSint32J(data));
		assertEquals(data.length, file.nLoadFilePos);
		file.nLoadFilePos = 0;
		assertEquals(0x01020304, file.fsReadSint32J(data));
		// A null array reads as zero instead of throwing.
		assertEquals(0, file.fsReadSint32J(null));
	}

	@Test
	public void writersMoveTheSaveCursorAndReadBack() {
		byte[] data = new byte[64];
		file.fsWriteSint32(data, -123456);
		file.fsWriteUint16(data, 0xBEEF);
		file.fsWriteUint64(data, 0x1122334455667788L);
		file.fsWriteStringJ(data, "병사 Jason");
		file.fsWriteStringJ(data, null);
		// 0xBEEF follows the 4-byte int, so its low byte EF lands at offset 4.
		assertEquals((byte) 0xEF, data[4]);
		int end = file.nSaveFilePos;
		assertEquals(-123456, file.fsReadSint32(data));
		assertEquals(0xBEEF, file.fsReadUint16(data));
		assertEquals(0x1122334455667788L, file.fsReadUint64(data));
		assertEquals("병사 Jason", file.fsReadStringJ(data));
		assertEquals("", file.fsReadStringJ(data));
		// Reading consumes exactly what was written, including the empty string written for null.
		assertEquals(end, file.nLoadFilePos);
	}

	@Test
	public void saveWritesOnlyUpToTheCursorAndLoadReturnsNullWhenMissing() {
		assertNull(file.fsLoadFILE("none.plist"));
		byte[] data = new byte[99999];
		file.fsWriteSint32(data, 42);
		file.fsSaveFILE("test.plist", data);
		byte[] back = file.fsLoadFILE("test.plist");
		// Only the 4 bytes behind the cursor are saved from the 99999-byte buffer.
		assertEquals(4, back.length);
		file.nLoadFilePos = 0;
		assertEquals(42, file.fsReadSint32(back));
		// The save cursor is still 4, so the one-byte array is clamped to its length.
		file.fsSaveFILE("small.plist", new byte[1]);
		assertEquals(1, file.fsLoadFILE("small.plist").length);
	}
}
