package unnamed;

public interface ItemCallback {
   void onItemSelected(TransportContext context, int attempt);

   void onItemUpdated(TransportContext context, int attempt, boolean force);
}
