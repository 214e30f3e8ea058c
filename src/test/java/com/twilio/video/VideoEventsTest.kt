/*
 * Checks that listener events raised on a background thread are re-posted to the listener's
 * thread, here the test thread that owns the main looper. A single dynamic proxy implements all
 * four listener interfaces. On each call it asserts that it runs on that thread and records the
 * method name followed by its arguments. Room, LocalParticipant, RemoteParticipant and
 * RemoteDataTrack are built around it, and a worker thread fires every event through each object's
 * proxy. Nothing is heard until the main looper is idled. The recording must then match the fired
 * order, with the owning object added as the first argument of each event.
 */
package com.twilio.video

import android.os.Looper
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoEventsTest {
    /** Each event the media core reports on its own thread reaches its listener on the listener's thread. */
    @Test
    fun deliversEveryEventOnTheListenersThread() {
        val listenerThread = Thread.currentThread()
        val heard = mutableListOf<List<Any?>>()
        // One handler serves every interface, so a single list captures the order of events across
        // all four objects.
        val listener = Proxy.newProxyInstance(
            javaClass.classLoader,
            arrayOf(Room.Listener::class.java, LocalParticipant.Listener::class.java, RemoteParticipant.Listener::class.java, RemoteDataTrack.Listener::class.java),
        ) { _, method, args ->
            assertSame(listenerThread, Thread.currentThread())
            // Adding the args array to a list appends its elements, giving name, source object,
            // then payload, as in the expected rows.
            heard += listOf(method.name) + args
            null
        }
        val room = Room(listener as Room.Listener)
        val local = LocalParticipant(listener as LocalParticipant.Listener)
        val remote = RemoteParticipant(listener as RemoteParticipant.Listener)
        val dataTrack = RemoteDataTrack(listener as RemoteDataTrack.Listener)
        // One exception object is shared by every failure event, so assertEquals can match it by
        // identity in each row.
        val error = TwilioException("media failure")
        val videoPub = RemoteVideoTrackPublication()
        val audioPub = RemoteAudioTrackPublication()
        val dataPub = RemoteDataTrackPublication()
        val videoTrack = RemoteVideoTrack()
        val localAudio = LocalAudioTrack()
        val localVideo = LocalVideoTrack()
        val localDataPub = LocalDataTrackPublication()
        val localAudioPub = LocalAudioTrackPublication()
        val message = ByteBuffer.wrap(byteArrayOf(1, 2))

        // join waits until all events have been posted, so the empty check below shows that none
        // ran inline on the worker.
        thread {
            room.proxy.run {
                onConnectFailure(error); onReconnecting(error); onDisconnected(error)
                onParticipantConnected(remote); onParticipantDisconnected(remote); onDominantSpeakerChanged(remote)
            }
            local.proxy.run {
                onAudioTrackPublicationFailed(localAudio, error); onVideoTrackPublicationFailed(localVideo, error)
                onDataTrackPublished(localDataPub); onAudioTrackPublished(localAudioPub)
            }
            remote.proxy.run {
                onVideoTrackPublished(videoPub); onVideoTrackUnpublished(videoPub)
                onVideoTrackSwitchedOn(videoTrack); onVideoTrackSwitchedOff(videoTrack)
                onAudioTrackPublished(audioPub); onAudioTrackUnpublished(audioPub)
                onDataTrackPublished(dataPub); onDataTrackUnpublished(dataPub)
                onDataTrackSubscribed(dataPub, dataTrack); onDataTrackSubscriptionFailed(dataPub, error)
                onNetworkQualityLevelChanged(NetworkQualityLevel.NETWORK_QUALITY_LEVEL_THREE)
            }
            dataTrack.proxy.onMessage(message)
        }.join()
        assertTrue(heard.isEmpty())

        // idle runs the queued deliveries in the order they were posted; the expected list depends
        // on that order.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(
                listOf("onConnectFailure", room, error), listOf("onReconnecting", room, error), listOf("onDisconnected", room, error),
                listOf("onParticipantConnected", room, remote), listOf("onParticipantDisconnected", room, remote),
                listOf("onDominantSpeakerChanged", room, remote),
                listOf("onAudioTrackPublicationFailed", local, localAudio, error), listOf("onVideoTrackPublicationFailed", local, localVideo, error),
                listOf("onDataTrackPublished", local, localDataPub), listOf("onAudioTrackPublished", local, localAudioPub),
                listOf("onVideoTrackPublished", remote, videoPub), listOf("onVideoTrackUnpublished", remote, videoPub),
                listOf("onVideoTrackSwitchedOn", remote, videoTrack), listOf("onVideoTrackSwitchedOff", remote, videoTrack),
                listOf("onAudioTrackPublished", remote, audioPub), listOf("onAudioTrackUnpublished", remote, audioPub),
                listOf("onDataTrackPublished", remote, dataPub), listOf("onDataTrackUnpublished", remote, dataPub),
                listOf("onDataTrackSubscribed", remote, dataPub, dataTrack), listOf("onDataTrackSubscriptionFailed", remote, dataPub, error),
                listOf("onNetworkQualityLevelChanged", remote, NetworkQualityLevel.NETWORK_QUALITY_LEVEL_THREE),
                listOf("onMessage", dataTrack, message),
            ),
            heard,
        )
    }
}
