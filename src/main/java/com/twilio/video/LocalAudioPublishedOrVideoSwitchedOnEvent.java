/*
 * Holds an owner in b, a publication or track in c and a participant in d, chosen by a kind byte.
 * run casts them for that kind. Kind 0 needs a LocalParticipant$1, a LocalAudioTrackPublication
 * and a LocalParticipant. Any other kind needs a RemoteParticipant$1, a RemoteVideoTrack and a
 * RemoteParticipant, or ClassCastException is thrown.
 */
package com.twilio.video;

/**
 * Kind 0 calls LocalParticipant$1.f with an audio track publication. Any other kind calls
 * RemoteParticipant$1.e with a video track.
 */
public final class LocalAudioPublishedOrVideoSwitchedOnEvent implements Runnable {
   public final Participant d;
   public final Object c;
   public final Object b;
   public final byte a;

   /**
    * The kind is not checked, so 2 or 9 behave the same as 1.
    */
   public LocalAudioPublishedOrVideoSwitchedOnEvent(Object owner, Object publication, Participant participant, byte kind) {
      this.a = kind;
      this.b = owner;
      this.c = publication;
      this.d = participant;
   }

   @Override
   public final void run() {
      byte kind = this.a;
      Participant participant = this.d;
      Object publication = this.c;
      Object owner = this.b;
      switch(kind) {
         case 0:
            LocalParticipant$1.f((LocalParticipant$1)owner, (LocalAudioTrackPublication)publication, (LocalParticipant)participant);
            break;
         default:
            RemoteParticipant$1.e((RemoteParticipant$1)owner, (RemoteVideoTrack)publication, (RemoteParticipant)participant);
      }
   }
}
