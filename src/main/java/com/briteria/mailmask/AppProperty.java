/*
 * Keeps the application's settings in one static Properties table, read from
 * lib/mailmask.properties under the working directory on first use and written back only by
 * save(). When the file is missing or unreadable, the table falls back to loadDefault. get also
 * fills any absent key from the defaults, so every defaulted key always yields a value. The public
 * PREF_ fields describe each setting, and getPreferenceEntry finds them by reflection and groups
 * the editable ones by tag. loadProperties and saveProperties read and write a key=value text form
 * with backslash and backslash-u escapes.
 */
package com.briteria.mailmask;

import com.briteria.sol1.awt.DimAndPoint;
import com.briteria.sol1.swing.CellValueCandidate;
import com.briteria.sol1.swing.InfoElement;
import com.briteria.sol1.swing.InfoElementPreference;
import com.briteria.sol1.swing.TableCell;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/** 
 *  Properties manager.
 */
public class AppProperty
{
  /** Oprating systems */
  public static final String OS_PUREJAVA = "PUREJAVA";
  public static final String OS_WINDOWS = "WINDOWS";
  public static final String OS_MAC = "MAC";
  
  /** Values for PREF_OKCANCEL */
  public static final String OK_CANCEL = "okcancel";
  public static final String CANCEL_OK = "cancelok";

  /**
   * Resolved inside getLibFolder(), so load, get, put and save all use the same file.
   */
  private final static String fileName = "mailmask.properties";

  private final static CellValueCandidate okcancel =
    new CellValueCandidate("okcancel", "okcancel"); 
  private final static CellValueCandidate cancelok =
    new CellValueCandidate("cancelok", "cancelok");
  private final static CellValueCandidate[] dlogButtons =
    { okcancel, cancelok };

  /**
   * Must stay declared above PREF_OKCANCEL, as must dlogButtons above it: static fields initialize
   * in text order, so a later declaration would hand PREF_OKCANCEL a null cell.
   */
  private final static TableCell dlogButtonCell =
    new TableCell("com.briteria.swing.TableCellRendererJTextFieldString", 
		  "com.briteria.swing.TableCellEditorJComboBoxString",
		  dlogButtons);

  /** Preferences */
  public final static InfoElementPreference PREF_LOCALE =
    new InfoElementPreference("Locale", "java.lang.String", "PREF_General",
			       TableCell.LOCALE_COMBO, true, true);
  public final static InfoElementPreference PREF_BROWSER =
    new InfoElementPreference("Browser", "java.lang.String", "PREF_General",
			       TableCell.STRING_TEXT_FILE, true, true);
  public final static InfoElementPreference PREF_LOOKFEEL =
    new InfoElementPreference("LookFeel", "java.lang.String", "PREF_General",
			       getLookFeelTableCell(), true, true);
  public final static InfoElementPreference PREF_OKCANCEL =
    new InfoElementPreference("OKCancel", "java.lang.String", "PREF_General",
	    dlogButtonCell, true, true);

  /**
   * The PREF_NotEdit settings from here on are stored like the others but are left out of the
   * preference dialog by getPreferenceEntry.
   */
  public final static InfoElementPreference PREF_PLATFORM =
    new InfoElementPreference("Platform", "java.lang.String", "PREF_NotEdit",
	    TableCell.STRING_TEXT, true, true);
  public final static InfoElementPreference PREF_SINGLEHTML =
    new InfoElementPreference("SingleHTML", "java.lang.String", "PREF_NotEdit",
	    TableCell.STRING_TEXT, true, true);

  public final static InfoElementPreference PREF_SRCDIRECTORY =
    new InfoElementPreference("SrcDirectory", "java.lang.String", "PREF_NotEdit",
	    TableCell.STRING_TEXT, true, true);
  public final static InfoElementPreference PREF_DSTDIRECTORY =
    new InfoElementPreference("DstDirectory", "java.lang.String", "PREF_NotEdit",
	    TableCell.STRING_TEXT, true, true);
  public final static InfoElementPreference PREF_DSTIMAGEDIR =
    new InfoElementPreference("DstImageDir", "java.lang.String", "PREF_NotEdit",
	    TableCell.STRING_TEXT, true, true);

  public final static InfoElementPreference PREF_IMAGEFILETYPE =
    new InfoElementPreference("ImageFileType", "java.lang.String", "PREF_NotEdit",
	    TableCell.STRING_TEXT, true, true);

  public final static InfoElementPreference PREF_FONTTYPE =
    new InfoElementPreference("FontType", "java.lang.String", "PREF_NotEdit",
	       TableCell.STRING_TEXT, true, true);
  public final static InfoElementPreference PREF_FONTSIZE =
    new InfoElementPreference("FontSize", "java.lang.Integer", "PREF_NotEdit",
	       TableCell.NUMBER_TEXT, true, true);
  public final static InfoElementPreference PREF_FONTSTYLE =
    new InfoElementPreference("FontStyle", "java.lang.String", "PREF_NotEdit",
	       TableCell.STRING_TEXT, true, true);
  public final static InfoElementPreference PREF_FONTALIGNMENT =
    new InfoElementPreference("FontAlignment", "java.lang.String", "PREF_NotEdit",
	       TableCell.STRING_TEXT, true, true);

  public final static InfoElementPreference PREF_SUPPORTJAVASCRIPT =
    new InfoElementPreference("SupportJavaScript", "java.lang.Boolean", "PREF_NotEdit",
	       TableCell.BOOLEAN_COMBO, true, true);


  /**
   * Loaded lazily by the first get, put or save.
   */
  static private Properties properties;

  /**
   * Returns the property corresponding to the key in this property list.
   * This property list can be set to the default value at key.
   */
  static public String get(String id)
  {
    // The first access loads the file, or the defaults when the file can't be read; put and save
    // repeat this same check.
    if(properties == null) {
      File f = new File(getLibFolder(), fileName);
      properties = load(f);
    }
    String value = (String)properties.get(id);
    // An absent key is looked up in a freshly built default table and, if found, copied into
    // properties so the next save writes it; keys with no default return null until put.
    if(value == null) {
      Hashtable table = loadDefault();
      value = (String)table.get(id);
      if(value != null) {
	properties.put(id, value);
      }
    }
    return value;
  }

  static public String get(InfoElement ie)
  {
    return get(ie.getID());
  }

  static public void put(InfoElement ie, String value)
  {
    put(ie.getID(), value);
  }

  static public void put(String id, String value)
  {
    if(properties == null) {
      File f = new File(getLibFolder(), fileName);
      properties = load(f);
    }
    // A null value deletes the key, so a later get falls back to the default again.
    if(value != null) {
      properties.put(id, value);
    } else {
      properties.remove(id);
    }
  }
  
  /**
   * Copies each entry into memory through put. Keys that are neither String nor InfoElement are
   * skipped, and values must be Strings or the cast fails. Nothing reaches disk until save() is
   * called.
   */
  static public void save(java.util.Hashtable table)
  {
    for(Enumeration enu = table.keys(); enu.hasMoreElements(); ) {
      Object o = enu.nextElement();
      String value = (String)table.get(o);
      if(o instanceof String) {
	put((String)o, value);
      } else if(o instanceof InfoElement) {
	put((InfoElement)o, value);
      }
    }
  }
  
  static public void save()
  {
    // Save to file
    if(properties == null) {
      properties = load(getPropertyFile());
    }
    // The file is rewritten in full from the in-memory table; an IOException is printed and not
    // rethrown.
    try {
      BufferedWriter writer =
	new BufferedWriter(new FileWriter(getPropertyFile()));
      try {
	saveProperties(properties, writer);
	writer.flush();
      } finally {
	writer.close();
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  static public File getPropertyFile()
  {
    File f = new File(getLibFolder(), fileName);
    return f;
  }

  static public File getLibFolder()
  {
    // Resolved against user.dir on every call and created if absent, so the folder depends on the
    // directory the program was started from.
    String dir = System.getProperty("user.dir");
    File folder = new File(dir, "lib");
    if(!folder.exists()) {
      folder.mkdirs();
    }
    return folder;
  }

  static public Properties load(File f)
  {
    Properties table = new Properties();
    // Any exception here, whether a missing file on first run or a failure partway through
    // reading, replaces the whole table with the defaults.
    try {
      FileReader reader = new FileReader(f);
      loadProperties(table, reader);
      reader.close();
    } catch (Exception ex) {
      System.out.println("load default");
      table = AppProperty.loadDefault();
    }
    return table;
  }

  static public void revert2FactorySetting()
  {
    // Only the in-memory table changes; the file keeps the old values until save() runs.
    properties = loadDefault();
  }

  static public Properties loadDefault()
  {
    Properties table = new Properties();

    // Values are stored as strings even for Integer and Boolean settings, e.g. FontSize "12" and
    // SupportJavaScript "true".
    table.put(PREF_LOOKFEEL.getID(), "javax.swing.plaf.metal.MetalLookAndFeel");
    table.put(PREF_OKCANCEL.getID(), OK_CANCEL);
    // getOS() returns null when lib/mode.txt cannot be read or is empty; Properties takes no null
    // value, so the platform is then OS_PUREJAVA.
    String os = getOS();
    table.put(PREF_PLATFORM.getID(), os != null ? os : OS_PUREJAVA);
    table.put(PREF_IMAGEFILETYPE.getID(), "PNG");

    table.put(PREF_FONTTYPE.getID(), "Dialog");
    table.put(PREF_FONTSIZE.getID(), "12");
    table.put(PREF_FONTSTYLE.getID(), "0");
    table.put(PREF_FONTALIGNMENT.getID(), "middle");
    table.put(PREF_SUPPORTJAVASCRIPT.getID(), "true");

    // Default window geometry of 320 by 220 at the origin, kept in DimAndPoint's string form,
    // which Application turns back into a DimAndPoint through its String constructor.
    table.put("MainFrame", 
	      new DimAndPoint(new Dimension(320, 220),
   		              new Point(0, 0)).toString());
    return table;
  }

  private static String platform = null;

  private static String getOS()
  {
    // A null platform triggers another read of lib/mode.txt, so a missing or empty file is read
    // again on each call.
    if(platform == null) {
      setMode();
    }
    return platform;
  }

  private static void setMode()
  {
    try {
      LineNumberReader reader =
	new LineNumberReader(new FileReader(new File(getLibFolder(), "mode.txt")));
      // Only the first line of mode.txt is used, taken as-is with no trimming, so it must read
      // exactly WINDOWS to match OS_WINDOWS.
      platform = reader.readLine();
      reader.close();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Table whose keys is InfoElement ID and value is Vector of
   * preference.  Key is mapped into each tag in preference dialog.
   * Each element of preference belongs to this class.
   */
  public static Hashtable getPreferenceEntry()
  {
    // The fields are static, so they are read with get(null).
    Class clazz = AppProperty.class;
    // getFields returns public fields only, so the private okcancel and dlogButtonCell are never
    // visited; every public field named PREF_ is an InfoElementPreference, which the cast below
    // relies on.
    Field[] fields = clazz.getFields();
    Hashtable entry = new Hashtable();
    try {
      for(int i = 0; i < fields.length; i++) {
	String name = fields[i].getName();
	if(name.startsWith("PREF_")) {
	  InfoElementPreference ie = (InfoElementPreference)fields[i].get(null);
	  String tagID = ie.getTagId();
	  if(tagID.equals("PREF_NotEdit")) {
	    continue;
	  }
	  Vector v = (Vector)entry.get(tagID);
	  if(v == null) {
	    v = new Vector();
	    entry.put(tagID, v);
	  }
	  // The order inside each Vector follows getFields, whose order is not fixed.
	  v.addElement(ie);
	}
      }
    } catch (IllegalAccessException ex) {
      ex.printStackTrace();
    }
    
    return entry;
  }

  /**
   * Runs during class initialization, because the initializer of PREF_LOOKFEEL calls it.
   */
  private static TableCell getLookFeelTableCell()
  {
    CellValueCandidate[] candidate = new CellValueCandidate[3];
    TableCell cell = new TableCell(TableCell.STRING_COMBO);
    // The second argument of each candidate is a look-and-feel class name; the Metal one is the
    // same string loadDefault stores for PREF_LOOKFEEL.
    candidate[0] = new CellValueCandidate("Metal", "javax.swing.plaf.metal.MetalLookAndFeel");
    candidate[1] = new CellValueCandidate("CDE/Motif", "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
    candidate[2] = new CellValueCandidate("Windows", "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    cell.setComboModel(candidate);
    return cell;
  }

  /**
   * Save property values to given Writer.
   */ 
  private static void saveProperties(Properties pr, Writer prnt) 
    throws IOException
  {
    String header = null;
    boolean localize = true;

    if (header != null) {
      prnt.write('#');
      prnt.write(header);
    }
    // Output starts with a '#' line holding the current date, which loadProperties skips as a
    // comment. Each key then follows as key=value on its own line, with the key written unescaped.
    prnt.write('#');
    prnt.write(new Date().toString() + '\n');
    Enumeration e = pr.keys();
    while (e.hasMoreElements()) {
	String key = (String)e.nextElement();
	prnt.write(key);
	prnt.write('=');
	// Reads through get rather than from pr, so values come from the static table; save passes
	// that same table, so the two agree.
	String val = get(key);

	int len = val.length();
	boolean empty = false;
	for (int i = 0; i < len; i++) {
	    int ch = val.charAt(i);
	    // A backslash is written doubled, and newline, tab and return become a backslash followed
	    // by n, t or r, which loadProperties decodes back to the same characters.
	    switch (ch) {
	    case '\\':
		prnt.write('\\'); prnt.write('\\');
		break;
	    case '\n':
		prnt.write('\\'); prnt.write('n');
		break;
	    case '\t':
		prnt.write('\\'); prnt.write('t');
		break;
	    case '\r':
		prnt.write('\\'); prnt.write('r');
		break;
	    default:
		// Control characters and codes 127 to 255 become a backslash-u escape with four hex
		// digits, e.g. 0xE9 gives u00E9 after the backslash. Because localize is true, characters
		// above 255 are written raw and depend on the FileWriter's default charset.
		if (ch < 32 || ch >= 127 || (empty && ch == ' ')) {
		    if (ch <= 0xff || !localize) {
			prnt.write('\\');
			prnt.write('u');
			// Nibbles are emitted from the highest down: for 0xE9 they are 0, 0, E, 9.
			prnt.write(toHex((ch >> 12) & 0xf));
			prnt.write(toHex((ch >>  8) & 0xf));
			prnt.write(toHex((ch >>  4) & 0xf));
			prnt.write(toHex((ch >>  0) & 0xf));
		    } else {
			prnt.write(ch);
		    }
		} else {
		    prnt.write(ch);
		}
	    }
	    empty = false;
	}
	prnt.write('\n');
    }
  }

  /**
   * Reads a property list (key and element pairs) from the input
   * character stream in a simple format.
   * See also java.util.Properties
   */
  private static void loadProperties(Properties pr, Reader reader) throws IOException 
  {
    char[] buf = new char[80];
    int buflen = buf.length;
    int bufindx = 0;
    
    for (;;) {
      int ch;

      // Besides -1 for end of stream, the char 0xffff also ends the read.
      switch (ch = reader.read()) {
      case -1:
      case 0xffff:
	return;
      
      case '\n':
      case '\r':
      case '\t':
      case ' ':
	continue;

      // A line whose first non-blank character is '!' or '#' is a comment and is skipped up to the
      // line end.
      case '!':
      case '#':
	do ch = reader.read();
	while (ch >= 0 && ch != '\n' && ch != '\r');
	continue;
      }

      bufindx = 0;

      // The key runs up to '=', ':', a blank or a line end; backslash escapes are not decoded in
      // keys.
      while (ch >= 0 && ch != '=' && ch != ':' && ch != ' ' && ch != '\t' && 
	     ch != '\n' && ch != '\r') {
	// buf starts at 80 chars and doubles when full. It is reused for the value once the key String
	// has been built.
	if (bufindx >= buflen) {
	  buflen *= 2;
	  char[] nbuf = new char[buflen];
	  System.arraycopy(buf, 0, nbuf, 0, buf.length);
	  buf = nbuf;
	}
	buf[bufindx++] = (char) ch;
	ch = reader.read();
      }
    
      while (ch == ' ' || ch == '\t') ch = reader.read();
      // At most one separator is consumed, so the line a==b gives key a and value =b.
      if (ch == '=' || ch == ':') ch = reader.read();
      while (ch == ' ' || ch == '\t') ch = reader.read();

      String key = new String(buf, 0, bufindx);

      bufindx = 0;

      // The value ends at an unescaped line end, and trailing blanks stay in it; e.g. FontSize =
      // 12 yields key FontSize and value 12.
      while (ch >= 0 && ch != '\n' && ch != '\r') {
	int next = 0;
	if (ch == '\\') {
	  switch (ch = reader.read()) {
	  case '\r':
	    // When a backslash before CR is followed by something other than LF or a blank, the CR is
	    // dropped and the loop restarts with that character already in ch.
	    if ((ch = reader.read()) != '\n' && ch != ' ' && ch != '\t')
	      continue;
	    // fall through
	  case '\n':
	    // line continuation: skip the leading blanks of the next line
	    while ((ch = reader.read()) == ' ' || ch == '\t');
	    continue;
	  case 't':
	    ch = '\t';
	    next = reader.read();
	    break;
	  case 'n':
	    ch = '\n';
	    next = reader.read();
	    break;
	  case 'r':
	    ch = '\r';
	    next = reader.read();
	    break;
	  case 'u':
	    {
	      while ((ch = reader.read()) == 'u');
	      int d = 0;
	      hexLoop:
	      for (int i = 0; i < 4; i++) {
		next = reader.read();
		switch (ch) {
		case '0': case '1': case '2': case '3': case '4':
		case '5': case '6': case '7': case '8': case '9':
		  d = (d << 4) + ch - '0';
		  break;
		case 'A': case 'B': case 'C': case 'D': case 'E': case 'F':
		  d = (d << 4) + 10 + ch - 'A';
		  break;
		case 'a': case 'b': case 'c': case 'd': case 'e': case 'f':
		  d = (d << 4) + 10 + ch - 'a';
		  break;
		default:
		  break hexLoop;
		}
		ch = next;
	      }
	      ch = d;
	    }
	    break;

	  default:
	    // An unknown escape keeps the character and drops the backslash, so a backslash before ':'
	    // yields ':'.
	    next = reader.read();
	    break;
	  }
	} else {
	  next = reader.read();
	}

	if (bufindx >= buflen) {
	  buflen *= 2;
	  char[] nbuf = new char[buflen];
	  System.arraycopy(buf, 0, nbuf, 0, buf.length);
	  buf = nbuf;
	}
	buf[bufindx++] = (char) ch;
	ch = next;
      }

      String val = new String(buf, 0, bufindx);
      // A later line with the same key overwrites the earlier value.
      pr.put(key, val);
    }
  }

  /**
   * Only the low four bits are used, so any int maps to one of 0 to F.
   */
  private static char toHex(int nibble) {
    return hexDigit[(nibble & 0xF)];
  }

  /**
   * Declared last but used only at run time through toHex, after class initialization has
   * finished.
   */
  private static final char[] hexDigit = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 
    'E', 'F'
  };
}
