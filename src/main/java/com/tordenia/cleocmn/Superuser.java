/*
 * Renames and deletes files through Installer.runAsSu. Success is judged by checking the file
 * system afterwards, not by the shell's output.
 */
package com.tordenia.cleocmn;

import java.io.File;

/**
 * File operations through a root shell, for files the app can't change itself.
 */
public class Superuser
{
	public static boolean RenameFile(String from, String to)
	{
		// The paths are wrapped in double quotes so that spaces in them survive the shell.
		Installer.runAsSu("mv \""+from+"\" \""+to+"\"", "");
		// This counts as success only if the source is gone and the target now exists.
		return !new File(from).exists() && new File(to).exists();
	}

	public static boolean DeleteFile(String path)
	{
		Installer.runAsSu("rm \""+path+"\"", "");
		return !new File(path).exists();
	}
}
