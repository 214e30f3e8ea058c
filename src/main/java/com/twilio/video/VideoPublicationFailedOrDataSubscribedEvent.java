/*
 * Runnable that stores an owner, two further values and a Track. When run, it calls a static
 * method of LocalParticipant$1 if its kind byte is 0, or of RemoteParticipant$1 otherwise, casting
 * each value only at that point.
 */
package com.twilio.video;

public final class VideoPublicationFailedOrDataSubscribedEvent implements Runnable {
   public final Object e;
   public final Object b;
   public final Object c;
   public final Track d;
   public final byte a;

   public VideoPublicationFailedOrDataSubscribedEvent(Object owner, Object participant, Track track, Object extra, byte kind) {
      this.a = kind;
      this.b = owner;
      this.c = participant;
      this.d = track;
      this.e = extra;
   }

   @Override
   public final void run() {
      byte kind = this.a;
      Object extra = this.e;
      Track track = this.d;
      Object participant = this.c;
      Object owner = this.b;
      switch(kind) {
         case 0:
            LocalParticipant$1.b((LocalParticipant$1)owner, (LocalParticipant)participant, (LocalVideoTrack)track, (TwilioException)extra);
            break;
         default:
            // For a nonzero kind the arguments go in a different order, with the track first and
            // the owner third. The value stored as participant is cast to
            // RemoteDataTrackPublication.
            RemoteParticipant$1.h((RemoteDataTrack)track, (RemoteDataTrackPublication)participant, (RemoteParticipant$1)owner, (RemoteParticipant)extra);
      }
   }
}
