/*
 * Defers one callback until run() is called, for example by an executor. The constructor only
 * stores an owner, a target, a payload and a kind byte. All casts happen in run(), so an argument
 * of the wrong type is caught as ClassCastException when the task runs, not when it is built.
 */
package com.twilio.video;

import java.io.Serializable;

/**
 * Kind 0 calls RemoteParticipant$1.y with a NetworkQualityLevel payload. Any other kind calls
 * Room$1.j with a TwilioException payload.
 */
public final class NetworkQualityOrDisconnectedEvent implements Runnable {
   public final Serializable d;
   public final Object c;
   public final Object b;
   public final byte a;

   public NetworkQualityOrDisconnectedEvent(Object owner, Object target, Serializable payload, byte kind) {
      this.a = kind;
      this.b = owner;
      this.c = target;
      this.d = payload;
   }

   @Override
   public final void run() {
      byte kind = this.a;
      Serializable payload = this.d;
      Object target = this.c;
      Object owner = this.b;
      // Any kind other than 0, not just 1, takes the default branch.
      switch(kind) {
         case 0:
            RemoteParticipant$1.y((RemoteParticipant$1)owner, (RemoteParticipant)target, (NetworkQualityLevel)payload);
            break;
         default:
            Room$1.j((Room$1)owner, (Room)target, (TwilioException)payload);
      }
   }
}
