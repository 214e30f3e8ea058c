/*
 * Runnable that forwards a stored owner, track publication and participant to a static method of
 * LocalParticipant$1 when its kind byte is 0, or of RemoteParticipant$1 for any other value. The
 * publication is narrowed to LocalDataTrackPublication or RemoteVideoTrackPublication only at run
 * time, so a publication that does not match its kind throws ClassCastException.
 */
package com.twilio.video;

public final class LocalDataOrRemoteVideoPublishedEvent implements Runnable {
   public final Object b;
   public final Participant d;
   public final TrackPublication c;
   public final byte a;

   public LocalDataOrRemoteVideoPublishedEvent(Object owner, TrackPublication publication, Participant participant, byte kind) {
      this.a = kind;
      this.b = owner;
      this.c = publication;
      this.d = participant;
   }

   @Override
   public final void run() {
      byte kind = this.a;
      Participant participant = this.d;
      TrackPublication publication = this.c;
      Object owner = this.b;
      switch(kind) {
         case 0:
            LocalParticipant$1.e((LocalParticipant$1)owner, (LocalDataTrackPublication)publication, (LocalParticipant)participant);
            break;
         default:
            RemoteParticipant$1.u((RemoteParticipant$1)owner, (RemoteVideoTrackPublication)publication, (RemoteParticipant)participant);
      }
   }
}
