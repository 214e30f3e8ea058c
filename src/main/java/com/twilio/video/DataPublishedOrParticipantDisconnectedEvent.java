/*
 * Both constructors put the owner in c and the participant in b, and put the publication or room
 * in d. The overload picks the kind, so the stored types always match the casts in run.
 */
package com.twilio.video;

/**
 * Each constructor fixes the kind. The publication form sets 0 and calls RemoteParticipant$1.k;
 * the room form sets 1 and calls Room$1.a.
 */
public final class DataPublishedOrParticipantDisconnectedEvent implements Runnable {
   public final RemoteParticipant b;
   public final Object c;
   public final Object d;
   public final byte a;

   public DataPublishedOrParticipantDisconnectedEvent(RemoteParticipant$1 owner, RemoteDataTrackPublication publication, RemoteParticipant participant) {
      this.a = 0;
      this.c = owner;
      this.d = publication;
      this.b = participant;
   }

   /**
    * The participant comes first in this form, and the owner here is a Room$1, not a
    * RemoteParticipant$1.
    */
   public DataPublishedOrParticipantDisconnectedEvent(RemoteParticipant participant, Room$1 owner, Room room) {
      this.a = 1;
      this.c = owner;
      this.b = participant;
      this.d = room;
   }

   @Override
   public final void run() {
      byte kind = this.a;
      Object target = this.d;
      RemoteParticipant participant = this.b;
      // The participant needs no cast because the field b is already typed RemoteParticipant. Only
      // c and d are cast.
      Object owner = this.c;
      switch(kind) {
         case 0:
            RemoteParticipant$1.k((RemoteParticipant$1)owner, (RemoteDataTrackPublication)target, participant);
            break;
         default:
            // Unlike the publication branch, this call takes the participant as its first
            // argument.
            Room$1.a(participant, (Room$1)owner, (Room)target);
      }
   }
}
