package no.dravanor.loyaltyapp.components.identity;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Handles the keyboard action of a field: it clicks the editor action's target, or, once
 * focusOn named a field, moves the focus there.
 */
public final class EditorActionManager implements TextView.OnEditorActionListener {
    private final EditText editText;
    private String editorLabel;
    private int editorTargetId = View.NO_ID;
    private String focusLabel;
    private int focusTargetId = View.NO_ID;
    private boolean focusActive;

    public EditorActionManager(EditText editText) {
        this.editText = editText;
    }

    public EditorActionManager setEditorAction(String label, int targetId) {
        editorLabel = label;
        editorTargetId = targetId;
        return this;
    }

    public EditorActionManager setFocusAction(String label, int targetId) {
        focusLabel = label;
        focusTargetId = targetId;
        return this;
    }

    public EditorActionManager init() {
        if (editText != null) {
            editText.setOnEditorActionListener(this);
            applyLabel();
        }
        return this;
    }

    /** From now on the action moves the focus to this field. */
    public void focusOn(int targetId) {
        focusTargetId = targetId;
        focusActive = true;
        applyLabel();
    }

    /** From now on the action clicks the editor action's target again. */
    public void clear() {
        focusActive = false;
        applyLabel();
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, android.view.KeyEvent event) {
        View target = view.getRootView().findViewById(focusActive ? focusTargetId : editorTargetId);
        if (target == null) {
            return false;
        }
        if (focusActive) {
            target.requestFocus();
        } else {
            target.performClick();
        }
        return true;
    }

    private void applyLabel() {
        if (editText != null) {
            editText.setImeActionLabel(focusActive && focusLabel != null ? focusLabel : editorLabel,
                    focusActive ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
        }
    }
}
