/*
 * Holds a window size and position, and converts them to and from comma-separated
 * "width,height,x,y" text; the String constructor reads back what toString writes.
 */
package com.briteria.sol1.awt;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.Serializable;
import java.util.StringTokenizer;

public class DimAndPoint implements Serializable {
//////////////////// プロパティ変数　スタート ////////////////////
	private Dimension dim;
	private Point point;
//////////////////// プロパティ変数　エンド ////////////////////

//////////////////// コンストラクタ　スタート ////////////////////
public DimAndPoint(Dimension d, Point p) {
	dim = d;
	point = p;
}

/**
 * Tokens fill width, height, x and y in that order, and any missing token leaves its value at 0.
 * Non-numeric text falls back to 100x100 at 0,0. Example: "640,480,1200,50" on a screen 1024
 * pixels wide keeps the size but resets x to 0.
 */
public DimAndPoint(String s) {
    int[] array = new int[4];
    int index = 0;
    StringTokenizer tokenizer = new StringTokenizer(s, ",");
    
    try{
	    while (tokenizer.hasMoreTokens()) {
	        array[index++] = Integer.parseInt(tokenizer.nextToken());
	    }
	    dim = new Dimension(array[0], array[1]);
	    point = new Point(array[2], array[3]);
    } catch (NumberFormatException ex) {    
    		// 数値でない場合は落ちないように既定値を使います。
    		ex.printStackTrace();
            dim = new Dimension(100, 100);
            point = new Point(0, 0);
    }

    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

	// Windowがなくなることがあるので、適当に指定しておく。
    if (point.x >= screen.width) {
        point.x = 0;
    }
    if (point.y >= screen.height) {
        point.y = 0;
    }
    // A negative size becomes 100, while a zero size is kept as it is.
    if (dim.width < 0) {
        System.out.println("width=100");
        dim.width = 100;
    }
    if (dim.height < 0) {
        System.out.println("height=100");
        dim.height = 100;
    } 
}
//////////////////// コンストラクタ　エンド ////////////////////

//////////////////// メンバメソッド　スタート ////////////////////
	public Dimension getDimension() {
		// Returns the held object itself, so changes made by a caller reach this instance.
		return (dim);
	}

	public Point getPoint() {
		return (point);
	}

	public void setDimension(Dimension d) {
		dim = d;
	}

	public void setPoint(Point p) {
		point = p;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(dim.width + ",");
		sb.append(dim.height + ",");
		sb.append(point.x + ",");
		sb.append(point.y);
		return (sb.toString());
	}

//////////////////// メンバメソッド　エンド ////////////////////
}
