/*
 * Exposes a view's accessibility text as a typed property. It reads and writes the text through
 * the text accessor. It reports a change only when the character contents differ; TextUtils.equals
 * treats two nulls as equal and a null and a non-null value as different.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class CharSequenceProperty extends ViewAccessibilityCompat.AccessibilityProperty<CharSequence> {
    public CharSequenceProperty(int tagKey, Class type, int contentChangeType, int minSdk) {
        super(tagKey, type, contentChangeType, minSdk);
    }

    @Override
    public final Object getValue(View view) {
        return ViewAccessibilityCompat.TextAccessor.getText(view);
    }

    @Override
    public final void setValue(View view, Object value) {
        ViewAccessibilityCompat.TextAccessor.setText(view, (CharSequence) value);
    }

    @Override
    public final boolean hasChanged(Object oldValue, Object newValue) {
        return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
    }
}
