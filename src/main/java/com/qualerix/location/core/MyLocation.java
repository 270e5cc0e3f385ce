/*
 * Holds a floor and a point, and keeps a fallback point that getX and getY substitute when a
 * coordinate is negative.
 */
package com.qualerix.location.core;

import android.graphics.PointF;

import java.io.Serializable;

public class MyLocation implements Serializable {
	private static final long serialVersionUID = 7999902919317346140L;
	public String Floor;
	public int orientation=-1;
	private PointF orginPoint=new PointF();
	public PointF LocPointF;
	public MyLocation() {
		this.Floor = null;
		this.LocPointF=null;
	}

	public MyLocation(String Floor,PointF locItem) {
		this.Floor = Floor;
		// Only a point with both coordinates positive becomes the fallback, as the same object;
		// otherwise the fallback stays (0,0), so PointF(-1,5) later has its x rewritten to 0 by
		// getX.
		if(locItem.x>0&&locItem.y>0)
		 orginPoint=locItem;
		this.LocPointF=locItem;
	}
	public PointF getOrginPoint(){
		return orginPoint;
	}
	public float getX(){
		if(this.LocPointF!=null&&this.LocPointF.x<0)
			this.LocPointF.x=this.orginPoint.x;
		return LocPointF!=null?LocPointF.x:0;
	}
	public float getY(){
		if(LocPointF!=null&&LocPointF.y<0)
			LocPointF.y=orginPoint.y;
		return LocPointF!=null?LocPointF.y:0;
	}
}
