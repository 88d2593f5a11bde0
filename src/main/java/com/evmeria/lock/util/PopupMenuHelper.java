/*
 * Builds a popup menu from a list of ActionItem: one inflated row per item, stacked in a vertical
 * LinearLayout, sized from title widths and drawable sizes, and shown in a focusable PopupWindow.
 * Paddings, colours and drawable sizes are read once in the static block from
 * AppGlobals.appContext, so that context must be set before this class is first used.
 * createPopupHolder is the entry point: buildMenuContent makes the rows and the id-to-view map,
 * measurePopupSize computes the window size, and both are returned in a PopupInfo. Each row gets a
 * MenuClickListener for its item and a MenuTouchListener for press feedback.
 */
package com.evmeria.lock.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.ActionItem;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class PopupMenuHelper {

  private static int padding = 0;
  private static int flagPadding;
  /**
   * Package-visible because MenuTouchListener restores rows to this colour.
   */
  static int backgroundColor;
  private static int textColor;
  /**
   * Read when the class loads, from the application context.
   */
  static private Resources resources = AppGlobals.appContext.getResources();
  static private ImageSize screenSize;

  static private ImageSize flagSize;
  static private ImageSize contentSize;
  static private ImageSize flagContentSize;
  static {
    padding = resources.getDimensionPixelOffset(R.dimen.dimen_8);
    flagPadding = resources.getDimensionPixelOffset(R.dimen.dimen_8);
    backgroundColor = resources.getColor(R.color.home_page_bg);
    textColor = resources.getColor(R.color.tab_title_normal);
    screenSize = ImageSizes.getScreenSize();
    flagSize = ImageSizes.getSizeForResource(R.drawable.img_menu_install_focused);
    // flagSize becomes twice the install icon's size here, and createMenuItemView doubles it
    // again; e.g. a 24 px icon gives flagSize 48 and a 96 px flag view.
    flagSize.width *= 2;
    flagSize.height *= 2;
    contentSize = ImageSizes.getSizeForResource(R.drawable.img_menu_content_focused);
    // The content and flag areas are their drawable's size plus the padding on both sides; e.g. a
    // 40 px drawable with 8 px padding gives 56.
    contentSize.width += 2 * padding;
    contentSize.height += 2 * padding;
    flagContentSize = ImageSizes.getSizeForResource(R.drawable.img_menu_flag_focused);
    flagContentSize.width += 2 * flagPadding;
    flagContentSize.height += 2 * flagPadding;
  }


  public static View createMenuItemView(Context context, ViewGroup group, ActionItem item) {
    // Inflated without attaching to group, then added explicitly below after its sizes and
    // listeners are set.
    LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
        R.layout.popup_menu_main_overflow, group, false);
    // The item id serves as the view id and as the key in the menu view map, so two items
    // with the same id clash.
    layout.setId(item.itemId);
    layout.setBackgroundColor(backgroundColor);
    ImageView flag = (ImageView) layout.findViewById(R.id.menu_flag);
    flag.getLayoutParams().width = flagSize.width * 2;
    flag.getLayoutParams().height = flagSize.height * 2;
    TextView content = (TextView) layout.findViewById(R.id.menu_content);
    content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    content.setTextColor(textColor);
    RelativeLayout flagContent = (RelativeLayout) layout.findViewById(R.id.menu_flag_content);
    flagContent.setPadding(flagPadding, flagPadding, flagPadding, flagPadding);
    // The flag area gets 6 px more width than the padded drawable.
    flagContent.getLayoutParams().width = flagContentSize.width + 6;
    flagContent.getLayoutParams().height = flagContentSize.height;
    RelativeLayout contentContent = (RelativeLayout) layout.findViewById(R.id.menu_content_content);
    contentContent.setPadding(0, padding, padding, padding);
    contentContent.getLayoutParams().width = contentSize.width;
    contentContent.getLayoutParams().height = contentSize.height;

    if (item != null) {
      content.setText(item.title);
      // iconRes is used as the flag image resource; zero or below hides the flag but keeps its
      // space.
      if (item.iconRes > 0) {
        flag.setVisibility(View.VISIBLE);
        flag.setImageResource(item.iconRes);
      } else {
        flag.setVisibility(View.INVISIBLE);
      }
      layout.setOnClickListener(new MenuClickListener(item));
    }
    // The touch listener is attached to every row.
    layout.setOnTouchListener(new MenuTouchListener(layout));
    group.addView(layout);
    layout.requestLayout();
    return layout;

  }

  // Width fits the widest title, height holds all items; width is at least half the screen
  static public ImageSize measurePopupSize(ArrayList<ActionItem> actionItems) {
    float resultFload = 0;

    float textSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, resources.getDisplayMetrics());
    // The paint is created on the first call and kept in textPaint, so the 16 sp size of that
    // first call is used for all later measurements.
    if (textPaint == null) {
      textPaint = new Paint();
      textPaint.setTextSize(0);
      textPaint.setTextSize(textSize);
    }
    ImageSize popupSize = new ImageSize();
    int size = actionItems.size();

    for (int i = 0; i < size; i++) {
      ActionItem item = actionItems.get(i);

      float textWidth = textPaint.measureText(item.title);

      if (textWidth > resultFload) {
        resultFload = textWidth;
      }
    }
    // Example: widest title 200 px, padding 8, flagSize.width 48 and an 18 px value for 12 dp give
    // 200 + 16 + 48 + 18 = 282; on a 1080 px wide screen this rises to the 540 px minimum.
    popupSize.width = (int) (resultFload + 2 * padding + flagSize.width);
    popupSize.width += Tools.dpToPx(12);
    // Each row counts 2 * padding on top of contentSize.height, which already holds 2 * padding;
    // e.g. padding 8 and height 56 give 72 per row, so 3 rows plus 18 px make 234.
    popupSize.height = 2 * padding + contentSize.height;
    popupSize.height *= size;
    popupSize.height += Tools.dpToPx(12);
    if (popupSize.width < screenSize.width / 2) {
      popupSize.width = screenSize.width / 2;
    }
    return popupSize;
  }

  /**
   * Rows are added in list order; SparseArray.put replaces on a repeated itemId, so the map keeps
   * only the last view for that id.
   */
  private static MenuContent buildMenuContent(Context context, ArrayList<ActionItem> items) {
    MenuContent config = new MenuContent();
    SparseArray<View> menuViews = new SparseArray<View>();
    ViewGroup.LayoutParams fullParams =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout wholeLayout = new LinearLayout(context);
    wholeLayout.setLayoutParams(fullParams);
    wholeLayout.setOrientation(LinearLayout.VERTICAL);
    wholeLayout.setBackgroundResource(R.drawable.popmenu_bg);
    int size = items.size();
    for (int i = 0; i < size; i++) {
      ActionItem item = items.get(i);
      View view = createMenuItemView(context, wholeLayout, item);
      menuViews.put(item.itemId, view);
    }

    config.layout = wholeLayout;
    config.views = menuViews;
    return config;
  }

  private static Paint textPaint;

  /**
   * A measured width that is negative or at least the screen width becomes half the screen width,
   * and height is clamped the same way against screen height; e.g. 1950 px measured on a 1920 px
   * tall screen gives 960.
   */
  public static PopupInfo createPopupHolder(ArrayList<ActionItem> actions, Context context) {
    PopupInfo win = new PopupInfo();
    MenuContent config = buildMenuContent(context, actions);

    ImageSize measuredSize = measurePopupSize(actions);

    int width = 0;
    int height = 0;
    if (measuredSize.width < 0 || measuredSize.width >= screenSize.width) {
      width = screenSize.width / 2;
    } else {
      width = measuredSize.width;
    }
    if (measuredSize.height < 0 || measuredSize.height >= screenSize.height) {
      height = screenSize.height / 2;
    } else {
      height = measuredSize.height;
    }
    PopupWindow pw = new PopupWindow(config.layout, width, height);
    // The window takes focus so it receives key input, and it is not notified of touches outside
    // its bounds.
    pw.setBackgroundDrawable(new BitmapDrawable());
    pw.setFocusable(true);
    pw.setOutsideTouchable(false);
    pw.setAnimationStyle(R.style.pop_menu_anima);

    win.window = pw;
    win.config = config;
    return win;
  }
}
