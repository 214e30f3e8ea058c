/*
 * Stores an owner, a target, a payload and a kind byte for a call made later. run() casts the
 * three objects to the types the branch for that kind expects.
 */
package com.twilio.video;

/**
 * Kind 0 calls RemoteParticipant$1.j. Any other kind calls Room$1.b, with the payload cast to
 * TwilioException.
 */
public final class VideoUnpublishedOrConnectFailureEvent implements Runnable {
   public final Object b;
   public final Object d;
   public final byte a;
   public final Object c;

   /**
    * For kind 0, target is a RemoteVideoTrackPublication and payload a RemoteParticipant. Any
    * other kind needs a Room and a TwilioException in those same slots.
    */
   public VideoUnpublishedOrConnectFailureEvent(Object owner, Object target, Object payload, byte kind) {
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
            RemoteParticipant$1.j((RemoteParticipant$1)owner, (RemoteVideoTrackPublication)target, (RemoteParticipant)payload);
            break;
         default:
            Room$1.b((Room$1)owner, (Room)target, (TwilioException)payload);
      }
   }
}
