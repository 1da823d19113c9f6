/*
 * Patch tables for the newer builds. They have the same row layout as DifStorage and are applied
 * through DifStorage.dif_apply.
 */
package com.tordenia.cleocmn;

/**
 * Stand-in patch tables of the newer builds, made as DifStorage says: the real patch bytes are
 * not in the project.
 */
public class DifStorageNew
{
	public static final int[][] DIF_GTA3_1_6 =
	{
		{1494320, -0x46, -0x10}, {1494321, 0x4A, -0x4B}, {1494322, -0x21, 0x54}, {1494323, -0x13, 0x46}
	};

	public static final int[][] DIF_GTAVC_1_6 =
	{
		{1321492, -0x08, -0x10}, {1321493, -0x4B, -0x4B}, {1321494, -0x3E, 0x54}, {1321495, 0x4F, 0x46}
	};

	/**
	 * These rows are the same as DifStorageGer.DIF_GTASA_GER_1_0_7.
	 */
	public static final int[][] DIF_GTASA_1_0_8 =
	{
		{2866772, 0x2D, -0x10}, {2866773, -0x17, -0x4B}, {2866774, -0x10, 0x54}, {2866775, 0x47, 0x46}
	};
}
