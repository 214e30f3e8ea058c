package com.ixrevan.sns.internal.core.presentation.intro

import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicResources

/** The scenes of a step that can have instructions of their own. */
enum class IntroScene(val sceneName: String) {
    SCAN_BACKSIDE("scanBackside"),
    PAYMENT_METHOD_BANK_CARD("paymentMethodBankCard"),
}

/** What an instructions screen lays out: the step and scene, the document type and the logo. */
data class LayoutParams(val step: String, val scene: String, val type: String?, val logoUrl: String?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(step)
        dest.writeString(scene)
        dest.writeString(type)
        dest.writeString(logoUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LayoutParams> {
            override fun createFromParcel(source: Parcel) =
                LayoutParams(source.readString()!!, source.readString()!!, source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<LayoutParams>(size)
        }
    }
}

/**
 * The texts of one step's instructions in [resources]: the flow's own title, else the step's for
 * the document type, else the step's.
 */
class IntroResources(
    private val resources: DynamicResources,
    private val flowName: String,
    private val step: String,
    private val type: String?,
    private val scene: String,
    private val darkScreen: Boolean,
) {
    private val prefixes = listOfNotNull(
        "sns_instructions_${flowName}_${step}_$scene",
        type?.let { "sns_instructions_${step}_${it}_$scene" },
        "sns_instructions_${step}_$scene",
    )

    val title: String?
        get() = prefixes.firstNotNullOfOrNull { resources.get("${it}_title") }

    fun isAvailable(): Boolean = title != null

    override fun toString() = "IntroResources(flow=$flowName, step=$step, type=$type, scene=$scene, dark=$darkScreen)"
}
