/*
 * Holds an owner, a target, a payload and a kind byte, all set once by the constructor. run copies
 * them into locals and passes them to one of two static callbacks, casting each one to the type
 * that branch needs.
 */
package com.twilio.video;

import java.nio.ByteBuffer;

/**
 * Kind 0 calls RemoteDataTrack$1.b with a ByteBuffer payload. Any other kind calls
 * RemoteParticipant$1.m with an audio track publication.
 */
public final class DataMessageOrAudioUnpublishedEvent implements Runnable {
   public final Object b;
   public final Object d;
   public final Object c;
   public final byte a;

   /**
    * The kind is not checked here. For example, kind 7 takes the same branch as 1, so the objects
    * must match the branch or run throws ClassCastException.
    */
   public DataMessageOrAudioUnpublishedEvent(Object owner, Object target, Object payload, byte kind) {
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
            // The payload must be a ByteBuffer in this branch.
            RemoteDataTrack$1.b((RemoteDataTrack$1)owner, (RemoteDataTrack)target, (ByteBuffer)payload);
            break;
         default:
            RemoteParticipant$1.m((RemoteParticipant$1)owner, (RemoteAudioTrackPublication)target, (RemoteParticipant)payload);
      }
   }
}
