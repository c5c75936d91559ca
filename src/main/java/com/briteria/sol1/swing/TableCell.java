package com.briteria.sol1.swing;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * A class that represents a component for a JTableEx or JTableExModel.
 * It contains information like which JComponent has to be used as the renderer
 * and the editor. The components are instantiated only when it is asked for that component.<br>
 * All common TableCells are preinstantiated as TableCell.STRING_TEXT. This
 * object doesn't have to be cloned. It is simply for convenience.
 */

public class TableCell implements TableCellListener, Serializable, Cloneable
{
  /**
   * These constants name the boolean arguments of the constructors, so a call can read
   * TableCell(r, e, REQUIRED, NOTEDITABLE); the constructor order is required, then editable.
   */
  public static final transient boolean EDITABLE = true;
  public static final transient boolean NOTEDITABLE = false;
  public static final transient boolean REQUIRED = true;
  public static final transient boolean NOTREQUIRED = false;
 
  /** 
   * The table to which this cell belongs
   */
  private transient JTableEx table = null;
  /**
   * The logical row where this cell is located
   * This is the row from within the JTable NOT the row from the JTableExModel
   */
  private int row = 0;
  /**
   * The logical column where this cell is located
   * This is the column from within the JTable NOT the column from the JTableExModel
   */
  private int column = 0;
  /**
   * An object containing any information represented by this cell.
   */
  private Object id = null;

  /** 
   * The name of the table renderer class that has to be used to render the cell
   */
  private String rendererName = null;
  /** 
   * The name of the table editor class that has to be used to edit the cell
   */
  private String editorName = null;
  /** 
   * The renderer instance used to render the cell, created on demand
   */
  private transient DefaultTableCellRendererEnhanced renderer = null;
  /** 
   * The editor instance used to edit the cell, created on demand
   */
  private transient DefaultCellEditorEnhanced editor = null;
  
  /**
   * Determines if this cell can be edited
   */
  private boolean editable;
  /**
   * This determines if this is a column where we expect to have data
   */
  private boolean required;
  /**
   * This determines if this is a column where the data has been validated
   */
  private boolean valid;
  
  /**
   * Because this field is transient, a serialized cell comes back without its identifier. Unlike
   * id, it is carried over by clone().
   */
  private transient Object identifier;
  
  private Object comboModel;
  
  /**
   * These are declared before BOOLEAN_COMBO because static fields initialize in textual order.
   * Moved below it, BOOL would still be null when that preset is built.
   */
  private static final transient CellValueCandidate TRUE_CANDIDATE = new CellValueCandidate("True",new Boolean(true));
  private static final transient CellValueCandidate FALSE_CANDIDATE = new CellValueCandidate("False",new Boolean(false));
  private static final transient CellValueCandidate[] BOOL = {TRUE_CANDIDATE,FALSE_CANDIDATE};

  
  /**
   * This copies only the renderer and editor class names, the flags and the combo model. Row,
   * column, id, identifier, valid state and any created renderer or editor are not taken over, so
   * the copy starts valid at 0,0 and builds its own components.
   */
  public TableCell(TableCell otherCell)
  {
    this(otherCell.rendererName,
    		otherCell.editorName,
    		otherCell.required,
    		otherCell.editable,
    		otherCell.comboModel);
  }
  /**
   * This works like the plain copy, but uses the given combo model instead of the other cell's.
   */
  public TableCell(TableCell otherCell,Object comboModel)
  {
    this(otherCell.rendererName,
    		otherCell.editorName,
    		otherCell.required,
    		otherCell.editable,
    		comboModel);
  }
  /**
   * This works like the plain copy, but uses the given flags and combo model.
   */
  public TableCell(TableCell otherCell,boolean required, boolean editable,Object comboModel)
  {
    this(otherCell.rendererName,
    		otherCell.editorName,
    		required,
    		editable,
    		comboModel);
  }
  /**
   * This works like the plain copy, but uses the given flags and drops the combo model.
   */
  public TableCell(TableCell otherCell,boolean required, boolean editable)
  {
    this(otherCell.rendererName,
    		otherCell.editorName,
    		required,
    		editable,
    		null);
  }
  
  /**
   * Constructs a TableCell object that is editable and not required
   * @param rendererName - The class name of a renderer that can represent the given data
   * @param editorName - The class name of an editor that can edit the given data
   */
  public TableCell(String rendererName, String editorName)
  {
    this(rendererName, editorName,NOTREQUIRED,EDITABLE,null);
  }
  public TableCell(String rendererName, String editorName,Object comboModel)
  {
    this(rendererName, editorName,NOTREQUIRED,EDITABLE,comboModel);
  }
  public TableCell(String rendererName, String editorName, boolean required, boolean editable)
  {
    this(rendererName, editorName, required, editable, null);
  }
  /**
   * Every constructor ends here. A cell starts valid, and its renderer and editor stay null until
   * first requested.
   */
  public TableCell(String rendererName, String editorName, boolean required, boolean editable,Object comboModel)
  {
    this.rendererName = rendererName;
    this.editorName = editorName;
    this.editable = editable;
    this.required = required;
    this.valid = true;
    this.renderer = null;
    this.editor = null;
    this.comboModel = comboModel;
  }
  /**
   * Returns the object identifier of this TableCell (not the content of the cell)
   * @return The unique object that represents what is in this cell.
   */
  public Object getId()
  {
    return id;
  }
  /**
   * Sets the unique Identifier of this cell.
   * @param id The object that represents the id of this cell
   */
  public void setId(Object id)
  {
    this.id = id;
  }
  /**
   * tells if this particular cell is editable
   * @return True if this cell is editable. False otherwise.
   */
  public boolean isEditable()
  {
    return editable;
  }
  /**
   * Sets whether this particular cell is editable and repaints the table
   * @param editable True if this cell is editable. False otherwise.
   */
  public void setEditable(boolean editable)
  {
    this.editable = editable;
    // A repaint happens only once a table is attached. setId and setComboModel never repaint.
    if (table != null)
    {
      table.repaint();
    }
  }
  /**
   * tells if this particular cell is required for the row to be stored
   * @return True if this cell is required for the row to be stored. False otherwise.
   */
  public boolean isRequired()
  {
    return required;
  }
  /**
   * Sets whether this particular cell is required for the row to be stored and repaints the table
   * @param required True if this cell is required for the row to be stored. False otherwise.
   */
  public void setRequired(boolean required)
  {
    this.required = required;
    if (table != null)
    {
      table.repaint();
    }
  }
  /**
   * Sets the valid state of this cell and repaints the table
   * @param newValid True if this cell is currently valid. False otherwise.
   */
  public void setValid(boolean newValid)
  {
    valid = newValid;
    if (table != null)
    {
      table.repaint();
    }
  }
  /**
   * gets the valid state of this cell
   * @return True if this cell is currently valid. False otherwise.
   */
  public boolean isValid()
  {
    return valid;
  }
   /**
   * This is for use with combo boxes and such
   */
  public Object getComboModel()
  {
    return comboModel;
  }
  /**
   * This is for use with combo boxes and such
   */
  public void setComboModel(Object model)
  {
    this.comboModel = model;
  }
  /**
   * Instantiates and returns the component that represents what is contained by this TableCell
   * @return The instantiated component with the correct class.
   */
  public DefaultTableCellRendererEnhanced getRenderer()
  {
    
    // The renderer is created once per cell and then reused. Since the field is transient, it is
    // rebuilt on demand after deserialization.
    if (renderer == null)
    {
      renderer = (DefaultTableCellRendererEnhanced) instantiate(rendererName);
      renderer.setTableCell(this);
      // The id must be null or an InfoElement when the renderer is first created, or this cast
      // throws ClassCastException. Setting the id later does not update the tooltip.
      InfoElement ie = (InfoElement) getId();
      if (ie != null)
      {
        renderer.setToolTipText(ie.getToolTipText());
      }
    }
    return renderer;

  }
  /**
   * Instantiates and returns the component that edits what is contained by this TableCell
   * @return The instantiated component with the correct class.
   */
  public DefaultCellEditorEnhanced getEditor()
  {
    // The editor is created once per cell, but the combo model below is pushed into it on every
    // call.
    if (editor == null)
    {
      editor = (DefaultCellEditorEnhanced) instantiate(editorName);
      editor.setTableCell(this);
    }
    // reinitializing with the last known value candidate
    if (comboModel != null) editor.setCellValueCandidate(comboModel);
    return editor;
  }
  
  /**
   * Instantiates an instance of the Object containing the name passed as a parameter 
   * @param className The fully qualified name of the class that has to be instantiated
   * @return An instance of the class passed as a parameter flatten into an Object.
   */
  private Object instantiate(String className)
  {
    Object instantiatedObject = null;

    try
    {
      // The class must be loadable by its fully qualified name and have a public no-argument
      // constructor.
      Class clazz = Class.forName(className);
      Class[] paramClass = new Class[] {};
      Object[] param = new Object[] {};
      Constructor constructor = clazz.getConstructor(paramClass);
      instantiatedObject = constructor.newInstance(param);
    }
    catch (InvocationTargetException ex)
    {
      // An exception thrown by the constructor arrives wrapped, so its cause is what gets printed.
      System.err.println("Invocation Exception:" + className);
      Throwable target = ex.getTargetException();
      target.printStackTrace();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // On any failure the error is printed and null is returned; nothing is thrown to the caller.
    return instantiatedObject;
  }
  /**
   * Sets the row of the logical column that this cell represents.
   * This is the table row and not the row from the JTableExModel.
   * This cell could be one of many with this row.
   * The combination of row and column sets the position of this cell within
   * the JTable which could be different from the position within the JTableExModel.
   * If row and columns are not set properly, they will be set
   * by the JTableExModel when it is assigned to the JTableEx.
   */
  public void setRow(int newRow)
  {
    row = newRow;
  }
  /**
   * Returns the row that contains this cell.
   * This is the table row and not the row from the JTableExModel.
   * This cell could be one of many with this row.
   * The combination of row and column sets the position of this cell within
   * the JTable which could be different from the position within the JTableExModel.
   * If row and columns are not set properly, they will be set
   * by the JTableExModel when it is assigned to the JTableEx.
   */
  public int getRow()
  {
    return row;
  }
  /**
   * Sets the column of the logical row that this cell represents.
   * This is the table column and not the column from the JTableExModel.
   * This cell could be one of many with this column.
   * The combination of row and column sets the position of this cell within
   * the JTable which could be different from the position within the JTableExModel.
   * If row and columns are not set properly, they will be set
   * by the JTableExModel when it is assigned to the JTableEx.
   */
  public void setColumn(int newColumn)
  {
    column = newColumn;
  }
  /**
   * Returns the column that contains this cell.
   * This is the table column and not the column from the JTableExModel.
   * This cell could be one of many with this column.
   * The combination of row and column sets the position of this cell within
   * the JTable which could be different from the position within the JTableExModel.
   * If row and columns are not set properly, they will be set
   * by the JTableExModel when it is assigned to the JTableEx.
   */
  public int getColumn()
  {
    return column;
  }
  /**
   * This identifier is an object provided by the creator of the column. It is never
   * cloned. It's just passed directly. This object can be the column header, the
   * DBColumnInfo or anything else. It's to identify the column in a way where
   * a manipulation of its position (column order) doesn't affect the way that
   * this cell is manipulated by routines that find things by column and row.
   * @param identifier The identifier for this cell
   */
  public void setIdentifier(Object identifier)
  {
    this.identifier = identifier;
  }
  /**
   * This identifier is an object provided by the creator of the column. It is never
   * cloned. It's just passed directly. This object can be the column header, the
   * DBColumnInfo or anything else. It's to identify the column in a way where
   * a manipulation of its position (column order) doesn't affect the way that
   * this cell is manipulated by routines that find things by column and row.
   * @return The identifier for this cell
   */
  public Object getIdentifier()
  {
    return identifier;  
  }
  /**
   * Returns a string representing this TableCell object
   * @return String explaining what this object is.
   */
  public String toString()
  {
    return "com.briteria.sol1.swing.TableCell[" + row + "," + column + "]";
  }
  /**
   * Returns the computed hashcode for this object.<br>
   * It is calculated in the following manner row * 31 xor column
   */
  public int hashCode()
  {
    // The * binds tighter than ^, so this is (row * 31) ^ column. For row 2, column 5 it gives 62
    // ^ 5 = 59. It depends only on row and column, matching equals.
    return row * 31 ^ column;
  }
  /**
   * Returns true if the object passed as parameter is equal to this TableCell object.<br>
   * Two TableCell will be considered equal if its row and column both are the same.
   * The component, id and identifier don't take part in this calculation.
   * @param other The object that has to be compared to this TableCell object.
   * @return true if the row and the column of the TableCell object passed as parameter
   * are equal to this object's.
   */
  public boolean equals(Object other)
  {
    // Cells are equal by position alone. Two cells with different editors at the same row and
    // column are equal, and clone() yields a cell equal to its source.
    boolean answer = false;
    if (other instanceof TableCell)
    {
      TableCell cell2 = (TableCell) other;
      if (getRow() == cell2.getRow() && getColumn() == cell2.getColumn())
      {
        answer = true;
      }
    }
    return answer;
  }
  public Object clone()
  {
    // The copy gets position and identifier, but not id, valid state, table or created components.
    // comboModel and identifier are shared by reference.
    TableCell obj = new TableCell(rendererName,
                                  editorName,
                                  required,
                                  editable,
                                  comboModel);
    obj.setRow(getRow());
    obj.setColumn(getColumn());
    obj.setIdentifier(getIdentifier());
    return obj;
  }

  /**
   * These are shared preset instances. Once created, their renderer and editor are bound to the
   * preset itself, so per-cell components come from the copy constructors or clone().
   */
  static public final transient TableCell STRING_TEXT = new TableCell(
      "com.briteria.sol1.swing.TableCellRendererJTextFieldString",
      "com.briteria.sol1.swing.TableCellEditorJTextFieldString");
  static public final transient TableCell STRING_COMBO= new TableCell(
        "com.briteria.sol1.swing.TableCellRendererJTextFieldString",
        "com.briteria.sol1.swing.TableCellEditorJComboBoxString");
  static public final transient TableCell NUMBER_TEXT = new TableCell(
      "com.briteria.sol1.swing.TableCellRendererJTextFieldNumber",
      "com.briteria.sol1.swing.TableCellEditorJTextFieldNumber");
  static public final transient TableCell NUMBER_COMBO_EDITABLE = new TableCell(
        "com.briteria.sol1.swing.TableCellRendererJTextFieldNumber",
        "com.briteria.sol1.swing.TableCellEditorJComboBoxNumberEditable");
  /**
   * This is the only preset built with a combo model, the True and False candidates, which
   * getEditor hands to every editor it returns.
   */
  static public final transient TableCell BOOLEAN_COMBO= new TableCell(
        "com.briteria.sol1.swing.TableCellRendererJTextFieldString",
        "com.briteria.sol1.swing.TableCellEditorJComboBoxBoolean",BOOL);
  static public final transient TableCell BOOLEAN_CHECKBOX= new TableCell(
        "com.briteria.sol1.swing.TableCellRendererJCheckBox",
        "com.briteria.sol1.swing.TableCellEditorJCheckBox");
  static public final transient TableCell DATE_TEXT = new TableCell(
      "com.briteria.sol1.swing.TableCellRendererJTextFieldDate",
      "com.briteria.sol1.swing.TableCellEditorJTextFieldDate");
  static public final transient TableCell STRING_TEXT_FILE = new TableCell(
      "com.briteria.sol1.swing.TableCellRendererJTextFieldString",
      "com.briteria.sol1.swing.TableCellEditorJTextFieldWithButtonFile");
  static public final transient TableCell FONT_TEXT_BUTTON = new TableCell(
      "com.briteria.sol1.swing.TableCellRendererJTextFieldFont",
      "com.briteria.sol1.swing.TableCellEditorJTextFieldWithButtonFont");
  static public final transient TableCell MULTILOCALE_TEXT_BUTTON = new TableCell(
      "com.briteria.sol1.swing.TableCellRendererJTextFieldString",
      "com.briteria.sol1.swing.TableCellEditorJTextFieldWithButtonStringMultiLocale");
  
  static public final transient TableCell LOCALE_COMBO = new TableCell(
        "com.briteria.sol1.swing.TableCellRendererJTextFieldLocale",
        "com.briteria.sol1.swing.TableCellEditorJComboBoxLocale");
  static public final transient TableCell STRING_TREECOMBO = new TableCell(
        "com.briteria.sol1.swing.TableCellRendererJTextFieldString",
        "com.briteria.sol1.swing.TableCellEditorJTreeCombo");
  static public final transient TableCell STRING_TREECOMBO_EDITABLE = new TableCell(
        "com.briteria.sol1.swing.TableCellRendererJTextFieldString",
        "com.briteria.sol1.swing.TableCellEditorJTreeComboEditable");

public void editorValueChanged()
{
  // This call can create the editor if none exists yet, and it reapplies the combo model.
  DefaultCellEditorEnhanced editor = getEditor();
  if (editor != null && table != null)
  {
    Object value = editor.getCellEditorValue();
    // The row and column passed here are the table's, not the JTableExModel's.
    table.editorValueChanged(row,column,value);
  }
  
}
  /**
   * Sets this cell's table.
   */
public void setTable(JTableEx newTable) 
{
  table = newTable;
}
  /**
   * Gets this cell's table.
   */
public JTableEx getTable() 
{
  return table;
}
}
