/*
 * A modal font-picking dialog. PanelFontChoose lays out a font-name list, a size field and
 * Plain/Bold/Italic checkboxes above a sample text area, and every change builds a new Font and
 * applies it to the sample. The outer dialog only supplies the sample text and asks the panel for
 * the chosen font in getSelectedFont. It passes no message, so DialogGeneric drops the message
 * area, and the OK and Cancel buttons come from DialogConfirm.
 */
package com.briteria.sol1.awt;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

public class DialogFontChooser extends DialogConfirm {

	private PanelFontChoose choosePanel;

	private String sampleMessage;
	/*
	 *  constructor spesicified parent frame, font and sample message
	 *
	 */
	public DialogFontChooser(Frame f, Font initialFont, String sampleMessage) {
		// A null message with ICON_NO leaves only the option panel, and this constructor chain
		// makes the dialog modal, without a beep.
		super(f, "FontChooser", null, DialogGeneric.ICON_NO, false);

		// This must be set before the panel is built, because the panel's jbInit copies
		// sampleMessage into the sample area.
		this.sampleMessage = sampleMessage;
		choosePanel = new PanelFontChoose(this, initialFont);
		optionPanel.add(choosePanel,BorderLayout.CENTER);

		pack();
		setSize(240,180);
	}

	public Font getSelectedFont(){

		Font f = null;
		
		if (choosePanel!=null)
			f = choosePanel.getSelectedFont();

		return f;
	}

	public static class PanelFontChoose extends Panel {

		BorderLayout borderLayout1 = new BorderLayout();
		Panel panel1 = new Panel();
		BorderLayout borderLayout2 = new BorderLayout();
		Panel panel2 = new Panel();
		Panel panel3 = new Panel();
		GridLayout gridLayout1 = new GridLayout();
		GridLayout gridLayout2 = new GridLayout();
		Label labelFont = new Label();
		Label labelSize = new Label();
		Label labelStyle = new Label();
		TextField textFieldSize = new TextField();
		Choice choiceName = new Choice();
		Panel panelStyle = new Panel();
		Checkbox checkboxPlain = new Checkbox();
		Checkbox checkboxBold = new Checkbox();
		Checkbox checkboxItalic = new Checkbox();
		TextArea textAreaSample = new TextArea("",0,0,TextArea.SCROLLBARS_VERTICAL_ONLY);

		final DialogFontChooser dialog;

		public PanelFontChoose(DialogFontChooser dialog, Font initialFont) {
			super();
			this.dialog = dialog;

			try {
				jbInit();

				// Every font name the toolkit reports becomes an entry in the name list.
				String[] fontList = Toolkit.getDefaultToolkit().getFontList();
				for (int i=0; i< fontList.length; i++ )
					choiceName.addItem(fontList[i]);

				// Without an initial font, the size field keeps its placeholder text; getFontSize
				// cannot parse that, so the size reads as 12.
				if (initialFont != null) {
					String fontName = initialFont.getName();
					int fontSize    = initialFont.getSize();
					int fontStyle   = initialFont.getStyle();
					setFontName(fontName);
					setFontStyle(fontStyle);
					setFontSize(fontSize);

					textAreaSample.setFont(initialFont);
				}

				panelStyle.setLayout( new FlowLayout(FlowLayout.LEFT));

				dialog.pack();

			}catch(Exception e){
				// If building the panel fails, the stack trace is printed and the panel is left
				// partly set up.
				e.printStackTrace();
			}
		}

		private void jbInit() throws Exception {
			this.setLayout(borderLayout1);
			panel1.setLayout(borderLayout2);
			panel2.setLayout(gridLayout1);
			panel3.setLayout(gridLayout2);
			gridLayout1.setRows(3);
			gridLayout2.setRows(3);
			labelFont.setText("Font");
			labelSize.setText("Size");
			labelStyle.setText("Style");
			checkboxPlain.setLabel("Plain");
			checkboxBold.setLabel("Bold");
			checkboxItalic.setLabel("Italic");
			panelStyle.add(checkboxPlain);
			panelStyle.add(checkboxBold);
			panelStyle.add(checkboxItalic);
			textFieldSize.setText("textField1");
			// Pressing Enter in the size field updates the sample.
			textFieldSize.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(ActionEvent e) {
					textFieldSize_actionPerformed(e);
				}
			});

			checkboxPlain.addItemListener(new java.awt.event.ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					checkboxPlain_itemStateChanged(e);
				}
			});

			checkboxBold.addItemListener(new java.awt.event.ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					checkboxBold_itemStateChanged(e);
				}
			});

			checkboxItalic.addItemListener(new java.awt.event.ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					checkboxItalic_itemStateChanged(e);
				}
			});

			textAreaSample.setText(dialog.sampleMessage);

			choiceName.addItemListener(new java.awt.event.ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					choiceName_itemStateChanged(e);
				}
			});

			// The labels form a three-row column on the west, the matching controls form a
			// three-row column beside them, and the sample fills the rest.
			add(panel1, BorderLayout.NORTH);
			panel1.add(panel2, BorderLayout.WEST);
			panel2.add(labelFont, null);
			panel2.add(labelSize, null);
			panel2.add(labelStyle, null);
			panel1.add(panel3, BorderLayout.CENTER);
			panel3.add(choiceName, null);
			panel3.add(textFieldSize, null);
			panel3.add(panelStyle, null);

			add(textAreaSample, BorderLayout.CENTER);
		}

		public void setFontName(String newFontName){

			choiceName.select(newFontName);
		}

		public String getFontName(){
			return choiceName.getSelectedItem();
		}

		/**
		 * Reads the controls at call time, so a size typed without pressing Enter is still used.
		 */
		public Font getSelectedFont() {
			return new Font(getFontName(), getFontStyle(), getFontSize());		
		}

		public void setFontSize(int newFontSize) {
			textFieldSize.setText(String.valueOf(newFontSize));
		}
		//	0:PLAIN, 1:BOLD, 2:ITALIC

		public int getFontStyle(){

			// Plain is 0, Bold 1 and Italic 2, so ticking both styles gives 3; the Plain checkbox
			// itself is not read here.
			int style = Font.PLAIN;

			if (checkboxBold.getState()) 		style += Font.BOLD;
			if (checkboxItalic.getState()) 	style += Font.ITALIC;

			return style;
		}

		public void setFontStyle(int style){

			// The Bold and Italic bits are tested separately, so style 3 ticks both boxes and
			// clears Plain.
			checkboxPlain.setState(style==Font.PLAIN);
			checkboxBold.setState((style & Font.BOLD)>0);
			checkboxItalic.setState((style & Font.ITALIC)>0);
		}

		public int getFontSize(){

			int fontSize = 0;
			try {
				fontSize = Integer.parseInt(textFieldSize.getText());
			}
			catch(NumberFormatException e) {
				// Empty or non-numeric text falls back to size 12.
				fontSize = 12;
			}
			return fontSize;
		}

		void choiceName_itemStateChanged(ItemEvent e) {
			updateFont();
		}

		void textFieldSize_actionPerformed(ActionEvent e) {
			updateFont();
		}

		void checkboxPlain_itemStateChanged(ItemEvent e) {
			// Clicking Plain clears the other two styles, and clicking Bold or Italic clears
			// Plain, which keeps Plain apart from them after each click.
			checkboxBold.setState(false);
			checkboxItalic.setState(false);
			updateFont();
		}

		void checkboxBold_itemStateChanged(ItemEvent e) {
			checkboxPlain.setState(false);
			updateFont();
		}

		void checkboxItalic_itemStateChanged(ItemEvent e) {
			checkboxPlain.setState(false);
			updateFont();
		}

		void updateFont(){
			// Built the same way as getSelectedFont, then applied to the sample area so the user
			// sees the result at once.
			Font f = new Font(getFontName(), getFontStyle(), getFontSize());
			textAreaSample.setFont(f);
		}

	}

}
