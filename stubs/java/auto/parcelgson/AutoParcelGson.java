// Stand-in for auto-parcel-gson's @AutoParcelGson (auto.parcelgson), which Maven Central does not
// serve. The app marks its value types with it; their generated AutoParcelGson_* classes are
// already in the source tree. Kept at runtime so AutoParcelGsonTypeAdapterFactory can see it.
package auto.parcelgson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoParcelGson {
}
