package sync.mutex;

import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.atomic.AtomicReferenceArray;

final class SemaphoreSegment extends Segment<SemaphoreSegment> {

   /**
    * Slot count comes from SemaphoreConfig.getSegmentSize(), the same getter getNumberOfSlots() returns.
    */
   private final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreConfig.getSegmentSize());

   public SemaphoreSegment(long id2, SemaphoreSegment prev, int pointers) {
      super(id2, prev, pointers );
   }


   public final AtomicReferenceArray getSlots() {
      return this.slots;
   }

   @Override
   public int getNumberOfSlots() {
      return SemaphoreConfig.getSegmentSize();
   }

   /**
    * Overwrites the slot at index with the no-owner marker, ignoring cause and context, then calls
    * onSlotCleaned().
    */
   @Override
   public void onCancellation(int index, Throwable cause, CoroutineContext context) {
       Symbol stored = SemaphoreConfig.getNoOwnerMarker();
       getSlots().set(index, stored);
      onSlotCleaned();
   }

   @Override
   public String toString() {
      return "SemaphoreSegment[id=" + this.id + ", hashCode=" + this.hashCode() + "]";
   }
}
