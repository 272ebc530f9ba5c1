/*
 * An Android view draws a caption, wrapped and capped at three visible lines, above a filled and
 * outlined box that holds a marker string repeated scrollOffset times. A host first calls
 * computeLayout with the available width; it measures and wraps the text chosen by kind, stores
 * padding and box height, and returns the height the view needs. onDraw paints only after
 * requestRedraw sets the flag, and clearDirty clears it; drawText leaves cursorY where drawBox
 * places the box. Touches inside the box report kind to the Controller, while scrollBy and
 * setHighlighted change the marker count and the box colors. The constructor builds every paint
 * through methods looked up by names that buildName assembles from stringTable.
 */
package util.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import util.data.model.TextStyle;
import util.collect.Alignment;
import util.collect.ErrorMessages;
import util.collect.ObjectList;
import util.codec.StringCodec;
import util.control.Controller;

/**
 * View that draws up to three wrapped text lines above a box showing a repeated marker.
 */
public class PagedTextView extends View {
  /**
   * Key passed to StringCodec.decode and mixed into each character in decryptString; initKey sets
   * it in the static initializer before any decryptString call.
   */
  private static long decodeKey;
  /**
   * Byte table read by buildName for every reflective class and member name; initTable fills it
   * before the first lookup.
   */
  public static byte[] stringTable;
  public static int stringSeed;
  private static final String TAG;
  private static String wrapMarker;
  private static String ellipsis;
  private float density;
  /**
   * Pixel height of the measured caption, used as the height of every wrapped line; 0 for an empty
   * caption, which skips wrapping entirely.
   */
  private int textHeight;
  private ObjectList<String> lines;
  private int viewWidth;
  /**
   * Running baseline in drawText; after the last line it holds the offset drawBox starts the box
   * from, so drawText must run first.
   */
  private int cursorY;
  private int lineHeight;
  private int totalHeight;
  private Paint.FontMetrics fontMetrics;
  private Paint.FontMetrics textFontMetrics;
  /**
   * 0 selects the font name and 1 the caption as text; any other value leaves the caption empty;
   * also the id handed to listener.setFlag.
   */
  private int kind;
  /**
   * Filled by each reflective measurement in measureWidth and measureHeight; getTextX also reads
   * its left edge, so the latest measurement affects where lines start.
   */
  private Rect measureRect;
  private Paint measurePaint;
  private Paint paint;
  private Paint strokePaint;
  private TextPaint textPaint;
  private Paint fillPaint;
  private Rect bounds;
  /**
   * onDraw paints nothing while this is false.
   */
  private boolean needsRedraw;
  private float textSize;
  /**
   * Set by drawText when more than three lines exist, which makes the third line end with
   * ellipsis; wrapText resets it.
   */
  private boolean truncated;
  private final int slot;
  private final TextStyle settings;
  private Context context;
  private Alignment mode;
  private boolean selected;
  /**
   * Number of wrapMarker copies drawn in the box; scrollBy never takes it below zero.
   */
  private int scrollOffset;
  private Controller listener;
  /**
   * 5 dp in pixels, set by computeLayout; it stays 0 until the first computeLayout call.
   */
  private int padding;

  static {
    stringSeed = 0;
    // initTable must run before any buildName call reads stringTable, and initKey before
    // decryptString reads decodeKey, so this order is required.
    initTable();
    initKey();
    TAG = PagedTextView.class.getSimpleName();
    // Both strings are produced once here and shared by every instance of the view.
    wrapMarker = decryptString("").intern();
    ellipsis = decryptString("").intern();
  }

  /**
   * A null listener or settings throws NullPointerException before any field is set; context is
   * stored before setup because loadDensity reads it.
   */
  public PagedTextView(Context context, Controller listener, int kind, TextStyle settings, int slot) {
    super(context);
    if (listener == null || settings == null) {
      throw new NullPointerException(ErrorMessages.nullArgument());
    }
    this.context = context;
    this.listener = listener;
    this.kind = kind;
    this.settings = settings;
    this.slot = slot;
    setup();
  }

  // Paint members are resolved reflectively through names built from the string table.
  private void setup() {
    // Each inner catch unwraps a wrapping exception, such as the one reflection throws around a
    // failing target, and rethrows its cause, so callers see the original error; the outer catch
    // passes it through sneakyThrow.
    try {
      setWillNotDraw(false);
      setFilterTouchesWhenObscured(settings.filterTouchesWhenObscured());
      lines = new ObjectList<>();
      measureRect = new Rect();
      try {
        measurePaint = (Paint) Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getDeclaredConstructor().newInstance();
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      bounds = new Rect();
      fontMetrics = new Paint.FontMetrics();
      textFontMetrics = new Paint.FontMetrics();
      // density must be loaded before the two sizes below are scaled; while it is 0 both sizes
      // would be 0.
      loadDensity();
      // Settings sizes are in dp and are scaled to pixels, for example 14 at density 2.0 gives 28.
      float labelSize = settings.getGapX() * density;
      textSize = settings.getStrokeWidth() * density;
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[14], (short) 91, stringTable[12]), float.class)
            .invoke(measurePaint, labelSize);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[91], (short) 69, stringTable[12]), Paint.Align.class)
            .invoke(measurePaint, Paint.Align.CENTER);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      mode = settings.getFillStyle();
      try {
        paint = (Paint) Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getDeclaredConstructor().newInstance();
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      mode = settings.getFillStyle();
      // applyAlignment writes to paint, so it must follow paint's creation and the read of mode.
      applyAlignment();
      // The returned float is dropped; only the call made with fontMetrics as its argument
      // matters.
      try {
        ((Float) Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[52], (short) 101, (byte) -stringTable[66]), Paint.FontMetrics.class)
            .invoke(paint, fontMetrics)).floatValue();
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[16], (short) 196, stringTable[12]), int.class)
            .invoke(paint, 1);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[16], (short) 114, stringTable[12]), int.class)
            .invoke(paint, settings.getLetterSpacing());
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[14], (short) 91, stringTable[12]), float.class)
            .invoke(paint, labelSize);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        // strokePaint gets getPadLeft through the same int-taking lookup that gave paint its
        // getLetterSpacing value; setHighlighted later switches it between getPadLeft and
        // getPadBottom.
        strokePaint = (Paint) Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getDeclaredConstructor().newInstance();
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[16], (short) 114, stringTable[12]), int.class)
            .invoke(strokePaint, settings.getPadLeft());
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      // 2 dp in pixels, for example 6 at density 3.0; drawBox insets the box by half this amount.
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[52], stringTable[81], stringTable[12]), float.class)
            .invoke(strokePaint, density * 2.0f);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[16], (short) 139, stringTable[12]), Paint.Style.class)
            .invoke(strokePaint, Paint.Style.STROKE);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[91], (short) 69, stringTable[12]), Paint.Align.class)
            .invoke(strokePaint, Paint.Align.CENTER);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[16], (short) 196, stringTable[12]), int.class)
            .invoke(strokePaint, 1);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[14], (short) 91, stringTable[12]), float.class)
            .invoke(strokePaint, textSize);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      // A TextPaint is needed because the SDK 9 and 10 branch of drawBox hands it to StaticLayout;
      // it also draws the markers on other levels.
      textPaint = new TextPaint();
      try {
        TextPaint.class.getMethod(buildName(stringTable[16], (short) 114, stringTable[12]), int.class)
            .invoke(textPaint, settings.getLetterSpacing());
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        TextPaint.class.getMethod(buildName(stringTable[14], (short) 91, stringTable[12]), float.class)
            .invoke(textPaint, textSize);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        TextPaint.class.getMethod(buildName(stringTable[52], stringTable[81], stringTable[12]), float.class)
            .invoke(textPaint, density * 2.0f);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        TextPaint.class.getMethod(buildName(stringTable[91], (short) 69, stringTable[12]), Paint.Align.class)
            .invoke(textPaint, Paint.Align.CENTER);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        TextPaint.class.getMethod(buildName(stringTable[16], (short) 196, stringTable[12]), int.class)
            .invoke(textPaint, 1);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      // textFontMetrics filled here supplies the ascent drawBox uses to center the markers
      // vertically.
      try {
        ((Float) TextPaint.class
            .getMethod(buildName(stringTable[52], (short) 101, (byte) -stringTable[66]), Paint.FontMetrics.class)
            .invoke(textPaint, textFontMetrics)).floatValue();
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        // fillPaint starts with getPadRight, the same value setHighlighted uses for the selected
        // fill, while strokePaint starts with the unselected stroke value.
        fillPaint = (Paint) Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getDeclaredConstructor().newInstance();
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[16], (short) 139, stringTable[12]), Paint.Style.class)
            .invoke(fillPaint, Paint.Style.FILL);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[16], (short) 114, stringTable[12]), int.class)
            .invoke(fillPaint, settings.getPadRight());
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
    } catch (Throwable undeclared) {
      // sneakyThrow lets checked throwables from the reflective calls leave setup without a throws
      // clause.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Maps mode onto Paint.Align for paint; any Alignment value other than RIGHT, CENTER and LEFT
   * returns without touching paint.
   */
  private void applyAlignment() {
    try {
      Paint.Align align;
      switch (mode) {
        case RIGHT:
          align = Paint.Align.RIGHT;
          break;
        case CENTER:
          align = Paint.Align.CENTER;
          break;
        case LEFT:
          align = Paint.Align.LEFT;
          break;
        default:
          return;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[91], (short) 69, stringTable[12]), Paint.Align.class)
            .invoke(paint, align);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Measures the whole string's bounds with measurePaint into measureRect and returns their width;
   * null or empty text returns 0 without measuring and leaves measureRect unchanged.
   */
  private int measureWidth(String text) {
    try {
      if (TextUtils.isEmpty(text)) {
        return 0;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName((byte) (stringSeed & 0x2b), stringTable[27], (byte) -stringTable[66]),
                String.class, int.class, int.class, Rect.class)
            .invoke(measurePaint, text, 0, text.length(), measureRect);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      return measureRect.width();
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Same measurement as measureWidth, returning the bounds' height; computeLayout calls it once on
   * the full text, including any newlines.
   */
  private int measureHeight(String text) {
    try {
      if (TextUtils.isEmpty(text)) {
        return 0;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName((byte) (stringSeed & 0x2b), stringTable[27], (byte) -stringTable[66]),
                String.class, int.class, int.class, Rect.class)
            .invoke(measurePaint, text, 0, text.length(), measureRect);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      return measureRect.height();
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Example at density 2.0: padding 10 and lineHeight 120; two wrapped lines of textHeight 30 give
   * 2 × 40 = 80, then 80 + 120 + 30 = 230; an empty caption gives 0 + 120 + 30 = 150.
   */
  public int computeLayout(int viewWidth) {
    String text = "";
    // padding must be set before wrapping, because wrapText limits line width to viewWidth minus
    // four paddings.
    padding = Math.round(density * 5.0f);
    this.viewWidth = viewWidth;
    // Reset so an empty caption leaves only the box and its paddings in the result.
    this.totalHeight = 0;
    if (kind == 0) {
      text = settings.getFontName();
    }
    if (kind == 1) {
      text = settings.getCaption();
    }
    textHeight = measureHeight(text);
    if (textHeight > 0) {
      computeHeight();
    }
    lineHeight = Math.round(density * 60.0f);
    totalHeight = totalHeight + lineHeight + padding * 3;
    return totalHeight;
  }

  /**
   * At most three lines count toward the height; with textHeight 30 and padding 10, five lines
   * give 120, the same as three.
   */
  private void computeHeight() {
    wrapText();
    int count = lines.size();
    if (count < 3) {
      totalHeight = count * (textHeight + padding);
      return;
    }
    totalHeight = (textHeight + padding) * 3;
  }

  /**
   * Builds lines one character at a time; a newline ends the current line and is dropped, so
   * consecutive newlines keep empty lines.
   */
  private void wrapText() {
    lines.clear();
    String caption;
    if (kind == 0) {
      caption = settings.getFontName();
    } else if (kind == 1) {
      caption = settings.getCaption();
    } else {
      caption = "";
    }

    if (TextUtils.isEmpty(caption)) {
      return;
    }

    int textLength = caption.length();
    String line = "";
    for (int i = 0; i < textLength; i++) {
      if (caption.charAt(i) == '\n') {
        lines.add(line);
        line = "";
      } else {
        line = line + caption.charAt(i);
        // The check runs after the character is appended, so a line is emitted as soon as it
        // exceeds the limit and includes the character that crossed it; with viewWidth 200 and
        // padding 10 the limit is 160 pixels.
        if (measureWidth(line) > viewWidth - padding * 4) {
          lines.add(line);
          line = "";
        }
      }
    }

    // A trailing partial line without a newline is kept; a caption ending in a newline adds
    // nothing more.
    if (line.length() > 0) {
      lines.add(line);
    }

    truncated = false;
  }

  private void loadDensity() {
    try {
      Resources resources;
      try {
        // A no-argument method invoked on context yields the Resources whose display density
        // scales every dp value in this view.
        resources = (Resources) Class.forName(buildName(stringTable[8], stringTable[35], stringTable[8]))
            .getMethod(buildName(stringTable[91], (short) 121, (byte) -stringTable[66]))
            .invoke(context);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      density = resources.getDisplayMetrics().density;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * The only way to turn drawing on; the flag stays set until clearDirty.
   */
  public void requestRedraw() {
    needsRedraw = true;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (needsRedraw) {
      // drawText runs first because drawBox places the box relative to the cursorY it leaves
      // behind.
      drawText(canvas);
      drawBox(canvas);
    }
  }

  private void drawText(Canvas canvas) {
    try {
      // The first baseline sits one textHeight below the top; with textHeight 30 and padding 10,
      // three lines use baselines 30, 70 and 110, and cursorY ends at 120.
      cursorY = textHeight;
      if (lines != null && lines.size() > 0) {
        int count = lines.size();
        // Only the first three lines are drawn; more than three also marks the text as truncated.
        if (count > 3) {
          truncated = true;
          count = 3;
        } else if (count == 3) {
          count = 3;
        }
        for (int i = 0; i < count; i++) {
          // With an ellipsis of k characters, a line of n ≥ k characters keeps its first n − k and
          // gets the ellipsis appended; a shorter line keeps all of its characters plus the
          // ellipsis.
          if (truncated && i == 2) {
            // The last visible line of truncated text ends with the ellipsis.
            String visibleText = lines.get(i);
            // A null or empty third line draws nothing, but cursorY still advances below.
            if (visibleText != null && visibleText.length() > 0) {
              if (visibleText.length() < ellipsis.length()) {
                visibleText = visibleText.substring(0, visibleText.length()) + ellipsis;
              } else {
                visibleText = visibleText.substring(0, visibleText.length() - ellipsis.length()) + ellipsis;
              }
              float startX = getTextX(visibleText);
              float y = cursorY;
              try {
                // A Canvas method taking a string, x, y and a Paint is looked up by built name and
                // invoked with paint, the same call used for the other lines.
                byte canvasSeed = stringTable[8];
                Class.forName(buildName(canvasSeed, (short) (canvasSeed | 0xa7), stringTable[8]))
                    .getMethod(buildName(stringTable[16], (short) (stringSeed | 0x20), stringTable[7]),
                        String.class, float.class, float.class,
                        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8])))
                    .invoke(canvas, visibleText, startX, y, paint);
              } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw e;
              }
            }
          } else {
            String visibleText = lines.get(i);
            float startX = getTextX(lines.get(i));
            float y = cursorY;
            try {
              byte canvasSeed = stringTable[8];
              Class.forName(buildName(canvasSeed, (short) (canvasSeed | 0xa7), stringTable[8]))
                  .getMethod(buildName(stringTable[16], (short) (stringSeed | 0x20), stringTable[7]),
                      String.class, float.class, float.class,
                      Class.forName(buildName(stringTable[9], (short) 146, stringTable[8])))
                  .invoke(canvas, visibleText, startX, y, paint);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
          }

          // The last drawn line adds only padding, so the gap below the text is one padding rather
          // than a full line step.
          if (i == count - 1) {
            cursorY = cursorY + padding;
          } else {
            cursorY = cursorY + textHeight + padding;
          }
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * RIGHT uses viewWidth and CENTER uses half of it, matching paint's alignment; LEFT uses
   * measureRect.left; any x below measureRect.left becomes measureRect.left plus padding.
   */
  private int getTextX(String visibleText) {
    int x = 0;
    switch (mode) {
      case RIGHT:
        x = viewWidth;
        break;
      case CENTER:
        x = viewWidth / 2;
        break;
      case LEFT:
        x = measureRect.left;
        break;
      default:
        break;
    }
    if (x < measureRect.left) {
      x = measureRect.left + padding;
    }
    return x;
  }

  private void drawBox(Canvas canvas) {
    try {
      // The box starts two paddings below cursorY; at density 3.0, inset is round(3.0) = 3, so the
      // box spans x 3 to viewWidth − 3.
      int top = cursorY + padding * 2;
      int inset = Math.round(density * 2.0f / 2.0f);
      float left = inset;
      float topY = top;
      float right = viewWidth - inset;
      float bottom = top + lineHeight;
      try {
        // Fill is drawn first, markers next and the outline last, so the outline stays on top of
        // both.
        byte canvasSeed = stringTable[8];
        Class.forName(buildName(canvasSeed, (short) (canvasSeed | 0xa7), stringTable[8]))
            .getMethod(buildName(stringTable[16], (short) 189, stringTable[7]),
                float.class, float.class, float.class, float.class,
                Class.forName(buildName(stringTable[9], (short) 146, stringTable[8])))
            .invoke(canvas, left, topY, right, bottom, fillPaint);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      // bounds covers the full view width and the box height; onTouchEvent hit-tests against it,
      // and before the first draw it is an empty Rect, so no touch matches.
      bounds.set(0, top, viewWidth + 0, lineHeight + top);

      StringBuilder builder = new StringBuilder();
      // scrollOffset 0 gives an empty marker string.
      for (int i = 0; i < scrollOffset; i++) {
        builder.append(wrapMarker);
      }

      // On levels other than 9 and 10 the markers are drawn in one call at the horizontal center;
      // ascent is negative, so centerY 100 with ascent −20 gives a baseline of 110.
      if (Build.VERSION.SDK_INT != 9 && Build.VERSION.SDK_INT != 10) {
        String markers = builder.toString();
        float x = viewWidth / 2;
        float y = bounds.centerY() - textFontMetrics.ascent / 2.0f;
        try {
          byte canvasSeed = stringTable[8];
          Class.forName(buildName(canvasSeed, (short) (canvasSeed | 0xa7), stringTable[8]))
              .getMethod(buildName(stringTable[16], (short) (stringSeed | 0x20), stringTable[7]),
                  String.class, float.class, float.class,
                  Class.forName(buildName(stringTable[9], (short) 146, stringTable[8])))
              .invoke(canvas, markers, x, y, textPaint);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
      } else {
        // On levels 9 and 10 the markers are laid out as a StaticLayout as wide as the box, and
        // its draw sits between a canvas call taking x and y and a later no-argument canvas call.
        StaticLayout layout = new StaticLayout(builder.toString(), textPaint, bounds.width(),
            Layout.Alignment.ALIGN_NORMAL, bounds.height(), bounds.height(), false);
        try {
          byte canvasSeed = stringTable[8];
          ((Integer) Class.forName(buildName(canvasSeed, (short) (canvasSeed | 0xa7), stringTable[8]))
              .getMethod(buildName(stringTable[4], (short) 80, stringTable[12]))
              .invoke(canvas)).intValue();
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        float x = viewWidth / 2;
        float centerY = bounds.exactCenterY();
        float y;
        try {
          // The vertical position is the exact box center minus half the float that a no-argument
          // textPaint method returns.
          y = centerY - (Float) TextPaint.class
              .getMethod(buildName(stringTable[14], (short) -stringTable[2], (byte) -stringTable[66]))
              .invoke(textPaint) / 2.0f;
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        try {
          byte canvasSeed = stringTable[8];
          Class.forName(buildName(canvasSeed, (short) (canvasSeed | 0xa7), stringTable[8]))
              .getMethod(buildName(stringTable[169], (short) (stringTable[3] + 1), stringTable[4]),
                  float.class, float.class)
              .invoke(canvas, x, y);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        layout.draw(canvas);
        try {
          byte canvasSeed = stringTable[8];
          Class.forName(buildName(canvasSeed, (short) (canvasSeed | 0xa7), stringTable[8]))
              .getMethod(buildName((byte) (stringSeed & 0x70), (short) -stringTable[121], stringTable[159]))
              .invoke(canvas);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
      }

      // The outline uses the same rectangle as the fill, drawn with strokePaint.
      float borderLeft = inset + 0;
      float borderRight = viewWidth - inset;
      float borderBottom = top + lineHeight;
      try {
        byte canvasSeed = stringTable[8];
        Class.forName(buildName(canvasSeed, (short) (canvasSeed | 0xa7), stringTable[8]))
            .getMethod(buildName(stringTable[16], (short) 189, stringTable[7]),
                float.class, float.class, float.class, float.class,
                Class.forName(buildName(stringTable[9], (short) 146, stringTable[8])))
            .invoke(canvas, borderLeft, topY, borderRight, borderBottom, strokePaint);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Stops onDraw from painting from the next draw on; it does not invalidate, so nothing redraws
   * until something else does.
   */
  public void clearDirty() {
    needsRedraw = false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Action 0 is MotionEvent.ACTION_DOWN; only a down inside the box is consumed, and returning
    // false elsewhere means the rest of that gesture is not delivered here.
    if (ev.getAction() == 0) {
      int x = (int) ev.getX();
      int y = (int) ev.getY();
      if (bounds.contains(x, y)) {
        // The view only reports kind to the listener; its own highlight changes only through
        // setHighlighted.
        listener.setFlag(kind, true);
        invalidate();
        return true;
      }
    }
    return false;
  }

  public void setHighlighted(boolean selected) {
    try {
      this.selected = selected;
      // Selected uses getPadBottom for the stroke and getPadRight for the fill; unselected uses
      // getPadLeft and getKerning; both paints must still exist, so this must not follow release.
      int strokeColor = selected ? settings.getPadBottom() : settings.getPadLeft();
      int fillColor = selected ? settings.getPadRight() : settings.getKerning();
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[16], (short) 114, stringTable[12]), int.class)
            .invoke(strokePaint, strokeColor);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      try {
        Class.forName(buildName(stringTable[9], (short) 146, stringTable[8]))
            .getMethod(buildName(stringTable[16], (short) 114, stringTable[12]), int.class)
            .invoke(fillPaint, fillColor);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      invalidate();
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public boolean isSelected() {
    return selected;
  }

  public int getScrollOffset() {
    return scrollOffset;
  }

  // -20 removes one marker, -10 leaves the count unchanged, any other value adds one.
  public void scrollBy(int direction) {
    // At scrollOffset 0, −20 leaves it at 0.
    if (direction == -20) {
      if (scrollOffset > 0) {
        scrollOffset = scrollOffset - 1;
      }
    } else if (direction != -10) {
      scrollOffset = scrollOffset + 1;
    }
    invalidate();
  }

  /**
   * Drops the paints, rects and metrics; onDraw, onTouchEvent and setHighlighted read them, so
   * none of these may run afterwards.
   */
  public void release() {
    fontMetrics = null;
    textFontMetrics = null;
    paint = null;
    strokePaint = null;
    bounds = null;
    measureRect = null;
    measurePaint = null;
    fillPaint = null;
    if (lines != null && lines.size() > 0) {
      lines.clear();
    }
  }

  // Decodes an encrypted string constant; the first four characters form the key block.
  private static String decryptString(String in) {
    // After StringCodec.decode, each character from index 4 on is XORed with key character i % 4
    // and with (i − 4) × decodeKey truncated to a char; the result omits the four key characters.
    char[] chars = in != null ? in.toCharArray() : null;
    char[] decoded = StringCodec.decode(decodeKey, chars);
    for (int i = 4; i < decoded.length; i++) {
      decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
    }
    return new String(decoded, 4, decoded.length - 4);
  }

  // Builds a reflective class or member name from the string table.
  private static String buildName(short lengthOffset, short index, byte seed) {
    // The name has 23 − lengthOffset characters; the first is seed + 97 and each later one adds
    // table[dataIndex] − 6 to the previous value, reading from index + 5 onward, so a length of 1
    // never reads the table.
    byte[] table = stringTable;
    int length = 23 - lengthOffset;
    int value = seed + 97;
    int dataIndex = index + 4;
    byte[] buf = new byte[length];
    int bufIndex = 0;
    if (table == null) {
      value = dataIndex + value - 6;
    }
    while (true) {
      int next = bufIndex + 1;
      buf[bufIndex] = (byte) value;
      dataIndex++;
      if (next == length) {
        // The String(byte[], int) constructor with hibyte 0 maps each byte to a char from 0 to
        // 255, so negative bytes become characters 128 to 255.
        return new String(buf, 0);
      }
      byte step = table[dataIndex];
      bufIndex = next;
      value = value + step - 6;
    }
  }

  static void initKey() {
    decodeKey = -1528750360560785517L;
  }

  private static void initTable() {
    stringTable = new byte[]{};
    stringSeed = 30;
  }

  /**
   * The cast to T is erased, so the original throwable is rethrown unchanged; the RuntimeException
   * return type lets callers write throw sneakyThrow(e) so the compiler sees the method end there.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
