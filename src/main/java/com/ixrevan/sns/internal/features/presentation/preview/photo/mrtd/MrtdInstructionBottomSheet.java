/*
 * Presents the MRTD scan tips as a bottom sheet with a title, body text split around a Lottie
 * animation, and a dismiss button. setupViews prepares the animation, starts collecting localized
 * strings on the view lifecycle scope, wires the button and plays the configured animation.
 * applyStrings fills the texts and animation labels from a DynamicStrings set. The
 * InstructionConfig is read through configProvider on each use rather than stored, so each call
 * sees the supplier's current value. Views are resolved through ViewIdDelegate, and each lookup is
 * null-checked.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixrevan.sns.R;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.analytics.Screen;
import com.ixrevan.sns.internal.core.common.HtmlFormatter;
import com.ixrevan.sns.internal.core.common.LottieTextLayers;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.AnalyticsConfig;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.BaseBottomSheet;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.BottomSheetContainerFragment;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.ScreenAnalyticsConfig;
import com.ixrevan.sns.internal.core.presentation.common.StringsCollectBlock;
import com.ixrevan.sns.internal.core.presentation.common.ViewIdDelegate;
import com.ixrevan.sns.internal.core.presentation.intro.FormattedStrings;
import com.ixrevan.sns.internal.core.presentation.nfc.NfcFragmentHelper;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MrtdInstructionBottomSheet extends BaseBottomSheet {

    /**
     * Order matters: index 0 is instructionTitle, 1 instructionBefore, 2 instructionAfter, 3
     * animation and 4 btnPrimary, and each getValue call passes the entry for its own delegate.
     */
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(MrtdInstructionBottomSheet.class, "instructionTitle", "getInstructionTitle()Landroid/widget/TextView;", 0), new PropertyReference1Impl(MrtdInstructionBottomSheet.class, "instructionBefore", "getInstructionBefore()Landroid/widget/TextView;", 0), new PropertyReference1Impl(MrtdInstructionBottomSheet.class, "instructionAfter", "getInstructionAfter()Landroid/widget/TextView;", 0), new PropertyReference1Impl(MrtdInstructionBottomSheet.class, "animation", "getAnimation()Lcom/airbnb/lottie/LottieAnimationView;", 0), new PropertyReference1Impl(MrtdInstructionBottomSheet.class, "btnPrimary", "getBtnPrimary()Landroid/widget/Button;", 0)};

    public final String sheetTag;

    public final ScreenAnalyticsConfig analyticsConfig;

    /**
     * Invoked in applyStrings for idDocType and in setupViews for instructionRes; its result is
     * not cached.
     */
    public final Function0<InstructionConfig> configProvider;

    public final ViewIdDelegate instructionTitle;

    public final ViewIdDelegate instructionBefore;

    public final ViewIdDelegate instructionAfter;

    public final ViewIdDelegate animation;

    public final ViewIdDelegate btnPrimary;

    public MrtdInstructionBottomSheet(NfcFragmentHelper nfcFragmentDelegate, Function0<InstructionConfig> configProvider) {
        super(nfcFragmentDelegate);
        this.configProvider = configProvider;
        this.sheetTag = "MrtdInstructionBottomSheet";
        this.analyticsConfig = new ScreenAnalyticsConfig(Screen.MrtdTipsScreen);
        // Bound by view id; each lookup below is null-checked, so a null view only skips its own
        // step.
        this.instructionTitle = bindView(R.id.sns_instructions_title);
        this.instructionBefore = bindView(R.id.sns_instructions_1);
        this.instructionAfter = bindView(R.id.sns_instructions_2);
        this.animation = bindView(R.id.sns_animation);
        this.btnPrimary = bindView(R.id.sns_primary_button);
    }

    /**
     * Each call sets every text it touches rather than appending, so running it again with another
     * strings set overwrites the previous texts.
     */
    public static final Unit applyStrings(MrtdInstructionBottomSheet mrtdInstructionBottomSheet, DynamicStrings strings) {
        KProperty[] properties = delegatedProperties;
        TextView titleView = (TextView) mrtdInstructionBottomSheet.instructionTitle.getValue(mrtdInstructionBottomSheet, properties[0]);
        if (titleView != null) {
            titleView.setText(strings.get("sns_mrtdscan2_tips_title"));
        }
        // The button is held as a TextView because only setText is needed here.
        TextView dismissButton = (Button) mrtdInstructionBottomSheet.btnPrimary.getValue(mrtdInstructionBottomSheet, properties[4]);
        if (dismissButton != null) {
            dismissButton.setText(strings.get("sns_mrtdscan2_tips_action_dismiss"));
        }
        // The document-type variant is tried first, with idDocType as the single argument; a null
        // result falls back to the generic body key, which may also be null.
        String body = FormattedStrings.getFormatted(new Object[]{mrtdInstructionBottomSheet.configProvider.invoke().idDocType}, 1, "sns_mrtdscan2_tips_body::%s", strings);
        if (body == null) {
            body = strings.get("sns_mrtdscan2_tips_body");
        }
        // Text before the {animation} marker goes above the animation, the rest below it.
        TextView beforeView = (TextView) mrtdInstructionBottomSheet.instructionBefore.getValue(mrtdInstructionBottomSheet, properties[1]);
        if (beforeView != null) {
            Spanned spanned = null;
            if (body != null) {
                String beforeText = body;
                // indexOf finds the first marker, case-sensitive, starting at position 0; for
                // "A{animation}B{animation}C" the top view gets "A".
                int markerIndex = StringsKt.indexOf(body, "{animation}", 0, false);
                if (markerIndex != -1) {
                    beforeText = body.substring(0, markerIndex);
                }
                spanned = HtmlFormatter.toSpanned(beforeText, mrtdInstructionBottomSheet.fragment.requireContext());
            }
            beforeView.setText(spanned);
        }
        TextView afterView = (TextView) mrtdInstructionBottomSheet.instructionAfter.getValue(mrtdInstructionBottomSheet, properties[2]);
        // substringAfter also splits at the first marker, so the example above puts
        // "B{animation}C" below the animation.
        if (afterView != null) {
            // The part after the marker is also rendered as HTML; with no marker it is empty. A null
            // body clears this view too.
            afterView.setText(body != null ? HtmlFormatter.toSpanned(StringsKt.substringAfter(body, "{animation}", ""), mrtdInstructionBottomSheet.fragment.requireContext()) : null);
        }
        LottieAnimationView lottieAnimationView = (LottieAnimationView) mrtdInstructionBottomSheet.animation.getValue(mrtdInstructionBottomSheet, properties[3]);
        if (lottieAnimationView != null) {
            String chipText = strings.get("sns_mrtdscan2_animation_chip");
            String phoneText = strings.get("sns_mrtdscan2_animation_phone");
            // A null string skips its layer, so this call leaves that layer's text as it was.
            if (chipText != null) {
                LottieTextLayers.setLayerText(lottieAnimationView, "Chip area", chipText);
            }
            if (phoneText != null) {
                LottieTextLayers.setLayerText(lottieAnimationView, "Phone sensor", phoneText);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * After tracking the click, it dismisses the held bottomSheetFragment if there is one; only
     * when none is held does it search the child fragment manager.
     */
    public static final void onDismissClicked(MrtdInstructionBottomSheet mrtdInstructionBottomSheet, View view) {
        BaseBottomSheet.trackControlClick(mrtdInstructionBottomSheet, Control.DismissButton);
        BottomSheetDialogFragment bottomSheet = mrtdInstructionBottomSheet.bottomSheetFragment;
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            return;
        }
        FragmentManager supportFragmentManager = mrtdInstructionBottomSheet.fragment.getChildFragmentManager();
        // Applies commits that are still queued so that findFragmentByTag can see a sheet added by
        // a transaction not yet executed.
        supportFragmentManager.executePendingTransactions();
        Fragment fragmentByTag = supportFragmentManager.findFragmentByTag(mrtdInstructionBottomSheet.sheetTag);
        BottomSheetContainerFragment containerFragment = fragmentByTag instanceof BottomSheetContainerFragment ? (BottomSheetContainerFragment) fragmentByTag : null;
        if (containerFragment != null) {
            containerFragment.dismiss();
        } else {
            // With no container found under sheetTag there is nothing to dismiss, and only a log
            // line is written.
            mrtdInstructionBottomSheet.log("Bottom sheet is dismissed");
        }
    }

    @Override
    public final String getScreenName() {
        // Returns the same text as sheetTag, but as a separate literal, so changing one does not
        // change the other.
        return "MrtdInstructionBottomSheet";
    }

    @Override
    public final AnalyticsConfig getAnalyticsConfig() {
        return this.analyticsConfig;
    }

    @Override
    public final String getSheetTag() {
        return this.sheetTag;
    }

    @Override // com.ixrevan.sns.internal.core.presentation.bottomsheet.BaseBottomSheet
    public final void setupViews() {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) this.animation.getValue(this, delegatedProperties[3]);
        if (lottieAnimationView != null) {
            // MrtdAnimationSetup runs before the animation resource is set further down.
            MrtdAnimationSetup.apply(lottieAnimationView);
        }
        Function1 stringsConsumer = new unnamed.CallbackInvoker(this, (byte) 6);
        // The strings coroutine runs in the view lifecycle owner's scope, so it is cancelled when
        // the fragment's view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StringsCollectBlock(this, stringsConsumer, null));
        Button button = (Button) this.btnPrimary.getValue(this, delegatedProperties[4]);
        if (button != null) {
            button.setOnClickListener(view -> onDismissClicked(this, view));
        }
        LottieAnimationView lottieAnimationView2 = (LottieAnimationView) this.animation.getValue(this, delegatedProperties[3]);
        if (lottieAnimationView2 != null) {
            // instructionRes is passed to setAnimation as the animation resource id, and playback
            // starts only after it is set.
            lottieAnimationView2.setAnimation(this.configProvider.invoke().instructionRes);
        }
        LottieAnimationView lottieAnimationView3 = (LottieAnimationView) this.animation.getValue(this, delegatedProperties[3]);
        if (lottieAnimationView3 != null) {
            lottieAnimationView3.playAnimation();
        }
    }

    @Override
    public final void stopAnimation() {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) this.animation.getValue(this, delegatedProperties[3]);
        if (lottieAnimationView != null) {
            // cancelAnimation stops playback on the same delegate-resolved view; nothing happens
            // when the view is null.
            lottieAnimationView.cancelAnimation();
        }
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false: the view takes its layout params from viewGroup but is returned
        // unattached for the caller to add.
        return layoutInflater.inflate(R.layout.sns_layout_mrtd_instruction_bottom_sheet, viewGroup, false);
    }
}
