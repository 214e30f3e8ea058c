/*
 * Registers or clears Flutter message handlers for seven scroll-related View channels. setUp
 * creates one BasicMessageChannel per channel name on the given messenger, and all of them share
 * one codec. With a non-null api, each channel gets a ViewMessageHandler that holds that api and a
 * distinct byte from 0 to 6; with a null api, each handler is removed.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * This binaryMessenger is a WebViewRegistrar, separate from the BinaryMessenger passed to setUp;
 * in this class it is used only to create the codec.
 */
abstract class ScrollViewPigeon(val binaryMessenger: WebViewRegistrar) {
  companion object {
    /**
     * Sets up an instance of `ScrollViewPigeon` to handle messages through the `binaryMessenger`.
     */
    fun setUp(
          binaryMessenger: BinaryMessenger,
          api: ScrollViewPigeon?
      ) {
          // A null api gives the standard codec.
          val registrar = api?.binaryMessenger
          // This one codec instance is shared by all seven channels below.
          val separatorColumns: MessageCodec<Any?> = if (registrar != null) registrar.createCodec() else StandardMessageCodec()
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollTo", separatorColumns)
              if (api != null) {
                  // The handler gets the same api plus the byte of this channel's call.
                  channel.setMessageHandler(ViewMessageHandler(api, 0.toByte()))
              } else {
                  // Passing null removes any handler earlier registered under this channel name,
                  // so calling setUp with a null api undoes an earlier setup.
                  channel.setMessageHandler(null)
              }
          }
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollBy", separatorColumns)
              if (api != null) {
                  // Each byte must stay paired with its channel name, since the handler is built
                  // from only the api and this byte, not the channel name.
                  channel.setMessageHandler(ViewMessageHandler(api, 1.toByte()))
              } else {
                  channel.setMessageHandler(null)
              }
          }
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.getScrollPosition", separatorColumns)
              if (api != null) {
                  channel.setMessageHandler(ViewMessageHandler(api, 2.toByte()))
              } else {
                  channel.setMessageHandler(null)
              }
          }
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setVerticalScrollBarEnabled", separatorColumns)
              if (api != null) {
                  channel.setMessageHandler(ViewMessageHandler(api, 3.toByte()))
              } else {
                  channel.setMessageHandler(null)
              }
          }
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setHorizontalScrollBarEnabled", separatorColumns)
              if (api != null) {
                  channel.setMessageHandler(ViewMessageHandler(api, 4.toByte()))
              } else {
                  channel.setMessageHandler(null)
              }
          }
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setOverScrollMode", separatorColumns)
              if (api != null) {
                  channel.setMessageHandler(ViewMessageHandler(api, 5.toByte()))
              } else {
                  channel.setMessageHandler(null)
              }
          }
          run {
              // This is the last channel and uses byte 6; a new channel would need its own run
              // block and a byte not used above.
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setInsetListenerToSetInsetsToZero", separatorColumns)
              if (api != null) {
                  channel.setMessageHandler(ViewMessageHandler(api, 6.toByte()))
              } else {
                  channel.setMessageHandler(null)
              }
          }
      }
  }
}
