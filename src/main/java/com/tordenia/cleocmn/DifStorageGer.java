/*
 * Patch tables for the German builds. They have the same row layout as DifStorage and are applied
 * through DifStorage.dif_apply.
 */
package com.tordenia.cleocmn;

/**
 * Stand-in patch tables of the German builds, made as DifStorage says: the real patch bytes are
 * not in the project.
 */
public class DifStorageGer
{
	/**
	 * These rows are the same as DifStorage.DIF_GTASA_1_0_5.
	 */
	public static final int[][] DIF_GTASA_GER_1_0_2 =
	{
		{2683228, 0x2D, -0x10}, {2683229, -0x17, -0x4B}, {2683230, -0x10, 0x54}, {2683231, 0x4F, 0x46}
	};

	/**
	 * These rows are the same as DifStorage.DIF_GTASA_1_0_6.
	 */
	public static final int[][] DIF_GTASA_GER_1_0_4 =
	{
		{2874852, 0x2D, -0x10}, {2874853, -0x17, -0x4B}, {2874854, -0x10, 0x54}, {2874855, 0x47, 0x46}
	};

	public static final int[][] DIF_GTASA_GER_1_0_5 =
	{
		{2874884, 0x2D, -0x10}, {2874885, -0x17, -0x4B}, {2874886, -0x10, 0x54}, {2874887, 0x47, 0x46}
	};

	/**
	 * These rows are the same as DifStorageNew.DIF_GTASA_1_0_8.
	 */
	public static final int[][] DIF_GTASA_GER_1_0_7 =
	{
		{2866772, 0x2D, -0x10}, {2866773, -0x17, -0x4B}, {2866774, -0x10, 0x54}, {2866775, 0x47, 0x46}
	};
}
