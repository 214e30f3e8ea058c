package unnamed;

import android.os.Build;
import android.view.View;

/** Accessibility properties of a view that the platform holds from some API level on, and a tag holds before it. */
public final class ViewAccessibilityCompat {
    private ViewAccessibilityCompat() {
    }

    /** One property: read and written through the platform from minSdk on, else kept in the view's tag. */
    public abstract static class AccessibilityProperty<T> {
        public final int tagKey;
        public final Class<T> type;
        public final int contentChangeType;
        public final int minSdk;

        protected AccessibilityProperty(int tagKey, Class<T> type, int contentChangeType, int minSdk) {
            this.tagKey = tagKey;
            this.type = type;
            this.contentChangeType = contentChangeType;
            this.minSdk = minSdk;
        }

        /** The platform's value. */
        public abstract Object getValue(View view);

        /** Sets the platform's value. */
        public abstract void setValue(View view, Object value);

        public abstract boolean hasChanged(Object oldValue, Object newValue);

        public T get(View view) {
            Object value = Build.VERSION.SDK_INT >= minSdk ? getValue(view) : view.getTag(tagKey);
            return type.isInstance(value) ? type.cast(value) : null;
        }

        public void set(View view, T value) {
            if (Build.VERSION.SDK_INT >= minSdk) {
                setValue(view, value);
            } else if (hasChanged(get(view), value)) {
                view.setTag(tagKey, value);
            }
        }
    }

    /** The accessibility pane title of a view. */
    public static final class TextAccessor {
        private TextAccessor() {
        }

        public static CharSequence getText(View view) {
            return view.getAccessibilityPaneTitle();
        }

        public static void setText(View view, CharSequence text) {
            view.setAccessibilityPaneTitle(text);
        }
    }
}
