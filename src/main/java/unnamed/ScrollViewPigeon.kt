package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

abstract class ScrollViewPigeon(val binaryMessenger: r5) {
  companion object {
    /**
     * Sets up an instance of `ScrollViewPigeon` to handle messages through the `binaryMessenger`.
     */
    fun setUp(
          binaryMessenger: BinaryMessenger,
          api: vj2?
      ) {
          // A null api gives the j4 codec. A non-null a that is not an eo1 throws
          // ClassCastException.
          val registrar = api?.a as eo1?
          val separatorColumns: k81 = if (registrar != null) registrar.a() else j4()
          // Every channel below shares this codec. Each name must match the one used on the other
          // end of the messenger.
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollTo", separatorColumns)
              if (api != null) {
                  // The handler gets the same api plus a byte argument. Keep each channel paired
                  // with its own handler class.
                  channel.setMessageHandler(ki1(api, 2.toByte()))
              } else {
                  // With no api, this clears any handler set earlier under this channel name.
                  channel.setMessageHandler(null)
              }
          }
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollBy", separatorColumns)
              if (api != null) {
                  channel.setMessageHandler(c4(api, 7.toByte()))
              } else {
                  channel.setMessageHandler(null)
              }
          }
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.getScrollPosition", separatorColumns)
              if (api != null) {
                  channel.setMessageHandler(uc(api, 6.toByte()))
              } else {
                  channel.setMessageHandler(null)
              }
          }
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setVerticalScrollBarEnabled", separatorColumns)
              if (api != null) {
                  channel.setMessageHandler(kc1(api))
              } else {
                  channel.setMessageHandler(null)
              }
          }
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setHorizontalScrollBarEnabled", separatorColumns)
              if (api != null) {
                  channel.setMessageHandler(s0(api, 6.toByte()))
              } else {
                  channel.setMessageHandler(null)
              }
          }
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setOverScrollMode", separatorColumns)
              if (api != null) {
                  channel.setMessageHandler(zk(api, 3.toByte()))
              } else {
                  channel.setMessageHandler(null)
              }
          }
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setInsetListenerToSetInsetsToZero", separatorColumns)
              if (api != null) {
                  channel.setMessageHandler(xc0(api, 5.toByte()))
              } else {
                  channel.setMessageHandler(null)
              }
          }
      }
  }
}
