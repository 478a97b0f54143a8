// Stand-in for the B4A StringUtils library, written from the app's call sites: measures the height of
// text laid out in a TextView's width with its paint.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
    /** Height in pixels of the text wrapped to the TextView's width, typeface and size. */
    @SuppressWarnings("deprecation")
    public int MeasureMultilineTextHeight(TextView view, CharSequence text) {
        int width = view.getWidth();
        if (width <= 0 && view.getLayoutParams() != null)
            width = view.getLayoutParams().width;
        width = Math.max(1, width - view.getPaddingLeft() - view.getPaddingRight());
        StaticLayout layout = new StaticLayout(text, view.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                view.getLineSpacingMultiplier(), view.getLineSpacingExtra(), view.getIncludeFontPadding());
        return layout.getHeight();
    }
}
