/*
 * Defers one of two calls until run() is called. The constructor stores an owner, a target, a
 * participant and a kind byte. run() casts them for the branch the kind picks; a mismatched
 * argument fails only when run() executes.
 */
package com.twilio.video;

/**
 * Kind 0 calls RemoteParticipant$1.c. Any other kind calls Room$1.i, which takes the participant
 * first.
 */
public final class RemoteAudioPublishedOrParticipantConnectedEvent implements Runnable {
   public final RemoteParticipant b;
   public final Object c;
   public final Object d;
   public final byte a;

   public RemoteAudioPublishedOrParticipantConnectedEvent(Object owner, Object target, RemoteParticipant participant, byte kind) {
      this.a = kind;
      this.c = owner;
      this.d = target;
      this.b = participant;
   }

   @Override
   public final void run() {
      byte kind = this.a;
      RemoteParticipant participant = this.b;
      Object target = this.d;
      Object owner = this.c;
      switch(kind) {
         case 0:
            RemoteParticipant$1.c((RemoteParticipant$1)owner, (RemoteAudioTrackPublication)target, participant);
            break;
         default:
            // The participant comes first here but last in the kind 0 call. Owner and target keep
            // their relative order in both calls.
            Room$1.i(participant, (Room$1)owner, (Room)target);
      }
   }
}
