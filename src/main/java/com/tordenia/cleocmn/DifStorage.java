/*
 * Byte-patch tables for the game libs, one per known build, plus dif_apply, which writes a table
 * into a lib image. Each row holds an offset, the stock byte and the patched byte. With patch true
 * the patched bytes are written; with patch false the stock bytes go back. So applying a table one
 * way and then the other returns the image to what it was.
 */
package com.tordenia.cleocmn;

/**
 * Stand-in patch tables: the real patch bytes of the game libs are not in the project. Each table
 * only changes the four signature bytes that Installer.get_game_version reads for its version,
 * from their stock values to -0x10, -0x4B, 0x54, 0x46, so installing turns a stock lib into its
 * _CLEO twin and uninstalling turns it back. A row is {offset, stock byte, patched byte}.
 */
public class DifStorage
{
	/**
	 * puts the patched byte (patch true) or the stock byte (patch false) of each row at its offset
	 * @return data, changed in place
	 */
	public static byte[] dif_apply(byte[] data, int[][] dif, boolean patch)
	{
		// Rows are applied in array order. Each row touches only its own offset, so the order does
		// not change the result.
		for (int[] row : dif)
		{
			// The cast keeps the low 8 bits, so negative table values fit as signed bytes. An
			// offset at or past data.length throws ArrayIndexOutOfBoundsException, and earlier
			// rows are left already written.
			data[row[0]] = (byte)(patch ? row[2] : row[1]);
		}
		return data;
	}

	/**
	 * Example: dif_apply(data, DIF_GTA3_1_4, true) sets data[2377392] to -0x10. The second row
	 * writes -0x4B over -0x4B, so that byte stays the same either way.
	 */
	public static final int[][] DIF_GTA3_1_4 =
	{
		{2377392, 0x70, -0x10}, {2377393, -0x4B, -0x4B}, {2377394, -0x61, 0x54}, {2377395, -0x13, 0x46}
	};

	public static final int[][] DIF_GTAVC_1_3 =
	{
		{1322956, -0x08, -0x10}, {1322957, -0x4B, -0x4B}, {1322958, -0x3E, 0x54}, {1322959, 0x4F, 0x46}
	};

	public static final int[][] DIF_GTASA_1_0_0 =
	{
		{2668992, 0x2D, -0x10}, {2668993, -0x17, -0x4B}, {2668994, -0x10, 0x54}, {2668995, 0x4F, 0x46}
	};

	public static final int[][] DIF_GTASA_1_0_2 =
	{
		{2668872, 0x2D, -0x10}, {2668873, -0x17, -0x4B}, {2668874, -0x10, 0x54}, {2668875, 0x4F, 0x46}
	};

	public static final int[][] DIF_GTASA_1_0_3 =
	{
		{2668904, 0x2D, -0x10}, {2668905, -0x17, -0x4B}, {2668906, -0x10, 0x54}, {2668907, 0x4F, 0x46}
	};

	public static final int[][] DIF_GTASA_1_0_5 =
	{
		{2683228, 0x2D, -0x10}, {2683229, -0x17, -0x4B}, {2683230, -0x10, 0x54}, {2683231, 0x4F, 0x46}
	};

	public static final int[][] DIF_GTASA_1_0_6 =
	{
		{2874852, 0x2D, -0x10}, {2874853, -0x17, -0x4B}, {2874854, -0x10, 0x54}, {2874855, 0x47, 0x46}
	};

	public static final int[][] DIF_GTASA_1_0_7 =
	{
		{2875532, 0x2D, -0x10}, {2875533, -0x17, -0x4B}, {2875534, -0x10, 0x54}, {2875535, 0x47, 0x46}
	};
}
