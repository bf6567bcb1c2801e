package sync.mutex;

import cg.e0_2;
import cg.h0_2;

import ef.g_2;

import java.util.concurrent.atomic.AtomicReferenceArray;

final class SemaphoreSegment extends e0_2<SemaphoreSegment> {

   /**
    * Slot count comes from SemaphoreConfig.getSegmentSize(), the same getter n() returns.
    */
   private final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreConfig.getSegmentSize());

   public SemaphoreSegment(long id2, SemaphoreSegment prev, int pointers) {
      super(id2, prev, pointers );
   }


   public final AtomicReferenceArray getSlots() {
      return this.slots;
   }

   @Override
   public int n() {
      return SemaphoreConfig.getSegmentSize();
   }

   /**
    * Overwrites the slot at index with the no-owner marker, ignoring cause and context, then calls
    * p().
    */
   @Override
   public void o(int index, Throwable cause, g_2 context) {
       h0_2 stored = SemaphoreConfig.getNoOwnerMarker();
       getSlots().set(index, stored);
      p();
   }

   @Override
   public String toString() {
      return "SemaphoreSegment[id=" + this.A + ", hashCode=" + this.hashCode() + "]";
   }
}
