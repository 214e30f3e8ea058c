/*
 * Bridges Flutter channels to Android code for the webview plugin and a host activity. onMessage
 * unpacks an [SslError, SslErrorType] pair, asks the SslError whether it has the mapped error, and
 * replies with a one-element list or a three-element error list. reply turns a channel answer into
 * a Kotlin Result for a Function1 callback. onMethodCall serves one method from shared
 * preferences.
 */
package unnamed;

import android.content.Context;
import android.net.http.SslError;
import android.util.Log;

import com.mtrading.traders_room.MainActivity;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One object serves three roles: onMessage answers an SslError query, reply completes a callback,
 * and onMethodCall answers the method channel. Only reply reads kind, and target must match whichever role
 * is used.
 */
public final class PigeonChannelHandler implements MethodChannel.MethodCallHandler, BasicMessageChannel.Reply, BasicMessageChannel.MessageHandler {
    public final byte kind;
    public final Object target;

    public PigeonChannelHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        List wrapError;
        List asList;
        // The message-handler role needs target to be a WebViewHostApiImpl; its
        // viewInstanceManager is touched only in the ordinal-6 branch.
        WebViewHostApiImpl webViewHostApiImpl = (WebViewHostApiImpl) this.target;
        // Forces a NullPointerException on a null message; this and the casts below run outside
        // the try, so their failures never reach the reply.
        obj.getClass();
        List arguments = (List) obj;
        // Stays 0 for ordinal 4, the one case that leaves it unchanged.
        int i = 0;
        SslError sslError = (SslError) arguments.get(0);
        SslErrorType sslErrorType = (SslErrorType) arguments.get(1);
        try {
            // Maps the SslErrorType ordinal to the SslError primary error code.
            switch (sslErrorType.ordinal()) {
                // For example, ordinal 0 becomes hasError(4) and ordinal 3 becomes hasError(5).
                case 0:
                    i = 4;
                    break;
                case 1:
                    i = 1;
                    break;
                case 2:
                    i = 2;
                    break;
                case 3:
                    i = 5;
                    break;
                case 4:
                    break;
                case 5:
                    i = 3;
                    break;
                case 6:
                    // Ordinal 6 has no native code; the IllegalArgumentException is caught below
                    // and sent as an error reply headed by its simple class name.
                    webViewHostApiImpl.viewInstanceManager.getClass();
                    throw new IllegalArgumentException(sslErrorType + " doesn't represent a native value.");
                default:
                    i = -1;
                    break;
            }
            // A successful reply is a single Boolean wrapped in an immutable one-element list.
            wrapError = Collections.singletonList(Boolean.valueOf(sslError.hasError(i)));
        } catch (Throwable throwable) {
            // Errors go back as three items. A DetailedException supplies code, message and
            // details; any other throwable supplies its simple class name, toString and a string
            // with cause and stack trace.
            if (throwable instanceof DetailedException) {
                Object[] errorParts = new Object[3];
                DetailedException exception = (DetailedException) throwable;
                String message = exception.message;
                String details = exception.details;
                errorParts[0] = exception.code;
                errorParts[1] = message;
                errorParts[2] = details;
                asList = Arrays.asList(errorParts);
            } else {
                asList = Arrays.asList(new String[]{throwable.getClass().getSimpleName(), throwable.toString(), "Cause: " + throwable.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable)});
            }
            wrapError = asList;
        }
        reply.reply(wrapError);
    }

    @Override
    public final void reply(Object obj) {
        DetailedException detailedException;
        // The three branches behave the same and differ only in the channel named in the
        // connection error.
        switch (kind) {
            case 1:
                Function1 androidMessageCallback = (Function1) target;
                // A list with more than one element is read as an error triple at indexes 0 to 2;
                // an empty or one-element list means success, and the callback gets Unit.
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        DetailedException failure = new DetailedException((String) list.get(0), (String) list.get(1), (String) list.get(2));
                        androidMessageCallback.invoke(BoxedResults.box(new Result.Failure(failure)));
                        return;
                    }
                    androidMessageCallback.invoke(BoxedResults.box(Unit.INSTANCE));
                    return;
                } else {
                    // Any non-list answer, including null, is reported as a channel-error failure.
                    detailedException = new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.", "");
                    androidMessageCallback.invoke(BoxedResults.box(new Result.Failure(detailedException)));
                    return;
                }
            case 2:
                Function1 geolocationPermissionsCallback = (Function1) target;
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        DetailedException failure = new DetailedException((String) list.get(0), (String) list.get(1), (String) list.get(2));
                        geolocationPermissionsCallback.invoke(BoxedResults.box(new Result.Failure(failure)));
                        return;
                    }
                    geolocationPermissionsCallback.invoke(BoxedResults.box(Unit.INSTANCE));
                    return;
                } else {
                    detailedException = new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.", "");
                    geolocationPermissionsCallback.invoke(BoxedResults.box(new Result.Failure(detailedException)));
                    return;
                }
            default:
                Function1 webViewFeatureCallback = (Function1) target;
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        DetailedException failure = new DetailedException((String) list.get(0), (String) list.get(1), (String) list.get(2));
                        webViewFeatureCallback.invoke(BoxedResults.box(new Result.Failure(failure)));
                        return;
                    }
                    webViewFeatureCallback.invoke(BoxedResults.box(Unit.INSTANCE));
                    return;
                } else {
                    detailedException = new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewFeature.pigeon_newInstance'.", "");
                    webViewFeatureCallback.invoke(BoxedResults.box(new Result.Failure(detailedException)));
                    return;
                }
        }
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        Context mainActivity = (MainActivity) this.target;
        // Throws NullPointerException if the call is null.
        methodCall.getClass();
        // Only getPartnerCode is answered; every other method name gets notImplemented.
        if (Intrinsics.areEqual(methodCall.method, "getPartnerCode")) {
            // Reads partner_code from the private partner preferences; success carries null if it
            // was never stored.
            String string = mainActivity.getSharedPreferences("partner", Context.MODE_PRIVATE).getString("partner_code", null);
            result.success(string);
            return;
        }
        result.notImplemented();
    }
}
