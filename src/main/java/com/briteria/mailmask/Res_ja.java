/*
 * Holds the Japanese translations of the keys defined in Res, and ResourceBundle.getBundle selects
 * this class for a Japanese locale. It overrides getContents so lookups read this table. Any key
 * left out here falls back to the English table in the parent Res bundle.
 */
package com.briteria.mailmask;

public class Res_ja extends Res {

	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = new String[][] {

		    {"Progress", "プログレス "},
		{"OK", "OK"},
		{"Cancel", "終了"},
		    {"single HTML file", "シングルHTMLファイル"},
		    {"src directory", "ソースディレクトリ"},
		    {"File", "ファイル"},
		    {"Exit", "終了"},
		    {"Help", "ヘルプ"},
		    {"About...", "mailmaskについて..."},
		    {"dst directory", "出力先ディレクトリ"},
		    {"image file type", "イメージファイルタイプ"},
		    {"Convert", "コンバート"},
		    {"image directory", "イメージディレクトリ"},
		    {"font", "フォント"},
		    {"image alignment", "イメージアラインメント"},
		    {"Completed", "完了"},
		    {"InvalidSrc", "ソースとして指定したファイルまたはディレクトリが存在しません。"},
		    {"DstDirectoryisFile", "出力先として指定したディレクトリがディレクトリではありません。"},
		    {"imgDirIsFile", "イメージディレクトリがファイルです"},
		    {"WarningOverwrite", "出力先ディレクトリは既に存在します。処理を続けますか？"},
		    {"WARNING", "警告"},
		    {"OverwriteSrc", "ソースとなるHTMLファイルを書き換えようとしています。処理を続けますか？"},
		    {"SupportJavaScript", "JavaScript使用"},
		    {"Suspended", "処理を中断しました。"},
		{"", ""}
	};

}
