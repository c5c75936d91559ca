/*
 * A popup menu that also keeps a point, which its users set and read.
 */
package com.briteria.sol1.swing;

import java.awt.Point;

import javax.swing.JPopupMenu;

public class JPopupMenuCoordinate extends JPopupMenu {
	private Point point;
	
	public Point getPoint(){
		return point;
	}
	
	public void setPoint(Point p){
		point = p;
	}	

}
