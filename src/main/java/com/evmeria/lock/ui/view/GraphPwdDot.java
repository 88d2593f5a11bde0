package com.evmeria.lock.ui.view;

/**
 * One dot of the pattern grid. It keeps its fixed index and a currentIndex that can be changed
 * later, plus the relative and absolute positions of its box.
 */
class GraphPwdDot {
    final GraphPwdView pwdView;
    
    private boolean selected;
    
    private int currentIndex;

    private int index;

    private int relativeX;
    
    private int relativeY;
    
    private int x;
    
    private int y;
    
    public GraphPwdDot(GraphPwdView pwdview, int i, int j, int k, int l, int i1)
    {
        super();
        pwdView = pwdview;
        index = i;
        currentIndex = i;
        relativeX = j;
        relativeY = k;
        x = l;
        y = i1;
        selected = false;
    }
    public int getIndex()
    {
        return index;
    }

    public void setCurrentIndex(int i)
    {
        currentIndex = i;
    }

    public void setSelected(boolean flag)
    {
        selected = flag;
    }

    /**
     * True only if (i, j) lies inside the square from (x, y) to (x + 2*dotRadius, y +
     * 2*dotRadius), edges included. With x=100 and dotRadius=20, i from 100 to 140 matches.
     */
    public boolean hitTest(int i, int j)
    {
        boolean flag = true;
        int k = x;
        boolean flag1;
        if(i >= k && i <= k + pwdView.areaHalfWidth * 2)
            flag1 = flag;
        else
            flag1 = false;
        if(j < y || j > y + pwdView.areaHalfWidth * 2)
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
     * Screen positions add the view's shared offset, so changing the offset moves every dot
     * together.
     */
    public int getScreenX()
    {
        return pwdView.lockHalfWidth + relativeX;
    }

    public int getScreenY()
    {
        return pwdView.lockHalfWidth + relativeY;
    }

    /**
     * True once setCurrentIndex has given a value other than the original index.
     */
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
