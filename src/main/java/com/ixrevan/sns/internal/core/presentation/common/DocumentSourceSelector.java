/*
 * Shows a popup menu anchored to a view that offers the camera and the gallery as document
 * sources. show launches a coroutine in the fragment's view lifecycle scope whose block receives
 * DynamicStrings; showWithStrings pulls the two localized titles; and showPopup builds the menu,
 * tints titles and icons from theme colors, and ties each item to an analytics event followed by
 * the caller's action.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.data.listener.SNSIconHandler;
import com.ixrevan.sns.core.presentation.base.BaseDocumentFragment;
import com.ixrevan.sns.core.presentation.helper.ThemeColorHelper;
import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.internal.core.analytics.AnalyticsEvent;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.common.FormJsonConfig;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DocumentSourceSelector extends ScreenComponent {
    public final String logTag;
    public final Function0<Unit> cameraAction;
    public final Function0<Unit> galleryAction;

    public DocumentSourceSelector(BaseDocumentFragment fragment, Function0<Unit> cameraAction, Function0<Unit> galleryAction) {
        super(fragment, null);
        this.logTag = "AttachSourceSelector";
        this.cameraAction = cameraAction;
        this.galleryAction = galleryAction;
    }

    public static final Unit showWithStrings(DocumentSourceSelector documentSourceSelector, View view, DynamicStrings strings) {
        // Mind the argument order: showPopup takes the gallery action before the camera action, so
        // galleryAction goes fourth and cameraAction fifth. Swapping them would cross the two
        // items.
        documentSourceSelector.showPopup(view, strings.getString("sns_prompt_documentSource_action_camera"), strings.getString("sns_prompt_documentSource_action_gallery"), documentSourceSelector.galleryAction, documentSourceSelector.cameraAction);
        return Unit.INSTANCE;
    }

    /**
     * Tracks the camera control, then runs the caller's action; returning true marks the menu
     * click as handled.
     */
    public static final boolean onCameraClick(DocumentSourceSelector documentSourceSelector, Function0 action, MenuItem menuItem) {
        documentSourceSelector.fragment.getAnalyticsDelegate().trackControl(Control.DocumentSourceCamera, null, null);
        action.invoke();
        return true;
    }

    public static final boolean onGalleryClick(DocumentSourceSelector documentSourceSelector, Function0 action, MenuItem menuItem) {
        documentSourceSelector.fragment.getAnalyticsDelegate().trackControl(Control.DocumentSourceGallery, null, null);
        action.invoke();
        return true;
    }

    @Override
    public String getLogTag() {
        return this.logTag;
    }

    public final void show(View view) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WithStringsBlock(this, strings -> showWithStrings(this, view, (DynamicStrings) strings), null));
    }

    public final void showPopup(View view, String cameraTitle, String galleryTitle, Function0<Unit> galleryAction, Function0<Unit> cameraAction) {
        CharSequence cameraText;
        CharSequence galleryText;
        Context requireContext = fragment.requireContext();
        // The icon tint falls back to the sns_contentWeak resource color when the theme supplies
        // no CONTENT_WEAK color.
        Integer contentWeak = ThemeColorHelper.getColor(view, SNSColorElement.CONTENT_WEAK);
        if (contentWeak == null) {
            contentWeak = Integer.valueOf(requireContext.getColor(R.color.sns_contentWeak));
        }
        int iconTint = contentWeak.intValue();
        // Unlike the icon tint, the alert tint has no fallback; a null value leaves both titles in
        // the menu's default text color.
        Integer alertTint = ThemeColorHelper.getColor(view, SNSColorElement.ALERT_TINT);
        // Asks the parents to bring the whole anchor on screen immediately, since the flag is
        // true, before the popup is positioned against it.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        MenuBuilder popupMenu = new MenuBuilder(requireContext);
        MenuPopupHelper popupHelper = new MenuPopupHelper(requireContext, popupMenu, view);
        // The helper passes this on to its popup when it makes it.
        popupHelper.setForceShowIcon(true);
        // A null title gives the item a null title; otherwise the color span is added only when
        // alertTint exists.
        if (cameraTitle != null) {
            if (alertTint != null) {
                SpannableString spannableString = new SpannableString(cameraTitle);
                // The span covers the whole title, from index 0 to its length.
                spannableString.setSpan(new ForegroundColorSpan(alertTint.intValue()), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cameraText = spannableString;
            } else {
                cameraText = cameraTitle;
            }
        } else {
            cameraText = null;
        }
        // Both items use group, id and order 0, so they appear in the order they are added, camera
        // first, and only their click listeners tell them apart.
        MenuItem cameraItem = popupMenu.add(0, 0, 0, cameraText);
        SNSIconHandler.SNSCommonIcons cameraIconKind = SNSIconHandler.SNSCommonIcons.ICON_CAMERA;
        // The icon is resolved by image name through the configured icon handler; a null result
        // leaves the item without an icon.
        Drawable cameraIcon = FormJsonConfig.INSTANCE.getIconHandler().onResolveIcon(requireContext, cameraIconKind.getImageName());
        if (cameraIcon != null) {
            // ColorStateList.valueOf gives one color for every state, so the icon keeps the same
            // tint when it is pressed or disabled.
            cameraIcon.setTintList(ColorStateList.valueOf(iconTint));
        } else {
            cameraIcon = null;
        }
        cameraItem.setIcon(cameraIcon);
        cameraItem.setOnMenuItemClickListener(menuItem -> onCameraClick(this, cameraAction, menuItem));
        if (galleryTitle != null) {
            if (alertTint != null) {
                SpannableString spannableString = new SpannableString(galleryTitle);
                spannableString.setSpan(new ForegroundColorSpan(alertTint.intValue()), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                galleryText = spannableString;
            } else {
                galleryText = galleryTitle;
            }
        } else {
            galleryText = null;
        }
        MenuItem galleryItem = popupMenu.add(0, 0, 0, galleryText);
        // The gallery uses the GALLERY_SMALL icon and the same iconTint as the camera icon.
        Drawable galleryIcon = FormJsonConfig.INSTANCE.getIconHandler().onResolveIcon(requireContext, SNSIconHandler.SNSCommonIcons.GALLERY_SMALL.getImageName());
        if (galleryIcon != null) {
            galleryIcon.setTintList(ColorStateList.valueOf(iconTint));
        } else {
            galleryIcon = null;
        }
        galleryItem.setIcon(galleryIcon);
        galleryItem.setOnMenuItemClickListener(menuItem -> onGalleryClick(this, galleryAction, menuItem));
        // The anchor error below is reached only when tryShow() finds no anchor.
        if (popupHelper.tryShow()) {
            return;
        }
        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
    }
}
