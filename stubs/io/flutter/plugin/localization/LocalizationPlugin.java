// Stand-in for the Flutter embedding's io.flutter.plugin.localization.LocalizationPlugin (the engine is not served).
package io.flutter.plugin.localization;

import android.content.Context;
import android.content.res.Configuration;
import java.util.Locale;
import unnamed.LocalizationChannelHandler;
import unnamed.StringResourceDelegate;

/** Answers the localization channel from the app's string resources. */
public final class LocalizationPlugin implements StringResourceDelegate {
    private final Context context;

    public LocalizationPlugin(Context context, LocalizationChannelHandler channel) {
        this.context = context;
        channel.delegate = this;
    }

    /** The string resource named key, in the locale given as a language tag (else the current one), or null. */
    @Override
    public String getStringResource(String key, String locale) {
        Context localized = context;
        if (locale != null) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(Locale.forLanguageTag(locale.replace('_', '-')));
            localized = context.createConfigurationContext(configuration);
        }
        int id = localized.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : localized.getResources().getString(id);
    }
}
