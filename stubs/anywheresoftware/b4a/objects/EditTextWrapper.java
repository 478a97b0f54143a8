// Stand-in for the B4A runtime's EditTextWrapper, written for the app's login screen: an EditText
// with the text members of TextViewWrapper; prefix P raises "P_textchanged(old, new)" and
// "P_enterpressed" when the module has those subs.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    private boolean passwordMode;

    @Override
    protected EditText createView(BA ba) {
        return new EditText(ba.context);
    }

    @Override
    public void Initialize(final BA ba, String eventName) {
        innerInitialize(ba, eventName, false);
        final EditText et = getObject();
        final String textChanged = this.eventName + "_textchanged";
        final String enterPressed = this.eventName + "_enterpressed";
        if (this.eventName.length() > 0 && ba.subExists(textChanged))
            et.addTextChangedListener(new TextWatcher() {
                private String old = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(et, textChanged, old, s.toString());
                }
            });
        if (this.eventName.length() > 0 && ba.subExists(enterPressed))
            et.setOnEditorActionListener((v, actionId, event) -> {
                boolean enter = event == null ? actionId != EditorInfo.IME_NULL
                        : event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
                if (!enter)
                    return false;
                ba.raiseEvent(et, enterPressed);
                return true;
            });
    }

    public String getHint() {
        CharSequence hint = getObject().getHint();
        return hint == null ? "" : hint.toString();
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }

    public boolean getPasswordMode() {
        return passwordMode;
    }

    /** Hides the characters; kept across later setSingleLine/setInputType calls. */
    public void setPasswordMode(boolean value) {
        passwordMode = value;
        applyPasswordMode();
    }

    private void applyPasswordMode() {
        EditText et = getObject();
        if (passwordMode)
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        else if (et.getTransformationMethod() instanceof PasswordTransformationMethod)
            et.setTransformationMethod(null);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        applyPasswordMode();
    }

    public int getInputType() {
        return getObject().getInputType();
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
        applyPasswordMode();
    }
}
