/*
 * A builder around a Message2 instance: each setter, clear and merge calls copyOnWrite before
 * changing instance and returns this for chaining. Getters read instance directly without copying.
 * Usable builders start from Message2's default instance.
 */
package unnamed;

public final class MessageBuilder2 extends MessageBuilderBase implements MessageLiteOrBuilder {
   // Not meant to be used; always fails.
   public MessageBuilder2() {
      super(null);
      throw null;
   }

   /**
    * The byte[] argument is ignored; it only selects this constructor.
    */
   public MessageBuilder2(byte[] unused) {
      super(Message2.getDefaultInstance());
   }

   public final MessageBuilder2 setTimestamp(long timestamp) {
      // copyOnWrite runs before every change to instance, here and in each mutating method below.
      this.copyOnWrite();
      ((Message2)this.instance).setTimestamp(timestamp);
      return this;
   }

   public final MessageBuilder2 clearTimestamp() {
      this.copyOnWrite();
      ((Message2)this.instance).clearTimestamp();
      return this;
   }

   public final MessageBuilder2 setDoubleValue(double value) {
      this.copyOnWrite();
      ((Message2)this.instance).setDoubleValue(value);
      return this;
   }

   public final MessageBuilder2 clearDoubleValue() {
      this.copyOnWrite();
      ((Message2)this.instance).clearDoubleValue();
      return this;
   }

   /**
    * Getters skip copyOnWrite, since they only read.
    */
   public final int getIntValue() {
      return ((Message2)this.instance).getIntValue();
   }

   public final MessageBuilder2 mergeFrom(MessageBuilder2 other) {
      this.copyOnWrite();
      ((Message2)this.instance).mergeFrom((Message2)other.buildPartial());
      return this;
   }

   public final MessageBuilder2 addAllValues(Iterable values) {
      // The Iterable is raw, so element types are not checked here.
      this.copyOnWrite();
      ((Message2)this.instance).addAllValues(values);
      return this;
   }

   public final MessageBuilder2 clearValues() {
      this.copyOnWrite();
      ((Message2)this.instance).clearValues();
      return this;
   }

   public final String getName() {
      return ((Message2)this.instance).getName();
   }

   public final MessageBuilder2 setName(String name) {
      this.copyOnWrite();
      ((Message2)this.instance).setName(name);
      return this;
   }

   public final String getValue() {
      return ((Message2)this.instance).getValue();
   }

   public final MessageBuilder2 setValue(String value) {
      this.copyOnWrite();
      ((Message2)this.instance).setValue(value);
      return this;
   }

   public final MessageBuilder2 clearValue() {
      this.copyOnWrite();
      ((Message2)this.instance).clearValue();
      return this;
   }
}
