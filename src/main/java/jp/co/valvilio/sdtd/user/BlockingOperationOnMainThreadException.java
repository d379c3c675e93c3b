package jp.co.valvilio.sdtd.user;

/**
 * A call that blocks on the network or the account manager was made on the main thread.
 */
public class BlockingOperationOnMainThreadException extends IllegalStateException {

  public BlockingOperationOnMainThreadException() {
    super("Blocking operation called on the main thread");
  }

}
