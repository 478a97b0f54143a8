// Stand-in for the RichString library, written from the app's call sites: RichString is text with
// marker pairs ("{Blue}...{Blue}") that Color2/Underscore2 turn into Android spans.
package anywheresoftware.b4a.agraham.richstring;

import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import java.util.function.Supplier;

import anywheresoftware.b4a.AbsObjectWrapper;

public class RichStringBuilder {

    public static class RichString extends AbsObjectWrapper<CharSequence> {

        public void Initialize(CharSequence text) {
            setObject(new SpannableStringBuilder(text));
        }

        /** Colours the text between each pair of marker occurrences and removes the markers. */
        public void Color2(final int color, String marker) {
            spanBetween(marker, () -> new ForegroundColorSpan(color));
        }

        /** Underlines the text between each pair of marker occurrences and removes the markers. */
        public void Underscore2(String marker) {
            spanBetween(marker, UnderlineSpan::new);
        }

        private void spanBetween(String marker, Supplier<Object> span) {
            SpannableStringBuilder sb = (SpannableStringBuilder) getObject();
            int from = 0;
            while (true) {
                int start = sb.toString().indexOf(marker, from);
                if (start < 0)
                    return;
                int end = sb.toString().indexOf(marker, start + marker.length());
                if (end < 0)
                    return;
                sb.delete(end, end + marker.length());
                sb.delete(start, start + marker.length());
                end -= marker.length();
                if (end > start)
                    sb.setSpan(span.get(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = end;
            }
        }
    }
}
