/*
 * Registers one encoder that writes a RolloutAssignment as five named fields, and exposes that
 * setup as a single Configurator instance.
 */
package unnamed;

import java.io.IOException;

/**
 * Encoders for {@link RolloutAssignment}.
 *
 */
public final class RolloutConfig implements Configurator {
  public static final Configurator INSTANCE = new RolloutConfig();

  public static final class RolloutEncoder
      implements ObjectEncoder<RolloutAssignment> {
    public static final RolloutEncoder INSTANCE = new RolloutEncoder();
    public static final FieldDescriptor ROLLOUT_ID_DESCRIPTOR =
        FieldDescriptor.of("rolloutId");
    public static final FieldDescriptor PARAMETER_KEY_DESCRIPTOR =
        FieldDescriptor.of("parameterKey");
    public static final FieldDescriptor PARAMETER_VALUE_DESCRIPTOR =
        FieldDescriptor.of("parameterValue");
    public static final FieldDescriptor VARIANT_ID_DESCRIPTOR =
        FieldDescriptor.of("variantId");
    public static final FieldDescriptor TEMPLATE_VERSION_DESCRIPTOR =
        FieldDescriptor.of("templateVersion");

    @Override
    public void encode(RolloutAssignment value, ObjectEncoderContext encoderContext)
        throws IOException {
      // Fields go out in a fixed order, rollout id, parameter key, parameter value, variant id and
      // template version, each under the descriptor name declared above.
      encoderContext.add(ROLLOUT_ID_DESCRIPTOR, value.getRolloutId());
      encoderContext.add(PARAMETER_KEY_DESCRIPTOR, value.getParameterKey());
      encoderContext.add(PARAMETER_VALUE_DESCRIPTOR, value.getParameterValue());
      encoderContext.add(VARIANT_ID_DESCRIPTOR, value.getVariantId());
      encoderContext.add(TEMPLATE_VERSION_DESCRIPTOR, value.getTemplateVersion());
    }
  }

  @Override
  public void configure(EncoderConfig<?> encoderConfig) {
    // The same encoder instance is registered under both the interface and the implementation
    // class, so values of either registered type are written identically.
    encoderConfig.registerEncoder(RolloutAssignment.class, RolloutEncoder.INSTANCE);
    encoderConfig.registerEncoder(RolloutAssignmentImpl.class, RolloutEncoder.INSTANCE);
  }
}
