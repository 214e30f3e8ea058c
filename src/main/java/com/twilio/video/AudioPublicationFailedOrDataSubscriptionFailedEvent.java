/*
 * Runnable that carries three captured values, an exception and a dispatch byte. When run, it
 * passes them to a static method of LocalParticipant$1 if the byte is 0, or of RemoteParticipant$1
 * otherwise. Values are stored as Object and cast only inside run, so a value of the wrong type
 * fails with ClassCastException at that point.
 */
package com.twilio.video;

public final class AudioPublicationFailedOrDataSubscriptionFailedEvent implements Runnable {
   public final Object e;
   public final TwilioException b;
   public final Object c;
   public final Object d;
   public final byte a;

   public AudioPublicationFailedOrDataSubscriptionFailedEvent(Object owner, Object participant, Object extra, TwilioException exception, byte kind) {
      this.a = kind;
      this.c = owner;
      this.d = participant;
      this.e = extra;
      this.b = exception;
   }

   @Override
   public final void run() {
      byte kind = this.a;
      TwilioException exception = this.b;
      Object extra = this.e;
      Object participant = this.d;
      Object owner = this.c;
      switch(kind) {
         case 0:
            LocalParticipant$1.a((LocalParticipant$1)owner, (LocalParticipant)participant, (LocalAudioTrack)extra, exception);
            break;
         default:
            RemoteParticipant$1.n((RemoteParticipant$1)owner, (RemoteDataTrackPublication)participant, (RemoteParticipant)extra, exception);
      }
   }
}
