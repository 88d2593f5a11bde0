/*
 * Lists the int ids of the custom XML attributes declared in the app's resources, one static
 * constant per attribute name. Layout and style XML name these attributes, and Java code reads
 * their values through the platform's styled-attribute lookup using these ids. The 116 values form
 * one unbroken run from 2130771968 to 2130772083, so no two names share an id.
 */
package com.ralvavex.screen.lock.screenlock;

/**
 * Fields are sorted by name, but the numbers come in blocks by prefix, so an attribute's place in
 * the list says nothing about its id, and names next to each other in the list are often far apart
 * by value.
 */
public final class R$attr {
        /**
         * adSize and adSizes are separate attributes with the consecutive ids 2130771980 and
         * 2130771981; the single extra letter selects a different id.
         */
        public static final int adSize = 2130771980;
        public static final int adSizes = 2130771981;
        public static final int adUnitId = 2130771982;
        public static final int aspectRatioX = 2130772015;
        public static final int aspectRatioY = 2130772016;
        public static final int background_normal = 2130772076;
        public static final int background_selected = 2130772077;
        public static final int buyButtonAppearance = 2130772004;
        public static final int buyButtonHeight = 2130772001;
        public static final int buyButtonText = 2130772003;
        public static final int buyButtonWidth = 2130772002;
        /**
         * The five camera* entries hold the consecutive ids 2130771984 to 2130771988, and the six
         * ui* entries follow at 2130771989 to 2130771994.
         */
        public static final int cameraBearing = 2130771984;
        public static final int cameraTargetLat = 2130771985;
        public static final int cameraTargetLng = 2130771986;
        public static final int cameraTilt = 2130771987;
        public static final int cameraZoom = 2130771988;
        public static final int centered = 2130772024;
        public static final int clickTimeBewteen = 2130772068;
        public static final int clickable = 2130772072;
        public static final int clipPadding = 2130772035;
        public static final int count = 2130772074;
        public static final int dash_orientation = 2130772078;
        public static final int deal_clickevent_self = 2130772071;
        public static final int default_page = 2130772075;
        public static final int dividerWidth = 2130772012;
        public static final int environment = 2130771998;
        public static final int fadeDelay = 2130772047;
        public static final int fadeLength = 2130772048;
        public static final int fades = 2130772046;
        public static final int fillColor = 2130772028;
        public static final int fixAspectRatio = 2130772014;
        public static final int focusable = 2130772073;
        public static final int footerColor = 2130772036;
        public static final int footerIndicatorHeight = 2130772039;
        public static final int footerIndicatorStyle = 2130772038;
        public static final int footerIndicatorUnderlinePadding = 2130772040;
        public static final int footerLineHeight = 2130772037;
        public static final int footerPadding = 2130772041;
        public static final int fragmentMode = 2130772000;
        public static final int fragmentStyle = 2130771999;
        public static final int gapWidth = 2130772034;
        public static final int guidelines = 2130772013;
        public static final int hide = 2130772081;
        public static final int imageResource = 2130772017;
        public static final int linePosition = 2130772042;
        public static final int lineWidth = 2130772033;
        public static final int mapType = 2130771983;
        public static final int maskedWalletDetailsBackground = 2130772007;
        public static final int maskedWalletDetailsButtonBackground = 2130772009;
        public static final int maskedWalletDetailsButtonTextAppearance = 2130772008;
        public static final int maskedWalletDetailsHeaderTextAppearance = 2130772006;
        public static final int maskedWalletDetailsLogoImageType = 2130772011;
        public static final int maskedWalletDetailsLogoTextColor = 2130772010;
        public static final int maskedWalletDetailsTextAppearance = 2130772005;
        public static final int normal = 2130772079;
        public static final int number = 2130772083;
        public static final int pageColor = 2130772029;
        /**
         * All nineteen ptr* attributes share the block 2130772049 to 2130772067;
         * ptrRefreshableViewBackground opens it and ptrDrawableBottom closes it, although both sit
         * in the middle of the list by name.
         */
        public static final int ptrAdapterViewBackground = 2130772065;
        public static final int ptrAnimationStyle = 2130772061;
        public static final int ptrDrawable = 2130772055;
        public static final int ptrDrawableBottom = 2130772067;
        public static final int ptrDrawableEnd = 2130772057;
        public static final int ptrDrawableStart = 2130772056;
        public static final int ptrDrawableTop = 2130772066;
        public static final int ptrHeaderBackground = 2130772050;
        public static final int ptrHeaderSubTextColor = 2130772052;
        public static final int ptrHeaderTextAppearance = 2130772059;
        public static final int ptrHeaderTextColor = 2130772051;
        public static final int ptrListViewExtrasEnabled = 2130772063;
        public static final int ptrMode = 2130772053;
        public static final int ptrOverScroll = 2130772058;
        public static final int ptrRefreshableViewBackground = 2130772049;
        public static final int ptrRotateDrawableWhilePulling = 2130772064;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772062;
        public static final int ptrShowIndicator = 2130772054;
        public static final int ptrSubHeaderTextAppearance = 2130772060;
        public static final int radius = 2130772030;
        /**
         * The twelve riv_* attributes hold the lowest ids in the class, 2130771968 to 2130771979,
         * even though they come late alphabetically.
         */
        public static final int riv_border_color = 2130771974;
        public static final int riv_border_width = 2130771973;
        public static final int riv_corner_radius = 2130771968;
        public static final int riv_corner_radius_bottom_left = 2130771971;
        public static final int riv_corner_radius_bottom_right = 2130771972;
        public static final int riv_corner_radius_top_left = 2130771969;
        public static final int riv_corner_radius_top_right = 2130771970;
        public static final int riv_mutate_background = 2130771975;
        public static final int riv_oval = 2130771976;
        public static final int riv_tile_mode = 2130771977;
        public static final int riv_tile_mode_x = 2130771978;
        public static final int riv_tile_mode_y = 2130771979;
        /**
         * selected, selectedBold and selectedColor are three distinct attributes with unrelated
         * ids; selected is 2130772080, next to normal at 2130772079 and hide at 2130772081 rather
         * than next to its namesakes.
         */
        public static final int selected = 2130772080;
        public static final int selectedBold = 2130772043;
        public static final int selectedColor = 2130772025;
        public static final int show = 2130772082;
        public static final int showToastMsg = 2130772069;
        public static final int snap = 2130772031;
        public static final int strokeColor = 2130772032;
        public static final int strokeWidth = 2130772026;
        public static final int theme = 2130771997;
        public static final int titlePadding = 2130772044;
        public static final int topPadding = 2130772045;
        /**
         * Attribute names are app-wide, so any layout that uses an attribute called type resolves
         * to 2130772070, whichever custom view reads it; the same holds for short names such as
         * count and number.
         */
        public static final int type = 2130772070;
        public static final int uiCompass = 2130771989;
        public static final int uiRotateGestures = 2130771990;
        public static final int uiScrollGestures = 2130771991;
        public static final int uiTiltGestures = 2130771992;
        public static final int uiZoomControls = 2130771993;
        public static final int uiZoomGestures = 2130771994;
        public static final int unselectedColor = 2130772027;
        public static final int useViewLifecycle = 2130771995;
        /**
         * The six vpi* style attributes take 2130772018 to 2130772023, and
         * vpiTabPageIndicatorStyle (2130772022) comes after vpiTitlePageIndicatorStyle
         * (2130772021) even though it sorts before it.
         */
        public static final int vpiCirclePageIndicatorStyle = 2130772018;
        public static final int vpiIconPageIndicatorStyle = 2130772019;
        public static final int vpiLinePageIndicatorStyle = 2130772020;
        public static final int vpiTabPageIndicatorStyle = 2130772022;
        public static final int vpiTitlePageIndicatorStyle = 2130772021;
        public static final int vpiUnderlinePageIndicatorStyle = 2130772023;
        public static final int zOrderOnTop = 2130771996;

        /**
         * The constructor adds nothing; every member is static, so an instance holds no data and
         * callers use the class name directly.
         */
        public R$attr() {
            super();
        }
}
