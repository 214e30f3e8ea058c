package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.nfc.NfcAdapter

/** The device's NFC as the SDK finds it; [message] says it in words for the log. */
sealed class NfcState(val message: String)

object NfcEnabled : NfcState("NFC is enabled")

object NfcDisabled : NfcState("NFC is disabled")

object NfcNotSupported : NfcState("NFC is not supported")

class NfcFailure(val error: Throwable) : NfcState("NFC state unknown: ${error.message}")

/** Whether the device has an NFC adapter and whether it is on. */
fun readNfcState(context: Context): NfcState = try {
    val adapter = NfcAdapter.getDefaultAdapter(context)
    when {
        adapter == null -> NfcNotSupported
        adapter.isEnabled -> NfcEnabled
        else -> NfcDisabled
    }
} catch (e: Exception) {
    NfcFailure(e)
}
