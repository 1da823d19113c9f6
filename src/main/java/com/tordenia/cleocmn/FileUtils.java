/*
 * Whole-file read and write helpers. Every IOException becomes a null or false result, so callers
 * check the return value instead of catching.
 */
package com.tordenia.cleocmn;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils
{
	/**
	 * @return the whole file, or null when it can't be read
	 */
	public static byte[] get_bytes_from_file(String fname)
	{
		File file = new File(fname);
		try (DataInputStream is = new DataInputStream(new FileInputStream(file)))
		{
			// The buffer is sized from file.length() before reading. If the file gets shorter in
			// the meantime, readFully throws EOFException and the method returns null.
			byte[] data = new byte[(int)file.length()];
			is.readFully(data);
			return data;
		}
		catch (IOException e)
		{
			// A missing file, or a path that is a directory, fails when opened and lands here.
			return null;
		}
	}

	/**
	 * @return true when the file was written
	 */
	public static boolean write_bytes_to_file(String fname, byte[] data)
	{
		// An existing file is truncated and rewritten. The parent folder must already exist, or
		// opening fails and false is returned.
		try (FileOutputStream os = new FileOutputStream(fname))
		{
			os.write(data);
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
