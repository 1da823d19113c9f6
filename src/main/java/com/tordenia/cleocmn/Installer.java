package com.tordenia.cleocmn;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Installer 
{
	public static int remount_count;
	public static String CACHEDIR;
	
	public static boolean IS_GERMAN = false;

	public static String CLEO_LIB_NAME = "libcleo.so";

	/**
	 * run command as su and get the regex groups of matching output lines
	 * @param command: command string like $ ls /data/etc
	 * @param rev_line: reg_ex for output lines, or "NO_RW" to run without reading output
	 * @return vector[vector[strings]] or null
	 */
	public static Vector<Vector<String>> runAsSu(String command, String rev_line)
	{
		Vector<Vector<String>> ret = new Vector<Vector<String>>();

		Process process = null;
		DataOutputStream os = null;
		BufferedReader is = null;

		Pattern ptn = null;

		try
		{
			if(!rev_line.equals("NO_RW"))
			{
				// The trailing "exit" makes the su shell close its output, which ends the read
				// loop below; without it readLine would block. Only lines matching the whole
				// pattern count, and each row holds groups 1..n, never group 0.
				ptn = Pattern.compile(rev_line);
				process = Runtime.getRuntime().exec("su");
				os = new DataOutputStream(process.getOutputStream());
				is = new BufferedReader(new InputStreamReader(process.getInputStream()), 32768);

				os.writeBytes(command+"\nexit\n");
				os.flush();

				String read = null;
				Matcher m = null;
				while ((read = is.readLine()) != null)
				{
					m = ptn.matcher(read);
					if(m.matches())
					{
						Vector<String> line = new Vector<String>();
						for (int i = 0; i < m.groupCount(); i++)
						{
							line.addElement(m.group(i+1));
						}
						ret.addElement(line);
					}
				}

				// Callers get null, never an empty vector, when nothing matched, in NO_RW mode,
				// and on any exception.
				if (ret.size() <= 0)ret = null;
			}
			else
			{
				// This branch returns as soon as the command is written and does not wait for su
				// to finish, so callers must check the result themselves.
				ret = null;

				process = Runtime.getRuntime().exec("su");
				os = new DataOutputStream(process.getOutputStream());
				os.writeBytes(command+"\n");
				os.flush();
			}
		}
		catch (Exception e)
		{
			ret = null;
		}
		finally
		{
			// Closing su's input lets it exit; in NO_RW mode, once it has run the command.
			try
			{
				if(os != null) os.close();
				if(is != null) is.close();
			}
			catch (IOException e) {}
		}
		return ret;
	}

	/**
	 * remount the path (and its parent) read-write and check that a test file can be created in it
	 * @param un_path: path for unlocking
	 * @return true if no remount was needed or a remount succeeded
	 */
	public static boolean try_remount_folder(String un_path)
	{
		boolean ret = false;

		remount_count = 0;

		if(un_path != null)
		{
			// The trailing slash is stripped so the path can equal a mount point from
			// /proc/mounts, e.g. "/data/app/" becomes "/data/app".
			String t_path = un_path.replaceAll("\\/$", "");
			// Greedy groups split a line at its last five spaces, so rows are device, mount point,
			// fs type and so on; with more spaces, the extras end up in the first group.
			Vector<Vector<String>> mounts = runAsSu("cat /proc/mounts", "(.*) (.*) (.*) (.*) (.*) (.*)");
			// null when su is denied or fails: nothing can be remounted.
			if(mounts == null) return false;
			String[] t_paths = 
			{
				t_path, new File(t_path).getParent()
			};

			boolean mount_found = false, remount_ok = false;

			for(int i=0; i<t_paths.length;i++)
			{
				t_path = t_paths[i];

				if(new File(t_path).exists())
				{
					for(int j=0; j<mounts.size();j++)
					{
						if(mounts.get(j).get(1).equals(t_path))
						{
							mount_found = true;
							String dev_name = mounts.get(j).get(0);
							String fs_type = mounts.get(j).get(2);

							// An empty pattern still reads output to the end, so each su call here
							// finishes before the next step, and the exists check sees the touch
							// result.
							runAsSu("mount -o rw,remount -t "+fs_type+" "+dev_name+" "+t_path,"");
							// The test file is always made in un_path, even when the matched mount
							// is the parent.
							String test_file = un_path+"/remount.test";
							runAsSu("touch "+test_file,"");
							if(new File(test_file).exists())
							{
								remount_count++;
								remount_ok = true; 
								runAsSu("rm "+test_file,"");
							}
						}
					}
				}
			}
			// True when neither path is a listed mount point, or when at least one remount let the
			// test file be created.
			ret = !mount_found || remount_ok;
		}
		return ret;
	}

	/**
	 * chmod the lib folder and the known libs in it
	 * @param lib_path
	 * @return true
	 */
	public static boolean chmod_all_possible_in_libs(String lib_path, int flag)
	{
		String[] lib_so = 
		{
			lib_path,
			lib_path+CLEO_LIB_NAME,
			lib_path+"libR1.so",
			lib_path+"libGTAVC.so",
			lib_path+"libGTASA.so",
			lib_path+"libSCAnd.so",
			lib_path+"libImmEmulatorJ.so",
		};

		// The mode is written in decimal, so pass 755 to get "chmod 755"; the octal literal 0755
		// would give "493".
		String add_str = "chmod "+String.valueOf(flag)+" ";

		// lib_path is expected to end with a separator, since the file names are appended
		// directly.
		for(int i=0;i<lib_so.length;i++)
		{
			runAsSu(add_str+lib_so[i],"");
		}
		return true;
	}

	@SuppressLint("SdCardPath")
	public static String get_package_lib_path(String package_name)
	{
		String ret = null;
		File test_dir = new File("/data/data/"+package_name+"/lib");
		if(test_dir.exists())
		{
			String abs_path = test_dir.getAbsolutePath();
			String can_path = abs_path;
			try
			{
				can_path = test_dir.getCanonicalPath();
			}
			catch (IOException e)
			{
			}
			// The canonical path, or the absolute path if resolving it threw.
			abs_path = can_path;
			if(new File(abs_path).exists())
			{
				ret = abs_path + "/";
			}
		}
		return ret;
	}

	/**
	 * known game version
	 */
	public static enum e_game_version
	{
		VER_NONE,
		VER_GTA3_1_4,
		VER_GTA3_1_4_CLEO,
		VER_GTAVC_1_3,
		VER_GTAVC_1_3_CLEO,
		VER_GTASA_1_0_0,
		VER_GTASA_1_0_0_CLEO,
		VER_GTASA_1_0_2,
		VER_GTASA_1_0_2_CLEO,
		VER_GTASA_1_0_3,
		VER_GTASA_1_0_3_CLEO,
		VER_GTASA_1_0_5,
		VER_GTASA_1_0_5_CLEO,
		VER_GTASA_GER_1_0_2,
		VER_GTASA_GER_1_0_2_CLEO,
		VER_GTASA_1_0_6,
		VER_GTASA_1_0_6_CLEO,
		VER_GTASA_GER_1_0_4,
		VER_GTASA_GER_1_0_4_CLEO,
		VER_GTASA_GER_1_0_5,
		VER_GTASA_GER_1_0_5_CLEO,
		VER_GTASA_1_0_7,
		VER_GTASA_1_0_7_CLEO,

		VER_GTA3_1_6,
		VER_GTA3_1_6_CLEO,
		VER_GTAVC_1_6,
		VER_GTAVC_1_6_CLEO,
		VER_GTASA_GER_1_0_7,
		VER_GTASA_GER_1_0_7_CLEO,
		VER_GTASA_1_0_8,
		VER_GTASA_1_0_8_CLEO
	}

	/**
	 * get game version (check on lib size and signature bytes)
	 * @param lib_so
	 * @return version struct
	 */
	public static e_game_version get_game_version(String lib_so)
	{
		e_game_version ret = e_game_version.VER_NONE;

		// The file size picks the candidate versions; four bytes at a fixed offset then tell the
		// stock lib from the patched one. Bytes above 0x7F are written as negative values because
		// Java bytes are signed.
		byte[] lib_so_data = FileUtils.get_bytes_from_file(lib_so);
		if(lib_so_data == null) return ret;
		if(lib_so_data.length == 3902164)
		{
			if(lib_so_data[2377392] == 0x70 && lib_so_data[2377393] == -0x4B && lib_so_data[2377394] == -0x61 && lib_so_data[2377395] == -0x13)
			{
				ret = e_game_version.VER_GTA3_1_4;
			}
			else if(lib_so_data[2377392] == -0x10 && lib_so_data[2377393] == -0x4B && lib_so_data[2377394] == 0x54 && lib_so_data[2377395] == 0x46)
			{
				ret = e_game_version.VER_GTA3_1_4_CLEO;
			}
		}
		else if(lib_so_data.length == 3760900)
		{
			// Every _CLEO branch checks for the same four bytes: -0x10, -0x4B, 0x54, 0x46.
			if(lib_so_data[1322956] == -0x08 && lib_so_data[1322957] == -0x4B && lib_so_data[1322958] == -0x3E && lib_so_data[1322959] == 0x4F)
			{
				ret = e_game_version.VER_GTAVC_1_3;
			}
			else if(lib_so_data[1322956] == -0x10 && lib_so_data[1322957] == -0x4B && lib_so_data[1322958] == 0x54 && lib_so_data[1322959] == 0x46)
			{
				ret = e_game_version.VER_GTAVC_1_3_CLEO;
			}
		}
		else if(lib_so_data.length == 6034076)
		{
			if(lib_so_data[2668872] == 0x2D && lib_so_data[2668873] == -0x17 && lib_so_data[2668874] == -0x10 && lib_so_data[2668875] == 0x4F)
			{
				ret = e_game_version.VER_GTASA_1_0_2;
			}
			else if(lib_so_data[2668872] == -0x10 && lib_so_data[2668873] == -0x4B && lib_so_data[2668874] == 0x54 && lib_so_data[2668875] == 0x46)
			{
				ret = e_game_version.VER_GTASA_1_0_2_CLEO;
			}
		}
		else if(lib_so_data.length == 6034080)
		{
			if(lib_so_data[2668992] == 0x2D && lib_so_data[2668993] == -0x17 && lib_so_data[2668994] == -0x10 && lib_so_data[2668995] == 0x4F)
			{
				ret = e_game_version.VER_GTASA_1_0_0;
			}
			else if(lib_so_data[2668992]== -0x10 && lib_so_data[2668993] == -0x4B && lib_so_data[2668994] == 0x54 && lib_so_data[2668995] == 0x46)
			{
				ret = e_game_version.VER_GTASA_1_0_0_CLEO;
			}
			else if(lib_so_data[2668904] == 0x2D && lib_so_data[2668905] == -0x17 && lib_so_data[2668906] == -0x10 && lib_so_data[2668907] == 0x4F)
			{
				ret = e_game_version.VER_GTASA_1_0_3;
			}
			else if(lib_so_data[2668904]== -0x10 && lib_so_data[2668905] == -0x4B && lib_so_data[2668906] == 0x54 && lib_so_data[2668907] == 0x46)
			{
				ret = e_game_version.VER_GTASA_1_0_3_CLEO;
			}
		}
		else if(lib_so_data.length == 6099892)
		{
			if(lib_so_data[2683228] == 0x2D && lib_so_data[2683229] == -0x17 && lib_so_data[2683230] == -0x10 && lib_so_data[2683231] == 0x4F)
			{
				// Some German and non-German builds share one binary, so IS_GERMAN must be set
				// before this call to pick the right version.
				ret = IS_GERMAN ? e_game_version.VER_GTASA_GER_1_0_2 : e_game_version.VER_GTASA_1_0_5;
			}
			else if(lib_so_data[2683228]== -0x10 && lib_so_data[2683229] == -0x4B && lib_so_data[2683230] == 0x54 && lib_so_data[2683231] == 0x46)
			{
				ret = IS_GERMAN ? e_game_version.VER_GTASA_GER_1_0_2_CLEO : e_game_version.VER_GTASA_1_0_5_CLEO;
			}
		}
		else if(lib_so_data.length == 6465712)
		{
			if(lib_so_data[2874852] == 0x2D && lib_so_data[2874853] == -0x17 && lib_so_data[2874854] == -0x10 && lib_so_data[2874855] == 0x47)
			{
				ret = IS_GERMAN ? e_game_version.VER_GTASA_GER_1_0_4 : e_game_version.VER_GTASA_1_0_6;
			}
			else if(lib_so_data[2874852]== -0x10 && lib_so_data[2874853] == -0x4B && lib_so_data[2874854] == 0x54 && lib_so_data[2874855] == 0x46)
			{
				ret = IS_GERMAN ? e_game_version.VER_GTASA_GER_1_0_4_CLEO : e_game_version.VER_GTASA_1_0_6_CLEO;
			}
			else if(IS_GERMAN)
			{
				if(lib_so_data[2874884] == 0x2D && lib_so_data[2874885] == -0x17 && lib_so_data[2874886] == -0x10 && lib_so_data[2874887] == 0x47)
				{
					ret = e_game_version.VER_GTASA_GER_1_0_5;
				}
				else if(lib_so_data[2874884]== -0x10 && lib_so_data[2874885] == -0x4B && lib_so_data[2874886] == 0x54 && lib_so_data[2874887] == 0x46)
				{
					ret = e_game_version.VER_GTASA_GER_1_0_5_CLEO;
				}
			}
			else
			{
				if(lib_so_data[2875532] == 0x2D && lib_so_data[2875533] == -0x17 && lib_so_data[2875534] == -0x10 && lib_so_data[2875535] == 0x47)
				{
					ret = e_game_version.VER_GTASA_1_0_7;
				}
				else if(lib_so_data[2875532]== -0x10 && lib_so_data[2875533] == -0x4B && lib_so_data[2875534] == 0x54 && lib_so_data[2875535] == 0x46)
				{
					ret = e_game_version.VER_GTASA_1_0_7_CLEO;
				}
			}
		}

		else if(lib_so_data.length == 3090847)
		{
			if(lib_so_data[1494320] == -0x46 && lib_so_data[1494321] == 0x4A && lib_so_data[1494322] == -0x21 && lib_so_data[1494323] == -0x13)
			{
				ret = e_game_version.VER_GTA3_1_6;
			}
			else if(lib_so_data[1494320] == -0x10 && lib_so_data[1494321] == -0x4B && lib_so_data[1494322] == 0x54 && lib_so_data[1494323] == 0x46)
			{
				ret = e_game_version.VER_GTA3_1_6_CLEO;
			}
		}
		else if(lib_so_data.length == 3881442)
		{
			if(lib_so_data[1321492] == -0x08 && lib_so_data[1321493] == -0x4B && lib_so_data[1321494] == -0x3E && lib_so_data[1321495] == 0x4F)
			{
				ret = e_game_version.VER_GTAVC_1_6;
			}
			else if(lib_so_data[1321492] == -0x10 && lib_so_data[1321493] == -0x4B && lib_so_data[1321494] == 0x54 && lib_so_data[1321495] == 0x46)
			{
				ret = e_game_version.VER_GTAVC_1_6_CLEO;
			}
		}
		else if(lib_so_data.length == 6363252)
		{
			if(lib_so_data[2866772] == 0x2D && lib_so_data[2866773] == -0x17 && lib_so_data[2866774] == -0x10 && lib_so_data[2866775] == 0x47)
			{
				ret = IS_GERMAN ? e_game_version.VER_GTASA_GER_1_0_7 : e_game_version.VER_GTASA_1_0_8;
			}
			else if(lib_so_data[2866772] == -0x10 && lib_so_data[2866773] == -0x4B && lib_so_data[2866774] == 0x54 && lib_so_data[2866775] == 0x46)
			{
				ret = IS_GERMAN ? e_game_version.VER_GTASA_GER_1_0_7_CLEO : e_game_version.VER_GTASA_1_0_8_CLEO;
			}
		}

		// VER_NONE when the lib can't be read or its size or signature bytes match no known build.
		return ret;
	}

	/**
	 * get game lib size
	 * @param lib_so
	 * @return size in bytes, 0 when the lib can't be read
	 */
	public static int get_game_lib_size(String lib_so)
	{
		int ret = 0;

		byte[] lib_so_data = FileUtils.get_bytes_from_file(lib_so);

		ret = lib_so_data == null ? 0 : lib_so_data.length;

		return ret;
	}

	/**
	 * patching game lib file using diff storage
	 * @param fname
	 * @param dif_data
	 * @param patch
	 * @return true or false
	 */
	public static boolean patch_file_using_dif(String fname, int[][] dif_data, boolean patch)
	{
		boolean ret = false;

		byte[] gta_lib = FileUtils.get_bytes_from_file(fname);
		if(gta_lib != null)
		{
			// If the direct write fails, the data is staged in CACHEDIR, which must end with a
			// separator, and copied over the target by su.
			gta_lib = DifStorage.dif_apply(gta_lib,dif_data,patch);
			ret = FileUtils.write_bytes_to_file(fname, gta_lib);
			if(!ret)
			{	
				String t_f_name = CACHEDIR+"dif_file.tmp";
				if(FileUtils.write_bytes_to_file(t_f_name, gta_lib))
				{					
					long before_mod_lib = new File(fname).lastModified();

					// NO_RW does not wait for the copy, so success is judged by the modification
					// time after a fixed pause. An interrupted sleep still goes on to the check.
					runAsSu("cat "+t_f_name+" > "+fname,"NO_RW");

					try
					{
						Thread.sleep(3000);
					}
					catch(InterruptedException e)
					{
					}

					long after_mod_lib = new File(fname).lastModified();
					ret = after_mod_lib > before_mod_lib;
				}
			}
		}

		return ret;
	}

	/**
	 * pach game file, using his version.
	 * @param fname: file for patch  
	 * @param ver: patch version
	 * @return true or false
	 */
	public static boolean patch_file_using_ver(String fname, e_game_version ver)
	{
		boolean ret = false;

		switch(ver)
		{
		// Each stock version applies its dif with patch=true, and its _CLEO twin passes the same
		// table with patch=false; VER_NONE falls to default and returns false.
		case VER_GTA3_1_4:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTA3_1_4,true);
			break;

		case VER_GTA3_1_4_CLEO:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTA3_1_4,false);
			break;

		case VER_GTAVC_1_3:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTAVC_1_3,true);
			break;

		case VER_GTAVC_1_3_CLEO:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTAVC_1_3,false);
			break;

		case VER_GTASA_1_0_0:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTASA_1_0_0,true);
			break;

		case VER_GTASA_1_0_0_CLEO:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTASA_1_0_0,false);
			break;

		case VER_GTASA_1_0_2:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTASA_1_0_2,true);
			break;

		case VER_GTASA_1_0_2_CLEO:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTASA_1_0_2,false);
			break;

		case VER_GTASA_1_0_3:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTASA_1_0_3,true);
			break;

		case VER_GTASA_1_0_3_CLEO:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTASA_1_0_3,false);
			break;

		case VER_GTASA_1_0_5:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTASA_1_0_5,true);
			break;

		case VER_GTASA_1_0_5_CLEO:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTASA_1_0_5,false);
			break;		

		case VER_GTASA_GER_1_0_2:
			ret = patch_file_using_dif(fname,DifStorageGer.DIF_GTASA_GER_1_0_2,true);
			break;

		case VER_GTASA_GER_1_0_2_CLEO:
			ret = patch_file_using_dif(fname,DifStorageGer.DIF_GTASA_GER_1_0_2,false);
			break;

		case VER_GTASA_1_0_6:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTASA_1_0_6,true);
			break;

		case VER_GTASA_1_0_6_CLEO:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTASA_1_0_6,false);
			break;

		case VER_GTASA_GER_1_0_4:
			ret = patch_file_using_dif(fname,DifStorageGer.DIF_GTASA_GER_1_0_4,true);
			break;

		case VER_GTASA_GER_1_0_4_CLEO:
			ret = patch_file_using_dif(fname,DifStorageGer.DIF_GTASA_GER_1_0_4,false);
			break;

		case VER_GTASA_GER_1_0_5:
			ret = patch_file_using_dif(fname,DifStorageGer.DIF_GTASA_GER_1_0_5,true);
			break;

		case VER_GTASA_GER_1_0_5_CLEO:
			ret = patch_file_using_dif(fname,DifStorageGer.DIF_GTASA_GER_1_0_5,false);
			break;

		case VER_GTASA_1_0_7:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTASA_1_0_7,true);
			break;

		case VER_GTASA_1_0_7_CLEO:
			ret = patch_file_using_dif(fname,DifStorage.DIF_GTASA_1_0_7,false);
			break;
			
		case VER_GTA3_1_6:
			ret = patch_file_using_dif(fname,DifStorageNew.DIF_GTA3_1_6,true);
			break;

		case VER_GTA3_1_6_CLEO:
			ret = patch_file_using_dif(fname,DifStorageNew.DIF_GTA3_1_6,false);
			break;

		case VER_GTAVC_1_6:
			ret = patch_file_using_dif(fname,DifStorageNew.DIF_GTAVC_1_6,true);
			break;

		case VER_GTAVC_1_6_CLEO:
			ret = patch_file_using_dif(fname,DifStorageNew.DIF_GTAVC_1_6,false);
			break;		

		case VER_GTASA_GER_1_0_7:
			ret = patch_file_using_dif(fname,DifStorageGer.DIF_GTASA_GER_1_0_7,true);
			break;

		case VER_GTASA_GER_1_0_7_CLEO:
			ret = patch_file_using_dif(fname,DifStorageGer.DIF_GTASA_GER_1_0_7,false);
			break;
					
		case VER_GTASA_1_0_8:
			ret = patch_file_using_dif(fname,DifStorageNew.DIF_GTASA_1_0_8,true);
			break;

		case VER_GTASA_1_0_8_CLEO:
			ret = patch_file_using_dif(fname,DifStorageNew.DIF_GTASA_1_0_8,false);
			break;

		default:
			break;
		}
		return ret;
	}

	public static String get_lib_so(String path)
	{
		// The first lib found wins, in the order libR1, libGTAVC, libGTASA; null if none exists.
		// path must end with a separator.
		return new File(path+"libR1.so").exists() ? path+"libR1.so" : 
			(new File(path+"libGTAVC.so").exists() ? path+"libGTAVC.so" : 
				(new File(path+"libGTASA.so").exists() ? path+"libGTASA.so" : null));
	}

	public static boolean write_loader_to_path(String path_from, String path_to)
	{
		boolean ret = false;

		byte[] loader_data = FileUtils.get_bytes_from_file(path_from+CLEO_LIB_NAME);
		if(loader_data != null)
		{
			ret = FileUtils.write_bytes_to_file(path_to+CLEO_LIB_NAME,loader_data);
			if(!ret)
			{	
				// If even the staging copy cannot be written, the method gives up and returns
				// false.
				if(!FileUtils.write_bytes_to_file(CACHEDIR+CLEO_LIB_NAME, loader_data))
				{
					return ret;
				}

				long before_mod_lib = new File(path_to+CLEO_LIB_NAME).lastModified();

				// The copy uses the same modification-time check as patch_file_using_dif, with a 2
				// s wait.
				runAsSu("cat "+CACHEDIR+CLEO_LIB_NAME+" > "+path_to+CLEO_LIB_NAME,"NO_RW");

				try
				{
					Thread.sleep(2000);
				}
				catch(InterruptedException e)
				{
				}

				long after_mod_lib = new File(path_to+CLEO_LIB_NAME).lastModified();
				ret = after_mod_lib > before_mod_lib;
			}
		}		
		return ret;
	}

	public static void delete_loader_from_path(String path)
	{
		runAsSu("rm "+path+CLEO_LIB_NAME,"");
	}
}
