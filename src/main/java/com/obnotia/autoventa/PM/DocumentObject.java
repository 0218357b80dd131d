/*
 * Describes one element placed on a printed document: its kind, its text or payload, its position,
 * its size and its line thickness. Each constructor sets only the values it takes, and the rest
 * keep the defaults of Text type, empty data, (0,0), zero width and height, and thickness 1. The
 * type can only be set through a constructor.
 */
package com.obnotia.autoventa.PM;

import android.graphics.Point;

public class DocumentObject
{
	private DocumentObjectType type = DocumentObjectType.Text;
	private String data = "";
	private Point position = new Point(0,0);
	private int width = 0;
	private int height = 0;
	private int thickness = 1;

	public DocumentObject () { }

	public DocumentObject ( DocumentObject obj )
	{
		this.type = obj.type;
		// The copy shares the same Point object, so changing its coordinates through either object
		// moves both; setposition(x, y) replaces the Point instead.
		this.position = obj.position;
		this.width = obj.width;
		this.height = obj.height;
		this.data = obj.data;
		this.thickness = obj.thickness;
	}

	public DocumentObject (DocumentObjectType type) 
	{
		this.type = type;
	}

	public DocumentObject (DocumentObjectType type, Point position, int width, int height)
	{
		this.type =type;
		this.position = position;
		this.width = width;
		this.height = height;
	}

	public DocumentObject (DocumentObjectType type, Point position, int width, int height, int thickness)
	{
		this.type =type;
		this.position = position;
		this.width = width;
		this.height = height;
		this.thickness = thickness;
	}	
	
	public DocumentObject (DocumentObjectType type, Point position, int width, int height, String text)
	{
		this.type =type;
		this.position = position;
		this.width = width;
		this.height = height;
		this.data = text;
	}	
	
	/**
	 * Height stays 0 with this constructor.
	 */
	public DocumentObject (DocumentObjectType type, Point position, int width, String text)
	{
		this.type =type;
		this.position = position;
		this.width = width;
		this.data = text;
	}	

	public String getdata()
	{
		return this.data;
	}
	public void setdata( String _data)
	{
		this.data = _data;
	}
	
	public Point getposition() 
	{
		return position;
	}
	public void setposition(Point position) 
	{
		this.position = position;
	}
	/**
	 * Builds a new Point, so a Point shared with a copy is left untouched.
	 */
	public void setposition(int x, int y) 
	{
		this.position = new Point(x,y);
	}
	
	public int getwidth() 
	{
		return width;
	}
	public void setwidth(int width) 
	{
		this.width = width;
	}

	public int getheight() 
	{
		return height;
	}
	public void setheight(int height) 
	{
		this.height = height;
	}

	public int getthickness() 
	{
		return thickness;
	}
	public void setthickness(int thickness) 
	{
		this.thickness = thickness;
	}
	
	public DocumentObjectType gettype()
	{
		return this.type;
	}
}
