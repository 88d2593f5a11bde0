/*
 * Holds one dot of the pattern grid: a fixed index, a current index that can be reassigned, a
 * selected flag, a position relative to an origin at lockHalfWidth, and a corner point used for
 * touch tests. The dot reads areaHalfWidth and lockHalfWidth from its owning view each time it is
 * called, so changes to those fields take effect without rebuilding the dots.
 */
package com.evmeria.lock.ui.view;

class GraphPwdDot {
    final GraphPwdView pwdView;
    
    private boolean selected;
    
    private int currentIndex;

    private int index;

    private int relativeX;
    
    private int relativeY;
    
    private int x;
    
    private int y;
    
    public GraphPwdDot(GraphPwdView pwdview, int index, int relativeX, int relativeY, int x, int y)
    {
        super();
        pwdView = pwdview;
        this.index = index;
        currentIndex = index;
        this.relativeX = relativeX;
        this.relativeY = relativeY;
        this.x = x;
        this.y = y;
        selected = false;
    }
    public int getIndex()
    {
        return index;
    }

    /**
     * Any value other than index makes isChanged return true, and passing index back clears it.
     */
    public void setCurrentIndex(int newIndex)
    {
        currentIndex = newIndex;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    /**
     * True only if (px, py) lies inside the square from (x, y) to (x + 2*dotRadius, y +
     * 2*dotRadius), edges included. With x=100 and dotRadius=20, px from 100 to 140 matches.
     */
    public boolean hitTest(int px, int py)
    {
        // flag1 holds the x test and flag holds the y test, each over a span of twice the view's
        // areaHalfWidth; both must pass.
        boolean flag = true;
        int k = x;
        boolean flag1;
        if(px >= k && px <= k + pwdView.areaHalfWidth * 2)
            flag1 = flag;
        else
            flag1 = false;
        if(py < y || py > y + pwdView.areaHalfWidth * 2)
            flag = false;
        if(!flag1 || !flag)
            flag = false;
        return flag;
    }

    public int getCurrentIndex()
    {
        return currentIndex;
    }

    public int getRelativeX()
    {
        return relativeX;
    }

    public int getRelativeY()
    {
        return relativeY;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * For example, lockHalfWidth 300 and relativeX -80 give 220; getScreenY does the same for y.
     */
    public int getScreenX()
    {
        return pwdView.lockHalfWidth + relativeX;
    }

    public int getScreenY()
    {
        return pwdView.lockHalfWidth + relativeY;
    }

    public boolean isChanged()
    {
        boolean flag;
        if(index != currentIndex)
            flag = true;
        else
            flag = false;
        return flag;
    }
}
