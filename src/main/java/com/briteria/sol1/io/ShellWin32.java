package com.briteria.sol1.io;

import java.util.StringTokenizer;

public class ShellWin32 {
	static {
		// Loaded from lib under the working directory when the class initializes, so a missing
		// library also breaks the static helpers. A path takes System.load and the file's full name.
		String dir = System.getProperty("user.dir");
		System.load(dir + "\\lib\\ShellWin32.dll");
	}

	public native void execItemFile(String file, String command, int showCode, int directory);


	/**
	 * 選択状態でエクスプローラを開く
	 */
	 public static void openFile(String src){
		try {
			Runtime.getRuntime().exec("explorer /select, " + getDosFormatName(src));
		} catch (Exception e) {e.printStackTrace();}
	 }

	 
	 /**
	  * DOS形式の文字列に置換
	  * @param javaFormat "/" 区切りのパス
	  * @return "\" 区切りのパス
	  */
	 public static String getDosFormatName(String javaFormat){
		StringBuffer sb = new StringBuffer();
		// Empty tokens are skipped, so "/a//b/" becomes "a\b".
		StringTokenizer st = new StringTokenizer(javaFormat, "/" , false);

		while(st.hasMoreTokens()){
			sb.append(st.nextToken());
			if(st.hasMoreTokens()) sb.append("\\");
		}
		String uniCode = new String(sb);
		
		return uniCode;
	}
	 

}
