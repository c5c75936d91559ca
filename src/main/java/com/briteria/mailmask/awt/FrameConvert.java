/*
 * A settings window for a conversion run: it takes a source (one HTML file or a directory),
 * destination and image directories, image type, font, alignment and a JavaScript flag, then hands
 * them to FileCopyThread. Starting values come from AppProperty, and quitting writes them all back
 * and saves. Convert first runs checkSetting, which can abort through error or confirm dialogs,
 * and then starts the copy threads. As FileCopyThreadOwner, the frame gets setProgress calls that
 * create and update a progress dialog, and an endFileCopy call that hides that dialog and reports
 * the result.
 */
package com.briteria.mailmask.awt;

import com.briteria.mailmask.AppProperty;
import com.briteria.mailmask.Application;
import com.briteria.mailmask.FileCopyThread;
import com.briteria.mailmask.FileCopyThreadOwner;
import com.briteria.mailmask.Res;
import com.briteria.sol1.awt.DialogConfirm;
import com.briteria.sol1.awt.DialogError;
import com.briteria.sol1.awt.DialogFontChooser;
import com.briteria.sol1.awt.DialogGeneric;
import com.briteria.sol1.awt.DialogOK;
import com.briteria.sol1.awt.DimAndPoint;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.io.File;

public class FrameConvert extends Frame 
  implements FileCopyThreadOwner
{
  
  /**
   * Used only when quitting, to call endClient after the settings are saved.
   */
  private Application app;
  /**
   * Null means no progress dialog is showing. setProgress creates it on first use; endFileCopy and
   * suspendCopy set it back to null so the next run builds a new one.
   */
  private DialogProgress dialogProgress;
  /**
   * Only the second, directory-mode thread is stored here. Single-file threads stay local, so
   * suspendCopy can stop only a directory run.
   */
  private FileCopyThread filecopyThread;

  Panel panel1 = new Panel();
  GridLayout gridLayout1 = new GridLayout();
  Panel panel3 = new Panel();
  CheckboxGroup checkboxGroupSource = new CheckboxGroup();
  Panel panel4 = new Panel();
  Panel panel6 = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  Checkbox checkboxSingleHTML = new Checkbox();
  Checkbox checkboxSrcDirectory = new Checkbox();
  GridLayout gridLayout2 = new GridLayout();
  GridLayout gridLayout3 = new GridLayout();
  MenuBar menuBar1 = new MenuBar();
  Menu menuFile = new Menu();
  MenuItem menuItemQuit = new MenuItem();
  Menu menuHelp = new Menu();
  MenuItem menuItemAbout = new MenuItem();
  Label labelDstDirectory = new Label();
  Label labelImageFileType = new Label();
  Panel panel5 = new Panel();
  Panel panel8 = new Panel();
  Panel panel9 = new Panel();
  TextField textFieldSingleHTML = new TextField();
  Button buttonSingleHTML = new Button();
  BorderLayout borderLayout4 = new BorderLayout();
  TextField textFieldHTMLDirectory = new TextField();
  Button buttonHTMLDirectory = new Button();
  Button buttonDstDirectory = new Button();
  BorderLayout borderLayout5 = new BorderLayout();
  Button buttonImgDirectory = new Button();
  TextField textFieldImgDirectory = new TextField();
  TextField textFieldDstDirectory = new TextField();
  Panel panel13 = new Panel();
  BorderLayout borderLayout8 = new BorderLayout();
  MenuItem menuItemConvert = new MenuItem();
  Label labelImageDirectory = new Label();
  /**
   * Holds only "PNG", added in the constructor, so a stored type other than that cannot be
   * selected.
   */
  Choice choiceImageFileType = new Choice();
  Label labelFont = new Label();
  Panel panel11 = new Panel();
  TextField textFieldFont = new TextField();
  BorderLayout borderLayout6 = new BorderLayout();
  Button buttonFont = new Button();
  Panel panel2 = new Panel();
  BorderLayout borderLayout2 = new BorderLayout();
  Panel panel10 = new Panel();
  Label labelImageAlignment = new Label();
  TextField textFieldAlignment = new TextField();
  Panel panel7 = new Panel();
  Button buttonConvert = new Button();
  Button buttonCancel = new Button();
  BorderLayout borderLayout3 = new BorderLayout();
  Label labelSupportJavaScript = new Label();
  Choice choiceJavaScript = new Choice();

  
  
  public FrameConvert(Application app)
  {
    super();
    try 
    {
      this.app = app;
      // Without this mask processWindowEvent would not get WINDOW_CLOSING, and closing the window
      // would skip saving the settings.
      this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      
      // Builds and lays out every component first, because the steps below fill in and select
      // values in those components.
      jbInit();//ＧＵＩインターフェイス作成
      
      System.out.println("3");
      
      // Items must be added before the selects below, so the stored value can match an entry.
      choiceImageFileType.addItem("PNG");

      textFieldSingleHTML.setText(AppProperty.get(AppProperty.PREF_SINGLEHTML));
      
      choiceJavaScript.add("true");
      choiceJavaScript.add("false");

      textFieldHTMLDirectory.setText(AppProperty.get(AppProperty.PREF_SRCDIRECTORY));
      textFieldDstDirectory.setText(AppProperty.get(AppProperty.PREF_DSTDIRECTORY));
      textFieldImgDirectory.setText(AppProperty.get(AppProperty.PREF_DSTIMAGEDIR));
      choiceImageFileType.select(AppProperty.get(AppProperty.PREF_IMAGEFILETYPE));
      
      // Every start is in directory mode, even when a single-file path was saved. This must come
      // before updateButtonStatus, which calls equals on the selected checkbox.
      checkboxGroupSource.setSelectedCheckbox(checkboxSrcDirectory);
      updateButtonStatus();
      
      // getImageFont parses the stored size and style with Integer.parseInt. A missing or
      // non-numeric value throws here, and the catch below then skips the alignment, the
      // JavaScript choice and the icon.
      textFieldFont.setText(getFontExpression(getImageFont()));
      textFieldAlignment.setText(AppProperty.get(AppProperty.PREF_FONTALIGNMENT));

      //アイコンの作成
      String sep = System.getProperty("file.separator");
      String dir = System.getProperty("user.dir")+sep;
      // The icon is looked up relative to the working directory, as image/small.gif under
      // user.dir, not relative to the class path.
      String filename = dir+"image"+sep+"small.gif";
      
      choiceJavaScript.select(AppProperty.get(AppProperty.PREF_SUPPORTJAVASCRIPT));
      
      setIconImage(Toolkit.getDefaultToolkit().getImage(filename));
    } 
    catch(Exception e) {
      // On any failure the frame still exists, with whatever was set before the exception.
      e.printStackTrace(); 
    }
  }
  
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // The superclass runs first so window listeners still get the event. Closing then goes through
    // the same save-and-exit path as File > Exit, which ignores its event argument, so null is
    // passed.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      menuItemQuit_actionPerformed(null);
    }
  }
  
  /**
   * The frame's CENTER holds panel3, with the labels in panel4 to the WEST and the editors in
   * panel6 in the centre. SOUTH holds panel2, with Convert and Cancel at its EAST side. The File
   * menu has Convert and Exit; the Help menu has About.
   */
  private void jbInit() throws Exception {
    panel1.setLayout(gridLayout1);
    panel3.setLayout(borderLayout1);
    checkboxSingleHTML.setCheckboxGroup(checkboxGroupSource);
    checkboxSingleHTML.setLabel(Res.getLocalizedString("single HTML file"));
    checkboxSingleHTML.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        checkboxSingleHTML_itemStateChanged(e);
      }
    });
    checkboxSrcDirectory.setCheckboxGroup(checkboxGroupSource);
    checkboxSrcDirectory.setLabel(Res.getLocalizedString("src directory"));
    checkboxSrcDirectory.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        checkboxSrcDirectory_itemStateChanged(e);
      }
    });
    panel4.setLayout(gridLayout2);
    // Both columns have eight rows, one for each label and the editor beside it. The add order
    // below pairs them row by row, so adding or moving a row in only one column misaligns every
    // row after it.
    gridLayout2.setRows(8);
    panel6.setLayout(gridLayout3);
    gridLayout3.setRows(8);
    this.setBackground(SystemColor.menu);
    this.setMenuBar(menuBar1);
    this.setTitle("mailmask");
    menuFile.setLabel(Res.getLocalizedString("File"));
    menuItemQuit.setLabel(Res.getLocalizedString("Exit"));
    menuItemQuit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuItemQuit_actionPerformed(e);
      }
    });
    menuHelp.setLabel(Res.getLocalizedString("Help"));
    menuItemAbout.setLabel(Res.getLocalizedString("About..."));
    menuItemAbout.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuItemAbout_actionPerformed(e);
      }
    });
    labelDstDirectory.setText(Res.getLocalizedString("dst directory"));
    labelImageFileType.setText(Res.getLocalizedString("image file type"));
    panel5.setLayout(borderLayout3);
    buttonSingleHTML.setLabel("...");
    buttonSingleHTML.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonSingleHTML_actionPerformed(e);
      }
    });
    panel8.setLayout(borderLayout4);
    buttonHTMLDirectory.setLabel("...");
    buttonHTMLDirectory.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonHTMLDirectory_actionPerformed(e);
      }
    });
    buttonDstDirectory.setLabel("...");
    buttonDstDirectory.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonDstDirectory_actionPerformed(e);
      }
    });
    panel9.setLayout(borderLayout5);
    buttonImgDirectory.setLabel("...");
    buttonImgDirectory.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonImgDirectory_actionPerformed(e);
      }
    });
    checkboxGroupSource.setSelectedCheckbox(checkboxSrcDirectory);
    panel13.setLayout(borderLayout8);
    menuItemConvert.setLabel(Res.getLocalizedString("Convert"));
    menuItemConvert.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuItemConvert_actionPerformed(e);
      }
    });
    labelImageDirectory.setText(Res.getLocalizedString("image directory"));
    labelFont.setText(Res.getLocalizedString("font"));
    // Read-only because the font is changed only through the chooser button. The field just shows
    // getFontExpression of the stored font.
    textFieldFont.setEditable(false);
    panel11.setLayout(borderLayout6);
    buttonFont.setLabel("...");
    buttonFont.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonFont_actionPerformed(e);
      }
    });
    panel2.setLayout(borderLayout2);
    labelImageAlignment.setText(Res.getLocalizedString("image alignment"));
    buttonConvert.setLabel(Res.getLocalizedString("Convert"));
    buttonConvert.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonConvert_actionPerformed(e);
      }
    });
    buttonCancel.setLabel(Res.getLocalizedString("Cancel"));
    buttonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonCancel_actionPerformed(e);
      }
    });
    labelSupportJavaScript.setText(Res.getLocalizedString("SupportJavaScript"));
    this.add(panel1, BorderLayout.CENTER);
    panel1.add(panel3, null);
    panel3.add(panel4, BorderLayout.WEST);
    panel4.add(checkboxSingleHTML, null);
    panel4.add(checkboxSrcDirectory, null);
    panel4.add(labelDstDirectory, null);
    panel4.add(labelImageDirectory, null);
    panel4.add(labelImageFileType, null);
    panel4.add(labelFont, null);
    panel4.add(labelImageAlignment, null);
    panel4.add(labelSupportJavaScript, null);
    panel3.add(panel6, BorderLayout.CENTER);
    panel6.add(panel5, null);
    panel5.add(textFieldSingleHTML, BorderLayout.CENTER);
    panel5.add(buttonSingleHTML, BorderLayout.EAST);
    panel6.add(panel8, null);
    panel8.add(textFieldHTMLDirectory, BorderLayout.CENTER);
    panel6.add(panel9, null);
    panel9.add(textFieldDstDirectory, BorderLayout.CENTER);
    panel6.add(panel13, null);
    panel13.add(textFieldImgDirectory, BorderLayout.CENTER);
    panel6.add(choiceImageFileType, null);
    panel6.add(panel11, null);
    panel11.add(textFieldFont, BorderLayout.CENTER);
    panel11.add(buttonFont, BorderLayout.EAST);
    panel6.add(textFieldAlignment, null);
    panel6.add(choiceJavaScript, null);
    this.add(panel2, BorderLayout.SOUTH);
    panel2.add(panel10, BorderLayout.WEST);
    panel2.add(panel7, BorderLayout.EAST);
    panel7.add(buttonConvert, null);
    panel7.add(buttonCancel, null);
    menuBar1.add(menuFile);
    menuBar1.add(menuHelp);
    menuFile.add(menuItemConvert);
    menuFile.add(menuItemQuit);
    menuHelp.add(menuItemAbout);
  }

  /**
   * Both the button and the File > Convert menu item go through the same validation and start
   * path.
   */
  void buttonConvert_actionPerformed(ActionEvent e) {
    menuItemConvert_actionPerformed(e);
  }

  /////////////////////////////////////////////////////////////
  ////////////////////////イベント処理/////////////////////////
  /////////////////////////////////////////////////////////////
//  ボタンを押した時に発生します。
  void buttonSingleHTML_actionPerformed(ActionEvent e){
    // FileDialog in LOAD mode is modal, so setVisible blocks until the user picks a file or
    // cancels.
    FileDialog dlog = new FileDialog(this,"Open:",FileDialog.LOAD);
    dlog.setVisible(true);
    String path = dlog.getDirectory();
    String name = dlog.getFile();

    // A cancelled dialog returns a null directory, which leaves the field unchanged.
    if(path!=null){
      textFieldSingleHTML.setText(path+name);
    }
    dlog.dispose();
  }
  
  void buttonHTMLDirectory_actionPerformed(ActionEvent e) {
  }
  
  void buttonImgDirectory_actionPerformed(ActionEvent e) {
  }

  void buttonDstDirectory_actionPerformed(ActionEvent e) {
  }

  void menuItemConvert_actionPerformed(ActionEvent e) {
    // checkSetting returns true when the run must not start, after it has already shown the reason
    // to the user.
    if(checkSetting()){
      return;
    }
    // CopyFile reads the JavaScript choice from the properties, so it is put before converting.
    AppProperty.put(AppProperty.PREF_SUPPORTJAVASCRIPT,choiceJavaScript.getSelectedItem());
    
    boolean single = checkboxGroupSource.getSelectedCheckbox().equals(checkboxSingleHTML);
    String srcSingleFile = textFieldSingleHTML.getText();
    String srcDirectory = textFieldHTMLDirectory.getText();
    String dstDirectory = textFieldDstDirectory.getText();
    String imgDirectory = textFieldImgDirectory.getText();
    String fileType = choiceImageFileType.getSelectedItem();//fileType
    // The font comes from the stored properties, not from the text field.
    // buttonFont_actionPerformed writes the choice there at once, so it takes effect without
    // quitting.
    Font font = getImageFont(); 
    
    String alignment = textFieldAlignment.getText();
    
    if(single){
      // In single-file mode the total is passed as 1 and the frame is the owner, so progress and
      // completion calls come back here.
      FileCopyThread th = new FileCopyThread
          (this,srcSingleFile,dstDirectory, imgDirectory, fileType,font,
           alignment
           ,true,1
          );
      
      th.start();
    }
    else{
      //最初にファイルの数を決定
      FileCopyThread th = new FileCopyThread
          (null,srcDirectory,dstDirectory, imgDirectory, fileType, font
           ,alignment
           ,false,0
          );
      
      th.start();
      try {
        th.join();
      } catch (Exception ex) {
        // If the join fails, the second run still starts, using whatever count the first thread
        // reports at that point.
        ex.printStackTrace(); 
      }
      
      //実行
      filecopyThread = new FileCopyThread
          (this,srcDirectory,dstDirectory, imgDirectory, fileType, font,
           alignment,
           true,th.getFileCount()
          );
      filecopyThread.start();
    }
  }

  //処理終了時にFileCopyThreadから呼ばれる。
  public void endFileCopy(Exception ex){
    
    if(dialogProgress!=null){
      dialogProgress.setVisible(false);
    }
    
    // A failed copy shows its error, which also prints the stack trace, in place of Completed.
    if(ex!=null){
      DialogError dlog = new DialogError(this,ex);
      dlog.setVisible(true);
      dlog.dispose();
    }
    //途中でメッセージ出力しない場合のみ完了メッセージを出力する。
    else if(dialogProgress!=null && !dialogProgress.isOK()){
      DialogOK dlog = new DialogOK(this,"mailmask",Res.getLocalizedString("Completed"),DialogGeneric.ICON_CONFIRM, true);
      dlog.setVisible(true);
      dlog.dispose();
    }
    dialogProgress=null;
  }
  
  public void suspendCopy(){
    if(filecopyThread!=null){
      // Stops the stored directory-mode thread at once. Any progress dialog is not hidden here;
      // only the reference is dropped.
      filecopyThread.stop();
      // The stopped thread never reaches endFileCopy, so the dialog is cleared here instead.
      dialogProgress=null;
      DialogOK dlog = new DialogOK(this,"mailmask",Res.getLocalizedString("Suspended"),DialogGeneric.ICON_CONFIRM, true);
      dlog.setVisible(true);
      dlog.dispose();
    }
  }
  
  
  //処理中にFileCopyThreadから呼ばれる。
  public void setProgress(int count,int max){
    //ダイアログを表示する。
    if(dialogProgress==null){
      // Created on the first progress call of a run and reused for the calls after it.
      dialogProgress = new DialogProgress(this);
      dialogProgress.setVisible(true);
    }
    
    // For example, count 3 and max 10 give "Progress 3/10". This text is not localized, unlike the
    // other messages.
    dialogProgress.setMessage("Progress "+count+"/"+max);
  }
 

  /**
   * Checks run in this order: the source exists and is a file in single mode or a directory in
   * directory mode; the destination and the image directory are not existing plain files; an
   * existing destination needs a confirm; a source that matches the destination needs a second
   * confirm. The first failure or refusal returns true. Destination or image directories that do
   * not exist pass.
   */
  private boolean checkSetting(){
    boolean single = checkboxGroupSource.getSelectedCheckbox().equals(checkboxSingleHTML);
    String srcLocation = null; 
    //srcチェック
    if(single){
      srcLocation = textFieldSingleHTML.getText();
    }
    else{
      srcLocation = textFieldHTMLDirectory.getText();
    }
    
    File f = new File(srcLocation);
    //   1.存在すること。
    //   2.ディレクトリであること。（ファイルの場合はファイル）
    if(!f.exists()
       || (single && f.isDirectory())
       || (!single && !f.isDirectory())
    ){
      DialogError dlog = new DialogError
          (this,Res.getLocalizedString("InvalidSrc"),null);
      dlog.setVisible(true);
      dlog.dispose();
      
      return true;
    }

    
    //dstチェック
    File dstDir = new File(textFieldDstDirectory.getText());
    //   1.ディレクトリでないとエラー
    if(dstDir.exists() && !dstDir.isDirectory()){
      DialogError dlog = new DialogError
          (this,Res.getLocalizedString("DstDirectoryisFile"),null);
      dlog.setVisible(true);
      dlog.dispose();
      
      return true;
    }
    
    //imgdirチェック
    File imgDir = new File(textFieldImgDirectory.getText());
    //   1.ディレクトリでないとエラー
    if(imgDir.exists() && !imgDir.isDirectory()){
      DialogError dlog = new DialogError
          (this,Res.getLocalizedString("imgDirIsFile"),null);
      dlog.setVisible(true);
      dlog.dispose();
      
      return true;
    }
    
    //dstディレクトリが存在する場合は確認
    if(dstDir.exists()){
      // The confirm dialog is still read after dispose, because isOK only reports the choice
      // stored when it closed.
      DialogConfirm dlog = new DialogConfirm
          (this,Res.getLocalizedString("WARNING"),Res.getLocalizedString("WarningOverwrite"),DialogGeneric.ICON_CONFIRM, true);
      dlog.setVisible(true);
      dlog.dispose();
      
      if(!dlog.isOK()){
        return true;
      }
    }
    
    //srcディレクトリ（ファイルの親ディレクトリ）とdstが同一の場合は
    //ファイル上書きになるため、この場合は再度確認
    boolean overwrite = false;
    String dstDirectory = textFieldDstDirectory.getText();
    if(single){
      f = new File(srcLocation);
      // A plain string comparison with no normalization. Source /data/in/a.html has the parent
      // /data/in, so a destination of /data/in asks for confirmation but /data/in/ does not.
      if(dstDirectory.equals(f.getParent())){
        overwrite=true;
      }
    }
    else{
      // Also a plain text comparison, so two spellings of the same directory do not trigger the
      // overwrite warning.
      if(srcLocation.equals(dstDirectory)){
        overwrite=true;
      }
    }
    
    if(overwrite){
      DialogConfirm dlog = new DialogConfirm
          (this,Res.getLocalizedString("WARNING"),
           Res.getLocalizedString("OverwriteSrc"),
           DialogGeneric.ICON_CONFIRM, true);
      dlog.setVisible(true);
      dlog.dispose();
      
      if(!dlog.isOK()){
        return true;
      }
    }
    
    return false;
  }
  
  void menuItemQuit_actionPerformed(ActionEvent e) {
    //場所・サイズを設定
    AppProperty.put("MainFrame",new DimAndPoint(getSize(),getLocation()).toString());

    AppProperty.put(AppProperty.PREF_SINGLEHTML,textFieldSingleHTML.getText());
    AppProperty.put(AppProperty.PREF_SRCDIRECTORY,textFieldHTMLDirectory.getText());
    AppProperty.put(AppProperty.PREF_DSTDIRECTORY,textFieldDstDirectory.getText());
    AppProperty.put(AppProperty.PREF_DSTIMAGEDIR,textFieldImgDirectory.getText());
    AppProperty.put(AppProperty.PREF_IMAGEFILETYPE,choiceImageFileType.getSelectedItem());
    // The font is read back from the properties, each call parsing them again, so these three puts
    // write back the values already stored.
    AppProperty.put(AppProperty.PREF_FONTTYPE,getImageFont().getName());
    AppProperty.put(AppProperty.PREF_FONTSIZE,String.valueOf(getImageFont().getSize()));
    AppProperty.put(AppProperty.PREF_FONTSTYLE,String.valueOf(getImageFont().getStyle()));
    
    AppProperty.put(AppProperty.PREF_FONTALIGNMENT,textFieldAlignment.getText());
    
    AppProperty.put(AppProperty.PREF_SUPPORTJAVASCRIPT,choiceJavaScript.getSelectedItem());
    
    //設定を保存
    AppProperty.save();
    
    app.endClient();
  }

  void checkboxSingleHTML_itemStateChanged(ItemEvent e) {
    updateButtonStatus();
  }

  void checkboxSrcDirectory_itemStateChanged(ItemEvent e) {
    updateButtonStatus();
  }
  
  //チェックに合わせてボタンを有効／無効に設定
  private void updateButtonStatus(){
    Checkbox c = checkboxGroupSource.getSelectedCheckbox();
    // The group must have a selection here, or equals is called on null; the constructor selects
    // checkboxSrcDirectory before the first call.
    boolean single = c.equals(checkboxSingleHTML);
    
    // Both editable and enabled are switched, so the inactive source field can be neither typed in
    // nor focused, and its browse button is disabled with it.
    textFieldSingleHTML.setEditable(single);
    textFieldSingleHTML.setEnabled(single);
    buttonSingleHTML.setEnabled(single);
    
    textFieldHTMLDirectory.setEditable(!single);
    textFieldHTMLDirectory.setEnabled(!single);
    buttonHTMLDirectory.setEnabled(!single);
  }
  
  
  void buttonFont_actionPerformed(ActionEvent e) {
    DialogFontChooser chooser = new DialogFontChooser(this,getImageFont(),"contact@example.example");
    chooser.setVisible(true);
    // Properties and the display change only when the user confirms. A cancelled chooser leaves
    // the current font as it is.
    if(chooser.isOK()){
      Font nf = chooser.getSelectedFont();
      AppProperty.put(AppProperty.PREF_FONTTYPE,nf.getName());
      AppProperty.put(AppProperty.PREF_FONTSIZE,String.valueOf(nf.getSize()));
      AppProperty.put(AppProperty.PREF_FONTSTYLE,String.valueOf(nf.getStyle()));
      
      textFieldFont.setText(getFontExpression(nf));
      
    }
    chooser.dispose();
  }
  
  /**
   * Rebuilt from the properties on each call, for example the name "Serif", style "1" and size
   * "12" give new Font("Serif", Font.BOLD, 12). The Font constructor takes the style before the
   * size.
   */
  public Font getImageFont(){
    String fontType = AppProperty.get(AppProperty.PREF_FONTTYPE);
    int fontSize = Integer.parseInt(AppProperty.get(AppProperty.PREF_FONTSIZE));
    int fontStyle = Integer.parseInt(AppProperty.get(AppProperty.PREF_FONTSTYLE));
    
    Font f = new Font(fontType,fontStyle,fontSize);
    return f;
  }
  
  /**
   * Builds the text shown in the font field. For example, Serif at size 12 with style BOLD gives
   * "Serif, 12, Bold". A combined style such as BOLD|ITALIC (3) matches no branch and gives
   * "Serif, 12, " with an empty style part.
   */
  public String getFontExpression(Font f){
    String name = f.getName();
    int size = f.getSize();
    int style = f.getStyle();
    
    String styleString = "";
    
    if(style==Font.PLAIN){
      styleString = "Plain";
    }
    else if(style==Font.BOLD){
      styleString = "Bold";
    }
    else if(style==Font.ITALIC){
      styleString = "Italic";
    }
    
    String expression = name+", "+size+", "+styleString;
    
    return expression;
  }

  void menuItemAbout_actionPerformed(ActionEvent e) {
    DialogAbout dlog = new DialogAbout(this);
    dlog.setVisible(true);
    dlog.dispose();
  }

  /**
   * Cancel quits the whole application through the save-and-exit path. It does not stop a running
   * copy.
   */
  void buttonCancel_actionPerformed(ActionEvent e) {
    menuItemQuit_actionPerformed(e);
  }
}
