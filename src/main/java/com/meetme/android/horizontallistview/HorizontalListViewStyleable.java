package com.meetme.android.horizontallistview;

/**
 * Styleable attribute ids of HorizontalListView and the index of each attribute in that array.
 */
public final class HorizontalListViewStyleable 
{
	/**
	 * Each index below is the position of its attribute id in the HorizontalListView array. An
	 * index and its array entry must be changed together.
	 */
	public static final int HorizontalListView_dividerWidth = 3;

	public static final int HorizontalListView_android_divider = 1;

	public static final int HorizontalListView_android_fadingEdgeLength = 0;

	public static final int HorizontalListView_android_requiresFadingEdge = 2;

	/**
	 * Entries follow the order of the index constants above, from 0 to 3.
	 */
	public static final int[] HorizontalListView = 
	{
           	0x010100e0, 	/** Called {@code HorizontalListView_android_fadingEdgeLength} in styles */
           	0x01010129, 	/** Called {@code HorizontalListView_android_divider} in styles */ 
           	0x010103a5, 	/** Called {@code HorizontalListView_android_requiresFadingEdge} in styles */
           	0x7f01002c 		/** Called {@code HorizontalListView_dividerWidth} in styles */
	};
}
