/*
 * Installs a JSON-codec method channel whose handler forwards each Localization.getStringResource
 * call to a delegate, passing the required key and an optional locale, and replies with the
 * delegate's string. Any other method name is answered with notImplemented.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;
import org.json.JSONObject;

//
// Answers string resource requests on the "flutter/localization" channel.
//
public final class LocalizationChannelHandler {

	public StringResourceDelegate delegate;
	public final MethodChannel channel;


	public LocalizationChannelHandler(BinaryMessenger messenger) {
		MethodChannel.MethodCallHandler handler =
				(MethodCall call, MethodChannel.Result result) -> {
					// The delegate is read on each call, so it can be set after construction;
					// while it is null the call gets no reply at all, neither success nor error.
					if (delegate == null) {
						return;
					}
					switch (call.method) {
						case "Localization.getStringResource":
							JSONObject data = (JSONObject) call.arguments;
							try {
								String key = data.getString("key");
								String locale = null;
								if (data.has("locale")) {
									locale = data.getString("locale");
								}

								String value = delegate.getStringResource(key, locale);
								result.success(value);
							} catch (JSONException ex) {
								// A missing key field makes getString throw, and the caller then
								// receives an error with code "error".
								result.error("error", ex.getMessage(), null);
							}

							break;
						default:
							result.notImplemented();
							break;
					}
				};

		channel =
				new MethodChannel(
						messenger, "flutter/localization", JSONMethodCodec.INSTANCE, null);
		channel.setMethodCallHandler(handler);

	}
}
