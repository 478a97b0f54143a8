// Stand-in for the B4A runtime's TextViewWrapper, written from the app's call sites: the text
// members shared by LabelWrapper, ButtonWrapper and EditTextWrapper. Text sizes are in scaled
// pixels (sp) both ways, so setTextSize(getTextSize() - 1) shrinks by exactly one.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {

    public String getText() {
        return String.valueOf(getObject().getText());
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    @SuppressWarnings("deprecation")
    private float scaledDensity() {
        return getObject().getResources().getDisplayMetrics().scaledDensity;
    }

    public float getTextSize() {
        return getObject().getTextSize() / scaledDensity();
    }

    public void setTextSize(float size) {
        getObject().setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scaledDensity());
    }

    public int getTextColor() {
        return getObject().getCurrentTextColor();
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    public Typeface getTypeface() {
        return getObject().getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        getObject().setTypeface(typeface);
    }

    public int getGravity() {
        return getObject().getGravity();
    }

    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }

    public void setSingleLine(boolean singleLine) {
        getObject().setSingleLine(singleLine);
    }
}
