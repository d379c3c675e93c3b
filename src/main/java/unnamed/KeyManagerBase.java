/*
 * Holds the Class objects for a key type's parameters and serialization, so callers can read them
 * back at run time, where generic types are erased. create builds an anonymous subclass that
 * carries only these two classes.
 */
package unnamed;

public abstract class KeyManagerBase<ParametersT extends Parameters, SerializationT extends Serialization> {
  public final Class<ParametersT> parametersClass;
  public final Class<SerializationT> serializationClass;

  public Class<ParametersT> getParametersClass() {
    return parametersClass;
  }

  public Class<SerializationT> getSerializationClass() {
    return serializationClass;
  }

  /**
   * Declares no methods; it serves only to tie the two type parameters together.
   */
  public interface KeyFactory<ParametersT extends Parameters, SerializationT extends Serialization> {
  }

  public KeyManagerBase(Class<ParametersT> parametersClass, Class<SerializationT> serializationClass) {
    this.parametersClass = parametersClass;
    this.serializationClass = serializationClass;
  }

  public static <ParametersT extends Parameters,
      SerializationT extends Serialization>
  KeyManagerBase<ParametersT, SerializationT> create(
      KeyFactory<ParametersT, SerializationT> keyFactory,
      Class<ParametersT> parametersClass,
      Class<SerializationT> serializationClass) {
    return new KeyManagerBase<ParametersT, SerializationT>(parametersClass, serializationClass) {
    };
  }
}
