/*
 * Wraps a deferred call whose field types depend on the kind byte. The constructor stores them as
 * plain Objects, and run() casts them to what the chosen branch needs.
 */
package com.twilio.video;

/**
 * Kind 0 calls RemoteParticipant$1.q with a video track. Any other kind calls Room$1.f with a
 * TwilioException payload.
 */
public final class VideoSwitchedOffOrReconnectingEvent implements Runnable {
   public final Object b;
   public final Object d;
   public final byte a;
   public final Object c;

   /**
    * For kind 0, target must be a RemoteVideoTrack and payload a RemoteParticipant. Otherwise
    * target must be a Room and payload a TwilioException.
    */
   public VideoSwitchedOffOrReconnectingEvent(Object owner, Object target, Object payload, byte kind) {
      this.a = kind;
      this.b = owner;
      this.c = target;
      this.d = payload;
   }

   @Override
   public final void run() {
      byte kind = this.a;
      Object payload = this.d;
      Object target = this.c;
      Object owner = this.b;
      switch(kind) {
         case 0:
            RemoteParticipant$1.q((RemoteParticipant$1)owner, (RemoteVideoTrack)target, (RemoteParticipant)payload);
            break;
         default:
            Room$1.f((Room$1)owner, (Room)target, (TwilioException)payload);
      }
   }
}
