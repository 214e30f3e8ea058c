package com.ixrevan.sns.internal.core.presentation.android;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider;
import com.ixrevan.sns.internal.core.presentation.common.ScreenComponent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.ChannelReplyHandler;
import unnamed.WebChromeAlertHandler;

/**
 * Lets the applicant pick document images in the gallery: one, or several at once when multiple is
 * set. Each picked image goes to onPicked with its name in the gallery.
 */
public final class GalleryImagePicker extends ScreenComponent {
    public ActivityResultLauncher<String> pickerLauncher;
    public final boolean multiple;
    public final Function2<Uri, String, Unit> onPicked;

    public GalleryImagePicker(IdDocSetTypeProvider fragment, boolean multiple, Function2<Uri, String, Unit> onPicked) {
        super(fragment, null);
        this.multiple = multiple;
        this.onPicked = onPicked;
    }

    @Override
    public String getLogTag() {
        return "GalleryImagePicker";
    }

    @Override
    public void onCreateViewComponent() {
        // The key stays the same when the screen is recreated, so a result that comes back then
        // reaches the new callback.
        String key = withUniqueId("gallery_image");
        if (multiple) {
            ActivityResultCallback<List<Uri>> callback = new ChannelReplyHandler(this, (byte) 0);
            pickerLauncher = fragment.requireActivity().getActivityResultRegistry().register(key, fragment.getViewLifecycleOwner(),
                    new ActivityResultContracts.GetMultipleContents(), callback);
        } else {
            ActivityResultCallback<Uri> callback = new WebChromeAlertHandler(this);
            pickerLauncher = fragment.requireActivity().getActivityResultRegistry().register(key, fragment.getViewLifecycleOwner(),
                    new ActivityResultContracts.GetContent(), callback);
        }
    }

    @Override
    public void onDestroyViewComponent() {
        if (pickerLauncher != null) {
            pickerLauncher.unregister();
        }
        pickerLauncher = null;
    }

    /** Opens the gallery; nothing happens while the screen has no view. */
    public void pick() {
        if (pickerLauncher != null) {
            pickerLauncher.launch("image/*");
        }
    }

    /** The images picked at once, in their order; none when the applicant went back. */
    public static void onImagesPicked(GalleryImagePicker picker, List uris) {
        for (Object uri : uris) {
            onImagePicked(picker, (Uri) uri);
        }
    }

    /** The image picked; null when the applicant went back. */
    public static void onImagePicked(GalleryImagePicker picker, Uri uri) {
        if (uri == null) {
            return;
        }
        picker.logDebug("picked " + uri);
        picker.onPicked.invoke(uri, displayName(picker, uri));
    }

    // The name the gallery shows for the image, else the last part of its uri
    public static String displayName(GalleryImagePicker picker, Uri uri) {
        try (Cursor cursor = picker.fragment.requireContext().getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            picker.logError("no name for " + uri, e);
        }
        String last = uri.getLastPathSegment();
        return last != null ? last : "gallery_image.jpg";
    }
}
