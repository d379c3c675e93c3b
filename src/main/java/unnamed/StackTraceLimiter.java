package unnamed;

public class StackTraceLimiter implements StackTraceFilter {
   public final int limit;

   public StackTraceLimiter (int limit) {
      this.limit = limit;
   }

   // Keeps the first and the last frames so that at most limit elements remain.
   @Override
   public StackTraceElement[] filter (StackTraceElement[] stack) {
      if (stack.length <= limit)
         return stack;
      // The head gets the extra frame when the limit is odd: limit 5 keeps the first 3 and the
      // last 2 frames.
      int head = (limit + 1) / 2;
      int tail = limit - head;
      StackTraceElement[] limited = new StackTraceElement[limit];
      System.arraycopy(stack, 0, limited, 0, head);
      System.arraycopy(stack, stack.length - tail, limited, head, tail);
      return limited;
   }
}
