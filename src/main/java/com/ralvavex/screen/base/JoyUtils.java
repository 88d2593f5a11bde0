/*
 * Holds shared drawing state and resolution helpers as static members. Init stores a sprite batch
 * and creates a font and a shape renderer, and the line, point, rectangle and text methods draw
 * with these, so Init must run before any of them or they hit a null field. The resolution helpers
 * map a screen size to a density type. From that type they give a file suffix, a reference width
 * and height, and a fallback search order.
 */
package com.ralvavex.screen.base;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.files.FileHandle.ResourceReslutionType;
import com.ralvavex.engine.graphics.Color;
import com.ralvavex.engine.graphics.g2d.BitmapFont;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer.ShapeType;

public class JoyUtils {

    /**
     * Set by Init; ShowText draws the font into this batch, which the caller keeps owning.
     */
    private static SpriteBatch mBatch;
    private static BitmapFont mFont;
    private static ShapeRenderer mShapeRenderer;
    private static final String LDPI_SUFFIX = "_l";
    private static final String MDPI_SUFFIX = "_m";
    private static final String HDPI_SUFFIX = "_h";

    private static final String DEFAULT_SUFFIX = "";

    /**
     * Each shape call opens and closes its own renderer pass, so every shape gets a separate
     * begin/end pair; the overloads without a color draw in white.
     */
    public static void DrawLine(Color color, JoyPoint start, JoyPoint end) {
        mShapeRenderer.begin(ShapeType.Line);
        mShapeRenderer.setColor(color);
        mShapeRenderer.line(start.x, start.y, end.x, end.y);
        mShapeRenderer.end();
    }

    public static void DrawLine(JoyPoint start, JoyPoint end) {
        JoyUtils.DrawLine(Color.WHITE, start, end);
    }

    public static void DrawPoint(Color color, JoyPoint p) {
        mShapeRenderer.begin(ShapeType.Point);
        mShapeRenderer.setColor(color);
        mShapeRenderer.point(p.x, p.y, 0);
        mShapeRenderer.end();
    }

    public static void DrawPoint(JoyPoint p) {
        JoyUtils.DrawPoint(Color.WHITE, p);
    }

    public static void DrawRectangle(Color color, JoyRectangle rect) {
        mShapeRenderer.begin(ShapeType.Line);
        mShapeRenderer.setColor(color);
        mShapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
        mShapeRenderer.end();
    }

    public static void DrawRectangle(JoyRectangle rect) {
        JoyUtils.DrawRectangle(Color.WHITE, rect);
    }

    public static void FillRectangle(Color color, JoyRectangle rect) {
        mShapeRenderer.begin(ShapeType.Filled);
        mShapeRenderer.setColor(color);
        mShapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
        mShapeRenderer.end();
    }

    public static void FillRectangle(JoyRectangle rect) {
        JoyUtils.FillRectangle(Color.WHITE, rect);
    }

    public static void Init(SpriteBatch batch) {
        mBatch = batch;
        mFont = new BitmapFont();
        mShapeRenderer = new ShapeRenderer();
    }

    /**
     * Bounds are strict, so a point exactly on an edge is outside: with x=0 and width=10, x=0 and
     * x=10 give false and x=5 passes. Any exception, such as from a null argument, also gives
     * false.
     */
    public static boolean IsPointInRect(JoyRectangle rect, JoyPoint point) {
        try {
            if (point.x > rect.x && point.x < rect.x + rect.width) {
                if (point.y > rect.y && point.y < rect.y + rect.height) {
                    return true;
                }
                return false;
            }
            return false;
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * A null object draws nothing, and an exception from toString or drawing is printed instead of
     * thrown.
     */
    public static void Show(Object object, JoyPoint pos) {
        if (object == null) {
            return;
        }
        try {
            ShowText(object.toString(), pos);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void ShowText(String msg, JoyPoint pos) {
        mFont.draw(mBatch, msg, pos.x, pos.y);
    }

    /**
     * Returns a search order with the requested type first. LDPI and HDPI fall back to MDPI, then
     * DEFAULT, then the opposite extreme, while any other type tries DEFAULT, HDPI and LDPI after
     * itself.
     */
    public static ResourceReslutionType[] backupFor(ResourceReslutionType defaultRes) {
        switch (defaultRes) {
        case LDPI:
            return new ResourceReslutionType[] { defaultRes, ResourceReslutionType.MDPI, ResourceReslutionType.DEFAULT, ResourceReslutionType.HDPI };
        case HDPI:
            return new ResourceReslutionType[] { defaultRes, ResourceReslutionType.MDPI, ResourceReslutionType.DEFAULT, ResourceReslutionType.LDPI };
        default:
            return new ResourceReslutionType[] { defaultRes, ResourceReslutionType.DEFAULT, ResourceReslutionType.HDPI, ResourceReslutionType.LDPI };
        }
    }

    public static ResourceReslutionType getResourceResType() {
        // The assert is checked only when the JVM runs with assertions enabled.
        assert (Gdx.graphics.getPpiX() == Gdx.graphics.getPpiY()) : "PPIx not equal PPiy";
        return getResourceResType(Gdx.graphics.getWidth(), (int) Gdx.graphics.getHeight());
    }

    /**
     * Both dimensions must exceed a threshold to move up a tier. 720x1280 is MDPI, since neither
     * exceeds 720x1280, and 1080x1920 is HDPI. 480x800 or a wide but short 1080x600 is LDPI. The
     * DEFAULT start value is always overwritten, so this never returns DEFAULT.
     */
    public static ResourceReslutionType getResourceResType(int width, int height) {
        ResourceReslutionType resType = ResourceReslutionType.DEFAULT;
        if (width > 480 && height > 800) {
            if (width > 720 && height > 1280) {
                resType = ResourceReslutionType.HDPI;
            }
            else {
                resType = ResourceReslutionType.MDPI;
            }
        }
        else {
            resType = ResourceReslutionType.LDPI;
        }
        return resType;
    }

    /**
     * Pairs with getResourceStandardWidth: LDPI is 480x853, HDPI is 1080x1920, and every other
     * type, MDPI and DEFAULT included, is 720x1280.
     */
    public static float getResourceStandardHeight(ResourceReslutionType resType) {
        switch (resType) {
        case LDPI:
            return 853f;
        case HDPI:
            return 1920f;
        default:
            return 1280f;
        }
    }

    public static float getResourceStandardWidth(ResourceReslutionType resType) {
        switch (resType) {
        case LDPI:
            return 480f;
        case HDPI:
            return 1080f;
        default:
            return 720f;
        }
    }

    /**
     * DEFAULT and any unlisted type get the empty suffix.
     */
    public static String getSuffix(ResourceReslutionType result) {
        switch (result) {
        case LDPI:
            return LDPI_SUFFIX;
        case MDPI:
            return MDPI_SUFFIX;
        case HDPI:
            return HDPI_SUFFIX;
        default:
            break;
        }
        return DEFAULT_SUFFIX;
    }
}
