/*
 * The common AWT dialog, with a message area, an option panel and a three-part button row, plus an
 * optional icon loaded from the image folder under the working directory. It places itself near
 * its parent frame or the screen. Subclasses add buttons or controls to the public panels and then
 * pack. Two static counters shared by all instances track how many dialogs are showing and offset
 * new ones so they do not cover each other exactly. setVisible keeps that count, moves the message
 * into an empty option panel, focuses the default component and beeps.
 */
package com.briteria.sol1.awt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class DialogGeneric extends Dialog implements DialogGenericFace {

	public final static boolean  BEEP		= true;
	public final static boolean  NO_BEEP	= false;
	public final static boolean  MODAL	= true;
	public final static boolean  MODELESS	= false;

	public final static int ICON_NO = 0;
	public final static int ICON_MESSAGE = 1;
	public final static int ICON_WARNING = 2;
	public final static int ICON_CONFIRM = 3;
	public final static int ICON_ERROR   = 4;
	public final static int ICON_CUSTOM   = 5;

	public Panel 	buttonPanel 		= new Panel();
	public Panel 	buttonPanelEast 	= new Panel();
	public Panel 	buttonGroupPanel 	= new Panel();
	public Panel	buttonPanelWest 	= new Panel();
	
	Panel 			panel1 				= new Panel();
	Panel 			panel2 				= new Panel();
	
	BorderLayout 	borderLayout1 		= new BorderLayout();
	BorderLayout 	borderLayout2 		= new BorderLayout();
	BorderLayout 	borderLayout3 		= new BorderLayout();
	BorderLayout 	borderLayout4 		= new BorderLayout();
	BorderLayout 	borderLayout5 		= new BorderLayout();

	public  TextAreaMessage	textArea1	= new TextAreaMessage();
	
	Panel 			messagePanel 		= new Panel();
	public Panel	optionPanel			= new Panel();

	/**
	 * Static, so shared by all dialogs: visibleCount changes only in setVisible on real
	 * shown/hidden transitions, and cascadeCount returns to 0 whenever a dialog is positioned
	 * while none is showing.
	 */
	private static int cascadeCount = 0;
	private static int visibleCount = 0;
	private boolean beep;

	private Frame parentFrame;
	private Component defaultFocusComopnent;

	/**
	 *  constructor spesicified frame, title, message
	 */
	public DialogGeneric(Frame f, String title, String message, int icon, boolean modal, boolean beep) {
		this(f, title, message, icon, null, modal, beep);
	}

	/**
	 *  constructor spesicified frame, title, message, image
	 */
	public DialogGeneric(Frame f, String title, String message, int icon, String customIconFile, boolean modal, boolean beep) {

		super(f, title, modal);

		try {

			// Enables window events so that processWindowEvent overrides, such as DialogConfirm's,
			// receive them.
			enableEvents(AWTEvent.WINDOW_EVENT_MASK);

			jbInit();

			// Packing gives the dialog a real size, which moveToCenter later uses for its layout.
			pack();

			parentFrame = f;
			this.beep = beep;

			super.setTitle(title);

			// With a null message the text area is removed entirely rather than shown empty.
			if (message != null)
				setMessage(message);
			else
				messagePanel.remove(textArea1);

			prepareIcon(icon, customIconFile);

			addWindowListener(new MyWindowAdapter(this));

			moveToCenter();

		} catch(Exception e) {

			e.printStackTrace();
		}
	}

	void prepareIcon(int icon, String customIconFile) {

		if (icon != ICON_NO) {

			String fileName = null;

			switch (icon) {
				case ICON_MESSAGE:
					fileName="message.gif"; break;
				case ICON_WARNING:
					fileName="warning.gif"; break;
				case ICON_CONFIRM:
					fileName="confirm.gif"; break;
				case ICON_ERROR:
					fileName="error.gif"; break;
				case ICON_CUSTOM:
					fileName=customIconFile; break;
				default:
					fileName=null; break;
			}

			String dir = System.getProperty("user.dir");
			String sep = System.getProperty("file.separator");

			// The path is user.dir, then image, then the file name: with user.dir /app and
			// separator /, ICON_MESSAGE gives /app/image/message.gif.
			CanvasIcon iconImage =  new CanvasIcon(dir+sep+"image"+sep+fileName);

			Panel p = new Panel();
			p.setLayout(new FlowLayout());
			p.add(iconImage);

			messagePanel.add(p, BorderLayout.WEST);
			}
	}


	void jbInit() throws Exception {

		panel1.setLayout(borderLayout1);
		buttonPanel.setLayout(borderLayout2);
		panel2.setLayout(borderLayout3);
		messagePanel.setLayout(borderLayout4);
		optionPanel.setLayout(borderLayout5);

		this.add(panel1, BorderLayout.CENTER);
		panel1.add(buttonPanel, BorderLayout.SOUTH);
		
		buttonPanelWest.setLayout(new FlowLayout());
		buttonGroupPanel.setLayout(new FlowLayout());
		buttonPanelEast.setLayout(new FlowLayout());

		buttonPanel.add(buttonPanelWest, BorderLayout.WEST);
		buttonPanel.add(buttonGroupPanel, BorderLayout.CENTER);
		buttonPanel.add(buttonPanelEast, BorderLayout.EAST);

		panel1.add(panel2, BorderLayout.CENTER);
		panel2.add(messagePanel, BorderLayout.NORTH);
		messagePanel.add(textArea1, BorderLayout.CENTER);
		panel2.add(optionPanel, BorderLayout.CENTER);
	}


	public void setVisible(boolean visible) {

		// Only real transitions change the count, so repeated setVisible(true) calls count once.
		if (isVisible() && !visible) visibleCount--;

		if (!isVisible() && visible) visibleCount++;

		// When nothing has been added to the option panel, the message moves into its center and
		// takes the dialog's main area. After that the panel is no longer empty, so the move
		// happens once.
		if (optionPanel.getComponents().length==0) {
			panel2.remove(messagePanel);
			optionPanel.add(messagePanel, BorderLayout.CENTER);
		}

		if (getDefaultFocusComopnent()!=null)
			getDefaultFocusComopnent().requestFocus();

		if (visible && beep == BEEP)
			Toolkit.getDefaultToolkit().beep();

		// For a modal dialog this call blocks until the dialog is hidden, so the count, the focus
		// request and the beep must come before it.
		super.setVisible(visible);
	}

	public void setMessage(String s){

		textArea1.setText(s);

		pack();
	}

	public String getMessage(){

		return textArea1.getText();
	}

	public void addOptionPanel(Component c, String layout) {

		optionPanel.add(c, layout);
	}

	public void updateMessage(String s){

		textArea1.setText(" "+s);
	}

	public Component getDefaultFocusComopnent() {
		return defaultFocusComopnent;
	}

	public void setDefaultFocusComopnent(Component defaultFocusComopnent) {
		this.defaultFocusComopnent = defaultFocusComopnent;
	}

	static class MyWindowAdapter extends WindowAdapter {

		final DialogGeneric dialog;

		MyWindowAdapter(DialogGeneric dialog) {
			this.dialog = dialog;
		}

		public void windowOpened(WindowEvent e){
			Component defaultComponent = dialog.getDefaultFocusComopnent();

			if (defaultComponent != null)
				defaultComponent.requestFocus();
		}
	}

	public Frame getParentFrame() {
		return parentFrame;
	}

	/*
	 *	Move to the center of parent frame
	**/
	protected void moveToCenter(){

		Rectangle frameRect;

		Frame parentFrame = getParentFrame();
		if (parentFrame != null)
			frameRect = parentFrame.getBounds(); 

		else {

			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			frameRect = new Rectangle(screenSize);
		}

		Rectangle dlogRect = this.getBounds();

		// Centered horizontally but placed a quarter of the way down. For a parent at 100,100
		// sized 800 by 600 and a 300 by 200 dialog, the point is 500,250 and the dialog lands at
		// 350,200 before cascading.
		Point center = new Point(frameRect.x + frameRect.width / 2, frameRect.y + frameRect.height/4);
		Point newPos = new Point(center.x - dlogRect.width / 2, center.y - dlogRect.height / 4);

		if (newPos.x < 0) newPos.x = 0;
		if (newPos.y < 0) newPos.y = 0;

		// moveToCenter runs in the constructor, before this dialog is shown, so this checks
		// whether any other dialog is showing.
		if (visibleCount == 0) cascadeCount = 0;

		// The post-increment compares the old value, so the offsets run 20, 40 and so on up to 340
		// pixels; then an old value of 17 resets the count to 0 and the offset is 0.
		if (cascadeCount++ > 16) cascadeCount = 0;

		newPos.x += cascadeCount*20;
		newPos.y += cascadeCount*20;

		setLocation(newPos);
	}

	/**
	 *
	 *	TextAreaTranslate column, rows alighment at the dialog
	**/
	public class TextAreaMessage extends TextArea implements FocusListener {

		public TextAreaMessage() {
			super("",0,0,TextArea.SCROLLBARS_NONE);

			super.setEditable(false);
			super.setBackground(SystemColor.menu);

			addFocusListener(this);	// transfer focus to some other component
		}

		public void focusGained(FocusEvent e){
			// Focus is passed on, so the read-only message never keeps it.
			transferFocus(); // transfer focus to some other component
		}

		public void focusLost(FocusEvent e) {}

		public void setText(String s) {
			int length = s.length();

			int COLUMN = 60;
			// Sixty columns, with one row per full 60 characters plus two: a 130-character message
			// gives 130/60 + 2 = 4 rows.
			int rows   = length / COLUMN+2;

			super.setColumns(COLUMN);
			super.setRows(rows);

			super.setText(s);
		}
	}
}
